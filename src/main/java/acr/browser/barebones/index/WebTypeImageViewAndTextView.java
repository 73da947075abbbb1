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
 * The head of a site category on the start page: the category icon with its title below.
 */
public class WebTypeImageViewAndTextView extends LinearLayout {
	private final ImageView image;
	private final TextView tvText;

	public WebTypeImageViewAndTextView(Context context) {
		this(context, null);
	}

	public WebTypeImageViewAndTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		// 40 dp rounded to pixels, for example 80 px at density 2.0.
		int size = (int) (40 * density + 0.5f);
		int pad = (int) (6 * density + 0.5f);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setPadding(pad, pad, pad, pad);
		image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		addView(image, new LayoutParams(size, size));
		tvText = new TextView(context);
		tvText.setMaxLines(1);
		tvText.setEllipsize(TextUtils.TruncateAt.END);
		tvText.setGravity(Gravity.CENTER);
		tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		tvText.setTextColor(0xff333333);
		tvText.setPadding(0, pad / 2, 0, 0);
		// WRAP_CONTENT lets the title size itself, while one line with an end ellipsis still holds
		// it to a single line.
		addView(tvText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setTvText(String text) {
		tvText.setText(text);
	}

	public ImageView getImage() {
		return image;
	}
}
