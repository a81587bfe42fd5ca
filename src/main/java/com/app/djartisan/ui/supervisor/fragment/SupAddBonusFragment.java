/*
 * Builds a form for adding a reward or punishment record to a house. The caller passes houseId,
 * houseName and a type; type 1 switches every label and hint to punishment wording, and the type
 * also filters the rules list fetched from HouseApi. The user picks a worker and a rule through
 * two list dialogs, each fetched and built on its first tap and then reused; every pick stores the
 * choice in a field and calls refreshViews to redraw. The submit button checks for a worker, a
 * rule and a non-blank remark, uploads any attached photos through UserApi, and passes the
 * returned addresses to saveRecord, whose success finishes the host activity. Attached photos are
 * managed by photoSelector, which also receives this fragment's event-bus messages and activity
 * results.
 */
package com.app.djartisan.ui.supervisor.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.soltatro.library.bean.CraftsmenBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.RewardPunishBean;
import com.soltatro.library.bean.UpdataFileBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints2.HouseApi;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.ui.news.util.EventTracker;
import com.soltatro.library.ui.thread.fragment.BaseFragment;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.MultiImagePicker;
import com.soltatro.library.widget.LoadingDialogs;
import com.soltatro.library.widget.SelectListDialog;
import com.ralneno.bean.ImageAttr;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.ruking.frame.library.widget.RKDialog;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Function:新增奖罚记录
 */

public class SupAddBonusFragment extends BaseFragment {

    /**
     * These fields are filled by SupAddBonusFragment_ViewBinding from
     * R.layout.fragment_supaddbonus and are set back to null by its unbind.
     */
    @BindView(R.id.memberTv1)
    TextView mMemberTv1;
    @BindView(R.id.memberTv2)
    TextView mMemberTv2;
    @BindView(R.id.workerHead)
    RKAnimationImageView mWorkerHead;
    @BindView(R.id.workerTypeName)
    RKAnimationButton mWorkerTypeName;
    @BindView(R.id.workerName)
    TextView mWorkerName;
    @BindView(R.id.workerMobile)
    TextView mWorkerMobile;
    @BindView(R.id.member2)
    AutoLinearLayout mMember2;
    @BindView(R.id.rewardPunishCorrelationTv1)
    TextView mRewardPunishCorrelationTv1;
    @BindView(R.id.rewardPunishCorrelationTv2)
    TextView mRewardPunishCorrelationTv2;
    @BindView(R.id.remarksTv)
    TextView mRemarksTv;
    @BindView(R.id.remarks)
    EditText mRemarks;
    @BindView(R.id.flow)
    RKFlowLayout mFlow;
    /**
     * Created in initViews; onMessage and onActivityResult call it without a null check, so both
     * assume initViews has already run.
     */
    private MultiImagePicker photoSelector;
    /**
     * Null until a row in workerDialog is tapped; refreshViews shows the placeholder texts while
     * it is null and the worker card otherwise.
     */
    private CraftsmenBean selectedWorker;
    /**
     * Null until a row in rewardDialog is tapped; submit is refused while it is null.
     */
    private RewardPunishBean selectedReward;
    /**
     * Each dialog is built only inside a successful fetch and kept for the fragment's life, so
     * each list is fetched once. After a failed fetch the field stays null, and the next tap
     * fetches again.
     */
    private SelectListDialog<CraftsmenBean> workerDialog;
    private SelectListDialog<RewardPunishBean> rewardDialog;

    private String houseId;
    private String houseName;
    /**
     * The value 1 selects punishment wording, and any other value, such as 0 or 2, selects reward
     * wording. It is also sent as the filter to getRewardPunishList.
     */
    private int type;

    /**
     * The keys written here are the ones initViews reads back. A fragment created without this
     * factory has no arguments, and initViews fails on it.
     */
    public static Fragment newInstance(String houseId,String houseName,int type){
        Fragment fragment = new SupAddBonusFragment();
        Bundle bundle = new Bundle();
        bundle.putString("houseId", houseId);
        bundle.putString("houseName", houseName);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        houseId = getArguments().getString("houseId");
        houseName = getArguments().getString("houseName");
        type = getArguments().getInt("type");
        // The headings set here are reused later, because the rewardPunishCorrelationTv1 text
        // becomes the tail of the missing-rule toast in onViewClicked.
        if (type == 1) {
            mRewardPunishCorrelationTv1.setText("惩罚条例");
            mRemarksTv.setText("惩罚备注");
            mRemarks.setHint("请输入惩罚描述说明…");
        } else {
            mRewardPunishCorrelationTv1.setText("奖励条例");
            mRemarksTv.setText("奖励备注");
            mRemarks.setHint("请输入奖励描述说明…");
        }

        // The anonymous subclass sends picker intents through the fragment's own
        // startActivityForResult, so results come back to onActivityResult below.
        photoSelector = new MultiImagePicker(getActivity(), mFlow, houseName, houseId) {

            @Override
            public void launchForResult(@NonNull Intent intent, int code) {
                startActivityForResult(intent, code);
            }
        };
        photoSelector.setWatermarkStyle(1);
        // At most four photos can be attached to one record.
        photoSelector.setMaxCount(4);
        // Both selections are null at this point, so the first draw shows the two placeholder
        // texts and an empty rule label.
        refreshViews();
    }

    /**
     * Derives the visible state only from selectedWorker and selectedReward, so it can be called
     * any number of times; it runs after each pick.
     */
    private void refreshViews() {
        if (selectedWorker == null) {
            mMemberTv1.setVisibility(View.VISIBLE);
            mMemberTv2.setVisibility(View.VISIBLE);
            mMember2.setVisibility(View.GONE);
        } else {
            mMemberTv1.setVisibility(View.GONE);
            mMemberTv2.setVisibility(View.GONE);
            mMember2.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(
                    getActivity(),
                    AppCommonUtils.buildResizedUrl(selectedWorker.getHead(), mWorkerHead), mWorkerHead, R.mipmap.wuxianshitupian);
            // Color.parseColor throws on a null or malformed value. The failure is swallowed, and
            // the button gets the layout's pink rather than the previous worker's colour.
            try {
                mWorkerTypeName.setBackgroundColor(Color.parseColor(selectedWorker.getWorkerTypeColor()));
            } catch (Exception ex) {
                mWorkerTypeName.setBackgroundColor(Color.parseColor("#D67DAE"));
                ex.printStackTrace();
            }
            mWorkerTypeName.setText(selectedWorker.getWorkerTypeName());
            mWorkerName.setText(selectedWorker.getName());
            mWorkerMobile.setText(selectedWorker.getMobile());
            // The listener is replaced on each redraw and reads selectedWorker when tapped, so it
            // acts on the current choice.
            mWorkerMobile.setOnClickListener(view -> {
                if (!ClickUtil.isClickAllowed()) {
                    return;
                }
                AppCommonUtils.requestData(getActivity(), selectedWorker.getWorkerId(), 2);
            });
        }

        if (selectedReward == null) {
            // Emptying the text lets the TextView show its hint, which onViewClicked also reads
            // for its toast.
            mRewardPunishCorrelationTv2.setText("");
        } else {
            mRewardPunishCorrelationTv2.setText(selectedReward.getName());
        }
    }

    @OnClick({R.id.but, R.id.rewardPunishCorrelation, R.id.member1})
    public void onViewClicked(View v) {
        // Taps that ClickUtil rejects are dropped before tracking, so only accepted taps are
        // recorded.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        EventTracker.track(this.getContext());
        switch (v.getId()) {
            case R.id.rewardPunishCorrelation://奖罚策略
                showRewardPicker();
                break;

            case R.id.member1://选择成员
                showWorkerPicker();
                break;

            case R.id.but://提交
                // The checks run in form order, and only the first missing item is reported.
                if (selectedWorker == null) {
                    // The message joins memberTv2's hint with memberTv1's text with no separator;
                    // for example, hint H and text T produce the toast "HT".
                    ToastUtil.show(getActivity(), mMemberTv2.getHint().toString() + mMemberTv1.getText().toString());
                    return;
                }
                if (selectedReward == null) {
                    // Same pattern: the rule label's hint followed by the heading set in
                    // initViews, so with type 1 the toast ends in the punishment heading.
                    ToastUtil.show(getActivity(), mRewardPunishCorrelationTv2.getHint().toString() + mRewardPunishCorrelationTv1.getText().toString());
                    return;
                }
                // Checked on the trimmed text that saveRecord sends.
                if (mRemarks.getText().toString().trim().length() <= 0) {
                    ToastUtil.show(getActivity(), mRemarks.getHint().toString());
                    return;
                }
                submit();
                break;
        }
    }

    /**
     * The loading dialog opened here is closed in every ending callback: upload error, save
     * success or save error. With no photos the upload step is skipped.
     */
    private void submit() {
        LoadingDialogs.showLoading(getActivity(), R.string.submit);
        List<File> list = new ArrayList<>();
        // Each attached image's url is wrapped in a File for upload, in the order
        // photoSelector.getImages() returns them.
        for (ImageAttr image : photoSelector.getImages()) {
            list.add(new File(image.url));
        }
        if (list.size() > 0) {
            UserApi.uploadFiles(list, new BaseApiCallback<List<UpdataFileBean>>() {
                @Override
                public void onSuccess(@NonNull RequestBean<List<UpdataFileBean>> request) {
                    // Holds each uploaded file's address in the order the server returned them;
                    // for example, two uploaded photos give a two-element array.
                    String[] ids = new String[request.getResultObj().size()];
                    for (int i = 0; i < request.getResultObj().size(); i++) {
                        ids[i] = request.getResultObj().get(i).getAddress();
                    }
                    saveRecord(ids);
                }

                @Override
                public void onError(@NonNull String message, int code) {
                    LoadingDialogs.dismissLoading();
                    ToastUtil.show(getActivity(), message);
                }
            });
        } else {
            // An empty array, not null, is sent when no photos are attached.
            saveRecord(new String[]{});
        }
    }

    /**
     * Relies on selectedReward and selectedWorker being non-null, which onViewClicked checks
     * before submit. The remark is trimmed the same way as in that check.
     */
    private void saveRecord(String[] imageIds) {
        HouseApi.submitRewardPunishReply(
                selectedReward.getId(),
                selectedWorker.getWorkerId(),
                houseId,
                mRemarks.getText().toString().trim(),
                imageIds,
                new BaseApiCallback<Object>() {
                    @Override
                    public void onSuccess(@NonNull RequestBean<Object> request) {
                        LoadingDialogs.dismissLoading();
                        ToastUtil.show(getActivity(), "新增奖罚记录成功");
                        // On success the whole host activity is closed, not only this fragment.
                        getActivity().finish();
                    }

                    @Override
                    public void onError(@NonNull String message, int code) {
                        LoadingDialogs.dismissLoading();
                        ToastUtil.show(getActivity(), message);
                    }
                }
        );
    }

    /**
     * On its first call it fetches the rule list, builds rewardDialog and then calls itself again;
     * the second call finds the dialog set and shows it. Later taps only show the stored dialog.
     */
    private void showRewardPicker() {
        if (rewardDialog == null) {
            LoadingDialogs.showLoading(getActivity(), R.string.load);
            HouseApi.getRewardPunishList(
                    "",type,new BaseApiCallback<List<RewardPunishBean>>() {
                        @Override
                        public void onSuccess(@NonNull RequestBean<List<RewardPunishBean>> request) {
                            LoadingDialogs.dismissLoading();
                            // The fetched list becomes the dialog's rows and is fixed for the
                            // dialog's life, since the dialog is never rebuilt.
                            rewardDialog = new SelectListDialog<RewardPunishBean>(getActivity(), "选择原因", request.getResultObj()) {

                                @Override
                                protected RecyclerView.ViewHolder createViewHolder(View view) {
                                    return new RewardPunishHolder(view);
                                }

                                @Override
                                protected void bindViewHolder(RecyclerView.ViewHolder holder, RewardPunishBean data, RKDialog dialog) {
                                    RewardPunishHolder realHolder = (RewardPunishHolder) holder;
                                    realHolder.itemName.setText(data.getName());

                                    // Rows match the current choice by id using equals, so a rule
                                    // is ticked even when it is a different object with the same
                                    // id. data.getId() must not be null.
                                    if (selectedReward != null && data.getId().equals(selectedReward.getId())) {
                                        realHolder.selectedIcon.setImageResource(R.mipmap.icon_xuan);
                                    } else {
                                        realHolder.selectedIcon.setImageResource(R.mipmap.icon_weixuan);
                                    }

                                    // Each bind sets a fresh listener that captures this row's
                                    // data, so a recycled row selects its current item.
                                    realHolder.itemLayout.setOnClickListener(view -> onRewardPicked(data, dialog, view));
                                }

                                private void onRewardPicked(RewardPunishBean data, RKDialog dialog, View view) {
                                    if (!ClickUtil.isClickAllowed()) {
                                        return;
                                    }
                                    // The choice is stored first and then the dialog closes and
                                    // redraws, so refreshViews sees the new rule.
                                    selectedReward = data;
                                    dialog.dismiss();
                                    refreshViews();
                                }

                                @Override
                                protected int getItemLayoutId() {
                                    return R.layout.item_rewardpunish;
                                }

                                // Holds the row's views, looked up once per inflated item layout.
                                class RewardPunishHolder extends RecyclerView.ViewHolder {
                                    private TextView itemName;
                                    private ImageView selectedIcon;
                                    private AutoLinearLayout itemLayout;

                                    @SuppressLint("CutPasteId")
                                    RewardPunishHolder(View view) {
                                        super(view);

                                        itemName = view.findViewById(R.id.name);
                                        selectedIcon = view.findViewById(R.id.selected);
                                        itemLayout = view.findViewById(R.id.layout);
                                    }
                                }
                            };
                            // This recursive call reaches the else branch, because rewardDialog is
                            // now set.
                            showRewardPicker();
                        }

                        @Override
                        public void onError(@NonNull String message, int code) {
                            LoadingDialogs.dismissLoading();
                            ToastUtil.show(getActivity(), message);
                        }
                    }
            );
        } else {
            rewardDialog.show();
        }
    }

    /**
     * Follows the same fetch, build and recurse pattern as showRewardPicker, with the list fetched
     * for houseId.
     */
    private void showWorkerPicker() {
        if (workerDialog == null) {
            LoadingDialogs.showLoading(getActivity(), R.string.load);
            HouseApi.getCraftsmen(
                    houseId, new BaseApiCallback<List<CraftsmenBean>>() {
                        @Override
                        public void onSuccess(@NonNull RequestBean<List<CraftsmenBean>> request) {
                            LoadingDialogs.dismissLoading();
                            workerDialog = new SelectListDialog<CraftsmenBean>(getActivity(), "选择工匠", request.getResultObj()) {

                                @Override
                                protected RecyclerView.ViewHolder createViewHolder(View view) {
                                    return new CraftsmenHolder(view);
                                }

                                @Override
                                protected void bindViewHolder(RecyclerView.ViewHolder holder, CraftsmenBean data, RKDialog dialog) {
                                    CraftsmenHolder realHolder = (CraftsmenHolder) holder;
                                    ImageLoader.loadImage(getActivity(), AppCommonUtils.buildResizedUrl(
                                                    data.getHead(), realHolder.headView),
                                            realHolder.headView, R.mipmap.mine_icon_weidengl);
                                    // Uses the same fallback colour as refreshViews when the
                                    // worker type colour does not parse.
                                    try {
                                        realHolder.typeView.setBackgroundColor(Color.parseColor(data.getWorkerTypeColor()));
                                    } catch (Exception ex) {
                                        realHolder.typeView.setBackgroundColor(Color.parseColor("#D67DAE"));
                                        ex.printStackTrace();
                                    }
                                    realHolder.typeView.setText(data.getWorkerTypeName());
                                    realHolder.nameView.setText(data.getName());
                                    realHolder.mobileView.setText(data.getMobile());
                                    // The phone text has its own listener, so tapping it does not
                                    // select the row.
                                    realHolder.mobileView.setOnClickListener(view -> onWorkerPhoneClicked(data, view));

                                    // Rows are matched by workerId, so the tick still appears when
                                    // the list holds objects other than the one stored.
                                    if (selectedWorker != null && data.getWorkerId().equals(selectedWorker.getWorkerId())) {
                                        realHolder.selectedIcon.setImageResource(R.mipmap.icon_xuan);
                                    } else {
                                        realHolder.selectedIcon.setImageResource(R.mipmap.icon_weixuan);
                                    }

                                    realHolder.itemLayout.setOnClickListener(view -> onWorkerPicked(data, dialog, view));
                                }

                                private void onWorkerPhoneClicked(CraftsmenBean data, View view) {
                                    if (!ClickUtil.isClickAllowed()) {
                                        return;
                                    }
                                    AppCommonUtils.requestData(
                                            getActivity(), data.getWorkerId(), 2);
                                }

                                private void onWorkerPicked(CraftsmenBean data, RKDialog dialog, View view) {
                                    if (!ClickUtil.isClickAllowed()) {
                                        return;
                                    }
                                    // Same order as onRewardPicked: store, close, redraw.
                                    selectedWorker = data;
                                    dialog.dismiss();
                                    refreshViews();
                                }

                                @Override
                                protected int getItemLayoutId() {
                                    return R.layout.item_craftsmen;
                                }

                                class CraftsmenHolder extends RecyclerView.ViewHolder {
                                    private RKAnimationImageView headView;
                                    private RKAnimationButton typeView;
                                    private TextView nameView;
                                    private TextView mobileView;
                                    private ImageView selectedIcon;

                                    private AutoLinearLayout itemLayout;

                                    @SuppressLint("CutPasteId")
                                    CraftsmenHolder(View view) {
                                        super(view);

                                        headView = view.findViewById(R.id.workerHead);
                                        typeView = view.findViewById(R.id.workerTypeName);
                                        nameView = view.findViewById(R.id.workerName);
                                        mobileView = view.findViewById(R.id.workerMobile);
                                        selectedIcon = view.findViewById(R.id.selected);

                                        itemLayout = view.findViewById(R.id.layout);
                                    }
                                }
                            };
                            // Recursing here shows the dialog that was just built.
                            showWorkerPicker();
                        }

                        @Override
                        public void onError(@NonNull String message, int code) {
                            LoadingDialogs.dismissLoading();
                            ToastUtil.show(getActivity(), message);
                        }
                    }
            );
        } else {
            workerDialog.show();
        }
    }

    /**
     * Runs on the main thread for every android.os.Message posted to the event bus and passes each
     * one to photoSelector without filtering.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message message) {
        photoSelector.handleMessage(message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // photoSelector receives the result before the base class does.
        photoSelector.handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_supaddbonus;
    }
}
