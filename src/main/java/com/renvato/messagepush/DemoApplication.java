/*
 * Application object that prepares an external cache directory, the shared database helper and the
 * image loader at start-up. It also keeps references that activities register for the browser and
 * media screens. getCacheDir is overridden so that, when the external directory could be made,
 * every caller gets it in place of the internal one.
 */
package com.renvato.messagepush;

import app.browser.barebones.activities.BrowserActivity;
import acr.browser.barebones.databases.DBOpenHelper;

import android.os.Environment;

import com.baidu.frontia.FrontiaApplication;
import com.example.jcweb.Utils.ImageLoad;
import com.pelnovo.smartbrowser.player.MediaInfoActivity;
import com.pelnovo.smartbrowser.player.MyMediaActivity;

import java.io.File;

public class DemoApplication extends FrontiaApplication {

    /**
     * Both stay null when external storage is not mounted, and cacheDir also becomes null when its
     * folder cannot be created.
     */
    protected File externalAppDir, cacheDir;
    public BrowserActivity browserActivity;
    public MyMediaActivity myMediaActivity;
    private MediaInfoActivity mediaInfoActivity;
    private DBOpenHelper dbHelper;
    private ImageLoad imageLoader;

    public BrowserActivity getBrowserActivity() {
        return browserActivity;
    }

    public void setBrowserActivity(BrowserActivity browserActivity) {
        this.browserActivity = browserActivity;
    }

    public void setMyMediaActivity(MyMediaActivity myMediaActivity) {
        this.myMediaActivity = myMediaActivity;
    }

    public MyMediaActivity getMyMediaActivity() {
        return myMediaActivity;
    }

    public void setMediaInfoActivity(MediaInfoActivity mediaInfoActivity) {
        this.mediaInfoActivity = mediaInfoActivity;
    }

    public MediaInfoActivity getMediaInfoActivity() {
        return this.mediaInfoActivity;
    }

    @Override
    public void onCreate() {
        // 初始化缓存路径
        initExternalDirs();
        // initExternalDirs runs first, so any getCacheDir call made while the helper, the loader
        // or super.onCreate set up already sees the external directory when one was made.
        dbHelper = new DBOpenHelper(this);
        imageLoader = new ImageLoad(this);
        super.onCreate();
    }

    public ImageLoad getImageLoader() {
        return imageLoader;
    }


    public DBOpenHelper getDbHelper() {
        return dbHelper;
    }

    /**
     * 初始化缓存目录 获取可以存储的外部磁盘
     */
    private void initExternalDirs() {
        if (android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File sd = Environment.getExternalStorageDirectory();
            File file = null;
            if (sd != null) {
                // 有外部存储
                file = sd;
            }
            // 赋值
            if (file != null) {
                // For a storage root R this is R/Android/data/<package>, with cache created
                // beneath it; an existing cache folder is reused without calling mkdirs.
                externalAppDir = new File(file.getAbsolutePath() + File.separator + "Android" + File.separator + "data"
                        + File.separator + getPackageName());
            }
            // 若存在
            if (externalAppDir != null) {
                cacheDir = new File(externalAppDir.getAbsolutePath() + File.separator + "cache");
                // 不存在
                if (!cacheDir.exists()) {
                    // 创建
                    if (!cacheDir.mkdirs()) {
                        // 创建失败
                        cacheDir = null;
                    }
                }
            }
        }
    }

    /*******
     * 获取缓存的文件夹，若无可用外部磁盘则使用该方式
     */
    @Override
    public File getCacheDir() {
        // 若存在
        if (cacheDir != null) {
            // Null means external storage was unmounted or the folder could not be made, so the
            // platform's internal cache is used instead.
            return cacheDir;
        }
        return super.getCacheDir();
    }
}
