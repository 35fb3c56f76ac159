/*
 * Carries the starting state of a new mass message from one screen to another through an Intent's
 * Parcel. writeToParcel and CREATOR.createFromParcel must read and write the same fields in the
 * same order: link message, creation type, list data, file, text, parts, safe-pass type, type,
 * scene and living id. Protobuf fields travel as byte arrays built by bytes() and are rebuilt by
 * parse().
 */
package com.tencent.wework.customerservice.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

import java.util.ArrayList;
import java.util.List;

/**
 * What a new mass message starts from: a link message to send on, and where it was created from (createFromType:
 * 2 a link, 3 forwarded messages, 4 a mini program, 5 an existing send to edit (listData), 7 a file with its text,
 * 8 several parts); whether it goes to groups (type 1) and the files' safe-pass type.
 */
public class CustomerServiceCreateGroupSendMsgActivity_Param implements Parcelable {
    public LinkMessageProto.LinkMessage linkMessage;
    public int createFromType;
    public WwCustomer.GroupMsgListData listData;
    public WwRichmessage.FileMessage fileMessage;
    public String content;
    public List<CustomerServiceCreateGroupSendMsgActivity_Msg> multiMsg;
    public int fileSafePassType;
    public int type;
    /** The page it was opened from (3: a live room's sales panel, whose living id it carries). */
    public int fromScene;
    public long livingId;

    public CustomerServiceCreateGroupSendMsgActivity_Param() {
    }

    /**
     * A null message is written as a null array, so parse() turns it back into a null field
     * instead of an empty protobuf.
     */
    private static byte[] bytes(MessageNano message) {
        return message == null ? null : MessageNano.toByteArray(message);
    }

    /**
     * Null data gives null. Any exception while merging also gives null, so a corrupt payload
     * leaves the field null rather than failing the whole unparcel.
     */
    private static <T extends MessageNano> T parse(T message, byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            return MessageNano.mergeFrom(message, data);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(bytes(linkMessage));
        dest.writeInt(createFromType);
        dest.writeByteArray(bytes(listData));
        dest.writeByteArray(bytes(fileMessage));
        dest.writeString(content);
        // A null list is written as -1 and an empty list as 0. The reader builds a list only for n
        // >= 0, so a null list stays null (-1) and an empty list stays empty (0).
        dest.writeInt(multiMsg == null ? -1 : multiMsg.size());
        if (multiMsg != null) {
            for (CustomerServiceCreateGroupSendMsgActivity_Msg msg : multiMsg) {
                dest.writeInt(msg.type);
                // A MessageNano part is written as its bytes and never parsed back, so after a
                // round trip its data holds a byte[]. Any other value goes through
                // Parcel.writeValue, which throws for types it cannot marshal.
                dest.writeValue(msg.data instanceof MessageNano ? bytes((MessageNano) msg.data) : msg.data);
            }
        }
        dest.writeInt(fileSafePassType);
        dest.writeInt(type);
        dest.writeInt(fromScene);
        dest.writeLong(livingId);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<CustomerServiceCreateGroupSendMsgActivity_Param> CREATOR = new Creator<CustomerServiceCreateGroupSendMsgActivity_Param>() {
        @Override
        public CustomerServiceCreateGroupSendMsgActivity_Param createFromParcel(Parcel in) {
            CustomerServiceCreateGroupSendMsgActivity_Param p = new CustomerServiceCreateGroupSendMsgActivity_Param();
            p.linkMessage = parse(new LinkMessageProto.LinkMessage(), in.createByteArray());
            p.createFromType = in.readInt();
            p.listData = parse(new WwCustomer.GroupMsgListData(), in.createByteArray());
            p.fileMessage = parse(new WwRichmessage.FileMessage(), in.createByteArray());
            p.content = in.readString();
            // n is the part count written by writeToParcel; -1 means the sender's list was null.
            int n = in.readInt();
            if (n >= 0) {
                p.multiMsg = new ArrayList<>();
                for (int i = 0; i < n; i++) {
                    int type = in.readInt();
                    // The type and the value are read in the order writeToParcel wrote them for
                    // each part.
                    p.multiMsg.add(new CustomerServiceCreateGroupSendMsgActivity_Msg(type, in.readValue(getClass().getClassLoader())));
                }
            }
            p.fileSafePassType = in.readInt();
            p.type = in.readInt();
            p.fromScene = in.readInt();
            p.livingId = in.readLong();
            return p;
        }

        @Override
        public CustomerServiceCreateGroupSendMsgActivity_Param[] newArray(int size) {
            return new CustomerServiceCreateGroupSendMsgActivity_Param[size];
        }
    };
}
