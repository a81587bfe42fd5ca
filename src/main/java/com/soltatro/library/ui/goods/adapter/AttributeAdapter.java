/*
 * Lists product spec groups, one row per GoodsSkuSpecsValueRelaBean, and each row holds a
 * two-column grid of that group's values run by a nested SpecsValueAdapter. This outer adapter
 * owns the selection as a list of maps keyed by specsId, specsValueId and specsValueName. The
 * nested adapters read it through isSelected and change it through toggleSelected. After a toggle
 * the nested adapter refreshes this outer adapter, which rebinds every row and so redraws the
 * state of every value.
 */
package com.soltatro.library.ui.goods.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.GoodsSkuSpecsValueRelaBean;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品规格
 */
public class AttributeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<GoodsSkuSpecsValueRelaBean> attributes;
    /**
     * Each map must hold all three keys with non-null values, because matching calls equals on
     * each lookup.
     */
    private List<Map<String, String>> selected;

    /**
     * @param selected 键：specsId、specsValueId、specsValueName
     */
    public AttributeAdapter(@NonNull Context context, @NonNull List<GoodsSkuSpecsValueRelaBean> attributes, List<Map<String, String>> selected) {
        this.context = context;
        this.attributes = attributes;
        // Copies the incoming entries into a new list, so toggles do not change the caller's list,
        // though the maps themselves are shared. A null selected argument makes addAll throw.
        this.selected = new ArrayList<>();
        this.selected.addAll(selected);
    }

    /**
     * @return 键：specsId、specsValueId、specsValueName
     */
    public List<Map<String, String>> getSelected() {
        // Returns the live internal list, not a copy.
        return selected;
    }

    /**
     * A value counts as selected only if one map matches its name, its value id and the parent
     * group's specsId.
     */
    boolean isSelected(GoodsSkuSpecsValueRelaBean spec, GoodsSkuSpecsValueRelaBean specsValue) {
        for (Map<String, String> map : selected) {
            if (map.get("specsValueName").equals(specsValue.getSpecsValueName())
                    && map.get("specsValueId").equals(specsValue.getSpecsValueId())
                    && map.get("specsId").equals(spec.getSpecsId())) {
                return true;
            }
        }
        return false;
    }

    void toggleSelected(GoodsSkuSpecsValueRelaBean spec, GoodsSkuSpecsValueRelaBean specsValue) {
        for (Map<String, String> map : selected) {
            if (map.get("specsValueName").equals(specsValue.getSpecsValueName())
                    && map.get("specsValueId").equals(specsValue.getSpecsValueId())
                    && map.get("specsId").equals(spec.getSpecsId())) {
                // Removing inside the for-each works only because the method returns at once;
                // going on with the loop would throw ConcurrentModificationException.
                selected.remove(map);
                return;
            }
        }
        // When nothing matches, a new entry is added without removing other values of the same
        // group, so one group can hold several selected values.
        Map<String, String> map = new HashMap<>();
        map.put("specsId", spec.getSpecsId());
        map.put("specsValueId", specsValue.getSpecsValueId());
        map.put("specsValueName", specsValue.getSpecsValueName());
        selected.add(map);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_category_attribute, parent, false);
        return new AttributeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AttributeHolder attributeHolder = (AttributeHolder) holder;
        GoodsSkuSpecsValueRelaBean attribute = attributes.get(position);

        attributeHolder.titleView.setText(attribute.getSpecsName());
        // Passes the nested adapter this adapter, the group's values and the group itself; the
        // group becomes the spec used by isSelected and toggleSelected.
        attributeHolder.specsAdapter.setData(this, attribute.getSpecsValueList(), attribute);
    }

    @Override
    public int getItemCount() {
        return attributes.size();
    }

private static class AttributeHolder extends RecyclerView.ViewHolder {
    private TextView titleView;
    private SpecsValueAdapter specsAdapter;

    @SuppressLint("CutPasteId")
    AttributeHolder(View view) {
        super(view);
        AutoRecyclerView attributeView = (AutoRecyclerView) view.findViewById(R.id.addlyout);
        titleView = (TextView) view.findViewById(R.id.title);

        specsAdapter = new SpecsValueAdapter(view.getContext());
        // Nested scrolling is turned off so the inner grid lays out fully inside the outer list
        // instead of scrolling on its own.
        attributeView.setNestedScrollingEnabled(false);
        attributeView.setLayoutManager(new GridLayoutManager(view.getContext(), 2));
        attributeView.getItemAnimator().setChangeDuration(0);
        attributeView.setAdapter(specsAdapter);
    }
}
}
