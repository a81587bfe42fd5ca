/*
 * Shows a non-cancelable bottom sheet where the user picks a start day and an end day with three
 * wheels for year, month and day, then hands the range to the subclass through
 * onDateRangeSelected. The year, month and day lists are rebuilt from the current clock and the
 * selected values. With futureOnly equal to 1, only today and later days can be picked; otherwise
 * only today and earlier days, across ten years. One of the two text fields is active at a time,
 * and every wheel stop writes the selected year-month-day into it.
 */
package com.soltatro.library.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.soltatro.library.widget.wheelview.OnWheelScrollListener;
import com.soltatro.library.widget.wheelview.WheelView;
import com.soltatro.library.widget.wheelview.adapters.AbstractWheelTextAdapter;
import com.ruking.frame.library.view.ToastUtil;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public abstract class DateRangeDialog {
    private Activity activity;
    private BottomSheetDialog dialog;
    /**
     * Labels each wheel currently offers. They are rebuilt by initYears, initMonths and initDays
     * and read by the wheels' current index.
     */
    private List<String> years;
    private List<String> months;
    private List<String> days;
    /**
     * Values written into the active field. They start as today's formatted values and are then
     * replaced by list entries, which carry no zero padding.
     */
    private String selectedYear="";
    private String selectedMonth="";
    private String selectedDay="";
    /**
     * 1 means today and later; any other value means today and earlier.
     */
    private int futureOnly;
    /**
     * Selects which text field the wheels write into. Each handler sets this flag and endSelected
     * together, so at most one is true.
     */
    private boolean startSelected;
    private boolean endSelected;
    private TextView startText;
    private View startClear;
    private TextView endText;
    private View endClear;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private DateWheelAdapter monthAdapter;
    private DateWheelAdapter dayAdapter;
    /**
     * initWheels runs again on every clear, and this flag keeps the scroll listeners from being
     * added to the same wheels twice.
     */
    private boolean listenersAdded;

    @SuppressLint("HandlerLeak")
    protected DateRangeDialog(final Activity context, int futureOnly) {
        this.activity = context;
        this.futureOnly=futureOnly;



        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_select_date, null);
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);
        // The sheet closes only through the cancel and confirm buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // keep the sheet expanded instead of letting it be dragged down
        try {
            // Reads the dialog's private behavior field by reflection. If the field is absent or
            // inaccessible, the exception is only printed and the sheet keeps its default
            // dragging.
            Field behaviorField = dialog.getClass().getDeclaredField("mBehavior");
            behaviorField.setAccessible(true);
            final BottomSheetBehavior behavior = (BottomSheetBehavior) behaviorField.get(dialog);
            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }
                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }
            });
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }




        startText = (TextView)view.findViewById(R.id.time_start);
        startClear = view.findViewById(R.id.time_star_x);
        endText = (TextView)view.findViewById(R.id.time_end);
        endClear = view.findViewById(R.id.time_end_x);
        yearWheel = (WheelView)view.findViewById(R.id.wheel_y);
        monthWheel = (WheelView)view.findViewById(R.id.wheel_h);
        dayWheel = (WheelView)view.findViewById(R.id.wheel_d);
        view.findViewById(R.id.cancel).setOnClickListener(this::onCancel);
        view.findViewById(R.id.confirm).setOnClickListener(v->onConfirm(context,v));
        view.findViewById(R.id.time_start_layout).setOnClickListener(this::onStartClick);
        view.findViewById(R.id.time_end_layout).setOnClickListener(this::onEndClick);
        view.findViewById(R.id.img_d).setOnClickListener(this::onClear);
        // Both fields are emptied first; initWheels then fills the start field with today because
        // it leaves start active.
        startText.setText("");
        endText.setText("");
        initWheels();
    }

    /**
     * Closes without calling onDateRangeSelected. As in every handler here, a click rejected by
     * ClickUtil.isClickAllowed is ignored.
     */
    private void onCancel(View v) {
        if(!ClickUtil.isClickAllowed()){
            return;
        }
        dialog.dismiss();
    }

    private void onConfirm(Activity context,View view) {
        if(!ClickUtil.isClickAllowed()){
            return;
        }
        // Both fields must be filled. Equal start and end pass, since only a start later than the
        // end is refused.
        if(startText.length()<=0){
            ToastUtil.show(context,"请选择开始时间");
            return;
        }
        if(endText.length()<=0){
            ToastUtil.show(context,"请选择结束时间");
            return;
        }
        Date s = DateUtil.parseDate(startText.getText().toString().trim());
        Date e = DateUtil.parseDate(endText.getText().toString().trim());
        if(s.getTime()>e.getTime()){
            ToastUtil.show(context,"结束时间不能小于开始时间");
            return;
        }
        // The subclass gets both the displayed strings and the parsed dates, and the sheet closes
        // only after the callback returns.
        onDateRangeSelected(startText.getText().toString().trim(),endText.getText().toString().trim(),s,e);
        dialog.dismiss();
    }

    private void onStartClick(View view) {
        if(!ClickUtil.isClickAllowed()){
            return;
        }
        // Switching the active field copies the wheels' current values into it at once, so tapping
        // a field also fills it.
        startSelected=true;
        endSelected=false;
        updateTexts();
    }

    private void onEndClick(View view) {
        if(!ClickUtil.isClickAllowed()){
            return;
        }
        startSelected=false;
        endSelected=true;
        updateTexts();
    }


    private void onClear(View v) {
        if(!ClickUtil.isClickAllowed()){
            return;
        }
        // After clearing, initWheels resets the wheels to today and makes start active. The start
        // field is therefore refilled at once, while the end field stays empty.
        startText.setText("");
        endText.setText("");
        initWheels();
    }

    protected abstract void onDateRangeSelected(String start,String end,Date s,Date e);


    private Date now(){
        return new Date();
    }

    private void initWheels(){

        SimpleDateFormat format1 = new SimpleDateFormat("yyyy");
        SimpleDateFormat format2 = new SimpleDateFormat("MM");
        SimpleDateFormat format3 = new SimpleDateFormat("dd");

        // Seeds the selection with today so that initMonths and initDays can compare against the
        // current year and month before the lists exist.
        selectedYear=format1.format(now());
        selectedMonth=format2.format(now());
        selectedDay=format3.format(now());

        initYears();
        initMonths();
        initDays();
        yearWheel.setCyclic(false);
        monthWheel.setCyclic(false);
        dayWheel.setCyclic(false);
        final DateWheelAdapter yearAdapter = new DateWheelAdapter(activity,yearWheel,"年");
        monthAdapter = new DateWheelAdapter(activity,monthWheel,"月");
        dayAdapter = new DateWheelAdapter(activity,dayWheel,"日");
        yearWheel.setViewAdapter(yearAdapter);
        monthWheel.setViewAdapter(monthAdapter);
        dayWheel.setViewAdapter(dayAdapter);
        yearAdapter.setItems(years);
        monthAdapter.setItems(months);
        dayAdapter.setItems(days);
        // Both branches land on today: in future mode today is the first entry of each list,
        // otherwise it is the last.
        if(futureOnly==1) {
            yearWheel.setCurrentItem(0, true);
            monthWheel.setCurrentItem(0, true);
            dayWheel.setCurrentItem(0, true);
        }else {
            yearWheel.setCurrentItem(years.size() - 1, true);
            monthWheel.setCurrentItem(months.size() - 1, true);
            dayWheel.setCurrentItem(days.size() - 1, true);
        }
        // Replaces today's formatted values with list entries, so for example month "03" becomes
        // "3".
        selectedYear=years.get(yearWheel.getCurrentItem());
        selectedMonth=months.get(monthWheel.getCurrentItem());
        selectedDay=days.get(dayWheel.getCurrentItem());
        if(!listenersAdded){
        listenersAdded=true;
        yearWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheelView) {

            }

            @Override
            public void onScrollingFinished(WheelView wheelView) {
                //选择年份
                selectedYear=years.get(yearWheel.getCurrentItem());
                // A new year changes which months exist, so months are rebuilt before days, which
                // depend on the new month. The wheels keep their index rather than their value, so
                // the same position can show a different month when the list now starts elsewhere.
                initMonths();
                monthAdapter.setItems(months);
                // Clamps to the new list's last entry. Example: in past mode with current month 3,
                // month 12 sits at index 11 in another year; moving to the current year (list
                // 1..3) clamps to index 2, giving month 3.
                selectedMonth=months.get(monthWheel.getCurrentItem()>months.size()-1?months.size()-1:monthWheel.getCurrentItem());
                initDays();
                dayAdapter.setItems(days);
                selectedDay=days.get(dayWheel.getCurrentItem()>days.size()-1?days.size()-1:dayWheel.getCurrentItem());

                updateTexts();
            }
        });
        monthWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheelView) {

            }

            @Override
            public void onScrollingFinished(WheelView wheelView) {
                //选择月份
                selectedMonth=months.get(monthWheel.getCurrentItem());
                // Only the day list depends on the month, so the year and month lists are left as
                // they are.
                initDays();
                dayAdapter.setItems(days);
                selectedDay=days.get(dayWheel.getCurrentItem()>days.size()-1?days.size()-1:dayWheel.getCurrentItem());
                updateTexts();
            }
        });
        dayWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheelView) {

            }

            @Override
            public void onScrollingFinished(WheelView wheelView) {
                //选择天数
                selectedDay=days.get(dayWheel.getCurrentItem());
                updateTexts();
            }
        });
        }

        // Start becomes the active field after every initialisation, including the one after a
        // clear.
        startSelected=true;
        endSelected=false;
        updateTexts();
    }

    @SuppressLint("SetTextI18n")
    private void updateTexts(){
        // Writes year-month-day joined by hyphens into the active field only. With neither field
        // active nothing is written, but the colours are still refreshed.
        if(startSelected){
            startText.setText(selectedYear+"-"+selectedMonth+"-"+selectedDay);
        }else if(endSelected){
            endText.setText(selectedYear+"-"+selectedMonth+"-"+selectedDay);
        }
        refreshColors();
    }

    private void refreshColors(){
        highlight(startText, startClear, startSelected);
        highlight(endText, endClear, endSelected);
    }

    /**
     * The active field gets the accent colour and the bg_o_y background on its bar; the inactive
     * field turns black with a grey bar.
     */
    private void highlight(TextView text,View clear,boolean selected){
        if( selected){
            text.setTextColor(ContextCompat.getColor(activity,R.color.colorAccent));
            clear.setBackgroundResource(R.drawable.bg_o_y);
        }else{
            text.setTextColor(Color.parseColor("#000000"));
            clear.setBackgroundColor(Color.parseColor("#DBDBDB"));
        }
    }

    private void initYears(){
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy");
        int currentYear = Integer.parseInt(format1.format(now()));
        years=new ArrayList<>();
        // Ten years either way: with current year Y, future mode lists Y to Y+9 and past mode
        // lists Y-9 to Y.
        if(futureOnly==1) {
            for (int i = currentYear; i <= currentYear + 9; i++) {
                years.add(i + "");
            }
        }else {
            for (int i = currentYear - 9; i <= currentYear; i++) {
                years.add(i + "");
            }
        }
    }

    private void initMonths(){
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy");
        SimpleDateFormat format2 = new SimpleDateFormat("MM");
        int currentYear = Integer.parseInt(format1.format(now()));
        int currentMonth = Integer.parseInt(format2.format(now()));
        int s=1;
        int e=12;
        // Only the current year is cut at the current month: past mode ends there and future mode
        // starts there. For other years currentMonth is reset to 1, so future mode starts at month
        // 1. With current month 3, the current year gives 1..3 in past mode and 3..12 in future
        // mode.
        if(Integer.parseInt(selectedYear)==currentYear){
            e=currentMonth;
        }else{
            currentMonth=1;
        }
        if(futureOnly==1){
            s = currentMonth;
            e = 12;
        }
        months=new ArrayList<>();
        for(int i=s;i<=e;i++){
            months.add(i+"");
        }
    }

    private void initDays(){
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy");
        SimpleDateFormat format2 = new SimpleDateFormat("MM");
        SimpleDateFormat format3 = new SimpleDateFormat("dd");
        int currentYear = Integer.parseInt(format1.format(now()));
        int currentMonth = Integer.parseInt(format2.format(now()));
        int currentDay = Integer.parseInt(format3.format(now()));
        int maxDay = daysInMonth(Integer.parseInt(selectedYear),Integer.parseInt(selectedMonth));

        int s=1;
        int e=maxDay;
        // The same rule one level down: only the current year and month are cut at today. On day
        // 20 of a 30-day current month, past mode offers 1..20 and future mode 20..30; any other
        // month offers 1..maxDay.
        if(Integer.parseInt(selectedYear)==currentYear&&Integer.parseInt(selectedMonth)==currentMonth){
            e=currentDay;
        }else{
            currentDay=1;
        }
        if(futureOnly==1){
            s = currentDay;
            e = maxDay;
        }
        days=new ArrayList<>();
        for(int i=s;i<=e;i++){
            days.add(i+"");
        }
    }
    /**
     * Finds the month's length by moving to day 1 and rolling the date back one step. A roll wraps
     * within the month instead of changing it, so it lands on the last day, for example 29 for
     * month 2 of a leap year. iMonth is 1-based and is converted to Calendar's 0-based months.
     */
    private int daysInMonth(int iYear, int iMonth)
    {
        Calendar cal = Calendar.getInstance();
        //verify leap month
        cal.set(Calendar.YEAR, iYear);
        cal.set(Calendar.MONTH, iMonth-1);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.roll(Calendar.DATE, -1);
        int maxDays = cal.get(Calendar.DATE);
        return maxDays;
    }

    public void show(){
        dialog.show();
    }


    /**
     * Wheel adapter that appends a suffix to each label and keeps the wheel's index inside
     * whatever list it is given.
     */
    private static class DateWheelAdapter extends AbstractWheelTextAdapter {
        private WheelView wheel;
        private List<String> items;
        private String suffix;

        DateWheelAdapter(Activity context, WheelView wheel,String suffix) {
            super(context);
            this.context = context;
            this.wheel = wheel;
            this.suffix=suffix;
            this.items = new ArrayList<>();
        }

        /**
         * Swaps in the new list and hands itself to the wheel again. If the wheel's index is past
         * the new end, the wheel is pulled back to the last entry.
         */
        public void setItems(List<String> items) {
            this.items = items;
            wheel.setViewAdapter(this);
            if(wheel.getCurrentItem()>=items.size()){
                wheel.setCurrentItem(items.size()-1,true);
            }
        }

        @Override
        protected CharSequence getItemText(int index) {
            return items.get(index)+suffix;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }
    }
}
