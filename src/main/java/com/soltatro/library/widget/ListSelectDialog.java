/*
 * Shows a bottom dialog with one wheel listing the given items through the subclass's toLabel. On
 * confirm, the item at the wheel position is passed to onItemSelected. The wheel opens on the
 * middle entry, and the same list object backs both the labels and the confirmed value.
 */
package com.soltatro.library.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.widget.wheelview.WheelView;
import com.soltatro.library.widget.wheelview.adapters.AbstractWheelTextAdapter;
import com.ruking.frame.library.widget.RKDialog;
import com.ruking.frame.library.widget.RKDialogProfile;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class ListSelectDialog<T> {
    private RKDialog dialog;

    @SuppressLint("HandlerLeak")
    protected ListSelectDialog(Activity context, String title, List<T> items){

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select, null);
        final AutoLinearLayout mLayout= view.findViewById(R.id.addlyout);
        final TextView but1= view.findViewById(R.id.but1);
        final TextView but2= view.findViewById(R.id.but2);
        TextView dialogTitle= view.findViewById(R.id.dialog_title);
        if(!TextUtils.isEmpty(title)) {
            dialogTitle.setText(title);
        }
        LinearLayout.LayoutParams mLayoutParam
                = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A weight of 1 lets the single wheel fill the container.
        mLayoutParam.weight=1;
        mLayout.removeAllViews();
        WheelView wheel = new WheelView(context);
        wheel.setLayoutParams(mLayoutParam);
        mLayout.addView(wheel);
        dialog=new RKDialog.Builder(context).addProfile(new RKDialogProfile(11380343)
                .setStrokeWidth(0).setBackgroundColorRes(R.color.white).setRroundCorner(0)).setBottomDisplay(true).setCustomView(view)
                .build();
        wheel.setCyclic(false);
        final ListWheelAdapter adapter = new ListWheelAdapter(context,wheel);
        wheel.setViewAdapter(adapter);
        adapter.setItems(items);
        // Opens in the middle, so for example 5 items start on index 2.
        wheel.setCurrentItem(adapter.getItemsCount()/2,true);

        but1.setText("取消");
        but1.setOnClickListener(this::onCancel);
        but2.setText("完成");
        but2.setOnClickListener(v->onConfirm(items,wheel,v));
    }

    private void onCancel(View v) {
        if(!ClickUtil.isClickAllowed()){
            return;
        }
        dialog.dismiss();
    }

    private void onConfirm(List<T> items,WheelView wheel,View v) {
        if(!ClickUtil.isClickAllowed()){
            return;
        }
        // The list must not be empty here, because the item is read by the wheel's index. The
        // callback runs before the dialog closes.
        onItemSelected(items.get(wheel.getCurrentItem()));
        dialog.dismiss();
    }
    public void show(){
        dialog.show();
    }

    protected abstract void onItemSelected(T item);
    protected abstract String toLabel(T item);


    /**
     * Declared as an inner rather than a static class so that getItemText can call the dialog's
     * toLabel.
     */
    private class ListWheelAdapter extends AbstractWheelTextAdapter {
        private WheelView wheel;
        private List<T> items;

        ListWheelAdapter(Activity context, WheelView wheel) {
            super(context);
            this.context = context;
            this.wheel = wheel;
            this.items = new ArrayList<>();
        }

        /**
         * Keeps the caller's list by reference, the same list onConfirm reads from.
         */
        public void setItems(List<T> items) {
            this.items = items;
            wheel.setViewAdapter(this);
        }

        @Override
        protected CharSequence getItemText(int index) {
            return toLabel(items.get(index));
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }
    }
}
