// Stand-in for xUtils' com.lidroid.xutils.exception.DbException (not served by any registry):
// the checked error of the stand-in DownloadManager's record keeping.
package com.lidroid.xutils.exception;

public class DbException extends Exception {
	public DbException(Throwable cause) {
		super(cause);
	}
}
