/*
 * Tracks tag and alias requests sent through JPushInterface so that their asynchronous results can
 * be matched back to them and some failures retried. A caller builds a TagAliasOperation and
 * passes it to executeOperation with a sequence number. The operation is stored in
 * pendingOperations under that sequence and sent to the SDK call chosen by its alias flag and
 * action. The result callbacks look up the same sequence, drop the entry on success, and on
 * certain error codes hand it to retryHandler, which re-executes it after a delay under a new
 * sequence taken from the static counter. The delayed retry uses appContext, which init sets.
 */
package com.soltatro.library.jpush;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import java.util.HashMap;
import java.util.Set;

@SuppressLint("StaticFieldLeak")
public class PushManager {

    //-----------tag alias操作类型 start----------

    public final static int ACTION_ADD_TAGS = 205217;
    public final static int ACTION_SET_TAGS = 205218;
    public final static int ACTION_DELETE_TAGS = 205219;
    public final static int ACTION_CLEAN_TAGS = 205220;
    public final static int ACTION_GET_TAGS = 205221;
    public final static int ACTION_CHECK_TAG_BIND = 205222;

    //-----------tag alias操作类型 end----------

    private static PushManager instance = null;
    private PushManager() {
    }

    /**
     * Lazily creates the single shared instance; the second null check inside the lock stops two
     * threads that both saw null from each building one. retryHandler is created along with the
     * instance and binds to the calling thread's Looper, so the first call must come from a thread
     * that has one.
     */
    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    /**
     * Application context kept for delayed retries, which have no caller context of their own;
     * stays null until init receives a non-null context.
     */
    private Context appContext;

    /**
     * Keeps the application context rather than the given one, so a passed Activity is not held. A
     * null argument leaves any earlier value in place. executeOperation and each result callback
     * call this first.
     */
    public void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    /**
     * 保存未处理成功的操作
     */
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, TagAliasOperation> pendingOperations = new HashMap<>();

    /**
     * Returns null when nothing is pending under sequence; findOperation below does the same
     * lookup.
     */
    public TagAliasOperation getOperation(int sequence) {
        return pendingOperations.get(sequence);
    }

    public TagAliasOperation findOperation(int sequence) {
        return pendingOperations.get(sequence);
    }

    public void putOperation(int sequence, TagAliasOperation operation) {
        pendingOperations.put(sequence, operation);
    }

    /**
     * The operation is stored before the SDK call, so the result callback that later arrives with
     * the same sequence can find it. A null operation is ignored and nothing is stored.
     */
    public void executeOperation(Context context, int sequence, TagAliasOperation operation) {
        init(context);
        if (operation == null) {
            return;
        }
        putOperation(sequence, operation);
        // Alias operations reuse the tag constants: SET, DELETE and GET map to setAlias,
        // deleteAlias and getAlias. Any other action stores the operation but sends nothing.
        if (operation.isAliasAction) {
            switch (operation.action) {
                case PushManager.ACTION_SET_TAGS:
                    JPushInterface.setAlias(context, sequence, operation.alias);
                    break;

                case PushManager.ACTION_DELETE_TAGS:
                    JPushInterface.deleteAlias(context, sequence);
                    break;

                case PushManager.ACTION_GET_TAGS:
                    JPushInterface.getAlias(context, sequence);
                    break;
            }
        } else {
            switch (operation.action) {
                case PushManager.ACTION_ADD_TAGS:
                    JPushInterface.addTags(context, sequence, operation.tags);
                    break;

                case PushManager.ACTION_SET_TAGS:
                    JPushInterface.setTags(context, sequence, operation.tags);
                    break;

                case PushManager.ACTION_DELETE_TAGS:
                    JPushInterface.deleteTags(context, sequence, operation.tags);
                    break;

                case PushManager.ACTION_CLEAN_TAGS:
                    JPushInterface.cleanTags(context, sequence);
                    break;

                case PushManager.ACTION_GET_TAGS:
                    JPushInterface.getAllTags(context, sequence);
                    break;

                case PushManager.ACTION_CHECK_TAG_BIND:
                    // Only the first element of tags is checked, so tags must hold at least one
                    // entry; with an empty set, toArray()[0] throws.
                    JPushInterface.checkTagBindState(context, sequence, (String) operation.tags.toArray()[0]);
                    break;
            }
        }
    }

    /**
     * 描述每一个操作
     */
    public static class TagAliasOperation {
        int action;
        boolean isAliasAction;
        String alias;
        Set<String> tags;
    }

    /**
     * Counter for retry sequences: each retry increments it and uses the new value, e.g. starting
     * from 1 the first retry is stored under 2.
     */
    public static int sequence = 1;

    /**
     * Created without a Looper argument, so messages run on the Looper of the thread that
     * constructed the instance. Only what == 1 carrying a TagAliasOperation is acted on; any other
     * message is ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler retryHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (msg.obj != null && msg.obj instanceof TagAliasOperation) {
                        sequence++;
                        TagAliasOperation operation = (TagAliasOperation) msg.obj;
                        putOperation(sequence, operation);
                        if (appContext != null) {
                            executeOperation(appContext, sequence, operation);
                        }
                    }
            }
        }
    };

    /**
     * Returns true only when the operation has been queued for retry; callers then remove the
     * failed sequence, because the retry registers the operation again under a new one. No
     * network, a null operation or any other error code returns false and queues nothing.
     */
    private boolean scheduleRetry(int errorCode, TagAliasOperation operation) {
        if (!JPushManager.isNetworkAvailable(appContext)) {
            return false;
        }

        if (errorCode == 6002 || errorCode == 6014) {
            if (operation != null) {
                Message message = new Message();
                message.what = 1;
                message.obj = operation;
                // The retry runs after 60000 ms, i.e. one minute.
                retryHandler.sendMessageDelayed(message, (long) 60000);
                return true;
            }
        } else {  // 其他错误不需要重试
            return false;
        }
        return false;
    }

    /**
     * Results with unknown sequences are ignored. Success removes the pending entry. On failure
     * the entry stays unless a retry is scheduled, which stores it under a new sequence.
     */
    public void onTagResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        init(context);
        TagAliasOperation result = pendingOperations.get(sequence);
        if (result == null) {
            return;
        }
        if (jPushMessage.getErrorCode() == 0) {
            pendingOperations.remove(sequence);
        } else {
            if (scheduleRetry(jPushMessage.getErrorCode(), result)) {
                pendingOperations.remove(sequence);
            }

        }
    }

    /**
     * Same lookup, removal and retry rules as onTagResult, applied to alias results.
     */
    public void onAliasResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        init(context);
        TagAliasOperation result = pendingOperations.get(sequence);
        if (result == null) {
            return;
        }
        if (jPushMessage.getErrorCode() == 0) {
            pendingOperations.remove(sequence);
        } else {
            if (scheduleRetry(jPushMessage.getErrorCode(), result)) {
                pendingOperations.remove(sequence);
            }
        }
    }

    /**
     * Same lookup, removal and retry rules as onTagResult, applied to tag bind check results.
     */
    public void onCheckTagResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        init(context);
        TagAliasOperation result = pendingOperations.get(sequence);
        if (result == null) {
            return;
        }
        if (jPushMessage.getErrorCode() == 0) {
            pendingOperations.remove(sequence);
        } else {
            if (scheduleRetry(jPushMessage.getErrorCode(), result)) {
                pendingOperations.remove(sequence);
            }
        }
    }

}
