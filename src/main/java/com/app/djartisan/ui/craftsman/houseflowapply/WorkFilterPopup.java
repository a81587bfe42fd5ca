/*
 * Filter popup that holds six nullable filter choices, lets the user change them with buttons, and
 * hands them to a subclass through onFilterConfirmed. The constructor copies the starting choices,
 * creates the popup, dims the activity window to half opacity and shows the popup at once;
 * initView binds the views. Each button click changes one field and then calls updateButtonStyles,
 * which repaints every button from the current field values, so the fields alone decide what is
 * highlighted. Clear and confirm report values and dismiss the popup, and the dismiss listener
 * restores full window opacity after a short delay.
 */
package com.app.djartisan.ui.craftsman.houseflowapply;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.djartisan.R;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.widget.view.BasePopupWindow;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 筛选弹窗
 */
public abstract class WorkFilterPopup {
    /**
     * The activity whose window is dimmed and restored, and in which the anchor view is looked up.
     */
    private Activity activity;
    private BasePopupWindow popupDialog;
    
    // UI 组件
    private RKAnimationButton type0Button, type1Button, type2Button;
    private RKAnimationButton houseTypeButton;
    private RKAnimationButton startTime1Button, startTime2Button;
    private RKAnimationButton planWeekButton, patrolButton;
    private RKAnimationButton workType1Button, workType2Button, workType3Button;
    /**
     * Shown only when selectedType is 0. That is the same case in which the house type, start
     * time, plan week and patrol buttons can be highlighted.
     */
    private AutoLinearLayout houseTypeLayout;
    /**
     * Shown only when selectedType is 1, the only case in which a work type button can be
     * highlighted.
     */
    private AutoLinearLayout workTypeLayout;
    
    // 筛选状态
    private Integer selectedType;
    /**
     * Null means no type. The values 0, 1 and 2 highlight the type0, type1 and type2 buttons; any
     * other value highlights none.
     */
    private Integer selectedHouseType;
    /**
     * A single field holds 1 or 2 for the two start time buttons, so at most one of them is ever
     * selected.
     */
    private Integer selectedStartTime;
    private Integer selectedPlanWeek;
    private Integer selectedPatrol;
    /**
     * Holds 1, 9 or 6, matching the workType1, workType2 and workType3 buttons. The value is kept
     * when the type changes away from 1, so it stays hidden but is still sent on confirm.
     */
    private Integer selectedWorkType;
    
    /**
     * Creating an instance shows the popup immediately, and the arguments become the starting
     * selection. Any argument may be null.
     */
    @SuppressLint({"RtlHardcoded", "HandlerLeak"})
    public WorkFilterPopup(Activity activity, Integer selectedType, Integer selectedHouseType,
                          Integer selectedStartTime, Integer selectedPlanWeek, Integer selectedPatrol,
                          Integer selectedWorkType) {
        this.activity = activity;
        this.selectedType = selectedType;
        this.selectedHouseType = selectedHouseType;
        this.selectedStartTime = selectedStartTime;
        this.selectedPlanWeek = selectedPlanWeek;
        this.selectedPatrol = selectedPatrol;
        this.selectedWorkType = selectedWorkType;

        // The width is AutoUtils' scaled size for 600, and the height -1 is
        // ViewGroup.LayoutParams.MATCH_PARENT.
        popupDialog = new BasePopupWindow(activity, R.layout.dialog_homescreen,
                AutoUtils.getPercentWidthSize(600), -1) {
            @Override
            protected void initView() {
                View popupView = getContentView();
                // bindViews assigns every button field here, and updateButtonStyles reads those
                // fields, so the styling depends on this binding having run.
                bindViews(popupView);
            }
            
            @Override
            protected void initData() {
            }
        };
        
        PopupWindow popupWindow = popupDialog.getPopupWindow();
        // The window is dimmed before the popup is shown; the dismiss listener set below undoes
        // this.
        setWindowAlpha(0.5f);
        // A background drawable together with focus lets outside touches and the back key dismiss
        // the popup, and each dismissal path runs restoreAlpha.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(this::restoreAlpha);
        popupWindow.setAnimationStyle(R.style.RKAnimationDialogStyle2);
        // With clipping disabled, the popup may extend past the screen edges.
        popupWindow.setClippingEnabled(false);
        // Anchored to the view frame_layout_content_place, so the host activity's layout must
        // contain that id. Gravity.RIGHT places the popup at the right side.
        popupDialog.showAtLocation(activity.findViewById(R.id.frame_layout_content_place), Gravity.RIGHT, 0, 0);
    }

    /**
     * 处理筛选结果回调
     */
    protected abstract void onFilterConfirmed(Integer type, Integer houseType, Integer startTime,
                                             Integer planWeek, Integer patrol, Integer workType);

    /**
     * Posts the reset to full opacity 300 ms later, through a Handler on the looper of the thread
     * that handles the dismissal.
     */
    private void restoreAlpha() {
        @SuppressLint("HandlerLeak") Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                setWindowAlpha(1f);
            }
        };
        handler.sendEmptyMessageDelayed(1, 300);
    }

    /**
     * Alpha applies to the whole activity window: 0.5 dims it while the popup is open and 1
     * restores it.
     */
    private void setWindowAlpha(float f) {
        WindowManager.LayoutParams localLayoutParams = activity.getWindow().getAttributes();
        localLayoutParams.alpha = f;
        activity.getWindow().setAttributes(localLayoutParams);
    }

    /**
     * Repaints in two passes. First every button gets the neutral grey style, and then at most one
     * button per group gets the orange highlight, so a deselected button always loses its
     * highlight. Example: type 0 with start time 2 shows the house section, highlights type0 and
     * startTime2, and hides the work type section.
     */
    private void updateButtonStyles() {
        // 重置所有按钮样式
        type0Button.getRKViewAnimationBase().setStrokeWidth(0);
        type0Button.getRKViewAnimationBase().setStrokeColor(Color.parseColor("#F9F9F9"));
        type0Button.setBackgroundColor(Color.parseColor("#F9F9F9"));
        type0Button.setTextColor(Color.parseColor("#333333"));
        
        type1Button.getRKViewAnimationBase().setStrokeWidth(0);
        type1Button.getRKViewAnimationBase().setStrokeColor(Color.parseColor("#F9F9F9"));
        type1Button.setBackgroundColor(Color.parseColor("#F9F9F9"));
        type1Button.setTextColor(Color.parseColor("#333333"));
        
        type2Button.getRKViewAnimationBase().setStrokeWidth(0);
        type2Button.getRKViewAnimationBase().setStrokeColor(Color.parseColor("#F9F9F9"));
        type2Button.setBackgroundColor(Color.parseColor("#F9F9F9"));
        type2Button.setTextColor(Color.parseColor("#333333"));
        
        houseTypeButton.getRKViewAnimationBase().setStrokeWidth(0);
        houseTypeButton.getRKViewAnimationBase().setStrokeColor(Color.parseColor("#F9F9F9"));
        houseTypeButton.setBackgroundColor(Color.parseColor("#F9F9F9"));
        houseTypeButton.setTextColor(Color.parseColor("#333333"));
        
        startTime1Button.getRKViewAnimationBase().setStrokeWidth(0);
        startTime1Button.getRKViewAnimationBase().setStrokeColor(Color.parseColor("#F9F9F9"));
        startTime1Button.setBackgroundColor(Color.parseColor("#F9F9F9"));
        startTime1Button.setTextColor(Color.parseColor("#333333"));
        
        startTime2Button.getRKViewAnimationBase().setStrokeWidth(0);
        startTime2Button.getRKViewAnimationBase().setStrokeColor(Color.parseColor("#F9F9F9"));
        startTime2Button.setBackgroundColor(Color.parseColor("#F9F9F9"));
        startTime2Button.setTextColor(Color.parseColor("#333333"));
        
        planWeekButton.getRKViewAnimationBase().setStrokeWidth(0);
        planWeekButton.getRKViewAnimationBase().setStrokeColor(Color.parseColor("#F9F9F9"));
        planWeekButton.setBackgroundColor(Color.parseColor("#F9F9F9"));
        planWeekButton.setTextColor(Color.parseColor("#333333"));
        
        patrolButton.getRKViewAnimationBase().setStrokeWidth(0);
        patrolButton.getRKViewAnimationBase().setStrokeColor(Color.parseColor("#F9F9F9"));
        patrolButton.setBackgroundColor(Color.parseColor("#F9F9F9"));
        patrolButton.setTextColor(Color.parseColor("#333333"));
        
        workType1Button.getRKViewAnimationBase().setStrokeWidth(0);
        workType1Button.getRKViewAnimationBase().setStrokeColor(Color.parseColor("#F9F9F9"));
        workType1Button.setBackgroundColor(Color.parseColor("#F9F9F9"));
        workType1Button.setTextColor(Color.parseColor("#333333"));
        
        workType2Button.getRKViewAnimationBase().setStrokeWidth(0);
        workType2Button.getRKViewAnimationBase().setStrokeColor(Color.parseColor("#F9F9F9"));
        workType2Button.setBackgroundColor(Color.parseColor("#F9F9F9"));
        workType2Button.setTextColor(Color.parseColor("#333333"));
        
        workType3Button.getRKViewAnimationBase().setStrokeWidth(0);
        workType3Button.getRKViewAnimationBase().setStrokeColor(Color.parseColor("#F9F9F9"));
        workType3Button.setBackgroundColor(Color.parseColor("#F9F9F9"));
        workType3Button.setTextColor(Color.parseColor("#333333"));
        
        // 根据选中状态设置按钮样式
        if (selectedType != null && selectedType == 0) {
            type0Button.getRKViewAnimationBase().setStrokeWidth(2);
            type0Button.getRKViewAnimationBase().setStrokeColor(Color.parseColor("#F0643C"));
            type0Button.setBackgroundColor(Color.parseColor("#F8F2F0"));
            type0Button.setTextColor(Color.parseColor("#F0643C"));
        } else if (selectedType != null && selectedType == 1) {
            type1Button.getRKViewAnimationBase().setStrokeWidth(2);
            type1Button.getRKViewAnimationBase().setStrokeColor(Color.parseColor("#F0643C"));
            type1Button.setBackgroundColor(Color.parseColor("#F8F2F0"));
            type1Button.setTextColor(Color.parseColor("#F0643C"));
        } else if (selectedType != null && selectedType == 2) {
            type2Button.getRKViewAnimationBase().setStrokeWidth(2);
            type2Button.getRKViewAnimationBase().setStrokeColor(Color.parseColor("#F0643C"));
            type2Button.setBackgroundColor(Color.parseColor("#F8F2F0"));
            type2Button.setTextColor(Color.parseColor("#F0643C"));
        }
        
        // 工种类型选择显示/隐藏
        if (selectedType != null && selectedType == 1) {
            workTypeLayout.setVisibility(View.VISIBLE);
            if (selectedWorkType != null && selectedWorkType == 1) {
                workType1Button.getRKViewAnimationBase().setStrokeWidth(2);
                workType1Button.getRKViewAnimationBase().setStrokeColor(Color.parseColor("#F0643C"));
                workType1Button.setBackgroundColor(Color.parseColor("#F8F2F0"));
                workType1Button.setTextColor(Color.parseColor("#F0643C"));
            } else if (selectedWorkType != null && selectedWorkType == 9) {
                workType2Button.getRKViewAnimationBase().setStrokeWidth(2);
                workType2Button.getRKViewAnimationBase().setStrokeColor(Color.parseColor("#F0643C"));
                workType2Button.setBackgroundColor(Color.parseColor("#F8F2F0"));
                workType2Button.setTextColor(Color.parseColor("#F0643C"));
            } else if (selectedWorkType != null && selectedWorkType == 6) {
                workType3Button.getRKViewAnimationBase().setStrokeWidth(2);
                workType3Button.getRKViewAnimationBase().setStrokeColor(Color.parseColor("#F0643C"));
                workType3Button.setBackgroundColor(Color.parseColor("#F8F2F0"));
                workType3Button.setTextColor(Color.parseColor("#F0643C"));
            }
        } else {
            workTypeLayout.setVisibility(View.GONE);
        }
        
        // 房屋相关选项显示/隐藏
        if (selectedType != null && selectedType == 0) {
            houseTypeLayout.setVisibility(View.VISIBLE);
            
            // House type, plan week and patrol each highlight only for the value 1.
            if (selectedHouseType != null && selectedHouseType == 1) {
                houseTypeButton.getRKViewAnimationBase().setStrokeWidth(2);
                houseTypeButton.getRKViewAnimationBase().setStrokeColor(Color.parseColor("#F0643C"));
                houseTypeButton.setBackgroundColor(Color.parseColor("#F8F2F0"));
                houseTypeButton.setTextColor(Color.parseColor("#F0643C"));
            }
            
            // 开工时间选择
            if (selectedStartTime != null && selectedStartTime == 1) {
                startTime1Button.getRKViewAnimationBase().setStrokeWidth(2);
                startTime1Button.getRKViewAnimationBase().setStrokeColor(Color.parseColor("#F0643C"));
                startTime1Button.setBackgroundColor(Color.parseColor("#F8F2F0"));
                startTime1Button.setTextColor(Color.parseColor("#F0643C"));
            } else if (selectedStartTime != null && selectedStartTime == 2) {
                startTime2Button.getRKViewAnimationBase().setStrokeWidth(2);
                startTime2Button.getRKViewAnimationBase().setStrokeColor(Color.parseColor("#F0643C"));
                startTime2Button.setBackgroundColor(Color.parseColor("#F8F2F0"));
                startTime2Button.setTextColor(Color.parseColor("#F0643C"));
            }
            
            // 计划周选择
            if (selectedPlanWeek != null && selectedPlanWeek == 1) {
                planWeekButton.getRKViewAnimationBase().setStrokeWidth(2);
                planWeekButton.getRKViewAnimationBase().setStrokeColor(Color.parseColor("#F0643C"));
                planWeekButton.setBackgroundColor(Color.parseColor("#F8F2F0"));
                planWeekButton.setTextColor(Color.parseColor("#F0643C"));
            }
            
            // 巡查
            if (selectedPatrol != null && selectedPatrol == 1) {
                patrolButton.getRKViewAnimationBase().setStrokeWidth(2);
                patrolButton.getRKViewAnimationBase().setStrokeColor(Color.parseColor("#F0643C"));
                patrolButton.setBackgroundColor(Color.parseColor("#F8F2F0"));
                patrolButton.setTextColor(Color.parseColor("#F0643C"));
            }
        } else {
            houseTypeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up every button and section, paints the starting selection, and then attaches one
     * handler per button. The clear and confirm controls are TextViews with the ids but01 and
     * but02.
     */
    private void bindViews(View popupView) {
        type0Button = popupView.findViewById(R.id.type0);
        type1Button = popupView.findViewById(R.id.type1);
        type2Button = popupView.findViewById(R.id.type2);
        houseTypeButton = popupView.findViewById(R.id.houseType);
        startTime1Button = popupView.findViewById(R.id.startTime1);
        startTime2Button = popupView.findViewById(R.id.startTime2);
        planWeekButton = popupView.findViewById(R.id.isPlanWeek);
        patrolButton = popupView.findViewById(R.id.isPatrol);
        houseTypeLayout = popupView.findViewById(R.id.layout2);
        workType1Button = popupView.findViewById(R.id.workType1);
        workType2Button = popupView.findViewById(R.id.workType2);
        workType3Button = popupView.findViewById(R.id.workType3);
        workTypeLayout = popupView.findViewById(R.id.layout3);
        
        TextView clearButton = popupView.findViewById(R.id.but01);
        TextView confirmButton = popupView.findViewById(R.id.but02);
        
        // 初始化按钮状态
        updateButtonStyles();
        
        type0Button.setOnClickListener(this::selectType0);
        type1Button.setOnClickListener(this::selectType1);
        type2Button.setOnClickListener(this::selectType2);
        houseTypeButton.setOnClickListener(this::toggleHouseType);
        startTime1Button.setOnClickListener(this::toggleStartTime1);
        startTime2Button.setOnClickListener(this::toggleStartTime2);
        workType1Button.setOnClickListener(this::toggleWorkType1);
        workType2Button.setOnClickListener(this::toggleWorkType2);
        workType3Button.setOnClickListener(this::toggleWorkType3);
        planWeekButton.setOnClickListener(this::togglePlanWeek);
        patrolButton.setOnClickListener(this::togglePatrol);
        clearButton.setOnClickListener(this::clearAndDismiss);
        confirmButton.setOnClickListener(this::confirmAndDismiss);
    }

    /**
     * Type buttons select rather than toggle, so tapping the current type keeps it. Switching type
     * leaves every other field unchanged; only the visibility of their sections changes. Like
     * every handler here, it does nothing when ClickUtil.isClickAllowed is false.
     */
    private void selectType0(View view) {
        if(!ClickUtil.isClickAllowed()) {
            return;
        }
        selectedType = 0;
        updateButtonStyles();
    }

    private void selectType1(View view) {
        if(!ClickUtil.isClickAllowed()) {
            return;
        }
        selectedType = 1;
        updateButtonStyles();
    }

    private void selectType2(View view) {
        if(!ClickUtil.isClickAllowed()) {
            return;
        }
        selectedType = 2;
        updateButtonStyles();
    }

    /**
     * Any non-null value becomes null and null becomes 1. Example: a starting value of 2 is
     * cleared by the first tap, and a second tap sets 1.
     */
    private void toggleHouseType(View view) {
        if(!ClickUtil.isClickAllowed()) {
            return;
        }
        selectedHouseType = selectedHouseType != null ? null : 1;
        updateButtonStyles();
    }

    /**
     * Tapping when 1 is set clears the field. Otherwise it stores 1 and replaces a 2, so the two
     * start time buttons act as a pair that may also both be unselected.
     */
    private void toggleStartTime1(View view) {
        if(!ClickUtil.isClickAllowed()) {
            return;
        }
        selectedStartTime = (selectedStartTime != null && selectedStartTime == 1) ? null : 1;
        updateButtonStyles();
    }

    private void toggleStartTime2(View view) {
        if(!ClickUtil.isClickAllowed()) {
            return;
        }
        selectedStartTime = (selectedStartTime != null && selectedStartTime == 2) ? null : 2;
        updateButtonStyles();
    }

    /**
     * Works the same way as the start time toggles over the shared work type field: the button's
     * value 1, 9 or 6 is cleared if it is already set and replaces any other value otherwise.
     */
    private void toggleWorkType1(View view) {
        if(!ClickUtil.isClickAllowed()) {
            return;
        }
        selectedWorkType = (selectedWorkType != null && selectedWorkType == 1) ? null : 1;
        updateButtonStyles();
    }

    private void toggleWorkType2(View view) {
        if(!ClickUtil.isClickAllowed()) {
            return;
        }
        selectedWorkType = (selectedWorkType != null && selectedWorkType == 9) ? null : 9;
        updateButtonStyles();
    }

    private void toggleWorkType3(View view) {
        if(!ClickUtil.isClickAllowed()) {
            return;
        }
        selectedWorkType = (selectedWorkType != null && selectedWorkType == 6) ? null : 6;
        updateButtonStyles();
    }

    /**
     * Same null-or-1 toggle as the house type. Patrol below follows the same rule.
     */
    private void togglePlanWeek(View view) {
        if(!ClickUtil.isClickAllowed()) {
            return;
        }
        selectedPlanWeek = selectedPlanWeek != null ? null : 1;
        updateButtonStyles();
    }

    private void togglePatrol(View view) {
        if(!ClickUtil.isClickAllowed()) {
            return;
        }
        selectedPatrol = selectedPatrol != null ? null : 1;
        updateButtonStyles();
    }

    /**
     * Reports all six values as null without resetting the fields. The dismissal that follows also
     * runs restoreAlpha.
     */
    private void clearAndDismiss(View view) {
        if(!ClickUtil.isClickAllowed()) {
            return;
        }
        
        // 通知清空并关闭
        onFilterConfirmed(null, null, null, null, null, null);
        popupDialog.getPopupWindow().dismiss();
    }

    /**
     * Sends the fields exactly as they are, including values whose section is hidden. Example:
     * work type 9 picked under type 1 is still sent after switching to type 0.
     */
    private void confirmAndDismiss(View view) {
        if(!ClickUtil.isClickAllowed()) {
            return;
        }
        
        // 通知确认并关闭
        onFilterConfirmed(selectedType, selectedHouseType, selectedStartTime, 
                         selectedPlanWeek, selectedPatrol, selectedWorkType);
        popupDialog.getPopupWindow().dismiss();
    }
}
