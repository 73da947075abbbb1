/*
 * Builds its three cells in code. The constructor creates the logos and names, and newCell wraps
 * each pair in a vertical cell and adds it to this row with weight 1, so the cells share the width
 * equally. setNames fills the labels. The getters expose the logos for the caller to fill and the
 * cells for the caller to attach listeners.
 */
package acr.browser.barebones.index;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of the hot websites shown while typing an address: three equal cells, each a logo with
 * the site's name below. The caller sets a click listener on each cell.
 */
public class AddressHotSearchItem extends LinearLayout {
	private final LinearLayout layout1;
	private final LinearLayout layout2;
	private final LinearLayout layout3;
	private final ImageView viewLogo1;
	private final ImageView viewLogo2;
	private final ImageView viewLogo3;
	private final TextView name1;
	private final TextView name2;
	private final TextView name3;

	public AddressHotSearchItem(Context context) {
		this(context, null);
	}

	public AddressHotSearchItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		viewLogo1 = new ImageView(context);
		viewLogo2 = new ImageView(context);
		viewLogo3 = new ImageView(context);
		name1 = new TextView(context);
		name2 = new TextView(context);
		name3 = new TextView(context);
		// Cells are added in call order, so layout1 is leftmost and layout3 rightmost.
		layout1 = newCell(context, viewLogo1, name1);
		layout2 = newCell(context, viewLogo2, name2);
		layout3 = newCell(context, viewLogo3, name3);
	}

	private LinearLayout newCell(Context context, ImageView logo, TextView name) {
		// dp values become pixels with rounding. At density 1.5, 32dp gives (int)(48+0.5) = 48 px
		// and 8dp gives 12 px.
		float density = context.getResources().getDisplayMetrics().density;
		int size = (int) (32 * density + 0.5f);
		int pad = (int) (8 * density + 0.5f);
		LinearLayout cell = new LinearLayout(context);
		cell.setOrientation(VERTICAL);
		cell.setGravity(Gravity.CENTER);
		// The side padding is half the vertical padding: 4dp left and right, 8dp top and bottom.
		cell.setPadding(pad / 2, pad, pad / 2, pad);
		logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// The logo is a fixed 32dp square, and FIT_CENTER scales any image to fit inside it while
		// keeping its aspect ratio.
		cell.addView(logo, new LayoutParams(size, size));
		// A name longer than one line is cut and ends in an ellipsis.
		name.setMaxLines(1);
		name.setEllipsize(TextUtils.TruncateAt.END);
		name.setGravity(Gravity.CENTER);
		name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		name.setTextColor(0xff333333);
		name.setPadding(0, pad / 2, 0, 0);
		cell.addView(name, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Width 0 with weight 1 makes the row divide its width equally among the three cells,
		// whatever their content.
		LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		addView(cell, params);
		return cell;
	}

	public void setNames(String first, String second, String third) {
		name1.setText(first);
		name2.setText(second);
		name3.setText(third);
	}

	public ImageView getViewLogo1() {
		return viewLogo1;
	}

	public ImageView getViewLogo2() {
		return viewLogo2;
	}

	public ImageView getViewLogo3() {
		return viewLogo3;
	}

	public View getLayout1() {
		return layout1;
	}

	public View getLayout2() {
		return layout2;
	}

	public View getLayout3() {
		return layout3;
	}
}
