/*
 * Groups the confirmation by shop. Each row shows the shop's logo and name, a nested
 * ConfirmGoodsAdapter list of that shop's goods and, when the shop has freight options, the
 * currently chosen option. Binding fills in the first option as the default when none is set, and
 * this writes into the bean itself. Tapping the freight row opens FreightOptionDialog, whose
 * selection is stored back into the same bean before the list rebinds. getDefaultFreightOptions
 * then reads the stored choices.
 */
package com.app.djartisan.ui.goods.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.djartisan.R;
import com.soltatro.library.bean.FreightOptionBean;
import com.soltatro.library.bean.GoodsActuarialBean;
import com.soltatro.library.ui.goods.dialog.FreightOptionDialog;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.TextFormatter;
import com.ralneno.util.ImageLoader;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 按店铺分组的要货确认适配器，含运费选项
 */
public class FreightOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The beans in this list are also mutable state: binding and the dialog write the chosen
     * freight option into them.
     */
    private List<GoodsActuarialBean> actuarials;
    private Context context;

    public FreightOptionAdapter(@NonNull Context context) {
        this.context = context;
        actuarials = new ArrayList<>();
    }

    /**
     * A null argument becomes an empty list. The caller's list is kept without copying it.
     */
    public void setActuarials(@NonNull List<GoodsActuarialBean> actuarials) {
        if (actuarials == null) {
            actuarials = new ArrayList<>();
        }
        this.actuarials = actuarials;
        notifyDataSetChanged();
    }

    /**
     * Returns one chosen option per shop, in list order, and skips shops that have none. Defaults
     * are filled in only during binding, so a shop whose row has not yet been bound adds nothing
     * here, even when it has options.
     */
    public List<FreightOptionBean> getDefaultFreightOptions() {
        List<FreightOptionBean> freightOptions = new ArrayList<>();
        for (GoodsActuarialBean actuarial : this.actuarials) {
            if (actuarial.getFreightOptionDefault() != null) {
                freightOptions.add(actuarial.getFreightOptionDefault());
            }
        }
        return freightOptions;
    }

    @Override
    public int getItemCount() {
        return actuarials.size();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_requiregoodsconfirm01, parent, false);
        RecyclerView.ViewHolder holder = new StorefrontViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StorefrontViewHolder storefrontHolder = (StorefrontViewHolder) holder;
        GoodsActuarialBean actuarial = actuarials.get(position);

        ImageLoader.loadImage(context, actuarial.getShopLogo(), storefrontHolder.shopLogo,
                R.mipmap.icon_md);
        storefrontHolder.shopName.setText(actuarial.getShopName());
        // The holder's nested adapter is reused, and its contents are swapped for this shop's
        // goods. ConfirmGoodsAdapter.setGoods turns null into an empty list.
        storefrontHolder.freightAdapter.setGoods(actuarial.getGoodsDTO());
        // A null or empty option list hides the whole freight row. In that case no click listener
        // is set on this bind.
        if (actuarial.getFreightOption() == null || actuarial.getFreightOption().size() <= 0) {
            // 没有运费选项时隐藏
            storefrontHolder.freightLayout.setVisibility(View.GONE);
        } else {
            storefrontHolder.freightLayout.setVisibility(View.VISIBLE);
            // Storing the first option in the bean makes it the shop's choice, both for
            // getDefaultFreightOptions and for later binds.
            if (actuarial.getFreightOptionDefault() == null) {
                actuarial.setFreightOptionDefault(actuarial.getFreightOption().get(0));
            }
            // An option of type 1 shows a free-count label. Any other type shows its giveOnceFee
            // formatted as a price.
            storefrontHolder.freightText.setText(actuarial.getFreightOptionDefault().getType() == 1 ? "免费次数" :
                    TextFormatter.formatPrice(actuarial.getFreightOptionDefault().getGiveOnceFee()));
            storefrontHolder.freightLayout.setOnClickListener(view -> showFreightDialog(actuarial, view));
        }
    }

    private void showFreightDialog(GoodsActuarialBean actuarial, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Only the dialog's constructor is called here. The anonymous subclass supplies
        // onOptionSelected, which receives the user's pick.
        new FreightOptionDialog((Activity) context, actuarial, "运费详情", 1) {
            @Override
            protected void onOptionSelected(FreightOptionBean option) {
                actuarial.setFreightOptionDefault(option);
                // The whole list rebinds because the adapter does not track which position the
                // dialog came from. The rebind shows the newly stored option.
                FreightOptionAdapter.this.notifyDataSetChanged();
            }
        };
    }

    private static class StorefrontViewHolder extends RecyclerView.ViewHolder {
        private ImageView shopLogo;
        private TextView shopName;
        private TextView freightText;
        private AutoLinearLayout freightLayout;

        /**
         * Each holder has one nested adapter, created once in the constructor and given new goods
         * on every bind.
         */
        private ConfirmGoodsAdapter freightAdapter;

        @SuppressLint("CutPasteId")
        StorefrontViewHolder(View itemView) {
            super(itemView);
            shopLogo = itemView.findViewById(R.id.storefrontIcon);
            shopName = itemView.findViewById(R.id.storefrontName);
            AutoRecyclerView autoRecyclerView = itemView.findViewById(R.id.autoRecyclerView);
            freightText = itemView.findViewById(R.id.freightOption);
            freightLayout = itemView.findViewById(R.id.freightOptionLayout);

            freightAdapter = new ConfirmGoodsAdapter(itemView.getContext());
            // With nested scrolling off, the inner list does not scroll on its own inside the
            // outer list. A change duration of zero makes change animations in the inner list
            // instant.
            autoRecyclerView.setNestedScrollingEnabled(false);
            autoRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            autoRecyclerView.getItemAnimator().setChangeDuration(0);
            autoRecyclerView.setAdapter(freightAdapter);
        }
    }

}
