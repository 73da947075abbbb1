package acr.browser.barebones.index;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One news headline row on the start page (clickable).
 */
public class NewsTextView extends TextView {

	public NewsTextView(Context context) {
		this(context, null);
	}

	public NewsTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int pad = (int) (6 * context.getResources().getDisplayMetrics().density + 0.5f);
		setPadding(pad, pad, pad, pad);
		setMaxLines(1);
		setEllipsize(TextUtils.TruncateAt.END);
		setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		setTextColor(0xff333333);
	}

	public void setMyText(String text) {
		setText(text);
	}
}
