/*
 * Quantity stepper with decrease and increase buttons around an EditText, whose double amount
 * stays between a floor and goodsStorage. The floor is 0 when integerMode is set and one step
 * otherwise; a step is 0.01 with numberDecimal and 1 without, which is why the same floor
 * expression recurs in onClick, afterTextChanged and updateButtonColors. Clicks step the amount
 * and rewrite the text, while typed text is trimmed to two decimals, parsed and clamped in
 * afterTextChanged. Both paths report to an AmountChangeListener, which also hears onMaxReached
 * when the upper limit is hit. Button text colors show whether each limit has been reached.
 */
package com.soltatro.library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.soltatro.library.R;
import com.soltatro.library.ui.news.util.EventTracker;
import com.soltatro.library.util.AppCommonUtils;
import com.zhy.autolayout.utils.AutoUtils;

public class AmountView extends LinearLayout implements TextWatcher, View.OnClickListener {

    private double goodsStorage = 10000;
    /**
     * When true, the floor is 0 and zero is a valid amount; when false, the floor is one step and
     * zero is kept out.
     */
    private boolean integerMode;
    private boolean numberDecimal;
    private double amount;
    private AmountChangeListener changeListener;

    private EditText editText;
    private Button decreaseButton;
    private Button increaseButton;

    public AmountView(Context context) {
        this(context, null);
    }

    @SuppressLint("HandlerLeak")
    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_amount, this);
        editText = findViewById(R.id.etAmount);
        decreaseButton = findViewById(R.id.btnDecrease);
        increaseButton = findViewById(R.id.btnIncrease);

        decreaseButton.setOnClickListener(this);
        increaseButton.setOnClickListener(this);
        editText.addTextChangedListener(this);
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            onFocusChanged(v, hasFocus);
        });

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.AmountView);
        // The button width is scaled only when the attribute gives a size, so the WRAP_CONTENT
        // default reaches the layout params unchanged.
        int btnWidth = ta.getDimensionPixelSize(R.styleable.AmountView_btnWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (btnWidth != ViewGroup.LayoutParams.WRAP_CONTENT) {
            btnWidth = AutoUtils.getPercentWidthSize(btnWidth);
        }

        // The box width defaults to 80 pixels before scaling.
        int tvWidth = ta.getDimensionPixelSize(R.styleable.AmountView_tvWidth, 80);
        tvWidth = AutoUtils.getPercentWidthSize(tvWidth);

        int tvTextSize = ta.getDimensionPixelSize(R.styleable.AmountView_tvTextSize, 0);
        tvTextSize = AutoUtils.getPercentWidthSize(tvTextSize);

        int btnTextSize = ta.getDimensionPixelSize(R.styleable.AmountView_btnTextSize, 0);
        btnTextSize = AutoUtils.getPercentWidthSize(btnTextSize);

        numberDecimal = ta.getBoolean(R.styleable.AmountView_isNumberDecimal, false);

        ta.recycle();

        // One params object is shared by both buttons, giving them the same width and full height.
        LayoutParams layoutParams = new LayoutParams(btnWidth, LayoutParams.MATCH_PARENT);
        decreaseButton.setLayoutParams(layoutParams);
        increaseButton.setLayoutParams(layoutParams);

        if (btnTextSize != 0) {
            decreaseButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
            increaseButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
        }

        editText.setLayoutParams(new LayoutParams(tvWidth, LayoutParams.MATCH_PARENT));

        if (tvTextSize != 0) {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvTextSize);
        }

        // Applies the input type and, unless integerMode is set, lifts a zero amount to the floor
        // before writing it.
        refreshInput();
    }

    @SuppressLint("HandlerLeak")
    private Handler selectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            editText.selectAll();
        }
    };

    private void onFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            selectHandler.removeMessages(1);
            selectHandler.sendEmptyMessageDelayed(1, 100);
        }
    }


    /**
     * Sets integerMode and re-runs refreshInput, so passing true makes 0 the floor.
     */
    public void setNumber(boolean onlyIntegers) {
        this.integerMode = onlyIntegers;
        refreshInput();
    }

    public void setNumberDecimal(boolean numberDecimal) {
        this.numberDecimal = numberDecimal;
        refreshInput();
    }

    private void refreshInput() {
        if (numberDecimal) {
            // 带小数的类型
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType
                    .TYPE_NUMBER_FLAG_DECIMAL);
            // With integerMode off, decimal mode turns an amount of 0 into 0.01. A non-zero amount
            // is left alone, so switching to integer mode keeps a value such as 0.01.
            if (integerMode == false && amount == 0) {
                amount = 0.01;
            }
        } else {
            // 整型数据的类型

            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            if (integerMode == false && amount == 0) {
                amount = 1;
            }
        }
        setText(amount);
    }

    public void setOnAmountChangeListener(AmountChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setGoodsStorage(double goodsStorage) {
        this.goodsStorage = goodsStorage;
    }

    public double getGoodsStorage() {
        return goodsStorage;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnDecrease) {
            // The lower test compares against the floor, and a result below 0 is replaced by the
            // floor; for example, with integerMode on and a step of 1, an amount of 0.5 becomes 0.
            if (amount > (integerMode ? 0 : (numberDecimal ? 0.01 : 1))) {
                EventTracker.hideKeyboard(editText);
                editText.clearFocus();
                amount -= numberDecimal ? 0.01 : 1;
                if (amount < 0) {
                    amount = integerMode ? 0 : (numberDecimal ? 0.01 : 1);
                }
                setText(amount);
            } else {
                this.startAnimation(getThisAnimation());
            }
        } else if (v.getId() == R.id.btnIncrease) {
            if (amount < goodsStorage) {
                EventTracker.hideKeyboard(editText);
                editText.clearFocus();
                amount += numberDecimal ? 0.01 : 1;
                if (amount > goodsStorage) {
                    amount = goodsStorage;
                }
                setText(amount);
            } else {
                // At the top the view shakes and onMaxReached fires; onAmountChange below then
                // also runs with the unchanged amount.
                this.startAnimation(getThisAnimation());
                if (changeListener != null) {
                    changeListener.onMaxReached(goodsStorage);
                }
            }
        }
        // Runs after every click, including clicks at either limit.
        if (changeListener != null) {
            changeListener.onAmountChange(this, amount);
        }
    }

    @NonNull
    private Animation getThisAnimation() {
        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // Each call vibrates for 150 ms. The shake is a 50 ms, four-pass translation between +5
        // and -5 px, used for both limits.
        vibrator.vibrate(150);
        TranslateAnimation translateAnimation = new TranslateAnimation(5f, -5f, 0f, 0f);
        translateAnimation.setInterpolator(new OvershootInterpolator());
        translateAnimation.setDuration(50);
        translateAnimation.setRepeatCount(3);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        return translateAnimation;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void afterTextChanged(Editable s) {
        // Empty text keeps the old amount and reports nothing.
        if (s.toString().isEmpty()) {
            return;
        }
        // Digits past the second fractional place are cut, so "2.718" becomes "2.71". The rewrite
        // re-enters this watcher with the shorter text, so this pass stops.
        String[] splitAmount = s.toString().trim().split("\\.");
        if (splitAmount.length > 1) {//有小数点
            if (splitAmount[1].length() > 2) {
                this.editText.setText(splitAmount[0] + "." + splitAmount[1].substring(0, 2));
                this.editText.setSelection(this.editText.length());
                return;
            }
        }
        try {
            double tempAmount = Double.parseDouble(s.toString());
            // Returns silently for the current amount, for negatives, and for zero when
            // integerMode is off. The typed text then stays as it is: clearing the box to "0"
            // keeps the old amount until more is typed.
            if (tempAmount == this.amount || (integerMode == false && tempAmount == 0) || tempAmount < 0) {
                return;
            }
            this.amount = tempAmount;
        } catch (Exception e) {
            // Unparseable text resets both the amount and the text to the floor.
            amount = integerMode ? 0 : (numberDecimal ? 0.01 : 1);
            setText(amount);
            this.editText.setSelection(this.editText.length());
            return;
        }
        // Above storage, onMaxReached fires before the text is rewritten to goodsStorage. That
        // rewrite re-enters this watcher, which handles the new text as a fresh edit.
        if (this.amount > goodsStorage) {
            if (changeListener != null) {
                changeListener.onMaxReached(goodsStorage);
            }
            setText(goodsStorage);
            this.editText.setSelection(this.editText.length());
        } else if (this.amount < (integerMode ? 0 : (numberDecimal ? 0.01 : 1))) {
            amount = integerMode ? 0 : (numberDecimal ? 0.01 : 1);
            setText(amount);
            this.editText.setSelection(this.editText.length());
        } else {
            // Accepted values recolor the buttons and are reported at once, with no delay.
            updateButtonColors();
            if (changeListener != null) {
                changeListener.onAmountChange(this, amount);
            }
        }

    }

    @Override
    public void clearFocus() {
        editText.clearFocus();
    }

    private void updateButtonColors() {
        // Each button gets the first color only when amount sits exactly on its limit: the floor
        // for decrease, goodsStorage for increase.
        if (amount == (integerMode ? 0 : (numberDecimal ? 0.01 : 1))) {
            decreaseButton.setTextColor(Color.parseColor("#EBEBEB"));
        } else {
            decreaseButton.setTextColor(Color.parseColor("#D7D7D7"));
        }

        if (amount == goodsStorage) {
            increaseButton.setTextColor(Color.parseColor("#EBEBEB"));
        } else {
            increaseButton.setTextColor(Color.parseColor("#D7D7D7"));
        }
    }

    @SuppressLint("SetTextI18n")
    public void setText(double amount) {
        // Colors are computed from the amount field, not from the argument, before the text write
        // that fires afterTextChanged.
        updateButtonColors();
        this.editText.setText(AppCommonUtils.formatNumber(amount));
        this.editText.setSelection(this.editText.length());
    }

    public double getAmount() {
        return amount;
    }

    /**
     * onMaxReached has an empty default body, so a subclass only has to implement onAmountChange.
     */
    public static abstract class AmountChangeListener {
        public void onMaxReached(double goodsStorage) {
        }

        /**
         * 数量改变
         */
        public abstract void onAmountChange(View view, double amount);
    }
}
