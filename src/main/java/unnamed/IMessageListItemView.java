package unnamed;

import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;

import java.util.Collection;

/** A row of the message list as the list binds it: the message's ids, kind, sender, time, state and looks. */
public interface IMessageListItemView {
    /** The view kind of the row (the list's item view type). */
    int getType();

    void setIds(long convLocalId, long convRemoteId, long localId, int subId, long remoteId, long extraId);

    void setContentType(int contentType);

    void setExtraContentType(int type);

    void setConvType(int convType);

    void setMessagetType(int type);

    void setSenderId(long senderId);

    void setUser(User user);

    void setTitle(CharSequence title, CharSequence remarkName, boolean rightAlign, int titleColorResId);

    void setTitleSuffixIcon(int extraDrawableRes);

    void setPhotoImage(String headUrl, int defaultPhotoResId);

    void setImageResource(int resId);

    void setTime(String time);

    void setTime(long sendTime, long lastTime);

    void setStatus(int status);

    void setExtraState(int stateType, CharSequence stateDesc, boolean pendingState, boolean showMask, CharSequence textDesc,
            int clockAnimationId, Message message, boolean showSendRate, boolean showAvCalling, int statusMask,
            long clockAnimationRemoteId, boolean favoriteStatus, int showMoreMenuFlag, boolean deliveredToday,
            int moreMenuEnabledMask, boolean avPagerVisible, boolean avPagerChecked);

    void setSourceApp(WwMessage.ExtraSourceApp srcApp, long sourceId);

    void setEncryptState(ConversationItem conversation, MessageItem item);

    void setLocationState(boolean isMyLocation, boolean loadingLocation, boolean centerLocation);

    void setNewMessagePivot(boolean show);

    void setItemSelected(boolean selected);

    void setEditMode(boolean isEdit, int durationOfHide);

    void setEnableLongClick(boolean enabled);

    void setDisplayedMessage(Collection<Long> displayedIds);

    /** The row's background is (re)applied. */
    void onSetBackground();

    /** Everything is set: the row draws the item of the conversation. */
    void onItemBound(ConversationItem convItem, MessageItem msgItem);
}
