package com.soltatro.library.uikit.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.ui.thread.fragment.BaseFragment;
import com.soltatro.library.uikit.api.session.model.SessionCustomization;
import com.soltatro.library.uikit.attachment.CameraAttachment;
import com.soltatro.library.uikit.attachment.FileAttachment2;
import com.soltatro.library.uikit.attachment.LocationAttachment2;
import com.soltatro.library.uikit.attachment.PhoneAttachment;
import com.soltatro.library.uikit.attachment.PictureAttachment;
import com.soltatro.library.uikit.attachment.ProductAttachment;
import com.soltatro.library.uikit.attachment.SessionAttachment;
import com.soltatro.library.uikit.business.session.module.Container;
import com.soltatro.library.uikit.business.session.module.ModuleProxy;
import com.soltatro.library.uikit.chat.ChatLauncher;
import com.soltatro.library.uikit.common.ui.recyclerview.adapter.MessageItem;
import com.soltatro.library.uikit.helper.MessageSender;
import com.soltatro.library.util.ClickUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;

import java.util.ArrayList;
import java.util.List;

/**
 * The message list of one chat, with the text input and the "more" panel (pictures, camera,
 * location, file, goods, phone). Messages come from the IM client: the stored ones when the chat
 * opens, then every new one of this chat, sent or received.
 */
public class SessionFragment extends BaseFragment implements ModuleProxy {

    private String account;
    private SessionTypeEnum sessionType;
    private RecyclerView messageListView;
    private EditText messageEdit;
    private LinearLayout actionsLayout;
    private MessageItem adapter;
    private List<SessionAttachment> actions;
    // The actions hold their container weakly, so the fragment keeps it.
    private Container container;

    public static SessionFragment newInstance(String account, SessionTypeEnum sessionType, SessionCustomization customization) {
        SessionFragment fragment = new SessionFragment();
        Bundle args = new Bundle();
        args.putString("account", account);
        args.putSerializable("type", sessionType);
        args.putSerializable("customization", customization);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.nim_message_fragment;
    }

    @Override
    protected void initViews() {
        Bundle args = getArguments();
        account = args.getString("account");
        sessionType = (SessionTypeEnum) args.getSerializable("type");
        if (sessionType == null) {
            sessionType = SessionTypeEnum.P2P;
        }
        SessionCustomization customization = (SessionCustomization) args.getSerializable("customization");

        messageListView = rootView.findViewById(R.id.message_list);
        messageEdit = rootView.findViewById(R.id.edit_text_message);
        actionsLayout = rootView.findViewById(R.id.actions_layout);
        TextView sendButton = rootView.findViewById(R.id.button_send);
        ImageView moreButton = rootView.findViewById(R.id.button_more);

        adapter = new MessageItem();
        adapter.setEventListener(this::onContinueSessionClick);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setStackFromEnd(true);
        messageListView.setLayoutManager(layoutManager);
        messageListView.setAdapter(adapter);

        sendButton.setOnClickListener(this::onSendClick);
        moreButton.setOnClickListener(this::onMoreClick);
        buildActions(customization != null && customization.actions != null ? customization.actions : defaultActions());

        NIMClient.getService(MsgService.class).queryMessageList(account, sessionType).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> result, Throwable exception) {
                if (result != null && adapter != null) {
                    adapter.setMessages(result);
                    scrollToBottom();
                }
            }
        });
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, true);
    }

    private List<SessionAttachment> defaultActions() {
        List<SessionAttachment> list = new ArrayList<>();
        list.add(new PictureAttachment());
        list.add(new CameraAttachment());
        list.add(new LocationAttachment2());
        list.add(new FileAttachment2());
        list.add(new ProductAttachment());
        // Calling needs a person's profile, so teams have no phone item.
        if (sessionType == SessionTypeEnum.P2P) {
            list.add(new PhoneAttachment());
        }
        return list;
    }

    private void buildActions(List<SessionAttachment> list) {
        actions = list;
        container = new Container(getActivity(), account, sessionType, this);
        actionsLayout.removeAllViews();
        for (int i = 0; i < actions.size(); i++) {
            SessionAttachment action = actions.get(i);
            action.setContainer(container);
            action.setRequestCodeBase(i);
            LinearLayout item = new LinearLayout(getActivity());
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView icon = new ImageView(getActivity());
            icon.setImageResource(action.getIconRes());
            item.addView(icon);
            TextView title = new TextView(getActivity());
            title.setText(action.getTitle());
            title.setGravity(Gravity.CENTER_HORIZONTAL);
            item.addView(title);
            item.setOnClickListener(v -> {
                if (!ClickUtil.isClickAllowed()) return;
                action.onAction();
            });
            actionsLayout.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void onSendClick(View view) {
        if (!ClickUtil.isClickAllowed()) return;
        String text = messageEdit.getText().toString().trim();
        // Empty or blank text is not sent.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (sendMessage(MessageBuilder.createTextMessage(account, sessionType, text))) {
            messageEdit.setText("");
        }
    }

    private void onMoreClick(View view) {
        if (!ClickUtil.isClickAllowed()) return;
        actionsLayout.setVisibility(actionsLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * The continue button under a robot's answer opens the chat with that robot.
     */
    private void onContinueSessionClick(IMMessage message) {
        if (message.getAttachment() instanceof RobotAttachment) {
            ChatLauncher.start(getActivity(), ((RobotAttachment) message.getAttachment()).getFromRobotAccount());
        }
    }

    @Override
    public boolean sendMessage(IMMessage message) {
        // The IM client hands the sent message to the receive observer, which shows it.
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        return true;
    }

    private boolean isOfThisChat(IMMessage message) {
        return message.getSessionType() == sessionType && TextUtils.equals(message.getSessionId(), account);
    }

    private final Observer<List<IMMessage>> receiveObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            boolean added = false;
            for (IMMessage message : messages) {
                if (isOfThisChat(message)) {
                    added |= adapter.addOrUpdate(message);
                }
            }
            if (added) {
                scrollToBottom();
            }
        }
    };

    private final Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            if (isOfThisChat(message)) {
                adapter.addOrUpdate(message);
            }
        }
    };

    private void scrollToBottom() {
        if (adapter.getItemCount() > 0) {
            messageListView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MessageSender.setOpenSession(account);
    }

    @Override
    public void onPause() {
        MessageSender.setOpenSession(null);
        super.onPause();
    }

    /**
     * Back first closes the "more" panel; true when it did.
     */
    public boolean handleBackPressed() {
        if (actionsLayout != null && actionsLayout.getVisibility() == View.VISIBLE) {
            actionsLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (actions == null) {
            return;
        }
        for (SessionAttachment action : actions) {
            action.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, false);
        super.onDestroyView();
    }
}
