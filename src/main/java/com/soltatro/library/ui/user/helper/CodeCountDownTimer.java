/*
 * Countdown for a verification-code button: each tick shows the remaining seconds and disables and
 * greys the button, and the finish restores the initial label, clickability and orange colour.
 * Both callbacks skip updates when the button is null or the activity is finishing.
 */
package com.soltatro.library.ui.user.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;

import com.ruking.frame.library.view.animation.RKAnimationButton;

public class CodeCountDownTimer extends CountDownTimer {
    
    private RKAnimationButton button;
    private Activity activity;

    public CodeCountDownTimer(long millisInFuture, long countDownInterval, RKAnimationButton button, Activity activity) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        if (button != null && !activity.isFinishing()) {
            button.setText("获取验证码");
            button.getRKViewAnimationBase().setOnClickable(true);
            button.setTextColor(Color.parseColor("#F57341"));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onTick(long millisUntilFinished) {
        if (button != null && !activity.isFinishing()) {
            // Integer division floors the seconds, so 59500 ms shows 59s.
            button.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
            button.getRKViewAnimationBase().setOnClickable(false);
            button.setTextColor(Color.parseColor("#999999"));
        }
    }
    
}
