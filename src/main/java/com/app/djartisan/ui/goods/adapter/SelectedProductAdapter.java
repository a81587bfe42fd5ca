/*
 * Shows only the products currently chosen in a ProductCartAdapter and edits that adapter's
 * selection map directly. refresh copies the map's values into selectedList. Rows are filled with
 * the cart adapter's bindItem and looked up with the same three-part key. Each amount change
 * updates the shared map, then makes the cart adapter rebind and report its new count, so both
 * lists agree. Changes made in the cart list reach this list only when refresh is called again.
 */
package com.app.djartisan.ui.goods.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.djartisan.R;
import com.soltatro.library.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectedProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ProductCartAdapter productAdapter;

    private Context context;

    private List<ProductBean> selectedList;

    public SelectedProductAdapter(@NonNull Context context, ProductCartAdapter productAdapter) {
        this.context = context;
        this.productAdapter = productAdapter;
        this.selectedList = new ArrayList<>();
    }

    public void refresh() {
        // Takes a snapshot of the shared map in HashMap iteration order; later changes to the map
        // don't show until the next refresh.
        selectedList.clear();
        for (Map.Entry<String, ProductBean> map : productAdapter.getSelectedMap().entrySet()) {
            selectedList.add(map.getValue());
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_inventorymaterial, parent, false);
        // Uses the cart adapter's layout and holder type, because bindItem and the amount handling
        // below rely on ProductViewHolder.
        return new ProductCartAdapter.ProductViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ProductCartAdapter.ProductViewHolder viewHolder = (ProductCartAdapter.ProductViewHolder) holder;
        final ProductBean bean = selectedList.get(position);

        // 绑定每个商品
        productAdapter.bindItem(viewHolder, bean);

        ProductBean product = productAdapter.getSelectedMap().get(bean.getGoodsSn() + bean.getOrderItemId() + bean.getOrderSplitItemId());
        if (product != null) {
            viewHolder.amountView.setText(product.getReturnCount());
        } else {
            viewHolder.amountView.setText(0.0);
        }

        viewHolder.amountView.setOnAmountChangeListener((view, amount) -> {
            ProductBean item = bean;
            // At zero the product leaves both the shared map and this list, and this list rebinds
            // at once so the row disappears.
            if (amount == 0) {
                productAdapter.getSelectedMap().remove(item.getGoodsSn() + item.getOrderItemId() + item.getOrderSplitItemId());
                selectedList.remove(item);
                notifyDataSetChanged();
            } else {
                ProductBean p = productAdapter.getSelectedMap().get(item.getGoodsSn() + item.getOrderItemId() + item.getOrderSplitItemId());
                // Only the map entry is updated here; selectedList keeps the same bean, and
                // onCartChanged is not called on this path.
                if (p == null) {
                    p = item;
                }
                p.setReturnCount(amount);
                productAdapter.getSelectedMap().put(p.getGoodsSn() + p.getOrderItemId() + p.getOrderSplitItemId(), p);
            }
            // The cart list rebinds so its amounts match, and its count callback receives the new
            // map size.
            productAdapter.notifyDataSetChanged();
            productAdapter.onSelectionCountChanged(productAdapter.getSelectedMap().size());
        });
    }

    @Override
    public int getItemCount() {
        return selectedList.size();
    }
}
