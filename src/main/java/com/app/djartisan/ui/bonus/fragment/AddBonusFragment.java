/*
 * Form for adding one reward or punishment record for a member of a house, opened through
 * newInstance with the house, member and a type flag. initViews reads the arguments, picks the
 * label texts from the type and builds a MultiImagePicker that shows up to four photos in mFlow.
 * Tapping the correlation row loads the reason list from HouseApi once and shows it in a selection
 * dialog. Tapping the submit button checks that a reason is chosen and a remark is entered,
 * uploads any photos, then submits the record with the returned addresses and closes the host
 * activity on success. The picker receives this fragment's activity results and main-thread
 * Message events so it can finish picking.
 */
package com.app.djartisan.ui.bonus.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.RewardPunishBean;
import com.soltatro.library.bean.UpdataFileBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints2.HouseApi;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.ui.news.util.EventTracker;
import com.soltatro.library.ui.thread.fragment.BaseFragment;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.MultiImagePicker;
import com.soltatro.library.widget.ListSelectDialog2;
import com.soltatro.library.widget.LoadingDialogs;
import com.ralneno.bean.ImageAttr;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.ruking.frame.library.widget.RKDialog;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddBonusFragment extends BaseFragment {

    @BindView(R.id.flow)
    RKFlowLayout mFlow;
    @BindView(R.id.rewardPunishCorrelationTv1)
    TextView mRewardPunishCorrelationTv1;
    @BindView(R.id.rewardPunishCorrelationTv2)
    TextView mRewardPunishCorrelationTv2;
    @BindView(R.id.remarksTv)
    TextView mRemarksTv;
    @BindView(R.id.remarks)
    EditText mRemarks;

    /**
     * Filled from the arguments in initViews; houseName and houseId also go to the picker, and
     * memberId and houseId go into the submitted record.
     */
    private String houseId;
    private String houseName;
    private String memberId;
    /**
     * 1 selects the punishment texts; any other value selects the reward texts. It is also sent as
     * the filter when the reason list is fetched.
     */
    private int type;
    /**
     * Stays null until a row is tapped in the reason dialog; submit is refused while it is null.
     */
    private RewardPunishBean selectedItem;

    private MultiImagePicker photoHelper;
    /**
     * Stays null until the first successful list load, then is reused for every later tap without
     * another request.
     */
    private ListSelectDialog2<RewardPunishBean> reasonDialog;

    /**
     * The argument keys written here must match those read in initViews, which assumes the
     * arguments exist and so only works for fragments made by this method.
     */
    public static Fragment newInstance(String houseId, String houseName, String memberId, int type) {
        Fragment fragment = new AddBonusFragment();
        Bundle args = new Bundle();
        args.putString("houseId", houseId);
        args.putString("houseName", houseName);
        args.putString("memberId", memberId);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_addbonus;
    }

    @Override
    protected void initViews() {
        houseId = getArguments().getString("houseId");
        houseName = getArguments().getString("houseName");
        memberId = getArguments().getString("memberId");
        type = getArguments().getInt("type");
        // Example: type 1 sets the label to "惩罚条例" and the remark prompt to the punishment text;
        // type 2 or 0 gets the reward texts.
        if (type == 1) {
            mRewardPunishCorrelationTv1.setText("惩罚条例");
            mRemarksTv.setText("惩罚备注");
            mRemarks.setHint("请输入惩罚描述说明…");
        } else {
            mRewardPunishCorrelationTv1.setText("奖励条例");
            mRemarksTv.setText("奖励备注");
            mRemarks.setHint("请输入奖励描述说明…");
        }
        // launchForResult is overridden so the picker starts its intents from this fragment, which
        // sends their results back to onActivityResult here and not to the activity.
        photoHelper = new MultiImagePicker(getActivity(), mFlow, houseName, houseId) {
            @Override
            public void launchForResult(@NonNull Intent intent, int requestCode) {
                AddBonusFragment.this.startActivityForResult(intent, requestCode);
            }
        };
        photoHelper.setWatermarkStyle(1);
        // Caps the form at four photos, so at most four files are uploaded.
        photoHelper.setMaxCount(4);
        // Nothing is selected yet at this point, so this clears the reason text.
        showSelectedName();
    }

    private void showSelectedName() {
        if (selectedItem == null) {
            mRewardPunishCorrelationTv2.setText("");
        } else {
            mRewardPunishCorrelationTv2.setText(selectedItem.getName());
        }
    }

    @OnClick({R.id.rewardPunishCorrelation, R.id.but})
    public void onViewClicked(View view) {
        // Rapid repeated taps are dropped before anything is tracked or sent, which also keeps a
        // double tap on submit from sending two records.
        if(!ClickUtil.isClickAllowed()){
            return;
        }
        EventTracker.track(getContext());
        switch (view.getId()) {
            case R.id.rewardPunishCorrelation:
                showReasonDialog();
                break;
            case R.id.but:
                if (selectedItem == null) {
                    // The message is the reason text view's hint followed by the label chosen in
                    // initViews, so its wording follows the type.
                    ToastUtil.show(getActivity(), mRewardPunishCorrelationTv2.getHint().toString() + mRewardPunishCorrelationTv1.getText().toString());
                    return;
                }
                // Checked on the trimmed text that submitRecord sends.
                if (mRemarks.getText().toString().trim().length() <= 0) {
                    ToastUtil.show(getActivity(), mRemarks.getHint().toString());
                    return;
                }
                uploadImagesAndSubmit();
                break;
        }
    }

    private void uploadImagesAndSubmit() {
        // The loading dialog stays up through both requests. It is dismissed only in the upload
        // error callback or in one of submitRecord's callbacks.
        LoadingDialogs.showLoading(getActivity(), R.string.submit);
        List<File> list = new ArrayList<>();
        // Each picked image's url is treated as a local file path for the upload.
        for (ImageAttr image : photoHelper.getImages()) {
            list.add(new File(image.url));
        }
        // With no photos the upload is skipped and an empty array is submitted, so the server call
        // is the same either way.
        if (list.size() > 0) {
            UserApi.uploadFiles(list, new BaseApiCallback<List<UpdataFileBean>>() {
                @Override
                public void onSuccess(@NonNull RequestBean<List<UpdataFileBean>> result) {
                    // Addresses are copied in the order the server returned them; an empty result
                    // list gives an empty array.
                    String[] urls = new String[result.getResultObj().size()];
                    for (int i = 0; i < result.getResultObj().size(); i++) {
                        urls[i] = result.getResultObj().get(i).getAddress();
                    }
                    submitRecord(urls);
                }

                @Override
                public void onError(@NonNull String error, int resultCode) {
                    LoadingDialogs.dismissLoading();
                    ToastUtil.show(AddBonusFragment.this.getActivity(), error);
                }
            });
        } else {
            submitRecord(new String[0]);
        }
    }

    private void submitRecord(String[] urls) {
        // selectedItem cannot be null here because onViewClicked returns early without it. The
        // remark is trimmed just as it was when it was checked.
        HouseApi.submitRewardPunishReply(selectedItem.getId(), memberId, houseId, mRemarks.getText().toString().trim(), urls, new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(@NonNull RequestBean<Object> result) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(AddBonusFragment.this.getActivity(), "新增奖罚记录成功");
                // Closing the host activity ends the form; on error the activity stays open with
                // the inputs kept, so the user can retry.
                AddBonusFragment.this.getActivity().finish();
            }

            @Override
            public void onError(@NonNull String error, int resultCode) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(AddBonusFragment.this.getActivity(), error);
            }
        });
    }

    private void showReasonDialog() {
        // On the first call the list is fetched, the dialog is built, and this method calls
        // itself, which then goes to the else branch and shows it. If the fetch fails, the dialog
        // stays null, so the next tap tries the request again.
        if (reasonDialog == null) {
            LoadingDialogs.showLoading(getActivity(), R.string.load);
            // The list is filtered by the same type that chose the labels, so punishment forms
            // only offer punishment reasons.
            HouseApi.getRewardPunishList("", type, new BaseApiCallback<List<RewardPunishBean>>() {
                @Override
                public void onSuccess(@NonNull RequestBean<List<RewardPunishBean>> result) {
                    LoadingDialogs.dismissLoading();
                    reasonDialog = new ListSelectDialog2<RewardPunishBean>(AddBonusFragment.this.getActivity(), "选择原因", result.getResultObj()) {

                        @Override
                        protected RecyclerView.ViewHolder createViewHolder(View view) {
                            return new RewardPunishViewHolder(view);
                        }

                        @Override
                        protected void bindItem(RecyclerView.ViewHolder holder, final RewardPunishBean item, final RKDialog dialog) {
                            final RewardPunishViewHolder viewHolder = (RewardPunishViewHolder) holder;
                            viewHolder.nameView.setText(item.getName());
                            // A row shows the checked icon only when its id equals the current
                            // selection's id, so the mark follows the choice each time the dialog
                            // is shown again.
                            if (AddBonusFragment.this.selectedItem != null && item.getId().equals(AddBonusFragment.this.selectedItem.getId())) {
                                viewHolder.selectedIcon.setImageResource(R.mipmap.icon_xuan);
                            } else {
                                viewHolder.selectedIcon.setImageResource(R.mipmap.icon_weixuan);
                            }
                            // Each row's click is handled by selectItem with that row's item and
                            // the dialog it belongs to.
                            viewHolder.itemLayout.setOnClickListener(view -> selectItem(item, dialog, view));
                        }

                        private void selectItem(RewardPunishBean item, RKDialog dialog, View view) {
                            // Uses the same click gate as the form buttons, so a double tap cannot
                            // select twice.
                            if(!ClickUtil.isClickAllowed())
                                return;
                            // Stores the choice, closes the dialog and updates the reason text, in
                            // that order.
                            AddBonusFragment.this.selectedItem = item;
                            dialog.dismiss();
                            AddBonusFragment.this.showSelectedName();
                        }

                        @Override
                        protected int getLayoutId() {
                            return R.layout.item_rewardpunish;
                        }

                        // Looks up the name, icon and row layout in item_rewardpunish once per
                        // holder; bindItem relies on all three being present.
                        class RewardPunishViewHolder extends RecyclerView.ViewHolder {

                            private TextView nameView;
                            private ImageView selectedIcon;
                            private AutoLinearLayout itemLayout;

                            @SuppressLint("CutPasteId")
                            RewardPunishViewHolder(View itemView) {
                                super(itemView);
                                nameView = (TextView) itemView.findViewById(R.id.name);
                                selectedIcon = (ImageView) itemView.findViewById(R.id.selected);
                                itemLayout = (AutoLinearLayout) itemView.findViewById(R.id.layout);
                            }
                        }
                    };
                    AddBonusFragment.this.showReasonDialog();
                }

                @Override
                public void onError(@NonNull String error, int resultCode) {
                    LoadingDialogs.dismissLoading();
                    ToastUtil.show(AddBonusFragment.this.getActivity(), error);
                }
            });
        } else {
            reasonDialog.show();
        }
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message msg) {
        // Runs on the main thread, so the picker can update mFlow directly from the forwarded
        // message.
        photoHelper.handleMessage(msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker gets the result before the base class, so photos picked through
        // launchForResult are added to the form.
        photoHelper.handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

}
