/*
 * Carries a contact detail screen's start options through an Intent as a Parcelable. writeToParcel
 * and the Parcel constructor handle the fields in one fixed order. Booleans are stored as the ints
 * 1 or 0, the scene type, class and card item use Java serialization, and the
 * Contact.OperateExtraParam goes last as protobuf nano bytes. Android rebuilds an instance through
 * CREATOR, so a new field must be written and read at the same position in both methods.
 */
package com.tencent.wework.contact.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.model.FriendAddType;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.foundation.model.pb.Contact;

/**
 * What a contact detail screen is started with: the scene the user was met in, how the user is
 * being added, where the screen was opened from and what it should show first.
 */
public class ContactDetailActivity_Params implements Parcelable {
    public UserSceneType userSceneType;
    public FriendAddType friendAddType;
    public Class<?> cls;
    /**
     * Starts at -1 rather than 0, and that value survives the parcel round trip unless a caller
     * sets another.
     */
    public long deptId = -1L;
    public long conversationId;
    public boolean clearAnimation;
    public int searchType;
    public String searchKey;
    public int fromPage;
    public boolean fromGroupManagement;
    public boolean isFromWechatRecommemdation;
    public boolean isIgnoreObserver;
    public boolean showCardInfo;
    public BusinessCardItem cardItem;
    public int appSchemeType;
    /** A mobile the account was allowed to see; once set, it is shown in place of the limited one. */
    public String forceShowLimitMobile = "";
    public boolean isShowLimitSeeMobileDialog;
    public String mShowLimitMobileErrorMsg = "";
    /** 6 to 9: a call could not be made (invalid user, unauthorised, chat apply needed, QR code expired). */
    public int openVoipCodeType;
    public boolean isNeedToDisplayBanJoinCustomerGroup;
    public boolean isNeedToDisplayWhiteListSwitch;
    public Contact.OperateExtraParam operateExtraParam;
    /** Opened from a document's contact card, or from a scanned signature code. */
    public boolean isFromDocCard;
    public boolean isFromVcode;
    /** Opened from a personal card sent in a conversation, and when the card was sent (seconds). */
    public boolean isFromPersonCard;
    public long personalCardSendTime;

    public ContactDetailActivity_Params() {
    }

    /**
     * Each value is read at the position writeToParcel wrote it. A missing or reordered read
     * shifts every later field, so a boolean could be taken from the int meant for searchType.
     */
    protected ContactDetailActivity_Params(Parcel in) {
        userSceneType = (UserSceneType) in.readSerializable();
        // The FriendAddType class loader is passed so the Parcelable class can be found when
        // unparcelling.
        friendAddType = in.readParcelable(FriendAddType.class.getClassLoader());
        cls = (Class<?>) in.readSerializable();
        deptId = in.readLong();
        conversationId = in.readLong();
        // Any non-zero int decodes to true, which matches the 1 or 0 that writeToParcel stores.
        clearAnimation = in.readInt() != 0;
        searchType = in.readInt();
        searchKey = in.readString();
        fromPage = in.readInt();
        fromGroupManagement = in.readInt() != 0;
        isFromWechatRecommemdation = in.readInt() != 0;
        isIgnoreObserver = in.readInt() != 0;
        showCardInfo = in.readInt() != 0;
        cardItem = (BusinessCardItem) in.readSerializable();
        appSchemeType = in.readInt();
        // readString returns null when null was written, so the "" default is not kept if a caller
        // set the field to null before parcelling.
        forceShowLimitMobile = in.readString();
        isShowLimitSeeMobileDialog = in.readInt() != 0;
        mShowLimitMobileErrorMsg = in.readString();
        openVoipCodeType = in.readInt();
        isNeedToDisplayBanJoinCustomerGroup = in.readInt() != 0;
        isNeedToDisplayWhiteListSwitch = in.readInt() != 0;
        isFromDocCard = in.readInt() != 0;
        isFromVcode = in.readInt() != 0;
        isFromPersonCard = in.readInt() != 0;
        personalCardSendTime = in.readLong();
        // createByteArray returns null when writeByteArray(null) was written, which leaves
        // operateExtraParam null. Bytes that fail to parse also yield null instead of failing the
        // whole unparcel.
        byte[] extra = in.createByteArray();
        if (extra != null) {
            try {
                operateExtraParam = MessageNano.mergeFrom(new Contact.OperateExtraParam(), extra);
            } catch (InvalidProtocolBufferNanoException e) {
                operateExtraParam = null;
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Java serialization is used here, so the classes of userSceneType, cls and cardItem must
        // stay Serializable or writing throws.
        dest.writeSerializable(userSceneType);
        dest.writeParcelable(friendAddType, flags);
        dest.writeSerializable(cls);
        dest.writeLong(deptId);
        dest.writeLong(conversationId);
        dest.writeInt(clearAnimation ? 1 : 0);
        dest.writeInt(searchType);
        dest.writeString(searchKey);
        dest.writeInt(fromPage);
        dest.writeInt(fromGroupManagement ? 1 : 0);
        dest.writeInt(isFromWechatRecommemdation ? 1 : 0);
        dest.writeInt(isIgnoreObserver ? 1 : 0);
        dest.writeInt(showCardInfo ? 1 : 0);
        dest.writeSerializable(cardItem);
        dest.writeInt(appSchemeType);
        dest.writeString(forceShowLimitMobile);
        dest.writeInt(isShowLimitSeeMobileDialog ? 1 : 0);
        dest.writeString(mShowLimitMobileErrorMsg);
        dest.writeInt(openVoipCodeType);
        dest.writeInt(isNeedToDisplayBanJoinCustomerGroup ? 1 : 0);
        dest.writeInt(isNeedToDisplayWhiteListSwitch ? 1 : 0);
        dest.writeInt(isFromDocCard ? 1 : 0);
        dest.writeInt(isFromVcode ? 1 : 0);
        dest.writeInt(isFromPersonCard ? 1 : 0);
        dest.writeLong(personalCardSendTime);
        // The protobuf is written last, as a null array when absent, so the matching read in the
        // constructor stays at the end.
        dest.writeByteArray(operateExtraParam == null ? null : MessageNano.toByteArray(operateExtraParam));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel readers call this to rebuild params from an Intent, and newArray supplies typed
     * arrays for parcelled lists.
     */
    public static final Creator<ContactDetailActivity_Params> CREATOR = new Creator<ContactDetailActivity_Params>() {
        @Override
        public ContactDetailActivity_Params createFromParcel(Parcel in) {
            return new ContactDetailActivity_Params(in);
        }

        @Override
        public ContactDetailActivity_Params[] newArray(int size) {
            return new ContactDetailActivity_Params[size];
        }
    };
}
