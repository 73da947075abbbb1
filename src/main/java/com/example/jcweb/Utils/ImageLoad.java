/*
 * Configures Universal Image Loader and loads images into ImageViews through the library's
 * process-wide singleton. The constructor sets the memory, disk and network settings and runs
 * init, then builds the default displayOptions. The display methods forward to the singleton with
 * those defaults, with options from the caller, with per-call placeholder options, or with the
 * library defaults. Construct an instance before any display call, because init happens in the
 * constructor.
 */
package com.example.jcweb.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import haomiao.browser.skydog.R;

import java.io.File;

public class ImageLoad {
	/**
	 * Library singleton shared by every instance of this class, so a later constructor call
	 * reconfigures the same loader.
	 */
	protected ImageLoader imageLoader;
	/**
	 * Built in the constructor: the launcher icon for the loading, empty-URI and failure states,
	 * memory and disk caching, 5-pixel rounded corners, RGB_565 decoding (2 bytes per pixel, no
	 * alpha) and scaling stretched to the view's size.
	 */
	public DisplayImageOptions displayOptions;
	
	public ImageLoad(Context context) {
		imageLoader = ImageLoader.getInstance();
		File cacheDir = StorageUtils.getOwnCacheDirectory(context,
				"imageloader/Cache");
		// Three worker threads run requests, and LIFO order starts the most recently queued
		// request first. The downloader waits 5000 ms to connect and 30000 ms to read.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.memoryCacheExtraOptions(480, 800)
				// max width, max height，即保存的每个cache图片的最大宽高
				.threadPoolSize(3)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
				// You can pass your own memory cache implementation

				.memoryCacheSize(2 * 1024 * 1024).diskCacheSize(50 * 1024 * 1024) // 50 Mb
				.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).diskCacheFileCount(1000)
				.diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir)) // 自定义缓存路径
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(
						new BaseImageDownloader(context, 5 * 1000, 30 * 1000)) // connectTimeout

				.writeDebugLogs()
				.build();

		imageLoader.init(config); // 全局初始化此配置

		// DisplayImageOptions的一些配置
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher)
				.cacheInMemory(true).cacheOnDisk(true)
				.displayer(
						new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5))
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
						// 设置图片的解码类型
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
						// 设置图片的拉伸方式为ImageView的大小
				.build();
	}
	
	/**
	 * Null options fall back to displayOptions.
	 */
	public void displayImage(String imageUrl, ImageView imageView, DisplayImageOptions options){
		if(options != null){
			imageLoader.displayImage(imageUrl, imageView, options);
		}else{
			imageLoader.displayImage(imageUrl, imageView, displayOptions);
		}
	}
	
	public void displayImageWithPlaceholder(String imageUrl, ImageView imageView, int imageId){
		// Builds fresh options on each call, with the same settings as displayOptions except that
		// the caller's drawable id serves as the loading, empty-URI and failure image.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(imageId)
				.showImageForEmptyUri(imageId)
				.showImageOnFail(imageId)
				.cacheInMemory(true).cacheOnDisk(true)
				.displayer(
						new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5))
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
						// 设置图片的解码类型
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
						// 设置图片的拉伸方式为ImageView的大小
				.build();
		imageLoader.displayImage(imageUrl, imageView, options);
	}
	
	/**
	 * Like displayImageWithPlaceholder without the rounded-corner displayer. The listener is passed
	 * through unchanged.
	 */
	public void displayImageWithPlaceholderAndListener(String imageUrl, ImageView imageView, int imageId, SimpleImageLoadingListener listener){
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(imageId)
				.showImageForEmptyUri(imageId)
				.showImageOnFail(imageId)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
						// 设置图片的解码类型
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
						// 设置图片的拉伸方式为ImageView的大小
				.build();
		// The listener receives the library's loading callbacks for this request.
		imageLoader.displayImage(imageUrl, imageView, options, listener);
	}
	
	/**
	 * Uses the default options from the config, built by createSimple, not displayOptions, so no
	 * placeholder or rounded corners apply here.
	 */
	public void displayImage(String imageUrl, ImageView imageView){
		imageLoader.displayImage(imageUrl, imageView);
	}
}
