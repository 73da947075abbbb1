// Stand-in for xUtils' sample com.lidroid.xutils.sample.download.DownloadInfo (part of xUtils'
// sample app, not served by any registry): one download record of the stand-in DownloadManager.
// The download thread updates it while the app reads it.
package com.lidroid.xutils.sample.download;

public class DownloadInfo {
	long id;
	String downloadUrl;
	String fileName;
	String fileSavePath;
	volatile long progress;
	volatile long fileLength;
	volatile boolean finished;
	volatile boolean failed;
	// Set by DownloadManager.removeDownload: a running download of this record stops.
	volatile boolean stopped;

	DownloadInfo() {
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFileSavePath() {
		return fileSavePath;
	}

	/** Bytes written so far. */
	public long getProgress() {
		return progress;
	}

	/** The file's length in bytes, 0 while unknown. */
	public long getFileLength() {
		return fileLength;
	}

	public boolean isFinished() {
		return finished;
	}

	public boolean isFailed() {
		return failed;
	}
}
