/*
 * Routes taps on house-project menu codes, task entries and server-defined action buttons to the
 * matching screens, confirm dialogs and network requests, and builds the button rows for a
 * construction home screen. navigateByCode, handleButton and handleTask (except task type 1019)
 * first call checkDeposit. While the app-wide TaskBean carries a house-worker id, checkDeposit
 * blocks the action and schedules a delayed payment prompt on promptHandler. showButtons inflates
 * rows from a ConstructionHomeBean, and bindButton decides per button whether it is clickable.
 * Clicks pass through onButtonClick into handleButton, with the bean serialized to JSON. Most
 * state-changing requests post an EventBus message on success so listening screens can reload.
 */
package com.app.djartisan.ui.craftsman.button;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.djartisan.R;
import com.app.djartisan.application.CrashApplication;
import com.app.djartisan.account.LoginHelper;
import com.app.djartisan.ui.acceptance.activity.AcceptanceActivity;
import com.app.djartisan.ui.acceptance.activity.ActiveAcceptanceActivity;
import com.app.djartisan.ui.acceptance.activity.ConstructionRecordActivity;
import com.app.djartisan.ui.acceptance.activity.WaterCircuitDiagramActivity;
import com.app.djartisan.ui.bonus.activity.AddBonusActivity;
import com.app.djartisan.ui.craftsman.activity.CalendarGenerationActivity;
import com.app.djartisan.ui.craftsman.activity.ExperienceStartActivity;
import com.app.djartisan.ui.craftsman.activity.HouseBasicInputActivity;
import com.app.djartisan.ui.craftsman.activity.HouseFlowApplyActivity;
import com.app.djartisan.ui.craftsman.activity.HousekeeperActivity;
import com.app.djartisan.ui.craftsman.activity.MailListActivity;
import com.app.djartisan.ui.craftsman.activity.MnAddComplainActivity;
import com.app.djartisan.ui.craftsman.activity.MnApplicationAcceptanceActivity;
import com.app.djartisan.ui.craftsman.activity.MnHandlesSubmissionsActivity;
import com.app.djartisan.ui.craftsman.activity.MnWorkerEndActivity;
import com.app.djartisan.ui.craftsman.activity.StewardQrcodeActivity;
import com.app.djartisan.ui.craftsman.activity.StopWorkActivity;
import com.app.djartisan.ui.craftsman.activity.TechnologyRecordActivity;
import com.app.djartisan.ui.craftsman.activity.WareHouseActivity;
import com.app.djartisan.ui.designer.activity.ConfirmationInformationActivity;
import com.app.djartisan.ui.designer.activity.UploadDesignActivity;
import com.app.djartisan.ui.designer.activity.UploadPlanActivity;
import com.app.djartisan.ui.goods.activity.InventoryMaterialActivity;
import com.app.djartisan.ui.goods.activity.MendListActivity;
import com.app.djartisan.ui.goods.activity.ReceivingGoodsActivity;
import com.app.djartisan.ui.goods.activity.RequireGoodsActivity;
import com.app.djartisan.ui.goods.activity.ReturnWorkOrderActivity;
import com.app.djartisan.ui.grabSheet.activity.GrabDetailsActivity;
import com.app.djartisan.ui.my.activity.HouseWalletActivity;
import com.app.djartisan.ui.pay.activity.PayDialogActivity;
import com.app.djartisan.ui.pay.activity.QualityMoneyPayActivity;
import com.app.djartisan.ui.supervisor.activity.DimensionRecordInFoActivity;
import com.soltatro.library.bean.ButtonListBean;
import com.soltatro.library.bean.ConstructionHomeBean;
import com.soltatro.library.bean.JobsInfoBean;
import com.soltatro.library.bean.PayMessageBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.TaskBean;
import com.soltatro.library.bean.WokerFlowBean;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.DateUtil;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.WebUrls;
import com.soltatro.library.net.api.service2.ApiRequests;
import com.soltatro.library.net.api.endpoints.HouseApi;
import com.soltatro.library.ui.designer.activity.DesignListActivity;
import com.soltatro.library.ui.designer.activity.QuantityRoomActivity;
import com.soltatro.library.ui.house.activity.ChangeCraftsmanActivity;
import com.soltatro.library.ui.house.activity.EngineeringCalendarActivity;
import com.soltatro.library.ui.house.activity.SeeActuaryActivity;
import com.soltatro.library.ui.house.activity.TubogramImageActivity;
import com.soltatro.library.ui.siteMemo.activity.AddSiteMemoActivity;
import com.soltatro.library.ui.siteMemo.activity.SiteMemoListActivity;
import com.soltatro.library.widget.DialogHelper;
import com.soltatro.library.widget.LoadingDialogs;
import com.soltatro.library.widget.SelectDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ruking.frame.library.view.ToastUtil;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so callers never create an instance. The state in submitting,
 * countdownTimer and promptHandler is therefore shared by every screen that uses these helpers.
 */
@SuppressLint({"CheckResult", "SetTextI18n"})
public class ButtonActions {

    // Set to true when a deposit payment flow starts here, in payQualityMoney or in the prompt's
    // pay button. Within this class it is reset to false only on payQualityMoney's error path.
    public static boolean submitting = false;
    //倒计时
    @SuppressLint("StaticFieldLeak")
    private static CountdownLabel countdownTimer;

    // Receives only what=1 messages, which checkDeposit sends with the blocked Activity in obj.
    // checkDeposit removes any pending what=1 message before sending, so a burst of blocked taps
    // ends in a single prompt.
    @SuppressLint("HandlerLeak")
    private static Handler promptHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // type becomes 2 only if the TaskBean, read again at delivery time, still has a
            // non-empty worker id. If the deposit was settled during the delay, the switch matches
            // nothing and no dialog appears.
            int type = 1;
            // Kept here: the looper clears msg.obj once this returns, before the button is tapped.
            final Activity activity = (Activity) msg.obj;
            TaskBean taskBean = CrashApplication.initUikit().initRtsKit();
            if (taskBean != null) {
                if (!TextUtils.isEmpty(taskBean.getToHouseWorkerId())) {
                    type = 2;
                }
            }
            switch (type) {
                case 2:
                    // Closes whatever dialog is currently open first, so repeated prompts replace
                    // each other instead of stacking.
                    com.soltatro.library.widget.DialogHelper.dismissCurrent();

                    com.soltatro.library.widget.DialogHelper.showTwoButtonMessageCancelable((Activity) msg.obj, ((Activity) msg.obj).getString(R.string.prompt_message), "你需要缴纳质保金后才能进行操作"
                            , ((Activity) msg.obj).getString(R.string.cancel),
                            null,
                            "去缴纳", view -> {
                                // Runs only when the pay button is tapped. It uses the worker id
                                // from the TaskBean that was read when the message was handled,
                                // not a fresh read.
                                submitting = true;
                                LoadingDialogs.showLoading(activity, R.string.submit);
                                HouseApi.requestHouseWorker(taskBean.getToHouseWorkerId(), new BaseApiCallback<Object>() {
                                    @Override
                                    public void onSuccess(@NonNull RequestBean<Object> response) {
                                        LoadingDialogs.dismissLoading();
                                        // The loading dialog is dismissed on both outcomes. Only
                                        // success posts message 660023, and an error just toasts
                                        // the server message.
                                        EventBus.getDefault().post(AppCommonUtils.createMessage(660023));
                                    }

                                    @Override
                                    public void onError(@NonNull String message, int code) {
                                        LoadingDialogs.dismissLoading();
                                        ToastUtil.show(activity, message);
                                    }
                                });
                            }, false);
                    break;
            }


        }
    };

    // Convenience overload. Here url is the third argument, but in the full overload it is the
    // sixth, after code. This method reorders the arguments and passes type 0. Anyone switching
    // between the two overloads must reorder their arguments.
    public static void navigateByCode(Activity context, String houseId, String url, String houseName, String houseFlowId, String code) {
        navigateByCode(context, houseId, houseName, houseFlowId, code, url, 0);
    }

    // Returns at once when checkDeposit blocks the action. Otherwise code picks the screen to
    // open, and a code not listed here does nothing. The type argument only affects MT0006, where
    // it is forwarded to RequireGoodsActivity.
    public static void navigateByCode(Activity context, String houseId, String houseName, String houseFlowId, String code, String url, int type) {
        if (checkDeposit(context)) {
            return;
        }
        switch (code) {
            case "1000":
                // Code "1000" opens url in the web screen. The other codes build their own targets
                // from houseId, houseName and houseFlowId.
                WebUrls.startWebActivity(context, url);
                break;
            case "MT0001":
                DesignListActivity.start(context, houseId, houseName, 0);
                break;
            case "MT0002":
                SeeActuaryActivity.start(context, houseId, 0);
                break;
            case "MT0003":
                MailListActivity.start(context, houseId);
                break;
            case "MT0004":
                SiteMemoListActivity.start(context, houseId);
                break;
            case "MT0005":
                EngineeringCalendarActivity.startWithRecordFlag(context, houseId, "0");
                break;
            case "MT0006":
                RequireGoodsActivity.start(context, houseId, houseFlowId, type);
                break;
            case "MT0007":
                ReceivingGoodsActivity.start(context, houseId);
                break;
            case "MT0008":
                AddSiteMemoActivity.start(context, houseId, 1);
                break;
            case "MT0009":
                QuantityRoomActivity.start(context, houseId, 0);
                break;
            case "MT0010":
                // Gson serializes the empty raw ArrayList to "[]", so the inventory screen starts
                // with an empty JSON list.
                InventoryMaterialActivity.start(context, houseId, houseName, new Gson().toJson(new ArrayList()), 0);
                break;
            case "MH0001":
                WareHouseActivity.start(context, houseId);
                break;
            case "MH0002":
                MendListActivity.start(context, houseId);
                break;
            case "MH0003":
                ConstructionRecordActivity.start(context, houseId);
                break;
            case "MH0004":
                TubogramImageActivity.start(context, houseId);
                break;
        }
    }

    // A null entry is ignored without any prompt. Type 1019 bypasses the deposit check, because it
    // is the route that opens the deposit payment itself.
    public static void handleTask(Activity context, String houseId, String houseName, TaskBean.TaskListBean taskList) {
        if (taskList == null) {
            return;
        }
        if (taskList.getType() != 1019) { //缴纳质保金不用验证
            if (checkDeposit(context)) {
                return;
            }
        }
        // Types 1013 and 1014 share one route. Both open ReturnWorkOrderActivity with the task id.
        switch (taskList.getType()) {
            case 1014:
            case 1013:
                ReturnWorkOrderActivity.start(context, taskList.getTaskId());
                break;
            case 1012:
                AcceptanceActivity.start(context, taskList.getTaskId());
                break;
            case 1018:
                try {
                    // paramVal must hold a JSON object. optString returns "" and optInt returns 0
                    // for missing keys, so a paramVal without houseFlowId still opens
                    // GrabDetailsActivity, just with empty values. Any parse failure is caught and
                    // logged, and no screen opens.
                    JSONObject obj = new JSONObject(taskList.getParamVal());
                    GrabDetailsActivity.start(context, obj.optString("houseFlowId"), obj.optInt("type"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1019:
                QualityMoneyPayActivity.start(context, taskList.getTaskId()); //缴纳质保金
                break;
            case 1000:
                WebUrls.startWebActivity(context, taskList.getHtmlUrl());
                break;
            case 1015:
                WaterCircuitDiagramActivity.start(context, houseId, houseName); //水电验收：上传水电管路图片
                break;
            case 1016://申请水电验收：先上传水电图片
                // Type 1016 does not open the upload screen directly. It first shows a two-button
                // dialog, and only its second button leads on to openWaterCircuit.
                DialogHelper.showTwoButtonMessage(context, "您还未上传水电管路图", "请上传之后再审核验收", context.getString(R.string.cancel), null, "去上传", view -> openWaterCircuit(context, houseId, houseName, view));
                break;
            case 1021:
                DimensionRecordInFoActivity.start(context, taskList.getTaskStackId(), 1);
                break;
        }
    }

    // Opens the same screen that task type 1015 opens. It is reached only after the user confirms
    // the 1016 dialog.
    private static void openWaterCircuit(Activity context, String houseId, String houseName, View view) {
        WaterCircuitDiagramActivity.start(context, houseId, houseName);
    }

    // When reached from onButtonClick, json is the whole ConstructionHomeBean serialized by Gson.
    // Several cases parse it back into WokerFlowBean, ConstructionHomeBean or JobsInfoBean, and
    // Gson fills only the fields whose names match. Button types not listed do nothing.
    public static void handleButton(Activity context, String houseId, String houseName, String houseFlowId, ButtonListBean button, String json) {
        if (checkDeposit(context)) {
            return;
        }
        switch (button.getButtonType()) {
            case 1000:
                WebUrls.startWebActivity(context, button.getUrl());
                break;
            case 1001:
                ConfirmationInformationActivity.start(context, houseId, houseName, houseFlowId, 1); // 设计确认信息
                break;
            case 1002:
            case 1003:
                // Types 1002, 1003 and 2006 all open UploadPlanActivity, while 1004–1006 and 2007
                // open UploadDesignActivity. Each passes the button's display name and the raw
                // json along unchanged.
                UploadPlanActivity.start(context, button.getButtonTypeName(), houseId, json);
                break;
            case 1004:
            case 1005:
            case 1006:
                UploadDesignActivity.start(context, button.getButtonTypeName(), houseId, json);
                break;
            case 2001:
                // Same screen as 1001; only the final flag differs, 0 here against 1 there.
                ConfirmationInformationActivity.start(context, houseId, houseName, houseFlowId, 0); // 设计确认信息
                break;
            case 2002:
                List<String> list = new ArrayList<>();
                list.add("图纸合格");
                list.add("图纸不合格");
                // Two-item selector. Position 0 submits result 1 and any other position submits 2;
                // for example, picking the second item sends 2 for houseId. Success posts 9801,
                // and a failure shows the server message in a dialog.
                new SelectDialog<String>(context, null, list) {
                    @Override
                    protected void onItemSelected(String selectItem, int position) {
                        LoadingDialogs.showLoading(context, R.string.submit);
                        HouseApi.submitAuditResult(houseId, position == 0 ? 1 : 2, new BaseApiCallback<Object>() {
                            @Override
                            public void onSuccess(@NonNull RequestBean<Object> response) {
                                LoadingDialogs.dismissLoading();
                                EventBus.getDefault().post(AppCommonUtils.createMessage(9801));
                            }

                            @Override
                            public void onError(@NonNull String message, int code) {
                                LoadingDialogs.dismissLoading();
                                DialogHelper.showMessage(context, context.getString(R.string.prompt_message), message, context.getString(R.string.confirm));
                            }
                        });
                    }

                    @Override
                    protected String getItemText(String entity) {
                        return entity;
                    }
                }.show();
                break;
            case 2006:
                UploadPlanActivity.start(context, button.getButtonTypeName(), houseId, json);
                break;
            case 2007:
                UploadDesignActivity.start(context, button.getButtonTypeName(), houseId, json);
                break;
            case 3001:
                // TechnologyRecordActivity is opened by several button types, each with its own
                // trailing int: 3001 passes 5, 4005 passes 0, 4006 passes 2, 4007 passes 1 and
                // 7001 passes 8.
                TechnologyRecordActivity.start(context, houseId, houseName, houseFlowId, button.getButtonTypeName(), 5);
                break;
            case 3002:
                CalendarGenerationActivity.start(context, json);
                break;
            case 3003:
                DialogHelper.showTwoButtonMessage(context, "是否确认开工？", "", context.getString(R.string.cancel), null, context.getString(R.string.confirm), view -> startWork(context, houseFlowId, view));
                break;
            case 3004:
                DialogHelper.showTwoButtonMessage(context, "是否申请竣工验收", "", context.getString(R.string.cancel), null, "申请", view -> applyAcceptance(context, houseFlowId, view));
                break;
            case 3005:
                HouseWalletActivity.start(context, houseId, houseName);
                break;
            case 3010:
                StopWorkActivity.launch(context, houseFlowId);
                break;
            case 3011:
                try {
                    // Gson.fromJson returns null for null json. The NullPointerException that
                    // bean.getWorkerId() would then throw is caught with any parse error, so the
                    // screen simply does not open. Cases 3012, 3023 and 6001–6005 follow the same
                    // pattern.
                    WokerFlowBean bean = new Gson().fromJson(json, new TypeToken<WokerFlowBean>() {
                    }.getType());
                    AddBonusActivity.start(context, houseId, houseName, bean.getWorkerId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3012:
                try {
                    WokerFlowBean bean = new Gson().fromJson(json, new TypeToken<WokerFlowBean>() {
                    }.getType());
                    ChangeCraftsmanActivity.start(context, houseId, houseFlowId, bean.getWorkerId(), bean.getWorkerTypeId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3013:

                break;
            case 3020:
                StewardQrcodeActivity.start(context, houseFlowId, json);
                break;
            case 3021:
            case 3022:
                try {
                    // Types 3021 and 3022 read houseFlowApplyId from the button's own paramVal,
                    // not from json. Only JSONException is caught here, unlike the Gson cases,
                    // which catch every Exception.
                    JSONObject obj = new JSONObject(button.getParamVal());
                    AcceptanceActivity.start(context, obj.optString("houseFlowApplyId"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 3023:
                try {
                    WokerFlowBean bean = new Gson().fromJson(json, new TypeToken<WokerFlowBean>() {
                    }.getType());
                    // The title includes the worker type name when the parsed bean has one; for a
                    // name "X" it reads "是否安排(X)进场？", and otherwise it falls back to the generic
                    // text. Only the confirm button calls arrangeEntry.
                    DialogHelper.showTwoButtonMessage(context, TextUtils.isEmpty(bean.getWorkerTypeName()) ? "是否安排进场？" : "是否安排(" + bean.getWorkerTypeName() + ")进场？", "此操作不可撤销", context.getString(R.string.cancel), null, "确认", view -> arrangeEntry(context, houseFlowId, view));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4001:           //缴纳质保金
                // Fetches the payment details and then opens the pay dialog. See payQualityMoney
                // for how the submitting flag is handled.
                payQualityMoney(context);
                break;
            case 4002:
                HouseWalletActivity.start(context, houseId, houseName);
                break;
            case 4003:
                LoginHelper.requestCameraThenCapture(context, 231);
                break;
            case 4004:
                HouseFlowApplyActivity.start(context, houseId, houseName, houseFlowId, button.getButtonTypeName(), 4, "");
                break;
            case 4005:
                TechnologyRecordActivity.start(context, houseId, houseName, houseFlowId, button.getButtonTypeName(), 0);
                break;
            case 4006:
                TechnologyRecordActivity.start(context, houseId, houseName, houseFlowId, button.getButtonTypeName(), 2);
                break;
            case 4007:
                TechnologyRecordActivity.start(context, houseId, houseName, houseFlowId, button.getButtonTypeName(), 1);
                break;
            case 6001:
                try {
                    ConstructionHomeBean bean = new Gson().fromJson(json, new TypeToken<ConstructionHomeBean>() {
                    }.getType());
                    // Types 6001 and 6005 pass the bean's businessId, worker type image and slogan
                    // to their screens, while 6004 passes only businessId.
                    MnHandlesSubmissionsActivity.start(context, bean.getBusinessId(), bean.getWorkerTypeImage(), bean.getWorkerTypeSlogan());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6002:
                try {
                    ConstructionHomeBean bean = new Gson().fromJson(json, new TypeToken<ConstructionHomeBean>() {
                    }.getType());
                    // Confirming does not send a request here. confirmAbandonWorkerEnd only opens
                    // MnWorkerEndActivity with the businessId.
                    DialogHelper.showTwoButtonMessage(context, "是否提前结束？", "现场情况和维保项目不吻合可结束", context.getString(R.string.cancel), null, "提前结束", view -> confirmAbandonWorkerEnd(context, bean, view));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6003:
                try {
                    ConstructionHomeBean bean = new Gson().fromJson(json, new TypeToken<ConstructionHomeBean>() {
                    }.getType());
                    // The only request on this path is confirmSiteMatch, and it runs only after
                    // the user confirms the dialog.
                    DialogHelper.showTwoButtonMessage(context, "现场情况是否与维保项目吻合？", "确认后不可取消", context.getString(R.string.cancel), null, "确认", view -> confirmSiteMatch(context, bean, view));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6004:
                try {
                    ConstructionHomeBean bean = new Gson().fromJson(json, new TypeToken<ConstructionHomeBean>() {
                    }.getType());
                    MnAddComplainActivity.start(context, bean.getBusinessId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6005:
                try {
                    ConstructionHomeBean bean = new Gson().fromJson(json, new TypeToken<ConstructionHomeBean>() {
                    }.getType());
                    MnApplicationAcceptanceActivity.start(context, bean.getBusinessId(), bean.getWorkerTypeImage(), bean.getWorkerTypeSlogan());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 7001:
                TechnologyRecordActivity.start(context, houseId, houseName, houseFlowId, button.getButtonTypeName(), 8);
                break;
            case 7005:
                DialogHelper.showTwoButtonMessage(context, "是否确认交付？", "", context.getString(R.string.cancel), null, "确认", view -> confirmDelivery(context, houseFlowId, view));
                break;
            case 7006:
                HouseBasicInputActivity.start(context, houseId);
                break;
            // Case order inside a switch does not matter, so 3007 sitting after 7006 is fine. This
            // case takes houseFlowId from the parsed JobsInfoBean rather than from the method
            // parameter.
            case 3007:
                try {
                    JobsInfoBean bean = new Gson().fromJson(json, new TypeToken<JobsInfoBean>() {
                    }.getType());
                    ActiveAcceptanceActivity.start(context, houseId, houseName, bean.getGoodsSn(), bean.getHouseFlowId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    // Shows a loading dialog, then sends houseFlowId through HouseApi.requestHouseFlowDelete.
    // Success posts message 9801, and failure shows the server message in a confirm dialog.
    // applyAcceptance, confirmSiteMatch and confirmDelivery follow the same pattern with other
    // requests.
    private static void startWork(Activity context, String houseFlowId, View view) {
        LoadingDialogs.showLoading(context, R.string.submit);
        HouseApi.requestHouseFlowDelete(houseFlowId, new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(@NonNull RequestBean<Object> response) {
                LoadingDialogs.dismissLoading();
                EventBus.getDefault().post(AppCommonUtils.createMessage(9801));
            }

            @Override
            public void onError(@NonNull String message, int code) {
                LoadingDialogs.dismissLoading();
                DialogHelper.showMessage(context, context.getString(R.string.prompt_message), message, context.getString(R.string.confirm));
            }
        });
    }

    // Same pattern as startWork but uses requestHouseFlowUpdate. On success it also toasts before
    // posting 9801.
    private static void applyAcceptance(Activity context, String houseFlowId, View view) {
        LoadingDialogs.showLoading(context, R.string.submit);
        HouseApi.requestHouseFlowUpdate(houseFlowId, new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(@NonNull RequestBean<Object> response) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(context, "已发送竣工申请");
                EventBus.getDefault().post(AppCommonUtils.createMessage(9801));
            }

            @Override
            public void onError(@NonNull String message, int code) {
                LoadingDialogs.dismissLoading();
                DialogHelper.showMessage(context, context.getString(R.string.prompt_message), message, context.getString(R.string.confirm));
            }
        });
    }

    // Calls checkFlow on the endpoints2 HouseApi, which is a different class from the imported
    // HouseApi. Success posts 9801, toasts, and then finishes the calling Activity. Unlike the
    // sibling requests, that means leaving the current screen.
    private static void arrangeEntry(Activity context, String houseFlowId, View view) {
        LoadingDialogs.showLoading(context, R.string.submit);
        com.soltatro.library.net.api.endpoints2.HouseApi.checkFlow(houseFlowId, new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(@NonNull RequestBean<Object> response) {
                LoadingDialogs.dismissLoading();
                EventBus.getDefault().post(AppCommonUtils.createMessage(9801));
                ToastUtil.show(context, "提交成功");
                context.finish();
            }

            @Override
            public void onError(@NonNull String message, int code) {
                LoadingDialogs.dismissLoading();
                DialogHelper.showMessage(context, context.getString(R.string.prompt_message), message, context.getString(R.string.confirm));
            }
        });
    }

    // Opens MnWorkerEndActivity with the bean's businessId and sends no request here.
    private static void confirmAbandonWorkerEnd(Activity context, ConstructionHomeBean bean, View view) {
        MnWorkerEndActivity.start(context, bean.getBusinessId());
    }

    // Sends the bean's businessId through confirmBusiness and refreshes listeners with 9801 on
    // success.
    private static void confirmSiteMatch(Activity context, ConstructionHomeBean bean, View view) {
        LoadingDialogs.showLoading(context, R.string.submit);
        HouseApi.confirmBusiness(bean.getBusinessId(), new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(@NonNull RequestBean<Object> response) {
                LoadingDialogs.dismissLoading();
                EventBus.getDefault().post(AppCommonUtils.createMessage(9801));
            }

            @Override
            public void onError(@NonNull String message, int code) {
                LoadingDialogs.dismissLoading();
                DialogHelper.showMessage(context, context.getString(R.string.prompt_message), message, context.getString(R.string.confirm));
            }
        });
    }

    // Uses ApiRequests from service2 rather than HouseApi and follows the same loading, event and
    // error-dialog pattern.
    private static void confirmDelivery(Activity context, String houseFlowId, View view) {
        LoadingDialogs.showLoading(context, R.string.submit);
        ApiRequests.confirmedDeliveryRoom(houseFlowId, new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(@NonNull RequestBean<Object> response) {
                LoadingDialogs.dismissLoading();
                EventBus.getDefault().post(AppCommonUtils.createMessage(9801));
            }

            @Override
            public void onError(@NonNull String message, int code) {
                LoadingDialogs.dismissLoading();
                DialogHelper.showMessage(context, context.getString(R.string.prompt_message), message, context.getString(R.string.confirm));
            }
        });
    }

    // While a deposit is outstanding, show the payment prompt instead of the action
    private static boolean checkDeposit(Activity activity) {
        // Reads the app-wide TaskBean on every call. A non-empty toHouseWorkerId means an
        // outstanding deposit blocks the action.
        TaskBean taskBean = CrashApplication.initUikit().initRtsKit();
        if (taskBean != null) {
            if (!TextUtils.isEmpty(taskBean.getToHouseWorkerId())) {
                // Removing the pending message restarts the 1000 ms delay, so the prompt appears
                // one second after the last blocked tap. For example, taps at 0 ms and 400 ms give
                // one prompt at about 1400 ms.
                promptHandler.removeMessages(1);
                Message message = new Message();
                message.what = 1;
                message.obj = activity;
                promptHandler.sendMessageDelayed(message, 1000);
                // true tells the caller to return without performing its action.
                return true;
            }
        }
        return false;
    }

    // submitting turns true before the request starts. It goes back to false only in onError, and
    // on success the flag is left set while PayDialogActivity opens with the returned
    // PayMessageBean.
    public static void payQualityMoney(Activity context) {
        submitting = true;
        LoadingDialogs.showLoading(context, R.string.load);
        HouseApi.getPayMessage(new BaseApiCallback<PayMessageBean>() {
            @Override
            public void onSuccess(@NonNull RequestBean<PayMessageBean> response) {
                LoadingDialogs.dismissLoading();
                PayDialogActivity.start(context, response.getResultObj());
            }

            @Override
            public void onError(@NonNull String message, int code) {
                LoadingDialogs.dismissLoading();
                submitting = false;
                DialogHelper.showMessage(context, context.getString(R.string.prompt_message), message, context.getString(R.string.confirm));
            }
        });
    }

    // Rebuilds flLayout from scratch on every call. It first lays out the regular buttons two per
    // row, then adds one row for each 7003 button.
    public static void showButtons(Activity context, ConstructionHomeBean bean, AutoLinearLayout flLayout) {
        // Stops the previous countdown before its row is removed, so an old timer cannot keep
        // updating a detached view.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        flLayout.removeAllViews();
        if (bean.getButtonList() != null) {
            // Buttons are paired from the end of the list backwards. With five buttons (indices
            // 0–4), the rows hold (3, 4), then (1, 2), then (0 alone). Index i goes into but02 and
            // i-1 into but01, and but01 is hidden when i-1 is negative.
            for (int i = bean.getButtonList().size() - 1; i >= 0; i = i - 2) {
                View convertView;
                convertView = context.getLayoutInflater().inflate(R.layout.item_craftsmen05, null);
                int but01 = i - 1;
                TextView tv01 = convertView.findViewById(R.id.but01);
                TextView tv02 = convertView.findViewById(R.id.but02);
                if (i >= 0) {
                    final ButtonListBean button = bean.getButtonList().get(i);
                    // A 7003 button is never placed in a pair row. Its slot is hidden here, and
                    // the button gets its own row in the second loop.
                    if (button.getButtonType() == 7003) {
                        tv02.setVisibility(View.GONE);
                    } else {
                        tv02.setVisibility(View.VISIBLE);
                        bindButton(context, bean, button, tv02);
                    }
                } else {
                    tv02.setVisibility(View.GONE);
                }
                if (but01 >= 0) {
                    final ButtonListBean button = bean.getButtonList().get(but01);
                    if (button.getButtonType() == 7003) {
                        tv01.setVisibility(View.GONE);
                    } else {
                        tv01.setVisibility(View.VISIBLE);
                        bindButton(context, bean, button, tv01);
                    }
                } else {
                    tv01.setVisibility(View.GONE);
                }
                // A row is added only if at least one slot stayed visible. For example, a list
                // holding only a 7003 button produces no pair row, only the 7003 row added below.
                if (tv01.getVisibility() == View.VISIBLE || tv02.getVisibility() == View.VISIBLE)
                    flLayout.addView(convertView);
            }
            // A 7003 button is shown as its own row with start and abandon actions
            for (ButtonListBean button : bean.getButtonList()) {
                // The 7003 row hides but01, uses but02 and but03 for the two actions, and is
                // appended after all the pair rows. Both handlers work from the same bean.
                if (button.getButtonType() == 7003) {
                    View convertView = context.getLayoutInflater().inflate(R.layout.item_craftsmen05, null);
                    TextView tv01 = convertView.findViewById(R.id.but01);
                    TextView tv02 = convertView.findViewById(R.id.but02);
                    TextView tv03 = convertView.findViewById(R.id.but03);
                    tv01.setVisibility(View.GONE);
                    tv02.setVisibility(View.VISIBLE);
                    tv03.setVisibility(View.VISIBLE);
                    tv02.setText("开始工作");
                    tv03.setText("放弃");
                    tv02.setOnClickListener(v -> startExperience(context, bean, v));
                    tv03.setOnClickListener(v -> confirmAbandon(context, bean, v));
                    flLayout.addView(convertView);

                }
            }
        }
    }

    // Ignores the tap when ClickUtil refuses it, for example on a rapid repeat. Otherwise it opens
    // ExperienceStartActivity with the bean's house and flow ids.
    private static void startExperience(Activity context, ConstructionHomeBean bean, View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        ExperienceStartActivity.start(context, bean.getHouseId(), bean.getHouseName(), bean.getHouseFlowId());
    }

    // Throttled like startExperience. The actual request, abandonWork, runs only from the dialog's
    // second button.
    private static void confirmAbandon(Activity context, ConstructionHomeBean bean, View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        DialogHelper.showTwoButtonMessage(context, "是否确认放弃？", "放弃前请联系业主尽到告知义务", context.getString(R.string.cancel), null, "放弃", view -> abandonWork(context, bean, view));
    }

    // Sends the bean's houseFlowId and house worker type to rejectFlowState. On success, the
    // Activity is finished and a toast shown only when it is a HousekeeperActivity, while message
    // 9801 is posted in every case. An error shows the server message as a toast rather than a
    // dialog.
    private static void abandonWork(Activity context, ConstructionHomeBean bean, View v) {
        LoadingDialogs.showLoading(context, R.string.submit);
        com.soltatro.library.net.api.endpoints2.HouseApi.rejectFlowState(bean.getHouseFlowId(), bean.getHouseWorkerType(), new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(@NonNull RequestBean<Object> response) {
                LoadingDialogs.dismissLoading();
                if (context instanceof HousekeeperActivity) {
                    context.finish();
                    ToastUtil.show(context, "放弃成功");
                }
                EventBus.getDefault().post(AppCommonUtils.createMessage(9801));
            }

            @Override
            public void onError(@NonNull String message, int code) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(context, message);
            }
        });


    }


    // Sets the button label and then the click behaviour. Types 2003, 2004, 2005, 7002 and 1111
    // get no click listener and a fixed background colour instead. Every other type routes its
    // clicks through onButtonClick.
    private static void bindButton(Activity context, ConstructionHomeBean bean, ButtonListBean button, TextView buttonView) {
        buttonView.setText(button.getButtonTypeName());
        if (button.getButtonType() == 2003 || button.getButtonType() == 2004) {
            buttonView.setOnClickListener(null);
            buttonView.setBackgroundColor(Color.parseColor("#3B444D"));
        } else if (button.getButtonType() == 2005 || button.getButtonType() == 7002) {
            buttonView.setOnClickListener(null);
            buttonView.setBackgroundColor(Color.parseColor("#803b444d"));
        } else if (button.getButtonType() == 1111) {
            buttonView.setOnClickListener(null);
            buttonView.setBackgroundColor(Color.parseColor("#80F0643C"));
            if (bean.getRecCountdownTime() > 0) {
                // recCountdownTime is in seconds and CountDownTimer takes milliseconds; for
                // example, 90 gives 90000 ms with ticks every second. The timer is stored in the
                // static field so that the next showButtons call can cancel it.
                countdownTimer = new CountdownLabel(bean.getRecCountdownTime() * 1000, buttonView, button.getButtonTypeName());
                countdownTimer.start();
            }
        } else {
            buttonView.setOnClickListener(v -> onButtonClick(button, bean, context, v));
        }
    }

    // Counts down on a TextView, rewriting its text each tick and hiding it when time runs out.
    // Exceptions from the view are caught and logged so a tick cannot crash the app.
    private static class CountdownLabel extends CountDownTimer {

        private TextView label;
        private String prefix;

        CountdownLabel(long millisInFuture, TextView label, String prefix) {
            // Fixes the tick interval at 1000 ms, so the label refreshes once per second.
            super(millisInFuture, 1000);
            this.label = label;
            this.prefix = prefix;
        }

        /**
         * Hides the label once the countdown completes.
         */
        @Override
        public void onFinish() {
            try {
                label.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Each tick shows the prefix, "，还剩" and the remaining time formatted by
         * DateUtil.formatDuration; for example, prefix "P" at 65000 ms becomes "P，还剩" plus the
         * formatted 65000. A non-positive remaining time hides the label instead.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            try {
                if (label != null) {
                    if (millisUntilFinished > 0) {
                        label.setText(prefix + "，还剩" + DateUtil.formatDuration(millisUntilFinished));
                    } else {
                        label.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Throttled through ClickUtil. For type 4004 with a non-null worker list, it first shows a
    // numbered confirmation of the day's items; names A and B give "1:A\n2:B". Only confirming
    // goes on to handleButton. A null list, or any other type, calls handleButton straight away.
    private static void onButtonClick(ButtonListBean button, ConstructionHomeBean bean, Activity context, View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        if (button.getButtonType() == 4004 && bean.getWorkerEverydayList() != null) {
            StringBuilder str = new StringBuilder();
            for (int i = 0; i < bean.getWorkerEverydayList().size(); i++) {
                str.append(i + 1).append(":").append(bean.getWorkerEverydayList().get(i).getName());
                if (i != bean.getWorkerEverydayList().size() - 1) {
                    str.append("\n");
                }
            }
            DialogHelper.showTwoButtonMessage(context, "今日开工任务", str.toString(), context.getString(R.string.cancel), null, context.getString(R.string.confirm), view -> handleButtonAction(context, bean, button, view));
        } else {
            handleButton(context, bean.getHouseId(), bean.getHouseName(), bean.getHouseFlowId(), button, new Gson().toJson(bean));
        }
    }

    // Same call as onButtonClick's direct branch. The bean is serialized when the user confirms,
    // not when the dialog opened.
    private static void handleButtonAction(Activity context, ConstructionHomeBean bean, ButtonListBean button, View view) {
        handleButton(context, bean.getHouseId(), bean.getHouseName(), bean.getHouseFlowId(), button, new Gson().toJson(bean));
    }
}
