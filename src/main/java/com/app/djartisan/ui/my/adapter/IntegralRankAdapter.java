/*
 * Renders a points ranking in a RecyclerView, one row per IntegralBean, showing rank, avatar,
 * worker name and point value. setIntegrals swaps in a new list together with a rankMode flag and
 * redraws everything; onBindViewHolder reads both for each row. Each row shows either a numeric
 * rank label or an image for the top ranks, and unranked entries have their points hidden.
 */
package com.app.djartisan.ui.my.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.djartisan.R;
import com.soltatro.library.bean.IntegralBean;
import com.soltatro.library.util.AppCommonUtils;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationImageView;

import java.util.ArrayList;
import java.util.List;

public class IntegralRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<IntegralBean> integrals;
    /**
     * Only the value 1 shows the points icon on ranked rows; any other value hides it.
     */
    private int rankMode;

    public IntegralRankAdapter(@NonNull Context context) {
        this.context = context;
        this.integrals = new ArrayList<>();
    }

    public void setIntegrals(@NonNull List<IntegralBean> integrals, int rankMode) {
        this.rankMode = rankMode;
        this.integrals = integrals;
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_integral,parent, false);
        return new RankViewHolder(convertView);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RankViewHolder rankViewHolder = (RankViewHolder) holder;
        IntegralBean integralBean = integrals.get(position);
        // Set before the rank branches so that the unranked case below can blank it again.
        rankViewHolder.integralText.setText("" + integralBean.getIntegral());
        if (rankMode == 1) {
            rankViewHolder.integralIcon.setVisibility(View.VISIBLE);
        } else {
            rankViewHolder.integralIcon.setVisibility(View.GONE);
        }

        // A negative rank means not ranked: the label shows fixed text, and the points text and
        // icon are cleared even when rankMode is 1.
        if (integralBean.getRankNo()<0){
            rankViewHolder.rankNoText.setVisibility(View.VISIBLE);
            rankViewHolder.rankNoIcon.setVisibility(View.GONE);
            rankViewHolder.integralText.setText("");
            rankViewHolder.rankNoText.setText("未上榜");
            rankViewHolder.integralIcon.setVisibility(View.GONE);
        }else if (integralBean.getRankNo() <= 3) {
            rankViewHolder.rankNoText.setVisibility(View.GONE);
            rankViewHolder.rankNoIcon.setVisibility(View.VISIBLE);
            rankViewHolder.rankNoIcon.setImageResource(integralBean.getRankNo() == 1 ?
                    R.mipmap.jf_img_one :
                    (integralBean.getRankNo() == 2 ? R.mipmap.jf_img_two : R.mipmap.jf_img_thr));
        } else {
            // Ranks above 3 show the number as text, so rank 12 shows "12".
            rankViewHolder.rankNoText.setVisibility(View.VISIBLE);
            rankViewHolder.rankNoIcon.setVisibility(View.GONE);
            rankViewHolder.rankNoText.setText("" + integralBean.getRankNo());
        }
        // The avatar URL is first resized for the target view by AppCommonUtils, then loaded with
        // a default mipmap drawable passed along.
        ImageLoader.loadImage(context, AppCommonUtils.buildResizedUrl(integralBean.getWorkerHead(),rankViewHolder.workerHead), rankViewHolder.workerHead, R.mipmap.mine_icon_weidengl);
        rankViewHolder.workerName.setText(integralBean.getWorkerName());
    }

    @Override
    public int getItemCount() {
        return integrals.size();
    }

    private static class RankViewHolder extends RecyclerView.ViewHolder{
        private TextView rankNoText;
        private ImageView rankNoIcon;
        private RKAnimationImageView workerHead;
        private TextView workerName;
        private TextView integralText;
        private ImageView integralIcon;
        @SuppressLint("CutPasteId")
        RankViewHolder(View itemView) {
            super(itemView);
            rankNoText =  itemView.findViewById(R.id.rankNoTv);
            rankNoIcon =  itemView.findViewById(R.id.rankNoIv);
            workerHead =  itemView.findViewById(R.id.workerHead);
            workerName = itemView.findViewById(R.id.workerName);
            integralText = itemView.findViewById(R.id.integral);
            integralIcon = itemView.findViewById(R.id.integralIv);
        }
    }
}
