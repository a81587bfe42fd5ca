/*
 * Opens a full-width popup sized to the space between the anchor's bottom edge and the bottom of
 * the screen, and fills it with a flow of tag buttons. Each button is a third of the screen width
 * less a margin allowance. The subclass styles each button through onTagBind and receives taps
 * through onTagClick. A tap on a tag, or on the surrounding layout, dismisses the popup, and both
 * kinds of tap are throttled by ClickUtil.
 */
package com.soltatro.library.widget;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltatro.library.R;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.widget.view.CustomPopupWindow;
import com.ruking.frame.library.utils.RKWindowUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.AutoViewGroup;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 通用的 TagPopup
 */
public abstract class TagPopup<T> {
    private CustomPopupWindow popup;

    protected abstract void onTagBind(RKAnimationButton but, T bean, int position);

    protected abstract void onTagClick(T bean, int position);

    protected TagPopup(Activity activity, List<T> items, View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Height is what remains under the anchor's bottom edge; for example, a 1920-high screen
        // with an anchor at y 200 that is 100 high leaves 1620.
        int height = RKWindowUtil.getScreenHeight(activity) - location[1] - view.getHeight();

        popup = new CustomPopupWindow(activity, R.layout.item_poplistbut, ViewGroup.LayoutParams.MATCH_PARENT, height) {
            @Override
            protected void initView() {
                View contentView = getContentView();
                contentView.findViewById(R.id.layout).setOnClickListener(this::onCloseClick);
                RKFlowLayout mySearch = contentView.findViewById(R.id.add_layout);
                mySearch.removeAllViews();
                // Each tag is a third of the screen width after subtracting 96 scaled units; for
                // example, a 1080-wide screen with 96 after scaling gives 328.
                int w = (RKWindowUtil.getScreenWidth(context) - AutoUtils.getPercentWidthSize(96)) / 3;
                int m = AutoUtils.getPercentWidthSize(12);
                int h = AutoUtils.getPercentHeightSize(76);
                // One LayoutParams object, with 12-unit margins on every side, is shared by all
                // tag views.
                AutoViewGroup.LayoutParams layoutParams = new AutoViewGroup.LayoutParams(w, h);
                layoutParams.setMargins(m, m, m, m);
                for (int i = 0; i < items.size(); i++) {
                    // This local view shadows the constructor's anchor parameter.
                    View view = LayoutInflater.from(context).inflate(R.layout.item_search_tag, null);
                    view.setLayoutParams(layoutParams);
                    RKAnimationButton but = view.findViewById(R.id.but);
                    but.setLayoutParams(new AutoRelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    but.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(28));
                    but.getRKViewAnimationBase().setRroundCorner(2);
                    onTagBind(but, items.get(i), i);
                    // A copy of the index for the lambda, which needs an effectively final value.
                    int finalI = i;
                    but.setOnClickListener(v -> onTagClicked(items, finalI, v));

                    mySearch.addView(view);
                }
            }

            private void onCloseClick(View view) {
                if (!ClickUtil.isClickAllowed()) {
                    return;
                }
                // popup is assigned before show is called, so it is set by the time a tap arrives.
                popup.getPopupWindow().dismiss();
            }

            private void onTagClicked(List list, int position, View view) {
                if (!ClickUtil.isClickAllowed()) {
                    return;
                }
                onTagClick((T) list.get(position), position);
                popup.getPopupWindow().dismiss();
            }

            @Override
            protected void initData() {

            }
        };
        CustomPopupWindow.PopupStyle popupStyle = new CustomPopupWindow.PopupStyle(0X81);
        popupStyle.setHorizontalGravity(0x100);
        popupStyle.setVerticalGravity(0x80);
        popup.show(view, popupStyle, 0, 0);
    }
}
