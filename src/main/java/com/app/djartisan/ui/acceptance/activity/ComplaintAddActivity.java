/*
 * Collects a complaint about one or more workers (description text, up to nine photos and, when
 * several candidates are passed in, a choice among them), uploads the photos, then submits the
 * complaint. start packs the complaint type, business id, house id and a JSON list of
 * AcceptanceTrendListBean into the Intent. onCreate reads them back, and initView builds the
 * selection list and the image picker. On submit, onViewClicked validates the form, uploadImages
 * sends the files and collects the returned addresses, and submitComplaint joins the worker ids
 * and posts everything, finishing the screen on success. The image picker is shared state, fed by
 * onActivityResult and by EventBus messages delivered on the main thread.
 */
package com.app.djartisan.ui.acceptance.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.app.djartisan.ui.acceptance.adapter.ComplaintSelectAdapter;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.AcceptanceTrendListBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.UpdataFileBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints2.HouseApi;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.MultiImagePicker;
import com.soltatro.library.widget.DialogHelper;
import com.soltatro.library.widget.LoadingDialogs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralneno.bean.ImageAttr;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.zhy.autolayout.AutoRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 投诉提交
 */
public class ComplaintAddActivity extends BaseThreadActivity {
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.menu01)
    ImageView mMenu01;
    @BindView(R.id.redimg)
    View mRedimg;
    @BindView(R.id.autoRecyclerView)
    AutoRecyclerView mAutoRecyclerView;
    @BindView(R.id.edit)
    EditText mEdit;
    @BindView(R.id.flow)
    RKFlowLayout mFlow;
    @BindView(R.id.autoRecyclerTitle)
    TextView mAutoRecyclerTitle;
    /**
     * 投诉类型
     */
    private int complainType;

    /**
     * Passed through unchanged to HouseApi.submitComplaint, together with houseId.
     */
    private String businessId;
    private String houseId;
    private ComplaintSelectAdapter adapter;
    /**
     * Candidates decoded from the "data" extra. Its size decides whether the selection list is
     * shown and how worker ids are built: a size of 1 skips selection entirely.
     */
    private List<AcceptanceTrendListBean> acceptanceTrendList;
    /**
     * Created in initView. onActivityResult and onMessage both dereference it, so they rely on
     * initView having run during onCreate.
     */
    private MultiImagePicker imageSelector;

    /**
     * The list argument must be a JSON array of AcceptanceTrendListBean, because onCreate parses
     * the "data" extra into exactly that type with Gson.
     */
    public static void start(Activity activity, int complainType, String businessId, String houseId, String list) {
        Intent intent = new Intent(activity, ComplaintAddActivity.class);
        intent.putExtra("complainType", complainType);
        intent.putExtra("businessId", businessId);
        intent.putExtra("houseId", houseId);
        intent.putExtra("data", list);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaintadd);
        // A missing complainType extra falls back to 0.
        complainType = getIntent().getIntExtra("complainType", 0);
        businessId = getIntent().getStringExtra("businessId");
        houseId = getIntent().getStringExtra("houseId");
        // The anonymous TypeToken keeps the generic element type, so Gson builds a list of
        // AcceptanceTrendListBean rather than untyped maps.
        acceptanceTrendList = new Gson().fromJson(getIntent().getStringExtra("data"),
                new TypeToken<List<AcceptanceTrendListBean>>() {
                }.getType());

        initView();
    }

    private void initView() {
        adapter = new ComplaintSelectAdapter(activity);
        mAutoRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // A zero change duration removes the item-change animation, so a rebound item is redrawn
        // in place.
        mAutoRecyclerView.getItemAnimator().setChangeDuration(0L);
        mAutoRecyclerView.setAdapter(adapter);

        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("");
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);

        // The picker is subclassed so its picking intents start from this activity, which routes
        // their results back through onActivityResult below.
        imageSelector = new MultiImagePicker(activity, mFlow) {
            @Override
            public void launchForResult(@NonNull Intent intent, int requestCode) {
                ComplaintAddActivity.this.startActivityForResult(intent, requestCode);
            }
        };
        imageSelector.setMaxCount(9);
        // With exactly one candidate there is nothing to choose, so the list and its title are
        // hidden. submitComplaint then uses that single worker id directly.
        if (acceptanceTrendList.size() == 1) {
            mAutoRecyclerView.setVisibility(View.GONE);
            mAutoRecyclerTitle.setVisibility(View.GONE);
        } else {
            mAutoRecyclerView.setVisibility(View.VISIBLE);
            mAutoRecyclerTitle.setVisibility(View.VISIBLE);
            adapter.setData(acceptanceTrendList);
        }
        adapter.setData(acceptanceTrendList);
    }

    @OnClick({R.id.back, R.id.menu01, R.id.but})
    public void onViewClicked(View v) {
        // When ClickUtil.isClickAllowed returns false, the tap is dropped without any action.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.menu01:
                // 跳转消息界面
                readyGo(SoltatroApp.getInstance().getNewsActivityClass());
                break;
            case R.id.but:
                // A selection is required only when more than one candidate exists. With a single
                // candidate this check is skipped.
                if (acceptanceTrendList.size() != 1) {
                    if (adapter.getSelected().size() == 0) {
                        // 没有选择任何项时点提交
                        DialogHelper.showMessageWithListener(activity, "", "", "", null);
                        return;
                    }
                }
                // Submitting needs non-blank text (checked after trimming) and at least one picked
                // image. If either is missing, a dialog is shown instead of uploading.
                if (TextUtils.isEmpty(mEdit.getText().toString().trim()) || imageSelector != null && imageSelector.getImages().size() <= 0) {
                    // 输入框内容或图片为空时点提交
                    DialogHelper.showMessageWithListener(activity, "", "", "", null);
                } else {
                    uploadImages();
                }
                break;
        }
    }

    private void uploadImages() {
        // The loading dialog stays up across both requests. It is dismissed only by an error
        // callback or after the complaint post succeeds.
        LoadingDialogs.showLoading(activity, R.string.submit);
        List<File> files = new ArrayList<>();
        // Each picked image's url is used as a local file path.
        for (ImageAttr attr : imageSelector.getImages()) {
            files.add(new File(attr.url));
        }
        UserApi.uploadFiles(files, new BaseApiCallback<List<UpdataFileBean>>() {
            @Override
            public void onSuccess(@NonNull RequestBean<List<UpdataFileBean>> bean) {
                // Copies each returned address into an array in response order; for example, three
                // uploaded files give a three-element array.
                String[] s = new String[bean.getResultObj().size()];
                for (int i = 0; i < bean.getResultObj().size(); i++) {
                    s[i] = bean.getResultObj().get(i).getAddress();
                }
                submitComplaint(s);
            }

            @Override
            public void onError(@NonNull String errmsg, int errCode) {
                // On upload failure nothing is submitted. The dialog closes and the server message
                // is shown, leaving the form filled for another try.
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, errmsg);
            }
        });
    }

    /**
     * 提交投诉
     */
    private void submitComplaint(String[] address) {
        StringBuilder workerIds = new StringBuilder();
        // Worker ids become one comma-separated string. For selected ids 12 and 34, the loop
        // builds "12,34," and the trailing comma is then cut to give "12,34".
        if (acceptanceTrendList.size() == 1) {
            workerIds.append(acceptanceTrendList.get(0).getWorkerId());
        } else {
            for (AcceptanceTrendListBean bean : adapter.getSelected()) {
                workerIds.append(bean.getWorkerId());
                workerIds.append(",");
            }
            // The length check keeps setLength from receiving -1 when nothing was appended.
            if (workerIds.length() > 0)
                workerIds.setLength(workerIds.length() - 1);
        }

        // Sends the trimmed description (the same value the submit check tested) together with the
        // uploaded addresses.
        HouseApi.submitComplaint(complainType, businessId, houseId, workerIds.toString(), mEdit.getText().toString().trim(), address, null,
                new BaseApiCallback<Object>() {
                    @Override
                    public void onSuccess(RequestBean<Object> bean) {
                        LoadingDialogs.dismissLoading();
                        ToastUtil.show(activity, bean.getResultMsg());
                        // Only success closes the screen; on error the activity stays open with
                        // its input.
                        finish();
                    }

                    @Override
                    public void onError(@NonNull String errmsg, int errCode) {
                        LoadingDialogs.dismissLoading();
                        ToastUtil.show(activity, errmsg);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge on every resume, including the return from the message screen opened
        // by menu01.
        BadgeUtil.updateBadgeView(mRedimg);
    }

    /**
     * Receives EventBus Message posts on the main thread and hands each one to the image picker.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message message) {
        imageSelector.handleMessage(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is offered to the picker before the superclass sees it, since the picker
        // launched its intents through this activity.
        imageSelector.handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isBindEventBusHere() {
        return true;
    }
}
