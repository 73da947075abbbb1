/*
 * Builds a vertical tile in code: a fixed 80 by 100 dp center-cropped image over a one-line
 * caption of the same width, so the tiles in a strip line up whatever size each cover has. Callers
 * fill a tile through setTvText and by setting a picture on getImage().
 */
package acr.browser.barebones.index;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A cover tile of the start page's horizontal strips (hot novels, hot videos): the cover image
 * with its caption below.
 */
public class MyImageViewAndTextView extends LinearLayout {
	private final ImageView image;
	private final TextView tvText;

	public MyImageViewAndTextView(Context context) {
		this(context, null);
	}

	public MyImageViewAndTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		// Converts dp to pixels, rounded to the nearest pixel: at density 1.5, 80 dp gives 120.5,
		// which is truncated to 120 px.
		int width = (int) (80 * density + 0.5f);
		int pad = (int) (4 * density + 0.5f);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		setPadding(pad, pad, pad, pad);
		image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(image, new LayoutParams(width, (int) (100 * density + 0.5f)));
		tvText = new TextView(context);
		// One line with an end ellipsis keeps every caption the same height.
		tvText.setMaxLines(1);
		tvText.setEllipsize(TextUtils.TruncateAt.END);
		tvText.setGravity(Gravity.CENTER);
		tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		tvText.setTextColor(0xff333333);
		tvText.setPadding(0, pad, 0, 0);
		addView(tvText, new LayoutParams(width, LayoutParams.WRAP_CONTENT));
	}

	public void setTvText(String text) {
		tvText.setText(text);
	}

	public ImageView getImage() {
		return image;
	}
}
