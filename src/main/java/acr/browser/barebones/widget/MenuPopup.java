/*
 * Shows the browser's full-width bottom menu as a popup and forwards each item tap to a
 * MenuActionListener. The night-mode and "isWuhen" labels are read from the "settings" preferences
 * once, at construction. Showing and dismissing also tell the BrowserActivity to show or hide its
 * canvas. Each showing reads the "mediainfo" flag from the "updatecircle" preferences to decide
 * whether the video item's bubble appears, and tapping the video item clears that flag.
 */
package acr.browser.barebones.widget;

import app.browser.barebones.activities.BrowserActivity;
import app.browser.barebones.activities.MenuActionListener;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import haomiao.browser.skydog.R;

public class MenuPopup extends PopupWindow implements View.OnClickListener {
    /**
     * Receives every handled item tap; onClick calls it without a null check.
     */
    private MenuActionListener menuCallback = null;

    private TextView typeView;
    private TextView noTraceView;
    private Context context;
    /**
     * Package-visible so MenuOutsideTouchListener can find the menu bar inside it.
     */
    View contentView;

    public MenuPopup(Activity context, View.OnClickListener listener, MenuActionListener menuCallback) {
        super(context);
        this.menuCallback = menuCallback;
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.contentView = inflater.inflate(
                R.layout.kui_menubar_layout, null);
        // 设置按钮监听
        contentView.findViewById(R.id.menu_item_history).setOnClickListener(this);
        contentView.findViewById(R.id.menu_item_video).setOnClickListener(this);
        contentView.findViewById(R.id.menu_item_book).setOnClickListener(this);
        contentView.findViewById(R.id.menu_item_download).setOnClickListener(this);
        contentView.findViewById(R.id.menu_item_setting).setOnClickListener(this);
        contentView.findViewById(R.id.menu_item_quit).setOnClickListener(this);

        // Kept as fields because these two labels take their text and icon from preferences below.
        noTraceView = (TextView) contentView.findViewById(R.id.menu_item_notrace);
        noTraceView.setOnClickListener(this);

        typeView = (TextView) contentView.findViewById(R.id.menu_item_type);
        typeView.setOnClickListener(this);

        // Both flags default to false when their keys are absent.
        SharedPreferences sp=context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        boolean isNight = sp.getBoolean("night", false);
        boolean isWuhen = sp.getBoolean("isWuhen",false);
        // Each label offers the opposite of the current state, so with night mode on the item
        // shows the sun icon and the switch-off text. The labels are set only here, not again when
        // the popup is shown.
        if(isNight){
            typeView.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.skydog_menu_sun), null, null);
            typeView.setText("关闭夜间模式");
        }else{
            typeView.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.skydog_menu_night), null, null);
            typeView.setText("开启夜间模式");
        }
        if(isWuhen){
            noTraceView.setText("关闭无痕浏览");
        }else{
            noTraceView.setText("开启无痕浏览");
        }
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出动画和透明背景
        this.setAnimationStyle(R.style.PopupAnimation);
        this.setBackgroundDrawable(new ColorDrawable(0));

        // 点击菜单上方的空白区域时关闭窗口
        contentView.setOnTouchListener(new MenuOutsideTouchListener(this));
        // A touch on the page outside the window closes it too.
        this.setOutsideTouchable(true);
    }

    @Override
    public void onClick(View v) {
        // Each case forwards to exactly one callback method; an unlisted id skips the callbacks
        // and still reaches dismiss below.
        switch (v.getId()) {
            case R.id.menu_item_history:
                menuCallback.clickHistory();
                break;
            case R.id.menu_item_video:
                // Clearing the flag here hides the bubble the next time showAtLocation runs.
                SharedPreferences updatePrefs = context.getSharedPreferences("updatecircle", Context.MODE_PRIVATE);
                updatePrefs.edit().putBoolean("mediainfo",false).apply();
                menuCallback.clickMyVideo();
                break;
            case R.id.menu_item_book:
                menuCallback.clickBook();
                break;
            case R.id.menu_item_type:
                menuCallback.clickReadType();
                break;
            case R.id.menu_item_download:
                menuCallback.clickDownload();
                break;
            case R.id.menu_item_notrace:
                menuCallback.clickNoTrace();
                break;
            case R.id.menu_item_setting:
                menuCallback.clickSet();
                break;
            case R.id.menu_item_quit:
                menuCallback.clickExit();
                break;
        }
        // Runs after any item, so every tap handled here closes the menu.
        dismiss();
    }

    @Override
    public void dismiss() {
        ((BrowserActivity)context).hideCanvas();
        // The constructor accepts any Activity, but this override and showAtLocation cast it to
        // BrowserActivity, so that type is a precondition.
        super.dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        ((BrowserActivity)context).showCanvas();
        // The bubble is evaluated again on every showing, so a flag set while the menu was closed
        // shows up the next time it opens.
        SharedPreferences updatePrefs = context.getSharedPreferences("updatecircle", Context.MODE_PRIVATE);
        boolean isMediaAdd = updatePrefs.getBoolean("mediainfo",false);
        if(isMediaAdd){
            contentView.findViewById(R.id.menu_item_video_bubble).setVisibility(View.VISIBLE);
        }else{
            contentView.findViewById(R.id.menu_item_video_bubble).setVisibility(View.GONE);
        }
        super.showAtLocation(parent, gravity, x, y);
    }
}
