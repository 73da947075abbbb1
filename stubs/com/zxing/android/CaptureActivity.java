// Stand-in for the project's zxing capture screen com.zxing.android.CaptureActivity (a camera
// scanner; a camera is a device). Instead of camera frames it reads the picture file
// <external files dir>/qrcode.png and decodes it with the real zxing core (MultiFormatReader).
// It returns RESULT_OK with the decoded text in the extra EXTRA_RESULT, or RESULT_CANCELED when
// there is no picture or no code in it, and closes at once.
package com.zxing.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;

public class CaptureActivity extends Activity {
	public static final String EXTRA_RESULT = "result";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		File picture = new File(getExternalFilesDir(null), "qrcode.png");
		Bitmap bitmap = BitmapFactory.decodeFile(picture.getAbsolutePath());
		if (bitmap == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		try {
			Result result = new MultiFormatReader().decode(
					new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
			Intent data = new Intent();
			data.putExtra(EXTRA_RESULT, result.getText());
			setResult(RESULT_OK, data);
		} catch (ReaderException e) {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
