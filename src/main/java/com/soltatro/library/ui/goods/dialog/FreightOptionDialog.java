/*
 * Shows a bottom dialog with the freight rule explanation and a list of freight options taken from
 * a GoodsActuarialBean, preselecting the bean's default option. The dialog appears as soon as the
 * constructor runs, and the class keeps no fields, so everything the handlers need is captured
 * from the constructor. Tapping the message opens the freight agreement page. Confirming passes
 * the adapter's selected option to onOptionSelected only when mode is 1, then closes the dialog.
 */
package com.soltatro.library.ui.goods.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.FreightOptionBean;
import com.soltatro.library.bean.GoodsActuarialBean;
import com.soltatro.library.net.api.WebUrls;
import com.soltatro.library.ui.goods.adapter.FreightOptionAdapter;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.widget.CenteredImageSpan;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.widget.RKDialog;
import com.ruking.frame.library.widget.RKDialogProfile;
import com.zhy.autolayout.AutoRecyclerView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.Map;

public class FreightOptionDialog {

    @SuppressLint("HandlerLeak")
    public FreightOptionDialog(Activity activity, GoodsActuarialBean actuarialBean, String titleName, int mode) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_freightoption, null);
        AutoRecyclerView dataList = (AutoRecyclerView) contentView.findViewById(R.id.data_list);
        TextView nameLabel = (TextView) contentView.findViewById(R.id.titleName);
        TextView msgLabel = (TextView) contentView.findViewById(R.id.dialog_message);
        RKAnimationButton okButton = (RKAnimationButton) contentView.findViewById(R.id.but);

        nameLabel.setText(titleName);
        dataList.setLayoutManager(new LinearLayoutManager(activity));
        dataList.setNestedScrollingEnabled(false);
        dataList.getItemAnimator().setChangeDuration(0);
        FreightOptionAdapter freightOptionAdapter = new FreightOptionAdapter(activity, mode);
        dataList.setAdapter(freightOptionAdapter);

        // The tab and the trailing '@' give the icon a place to sit. The span covers only the last
        // character, from length - 1 to length, so the '@' is drawn as the question icon. For
        // example, an explanation "abc" gives a length of 5 and a span from 4 to 5.
        SpannableString spannableString = new SpannableString(actuarialBean.getFreightRuleExplain() + "\t@");
        Drawable whatIcon = activity.getResources()
                .getDrawable(R.mipmap.icon_question);
        // The icon is a square, 26 units on each side, scaled by AutoUtils so it keeps its
        // proportion on different screens.
        whatIcon.setBounds(0, 0, AutoUtils.getPercentHeightSize(26), AutoUtils.getPercentHeightSize(26));
        spannableString.setSpan(new CenteredImageSpan(whatIcon), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msgLabel.setText(spannableString);
        msgLabel.setOnClickListener((v) -> openFreightAgreement(activity, v));
        // The adapter receives the full option list together with the default option, so the list
        // opens with that option already selected.
        freightOptionAdapter.setData(actuarialBean.getFreightOption(), actuarialBean.getFreightOptionDefault());

        RKDialog dialog = new RKDialog.Builder(activity)
                .addProfile(new RKDialogProfile(0xada677)
                        .setStrokeWidth(0)
                        .setRroundCorner(0)
                        .setRoundCornerTopRight(20)
                        .setRoundCornerTopLeft(20))
                .setBottomDisplay(true)
                .setAllowPopAoftKey(true)
                .setCustomView(contentView)
                .show();

        // This listener is attached after show() because it needs the dialog reference returned by
        // the builder.
        okButton.setOnClickListener((v) -> onConfirmClick(mode, freightOptionAdapter, dialog, v));
    }

    private static void openFreightAgreement(Activity activity, View view) {
        Map<String, Object> params = new HashMap<>();
        params.put("title", "运费说明");
        WebUrls.openPageWithParams(activity, "#/agreement?title= &type=10", params);
    }

    private void onConfirmClick(int mode, FreightOptionAdapter adapter, RKDialog dialog, View view) {
        if (!ClickUtil.isClickAllowed()) return;

        // In any other mode, confirm closes the dialog without reporting a selection.
        if (mode == 1) {
            FreightOptionBean freightOptionBean = adapter.getSelectedOption();
            onOptionSelected(freightOptionBean);
        }
        dialog.dismiss();
    }

    /**
     * Empty by default. Subclasses override it to receive the option that was selected when
     * confirm was tapped in mode 1.
     */
    protected void onOptionSelected(FreightOptionBean freightOptionBean) {}
}
