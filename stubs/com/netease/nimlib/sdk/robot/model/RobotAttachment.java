package com.netease.nimlib.sdk.robot.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk, not served here): a message to or from a chat
 * robot. The in-memory client has no robots, so none is ever received.
 */
public class RobotAttachment implements MsgAttachment {
    private boolean robotSend;
    private String fromRobotAccount;
    private String response;

    /**
     * True when the robot wrote the message, false when it was sent to the robot.
     */
    public boolean isRobotSend() {
        return robotSend;
    }

    public String getFromRobotAccount() {
        return fromRobotAccount;
    }

    /**
     * The robot's answer as a JSON string.
     */
    public String getResponse() {
        return response;
    }

    @Override
    public String toJson(boolean send) {
        try {
            JSONObject json = new JSONObject();
            json.put("robotSend", robotSend);
            json.put("robotAccid", fromRobotAccount);
            json.put("response", response);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "{}";
        }
    }
}
