/*
 * Shows a bottom dialog where the user picks a day from tabs and then a morning or afternoon slot
 * on that day, and passes the pick to a subclass through onTimeSelected. The constructor builds
 * one page per TimeListBean, can first append a special entry of type 999 or 998, and attaches the
 * pages to a ViewPager that drives a TabLayout. bindTimeItem draws a page's buttons from its bean
 * and from the shared selectedDate field. Each slot click writes selectedDate and selectedTime and
 * then redraws that page. Confirm succeeds only after a slot has set a non-empty selectedDate, and
 * show must be called to display the dialog.
 */
package com.soltatro.library.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.TimeListBean;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.TabLayoutStyler;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.animation.RKAnimationFrameLayout;
import com.ruking.frame.library.widget.RKDialog;
import com.ruking.frame.library.widget.RKDialogProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * 日期效果弹窗
 */
public abstract class TimeSelectDialog {

    /**
     * Built once in the constructor; show displays it, and the cancel and confirm handlers dismiss
     * it.
     */
    private RKDialog dialog;
    /**
     * Title of the chosen slot, empty until a slot is clicked, which is what onConfirmClick tests.
     * bindTimeItem compares each slot's title against it to choose that slot's highlight colours.
     */
    private String selectedDate = "";
    /**
     * For day slots this is the date string plus a fixed time of day. Special entries reset it to
     * empty.
     */
    private String selectedTime = "";

    /**
     * 创建对话框
     *
     * @param activity  The activity to use.
     * @param timeBeans 日期列表
     */
    @SuppressLint({"HandlerLeak", "UseSparseArrays"})
    protected TimeSelectDialog(Activity activity, final List<TimeListBean> timeBeans) {
        // Option 0 falls to the default branch of the switch, so no extra entry is appended.
        this(activity, timeBeans, 0);
    }

    /**
     * 创建对话框
     *
     * @param activity  The activity to use.
     * @param timeBeans 日期列表
     * @param hejianan  附加选项（0：无 1：添加类型999的选项 2：添加类型998的选项）
     */
    protected TimeSelectDialog(Activity activity, final List<TimeListBean> timeBeans,
                               int hejianan) {
        final View dialogView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_select_time_list, null);
        final TextView but1 = dialogView.findViewById(R.id.but1);
        final TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
        final TextView but2 = dialogView.findViewById(R.id.but2);
        final TabLayout tabs = dialogView.findViewById(R.id.tabs);
        final ViewPager viewPager = dialogView.findViewById(R.id.viewpager);

        dialogTitle.setText("");

        dialog = new RKDialog.Builder(activity)
                .addProfile(new RKDialogProfile(11380343)
                        .setStrokeWidth(0)
                        .setBackgroundColorRes(R.color.white)
                        .setRroundCorner(0))
                .setBottomDisplay(true)
                .setCustomView(dialogView)
                .build();

        but1.setText("");
        but1.setOnClickListener(v -> onCancelClick(v));
        but2.setText("");
        // The lambda captures activity so that onConfirmClick has a context for its toast when
        // nothing is selected.
        but2.setOnClickListener(v -> onConfirmClick(activity, v));


        // Option 1 appends a type-999 entry and option 2 a type-998 entry; any other value adds
        // nothing. The bean is added to the caller's own list, so that list grows by one, and
        // passing the same list to several dialogs stacks up extra entries.
        switch (hejianan) {
            case 1:
                TimeListBean timeListBean999 = new TimeListBean();
                timeListBean999.setDatedisplay("");
                timeListBean999.setDateString("");
                timeListBean999.setType(999);
                timeListBean999.setWeek("");
                timeBeans.add(timeListBean999);
                break;
            case 2:
                TimeListBean timeListBean998 = new TimeListBean();
                timeListBean998.setDatedisplay("");
                timeListBean998.setDateString("");
                timeListBean998.setType(998);
                timeListBean998.setWeek("");
                timeBeans.add(timeListBean998);
                break;
            default:
                break;
        }
        // One page per bean, in the same order. onPageSelected and the adapter look up a bean and
        // its page by the same index, so the two lists must stay aligned.
        final List<View> pageViews = new ArrayList<>();// 创建内容列表页面中的要显示的View
        for (TimeListBean timeBean : timeBeans) {
            final View timeView = activity.getLayoutInflater().inflate(R.layout.item_select_time_list, null);
            timeView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Each page is bound once up front so that it already shows its buttons before it is
            // first swiped to.
            bindTimeItem(timeBean, timeView);
            pageViews.add(timeView);
        }
        // The TabLayout builds its tabs from the adapter's getPageTitle once the adapter is set on
        // the pager in the next steps.
        tabs.setupWithViewPager(viewPager);
        final TimeTabAdapter adapter = new TimeTabAdapter(pageViews, timeBeans);
        viewPager.setAdapter(adapter);
        // The count includes any appended special entry. For example, four days plus a type-999
        // entry gives 5, which is more than 4, so the tabs scroll; four or fewer tabs use fixed
        // mode.
        if (adapter.getCount() > 4) {
            tabs.setTabMode(TabLayout.MODE_SCROLLABLE);//滚动效果
        } else {
            tabs.setTabMode(TabLayout.MODE_FIXED);//自适应效果
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {// 当前被选择的页面
                // A click redraws only its own page, so the newly shown page is rebound here. This
                // makes its highlights match the current selectedDate, including a choice made on
                // another tab.
                bindTimeItem(timeBeans.get(position), pageViews.get(position));
            }
        });

        TabLayoutStyler.styleTabsWithListener(activity, tabs, viewPager, "",
                "", 26);
    }

    private void onCancelClick(View v) {
        // Returns without doing anything when ClickUtil refuses the click.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        dialog.dismiss();
    }

    private void onConfirmClick(Activity activity, View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Only selectedDate is checked. A special entry sets an empty selectedTime and can still
        // be confirmed.
        if (TextUtils.isEmpty(selectedDate)) {
            ToastUtil.show(activity, "");
            return;
        }
        // The subclass callback runs before the dialog is dismissed.
        onTimeSelected(selectedDate, selectedTime);
        dialog.dismiss();
    }


    /**
     * Finds the two slot buttons in a page and sets their visibility, colours and listeners for
     * the given bean. It runs again after every click, and each run replaces the listeners set by
     * the previous run. Types 999 and 998 show only the first button with a fixed label. Every
     * other type is a normal day with a morning button and an afternoon button.
     */
    private void bindTimeItem(TimeListBean timeBean, View view) {
        final TextView but01Tv = view.findViewById(R.id.but01Tv);
        final RKAnimationButton but01B = view.findViewById(R.id.but01B);
        final RKAnimationFrameLayout but01 = view.findViewById(R.id.but01);
        final TextView but02Tv = view.findViewById(R.id.but02Tv);
        final RKAnimationButton but02B = view.findViewById(R.id.but02B);
        final RKAnimationFrameLayout but02 = view.findViewById(R.id.but02);

        String msgUp;
        String titleUp;
        String titleDown;

        switch (timeBean.getType()) {
            case 999:
                msgUp = "拼团成功后再预约";
                titleUp = msgUp;
                but01.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the second button's space in the layout, so the first button
                // does not move.
                but02.setVisibility(View.INVISIBLE);
                but01B.setVisibility(View.GONE);
                but02B.setVisibility(View.GONE);

                but01Tv.setText(msgUp);

                // The label doubles as the slot title, so this entry is highlighted exactly when
                // it was the last slot picked.
                if (msgUp.equals(selectedDate)) {
                    but01Tv.setTextColor(Color.parseColor(""));
                    but01.setBackgroundColor(Color.parseColor(""));
                } else {
                    but01Tv.setTextColor(Color.parseColor(""));
                    but01.setBackgroundColor(Color.parseColor(""));
                }

                // Clicking records the label as selectedDate, with no time.
                but01.setOnClickListener(v -> onSpecialSlotClick(titleUp, timeBean, view,
                        v));

                break;
            case 998:
                msgUp = "";
                titleUp = msgUp;
                but01.setVisibility(View.VISIBLE);
                but02.setVisibility(View.INVISIBLE);
                but01B.setVisibility(View.GONE);
                but02B.setVisibility(View.GONE);

                but01Tv.setText(msgUp);

                if (msgUp.equals(selectedDate)) {
                    but01Tv.setTextColor(Color.parseColor(""));
                    but01.setBackgroundColor(Color.parseColor(""));
                } else {
                    but01Tv.setTextColor(Color.parseColor(""));
                    but01.setBackgroundColor(Color.parseColor(""));
                }

                but01.setOnClickListener(v -> onSpecialSlotClick(titleUp, timeBean, view,
                        v));

                break;
            default:
                // Both titles are built the same way from the bean's date string, so they are
                // equal. Picking either slot therefore highlights both buttons of that day, and
                // only selectedTime tells morning from afternoon.
                titleUp = timeBean.getDateString() + "";
                titleDown = timeBean.getDateString() + "";

                // For a date string D, a morning pick stores "D 09:00" and an afternoon pick
                // stores "D 14:00" as selectedTime.
                String timeUp = timeBean.getDateString() + " " + "09:00";
                String timeDown = timeBean.getDateString() + " " + "14:00";

                // A value of 2 hides that slot; INVISIBLE keeps its space, so the other button
                // stays in place. Every other value leaves the slot shown.
                if (timeBean.getUp() == 2) {
                    but01.setVisibility(View.INVISIBLE);
                } else {
                    but01.setVisibility(View.VISIBLE);
                }
                if (timeBean.getDown() == 2) {
                    but02.setVisibility(View.INVISIBLE);
                } else {
                    but02.setVisibility(View.VISIBLE);
                }

                // This switch has only case 0 merged with default, so every value takes the same
                // path: the second button is hidden and the highlight is applied.
                switch (timeBean.getUp()) {
                    case 0:
                    default:
                        but01B.setVisibility(View.GONE);
                        if (titleUp.equals(selectedDate)) {
                            but01Tv.setTextColor(Color.parseColor(""));
                            but01.setBackgroundColor(Color.parseColor(""));
                        } else {
                            but01Tv.setTextColor(Color.parseColor(""));
                            but01.setBackgroundColor(Color.parseColor(""));
                        }
                        break;
                }

                switch (timeBean.getDown()) {
                    case 0:
                    default:
                        but02B.setVisibility(View.GONE);
                        if (titleDown.equals(selectedDate)) {
                            but02Tv.setTextColor(Color.parseColor(""));
                            but02.setBackgroundColor(Color.parseColor(""));
                        } else {
                            but02Tv.setTextColor(Color.parseColor(""));
                            but02.setBackgroundColor(Color.parseColor(""));
                        }
                        break;
                }

                // These lambdas capture this bean, its titles and time strings, and this page, so
                // a click updates the state for exactly this page.
                but01.setOnClickListener(v -> onMorningSlotClick(timeBean, titleUp, timeUp, view, v));
                but02.setOnClickListener(v -> onAfternoonSlotClick(timeBean, titleDown, timeDown, view, v));
                break;
        }

    }

    /**
     * Special entries carry no time of day, so selectedTime is cleared.
     */
    private void onSpecialSlotClick(String title, TimeListBean timeBean, View view, View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        selectedDate = title;
        selectedTime = "";
        // Only this page is redrawn; other pages catch up when they are selected.
        bindTimeItem(timeBean, view);
    }

    private void onMorningSlotClick(TimeListBean timeBean, String title, String details,
                                    View view, View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }

        // A value of 0 still allows the pick but first shows a warning toast.
        if (timeBean.getUp() == 0) {
            ToastUtil.show(dialog.getContext(), "该时段预约人数较多可能无人接单");
        }
        selectedDate = title;
        selectedTime = details;
        bindTimeItem(timeBean, view);
    }

    private void onAfternoonSlotClick(TimeListBean timeBean, String title, String details,
                                      View view, View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Same rule as the morning slot, using the bean's down value.
        if (timeBean.getDown() == 0) {
            ToastUtil.show(dialog.getContext(), "该时段预约人数较多可能无人接单");
        }

        selectedDate = title;
        selectedTime = details;
        bindTimeItem(timeBean, view);
    }

    /**
     * 确认选择时间后的回调
     */
    protected abstract void onTimeSelected(String result, String details);

    /**
     * 展示对话框
     */
    public void show() {
        dialog.show();
    }

    /**
     * Pages are built once by the dialog and stored here. instantiateItem adds a stored view to
     * the pager and destroyItem removes the same view, so each page keeps its state across swipes.
     */
    private static class TimeTabAdapter extends PagerAdapter {
        private List<View> pageViews;
        private List<TimeListBean> timeBeans;


        TimeTabAdapter(List<View> pageViews, List<TimeListBean> timeBeans) {
            this.pageViews = pageViews;
            this.timeBeans = timeBeans;
        }

        @Override
        public int getCount() {
            // This equals the bean count, because the constructor makes exactly one page per bean.
            return pageViews.size();
        }


        // 销毁position位置的界面
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(pageViews.get(position));
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {// 返回标题(页签)
            // The week goes on the first line and the display date on the second. The span starts
            // at the newline and covers the rest at 0.8 size. For example, "W\ndd" has length 4,
            // and "\ndd" has length 3, so the span covers indices 1 to 4.
            SpannableString ss = new SpannableString(timeBeans.get(position).getWeek() + "\n" +
                    timeBeans.get(position).getDatedisplay());//样式
            ss.setSpan(new RelativeSizeSpan(0.8f), ss.length() - ("\n" +
                    timeBeans.get(position).getDatedisplay()).length(),
                    ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//字体大小
            return ss;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key.
            return arg0 == arg1;
        }
    }
}
