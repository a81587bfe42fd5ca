/*
 * Shows a two-choice dialog with a "system" row that sets type 1 and a "money" row that sets type
 * 2, and reports the pick through onConfirm. The constructor inflates the layout, wraps it in an
 * RKDialog and wires four click listeners. Each listener first asks ClickUtil.isClickAllowed and
 * does nothing if it refuses. The current choice lives in selectedType, and updateViews repaints
 * both rows from it after every change. A subclass supplies onConfirm, and callers then call show.
 */
package com.soltatro.library.ui.house.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.util.ClickUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;
import com.ruking.frame.library.widget.RKDialog;
import com.ruking.frame.library.widget.RKDialogProfile;

//选择预算计算方式
public abstract class ActuaryDialog {
    private RKDialog dialog;
    /**
     * Current choice: 1 for the system row, 2 for the money row. It starts at 1 and keeps its last
     * value if the same instance is shown again.
     */
    private int selectedType = 1;

    private ImageView systemIcon;
    private TextView systemLabel;

    private ImageView moneyIcon;
    private TextView moneyLabel;

    @SuppressLint("HandlerLeak")
    protected ActuaryDialog(Activity context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_actuary, null);
        systemIcon = (ImageView) view.findViewById(R.id.layout01_image);
        systemLabel = (TextView) view.findViewById(R.id.layout01_tv);
        RKAnimationLinearLayout systemLayout = (RKAnimationLinearLayout) view.findViewById(R.id.layout01);
        moneyIcon = (ImageView) view.findViewById(R.id.layout02_image);
        moneyLabel = (TextView) view.findViewById(R.id.layout02_tv);
        RKAnimationLinearLayout moneyLayout = (RKAnimationLinearLayout) view.findViewById(R.id.layout02);
        RKAnimationButton confirmButton = (RKAnimationButton) view.findViewById(R.id.but);
        ImageView hintView = (ImageView) view.findViewById(R.id.hint);

        dialog = new RKDialog.Builder(context)
                .addProfile(
                        new RKDialogProfile(11380343)
                                .setStrokeWidth(0)
                                .setBackgroundColorRes(R.color.transparent)
                                .setRroundCorner(0)
                )
                .setCustomView(view)
                .build();

        // Paints the default selection (type 1) before the dialog is first shown, so the icon and
        // label fields must already be assigned at this point.
        updateViews();

        systemLayout.setOnClickListener(this::selectSystem);

        moneyLayout.setOnClickListener(this::selectMoney);

        confirmButton.setOnClickListener(this::confirmSelection);

        hintView.setOnClickListener(this::cancel);
    }

    private void selectSystem(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        selectedType = 1;

        updateViews();
    }

    private void selectMoney(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        selectedType = 2;

        updateViews();
    }

    private void confirmSelection(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // The subclass callback runs before the dialog closes and receives whatever type was
        // tapped last, for example 2 after a tap on the money row.
        onConfirm(selectedType);
        dialog.dismiss();
    }

    private void cancel(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Closes without calling onConfirm, so a dismissed dialog reports no choice.
        dialog.dismiss();
    }

    private void updateViews() {
        // Any value other than 1 paints the money row as selected. The chosen row's label gets
        // #333333 and the other row's label gets #666666.
        if (selectedType == 1) {
            systemIcon.setImageResource(R.mipmap.icon_system02);
            systemLabel.setTextColor(Color.parseColor("#333333"));
            moneyIcon.setImageResource(R.mipmap.icon_money_selected01);
            moneyLabel.setTextColor(Color.parseColor("#666666"));
        } else {
            systemIcon.setImageResource(R.mipmap.icon_system01);
            systemLabel.setTextColor(Color.parseColor("#666666"));
            moneyIcon.setImageResource(R.mipmap.icon_money_selected02);
            moneyLabel.setTextColor(Color.parseColor("#333333"));
        }
    }

    public void show() {
        dialog.show();
    }

    /**
     * Receives 1 or 2, the only values the click handlers assign.
     */
    protected abstract void onConfirm(int type);
}
