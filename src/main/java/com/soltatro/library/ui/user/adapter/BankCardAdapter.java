/*
 * Lists the user's bound bank cards, each row showing the bank image, card name and a masked
 * number. A tap on a row passes through the ClickUtil check and then opens BankCardActivity with
 * the whole card serialized as JSON. The adapter's context must be an Activity, because
 * openBankCard casts it to one.
 */
package com.soltatro.library.ui.user.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.BankCardBean;
import com.soltatro.library.ui.user.activity.BankCardActivity;
import com.soltatro.library.util.ClickUtil;
import com.google.gson.Gson;
import com.ralneno.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 已绑定银行卡列表，点击进入银行卡详情（解绑）
 */
public class BankCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<BankCardBean> bankCards;

    public BankCardAdapter(@NonNull Context context) {
        this.context = context;
        this.bankCards = new ArrayList<>();
    }

    /**
     * The list must not be null, because getItemCount calls size() on it directly. The list is
     * kept by reference rather than copied.
     */
    public void setBankCards(@NonNull List<BankCardBean> bankCards) {
        this.bankCards = bankCards;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_bankcardlist, viewGroup, false);
        return new BankCardViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        BankCardViewHolder holder = (BankCardViewHolder) viewHolder;
        final BankCardBean bean = bankCards.get(i);
        ImageLoader.loadImage(context, bean.getBankCardImage(), holder.bankCardImage);
        holder.bankCardName.setText(bean.getBankCardName());
        // Only the last four digits are shown, as on the card detail screen.
        if (!TextUtils.isEmpty(bean.getBankCardNumber()) && bean.getBankCardNumber().length() >= 4) {
            // For example, "6222021234567890" has length 16, so substring(12) gives "7890" and the
            // row shows "**** **** **** 7890".
            holder.bankCardNumber.setText("**** **** **** " + bean.getBankCardNumber().substring(bean.getBankCardNumber().length() - 4));
        } else {
            // Empty numbers, or numbers shorter than four digits, show nothing. Setting "" also
            // clears the text a recycled row still carries from its last card.
            holder.bankCardNumber.setText("");
        }
        // The final bean is captured, so a tap opens the card bound at this moment. Rebinding the
        // row replaces the listener.
        holder.layout.setOnClickListener(v -> openBankCard(bean, v));
    }

    /**
     * Throws ClassCastException if the adapter was built with a context that is not an Activity.
     */
    private void openBankCard(BankCardBean bean, View v) {
        // When ClickUtil refuses the tap, nothing opens.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // BankCardActivity reads the card back from its "data" JSON.
        BankCardActivity.start((Activity) context, new Gson().toJson(bean));
    }

    @Override
    public int getItemCount() {
        return bankCards.size();
    }

    private static class BankCardViewHolder extends RecyclerView.ViewHolder {
        private View layout;
        private ImageView bankCardImage;
        private TextView bankCardName;
        private TextView bankCardNumber;

        BankCardViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            bankCardImage = itemView.findViewById(R.id.bankCardImage);
            bankCardName = itemView.findViewById(R.id.bankCardName);
            bankCardNumber = itemView.findViewById(R.id.bankCardNumber);
        }
    }
}
