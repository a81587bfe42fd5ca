/*
 * Keeps an edit field's text as digits grouped by four. A TextWatcher hands every change to
 * format, which strips everything but digits, inserts a space before every fourth digit and puts
 * the cursor back behind the same count of digits. The formatting flag stops format from reacting
 * to its own replacement.
 */
package com.soltatro.library.widget.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;

/**
 * Input for a bank card number: only digits are accepted and they are shown in groups of four,
 * e.g. "6222 0212 3456 7890 123". getTextWithoutSpace() returns the bare digits.
 */
public class BankCardNumEditText extends AppCompatEditText {
    private static final int GROUP = 4;
    /**
     * True only while format replaces the text itself, so the watcher ignores the change that
     * replacement fires.
     */
    private boolean formatting;

    public BankCardNumEditText(Context context) {
        super(context);
        init();
    }

    public BankCardNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BankCardNumEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // A space is accepted alongside the digits because the grouped text contains spaces.
        setKeyListener(DigitsKeyListener.getInstance("0123456789 "));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!formatting) {
                    format(s);
                }
            }
        });
    }

    /**
     * Regroups the digits; the cursor stays behind the same number of digits as before.
     */
    private void format(Editable s) {
        String current = s.toString();
        // A negative selection end, meaning no selection, counts as a cursor at the end of the
        // text.
        int cursor = getSelectionEnd() < 0 ? current.length() : getSelectionEnd();
        int digitsBeforeCursor = 0;
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < current.length(); i++) {
            char c = current.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
                // Only digits left of the cursor are counted, so spaces before it do not shift the
                // new position.
                if (i < cursor) {
                    digitsBeforeCursor++;
                }
            }
        }
        StringBuilder grouped = new StringBuilder();
        int newCursor = 0;
        for (int i = 0; i < digits.length(); i++) {
            // A space goes in before digits 4, 8, 12 and so on, so "12345" becomes "1234 5".
            if (i > 0 && i % GROUP == 0) {
                grouped.append(' ');
            }
            grouped.append(digits.charAt(i));
            // Tracks the position just after the last digit that stood before the cursor; typing a
            // fifth digit after "1234" gives "1234 5" with the cursor at 6. With no digits before
            // the cursor it stays 0.
            if (i < digitsBeforeCursor) {
                newCursor = grouped.length();
            }
        }
        // Equal text means nothing to do; this also ends the chain of change events.
        if (grouped.toString().equals(current)) {
            return;
        }
        formatting = true;
        s.replace(0, s.length(), grouped);
        formatting = false;
        setSelection(Math.min(newCursor, s.length()));
    }

    public String getTextWithoutSpace() {
        // Null text yields an empty string rather than null.
        return getText() == null ? "" : getText().toString().replace(" ", "");
    }
}
