/*
 * Shows a reference-cost screen whose price figure changes to a new random value every second, and
 * lets the user type an amount to open MoreCoastExampleActivity with it. A Handler sends message 1
 * to itself: initViews starts the loop with no delay, each handleMessage queues the next one a
 * second later, and onDestroy removes any pending message to end it. The top bar has a back button
 * and a two-item popup menu for messages and sharing. The badge dot is refreshed in onResume.
 */
package com.soltatro.library.ui.house.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.net.api.ShareUtils;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.widget.GenericPopupMenu;
import com.soltatro.library.widget.view.ClearWriteEditText;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 参考花费
 */
public class ConsultSpendActivity extends BaseThreadActivity {
    private TextView priceText;
    private ClearWriteEditText searchEdit;
    private View redDot;

    /**
     * Self-rescheduling ticker that writes into priceText; it keeps running until onDestroy
     * removes message 1.
     */
    @SuppressLint("HandlerLeak")
    private Handler refreshHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            // Removing before re-sending leaves at most one pending message 1, so an extra send
            // cannot start a second, faster loop.
            refreshHandler.removeMessages(1);
            refreshHandler.sendEmptyMessageDelayed(1, 1000);
            // nextInt gives 0..79999. The modulo folds 75001..79999 down to 0..4998, and adding
            // 5000 makes the range 5000..80000. For example, 77000 % 75001 = 1999, which shows
            // 6999.
            int price = new Random().nextInt(80000);
            price = 5000 + price % 75001;
            priceText.setText(price + "");
        }
    };

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ConsultSpendActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultspend);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the queued message would keep firing and touching priceText after the
        // screen is gone.
        refreshHandler.removeMessages(1);
    }

    private void initViews() {
        priceText = (TextView) findViewById(R.id.text);
        searchEdit = (ClearWriteEditText) findViewById(R.id.search);
        RKAnimationButton butService = (RKAnimationButton) findViewById(R.id.but);

        ImageView backImg = (ImageView) findViewById(R.id.back);
        TextView titleTxt = (TextView) findViewById(R.id.title);
        ImageView RightImg = (ImageView) findViewById(R.id.menu01);
        redDot = findViewById(R.id.redimg);

        backImg.setOnClickListener(this::onBackClick);
        backImg.setImageResource(R.mipmap.artisan_03);
        titleTxt.setText("参考花费");
        titleTxt.setVisibility(View.VISIBLE);

        RightImg.setVisibility(View.VISIBLE);
        RightImg.setImageResource(R.mipmap.menu_more);
        // The lambda passes the image itself as the popup's anchor.
        RightImg.setOnClickListener(v -> showMoreMenu(RightImg, v));

        butService.setOnClickListener(this::onSearchClick);
        // A delay of 0 shows the first price at once instead of leaving the text empty for a
        // second.
        refreshHandler.sendEmptyMessageDelayed(1, 0);
    }

    private void onBackClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        onBackPressed();
    }

    /**
     * 菜单列表
     */
    private void showMoreMenu(ImageView RightImg, View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Each menu entry travels as a Message: bindItem below reads what as the icon resource id
        // and obj as the label text.
        List<Message> menus = new ArrayList<>();
        menus.add(AppCommonUtils.createMessage(R.mipmap.spxqy_icon_xiaoxi, "消息"));
        menus.add(AppCommonUtils.createMessage(R.mipmap.spxqy_icon_fenxiang, "分享"));
        new GenericPopupMenu<Message>(activity, menus, RightImg, 2) {
            @Override
            protected void onItemClick(Message item, int position) {
                // Positions follow the order the items were added: 0 opens the news screen and 1
                // shares.
                switch (position) {
                    case 0:
                        readyGo(SoltatroApp.getInstance().getNewsActivityClass());
                        break;
                    case 1:
                        ShareUtils.shareSpendGuide(ConsultSpendActivity.this.activity);
                        break;
                }
            }

            @Override
            protected void bindItem(Message item, ImageView imageView, TextView textView) {
                imageView.setImageResource(item.what);
                textView.setText((String) item.obj);
            }
        };
    }

    private void onSearchClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Empty input shows the field's hint as the toast, so the hint doubles as the prompt.
        if (searchEdit.length() <= 0) {
            ToastUtil.show(activity, searchEdit.getHint().toString());
            return;
        }
        try {
            // Text that is not a whole number, or is out of int range (e.g. "12a" or
            // "99999999999"), throws and falls to the same hint toast below.
            int price = Integer.parseInt(searchEdit.getText().toString().trim());
            MoreCoastExampleActivity.start(activity, price);
        } catch (Exception e) {
            ToastUtil.show(activity, searchEdit.getHint().toString());
        }
    }

    @Override
    public boolean isShowStatusBarPlaceColor() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Done on every resume so the dot reflects changes made while another screen, such as the
        // news screen, was on top.
        BadgeUtil.updateBadgeView(redDot);
    }
}
