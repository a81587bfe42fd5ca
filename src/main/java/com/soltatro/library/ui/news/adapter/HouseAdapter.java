/*
 * Lists houses as item_friends_house rows, each showing the house name with a trailing "复制" (copy)
 * tag and a state label. Tapping the name copies the house name to the system clipboard and shows
 * a "复制成功" toast. setHouses replaces the list and refreshes every row.
 */
package com.soltatro.library.ui.news.adapter;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.HouseBean;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.widget.view.TagTextView;
import com.ruking.frame.library.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

//好友的房子列表
public class HouseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<HouseBean> houses;

    public HouseAdapter(@NonNull Context context) {
        this.context = context;
        houses = new ArrayList<>();
    }

    public void setHouses(@NonNull List<HouseBean> houses) {
        // Keeps the caller's list itself rather than a copy.
        this.houses = houses;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_friends_house, parent, false);
        return new HouseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        HouseViewHolder holder = (HouseViewHolder) holder1;
        HouseBean bean = houses.get(position);

        // Rebuilt on every bind and holds only the "复制" tag, which setTextWithTags places with the
        // house name.
        List<TagTextView.TagItem> copyTag = new ArrayList<>();
        copyTag.add(new TagTextView.TagItem("复制", Color.parseColor("#FFFFFF"), Color.parseColor("#333333"), 2, Color.parseColor("#DDDDDD"), 1));
        holder.nameTag.setTextWithTags(bean.getHouseName(), copyTag);
        // The whole name view is the click target, so a tap anywhere on the name copies it, not
        // only a tap on the tag.
        holder.nameTag.setOnClickListener(view -> copyHouseName(bean, view));

        holder.stateView.setText(bean.getStateName());
    }

    private void copyHouseName(HouseBean bean, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Uses the android.content ClipboardManager, whose setText puts the name on the clipboard
        // as plain text.
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setText(bean.getHouseName());
        // Runs only after the copy, so the toast appears only when the click was allowed.
        ToastUtil.show(context, "复制成功");
    }


    @Override
    public int getItemCount() {
        return houses.size();
    }

    private static class HouseViewHolder extends RecyclerView.ViewHolder {

        private com.soltatro.library.widget.view.TagTextView nameTag;
        private TextView stateView;

        @SuppressLint("CutPasteId")
        HouseViewHolder(View itemView) {
            super(itemView);

            nameTag = (TagTextView) itemView.findViewById(R.id.item_name);
            stateView = (TextView) itemView.findViewById(R.id.item_but);
        }
    }
}
