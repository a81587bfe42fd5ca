package com.soltatro.library.widget.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A PopupWindow built from a layout. The subclass's initView and initData run from this
 * constructor, once the content view is inflated, so they can find their views with
 * getContentView(). Background, focus and animation are left to the caller through
 * getPopupWindow().
 */
public abstract class BasePopupWindow {
    protected Context context;
    private View contentView;
    private PopupWindow popupWindow;

    /**
     * width and height are pixels or ViewGroup.LayoutParams.MATCH_PARENT / WRAP_CONTENT.
     */
    public BasePopupWindow(Context context, int layoutId, int width, int height) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        popupWindow = new PopupWindow(contentView, width, height);
        initView();
        initData();
    }

    protected abstract void initView();

    protected abstract void initData();

    public View getContentView() {
        return contentView;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Shows the popup in parent's window; gravity and offsets as in PopupWindow.showAtLocation.
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }
}
