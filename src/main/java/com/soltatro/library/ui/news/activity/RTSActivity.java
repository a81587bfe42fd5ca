package com.soltatro.library.ui.news.activity;

import android.annotation.SuppressLint;

import com.soltatro.library.ui.thread.activity.BaseThreadActivity;

/**
 * Named only by SessionActivity.onBackPressed, which closes it; nothing in the app opens it.
 */
@SuppressLint("Registered")
public class RTSActivity extends BaseThreadActivity {
}
