/*
 * Adds a whiteboard entry to the chat's "more" panel that starts an RtsKit session with the
 * current account when NetworkUtil reports a network, and otherwise shows only a
 * network-unavailable toast.
 */
package com.soltatro.library.uikit.attachment;

import com.soltatro.library.R;
import com.soltatro.library.uikit.common.util.network.NetworkUtil;
import com.soltatro.library.uikit.rtskit.RtsKit;
import com.ruking.frame.library.view.ToastUtil;

/**
 * 会话窗口"更多"栏 - 白板
 */

public class WhiteboardAttachment extends SessionAttachment {
    public WhiteboardAttachment() {
        super(R.drawable.nim_message_plus_rts_selector, "白板");
    }

    @Override
    public void onAction() {
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            RtsKit.startSession(getActivity(), getAccount());
        } else {
            ToastUtil.show(getActivity(), R.string.network_is_not_available);
        }
    }
}
