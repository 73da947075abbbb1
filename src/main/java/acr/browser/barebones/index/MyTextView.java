/*
 * A one-line TextView styled in its constructor: 6 dp padding, 14 sp dark grey text, centered and
 * ellipsized. NewsTextView and WebTypeTextView extend it and only adjust the style.
 */
package acr.browser.barebones.index;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Single-line link text on the start page (hot novel titles, the joke title).
 */
public class MyTextView extends TextView {

	public MyTextView(Context context) {
		this(context, null);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 6 dp rounded to whole pixels, for example 9 px at density 1.5.
		int pad = (int) (6 * context.getResources().getDisplayMetrics().density + 0.5f);
		setPadding(pad, pad, pad, pad);
		setMaxLines(1);
		setEllipsize(TextUtils.TruncateAt.END);
		setGravity(Gravity.CENTER | Gravity.CENTER_VERTICAL);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		setTextColor(0xff333333);
	}

	/**
	 * Passes the text straight to setText.
	 */
	public void setMyText(String text) {
		setText(text);
	}
}
