/*
 * Lists open group-buy entries. Each row has an avatar, the number of people still needed, a live
 * countdown and a join button. Every entry key maps to one Handler and one end time. A bind turns
 * the end time into the remaining milliseconds and posts a what=1 message carrying the text view,
 * the key and that remainder. The handler then reposts itself every 100 ms until time runs out.
 * setData cancels all pending ticks and clears both maps, so new data starts its countdowns from
 * the beans again. Button taps go to onGroupClick together with the product, and expiry goes to
 * onCountdownFinished.
 */
package com.soltatro.library.ui.goods.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.ActivityGroupBean;
import com.soltatro.library.bean.GoodsProductBean;
import com.soltatro.library.util.ClickUtil;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.animation.RKAnimationImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class GoodsActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ActivityGroupBean> groups;
    /**
     * Keyed by the same string as the text view's tag. Each entry keeps one handler across
     * rebinds, so at most one tick chain per key is pending after each bind.
     */
    private Map<String, Handler> countdownHandlers;
    /**
     * Same keys as countdownHandlers. Holds each entry's end time in elapsedRealtime milliseconds.
     */
    private Map<String, Long> countdownDeadlines;
    private int mode;
    private GoodsProductBean product;//绑定的商品数据

    protected GoodsActivityAdapter(@NonNull Context context, int mode) {
        this.countdownHandlers = new HashMap<>();
        this.countdownDeadlines = new HashMap<>();
        this.context = context;
        this.mode = mode;
        this.groups = new ArrayList<>();
    }

    public void setData(@NonNull List<ActivityGroupBean> groups, @NonNull GoodsProductBean product) {
        this.groups = groups;
        this.product = product;
        // Pending ticks are removed before the maps are cleared. Otherwise handlers that are no
        // longer referenced would keep rescheduling themselves.
        for (Map.Entry<String, Handler> entry : countdownHandlers.entrySet()){
            entry.getValue().removeMessages(1);
        }
        countdownHandlers.clear();
        countdownDeadlines.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_goodsactivity, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ActivityGroupBean bean = groups.get(position);
        ImageLoader.loadImage(context, bean.getMemberHeadUrl(), viewHolder.avatar, R.mipmap.mine_icon_weidengl);

        // The key joins the group id, nickname and avatar URL. Entries whose three values are
        // identical share one countdown.
        String countdownKey = bean.getActivityGroupId()+bean.getMemberNickName()+bean.getMemberHeadUrl();
        // After recycling, the tag holds the key of whatever entry the view shows now, which lets
        // the handler skip writing to a view that has moved on.
        viewHolder.timeText.setTag(countdownKey);
        Handler oldHandler = countdownHandlers.get(countdownKey);
        // The pending tick is cancelled so the message posted below is the only one in the chain,
        // and it now points at this holder's text view.
        if(oldHandler != null){
            oldHandler.removeMessages(1);
        }
        // Each bind resumes from the entry's end time, which is set from the bean's remaining time
        // on its first bind. Ticks decrement only the message map, never the bean.
        Long deadline = countdownDeadlines.get(countdownKey);
        // An entry whose remaining time is zero or less on its first bind gets no end time, and
        // its text is cleared instead.
        if(deadline == null && bean.getBuySurplusTimeOfGroup() > 0){
            deadline = SystemClock.elapsedRealtime() + bean.getBuySurplusTimeOfGroup();
            countdownDeadlines.put(countdownKey, deadline);
        }
        // For example, a bean with 90000 ms left, first bound at elapsedRealtime 1000, gets an end
        // time of 91000. Rebinding at 31000 gives 60000.
        long remaining = deadline == null ? 0 : deadline - SystemClock.elapsedRealtime();
        if(deadline != null){
            if(oldHandler == null){
                oldHandler = createCountdownHandler();
                countdownHandlers.put(countdownKey, oldHandler);
            }
            Map<String, Object> params = new HashMap<>();
            params.put("mStateTime", viewHolder.timeText);
            params.put("countdownKey", countdownKey);
            // This can be zero or negative once the end time has passed. The first handled message
            // then clears the text and calls onCountdownFinished.
            params.put("orderGenerationTime", remaining);
            final Message msg = new Message();
            msg.what = 1;
            msg.obj = params;
            // A delay of 0 runs the first tick on the handler's next looper turn, not during this
            // bind.
            oldHandler.sendMessageDelayed(msg, 0);
        }else {
            viewHolder.timeText.setText("");
        }

        // With a group size of 5 and 3 already joined, str is "2人". The span runs from 2 to 4,
        // which colours just "2人" inside "还差2人拼成".
        String str = (bean.getGroupNumber() - bean.getGroupAlreadyNumber()) + "人";
        SpannableString spannableString = new SpannableString("还差"+str+"拼成");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#F57341"));
        spannableString.setSpan(colorSpan, 2, 2+str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        viewHolder.groupNumberText.setText(spannableString);

        viewHolder.button.setOnClickListener(mView -> onItemClick(bean, mView));

        if(mode == 1){
            viewHolder.button.setBackgroundResource(R.drawable.bg_o_y);
        }else {
            viewHolder.button.setBackgroundColor(Color.parseColor("#FF1A1A"));
        }
    }


    /**
     * 团购商品点击事件
     */
    private void onItemClick(ActivityGroupBean bean, View v){
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Rows exist only after setData, so product is always the one passed in the latest call.
        onGroupClick(bean, product);
    }

    @SuppressLint("HandlerLeak")
    private Handler createCountdownHandler() {
        return new Handler() {
            @SuppressLint({"CheckResult", "SetTextI18n"})
            @Override
            public void handleMessage(Message msg) {
                try {
                    if (msg.obj instanceof HashMap) {
                        HashMap map = (HashMap) msg.obj;
                        TextView mStateTime = (TextView) map.get("mStateTime");
                        Long orderGenerationTime = (Long) map.get("orderGenerationTime");
                        // The text view is written only while its row still shows this entry.
                        boolean bound = map.get("countdownKey").equals(mStateTime.getTag());
                        // onCountdownFinished fires each time a message with no time left is
                        // handled. That includes every bind of an entry whose end time has passed.
                        // It does not say which entry finished, and it fires even when the row is
                        // off screen.
                        if (orderGenerationTime <= 0) {
                            if (bound) mStateTime.setText("");
                            onCountdownFinished();
                            return;
                        }
                        // For example, 3725300 ms gives h=1, minutes=2, seconds=5 and tenths=3,
                        // which displays as "剩余01:02:05.3".
                        long h = (orderGenerationTime / (1000 * 60 * 60));
                        long minutes = ((orderGenerationTime % (1000 * 60 * 60)) / (1000 * 60));
                        long seconds = ((orderGenerationTime % (1000 * 60)) / 1000);
                        long mSeconds = (orderGenerationTime % 1000) / 100;
                        if (bound) mStateTime.setText("剩余" + (h < 10 ? "0" : "") + h + ""// 时
                                + ":" + (minutes < 10 ? "0" : "") + minutes + ""// 分
                                + ":" + (seconds < 10 ? "0" : "") + seconds + ""// 秒
                                + "." + mSeconds);// 十分之一秒
                        // Any other queued what=1 message for this handler is dropped before
                        // reposting, which keeps a single chain per handler.
                        removeMessages(1);
                        // The same map is mutated and reposted. The remaining time drops by 100
                        // per handled tick, and the next bind recomputes it from the stored end
                        // time.
                        map.put("orderGenerationTime", orderGenerationTime - 100);
                        final Message msg1 = new Message();
                        msg1.what = 1;
                        msg1.obj = map;
                        sendMessageDelayed(msg1, 100);
                    }
                } catch (Exception e) {
                    // Any exception stops this entry's chain because the repost is skipped. The
                    // next bind starts it again.
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    /**
     * 团购商品点击事件
     */
    protected abstract void onGroupClick(ActivityGroupBean bean, GoodsProductBean product);

    /**
     * 倒计时结束回调
     */
    protected abstract void onCountdownFinished();

    private static class ViewHolder extends RecyclerView.ViewHolder {

        private RKAnimationImageView avatar;
        private TextView groupNumberText;
        private TextView timeText;
        private RKAnimationButton button;

        @SuppressLint("CutPasteId")
        ViewHolder(View view) {
            super(view);
            avatar = (RKAnimationImageView) view.findViewById(R.id.memberImage);
            groupNumberText = (TextView) view.findViewById(R.id.groupNumber);
            timeText = (TextView) view.findViewById(R.id.time);
            button = (RKAnimationButton) view.findViewById(R.id.but);
        }
    }
}
