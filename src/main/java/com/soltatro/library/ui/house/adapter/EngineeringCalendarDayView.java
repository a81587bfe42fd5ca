/*
 * Renders one day cell of the calendar widget. refreshContent first resets every marker. Then,
 * when both a date and a state exist, it labels the cell with "今" for today or the day number. It
 * also looks up that date's ViewCalendarBean in the owning activity's viewCalendarMap to choose a
 * label, marker views and border. The cell's calendar state is applied last, so it can override
 * the colours. copy gives the renderer a fresh cell with the same layout and activity.
 */
package com.soltatro.library.ui.house.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.ViewCalendarBean;
import com.soltatro.library.ui.house.activity.EngineeringCalendarActivity;
import com.soltatro.library.widget.calendar.component.State;
import com.soltatro.library.widget.calendar.model.CalendarDate;
import com.soltatro.library.widget.calendar.render.DayRenderer;
import com.soltatro.library.widget.calendar.view.DayView;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.animation.base.RKViewAnimationBase;

@SuppressLint("ViewConstructor")
public class EngineeringCalendarDayView extends DayView {

    private RKAnimationButton dayButton;
    private TextView typeText;
    private View type1View;
    private View type2View;
    private View type3View;
    /**
     * Read only for its viewCalendarMap, which is checked on every refresh, so changes to the map
     * show on the next redraw.
     */
    private EngineeringCalendarActivity activity;

    public EngineeringCalendarDayView(Context context, int layoutResource, EngineeringCalendarActivity activity) {
        super(context, layoutResource);
        this.activity = activity;
        dayButton = findViewById(R.id.dayText);
        typeText = findViewById(R.id.typeText);
        type1View = findViewById(R.id.type1);
        type2View = findViewById(R.id.type2);
        type3View = findViewById(R.id.type3);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void refreshContent() {
        CalendarDate day = calendarDay.getDate();
        State type = calendarDay.getState();
        // Markers, label, background and border are cleared first, so a cell reused for another
        // date does not keep the previous date's marks.
        type1View.setVisibility(GONE);
        type2View.setVisibility(GONE);
        type3View.setVisibility(GONE);
        typeText.setText("");
        dayButton.setBackgroundColor(Color.parseColor("#FFFFFF"));
        RKViewAnimationBase animationBase=dayButton.getRKViewAnimationBase();
        animationBase.setStrokeWidth(0);
        // With a missing date or state, the cell keeps only the reset values from above.
        if (day != null && type != null) {
            if (day.isSameDate(today)) {
                dayButton.setText("今");
                dayButton.setBackgroundColor(Color.parseColor("#E9E9E9"));
            } else {
                dayButton.setText("" + day.day);
            }
            // Keys must match the text CalendarDate.toString produces for the day; a date with no
            // entry gets no label or markers.
            if (activity.viewCalendarMap.containsKey(day.toString())) {
                ViewCalendarBean viewCalendarBean = activity.viewCalendarMap.get(day.toString());
                if (viewCalendarBean != null) {
                    // The type picks the label and marker views. Type 1 shows "正常" with type2View,
                    // type 2 shows "特殊" with type1View and type 3 shows "其他" with type3View. Type
                    // 4 shows "正常" with type1View and type2View, and type 5 shows "其他" with
                    // type1View and type3View. Any other type adds nothing.
                    switch (viewCalendarBean.getType()) {
                        case 1:
                            typeText.setText("正常");
                            typeText.setTextColor(Color.parseColor("#23C76D"));
                            type2View.setVisibility(VISIBLE);
                            break;
                        case 2:
                            typeText.setText("特殊");
                            typeText.setTextColor(Color.parseColor("#3AA4FF"));
                            type1View.setVisibility(VISIBLE);
                            break;
                        case 3:
                            typeText.setText("其他");
                            typeText.setTextColor(Color.parseColor("#E91417"));
                            type3View.setVisibility(VISIBLE);
                            break;
                        case 4:
                            typeText.setText("正常");
                            typeText.setTextColor(Color.parseColor("#23C76D"));
                            type1View.setVisibility(VISIBLE);
                            type2View.setVisibility(VISIBLE);
                            break;
                        case 5:
                            typeText.setText("其他");
                            typeText.setTextColor(Color.parseColor("#E91417"));
                            type1View.setVisibility(VISIBLE);
                            type3View.setVisibility(VISIBLE);
                            break;
                    }
                    // State 1 gives a light 1-pixel border and state 2 a dark one. Other states
                    // keep the zero width set during the reset.
                    switch (viewCalendarBean.getState()) {
                        case 1:
                            animationBase.setStrokeWidth(1);
                            animationBase.setStrokeColor(Color.parseColor("#d5d5d5"));
                            break;
                        case 2:
                            animationBase.setStrokeWidth(1);
                            animationBase.setStrokeColor(Color.parseColor("#333333"));
                            break;
                    }
                }
            }
            // Selection is applied after the map styling. Its background replaces today's grey,
            // and its zero stroke removes any border the map entry set.
            if (type == State.SELECT) {
                dayButton.setBackgroundColor(Color.parseColor("#F57341"));
                animationBase.setStrokeWidth(0);
                dayButton.setTextColor(Color.WHITE);
            } else if (type == State.NEXT_MONTH || type == State.PAST_MONTH) {
                dayButton.setTextColor(Color.parseColor("#d5d5d5"));
            } else {
                dayButton.setTextColor(Color.parseColor("#333333"));
            }
        }
        // The base class runs after this cell has set its own views.
        super.refreshContent();
    }

    @Override
    public DayRenderer copy() {
        return new EngineeringCalendarDayView(context, layoutResource, activity);
    }

    /**
     * Set once, when the view is created, and compared with each date to pick the "今" label.
     */
    private final CalendarDate today = new CalendarDate();

}
