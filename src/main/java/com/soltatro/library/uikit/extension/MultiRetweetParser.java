package com.soltatro.library.uikit.extension;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a forwarded chat record: "sessionName" and the "abstracts" array, whose entries hold
 * "sender" and "message". Missing fields read as "".
 */
public class MultiRetweetParser {

    private String sessionName = "";
    private final List<String> senders = new ArrayList<>();
    private final List<String> messages = new ArrayList<>();

    public void parse(JSONObject data) {
        sessionName = "";
        senders.clear();
        messages.clear();
        if (data == null) {
            return;
        }
        sessionName = data.optString("sessionName");
        JSONArray abstracts = data.optJSONArray("abstracts");
        if (abstracts == null) {
            return;
        }
        for (int i = 0; i < abstracts.length(); i++) {
            JSONObject item = abstracts.optJSONObject(i);
            if (item != null) {
                senders.add(item.optString("sender"));
                messages.add(item.optString("message"));
            }
        }
    }

    public String getSessionName() {
        return sessionName;
    }

    /**
     * How many messages the record holds.
     */
    public int getCount() {
        return senders.size();
    }

    public String getSender(int index) {
        return index < senders.size() ? senders.get(index) : "";
    }

    public String getMessage(int index) {
        return index < messages.size() ? messages.get(index) : "";
    }

    public String getFirstSender() {
        return getSender(0);
    }

    public String getFirstMessage() {
        return getMessage(0);
    }

    public String getSecondSender() {
        return getSender(1);
    }

    public String getSecondMessage() {
        return getMessage(1);
    }
}
