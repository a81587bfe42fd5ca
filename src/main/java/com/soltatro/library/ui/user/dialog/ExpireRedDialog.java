/*
 * Bottom-sheet dialog that fetches red-packet data for a craftsman key and lets the user choose
 * one pack, either the recommended pack row or an entry in the list below it. The constructor
 * inflates the view, builds the dialog, wires the click handlers and adapter, then starts loading
 * at once without showing anything. The fields selectedPack and expireRedBean are shared by the
 * adapter callback, the recommended-row toggle, confirm and the load callbacks. A load that finds
 * a recommended pack preselects it and reports it to the subclass through onRedPackSelected. An
 * empty or failed load clears all state and calls onDataChanged, and show() then reloads instead
 * of displaying.
 */
package com.soltatro.library.ui.user.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.MyExpireRedBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints3.OrderApi;
import com.soltatro.library.ui.user.adapter.ExpireRedAdapter;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.TextFormatter;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;
import com.ruking.frame.library.widget.RKDialog;
import com.ruking.frame.library.widget.RKDialogProfile;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.ArrayList;

public abstract class ExpireRedDialog {

    private RKDialog dialog;
    /**
     * expireRedBean is the last successful response, or null before the first success and after
     * any error, which is how show() chooses between reloading and displaying; selectedPack is the
     * current choice, and null means nothing is chosen.
     */
    private MyExpireRedBean expireRedBean, selectedPack;
    private ImageView selectedIcon;
    private ExpireRedAdapter packAdapter;
    private TextView concessionMoneyView;
    private RKAnimationLinearLayout packLayout;
    private String craftsmanKey;

    @SuppressLint("HandlerLeak")
    protected ExpireRedDialog(Activity activity, String craftsmanKey) {
        this.craftsmanKey = craftsmanKey;
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_myexpirered, null);
        ImageView hintView = view.findViewById(R.id.hint);
        concessionMoneyView = view.findViewById(R.id.concessionMoney);
        selectedIcon = view.findViewById(R.id.selected);
        packLayout = view.findViewById(R.id.recommendCuponsPack);
        AutoRecyclerView dataList = view.findViewById(R.id.data_list);
        RKAnimationButton confirmButton = view.findViewById(R.id.but);
        dialog = new RKDialog.Builder(activity)
                .addProfile(new RKDialogProfile(11380343)
                        .setStrokeWidth(0)
                        .setRroundCorner(0)
                        .setRoundCornerTopRight(20)
                        .setRoundCornerTopLeft(20))
                .setBottomDisplay(true)
                .setAllowPopAoftKey(true)
                .setCustomView(view)
                .build();
        hintView.setOnClickListener(v -> onCloseClick(v));
        confirmButton.setOnClickListener(v -> onConfirmClick(v));
        dataList.setLayoutManager(new LinearLayoutManager(activity));
        dataList.setNestedScrollingEnabled(false);
        // A zero change duration drops the change animation, so items rebound after a selection
        // update do not cross-fade.
        dataList.getItemAnimator().setChangeDuration(0);
        // The adapter reports user selection here; its selected bean is copied into selectedPack,
        // and the recommended row's icon shows checked only when that bean has the same id as the
        // recommended pack.
        packAdapter = new ExpireRedAdapter(activity, 1) {
            @Override
            public void onSelectionChanged() {
                selectedPack = packAdapter.getSelectedBean();
                // The recommended pack is optional in the response, so the icon is only touched
                // when it exists.
                if (null != expireRedBean.getRecommendCuponsPack()) {
                    selectedIcon.setImageResource(null != selectedPack && selectedPack.getId().equals(expireRedBean.getRecommendCuponsPack().getId()) ? R.mipmap.icon_xuan : R.mipmap.icon_weixuan);
                }
            }
        };
        packLayout.setOnClickListener(v -> onPackClick(v));
        dataList.setAdapter(packAdapter);
        // This only fetches data; the dialog appears once show() is called after a successful
        // load.
        loadData(craftsmanKey);
    }

    private void onCloseClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        dialog.dismiss();
    }

    private void onConfirmClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // isRecommendPack is true only when a pack is selected and its id matches the recommended
        // pack's id; with nothing selected the subclass receives false and null.
        onRedPackSelected(null != selectedPack && null != expireRedBean.getRecommendCuponsPack() && selectedPack.getId().equals(expireRedBean.getRecommendCuponsPack().getId()), selectedPack);
        dialog.dismiss();
    }

    private void onPackClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Toggles the recommended row: any other state selects the recommended pack, while
        // clicking it when already selected clears the choice, e.g. recommended selected then
        // click gives null.
        if (null == selectedPack || null == expireRedBean.getRecommendCuponsPack() || !selectedPack.getId().equals(expireRedBean.getRecommendCuponsPack().getId())) {
            selectedPack = expireRedBean.getRecommendCuponsPack();
        } else {
            selectedPack = null;
        }
        packAdapter.setSelectedBean(selectedPack);
        // Calling the adapter's hook by hand reruns the same path as a list tap, so selectedPack
        // and the row icon stay consistent with the adapter.
        packAdapter.onSelectionChanged();
    }

    protected abstract void onRedPackSelected(boolean isRecommendPack, MyExpireRedBean redPack);

    protected abstract void onDataChanged();

    public void loadData(String craftsmanKey) {
        OrderApi.queryActivityRedPackInfo(craftsmanKey, new BaseApiCallback<MyExpireRedBean>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(RequestBean<MyExpireRedBean> bean) {
                expireRedBean = bean.getResultObj();
                // && binds tighter than ||, so this rejects a null bean, or a bean with no
                // recommended pack and a null or empty list; a recommended pack with an empty list
                // is still accepted.
                if (null == expireRedBean || null == expireRedBean.getRecommendCuponsPack() && (null == expireRedBean.getRedPacetResultList() || expireRedBean.getRedPacetResultList().size() <= 0)) {
                    // Routing the empty case through onError with 1004 reuses its reset, so empty
                    // and failed loads leave the same state.
                    onError("", 1004);
                } else {
                    if (null == expireRedBean.getRecommendCuponsPack()) {
                        packLayout.setVisibility(View.GONE);
                    } else {
                        packLayout.setVisibility(View.VISIBLE);
                        // When a recommended pack exists it becomes the default choice and is
                        // reported to the subclass straight away, before the user ever opens the
                        // dialog.
                        selectedPack = expireRedBean.getRecommendCuponsPack();
                        concessionMoneyView.setText(TextFormatter.formatPrice(Double.valueOf(selectedPack.getConcessionMoney())));
                        selectedIcon.setImageResource(R.mipmap.icon_xuan);
                        onRedPackSelected(true, selectedPack);
                    }
                    packAdapter.setData(expireRedBean.getRedPacetResultList());
                    // The selection is applied after setData so the adapter can mark the matching
                    // entry in the new list.
                    packAdapter.setSelectedBean(selectedPack);
                }
            }

            @Override
            public void onError(@NonNull String info, int errorCode) {
                // Clearing expireRedBean makes the next show() call reload rather than open an
                // empty dialog.
                packAdapter.setData(new ArrayList<>());
                selectedPack = null;
                expireRedBean = null;
                onDataChanged();
            }
        });
    }

    public void show() {
        if (null == expireRedBean) {
            loadData(craftsmanKey);
        } else {
            dialog.show();
        }
    }

}
