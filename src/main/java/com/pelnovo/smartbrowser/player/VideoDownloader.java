/*
 * Downloads one video to its file path on a worker thread, resuming from the bytes on disk with an
 * HTTP Range request. The worker loops until finished, sleeping a second while paused and
 * otherwise running one download pass that stops early once paused is set. A ProgressReporter
 * thread posts the byte count to uiHandler, while size, state and progress are saved through
 * VideoDatabase.
 */
package com.pelnovo.smartbrowser.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.example.jcweb.database.VideoDatabase;
import com.pelnovo.smartbrowser.pojo.Video;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class VideoDownloader implements Runnable {
    private Context context;
    Video video;
    VideoActionListener listener;
    /**
     * Bytes received so far including those on disk before the pass; written by the worker, read
     * by ProgressReporter.
     */
    private long downloadedBytes;
    /**
     * Starts true, so nothing downloads until resume is called; both flags are volatile because
     * several threads read and set them.
     */
    public volatile boolean paused = true;
    public volatile boolean finished = false;
    private Handler handler;
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new DownloadProgressHandler(this);

    /**
     * The reporter thread starts here, before start is called; it sends nothing until
     * downloadedBytes is non-zero and paused is false.
     */
    public VideoDownloader(Context context, Video video, Handler handler) {
        this.context = context;
        this.video = video;
        this.handler = handler;
        ProgressReporter progressReporter = new ProgressReporter();
        progressReporter.setName("updateThread" + video.title);
        progressReporter.start();
    }

    public void setListener(VideoActionListener listener) {
        this.listener = listener;
    }

    public void start() {
        new Thread(this, video.title).start();
    }

    public void pause() {
        paused = true;
        if (listener != null) {
            listener.onDownloadPause(video);
        }
    }

    public void resume() {
        paused = false;
        if (listener != null) {
            listener.onDownloadStart(video);
        }
    }

    @Override
    public void run() {
        // Toast in onDownloadError needs a prepared Looper on this non-UI thread; Looper.loop runs
        // only after finished is set.
        Looper.prepare();
        while (!finished) {
            try {
                if (paused) {
                    Thread.sleep(1000);
                } else {
                    download(video);
                }
            } catch (Exception e) {
                Log.e("sss", "sss");
            }
        }
        Looper.loop();
    }

    private void download(Video v) {
        downloadedBytes = 0;
        File outfile = new File(v.filepath);
        if (outfile.isFile()) {
            downloadedBytes = outfile.length();
            // Each pass recounts from the existing file's length; a non-empty file already
            // matching the known filesize ends the worker without a request.
            if (outfile.length() > 0 && outfile.length() == v.filesize) {
                finished = true;
                Log.e("downloadfinish", "downloadfinish");
                return;
            }
        }
        HttpParams httpParam = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParam, 2000);
        HttpClient client = new DefaultHttpClient(httpParam);
        HttpGet request = new HttpGet(v.url);
        // resume from the bytes already on disk
        request.addHeader("Range", "bytes=" + downloadedBytes + "-");
        try {
            HttpResponse response = client.execute(request);
            // Only 200 and 206 are handled; any other status or a null response ends the pass, and
            // the worker loop tries again.
            if (response != null && (response.getStatusLine().getStatusCode() == 200 || response.getStatusLine().getStatusCode() == 206)) {
                FileOutputStream fos;
                if (response.getStatusLine().getStatusCode() == 206) {
                    fos = new FileOutputStream(outfile, true);
                } else {
                    // the whole file comes again: the count starts from nothing
                    fos = new FileOutputStream(outfile, false);
                    downloadedBytes = 0;
                }
                InputStream is = response.getEntity().getContent();
                BufferedInputStream bis = new BufferedInputStream(is);
                long download_filesize;
                if (v.filesize == 0) {
                    download_filesize = response.getEntity().getContentLength();
                    // a partial answer's length is what is left after the bytes on disk
                    if (response.getStatusLine().getStatusCode() == 206 && download_filesize >= 0) {
                        // For example, 5000 bytes on disk and a 206 with content length 15000 give
                        // a filesize of 20000; an unknown length of -1 stays -1.
                        download_filesize += downloadedBytes;
                    }
                    v.filesize = download_filesize;
                    VideoDatabase.getInstance(context, 1).updateFileSize(v);
                } else {
                    download_filesize = v.filesize;
                }
                // A size under 10 bytes, including an unknown -1, counts as an error and calls
                // onDownloadError.
                if (download_filesize < 10) {
                    onDownloadError(v);
                }
                // The video is saved as downloading before the handler gets a message with what 2
                // whose obj is false below 10 bytes and true otherwise.
                v.isDownload = true;
                VideoDatabase.getInstance(context, 1).updateDownloadState(v);
                if (download_filesize < 10) {
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = false;
                    if (null != handler) {
                        handler.sendMessage(msg);
                    }
                } else {
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = true;
                    if (null != handler) {
                        handler.sendMessage(msg);
                    }
                }
                // Copies in 1024-byte reads until the stream ends or paused is set; a pause leaves
                // a partial file that the next pass resumes.
                byte[] buffer = new byte[1024];
                int len = bis.read(buffer);
                while (len > 0 && !paused) {
                    fos.write(buffer, 0, len);
                    downloadedBytes += len;
                    len = bis.read(buffer);
                }
                // This sets only isFinish; the worker's finished flag is set by the length check
                // at the start of the next pass.
                if (v.filesize == outfile.length()) {
                    v.isFinish = true;
                }
                v.progress = downloadedBytes;
                VideoDatabase.getInstance(context, 1).updateProgress(v);
                fos.flush();
                fos.close();
                bis.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("downloaderror", "downloaderror");
        }
    }

    /**
     * Shows a toast, deletes the partial file and the database row, and sends the video to the
     * caller's handler in a message with what 17.
     */
    private void onDownloadError(Video v) {
        // the worker ends here, so it fetches nothing more into the deleted file
        stop();
        Toast.makeText(context, "下载出错，无法继续下载！", Toast.LENGTH_SHORT).show();
        File outfile = new File(v.filepath);
        outfile.delete();
        VideoDatabase.getInstance(context, 1).deleteVideo(v);
        Message message = new Message();
        message.what = 17;
        message.obj = v;
        handler.sendMessage(message);
    }

    public void stop() {
        finished = true;
        paused = true;
    }

    /**
     * Polls every two seconds until finished, sending downloadedBytes as obj with what 0 only
     * while it is non-zero and not paused.
     */
    class ProgressReporter extends Thread {
        @Override
        public void run() {
            while (!finished) {
                try {
                    sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (downloadedBytes != 0 && !paused) {
                    Message msg = new Message();
                    msg.obj = downloadedBytes;
                    uiHandler.sendMessage(msg);
                }
            }
        }
    }
}
