/*
 * Shows one house order's schedule, location name and a static map, and opens a full map screen on
 * tap. The order first arrives through the fragment arguments when the views are created, and a
 * main-thread event-bus message can replace it later; both paths go through bindOrder. bindOrder
 * fills the text views at once, records the bean in mBoundBean, and fetches the map bitmap on a
 * new thread that hands the result back to the UI thread. The bitmap is applied only if mBoundBean
 * still refers to the same bean, so a rebind during a slow fetch drops the stale image.
 */
package com.app.djartisan.ui.grabSheet.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.app.djartisan.R;
import com.soltatro.library.bean.HouseOrderBean;
import com.soltatro.library.ui.thread.fragment.BaseFragment;
import com.soltatro.library.util.BitmapUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.soltatro.library.location.ui.activity.MapActivity;
import com.zhy.autolayout.AutoLinearLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PositionFragment extends BaseFragment {
    @BindView(R.id.schedulingDay)
    TextView mSchedulingDay;
    @BindView(R.id.startDate)
    TextView mStartDate;
    @BindView(R.id.endDate)
    TextView mEndDate;
    @BindView(R.id.layout)
    AutoLinearLayout mLayout;
    @BindView(R.id.map)
    ImageView mMap;
    @BindView(R.id.storeName)
    TextView mStoreName;
    @BindView(R.id.but)
    TextView mBut;

    /**
     * Most recently bound order. The map callback compares against it by identity to discard
     * bitmaps fetched for an earlier order.
     */
    private HouseOrderBean mBoundBean;

    /**
     * Packs the order under the "data" key, which initViews reads back when the views are created.
     */
    public static Fragment newInstance(HouseOrderBean bean){
        Fragment fragment=new PositionFragment();
        Bundle bundle=new Bundle();
        bundle.putParcelable("data",bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_position;
    }

    @Override
    protected void initViews() {
         bindOrder((HouseOrderBean) getArguments().getParcelable("data"));
    }

    @SuppressLint("SetTextI18n")
    private void bindOrder(final HouseOrderBean bean){
        if(bean==null)return;
        if(TextUtils.isEmpty(bean.getSchedulingDay())||TextUtils.isEmpty(bean.getStartDate())||TextUtils.isEmpty(bean.getEndDate())){
            mLayout.setVisibility(View.GONE);
        }else {
            mLayout.setVisibility(View.VISIBLE);
            mSchedulingDay.setText("预计工期:" + bean.getSchedulingDay() + "天");
            mStartDate.setText(bean.getWorkerTypeName() + "开工日期:" + DateUtil.formatDateChinese(bean.getStartDate()));
            // The end label falls back to the default wording when getEndText is empty. For
            // example, worker type "A" with no end text gives "A", then the default label, then
            // the formatted end date.
            mEndDate.setText(bean.getWorkerTypeName() + (!TextUtils.isEmpty(bean.getEndText()) ? bean.getEndText() : "整体完工日期:") + DateUtil.formatDateChinese(bean.getEndDate()));
        }
        // Set before the thread starts so the UI-thread check in loadMapImage already sees this
        // bean.
        mBoundBean = bean;
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadMapImage(bean);
            }
        }).start();
        mStoreName.setText(bean.getHouseName());
        mBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMap(bean,view);
            }
        });
    }

    /**
     * Runs on the worker thread started by bindOrder, with the coordinates passed as strings. A
     * null bitmap posts nothing, so the previous image stays.
     */
    private void loadMapImage(HouseOrderBean bean) {
        Bitmap bitmap = BitmapUtil.fetchStaticMap(bean.getLongitude()+"", bean.getLatitude()+"",false);
        if (bitmap != null) {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Identity check: if bindOrder ran again for another order during the
                        // fetch, mBoundBean has changed and this bitmap is ignored.
                        if (bean == mBoundBean) showMap(bitmap);
                    }
                });
            } catch (Exception e) {

            }
        }

    }
    private void showMap(Bitmap image) {
        try {
            this.mMap.setImageBitmap(image);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The ClickUtil check drops rapid repeat taps. The map screen gets latitude, longitude and the
     * house name as its description.
     */
    private void openMap(HouseOrderBean bean, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        Intent intent = new Intent(getActivity(), MapActivity.class);
        intent.putExtra("latitude",bean.getLatitude());
        intent.putExtra("longitude",bean.getLongitude());
        intent.putExtra("locDesc",bean.getHouseName());
        startActivity(intent);
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message msg) {
        switch (msg.what){
            case 6525: {
                bindOrder((HouseOrderBean)msg.obj);
                break;
            }
        }
    }
}
