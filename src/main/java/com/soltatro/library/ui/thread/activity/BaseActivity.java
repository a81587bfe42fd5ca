package com.soltatro.library.ui.thread.activity;

import android.annotation.SuppressLint;

/**
 * activity 基类; the same behaviour as BaseThreadActivity.
 */
@SuppressLint("Registered")
public class BaseActivity extends BaseThreadActivity {
}
