/*
 * Draws a row of equal-width tab titles, optionally separated by divider views, and paints a
 * sliding bar under the selected tab of a linked ViewPager. setTabs must be called first: it
 * stores the pager and tab list, registers this view as the pager's page-change listener and
 * inflates one tab view per TabInfo. Taps, focus changes and page selections all go through
 * setCurrentTab, which restyles the old and new tab and moves the pager. onPageScrolled records
 * the pager's scroll position so that onDraw can shift the bar along with a drag. Tabs are found
 * again by id, which is baseId plus their index.
 */
package acr.browser.barebones.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import haomiao.browser.skydog.R;

import java.util.List;

public class BGAIndicator extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener, View.OnFocusChangeListener {
    private final static String TAG = BGAIndicator.class.getSimpleName();
    // Tab views get ids starting at this value
    private final int baseId = 0x00FFFF00;

    /**
     * Color state list applied to every title; it stays null when the attribute is absent. The
     * text sizes below are pixel values, so the defaults 12 and 15 are raw pixels, not sp.
     */
    private ColorStateList textColors;
    private int unselectedTextSize = 12;
    private int selectedTextSize = 15;

    /**
     * Bar geometry in pixels: the bar is indicatorHeight tall and ends indicatorBottomOffset above
     * the view's bottom edge, before the 1-px shift made in onDraw.
     */
    private int indicatorBottomOffset = 2;
    private int indicatorColor = Color.WHITE;
    private int indicatorHeight = 5;

    private boolean showDividers = true;
    private Drawable separatorDrawable;
    private int dividerColor = android.R.color.black;
    private int dividerWidth = 3;
    private int dividerMargin = 10;

    /**
     * currentTab is the selected index. scrollOffset is the pager's absolute horizontal scroll in
     * pixels, as rebuilt in onPageScrolled.
     */
    private int tabCount = 0;
    private int currentTab = 0;
    private int scrollOffset = 0;

    private ViewPager viewPager;
    private List<TabInfo> tabs;
    private Paint paint;

    private LayoutInflater inflater;
    private Path indicatorPath = new Path();

    public BGAIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
        initPaint(context);
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        // Only attributes actually set in XML are visited through getIndexCount and getIndex, so
        // every field not set there keeps its initializer value.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BGAIndicator);
        int attrsCount = a.getIndexCount();

        for (int i = 0; i < attrsCount; i++) {
            int attr = a.getIndex(i);

            switch (attr) {
                case R.styleable.BGAIndicator_textColors:
                    textColors = a.getColorStateList(attr);
                    break;
                case R.styleable.BGAIndicator_unselectedTextSize:
                    unselectedTextSize = a.getDimensionPixelSize(attr, unselectedTextSize);
                    break;
                case R.styleable.BGAIndicator_selectedTextSize:
                    selectedTextSize = a.getDimensionPixelSize(attr, selectedTextSize);
                    break;
                case R.styleable.BGAIndicator_indicatorBottomOffset:
                    indicatorBottomOffset = a.getDimensionPixelSize(attr, indicatorBottomOffset);
                    break;
                case R.styleable.BGAIndicator_indicatorColor:
                    indicatorColor = a.getColor(attr, indicatorColor);
                    break;
                case R.styleable.BGAIndicator_indicatorHeight:
                    indicatorHeight = a.getDimensionPixelSize(attr, indicatorHeight);
                    break;
                case R.styleable.BGAIndicator_showDividers:
                    showDividers = a.getBoolean(attr, showDividers);
                    break;
                case R.styleable.BGAIndicator_separatorDrawable:
                    separatorDrawable = a.getDrawable(attr);
                    break;
                case R.styleable.BGAIndicator_dividerWidth:
                    dividerWidth = a.getDimensionPixelSize(attr, dividerWidth);
                    break;
                case R.styleable.BGAIndicator_dividerMargin:
                    dividerMargin = a.getDimensionPixelSize(attr, dividerMargin);
                    break;
                default:
                    break;
            }
        }

        a.recycle();
    }

    private void initPaint(Context context) {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(indicatorColor);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces any previous tabs; tabs and viewPager must be non-null. The pager has a single
     * page-change listener slot, and this view takes it, replacing any listener set there before.
     */
    public void setTabs(int defSelected, List<TabInfo> tabs, ViewPager viewPager) {
        removeAllViews();

        this.viewPager = viewPager;
        this.tabs = tabs;
        this.tabCount = tabs.size();
        this.viewPager.setOnPageChangeListener(this);

        addTabViews(defSelected);
        postInvalidate();
    }

    @SuppressWarnings("deprecation")
    private void addTabViews(int defSelected) {
        for (int i = 0; i < tabCount; i++) {
            View tabView = inflater.inflate(R.layout.view_indicator, this, false);
            tabView.setId(baseId + i);
            tabView.setOnClickListener(this);

            TextView title = (TextView) tabView.findViewById(R.id.tv_indicator_title);
            title.setTextColor(textColors);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectedTextSize);
            title.setText(tabs.get(i).title);
            // Width 0 with weight 1 gives each tab an equal share of the width left over after the
            // dividers.
            LayoutParams tabParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F);
            tabParams.gravity = Gravity.CENTER;
            tabView.setLayoutParams(tabParams);
            addView(tabView);
            // the tab already at currentTab is styled here, as setCurrentTab leaves it alone
            updateTabView(tabView, i == currentTab);

            // Dividers go only between tabs, so n tabs get n - 1 dividers. Dividers have no id and
            // no click listener, so clicks on them never reach setCurrentTab.
            if (i != tabCount - 1 && showDividers) {
                LayoutParams dividerParams = new LayoutParams(dividerWidth, LayoutParams.MATCH_PARENT);
                dividerParams.setMargins(0, dividerMargin, 0, dividerMargin);

                View dividerView = new View(getContext());
                // Without a separatorDrawable the divider is an empty view that only takes up
                // dividerWidth of space.
                if (separatorDrawable != null)
                    dividerView.setBackgroundDrawable(separatorDrawable);
                dividerView.setLayoutParams(dividerParams);
                addView(dividerView);
            }
        }

        setCurrentTab(defSelected);
    }

    private void setCurrentTab(int current) {
        // Selecting the same index does nothing. currentTab is updated before setCurrentItem, so
        // when the pager's onPageSelected callback comes back with the same index it stops here
        // instead of looping.
        if (currentTab != current) {
            updateTabView(findViewById(currentTab + baseId), false);
            currentTab = current;
            updateTabView(findViewById(currentTab + baseId), true);
            viewPager.setCurrentItem(currentTab);
            postInvalidate();
        }
    }

    private void updateTabView(View tabView, boolean selected) {
        TextView title = (TextView) tabView.findViewById(R.id.tv_indicator_title);
        // setSelected and setPressed switch the tab's view states, so state-list colors and
        // backgrounds inside the tab follow the selection.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? selectedTextSize : unselectedTextSize);
        tabView.setSelected(selected);
        tabView.setPressed(selected);
    }

    @Override
    public void onClick(View v) {
        // Tab ids are baseId + index, so subtracting baseId gives the tab index.
        setCurrentTab(v.getId() - baseId);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == this && hasFocus) {
            findViewById(baseId + currentTab).requestFocus();
        } else if (hasFocus) {
            for (int i = 0; i < tabCount; i++) {
                if (getChildAt(i) == v) {
                    setCurrentTab(i);
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        float offsetPixels = scrollOffset;
        // With tabs, the bar is one tab wide, and the pager's drag away from the current page is
        // divided by tabCount because one page equals one tab width. The division is done on ints,
        // so it truncates. Example: a 600-px view and pager, no margin, 3 tabs, currentTab 1,
        // dragged halfway to page 2: scrollOffset is 900, width is 200, offsetPixels = (900 - 600)
        // / 3 = 100.
        if (tabCount != 0) {
            width = getWidth() / tabCount;
            offsetPixels = (scrollOffset - getPagerWidth() * currentTab) / tabCount;
        }

        // rewind clears the reused path while keeping its storage, so no Path is allocated per
        // frame.
        indicatorPath.rewind();
        float rawBottom;
        // Continuing the example: left = 200 + 20 + 100 = 320 and right = 100 + 400 - 20 = 480.
        // The bar is inset 20 px on each side of its tab.
        float left = currentTab * width + 20.0F + offsetPixels;
        float right = offsetPixels + (width * (currentTab + 1) - 20.0F);
        float rawTop = getHeight() - indicatorBottomOffset - indicatorHeight;
        // Both edges are pushed down 1 px.
        final float top = rawTop + 1;
        rawBottom = getHeight() - indicatorBottomOffset;
        final float bottom = rawBottom + 1;
        indicatorPath.moveTo(left, top);
        indicatorPath.lineTo(right, top);
        indicatorPath.lineTo(right, bottom);
        indicatorPath.lineTo(left, bottom);
        indicatorPath.close();

        canvas.drawPath(indicatorPath, paint);
    }

    /**
     * Uses this view's width, while onPageScrolled uses the pager's width, so the bar tracks the
     * pages exactly only when the two widths match.
     */
    private int getPagerWidth() {
        return getWidth() + viewPager.getPageMargin();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Full pages passed times the page stride, plus the partial drag. Example: position 1,
        // stride 600 and 300 px into the drag give 900.
        scrollOffset = (viewPager.getWidth() + viewPager.getPageMargin()) * position + positionOffsetPixels;
        postInvalidate();
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * title is shown on a tab; subtitle is carried through parceling but not displayed by this
     * view.
     */
    public static class TabInfo implements Parcelable {
        public String title = null;
        public String subtitle = null;

        public TabInfo() {
        }

        public TabInfo(Parcel in) {
            this.title = in.readString();
            this.subtitle = in.readString();
        }

        public TabInfo(String title, String subtitle) {
            this.title = title;
            this.subtitle = subtitle;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order, title then subtitle, must match the read order in the Parcel
            // constructor.
            dest.writeString(title);
            dest.writeString(subtitle);

        }

        /**
         * Parcelable requires this static CREATOR field; assigning the raw-typed TabInfoCreator is
         * what needs the unchecked suppression.
         */
        @SuppressWarnings("unchecked")
        public static final Parcelable.Creator<TabInfo> CREATOR = new TabInfoCreator();
    }
}
