/*
 * Pairs a design image's local path with an EditText created once per item. A typed name therefore
 * stays with the item, not with whichever row shows it. addEditText detaches that input from any
 * earlier parent before a row adds it.
 */
package com.soltatro.library.bean;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * 上传设计图列表中的一项：图片的本地路径和它自己的图片名输入框
 */
public class UploadDesignViewBean {
    private String url;//图片本地路径
    private EditText editText;//图片名输入框，属于这一项而不是列表的某一行

    public UploadDesignViewBean(Context context) {
        // Built in the constructor with full width, a single line and a hint, so each item owns
        // exactly one input for its lifetime.
        editText = new EditText(context);
        editText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        editText.setSingleLine(true);
        editText.setHint("请输入图片名");
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * 取出输入框以放进一行里；若它还在别的行里，先从那里移除
     */
    public EditText addEditText() {
        // An Android View can have only one parent. Adding it to a new row without removing it
        // first throws IllegalStateException.
        if (editText.getParent() instanceof ViewGroup) {
            ((ViewGroup) editText.getParent()).removeView(editText);
        }
        return editText;
    }
}
