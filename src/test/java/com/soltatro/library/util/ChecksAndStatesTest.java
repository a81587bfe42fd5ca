/*
 * Tests independent checks and view states: the Luhn card check, the tap debounce, API body
 * encryption switched on by configuration, the load-failed helper's views while online and
 * offline, and pinyin ordering of cities. ClickUtil and ConfigInit keep static state, so their
 * results depend on what ran earlier in the process. For that reason ConfigInit is reset in a
 * finally block.
 */
package com.soltatro.library.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.djartisan.AppTestRunner;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.soltatro.library.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltatro.library.bean.CityBean;
import com.soltatro.library.config.ConfigInit;
import com.soltatro.library.pinyin.CityBeanComparator;
import com.soltatro.library.pinyin.PinyinHelper;
import com.zhy.autolayout.AutoLinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.Collections;
import java.util.List;

@RunWith(AppTestRunner.class)
public class ChecksAndStatesTest {

    @Test
    public void aBankCardNumberMustPassTheLuhnCheck() {
        // 4111111111111111 passes Luhn: doubling every second digit from the right gives 8 + 7×2,
        // and adding the eight undoubled ones makes 30, a multiple of ten. Ending in 2 makes 31
        // and fails. A 14-digit number or one with a letter is refused as well.
        assertTrue(TextFormatter.isValidCardNumber("4111111111111111"));
        assertFalse(TextFormatter.isValidCardNumber("4111111111111112"));
        assertFalse(TextFormatter.isValidCardNumber("41111111111111"));
        assertFalse(TextFormatter.isValidCardNumber("4111a11111111111"));
    }

    @Test
    public void aSecondTapWithinHalfASecondIsRefused() {
        // The first call records the tap time, so a second call straight after falls inside the
        // window. Passing 0 as the window lets the tap through. The first assertion holds only if
        // no other tap was recorded just before.
        assertTrue(ClickUtil.isClickAllowed());
        assertFalse(ClickUtil.isClickAllowed());
        assertTrue(ClickUtil.isClickAllowed(0));
    }

    @Test
    public void withAKeyTheApiBodiesAreEncryptedAndReadBack() {
        // With no key configured, encrypt returns the body unchanged.
        assertEquals("{\"a\":1}", EncryptUtils.encrypt("{\"a\":1}"));
        // Two 16-character values switch encryption on. The sealed text must then differ from the
        // input and decrypt back to it.
        ConfigInit.init("0123456789abcdef", "fedcba9876543210", "");
        try {
            String sealed = EncryptUtils.encrypt("{\"name\":\"张师傅\"}");
            assertNotEquals("{\"name\":\"张师傅\"}", sealed);
            assertEquals("{\"name\":\"张师傅\"}", EncryptUtils.decrypt(sealed));
        } finally {
            // Restores the empty configuration so that later tests see pass-through bodies again.
            ConfigInit.init("", "", "");
        }
    }

    /**
     * Gives the active network capabilities with or without INTERNET; the helper's error text
     * below follows this switch.
     */
    private static void setOnline(boolean online) {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (online) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    @Test
    public void aFailedLoadShowsNoDataAnErrorWithRetryOrTheNetworkState() {
        Context context = RuntimeEnvironment.getApplication();
        // The failed layout is built by hand with the ids the helper looks up inside it.
        AutoLinearLayout loading = new AutoLinearLayout(context);
        AutoLinearLayout failed = new AutoLinearLayout(context);
        ImageView image = new ImageView(context);
        image.setId(R.id.loadfailed_imag);
        TextView title = new TextView(context);
        title.setId(R.id.loadfailed_tv);
        TextView subtitle = new TextView(context);
        subtitle.setId(R.id.loadfailed_tv2);
        RKAnimationButton retry = new RKAnimationButton(context);
        retry.setId(R.id.loadfailed_but);
        failed.addView(image);
        failed.addView(title);
        failed.addView(subtitle);
        failed.addView(retry);
        int[] retries = {0};
        // onRetry is overridden to count taps on the retry button.
        LoadFailedHelper helper = new LoadFailedHelper(loading, failed) {
            @Override
            protected void onRetry() {
                retries[0]++;
            }
        };
        assertEquals(View.GONE, failed.getVisibility());
        setOnline(true);

        // With code 1004 and a detail text, the title shows the detail and the retry button stays
        // hidden.
        helper.showErrorDetail("查无数据", 1004, "暂无奖罚", 0);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, failed.getVisibility());
        assertEquals("暂无奖罚", title.getText().toString());
        assertEquals(View.GONE, retry.getVisibility());

        // A plain error shows its message and a retry button, and tapping that button calls
        // onRetry.
        helper.showError("系统出错", 0);
        assertEquals("系统出错", title.getText().toString());
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        assertEquals(1, retries[0]);

        setOnline(false);
        // When offline, the network-failure title and the subtitle replace the given message.
        helper.showError("查无数据", 1004);
        assertEquals("网络请求失败", title.getText().toString());
        assertEquals(View.VISIBLE, subtitle.getVisibility());

        // showLoading swaps the two layouts back.
        helper.showLoading();
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, failed.getVisibility());
    }

    @Test
    public void citiesAreSortedByThePinyinInitialOfTheirFirstCharacter() {
        List<CityBean> cities = new Gson().fromJson("[{\"name\":\"上海\"},{\"name\":\"北京\"},{\"name\":\"广州\"}]",
                new TypeToken<List<CityBean>>() {}.getType());
        // Cities are ordered by the pinyin initial of their first character, here b, g and s.
        Collections.sort(cities, new CityBeanComparator());
        assertEquals("北京", cities.get(0).getName());
        assertEquals("广州", cities.get(1).getName());
        assertEquals("上海", cities.get(2).getName());
        assertEquals("gz", PinyinHelper.getInstance().toPinyinInitials("广州"));
    }
}
