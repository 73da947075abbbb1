package com.example.jcweb.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.b.g;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.d.d;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import haomiao.browser.skydog.R;

import java.io.File;

/**
 * Wraps the shared Universal Image Loader singleton with one configuration and a default set of
 * display options.
 */
public class ImageLoad {
	protected ImageLoader imageLoader;
	public DisplayImageOptions displayOptions;
	
	/**
	 * Every instance calls init on the same singleton.
	 */
	public ImageLoad(Context context) {
		imageLoader = ImageLoader.getInstance();
		File cacheDir = g.a(context,
				"imageloader/Cache");
		// 2 * 1024 * 1024 is 2,097,152 bytes and 50 * 1024 * 1024 is 52,428,800. The downloader
		// waits 5,000 ms to connect and 30,000 ms to read.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.memoryCacheExtraOptions(480, 800)
				// max width, max height，即保存的每个cache图片的最大宽高
				.a(3)
				.b(3)
				.a()
				.a(new com.nostra13.universalimageloader.a.b.a.g(2 * 1024 * 1024))
				// You can pass your own memory cache implementation

				.c(2 * 1024 * 1024).e(50 * 1024 * 1024) // 50 Mb
				.a(new com.nostra13.universalimageloader.a.a.b.c()).tasksProcessingOrder(QueueProcessingType.LIFO).g(1000)
				.a(new com.nostra13.universalimageloader.a.a.a.c(cacheDir)) // 自定义缓存路径
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(
						new BaseImageDownloader(context, 5 * 1000, 30 * 1000)) // connectTimeout

				.b()
				.c();

		imageLoader.init(config); // 全局初始化此配置

		// DisplayImageOptions的一些配置
		displayOptions = new DisplayImageOptions.Builder()
				.b(R.drawable.ic_launcher)
				.c(R.drawable.ic_launcher)
				.d(R.drawable.ic_launcher)
				.b(true).d(true)
				.a(
						new com.nostra13.universalimageloader.core.b.c(5))
				.e(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
						// 设置图片的解码类型
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
						// 设置图片的拉伸方式为ImageView的大小
				.d();
	}
	
	/**
	 * Null options fall back to displayOptions built in the constructor.
	 */
	public void displayImage(String imageUrl, ImageView imageView, DisplayImageOptions options){
		if(options != null){
			imageLoader.displayImage(imageUrl, imageView, options);
		}else{
			imageLoader.displayImage(imageUrl, imageView, displayOptions);
		}
	}
	
	/**
	 * Same settings as displayOptions, but the given drawable id replaces ic_launcher. A new
	 * options object is built on each call.
	 */
	public void displayImageWithPlaceholder(String imageUrl, ImageView imageView, int imageId){
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.b(imageId)
				.c(imageId)
				.d(imageId)
				.b(true).d(true)
				.a(
						new com.nostra13.universalimageloader.core.b.c(5))
				.e(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
						// 设置图片的解码类型
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
						// 设置图片的拉伸方式为ImageView的大小
				.d();
		imageLoader.displayImage(imageUrl, imageView, options);
	}
	
	/**
	 * Like displayImageWithPlaceholder without the .a(new ...b.c(5)) step. The listener is passed
	 * through unchanged.
	 */
	public void displayImageWithPlaceholderAndListener(String imageUrl, ImageView imageView, int imageId, d listener){
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.b(imageId)
				.c(imageId)
				.d(imageId)
				.b(true).d(true)
				.e(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
						// 设置图片的解码类型
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
						// 设置图片的拉伸方式为ImageView的大小
				.d();
		imageLoader.displayImage(imageUrl, imageView, options, listener);
	}
	
	/**
	 * Uses the configuration's default, DisplayImageOptions.createSimple(), not displayOptions.
	 */
	public void displayImage(String imageUrl, ImageView imageView){
		imageLoader.displayImage(imageUrl, imageView);
	}
}
