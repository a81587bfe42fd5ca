package cn.jpush.android.api;

/**
 * Stand-in for JPush (cn.jiguang.sdk, not served here): the result of a tag or alias
 * operation, matched to it by sequence; error code 0 means success.
 */
public class JPushMessage {
    private int sequence;
    private int errorCode;

    public int getSequence() {
        return sequence;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
