/*
 * Quantity stepper for a cart. An EditText sits between decrease and increase images and holds a
 * double amount kept between 0 and goodsStorage, which is 10000 unless setGoodsStorage changes it.
 * A click moves the amount by one step (0.01 with numberDecimal, 1 without), rewrites the text and
 * notifies the listener at once. Typed text goes through afterTextChanged, which trims it to two
 * decimals, parses and clamps it, and reports it through amountHandler. Writing text from code
 * re-enters that watcher, so the amount field and the text are checked against each other on every
 * change. When the box gains focus, its whole text is selected after a short delay.
 */
package com.soltatro.library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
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
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.soltatro.library.R;
import com.soltatro.library.ui.news.util.EventTracker;
import com.soltatro.library.util.AppCommonUtils;
import com.zhy.autolayout.utils.AutoUtils;

public class AmountCartView extends LinearLayout implements TextWatcher, View.OnClickListener {
    private EditText editText;

    /**
     * When true, the keyboard accepts decimals and each click steps by 0.01; when false, the
     * keyboard is numeric only and each click steps by 1.
     */
    private boolean numberDecimal;
    private double amount;
    /**
     * Upper bound for amount; clicks and typed values above it are clamped to it.
     */
    private double goodsStorage = 10000;
    private OnAmountChangeListener changeListener;

    public AmountCartView(Context context) {
        this(context, null);
    }

    public AmountCartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_amount_cart, this);
        editText = findViewById(R.id.etAmount);
        ImageView decreaseImg = findViewById(R.id.btnDecrease);
        ImageView increaseImg = findViewById(R.id.btnIncrease);

        decreaseImg.setOnClickListener(this);
        increaseImg.setOnClickListener(this);
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            onFocusChanged(v, hasFocus);
        });
        editText.addTextChangedListener(this);

        // The text size attribute is scaled through AutoUtils and applied only when the scaled
        // value is non-zero, so without it the layout's own size stays.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.AmountView);
        int tvTextSize = ta.getDimensionPixelSize(R.styleable.AmountView_tvTextSize, 0);
        tvTextSize = AutoUtils.getPercentWidthSize(tvTextSize);

        numberDecimal = ta.getBoolean(R.styleable.AmountView_isNumberDecimal, false);

        ta.recycle();

        if (tvTextSize != 0) {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvTextSize);
        }

        // Sets the keyboard type and writes the starting amount of 0 into the box.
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
            // Removing any pending message before posting keeps at most one select-all queued when
            // focus flips quickly, and the 100 ms delay runs it after the focus change instead of
            // inside it.
            selectHandler.removeMessages(1);
            selectHandler.sendEmptyMessageDelayed(1, 100);
        }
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
        } else {
            // 整型数据的类型

            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // Writing the amount again after switching type reformats the text, and the watcher then
        // re-parses it.
        setText(amount);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnDecrease) {
            // At zero the click only shakes and vibrates. Otherwise the keyboard and focus are
            // dropped before the step, and a negative result is clamped: for example, amount 0.5
            // stepping by 1 gives -0.5, which becomes 0.
            if (amount > 0) {
                EventTracker.hideKeyboard(editText);
                editText.clearFocus();
                amount -= numberDecimal ? 0.01 : 1;
                if (amount < 0) {
                    amount = 0;
                }
                setText(amount);
            } else {
                this.startAnimation(getThisAnimation());
            }
        } else if (v.getId() == R.id.btnIncrease) {
            // The clamp mirrors the decrease path: with storage 10 and amount 9.5 stepping by 1,
            // the result 10.5 becomes 10.
            if (amount < goodsStorage) {
                EventTracker.hideKeyboard(editText);
                editText.clearFocus();
                amount += numberDecimal ? 0.01 : 1;
                if (amount > goodsStorage) {
                    amount = goodsStorage;
                }
                setText(amount);
            } else {
                this.startAnimation(getThisAnimation());
            }
        }
        // Runs after every click on either button, including clicks at a limit that leave amount
        // unchanged.
        if (changeListener != null) {
            changeListener.onAmountChange(this, amount);
        }
    }

    @NonNull
    private Animation getThisAnimation() {
        // Each call vibrates for 150 ms as a side effect. The returned shake moves from 5 px right
        // to 5 px left in 50 ms and plays four passes in alternating direction (repeat count 3,
        // reverse mode).
        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(150);
        TranslateAnimation translateAnimation = new TranslateAnimation(5f, -5f, 0f, 0f);
        translateAnimation.setInterpolator(new OvershootInterpolator());
        translateAnimation.setDuration(50);
        translateAnimation.setRepeatCount(3);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        return translateAnimation;
    }

    @SuppressLint("HandlerLeak")
    private Handler amountHandler = new Handler() {
        @SuppressLint("CheckResult")
        @Override
        public void handleMessage(Message msg) {
            onAmountUpdated();
            if (changeListener != null) {
                changeListener.onAmountChange(AmountCartView.this, amount);
            }
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void afterTextChanged(Editable s) {
        // Cleared text leaves amount untouched and reports nothing.
        if (s.toString().isEmpty()) {
            return;
        }
        // Digits past the second fractional place are cut, so "3.14159" becomes "3.14". That
        // rewrite re-enters this method with the shorter text, so this pass returns.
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
            // Text equal to the current amount, such as a rewrite from setText, ends here without
            // a report.
            if (tempAmount == this.amount) {
                return;
            }
            this.amount = tempAmount;
        } catch (Exception e) {
            // Unparseable text, such as "1.2.3" or a lone ".", resets amount to 0 and writes it
            // back.
            amount = 0;
            setText2(amount);
            return;
        }

        // Above storage, the text is replaced by goodsStorage, and the re-entered watcher then
        // handles that text like any other edit.
        if (this.amount > goodsStorage) {
            setText2(goodsStorage);
        } else if (this.amount < 0) {
            amount = 0;
            setText2(amount);
            return;
        } else {
            amountHandler.removeMessages(1);
            // In decimal mode a zero waits 5000 ms before it is reported; any other value is
            // posted at once. A later edit removes the pending zero report, so typing "0" and then
            // "0.5" reports only 0.5.
            amountHandler.sendEmptyMessageDelayed(1, (numberDecimal && amount == 0) ? 5000 : 0);
        }
    }

    @Override
    public void clearFocus() {
        editText.clearFocus();
    }

    @SuppressLint("SetTextI18n")
    public void setText(double amount) {
        // Setting the text fires afterTextChanged synchronously before the cursor is moved to the
        // end.
        this.editText.setText(AppCommonUtils.formatNumber(amount));
        this.editText.setSelection(this.editText.length());
        onAmountUpdated();
    }

    private void onAmountUpdated() {
    }

    public void setGoodsStorage(double goodsStorage) {
        this.goodsStorage = goodsStorage;
    }

    @SuppressLint("SetTextI18n")
    public void setText2(double amount) {
        this.editText.setText(AppCommonUtils.formatNumber(amount));
        this.editText.setSelection(this.editText.length());
    }

    public double getAmount() {
        return amount;
    }

    public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener) {
        this.changeListener = onAmountChangeListener;
    }

    public interface OnAmountChangeListener {
        /**
         * 数量改变
         */
        void onAmountChange(View view, double amount);
    }
}
