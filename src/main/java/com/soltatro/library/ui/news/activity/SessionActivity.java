/*
 * Hosts a chat session screen. It reads the session account and an optional SessionCustomization
 * from the launching intent, fills a toolbar, and places a SessionFragment supplied by the
 * subclass through createFragment into the container. Activity results and back presses go to that
 * fragment first, and results also go to the customization. A proximity sensor listener is
 * registered in onResume and removed in onPause; it switches ProximityHelper into earphone mode
 * while the reading is 0.0 and otherwise restores the cached earphone preference. A back press the
 * fragment does not consume also finishes a fixed set of messaging activities through
 * RKAppManager.
 */
package com.soltatro.library.ui.news.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.uikit.api.session.model.SessionCustomization;
import com.soltatro.library.uikit.business.session.audio.ProximityHelper;
import com.soltatro.library.uikit.fragment.SessionFragment;
import com.soltatro.library.util.ClickUtil;
import com.ruking.frame.library.base.RKAppManager;

public abstract class SessionActivity extends BaseThreadActivity {

    /**
     * Both icons are bound in initViews; titleMenuIcon is shown only while the cached earphone
     * setting is on, see updateTitleMenu.
     */
    protected ImageView menuIcon,titleMenuIcon;
    // 聊天对象
    private SessionCustomization customization;
    /**
     * Taken from the "account" intent extra; null if the launching intent did not supply it.
     */
    protected String account;

    protected TextView titleView;

    protected View invalidTeamTip;
    protected TextView invalidTeamText;

    // fragment
    private SessionFragment messageFragment;

    // sensor
    private SensorManager sensorManager;
    /**
     * Stays null when there is no sensor service or no proximity sensor, which makes onResume and
     * onPause skip listener registration.
     */
    private Sensor proximitySensor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_message_activity);
        // Views must be bound before anything else runs, since setTitle and updateTitleMenu write
        // into titleView and titleMenuIcon.
        initViews();
        // 添加fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // After a configuration change the fragment manager restores the previous fragment into
        // the container, so it is reused and shown rather than adding a second copy.
        messageFragment = (SessionFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (messageFragment == null) {
            messageFragment = createFragment();
            transaction.add(R.id.container, messageFragment);
        } else {
            transaction.show(messageFragment);
        }
        transaction.commit();

        // Only looks the sensor up; the listener is attached in onResume.
        initSensor();
    }

    /**
     * Writes into the toolbar title instead of the window title, so it works only after initViews
     * has bound titleView in onCreate.
     */
    @Override
    public void setTitle(CharSequence text) {
      titleView.setText(text);
    }

    private SensorEventListener sensorListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // A reading of exactly 0.0 forces earphone mode; any other reading falls back to the
            // stored preference from AppCacheStore, so moving away from the sensor does not
            // override a chosen earphone setting.
            if (0.0 == event.values[0]) {
                ProximityHelper.getInstance(activity).setEarPhoneMode(true);
            } else {
                ProximityHelper.getInstance(activity).setEarPhoneMode(AppCacheStore.getInstance().isEarPhoneOn());
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        if (sensorManager != null && proximitySensor != null) {
            // Registered on each resume and removed in onPause, so the sensor does not report
            // while the screen is in the background.
            sensorManager.registerListener(sensorListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (sensorManager != null && proximitySensor != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment decides first; when handleBackPressed returns true the activity stays open
        // and nothing else is finished.
        if (messageFragment != null && messageFragment.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
        // All calls share one try, so an exception from any finishActivity call skips the
        // remaining ones and is only printed.
        try {
            RKAppManager.getAppManager().finishActivity(P2PMessageActivity.class);
            RKAppManager.getAppManager().finishActivity(AitContactSelectorActivity.class);
            RKAppManager.getAppManager().finishActivity(ContactSelectActivity.class);
            RKAppManager.getAppManager().finishActivity(DisplayMessageActivity.class);
            RKAppManager.getAppManager().finishActivity(FileDownloadActivity.class);
            RKAppManager.getAppManager().finishActivity(MessageHistoryActivity.class);
            RKAppManager.getAppManager().finishActivity(MsgSelectActivity.class);
            RKAppManager.getAppManager().finishActivity(RobotProfileActivity.class);
            RKAppManager.getAppManager().finishActivity(RTSActivity.class);
            RKAppManager.getAppManager().finishActivity(SearchMessageActivity.class);
            RKAppManager.getAppManager().finishActivity(TeamListActivity.class);
            RKAppManager.getAppManager().finishActivity(TeamMessageActivity.class);
            RKAppManager.getAppManager().finishActivity(FriendsActivity.class);
            RKAppManager.getAppManager().finishActivity(FriendsAddActivity.class);
            RKAppManager.getAppManager().finishActivity(FriendsAddListActivity.class);
            RKAppManager.getAppManager().finishActivity(FriendsApplicationActivity.class);
            RKAppManager.getAppManager().finishActivity(FriendsListActivity.class);
            RKAppManager.getAppManager().finishActivity(GroupInformationActivity.class);
            RKAppManager.getAppManager().finishActivity(GroupMembersActivity.class);
            RKAppManager.getAppManager().finishActivity(GroupNicknameActivity.class);
            RKAppManager.getAppManager().finishActivity(WatchMultiRetweetActivity.class);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded to both receivers so results of requests started by either the fragment or the
        // customization reach them.
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }

        if (customization != null) {
            customization.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    private void initViews() {
        // intent
        Intent intent = getIntent();
        account = intent.getStringExtra("account");
        // The customization arrives serialized in the intent and may be null, which
        // onActivityResult checks.
        customization = (SessionCustomization) intent.getSerializableExtra("customization");

        // toolbar
        ImageView backIcon = (ImageView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        menuIcon = (ImageView) findViewById(R.id.menu01);
        invalidTeamTip = findViewById(R.id.invalid_team_tip);
        invalidTeamText = (TextView) findViewById(R.id.invalid_team_text);
        titleMenuIcon=findViewById(R.id.titleMenu01);
        titleMenuIcon.setImageResource(R.mipmap.ear);
        backIcon.setImageResource(R.mipmap.artisan_03);
        // Goes through onBackButtonClick so the click throttle applies before the same logic as
        // the system back key.
        backIcon.setOnClickListener(view -> onBackButtonClick(view));
        titleView.setText("聊天");
        titleView.setVisibility(View.VISIBLE);
        updateTitleMenu();
    }

    /**
     * 顶部标题按钮
     */
    private void onBackButtonClick(View view) {
        // ClickUtil.isClickAllowed rejects rapid repeat taps, so a double tap does not trigger two
        // back presses.
        if(!ClickUtil.isClickAllowed())return;
        onBackPressed();
    }

    /**
     * 查看系统录音播放扬声器设定
     */
    public void updateTitleMenu() {
        // Called at the end of initViews and public so callers can refresh the icon after the
        // earphone setting changes.
        titleMenuIcon.setVisibility(AppCacheStore.getInstance().isEarPhoneOn() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        try {
            // Re-initialises application components before the activity is torn down; failures are
            // printed and do not stop super.onDestroy.
            BaseApplication.getInstance().initAppComponents();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();

    }

    /**
     * Subclasses supply the message fragment; this is called only when no fragment is already in
     * the container.
     */
    protected abstract SessionFragment createFragment();

    @Override
    public boolean isShowStatusBarPlaceColor() {
        return false;
    }

    private void initSensor() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }
    }
}
