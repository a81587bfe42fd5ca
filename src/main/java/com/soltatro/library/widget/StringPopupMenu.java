/*
 * Shows a popup list of strings beside an anchor view as soon as a subclass is constructed. It
 * passes a tapped string and its index to onItemClick and then dismisses the popup. The structure
 * matches the generic popup menu, but rows show plain text from the pop_item layout and are 80
 * scaled units tall. The orientLocation argument selects one of four placements. The anchor's
 * window y, compared with half the screen height, chooses the vertical gravity and the sign of the
 * vertical offset.
 */
package com.soltatro.library.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.widget.view.CustomPopupWindow;
import com.ruking.frame.library.utils.RKWindowUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 通过字符列表的 PopupMenu
 */
@SuppressLint("InflateParams")
public abstract class StringPopupMenu {
    private CustomPopupWindow popup;

    protected abstract void onItemClick(String text, int position);

    protected StringPopupMenu(Activity activity, List<String> items, View view, int orientLocation) {
        // Height is the per-row size times the item count; for example, three strings give 240
        // scaled units, and an empty list gives zero.
        popup = new CustomPopupWindow(activity, R.layout.pop_windows,
                AutoUtils.getPercentWidthSize(280), AutoUtils.getPercentWidthSize(80) * items.size()) {
            @Override
            protected void initView() {
                View contentView = getContentView();
                ListView lv_popview_show = contentView.findViewById(R.id.lv_popview_show);
                lv_popview_show.setAdapter(new MenuAdapter(items, context));//你的列表Adapter
            }

            @Override
            protected void initData() {

            }
        };

        int[] location = new int[2];
        view.getLocationInWindow(location);
        int y = location[1];
        // Holds half the screen height, the line between upper and lower anchors.
        int screenHeight = RKWindowUtil.getScreenHeight(activity) / 2;
        CustomPopupWindow.PopupStyle popupStyle = new CustomPopupWindow.PopupStyle(0X81);
        // Placement 0 shows with no offset. Placements 1 and 2 offset horizontally by minus or
        // plus a third of the anchor width, and any other value keeps the horizontal offset at 0.
        // All placements but 0 offset vertically by half the anchor height; for example, -30 for a
        // 60-high anchor in the upper half.
        if (orientLocation == 0) {
            popupStyle.setHorizontalGravity(0x100);
            popupStyle.setVerticalGravity(0x80);
            popup.show(view, popupStyle, 0, 0);
        } else if (orientLocation == 1) {
            popupStyle.setHorizontalGravity(0x40);
            popupStyle.setVerticalGravity(y > screenHeight ? 0x20 : 0x80);
            popup.show(view, popupStyle, -view.getWidth() / 3, (y > screenHeight ? view.getHeight() : -view.getHeight()) / 2);
        } else if (orientLocation == 2) {
            popupStyle.setHorizontalGravity(0x10);
            popupStyle.setVerticalGravity(y > screenHeight ? 0x20 : 0x80);
            popup.show(view, popupStyle, view.getWidth() / 3, (y > screenHeight ? view.getHeight() : -view.getHeight()) / 2);
        } else {
            popupStyle.setHorizontalGravity(0x100);
            popupStyle.setVerticalGravity(y > screenHeight ? 0x20 : 0x80);
            popup.show(view, popupStyle, 0, (y > screenHeight ? view.getHeight() : -view.getHeight()) / 2);
        }
    }

    private class MenuAdapter extends BaseAdapter {

        List<String> items;
        Context context;

        MenuAdapter(List<String> items, Context context) {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row inflates pop_item and stores its ViewHolder as the tag; a recycled row
            // reuses that holder.
            if (convertView == null) {//定义一个viewholder作为listview每个item的对象
                convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.pop_item, null);// 引用你的自定义的Item视图 pop_item
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            String bigdata = items.get(position);
            viewHolder.name.setText(bigdata);
            // Rebinding the listener each time keeps a recycled row tied to its current string and
            // position.
            viewHolder.layout.setOnClickListener(v -> onItemClicked(bigdata, position, v));
            return convertView;
        }

        private class ViewHolder {
            View layout;
            TextView name;

            ViewHolder(View view) {
                this.layout = view.findViewById(R.id.ll_popview_scan);
                this.name = view.findViewById(R.id.tv_popview_name);
            }
        }

        private void onItemClicked(String object, int position, View view) {
            // The callback runs before dismissal, and no click throttling applies on this path.
            onItemClick(object, position);
            popup.getPopupWindow().dismiss();
        }
    }
}
