/*
 * Builds a site tile in code: a 36 dp square icon, then a 13 sp name and a 10 sp grey address,
 * each one line, ellipsized and as wide as the tile. The shared newLine helper gives both text
 * lines the same styling. Callers fill the tile through the two setters and the icon getter.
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
 * A site tile of the start page's site grid (four to a row): the site icon, its name, and below
 * it the address without "http://".
 */
public class PointIconListView extends LinearLayout {
	private final ImageView iconScore;
	private final TextView scoreNameText;
	private final TextView scoreUrlText;

	public PointIconListView(Context context) {
		this(context, null);
	}

	public PointIconListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		int size = (int) (36 * density + 0.5f);
		int pad = (int) (6 * density + 0.5f);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		// Only half the padding goes on the sides, which leaves the text more width in a narrow
		// grid column: at density 1.0 that is 3 px left and right against 6 px top and bottom.
		setPadding(pad / 2, pad, pad / 2, pad);
		iconScore = new ImageView(context);
		iconScore.setScaleType(ImageView.ScaleType.FIT_CENTER);
		addView(iconScore, new LayoutParams(size, size));
		scoreNameText = newLine(context, 13, 0xff333333);
		scoreNameText.setPadding(0, pad / 2, 0, 0);
		// MATCH_PARENT with one line and an end ellipsis cuts a long name or address at the tile's
		// edge instead of widening the tile.
		addView(scoreNameText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		scoreUrlText = newLine(context, 10, 0xff999999);
		addView(scoreUrlText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Returns a TextView that is not attached to anything; the caller adds it with its own layout
	 * params.
	 */
	private static TextView newLine(Context context, int sp, int color) {
		TextView text = new TextView(context);
		text.setMaxLines(1);
		text.setEllipsize(TextUtils.TruncateAt.END);
		text.setGravity(Gravity.CENTER);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		text.setTextColor(color);
		return text;
	}

	public ImageView getIconScore() {
		return iconScore;
	}

	public void setScoreNameText(String text) {
		scoreNameText.setText(text);
	}

	public void setScoreUrlText(String text) {
		scoreUrlText.setText(text);
	}
}
