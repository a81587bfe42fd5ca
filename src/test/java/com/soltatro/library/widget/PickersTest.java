/*
 * Robolectric tests for the bottom pickers and the amount stepper, each run on a bare activity
 * with the library theme. Picker tests show a dialog from an anonymous subclass that records its
 * callback value into picked. They then press but2 of the latest dialog without scrolling, so what
 * is checked is the default selection. Stepper tests attach an AmountView to the screen and drive
 * it by taps on its buttons and by text typed into its field.
 */
package com.soltatro.library.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.app.djartisan.AppTest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltatro.library.R;
import com.soltatro.library.bean.SelectDataBean;

import com.zhy.autolayout.config.AutoLayoutConifg;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The bottom pickers hand the picked value to their listener; the amount stepper keeps its bounds. */
public class PickersTest extends AppTest {

    private Activity activity;
    /**
     * Receives the value each picker hands to its callback, so a test can check both the value and
     * that nothing came.
     */
    private final List<String> picked = new ArrayList<>();

    @Before
    public void aScreen() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        // The theme is set on the activity before setup() inflates anything, since views read
        // theme attributes when they are created.
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
        AutoLayoutConifg.newInstance(activity); // made by the Auto* layouts of every screen of the app
    }

    /** The stepper on the screen, as a form shows it. */
    private AmountView onTheScreen(AmountView amount) {
        // Adding the stepper to the content view attaches it to a window, as on a real form.
        activity.addContentView(amount, new android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        return amount;
    }

    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // but2 is the confirm button, and confirming must also dismiss the dialog.
        tap(dialog.findViewById(R.id.but2));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aListPickerOpensOnTheMiddleItemAndHandsOverThePickedOne() {
        // With three items the default is the middle one, index 3/2 = 1, so 建设银行 is handed over.
        new ListSelectDialog<String>(activity, "选择银行卡", Arrays.asList("工商银行", "建设银行", "农业银行")) {
            @Override
            protected void onItemSelected(String item) {
                picked.add(item);
            }

            @Override
            protected String toLabel(String item) {
                return item;
            }
        }.show();
        confirm();
        assertEquals(Arrays.asList("建设银行"), picked);
    }

    @Test
    public void aCascadingPickerReportsOneIdAndNamePerColumn() {
        // One first-column item with two children. The expected ids fit each column opening at
        // index size/2: 1/2 = 0 gives 一室, and 2/2 = 1 gives 一厅.
        List<SelectDataBean.DatasBean> rooms = new Gson().fromJson("[{\"id\":\"1\",\"name\":\"一室\",\"datas\":["
                + "{\"id\":\"10\",\"name\":\"零厅\"},{\"id\":\"11\",\"name\":\"一厅\"}]}]",
                new TypeToken<List<SelectDataBean.DatasBean>>() {}.getType());
        new SelectDataDialog(activity, "请选择厅室数量", rooms) {
            @Override
            protected void onSelected(String select) {
                picked.add(select);
            }
        }.show();
        confirm();
        // One object per column, keeping only id and name; the nested datas list is dropped.
        assertEquals("[{\"id\":\"1\",\"name\":\"一室\"},{\"id\":\"11\",\"name\":\"一厅\"}]", picked.get(0));
    }

    @Test
    public void aPastOnlyMonthPickerStartsOnThisMonth() {
        new DateTimeWheelDialog(activity, "选择时间", 2, 1) {
            @Override
            protected void onTimeSelected(String selectedTime) {
                picked.add(selectedTime);
            }
        }.show();
        // Two seconds of main-looper time let the dialog's posted work run before confirming.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        confirm();
        assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()), picked.get(0));
    }

    @Test
    public void theAmountStepsWithinOneAndTheStock() {
        AmountView amount = onTheScreen(new AmountView(activity));
        List<Double> maxed = new ArrayList<>();
        amount.setOnAmountChangeListener(new AmountView.AmountChangeListener() {
            @Override
            public void onMaxReached(double goodsStorage) {
                maxed.add(goodsStorage);
            }

            @Override
            public void onAmountChange(android.view.View view, double value) {
            }
        });
        amount.setGoodsStorage(2);
        EditText field = amount.findViewById(R.id.etAmount);
        // The field starts at 1 before any tap.
        assertEquals("1", field.getText().toString());
        // Decreasing at 1 stays at 1, the lower bound.
        tap(amount.findViewById(R.id.btnDecrease));
        assertEquals(1, amount.getAmount(), 0);
        tap(amount.findViewById(R.id.btnIncrease));
        // The first increase goes 1 to 2. The second would pass the stock of 2, so the value stays
        // 2 and onMaxReached fires once with 2.0.
        tap(amount.findViewById(R.id.btnIncrease));
        assertEquals("2", field.getText().toString());
        assertEquals(Arrays.asList(2.0), maxed);
        // Typed text above the stock is rewritten to the stock, 9 becoming 2.
        field.setText("9");
        assertEquals("2", field.getText().toString());
        assertEquals(2, amount.getAmount(), 0);
        // Typing 0, below the lower bound, leaves the amount at 2.
        field.setText("0");
        assertEquals(2, amount.getAmount(), 0);
    }

    @Test
    public void inDecimalModeTheAmountStepsByOneCentWithTwoDecimalsAtMost() {
        AmountView amount = onTheScreen(new AmountView(activity));
        amount.setNumberDecimal(true);
        EditText field = amount.findViewById(R.id.etAmount);
        // In decimal mode one increase adds 0.01, so 1 becomes 1.01.
        tap(amount.findViewById(R.id.btnIncrease));
        assertEquals("1.01", field.getText().toString());
        // Extra decimals are cut, not rounded: 1.239 becomes 1.23, not 1.24.
        field.setText("1.239");
        assertEquals("1.23", field.getText().toString());
        assertEquals(1.23, amount.getAmount(), 1e-9);
    }

    @Test
    public void aDateRangeNeedsBothDatesAndIsHandedOverUnpadded() {
        new TimeRangePicker(activity, 1) {
            @Override
            protected void onTimeSelected(String beginTime, String endTime, Date beginDate, Date endDate) {
                picked.add(beginTime + "~" + endTime);
            }
        }.showPicker();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming before an end date is chosen shows a toast and calls nothing.
        tap(dialog.findViewById(R.id.confirm));
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
        assertTrue(picked.isEmpty());
        // Tapping the end field picks an end date; the expected result is today on both sides.
        tap(dialog.findViewById(R.id.time_end_layout));
        tap(dialog.findViewById(R.id.confirm));
        // The format yyyy-M-d has no leading zeros, so a single-digit month or day is handed over
        // as one digit.
        String today = new SimpleDateFormat("yyyy-M-d").format(new Date());
        assertEquals(Arrays.asList(today + "~" + today), picked);
    }
}
