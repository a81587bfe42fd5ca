/*
 * Adds a phone entry to the chat's "more" panel that fetches the peer's NimUserInfo from
 * UserService and hands its extension string, with the value 2, to AppCommonUtils.requestData.
 */
package com.soltatro.library.uikit.attachment;

import android.annotation.SuppressLint;

import com.soltatro.library.R;
import com.soltatro.library.util.AppCommonUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * 会话窗口"更多"栏 - 电话
 * <p/>
 */
public class PhoneAttachment extends SessionAttachment {

    public PhoneAttachment() {
        super(R.mipmap.info_icon_iphone_deault, "电话");
    }

    @Override
    @SuppressLint("CheckResult")
    public void onAction() {
        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(getAccount());
        // When no user info is returned, the tap does nothing.
        if (userInfo != null) {
            AppCommonUtils.requestData(getActivity(), userInfo.getExtension(), 2);
        }
    }
}
