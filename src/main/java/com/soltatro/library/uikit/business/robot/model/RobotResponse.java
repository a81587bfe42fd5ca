package com.soltatro.library.uikit.business.robot.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A robot's answer. The JSON holds a "content" array whose items carry their text in "value";
 * an answer that is not such JSON is shown whole.
 */
public class RobotResponse {

    private final List<String> texts = new ArrayList<>();

    public RobotResponse(String response) {
        if (response == null) {
            return;
        }
        try {
            JSONArray content = new JSONObject(response).optJSONArray("content");
            if (content != null) {
                for (int i = 0; i < content.length(); i++) {
                    JSONObject item = content.optJSONObject(i);
                    String value = item != null ? item.optString("value") : content.optString(i);
                    if (value != null && !value.isEmpty()) {
                        texts.add(value);
                    }
                }
                return;
            }
        } catch (JSONException e) {
            // not JSON: shown as it is
        }
        texts.add(response);
    }

    /**
     * The parts of the answer, in order.
     */
    public List<String> getTexts() {
        return texts;
    }
}
