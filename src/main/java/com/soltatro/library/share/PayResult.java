package com.soltatro.library.share;

import android.os.Message;
import android.text.TextUtils;

/**
 * The result string of an Alipay payment, "resultStatus={..};memo={..};result={..}": its status
 * and memo.
 */
public class PayResult {
    private String resultStatus;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        resultStatus = getValue(rawResult, "resultStatus");
        memo = getValue(rawResult, "memo");
    }

    /**
     * The text between "key={" and the "}" that closes it: the next "};" of the string, or its
     * last "}" when none follows.
     */
    private static String getValue(String content, String key) {
        String prefix = key + "={";
        int start = content.startsWith(prefix) ? 0 : content.indexOf(";" + prefix);
        if (start < 0) {
            return null;
        }
        if (start > 0) {
            start++;
        }
        start += prefix.length();
        int end = content.indexOf("};", start);
        if (end < 0) {
            end = content.lastIndexOf("}");
        }
        if (end < start) {
            return null;
        }
        return content.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * The status as a message: what is the status number (9000 paid; 0 when absent or not a
     * number) and obj the memo.
     */
    public Message getResultMessage() {
        Message msg = new Message();
        try {
            msg.what = Integer.parseInt(resultStatus);
        } catch (NumberFormatException e) {
            msg.what = 0;
        }
        msg.obj = memo;
        return msg;
    }

}
