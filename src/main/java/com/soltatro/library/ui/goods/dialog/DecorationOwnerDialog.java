/*
 * Builds a bottom sheet dialog with up to two category buttons, each shown only when the supplied
 * list holds a category of the matching type. A tap on either button checks whether a user bean is
 * cached. Without one, it hands the category to the overridable onCategorySelected hook and opens
 * the main page through the app instance. With one, it starts the goods query screen for that
 * category id with empty keyword arguments. The dialog is built here but only appears once show()
 * is called, and each button handler closes it after acting.
 */
package com.soltatro.library.ui.goods.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.soltatro.library.R;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.CategoryBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.ui.goods.activity.QueryGoodsActivity;
import com.soltatro.library.util.ClickUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.widget.RKDialog;
import com.ruking.frame.library.widget.RKDialogProfile;

import java.util.List;

/**
 * 装修业主专区
 */
public class DecorationOwnerDialog {
    private RKDialog dialog;

    @SuppressLint({"HandlerLeak", "UseSparseArrays"})
    public DecorationOwnerDialog(Activity activity, List<CategoryBean> categoryBeans) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_decorationowner, null);
        ImageView hintImage = (ImageView) contentView.findViewById(R.id.hint);
        RKAnimationButton carryButton = (RKAnimationButton) contentView.findViewById(R.id.but01);
        RKAnimationButton loadButton = (RKAnimationButton) contentView.findViewById(R.id.but02);
        View buttonLayout = contentView.findViewById(R.id.but_layout);

        dialog = new RKDialog.Builder(activity)
                .addProfile(new RKDialogProfile(0xada677)
                        .setStrokeWidth(0)
                        .setBackgroundColorRes(R.color.white)
                        .setRroundCorner(0)
                        .setRoundCornerTopLeft(40)
                        .setRoundCornerTopRight(40))
                .setBottomDisplay(true)
                .setCustomView(contentView)
                .build();

        hintImage.setOnClickListener(this::onCloseClick);
        // Both buttons start hidden, so a type missing from the list leaves its button gone. A
        // non-null list still shows the button row even when no bean matches type 1 or 2.
        carryButton.setVisibility(View.GONE);
        loadButton.setVisibility(View.GONE);
        if (categoryBeans != null) {
            buttonLayout.setVisibility(View.VISIBLE);
            // Types other than 1 and 2 are ignored. With duplicate types, the last matching bean
            // owns the listener because each match replaces the earlier one. For example, with
            // types [2, 1, 2] the carry button uses the second bean and the load button uses the
            // third.
            for (CategoryBean bean : categoryBeans) {
                if (bean.getCategoryType() == 1) {
                    carryButton.setVisibility(View.VISIBLE);
                    carryButton.setOnClickListener((v) -> onCarryClick(bean, activity, v));
                } else if(bean.getCategoryType() == 2) {
                    loadButton.setVisibility(View.VISIBLE);
                    loadButton.setOnClickListener((v) -> onLoadClick(bean, activity, v));
                }
            }
        } else {
            buttonLayout.setVisibility(View.GONE);
        }
    }

    private void onCloseClick(View view) {
        if (!ClickUtil.isClickAllowed()) return;

        dialog.dismiss();
    }

    private void onCarryClick(CategoryBean bean, Activity activity, View view) {
        // Repeated taps rejected by ClickUtil return before any navigation or dismissal.
        if (!ClickUtil.isClickAllowed()) return;

        // The hook runs before the main page opens. In the base class it does nothing.
        if (AppCacheStore.getInstance().getUserBean() == null) {
            onCategorySelected(bean);
            SoltatroApp.getInstance().openMainPage(activity);
        } else {
            QueryGoodsActivity.startByKeyword(activity, bean.getCategoryId(), "", "");
        }
        dialog.dismiss();
    }

    private void onLoadClick(CategoryBean bean, Activity activity, View view) {
        // Same flow as onCarryClick; only the bean bound to the load button differs.
        if (!ClickUtil.isClickAllowed()) return;

        if (AppCacheStore.getInstance().getUserBean() == null) {
            onCategorySelected(bean);
            SoltatroApp.getInstance().openMainPage(activity);
        } else {
            QueryGoodsActivity.startByKeyword(activity, bean.getCategoryId(), "", "");
        }
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }

    /**
     * Empty by default. Subclasses override it to receive the category tapped while no user bean
     * is cached.
     */
    protected void onCategorySelected(CategoryBean bean) {}
}
