/*
 * Shows an expandable list of parent store categories, and each row owns a nested two-column grid
 * of its sub-categories. The open state lives on each CategoryBean, so tapping a row flips it and
 * rebinds the whole list. A bound open row hands its sub-category list to the holder's
 * StoreCategoryAdapter. The store id given here is passed to every nested adapter for its goods
 * queries.
 */
package com.soltatro.library.ui.store.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.CategoryBean;
import com.soltatro.library.util.ClickUtil;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class StoreClassifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private String storeId;

    public StoreClassifyAdapter(@NonNull Context context,String storeId) {
        this.context = context;
        this.storeId=storeId;
        categories = new ArrayList<>();
    }

    private List<CategoryBean> categories;

    public void setCategories(@NonNull List<CategoryBean> categories) {
        // Holds the caller's list directly; opening or closing a row changes its beans in place.
        this.categories = categories;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_storeclassify01, parent, false);
        return new StoreClassifyAdapter.ClassifyHolder(itemView,storeId);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StoreClassifyAdapter.ClassifyHolder classifyHolder = (StoreClassifyAdapter.ClassifyHolder) holder;
        final CategoryBean categoryBean = categories.get(position);
        classifyHolder.nameText.setText(categoryBean.getCategoryParentName());
        // Open rows show the expanded arrow and give the inner grid this bean's sub-categories;
        // closed rows only hide the grid, which keeps its old data until the row is opened again.
        if (categoryBean.isOpen()) {
            classifyHolder.arrowIcon.setImageResource(R.mipmap.message03);
            classifyHolder.subRecyclerView.setVisibility(View.VISIBLE);
            classifyHolder.subAdapter.setCategories(categoryBean.getCategoryInfoList());

        } else {
            classifyHolder.subRecyclerView.setVisibility(View.GONE);
            classifyHolder.arrowIcon.setImageResource(R.mipmap.message02);
        }
        // Only the final row shows the bottom line; with 3 categories only position 2 does. Both
        // branches set it because holders are recycled.
        if(position==categories.size()-1){
            classifyHolder.bottomLine.setVisibility(View.VISIBLE);
        }else{
            classifyHolder.bottomLine.setVisibility(View.GONE);
        }
        classifyHolder.itemLayout.setOnClickListener(v -> onCategoryClick(categoryBean, v));
    }

    /**
     *开启关掉
     */
    private void onCategoryClick(CategoryBean categoryBean, View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Flipping the flag on the bean and calling notifyDataSetChanged rebinds every row, and
        // that rebind is what applies the new open state.
        categoryBean.setOpen(!categoryBean.isOpen());
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    private static class ClassifyHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private ImageView arrowIcon;
        private AutoLinearLayout itemLayout;
        private AutoRecyclerView subRecyclerView;
        private StoreCategoryAdapter subAdapter;
        private View bottomLine;

        @SuppressLint("CutPasteId")
        ClassifyHolder(View itemView,String storeId) {
            super(itemView);
            nameText = itemView.findViewById(R.id.item_name);
            arrowIcon = itemView.findViewById(R.id.item_up);
            itemLayout = itemView.findViewById(R.id.layout);
            subRecyclerView = itemView.findViewById(R.id.data_listview);
            bottomLine = itemView.findViewById(R.id.bottom_line);
            // Each holder builds its own inner adapter once, tied to the store id; later binds
            // only swap its data.
            subAdapter = new StoreCategoryAdapter(itemView.getContext(),storeId);
            // The inner grid does not scroll on its own, so scrolling stays with the outer list.
            subRecyclerView.setNestedScrollingEnabled(false);
            subRecyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2));

            // With a change duration of 0, inner rows rebound after a toggle appear without a
            // fade.
            subRecyclerView.getItemAnimator().setChangeDuration(0);
            subRecyclerView.setAdapter(subAdapter);
        }
    }
}
