/*
 * Renders robot chat messages in one of two ways. Robot-sent replies go into a
 * RobotContentLinearLayout bound from a RobotResponse, while messages to the robot use the base
 * text binding. The content layout reports each child view it adds through onChildViewAdded, and
 * those ids are collected in removedIds. removeSelectedViews later copies them into the adapter
 * holder's click ids. Because onBindViewData creates a fresh set, both callbacks depend on a bind
 * having run first.
 */
package com.soltatro.library.uikit.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.uikit.api.ChatStarter;
import com.soltatro.library.uikit.business.robot.model.RobotResponse;
import com.soltatro.library.uikit.common.ui.recyclerview.adapter.MessageItem;
import com.soltatro.library.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.soltatro.library.uikit.viewholder.robot.RobotContentLinearLayout;
import com.netease.nimlib.sdk.robot.model.NimRobotInfo;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 机器人消息ViewHolder
 */

public class RobotMessageViewHolder extends BaseRobotViewHolder implements RobotContentLinearLayout.OnRobotResponseListener {

    private LinearLayout robotInLayout;
    private RobotContentLinearLayout robotOutLayout;
    private TextView continueView;

    public RobotMessageViewHolder(MessageItem item) {
        super(item);
    }

    /**
     * 机器人回复内容中子View的ID
     */
    private Set<Integer> removedIds;

    /**
     * 用收集到的子View ID替换holder中原有的ID
     */
    @Override
    protected void removeSelectedViews(RecyclerViewHolder adapter) {
        // Clearing first makes the click ids exactly those collected since the last bind. Emptying
        // the set afterwards stops the same ids from being applied again.
        adapter.getClickViewIds().clear();
        for (int id : removedIds) {
            adapter.addClickViewId(id);
        }
        removedIds.clear();
    }

    @Override
    public int getLayoutId() {
        return R.layout.nim_message_item_robot;
    }

    @Override
    public void onFindViews() {
        robotInLayout = (LinearLayout) findView(R.id.robot_in);
        robotOutLayout = findView(R.id.robot_out);
        // Background and padding are set once per view lookup. The padding values go left, top,
        // right, bottom, scaled by AutoUtils to the screen width.
        robotOutLayout.setBackgroundResource(R.drawable.jmui_msg_receive_bg);
        robotOutLayout.setPadding(AutoUtils.getPercentWidthSize(30),AutoUtils.getPercentWidthSize(16),AutoUtils.getPercentWidthSize(20),AutoUtils.getPercentWidthSize(16));
        continueView = findView(R.id.tv_robot_session_continue);
        continueView.setOnClickListener(v -> onContinueClick(v));
        // bodyTextView is pointed at the text view inside robotInLayout, so the base binding run
        // by super.onBindViewData writes there.
        bodyTextView = robotInLayout.findViewById(R.id.nim_message_item_text_body);
    }

    private void onContinueClick(View v) {
        // With no event listener set, a tap on the continue view does nothing.
        if (getAdapter().getEventListener() != null)
            getAdapter().getEventListener().onContinueSessionClick(message);
    }

    @Override
    public void onBindViewData() {
        // A new set per bind. bindContent on the reply layout may fill it through
        // onChildViewAdded.
        removedIds = new HashSet<>();

        final RobotAttachment attachment = (RobotAttachment) message.getAttachment();
        if (attachment.isRobotSend()) {
            robotInLayout.setVisibility(View.GONE);
            robotOutLayout.setVisibility(View.VISIBLE);

            if (!message.getSessionId().equals(attachment.getFromRobotAccount())) {  // 不是自己跟机器人的会话
                continueView.setVisibility(View.VISIBLE);
            } else {
                continueView.setVisibility(View.GONE);
            }

            // The raw response of the attachment is wrapped in a RobotResponse before the content
            // layout builds its child views.
            robotOutLayout.bindContent(this, new RobotResponse(attachment.getResponse()));
        } else {
            robotInLayout.setVisibility(View.VISIBLE);
            robotOutLayout.setVisibility(View.GONE);
            continueView.setVisibility(View.GONE);
            // Messages not sent by the robot fall back to the base text binding and hide both
            // robot-only views.
            super.onBindViewData();
        }
    }

    @Override
    protected String getSenderName() {
        RobotAttachment attachment = (RobotAttachment) message.getAttachment();
        // Only robot-sent messages get a name, looked up by robot account. An unknown robot or a
        // user message yields "".
        if (attachment.isRobotSend()) {
            String fromAccount = attachment.getFromRobotAccount();
            NimRobotInfo robotInfo = ChatStarter.getRobotInfoProvider().getRobotByAccount(fromAccount);
            return robotInfo != null ? robotInfo.getName() : "";
        }

        return "";
    }

    @Override
    public void onChildViewAdded(Class<? extends View> clazz, int id) {
        // Because the ids go into a set, an id reported twice is kept once.
        removedIds.add(id);
    }
}
