/*
 * Tracks speech-to-text conversion of voice messages, keeping one TransformInfo per MessageID in a
 * shared concurrent map. startTransform records the message, asks ConversationService to translate
 * it and starts a main-thread poll (what 100, every 300 ms). Each poll feeds every
 * still-converting entry through onMessageTransformStateChanged, which compares the new text with
 * the stored one, replaces the entry and broadcasts code 101 on the voice_message_transform
 * channel. startTransform must run first, because state changes are ignored for messages not in
 * the map. clearTransform and clearAllTransform drop entries and cancel queued work.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.MessageID;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.weworklocal.foundation.callback.ICommonResultDataCallback;
import com.tencent.weworklocal.foundation.callback.IPickMessageCallback;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.model.Message;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

public class VoiceMessageTransformHelper implements Handler.Callback {
    /**
     * Passed as the force flag on every TranslateVoiceText call made by transformVoiceText.
     */
    public static boolean sForceRequest = false;
    private static final String TAG = "VoiceMessageTransformHelper";
    /**
     * Presence of a key means the message is tracked; startTransform refuses to add a second
     * entry, and later updates replace the value.
     */
    public ConcurrentHashMap<MessageID, TransformInfo> transformInfos = new ConcurrentHashMap<>();
    /**
     * Runs on the main looper with this object as callback, so the polling in handleMessage
     * happens on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper(), this);
    /**
     * Weak references let clearAllTransform cancel work queued on handlers from createHandler
     * without keeping them alive; entries whose handler was collected stay here until that call.
     */
    public Collection<WeakReference<Handler>> handlerRefs = new HashSet<>();

    public VoiceMessageTransformHelper() {
    }

    public static class InstanceHolder {
        /**
         * The holder class is initialized on first use, so the instance is created on the first
         * getInstance call.
         */
        public static VoiceMessageTransformHelper INSTANCE = new VoiceMessageTransformHelper();

        public static VoiceMessageTransformHelper getInstance() {
            return INSTANCE;
        }
    }

    public static VoiceMessageTransformHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class TransformInfo {
        public ConversationID conversationId;
        public Message message;
        public int newLength;
        public int state = 0;
        public String resultText;
        public byte[] voiceId;

        public TransformInfo(ConversationID cID, Message message) {
            this.conversationId = cID;
            this.message = message;
            // When the message, its info or its extras are missing, or there is no voiceTextInfo,
            // the entry keeps state 0 and a null text and voiceId.
            if (!(message == null || message.requestInfo() == null || message.getInfo().extras == null)) {
                WwMessage.VoiceTransInfo info = message.getInfo().extras.voiceTextInfo;
                if (info != null) {
                    this.state = info.state;
                    this.voiceId = info.voiceid;
                    this.resultText = StringUtil.toText(info.transText);
                }
            }
        }

        public static ConversationID getConversationId(TransformInfo info) {
            return info.conversationId;
        }

        public static Message getMessage(TransformInfo info) {
            return info.message;
        }

        public String getDisplayText() {
            // A null text becomes "", so the prefix comparison in onMessageTransformStateChanged
            // can read lengths without null checks.
            return StringUtil.nullToEmpty(this.resultText);
        }

        public byte[] getVoiceId() {
            return WwUtil.nullToEmptyBytes(this.voiceId);
        }

        public boolean isTransforming() {
            int i = this.state;
            // States 0, 3 and 4 count as finished or idle; any other value, such as 1, counts as
            // still converting and keeps the poll running.
            return i != 0 && 4 != i && 3 != i;
        }

        @Override
        public String toString() {
            return StringUtil.buildString("mConvID", this.conversationId, "state", Integer.valueOf(this.state), "mNewLength", Integer.valueOf(this.newLength), "mVoideId", this.voiceId, "mResultText", this.resultText);
        }
    }

    public static boolean checkNetworkAvailable(Context context) {
        boolean ret = NetworkUtil.isNetworkConnected();
        if (!ret) {
            // The alert is shown only when there is no connection; the connection result is
            // returned either way.
            DialogHelper.showAlert(context, null, WwUtil.getStringRes(StringRes10.network_unavailable_message), WwUtil.getStringRes(StringRes10.confirm), null);
        }
        return ret;
    }

    public void clearTransform(MessageID messageID) {
        Logger3.info(TAG, "clearTransform messageID", messageID);
        // Removal is followed by a broadcast with the messageID so listeners can redraw the
        // message without its text.
        synchronized (this) {
            this.transformInfos.remove(messageID);
        }
        WwUtil.getSingletonHelper().sendMessage("voice_message_transform", 101, 0, 0, messageID);
    }

    public Handler createHandler(Handler.Callback callback) {
        Handler h = new Handler(Looper.getMainLooper(), callback);
        // Only a weak reference is kept; the caller owns the handler.
        this.handlerRefs.add(new WeakReference<>(h));
        return h;
    }

    @Override // android.os.Handler.Callback
    public boolean handleMessage(android.os.Message msg) {
        if (msg.what == 100) {
            boolean hasTransform = false;
            // Each entry still converting is re-run with the message it stored, which is the
            // latest one onMessageTransformStateChanged accepted.
            for (TransformInfo transformInfo : this.transformInfos.values()) {
                if (transformInfo.isTransforming()) {
                    hasTransform = true;
                    onMessageTransformStateChanged(TransformInfo.getConversationId(transformInfo), TransformInfo.getMessage(transformInfo));
                }
            }
            // Reschedules only while some entry is converting and no poll is already queued, so at
            // most one poll is pending; polling stops once every entry reaches state 0, 3 or 4.
            if (hasTransform && !this.handler.hasMessages(100)) {
                this.handler.sendEmptyMessageDelayed(100, 300);
            }
        }
        return false;
    }

    public void onMessageTransformStateChanged(ConversationID conversationID, Message msg) {
        if (!MessageItem.isVoiceMessage(msg)) {
            return;
        }
        MessageID messageID = new MessageID(MessageID.getMessageID(msg));
        messageID.setConversationID(conversationID);
        // Messages that startTransform never registered, or that were cleared, are ignored.
        TransformInfo currInfo = getTransformInfo(messageID);
        if (currInfo == null) {
            return;
        }
        Logger3.info(TAG, "onMessageTransformStateChanged message", msg);
        TransformInfo newInfo = new TransformInfo(messageID.getConversationID(), msg);
        // Walk the common prefix of the new and the current text
        int same = 0;
        // Example: current text "hello" and new text "help me" share the prefix "hel", so same is
        // 3.
        while (same < Math.min(newInfo.getDisplayText().length(), currInfo.getDisplayText().length()) && newInfo.getDisplayText().charAt(same) == currInfo.getDisplayText().charAt(same)) {
            same++;
        }
        // Continuing the example, 7 - 3 = 4 characters are new; taking the max with the stored
        // newLength means a positive count is never lost between updates.
        int n2 = Math.max(newInfo.getDisplayText().length() - same, currInfo.newLength);
        if (n2 > 0) {
            // The count is capped at 3, so "help me" gives newLength 3; with identical text and a
            // stored newLength of 0, n2 is 0 and newLength stays 0.
            newInfo.newLength = Math.min(n2, 3);
        }
        int newState = newInfo.state;
        // The update is dropped when the new state is 0, or when the state is unchanged and n2 is
        // 0; once newLength is positive, every later call with a non-zero state is stored and
        // broadcast again.
        if (!(newState == 0 || (currInfo.state == newState && n2 <= 0))) {
            Logger3.info(TAG, "onMessageTransformStateChanged newTransformInfo", newInfo);
            this.transformInfos.put(messageID, newInfo);
            WwUtil.getSingletonHelper().sendMessage("voice_message_transform", 101, 0, 0, messageID);
        }
    }

    public TransformInfo getTransformInfo(MessageID messageID) {
        return this.transformInfos.get(messageID);
    }

    public void startTransform(final MessageID messageID, Message msg) {
        if (messageID == null || msg == null) {
            Logger3.info(TAG, "startTransform messageID is null");
            return;
        }
        // A second start for a tracked message returns without a new request.
        TransformInfo existing = getTransformInfo(messageID);
        if (existing != null) {
            Logger3.info(TAG, "startTransform reentry messageID", messageID);
            return;
        }
        Logger3.info(TAG, "startTransform messageID", messageID);
        TransformInfo transformInfo = new TransformInfo(messageID.getConversationID(), msg);
        this.transformInfos.put(messageID, transformInfo);
        // No callback is passed; results reach this helper only through the poll and
        // onMessageTransformStateChanged.
        transformVoiceText(msg, null);
        if (!this.handler.hasMessages(100)) {
            this.handler.sendEmptyMessageDelayed(100, 300);
        }
        // Code 100 here goes to the voice_message_transform channel 200 ms later; it is separate
        // from the what 100 poll on this.handler.
        ThreadUtil.postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                WwUtil.getSingletonHelper().sendMessage("voice_message_transform", 100, 0, 0, messageID);
            }
        }, 200);
    }

    public static void stopTransform(Message msg) {
        if (msg != null) {
            Logger3.info(TAG, "stopTransform", MessageID.getMessageID(msg));
            // The callback only logs, and the map entry is not touched; clearTransform removes it
            // separately.
            ConversationService.getService().CollapseVoiceText(msg, new IPickMessageCallback() {
                @Override // com.tencent.weworklocal.foundation.callback.IPickMessageCallback
                public final void onResult(int errCode, Message msg2) {
                    Logger3.info(VoiceMessageTransformHelper.TAG, "stopTransform errorCode", MessageID.getMessageID(msg2));
                }
            });
        }
    }

    public static void transformVoiceText(final Message msg, final IPickMessageCallback callback) {
        Logger3.info(TAG, "doTransformVoiceText message", msg, "sForceRequest", Boolean.valueOf(sForceRequest));
        // When the user is not logged in or msg is null, the callback still runs, asynchronously
        // after 10 ms, with error 1 and a null message, so callers see the same asynchronous
        // behaviour as on the service path.
        if (!AccountManager2.isLoggedIn() || msg == null) {
            if (callback != null) {
                ThreadUtil.postDelayed(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        callback.onResult(1, null);
                    }
                }, 10);
            }
        } else {
            ConversationService.getService().TranslateVoiceText(msg, sForceRequest, new IPickMessageCallback() {
                @Override // com.tencent.weworklocal.foundation.callback.IPickMessageCallback
                public final void onResult(int errCode, Message msg2) {
                    Logger3.info(VoiceMessageTransformHelper.TAG, "doTransformVoiceText onResult errorCode", Integer.valueOf(errCode), "msg", msg2);
                    IPickMessageCallback iPickMessageCallback = callback;
                    if (iPickMessageCallback != null) {
                        iPickMessageCallback.onResult(errCode, msg2);
                    }
                }
            });
        }
    }

    public static void requestVoiceText(String synckey, byte[] voiceID, long duration, final VoiceTransCallback callback) {
        ConversationService.getService().TranslateVoiceText(synckey, voiceID, duration, new ICommonResultDataCallback() {
            @Override // com.tencent.weworklocal.foundation.callback.ICommonResultDataCallback
            public void onResult(int errcode, byte[] data) {
                if (callback != null) {
                    WwMessage.VoiceTransInfo info;
                    try {
                        // If parsing throws, the callback gets an empty VoiceTransInfo with the
                        // original errcode instead of no call at all; with a null callback nothing
                        // is parsed.
                        info = WwMessage.VoiceTransInfo.parseFrom(data);
                    } catch (Exception e) {
                        WwLog.logAssert(VoiceMessageTransformHelper.TAG, "TranslateVoiceText onResult", e);
                        info = new WwMessage.VoiceTransInfo();
                    }
                    callback.onResult(errcode, info);
                }
            }
        });
    }

    public void clearAllTransform() {
        Logger3.info(TAG, "clearAllTransform");
        this.transformInfos.clear();
        // Only handlers still reachable have their queued callbacks and messages removed; the set
        // is then emptied.
        for (WeakReference<Handler> handler : this.handlerRefs) {
            if (handler.get() != null) {
                handler.get().removeCallbacksAndMessages(null);
            }
        }
        this.handlerRefs.clear();
        // Cancels this helper's own pending poll as well, so no poll runs against the emptied map.
        this.handler.removeCallbacksAndMessages(null);
    }
}
