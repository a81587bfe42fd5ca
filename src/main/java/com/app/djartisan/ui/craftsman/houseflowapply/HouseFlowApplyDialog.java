/*
 * Shows a failure dialog for one house flow submission, filled from a HouseFlowApplyBean, and lets
 * the user either drop the submission or hand it back for another try. show2 closes any dialog
 * already open for the same house flow id, builds and shows the new one, records it in the static
 * map, fills in the content and then wires the two buttons. Both button paths pass a click check
 * first, then dismiss the dialog and remove its map entry, so each id maps to one dialog at a
 * time.
 */
package com.app.djartisan.ui.craftsman.houseflowapply;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.djartisan.R;
import com.app.djartisan.application.CrashApplication;
import com.app.djartisan.ui.craftsman.adapter.CheckTechnologyAdapter;
import com.app.djartisan.ui.craftsman.adapter.CheckTechnologyImagesAdapter;
import com.app.djartisan.ui.craftsman.adapter.MaterialListAdapter;
import com.soltatro.library.bean.HouseFlowApplyBean;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.TextFormatter;
import com.soltatro.library.widget.CenteredImageSpan;
import com.soltatro.library.widget.DialogHelper;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.widget.RKDialog;
import com.ruking.frame.library.widget.RKDialogProfile;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.Map;

public class HouseFlowApplyDialog {

    // Open failure dialogs, keyed by house flow id
    private static Map<String, RKDialog> dialogs = new HashMap<>();

    @SuppressLint("SetTextI18n")
    public static void show2(Activity activity, HouseFlowApplyBean houseFlowApplyBean) {
        // An exception while closing the earlier dialog is only printed, so it cannot stop the new
        // dialog from showing; the put below overwrites any entry left behind.
        try {
            if (dialogs.containsKey(houseFlowApplyBean.getHouseFlowId())) {
                (dialogs.get(houseFlowApplyBean.getHouseFlowId())).dismiss();
                dialogs.remove(houseFlowApplyBean.getHouseFlowId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_datahouseflowapply, null);

        TextView dialog_title = view.findViewById(R.id.dialog_title);
        TextView hint = view.findViewById(R.id.hint);
        TextView houseName = view.findViewById(R.id.houseName);
        AutoRecyclerView listMap = view.findViewById(R.id.listMap);
        AutoRecyclerView mTechnologyBeans = view.findViewById(R.id.mTechnologyBeans);
        TextView edit = view.findViewById(R.id.edit);//编辑说明
        AutoLinearLayout layout01 = view.findViewById(R.id.layout01);
        AutoRecyclerView mProductByHouses = view.findViewById(R.id.mProductByHouses);//选中物品列表
        TextView but1 = view.findViewById(R.id.but1);
        TextView but2 = view.findViewById(R.id.but2);

        // The dialog is shown before its widgets are filled in; the content is set afterwards
        // through the view references taken above.
        RKDialog rkDialog = new RKDialog.Builder(activity)
                .addProfile(new RKDialogProfile(0xADA677)
                        .setStrokeWidth(0)
                        .setBackgroundColorRes(android.R.color.transparent)).setAllowPopAoftKey(true)
                .setCancelable(false).setCustomView(view).show();

        // Entries are removed when another dialog for the same id is shown, or when the dialog is
        // closed through either button.
        dialogs.put(houseFlowApplyBean.getHouseFlowId(), rkDialog);
        dialog_title.setText(houseFlowApplyBean.getTitle() + "提交失败");


        // The text opens with an '@' placeholder so the span below can draw the hint icon in its
        // place, followed by the bean's message parsed as HTML.
        SpannableString houseNameStr = new SpannableString(TextFormatter.parseHtml("@\t提交失败原因:" + houseFlowApplyBean.getMsg()));
        Drawable dtitleDraw = activity.getResources().getDrawable(R.mipmap.icon_hint3);
        // The icon is sized 26 by 26 in AutoUtils height-scaled units, so it scales with the
        // screen like the rest of the layout.
        dtitleDraw.setBounds(0, 0, AutoUtils.getPercentHeightSize(26), AutoUtils.getPercentHeightSize(26));
        // The span covers only the first character, from index 0 to 1, which is the placeholder,
        // leaving the message text untouched.
        houseNameStr.setSpan(new CenteredImageSpan(dtitleDraw), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hint.setText(houseNameStr);
        houseName.setText(houseFlowApplyBean.getHouseName());
        // Each of the three lists is shown only when the bean returns a non-null, non-empty list;
        // otherwise the list is GONE and takes no space in the dialog.
        if (houseFlowApplyBean.getListMap() != null && houseFlowApplyBean.getListMap().size() > 0) {
            listMap.setVisibility(View.VISIBLE);
            CheckTechnologyImagesAdapter mMapAdapter = new CheckTechnologyImagesAdapter(activity);
            // Nested scrolling is turned off so the list moves with the rest of the dialog
            // content, and change animations are set to zero length so updated rows redraw without
            // a fade.
            listMap.setNestedScrollingEnabled(false);
            listMap.setLayoutManager(new LinearLayoutManager(activity));
            listMap.getItemAnimator().setChangeDuration(0L);
            listMap.setAdapter(mMapAdapter);
            mMapAdapter.setCheckTechnologies(houseFlowApplyBean.getListMap());
        } else
            listMap.setVisibility(View.GONE);


        if (houseFlowApplyBean.getTechnologyBeans() != null && houseFlowApplyBean.getTechnologyBeans().size() > 0) {
            mTechnologyBeans.setVisibility(View.VISIBLE);
            CheckTechnologyAdapter mTechnologyAdapter = new CheckTechnologyAdapter(activity);
            mTechnologyBeans.setNestedScrollingEnabled(false);
            mTechnologyBeans.setLayoutManager(new LinearLayoutManager(activity));
            mTechnologyBeans.getItemAnimator().setChangeDuration(0L);
            mTechnologyBeans.setAdapter(mTechnologyAdapter);
            mTechnologyAdapter.setCheckTechnologies(houseFlowApplyBean.getTechnologyBeans());
        } else
            mTechnologyBeans.setVisibility(View.GONE);

        if (houseFlowApplyBean.getProductBeans() != null && houseFlowApplyBean.getProductBeans().size() > 0) {
            mProductByHouses.setVisibility(View.VISIBLE);
            MaterialListAdapter materialListAdapter = new MaterialListAdapter(activity);
            mProductByHouses.setNestedScrollingEnabled(false);
            mProductByHouses.setLayoutManager(new LinearLayoutManager(activity));
            mProductByHouses.getItemAnimator().setChangeDuration(0L);
            mProductByHouses.setAdapter(materialListAdapter);
            materialListAdapter.setProducts(houseFlowApplyBean.getProductBeans());
        } else
            mProductByHouses.setVisibility(View.GONE);
        // TextUtils.isEmpty treats null and an empty string alike, so either hides the whole
        // description block.
        if (TextUtils.isEmpty(houseFlowApplyBean.getApplyDec())) {
            layout01.setVisibility(View.GONE);
        } else {
            layout01.setVisibility(View.VISIBLE);
            edit.setText(TextFormatter.parseHtml(houseFlowApplyBean.getApplyDec()));
        }
        // Both handlers receive the dialog built above, so each closes the dialog it belongs to.
        but1.setOnClickListener(view1 -> showCancelConfirm(activity, houseFlowApplyBean, rkDialog, view1));
        but2.setOnClickListener(view1 -> reupload(houseFlowApplyBean, activity, rkDialog, view1));

    }

    /**
     * Asks for confirmation instead of cancelling at once; only the confirm button gets a handler,
     * and the other button is passed null.
     */
    private static void showCancelConfirm(Activity activity, HouseFlowApplyBean houseFlowApplyBean, RKDialog rkDialog, View view1) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        DialogHelper.showTwoButtonMessage(activity,
                "取消后将不再执行，也无法找回\n是否取消？",
                "", "再想想", null, "确定取消",
                view -> confirmCancel(houseFlowApplyBean, rkDialog, view));
    }

    /**
     * Removes the bean from the object returned by CrashApplication.initUikit(), then closes the
     * failure dialog and drops its map entry.
     */
    private static void confirmCancel(HouseFlowApplyBean houseFlowApplyBean, RKDialog rkDialog, View view) {
        CrashApplication.initUikit().removeHouseFlowApply(houseFlowApplyBean);
        rkDialog.dismiss();
        dialogs.remove(houseFlowApplyBean.getHouseFlowId());
    }

    /**
     * Hands the same bean back with addHouseFlowApply, shows a toast that the upload is being
     * retried in the background, then closes the dialog and drops its map entry.
     */
    private static void reupload(HouseFlowApplyBean houseFlowApplyBean, Activity activity, RKDialog rkDialog, View view1) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        CrashApplication.initUikit().addHouseFlowApply(houseFlowApplyBean);
        ToastUtil.show(activity, "正在后台重新上传");
        rkDialog.dismiss();
        dialogs.remove(houseFlowApplyBean.getHouseFlowId());
    }
}
