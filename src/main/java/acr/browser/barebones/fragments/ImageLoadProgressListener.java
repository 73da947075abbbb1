/*
 * Shows a progress bar while the image loader fetches a picture and hides it once loading
 * completes or fails, so the bar never stays up after a result.
 */
package acr.browser.barebones.fragments;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;

class ImageLoadProgressListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	private final ProgressBar progressBar;
	ImageLoadProgressListener(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		// Every failure type gets the same handling here; the bar is hidden below whatever the
		// reason.
		switch (failReason.getType()) {
		case IO_ERROR:
			break;
		case DECODING_ERROR:
			break;
		case NETWORK_DENIED:
			break;
		case OUT_OF_MEMORY:
			break;
		case UNKNOWN:
			break;
		}
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		progressBar.setVisibility(View.GONE);
	}
}
