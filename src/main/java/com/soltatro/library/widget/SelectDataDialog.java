/*
 * Shows a bottom dialog of cascading wheels over a tree of SelectDataBean.DatasBean items, where
 * each column lists the children of the item selected in the column to its left. addColumn builds
 * the columns once, in the constructor, following the middle item of each level until an item has
 * no children. When a wheel stops, a delayed Handler refills the columns to its right. Confirming
 * reports the selected id and name of each column to onSelected as a JSON array string.
 */
package com.soltatro.library.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.SelectDataBean;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.widget.wheelview.OnWheelScrollListener;
import com.soltatro.library.widget.wheelview.WheelView;
import com.soltatro.library.widget.wheelview.adapters.AbstractWheelTextAdapter;
import com.ruking.frame.library.widget.RKDialog;
import com.ruking.frame.library.widget.RKDialogProfile;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SelectDataDialog {
    private RKDialog dialog;
    /**
     * Count of the column indexes addColumn has reached. It can exceed the number of built
     * columns, because addColumn sets it before it may return early.
     */
    private int columnCount =0;


    /**
     * Adapters keyed by column index from 0; a missing key marks the end of the columns.
     */
    private Map<Integer,ColumnAdapter> adapters = new HashMap<>();


    @SuppressLint({"HandlerLeak", "UseSparseArrays"})
    protected SelectDataDialog(Activity context, String title, List<SelectDataBean.DatasBean> datas){

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select, null);
        final AutoLinearLayout mLayout=  view.findViewById(R.id.addlyout);
        final TextView but1= view.findViewById(R.id.but1);
        final TextView but2= view.findViewById(R.id.but2);
        TextView dialogTitle= view.findViewById(R.id.dialog_title);
        if(!TextUtils.isEmpty(title)) {
            dialogTitle.setText(title);
        }
        dialog=new RKDialog.Builder(context).addProfile(new RKDialogProfile(11380343)
                .setStrokeWidth(0).setBackgroundColorRes(R.color.white).setRroundCorner(0)).setBottomDisplay(true).setCustomView(view)
                .build();
        but1.setText("取消");
        but1.setOnClickListener(this::onCancel);
        but2.setText("完成");
        but2.setOnClickListener(this::onConfirm);
        LinearLayout.LayoutParams mLayoutParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        mLayoutParam.weight=1;
        mLayout.removeAllViews();
        // Builds the first column from datas and, recursively, every column after it.
        addColumn(context, mLayout, mLayoutParam, datas,0);
    }

    private void onCancel(View v) {
        if(!ClickUtil.isClickAllowed()){
            return;
        }
        dialog.dismiss();
    }

    private void onConfirm(View view) {
        if(!ClickUtil.isClickAllowed()){
            return;
        }
        JSONArray a = new JSONArray();
        // Walks the columns left to right and skips any index without an adapter, giving one {id,
        // name} object per built column. If datas was null, no column is built and "[]" is
        // reported.
        for (int i=0;i<columnCount;i++){
            JSONObject o=new JSONObject();
            ColumnAdapter ad=adapters.get(i);
            if(ad==null){
                continue;
            }
            SelectDataBean.DatasBean d = ad.getSelectedItem();
            try {
                o.put("id",d.getId());
                o.put("name",d.getName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            a.put(o);
        }
        // The callback runs before the dialog closes.
        onSelected(a.toString());
        dialog.dismiss();
    }

    public void show(){
        dialog.show();
    }

    protected abstract void onSelected(String select);


    private void addColumn(final Activity context, AutoLinearLayout mLayout, LinearLayout.LayoutParams mLayoutParam,
                           List<SelectDataBean.DatasBean> datas,final int index) {
        // Set before the early returns below, so it may count one index that never gets a wheel.
        columnCount = index+1;
        WheelView wheel=new WheelView(context);
        // The view id is the column index.
        wheel.setId(index);
        wheel.setLayoutParams(mLayoutParam);
        wheel.setCyclic(false);
        final ColumnAdapter adapter = new ColumnAdapter(context,wheel);
        wheel.setViewAdapter(adapter);
        // datas is given only for the first column. Later columns take the children of the
        // previous column's selected item, and no column is added when that item has no children.
        if(datas!=null) {
            adapter.setItems(datas);
        }else{
            final ColumnAdapter o = adapters.get(index - 1);
            if(o==null){
                return;
            }
            SelectDataBean.DatasBean selectedItem = o.getSelectedItem();
            if(selectedItem.getDatas()!=null&&selectedItem.getDatas().size()>0){
                adapter.setItems(selectedItem.getDatas());
            }else{
                return;
            }

        }
        // Registered only after items are set, and before the wheel joins the layout.
        adapters.put(index,adapter);
        // refills each following column with the children of the item selected in the one before it
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ColumnAdapter prev = adapter;
                // Walks right from the scrolled column and stops at the first index without an
                // adapter, or at a selected item without children. In the second case the columns
                // further right keep their old items, since no column is added or removed after
                // construction.
                for (int i = index + 1; ; i++) {
                final ColumnAdapter a = adapters.get(i);
                if(a==null){
                    return;
                }
                SelectDataBean.DatasBean selectedItem = prev.getSelectedItem();
                if(selectedItem.getDatas()!=null&&selectedItem.getDatas().size()>0){
                    a.setItems(selectedItem.getDatas());
                }else{
                    return;
                }
                prev = a;
                }
            }
        };
        wheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheelView) {

            }

            @Override
            public void onScrollingFinished(WheelView wheelView) {
                // Dropping the pending message first means only the last of several quick stops
                // triggers a refill, 300 ms after that stop.
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1,300);
            }
        });
        // Opens on the middle item, so for example 4 items start on index 2. That item decides
        // whether a next column is built.
        wheel.setCurrentItem(adapter.getItemsCount()/2,true);
        mLayout.addView(wheel);
        SelectDataBean.DatasBean selectedItem = adapter.getSelectedItem();
        if(selectedItem.getDatas()!=null&&selectedItem.getDatas().size()>0) {
            addColumn(context, mLayout, mLayoutParam, null,index + 1);
        }
    }

    /**
     * Adapter for one column: labels are the items' names, and the selected item is read from the
     * wheel's position.
     */
    private static class ColumnAdapter extends AbstractWheelTextAdapter {
        private WheelView wheel;
        private List<SelectDataBean.DatasBean> items;

        ColumnAdapter(Activity context, WheelView wheel) {
            super(context);
            this.wheel = wheel;
            this.items = new ArrayList<>();
        }

        public void setItems(List<SelectDataBean.DatasBean> items) {
            this.items = items;
            wheel.setViewAdapter(this);
            if(wheel.getCurrentItem()>=items.size()){
                wheel.setCurrentItem(items.size()-1,true);
            }
        }

        /**
         * Returns a fresh empty bean when the wheel's index is past the list, so callers still get
         * an object to read.
         */
        public SelectDataBean.DatasBean getSelectedItem(){
            if(items==null||wheel.getCurrentItem()>=items.size()){
                return new SelectDataBean.DatasBean();
            }
            return items.get(wheel.getCurrentItem());
        }

        @Override
        protected CharSequence getItemText(int index) {
            return items.get(index).getName();
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }
    }
}
