// Plain nano messages of the program's own schema: the fields the code reads and writes.
package com.tencent.wework.foundation.model.pb;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * The interface declares no methods and only groups message classes. Each class follows one
 * pattern: a constructor that calls clear(), writeTo and computeSerializedSize that visit the same
 * fields under the same conditions, a mergeFrom loop that switches on the wire tag, and static
 * parseFrom helpers. A tag is the field number times eight plus the wire type, so field 6 sent as
 * a length-delimited message arrives as 6*8+2 = 50.
 */
public interface WwConversation {

    /**
     * Holds 28 fields numbered 1 to 28 in the order they are declared. Most are scalars. Five are
     * single nested messages: extras, keyExtras, lastMessage, notice and the message type of each
     * members element. Three are repeated fields: members, financialDisagreeVids and subAdmins. A
     * field still at its cleared default is never written, so on the wire a zero, false or empty
     * value cannot be told apart from an absent one.
     */
    public static final class Conversation extends MessageNano {
        /**
         * The field is volatile so that a thread reading it outside the lock sees a fully built
         * array once another thread has assigned it.
         */
        private static volatile Conversation[] _emptyArray;
        /**
         * Returns one shared zero-length array, created on the first call and reused by every
         * later call. Being empty, it has no elements a caller could overwrite.
         */
        public static Conversation[] emptyArray() {
            // This unlocked check lets every call after the first return without taking the
            // library's global lock.
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    // Checked again under the lock because two threads can both pass the first
                    // test; only the first to enter assigns the array.
                    if (_emptyArray == null) _emptyArray = new Conversation[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Written as field 1 only when true, so false and absent both read back as false.
         */
        public boolean allForbidden;
        public long corpid;
        public int createTime;
        public long creatorId;
        public long extraNewFlag;
        public Extras extras;
        /**
         * Repeated field 7. clear() leaves it as the shared empty long array, never null.
         * mergeFrom appends to it rather than replacing it, and duplicate values are kept as
         * separate entries.
         */
        public long[] financialDisagreeVids;
        public long flags;
        public long fwId;
        public long id;
        public boolean inactive;
        public boolean isShield;
        public boolean isStickied;
        public boolean isTop;
        public KeyExtras keyExtras;
        /**
         * Nested message at field 16. Its tag, 16*8+2 = 130, is at least 128, so the tag takes two
         * varint bytes on the wire instead of one.
         */
        public WwMessage.Message lastMessage;
        public int lastMessageTime;
        public boolean manualSort;
        /**
         * Repeated field 19. Each element is a separately length-prefixed ConvMember. Null slots
         * are tolerated on write and skipped.
         */
        public ConvMember[] members;
        /**
         * Field 20. clear() sets it to "" rather than null because writeTo and
         * computeSerializedSize call equals on it directly.
         */
        public String name;
        public WwRichmessageBase.RichMessage notice;
        public long ownerId;
        public boolean ownerManagerOnly;
        public long readSeq;
        public long remoteId;
        /**
         * Repeated field 26. It is handled exactly like financialDisagreeVids: one tag per element
         * on write, appended on read.
         */
        public long[] subAdmins;
        public int type;
        public int unreadCount;
        /**
         * Going through clear() means that a new instance starts with "" and the empty arrays in
         * place of Java's null defaults. writeTo relies on those values.
         */
        public Conversation() {
            clear();
        }
        /**
         * Resets every field to its protobuf default and returns this, so calls can be chained,
         * for example new Conversation().clear().mergeFrom(input). Any nested objects held before
         * the call are dropped, not cleared in place.
         */
        public Conversation clear() {
            this.allForbidden = false;
            this.corpid = 0L;
            this.createTime = 0;
            this.creatorId = 0L;
            this.extraNewFlag = 0L;
            this.extras = null;
            this.financialDisagreeVids = WireFormatNano.EMPTY_LONG_ARRAY;
            this.flags = 0L;
            this.fwId = 0L;
            this.id = 0L;
            this.inactive = false;
            this.isShield = false;
            this.isStickied = false;
            this.isTop = false;
            this.keyExtras = null;
            this.lastMessage = null;
            this.lastMessageTime = 0;
            this.manualSort = false;
            this.members = ConvMember.emptyArray();
            this.name = "";
            this.notice = null;
            this.ownerId = 0L;
            this.ownerManagerOnly = false;
            this.readSeq = 0L;
            this.remoteId = 0L;
            this.subAdmins = WireFormatNano.EMPTY_LONG_ARRAY;
            this.type = 0;
            this.unreadCount = 0;
            // A negative cachedSize marks the serialized size as unknown, so the next size request
            // recomputes it instead of returning a stale value from before the reset.
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.allForbidden) output.writeBool(1, this.allForbidden);
            if (this.corpid != 0) output.writeInt64(2, this.corpid);
            // int32 values are varints, and a negative one is sign-extended to ten bytes. For
            // example, createTime 1000 costs one tag byte (24) plus two value bytes, 3 in all.
            if (this.createTime != 0) output.writeInt32(3, this.createTime);
            if (this.creatorId != 0) output.writeInt64(4, this.creatorId);
            if (this.extraNewFlag != 0) output.writeInt64(5, this.extraNewFlag);
            // Only null counts as absent here. An Extras whose fields are all defaults is still
            // written, as tag 50 plus a zero length: 2 bytes.
            if (this.extras != null) output.writeMessage(6, this.extras);
            // Each element gets its own tag-56 entry, the unpacked form that mergeFrom reads back.
            // Elements are not tested for zero, so a 0 inside the list is still sent, while an
            // empty array sends nothing.
            if (this.financialDisagreeVids != null) for (long e : this.financialDisagreeVids) output.writeInt64(7, e);
            if (this.flags != 0) output.writeInt64(8, this.flags);
            if (this.fwId != 0) output.writeInt64(9, this.fwId);
            if (this.id != 0) output.writeInt64(10, this.id);
            if (this.inactive) output.writeBool(11, this.inactive);
            if (this.isShield) output.writeBool(12, this.isShield);
            if (this.isStickied) output.writeBool(13, this.isStickied);
            if (this.isTop) output.writeBool(14, this.isTop);
            if (this.keyExtras != null) output.writeMessage(15, this.keyExtras);
            if (this.lastMessage != null) output.writeMessage(16, this.lastMessage);
            if (this.lastMessageTime != 0) output.writeInt32(17, this.lastMessageTime);
            if (this.manualSort) output.writeBool(18, this.manualSort);
            // A null slot is skipped, so the number of members on the wire can be smaller than the
            // array's length.
            if (this.members != null) for (ConvMember e : this.members) if (e != null) output.writeMessage(19, e);
            // An empty name is not sent, and after parsing it reads back as "" from clear().
            if (!this.name.equals("")) output.writeString(20, this.name);
            if (this.notice != null) output.writeMessage(21, this.notice);
            if (this.ownerId != 0) output.writeInt64(22, this.ownerId);
            if (this.ownerManagerOnly) output.writeBool(23, this.ownerManagerOnly);
            if (this.readSeq != 0) output.writeInt64(24, this.readSeq);
            if (this.remoteId != 0) output.writeInt64(25, this.remoteId);
            if (this.subAdmins != null) for (long e : this.subAdmins) output.writeInt64(26, e);
            if (this.type != 0) output.writeInt32(27, this.type);
            if (this.unreadCount != 0) output.writeInt32(28, this.unreadCount);
            // For a plain MessageNano subclass the base adds nothing. The bytes are exactly the
            // fields written above.
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.allForbidden) size += CodedOutputByteBufferNano.computeBoolSize(1, this.allForbidden);
            if (this.corpid != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.corpid);
            if (this.createTime != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.createTime);
            if (this.creatorId != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, this.creatorId);
            if (this.extraNewFlag != 0) size += CodedOutputByteBufferNano.computeInt64Size(5, this.extraNewFlag);
            if (this.extras != null) size += CodedOutputByteBufferNano.computeMessageSize(6, this.extras);
            // Each element adds its own tag size. Three values each below 128 cost 3*(1+1) = 6
            // bytes.
            if (this.financialDisagreeVids != null) for (long e : this.financialDisagreeVids) size += CodedOutputByteBufferNano.computeInt64Size(7, e);
            if (this.flags != 0) size += CodedOutputByteBufferNano.computeInt64Size(8, this.flags);
            if (this.fwId != 0) size += CodedOutputByteBufferNano.computeInt64Size(9, this.fwId);
            if (this.id != 0) size += CodedOutputByteBufferNano.computeInt64Size(10, this.id);
            if (this.inactive) size += CodedOutputByteBufferNano.computeBoolSize(11, this.inactive);
            if (this.isShield) size += CodedOutputByteBufferNano.computeBoolSize(12, this.isShield);
            if (this.isStickied) size += CodedOutputByteBufferNano.computeBoolSize(13, this.isStickied);
            if (this.isTop) size += CodedOutputByteBufferNano.computeBoolSize(14, this.isTop);
            if (this.keyExtras != null) size += CodedOutputByteBufferNano.computeMessageSize(15, this.keyExtras);
            if (this.lastMessage != null) size += CodedOutputByteBufferNano.computeMessageSize(16, this.lastMessage);
            if (this.lastMessageTime != 0) size += CodedOutputByteBufferNano.computeInt32Size(17, this.lastMessageTime);
            if (this.manualSort) size += CodedOutputByteBufferNano.computeBoolSize(18, this.manualSort);
            // Each present element costs the two-byte tag 154, a varint length and its body. A
            // ConvMember with every field at default therefore adds 3 bytes.
            if (this.members != null) for (ConvMember e : this.members) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(19, e);
            if (!this.name.equals("")) size += CodedOutputByteBufferNano.computeStringSize(20, this.name);
            if (this.notice != null) size += CodedOutputByteBufferNano.computeMessageSize(21, this.notice);
            if (this.ownerId != 0) size += CodedOutputByteBufferNano.computeInt64Size(22, this.ownerId);
            if (this.ownerManagerOnly) size += CodedOutputByteBufferNano.computeBoolSize(23, this.ownerManagerOnly);
            if (this.readSeq != 0) size += CodedOutputByteBufferNano.computeInt64Size(24, this.readSeq);
            if (this.remoteId != 0) size += CodedOutputByteBufferNano.computeInt64Size(25, this.remoteId);
            if (this.subAdmins != null) for (long e : this.subAdmins) size += CodedOutputByteBufferNano.computeInt64Size(26, e);
            if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(27, this.type);
            if (this.unreadCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(28, this.unreadCount);
            return size;
        }
        @Override
        public Conversation mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 at the end of the buffer and also at the length limit set
                // while a nested message is read. That is why case 0 ends both a top-level parse
                // and an embedded one.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 as a varint (1*8+0).
                    case 8: {
                        this.allForbidden = input.readBool();
                        break;
                    }
                    case 16: {
                        this.corpid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.createTime = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.creatorId = input.readInt64();
                        break;
                    }
                    case 40: {
                        this.extraNewFlag = input.readInt64();
                        break;
                    }
                    // The existing Extras is reused when present, so two occurrences of field 6
                    // combine instead of the second replacing the first.
                    case 50: {
                        if (this.extras == null) this.extras = new Extras();
                        input.readMessage(this.extras);
                        break;
                    }
                    case 56: {
                        // Counts how many entries in a row carry tag 56, starting with the one
                        // whose tag was just read, and then rewinds. The array is therefore grown
                        // once per run rather than once per value. The count is at least 1.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 56);
                        // Starts past any values already held, so a second run of field 7, or a
                        // merge into a filled instance, appends after the old values.
                        int i = this.financialDisagreeVids == null ? 0 : this.financialDisagreeVids.length;
                        long[] a = new long[i + len];
                        if (i != 0) System.arraycopy(this.financialDisagreeVids, 0, a, 0, i);
                        // The loop reads each value and then consumes the next tag, which the
                        // count guarantees is 56 again. The last value is read without consuming a
                        // tag, so the outer readTag sees the following field. For example, with 2
                        // old values and a run of 3, the array has length 5; i = 2 and 3 run in
                        // the loop and i = 4 is read here.
                        for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                        a[i] = input.readInt64();
                        // The new array replaces the reference. The old one is copied, not written
                        // into, so the shared empty array from clear() stays empty.
                        this.financialDisagreeVids = a;
                        break;
                    }
                    case 64: {
                        this.flags = input.readInt64();
                        break;
                    }
                    case 72: {
                        this.fwId = input.readInt64();
                        break;
                    }
                    case 80: {
                        this.id = input.readInt64();
                        break;
                    }
                    case 88: {
                        this.inactive = input.readBool();
                        break;
                    }
                    case 96: {
                        this.isShield = input.readBool();
                        break;
                    }
                    case 104: {
                        this.isStickied = input.readBool();
                        break;
                    }
                    case 112: {
                        this.isTop = input.readBool();
                        break;
                    }
                    case 122: {
                        if (this.keyExtras == null) this.keyExtras = new KeyExtras();
                        input.readMessage(this.keyExtras);
                        break;
                    }
                    // Tag 130 is field 16 as a message (16*8+2).
                    case 130: {
                        if (this.lastMessage == null) this.lastMessage = new WwMessage.Message();
                        input.readMessage(this.lastMessage);
                        break;
                    }
                    case 136: {
                        this.lastMessageTime = input.readInt32();
                        break;
                    }
                    case 144: {
                        this.manualSort = input.readBool();
                        break;
                    }
                    // Tag 154 is field 19 as a message. Unlike the single nested fields, each
                    // element is a fresh ConvMember, so new members are added alongside the
                    // existing ones and never merged into them.
                    case 154: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 154);
                        int i = this.members == null ? 0 : this.members.length;
                        ConvMember[] a = new ConvMember[i + len];
                        if (i != 0) System.arraycopy(this.members, 0, a, 0, i);
                        // After each element's body, readTag consumes the next tag-154 entry that
                        // getRepeatedFieldArrayLength counted. The final element is read on the
                        // next line without that step.
                        for (; i < a.length - 1; i++) { a[i] = new ConvMember(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new ConvMember(); input.readMessage(a[i]);
                        this.members = a;
                        break;
                    }
                    case 162: {
                        this.name = input.readString();
                        break;
                    }
                    case 170: {
                        if (this.notice == null) this.notice = new WwRichmessageBase.RichMessage();
                        input.readMessage(this.notice);
                        break;
                    }
                    case 176: {
                        this.ownerId = input.readInt64();
                        break;
                    }
                    case 184: {
                        this.ownerManagerOnly = input.readBool();
                        break;
                    }
                    case 192: {
                        this.readSeq = input.readInt64();
                        break;
                    }
                    case 200: {
                        this.remoteId = input.readInt64();
                        break;
                    }
                    // Tag 208 is field 26 as a varint (26*8+0). It is read the same way as the run
                    // for field 7.
                    case 208: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 208);
                        int i = this.subAdmins == null ? 0 : this.subAdmins.length;
                        long[] a = new long[i + len];
                        if (i != 0) System.arraycopy(this.subAdmins, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                        a[i] = input.readInt64();
                        this.subAdmins = a;
                        break;
                    }
                    case 216: {
                        this.type = input.readInt32();
                        break;
                    }
                    case 224: {
                        this.unreadCount = input.readInt32();
                        break;
                    }
                    // Any other tag is skipped by parseUnknownField, and its data is not kept on
                    // the object, so unknown fields are lost when the message is written again. A
                    // false result comes from an end-group tag, which ends this message.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses the whole array into a fresh instance, so the result holds only what the bytes
         * contain. Malformed data surfaces as InvalidProtocolBufferNanoException.
         */
        public static Conversation parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Conversation(), data);
        }
        /**
         * Reads from the stream's current position until it runs out, reaches its limit, or meets
         * an end-group tag. The caller decides how much of the stream belongs to this message.
         */
        public static Conversation parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Conversation().mergeFrom(input);
        }
    }

    /**
     * Declares no fields. It writes nothing of its own and its size is 0. When it is nested in
     * KeyExtras, the only thing the wire records is whether an instance is present.
     */
    public static final class MeetingBarItem extends MessageNano {
        private static volatile MeetingBarItem[] _emptyArray;
        public static MeetingBarItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MeetingBarItem[0];
                }
            }
            return _emptyArray;
        }
        public MeetingBarItem() {
            clear();
        }
        /**
         * With no fields to reset, clear() only marks the cached size as unknown.
         */
        public MeetingBarItem clear() {
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }
        @Override
        public MeetingBarItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Accepts any well-formed bytes. Since no field is read, the returned instance is the same
         * whatever the content.
         */
        public static MeetingBarItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MeetingBarItem(), data);
        }
        public static MeetingBarItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MeetingBarItem().mergeFrom(input);
        }
    }

    /**
     * Holds 26 fields: numbers 1 to 25, then 40. Most text-like values are raw byte arrays that
     * are passed through without decoding. Only remarks and roomnameRemark are Strings read as
     * UTF-8. Nested types come both from this class and from other message classes.
     */
    public static final class Extras extends MessageNano {
        /**
         * Same lazily built shared empty array as in the other messages, guarded by the library's
         * global lock.
         */
        private static volatile Extras[] _emptyArray;
        public static Extras[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new Extras[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Repeated field 1 of ConvRoomAdmin elements. It starts as the shared empty array and
         * grows only by appending in mergeFrom.
         */
        public Extras.ConvRoomAdmin[] admins;
        public int attribute;
        public int autoReplyType;
        /**
         * Byte fields start as WireFormatNano.EMPTY_BYTES. They count as unset whenever they have
         * zero length, whether or not they are that shared instance.
         */
        public byte[] companyRemark;
        public byte[] contactKey;
        public byte[] customInfo;
        public byte[] externPosition;
        public FinancialInfo financialInfo;
        public long inviteVid;
        public boolean isUsedNewNotice;
        /**
         * Repeated field 11, built and appended exactly like admins.
         */
        public WwUserLabelid.ContactCustomerLabelId[] labelIds;
        public LanguageList languageList;
        public byte[] nationCode;
        public RoomDocNoticeProto.RoomDocNotice newNotice;
        public byte[] openid;
        public byte[] realRemark;
        public byte[] remarkPhone;
        public byte[] remarkUrl;
        /**
         * Field 19, decoded as a String. Compare realRemark (field 16), which stays as bytes.
         */
        public String remarks;
        public byte[] superoirs;
        public Common.VirtualRecommendInfo vRecommendInfo;
        public byte[] welcomeMessage;
        /**
         * Field 23, a ConvNotice wrapping rich content. It is independent of newNotice (field 14),
         * and both can be set at once.
         */
        public ConvNotice notice;
        public long newFlag;
        public String roomnameRemark;
        /**
         * Field 40, so its varint tag is 40*8 = 320, which needs two bytes.
         */
        public long rightBannerSelectTabId;
        public Extras() {
            clear();
        }
        /**
         * The assignments do not depend on one another, so their order, which differs from the
         * declarations, does not matter.
         */
        public Extras clear() {
            this.roomnameRemark = "";
            this.newFlag = 0L;
            this.admins = Extras.ConvRoomAdmin.emptyArray();
            this.attribute = 0;
            this.autoReplyType = 0;
            this.companyRemark = WireFormatNano.EMPTY_BYTES;
            this.contactKey = WireFormatNano.EMPTY_BYTES;
            this.customInfo = WireFormatNano.EMPTY_BYTES;
            this.externPosition = WireFormatNano.EMPTY_BYTES;
            this.financialInfo = null;
            this.inviteVid = 0L;
            this.isUsedNewNotice = false;
            this.labelIds = WwUserLabelid.ContactCustomerLabelId.emptyArray();
            this.languageList = null;
            this.nationCode = WireFormatNano.EMPTY_BYTES;
            this.newNotice = null;
            this.openid = WireFormatNano.EMPTY_BYTES;
            this.realRemark = WireFormatNano.EMPTY_BYTES;
            this.remarkPhone = WireFormatNano.EMPTY_BYTES;
            this.remarkUrl = WireFormatNano.EMPTY_BYTES;
            this.remarks = "";
            this.superoirs = WireFormatNano.EMPTY_BYTES;
            this.vRecommendInfo = null;
            this.welcomeMessage = WireFormatNano.EMPTY_BYTES;
            this.notice = null;
            this.rightBannerSelectTabId = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Null elements of admins are skipped, exactly as computeSerializedSize skips them.
            if (this.admins != null) for (Extras.ConvRoomAdmin e : this.admins) if (e != null) output.writeMessage(1, e);
            if (this.attribute != 0) output.writeInt32(2, this.attribute);
            if (this.autoReplyType != 0) output.writeInt32(3, this.autoReplyType);
            // Arrays.equals compares contents, so a value set to new byte[0] is treated as unset
            // and is not sent. After a round trip it reads back as the empty array from clear().
            if (!java.util.Arrays.equals(this.companyRemark, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.companyRemark);
            if (!java.util.Arrays.equals(this.contactKey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.contactKey);
            if (!java.util.Arrays.equals(this.customInfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(6, this.customInfo);
            if (!java.util.Arrays.equals(this.externPosition, WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, this.externPosition);
            if (this.financialInfo != null) output.writeMessage(8, this.financialInfo);
            if (this.inviteVid != 0) output.writeInt64(9, this.inviteVid);
            if (this.isUsedNewNotice) output.writeBool(10, this.isUsedNewNotice);
            if (this.labelIds != null) for (WwUserLabelid.ContactCustomerLabelId e : this.labelIds) if (e != null) output.writeMessage(11, e);
            if (this.languageList != null) output.writeMessage(12, this.languageList);
            if (!java.util.Arrays.equals(this.nationCode, WireFormatNano.EMPTY_BYTES)) output.writeBytes(13, this.nationCode);
            if (this.newNotice != null) output.writeMessage(14, this.newNotice);
            if (!java.util.Arrays.equals(this.openid, WireFormatNano.EMPTY_BYTES)) output.writeBytes(15, this.openid);
            if (!java.util.Arrays.equals(this.realRemark, WireFormatNano.EMPTY_BYTES)) output.writeBytes(16, this.realRemark);
            if (!java.util.Arrays.equals(this.remarkPhone, WireFormatNano.EMPTY_BYTES)) output.writeBytes(17, this.remarkPhone);
            if (!java.util.Arrays.equals(this.remarkUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(18, this.remarkUrl);
            // An empty remarks string is skipped. A string of only spaces is not empty and is
            // sent.
            if (!this.remarks.equals("")) output.writeString(19, this.remarks);
            if (!java.util.Arrays.equals(this.superoirs, WireFormatNano.EMPTY_BYTES)) output.writeBytes(20, this.superoirs);
            if (this.vRecommendInfo != null) output.writeMessage(21, this.vRecommendInfo);
            if (!java.util.Arrays.equals(this.welcomeMessage, WireFormatNano.EMPTY_BYTES)) output.writeBytes(22, this.welcomeMessage);
            if (this.notice != null) output.writeMessage(23, this.notice);
            if (this.newFlag != 0) output.writeInt64(24, this.newFlag);
            if (!this.roomnameRemark.equals("")) output.writeString(25, this.roomnameRemark);
            // Field 40 comes last, which keeps the output in ascending field-number order.
            if (this.rightBannerSelectTabId != 0) output.writeInt64(40, this.rightBannerSelectTabId);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Mirrors the writeTo condition for admins. A ConvRoomAdmin with vid 0 still costs 2
            // bytes: tag 10 and a zero length.
            if (this.admins != null) for (Extras.ConvRoomAdmin e : this.admins) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            if (this.attribute != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.attribute);
            if (this.autoReplyType != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.autoReplyType);
            if (!java.util.Arrays.equals(this.companyRemark, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.companyRemark);
            if (!java.util.Arrays.equals(this.contactKey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.contactKey);
            if (!java.util.Arrays.equals(this.customInfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(6, this.customInfo);
            if (!java.util.Arrays.equals(this.externPosition, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(7, this.externPosition);
            if (this.financialInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(8, this.financialInfo);
            if (this.inviteVid != 0) size += CodedOutputByteBufferNano.computeInt64Size(9, this.inviteVid);
            if (this.isUsedNewNotice) size += CodedOutputByteBufferNano.computeBoolSize(10, this.isUsedNewNotice);
            if (this.labelIds != null) for (WwUserLabelid.ContactCustomerLabelId e : this.labelIds) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(11, e);
            if (this.languageList != null) size += CodedOutputByteBufferNano.computeMessageSize(12, this.languageList);
            if (!java.util.Arrays.equals(this.nationCode, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(13, this.nationCode);
            if (this.newNotice != null) size += CodedOutputByteBufferNano.computeMessageSize(14, this.newNotice);
            if (!java.util.Arrays.equals(this.openid, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(15, this.openid);
            if (!java.util.Arrays.equals(this.realRemark, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(16, this.realRemark);
            if (!java.util.Arrays.equals(this.remarkPhone, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(17, this.remarkPhone);
            if (!java.util.Arrays.equals(this.remarkUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(18, this.remarkUrl);
            if (!this.remarks.equals("")) size += CodedOutputByteBufferNano.computeStringSize(19, this.remarks);
            if (!java.util.Arrays.equals(this.superoirs, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(20, this.superoirs);
            if (this.vRecommendInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(21, this.vRecommendInfo);
            if (!java.util.Arrays.equals(this.welcomeMessage, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(22, this.welcomeMessage);
            if (this.notice != null) size += CodedOutputByteBufferNano.computeMessageSize(23, this.notice);
            if (this.newFlag != 0) size += CodedOutputByteBufferNano.computeInt64Size(24, this.newFlag);
            if (!this.roomnameRemark.equals("")) size += CodedOutputByteBufferNano.computeStringSize(25, this.roomnameRemark);
            // Needs a two-byte tag, so for example rightBannerSelectTabId 1 costs 3 bytes.
            if (this.rightBannerSelectTabId != 0) size += CodedOutputByteBufferNano.computeInt64Size(40, this.rightBannerSelectTabId);
            return size;
        }
        @Override
        public Extras mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 as a message. Tag numbers are per message, so this same
                    // value means a different field inside ConvRoomAdmin.
                    case 10: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.admins == null ? 0 : this.admins.length;
                        Extras.ConvRoomAdmin[] a = new Extras.ConvRoomAdmin[i + len];
                        if (i != 0) System.arraycopy(this.admins, 0, a, 0, i);
                        // Each admin is parsed into a fresh object and the following tag 10 is
                        // consumed, except for the last one in the run.
                        for (; i < a.length - 1; i++) { a[i] = new Extras.ConvRoomAdmin(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new Extras.ConvRoomAdmin(); input.readMessage(a[i]);
                        this.admins = a;
                        break;
                    }
                    case 16: {
                        this.attribute = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.autoReplyType = input.readInt32();
                        break;
                    }
                    // readBytes returns a new array holding only this occurrence's bytes. A second
                    // occurrence of field 4 replaces it rather than concatenating.
                    case 34: {
                        this.companyRemark = input.readBytes();
                        break;
                    }
                    case 42: {
                        this.contactKey = input.readBytes();
                        break;
                    }
                    case 50: {
                        this.customInfo = input.readBytes();
                        break;
                    }
                    case 58: {
                        this.externPosition = input.readBytes();
                        break;
                    }
                    case 66: {
                        if (this.financialInfo == null) this.financialInfo = new FinancialInfo();
                        input.readMessage(this.financialInfo);
                        break;
                    }
                    case 72: {
                        this.inviteVid = input.readInt64();
                        break;
                    }
                    case 80: {
                        this.isUsedNewNotice = input.readBool();
                        break;
                    }
                    // Tag 90 is field 11 as a message. It is read into fresh label objects
                    // appended after any already present.
                    case 90: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
                        int i = this.labelIds == null ? 0 : this.labelIds.length;
                        WwUserLabelid.ContactCustomerLabelId[] a = new WwUserLabelid.ContactCustomerLabelId[i + len];
                        if (i != 0) System.arraycopy(this.labelIds, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new WwUserLabelid.ContactCustomerLabelId(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new WwUserLabelid.ContactCustomerLabelId(); input.readMessage(a[i]);
                        this.labelIds = a;
                        break;
                    }
                    case 98: {
                        if (this.languageList == null) this.languageList = new LanguageList();
                        input.readMessage(this.languageList);
                        break;
                    }
                    case 106: {
                        this.nationCode = input.readBytes();
                        break;
                    }
                    case 114: {
                        // The RoomDocNotice is created only on first sight, so a later field-14
                        // entry merges into it.
                        if (this.newNotice == null) this.newNotice = new RoomDocNoticeProto.RoomDocNotice();
                        input.readMessage(this.newNotice);
                        break;
                    }
                    case 122: {
                        this.openid = input.readBytes();
                        break;
                    }
                    case 130: {
                        this.realRemark = input.readBytes();
                        break;
                    }
                    case 138: {
                        this.remarkPhone = input.readBytes();
                        break;
                    }
                    case 146: {
                        this.remarkUrl = input.readBytes();
                        break;
                    }
                    // Tag 154 is field 19 here, remarks as a string, although in Conversation the
                    // same number means members.
                    case 154: {
                        this.remarks = input.readString();
                        break;
                    }
                    case 162: {
                        this.superoirs = input.readBytes();
                        break;
                    }
                    case 170: {
                        if (this.vRecommendInfo == null) this.vRecommendInfo = new Common.VirtualRecommendInfo();
                        input.readMessage(this.vRecommendInfo);
                        break;
                    }
                    case 178: {
                        this.welcomeMessage = input.readBytes();
                        break;
                    }
                    case 186: {
                        // The ConvNotice is created once and merged on repeats, matching how
                        // notice is written as one message.
                        if (this.notice == null) this.notice = new ConvNotice();
                        input.readMessage(this.notice);
                        break;
                    }
                    case 192: {
                        this.newFlag = input.readInt64();
                        break;
                    }
                    case 202: {
                        this.roomnameRemark = input.readString();
                        break;
                    }
                    // Tag 320 is field 40 as a varint. The value is stored without any range
                    // check.
                    case 320: this.rightBannerSelectTabId = input.readInt64(); break;
                    default:
                        // Unknown fields are skipped and dropped here too, and an end-group tag
                        // ends the parse early.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Builds a fresh Extras from the whole array. Any bytes belonging to fields this class
         * does not read are discarded.
         */
        public static Extras parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Extras(), data);
        }
        public static Extras parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Extras().mergeFrom(input);
        }

        /**
         * Has one int64 field, vid, at field 1. An instance whose vid is 0 writes nothing of its
         * own.
         */
        public static final class ConvRoomAdmin extends MessageNano {
            private static volatile ConvRoomAdmin[] _emptyArray;
            /**
             * Shared zero-length array used by Extras.clear() as the default for admins.
             */
            public static ConvRoomAdmin[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new ConvRoomAdmin[0];
                    }
                }
                return _emptyArray;
            }
            public long vid;
            public ConvRoomAdmin() {
                clear();
            }
            public ConvRoomAdmin clear() {
                this.vid = 0L;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // vid 0 is not sent, so it reads back as 0 from clear().
                if (this.vid != 0) output.writeInt64(1, this.vid);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.vid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.vid);
                return size;
            }
            @Override
            public ConvRoomAdmin mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Tag 8 is field 1 as a varint. If it repeats, the last value wins.
                        case 8: {
                            this.vid = input.readInt64();
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static ConvRoomAdmin parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ConvRoomAdmin(), data);
            }
            public static ConvRoomAdmin parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new ConvRoomAdmin().mergeFrom(input);
            }
        }

        /**
         * Wraps a single RichMessage at field 1. A null content is not written, while an instance
         * with null content is still written by its parent as an empty message.
         */
        public static final class ConvNotice extends MessageNano {
            private static volatile ConvNotice[] _emptyArray;
            public static ConvNotice[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new ConvNotice[0];
                    }
                }
                return _emptyArray;
            }
            public WwRichmessageBase.RichMessage content;
            public ConvNotice() {
                clear();
            }
            public ConvNotice clear() {
                this.content = null;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // The nested content gets its own length prefix, so its size must be known when
                // this is written.
                if (this.content != null) output.writeMessage(1, this.content);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.content != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.content);
                return size;
            }
            @Override
            public ConvNotice mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            // Content is created on first sight and merged on later field-1
                            // entries.
                            if (this.content == null) this.content = new WwRichmessageBase.RichMessage();
                            input.readMessage(this.content);
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static ConvNotice parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ConvNotice(), data);
            }
            public static ConvNotice parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new ConvNotice().mergeFrom(input);
            }
        }

        /**
         * Another message with no fields. Its presence alone is what Extras field 12 records.
         */
        public static final class LanguageList extends MessageNano {
            private static volatile LanguageList[] _emptyArray;
            public static LanguageList[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new LanguageList[0];
                    }
                }
                return _emptyArray;
            }
            public LanguageList() {
                clear();
            }
            /**
             * Only the cached size needs resetting, since there are no fields.
             */
            public LanguageList clear() {
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                return size;
            }
            @Override
            public LanguageList mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static LanguageList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new LanguageList(), data);
            }
            public static LanguageList parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new LanguageList().mergeFrom(input);
            }
        }
    }

    /**
     * Ten scalar fields, numbered 1 to 10. It has no nested messages and no repeated fields, and
     * it serves as the element type of Conversation.members.
     */
    public static final class ConvMember extends MessageNano {
        private static volatile ConvMember[] _emptyArray;
        /**
         * Conversation.clear() uses this shared empty array as the default for members.
         */
        public static ConvMember[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ConvMember[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1, int64. Like every field here, a 0 is not sent and reads back as 0.
         */
        public long dispOrder;
        public boolean forbidSpeak;
        /**
         * Field 3, an int32 varint. A negative value costs ten bytes on the wire.
         */
        public int forbidSpeakTime;
        public boolean isApp;
        public long joinTime;
        public long userCorpId;
        public long userRemoteId;
        public long inviterVid;
        public int joinScene;
        /** How the member is kept from speaking (1: banned). */
        public int banType;
        public ConvMember() {
            clear();
        }
        /**
         * Resets all ten fields. Conversation.mergeFrom never calls this on existing members; it
         * builds new ones.
         */
        public ConvMember clear() {
            this.dispOrder = 0L;
            this.forbidSpeak = false;
            this.forbidSpeakTime = 0;
            this.isApp = false;
            this.joinTime = 0L;
            this.userCorpId = 0L;
            this.userRemoteId = 0L;
            this.inviterVid = 0L;
            this.joinScene = 0;
            this.banType = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes in field order 1 to 10, skipping zero numbers and false booleans.
            if (this.dispOrder != 0) output.writeInt64(1, this.dispOrder);
            if (this.forbidSpeak) output.writeBool(2, this.forbidSpeak);
            if (this.forbidSpeakTime != 0) output.writeInt32(3, this.forbidSpeakTime);
            if (this.isApp) output.writeBool(4, this.isApp);
            if (this.joinTime != 0) output.writeInt64(5, this.joinTime);
            if (this.userCorpId != 0) output.writeInt64(6, this.userCorpId);
            if (this.userRemoteId != 0) output.writeInt64(7, this.userRemoteId);
            if (this.inviterVid != 0) output.writeInt64(8, this.inviterVid);
            if (this.joinScene != 0) output.writeInt32(9, this.joinScene);
            if (this.banType != 0) output.writeInt32(10, this.banType);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // Must match writeTo field by field, because Conversation uses this total as each
            // member's length prefix.
            int size = super.computeSerializedSize();
            if (this.dispOrder != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.dispOrder);
            if (this.forbidSpeak) size += CodedOutputByteBufferNano.computeBoolSize(2, this.forbidSpeak);
            if (this.forbidSpeakTime != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.forbidSpeakTime);
            if (this.isApp) size += CodedOutputByteBufferNano.computeBoolSize(4, this.isApp);
            if (this.joinTime != 0) size += CodedOutputByteBufferNano.computeInt64Size(5, this.joinTime);
            if (this.userCorpId != 0) size += CodedOutputByteBufferNano.computeInt64Size(6, this.userCorpId);
            if (this.userRemoteId != 0) size += CodedOutputByteBufferNano.computeInt64Size(7, this.userRemoteId);
            if (this.inviterVid != 0) size += CodedOutputByteBufferNano.computeInt64Size(8, this.inviterVid);
            if (this.joinScene != 0) size += CodedOutputByteBufferNano.computeInt32Size(9, this.joinScene);
            if (this.banType != 0) size += CodedOutputByteBufferNano.computeInt32Size(10, this.banType);
            return size;
        }
        @Override
        public ConvMember mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 as a varint. The remaining cases step by 8 up to 80 for
                    // field 10.
                    case 8: {
                        this.dispOrder = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.forbidSpeak = input.readBool();
                        break;
                    }
                    case 24: {
                        this.forbidSpeakTime = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.isApp = input.readBool();
                        break;
                    }
                    case 40: {
                        this.joinTime = input.readInt64();
                        break;
                    }
                    case 48: {
                        this.userCorpId = input.readInt64();
                        break;
                    }
                    case 56: {
                        this.userRemoteId = input.readInt64();
                        break;
                    }
                    case 64: {
                        this.inviterVid = input.readInt64();
                        break;
                    }
                    case 72: {
                        this.joinScene = input.readInt32();
                        break;
                    }
                    case 80: {
                        this.banType = input.readInt32();
                        break;
                    }
                    default:
                        // Unrecognised fields inside a member are skipped, so data beyond field 10
                        // is lost when the member is written again.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses the array as a single member, not as a list.
         */
        public static ConvMember parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ConvMember(), data);
        }
        public static ConvMember parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ConvMember().mergeFrom(input);
        }
    }

    /**
     * Holds one mediaid (bytes, field 1) and at most one CDNDataInfo (field 2). Neither field is
     * repeated.
     */
    public static final class CDNDataInfoList extends MessageNano {
        private static volatile CDNDataInfoList[] _emptyArray;
        public static CDNDataInfoList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CDNDataInfoList[0];
                }
            }
            return _emptyArray;
        }
        public byte[] mediaid;
        public CDNDataInfo info;
        public CDNDataInfoList() {
            clear();
        }
        public CDNDataInfoList clear() {
            // The assignments omit this., but they are the same instance fields.
            mediaid = WireFormatNano.EMPTY_BYTES;
            info = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A zero-length mediaid is not sent. The info message is sent whenever it is non-null,
            // even when empty.
            if (!java.util.Arrays.equals(mediaid, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, mediaid);
            if (info != null) output.writeMessage(2, info);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(mediaid, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, mediaid);
            // Mirrors writeTo. An empty CDNDataInfo adds 2 bytes: tag 18 and a zero length.
            if (info != null) size += CodedOutputByteBufferNano.computeMessageSize(2, info);
            return size;
        }
        @Override
        public CDNDataInfoList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 as bytes. A repeat replaces the earlier value.
                    case 10: mediaid = input.readBytes(); break;
                    // Tag 18 is field 2 as a message. The CDNDataInfo is created once and merged
                    // on later occurrences.
                    case 18: if (info == null) info = new CDNDataInfo(); input.readMessage(info); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses into a fresh instance, so fields left out of the data stay at the defaults from
         * clear().
         */
        public static CDNDataInfoList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CDNDataInfoList(), data);
        }
        public static CDNDataInfoList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CDNDataInfoList().mergeFrom(input);
        }
    }

    /**
     * Eight fields: five byte arrays (1, 3, 4, 5, 6), the int64 bigsize (2), and the int32 values
     * bigwidth and bigheight (7, 8).
     */
    public static final class CDNDataInfo extends MessageNano {
        private static volatile CDNDataInfo[] _emptyArray;
        public static CDNDataInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CDNDataInfo[0];
                }
            }
            return _emptyArray;
        }
        public byte[] bigurl;
        public long bigsize;
        public byte[] aeskey;
        public byte[] imagemd5;
        public byte[] fileType;
        public byte[] thumburl;
        public int bigwidth;
        public int bigheight;
        public CDNDataInfo() {
            clear();
        }
        /**
         * Numeric fields reset to 0 and byte fields to the shared empty array, so none of them is
         * null after construction.
         */
        public CDNDataInfo clear() {
            bigurl = WireFormatNano.EMPTY_BYTES;
            bigsize = 0;
            aeskey = WireFormatNano.EMPTY_BYTES;
            imagemd5 = WireFormatNano.EMPTY_BYTES;
            fileType = WireFormatNano.EMPTY_BYTES;
            this.thumburl = WireFormatNano.EMPTY_BYTES;
            this.bigwidth = 0;
            this.bigheight = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Byte fields are tested by content, so any zero-length array is skipped.
            if (!java.util.Arrays.equals(bigurl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, bigurl);
            if (bigsize != 0) output.writeInt64(2, bigsize);
            if (!java.util.Arrays.equals(aeskey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, aeskey);
            if (!java.util.Arrays.equals(imagemd5, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, imagemd5);
            if (!java.util.Arrays.equals(fileType, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, fileType);
            // Tests null and length explicitly instead of using Arrays.equals. For an empty array
            // the result is the same as for the other byte fields, and a null thumburl is also
            // skipped.
            if (this.thumburl != null && this.thumburl.length > 0) output.writeBytes(6, this.thumburl);
            if (this.bigwidth != 0) output.writeInt32(7, this.bigwidth);
            if (this.bigheight != 0) output.writeInt32(8, this.bigheight);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(bigurl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, bigurl);
            if (bigsize != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, bigsize);
            if (!java.util.Arrays.equals(aeskey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, aeskey);
            if (!java.util.Arrays.equals(imagemd5, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, imagemd5);
            if (!java.util.Arrays.equals(fileType, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, fileType);
            // Uses the same test as writeTo for thumburl, so the computed size and the written
            // bytes agree.
            if (this.thumburl != null && this.thumburl.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(6, this.thumburl);
            if (this.bigwidth != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, this.bigwidth);
            if (this.bigheight != 0) size += CodedOutputByteBufferNano.computeInt32Size(8, this.bigheight);
            return size;
        }
        @Override
        public CDNDataInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Each byte or number field keeps its last occurrence. No field here merges or
            // appends.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: bigurl = input.readBytes(); break;
                    case 16: bigsize = input.readInt64(); break;
                    case 26: aeskey = input.readBytes(); break;
                    case 34: imagemd5 = input.readBytes(); break;
                    case 42: fileType = input.readBytes(); break;
                    // Tag 50 is field 6 as bytes. The same number means customInfo inside Extras.
                    case 50: this.thumburl = input.readBytes(); break;
                    // Tags 56 and 64 are fields 7 and 8 as varints, read as int32.
                    case 56: this.bigwidth = input.readInt32(); break;
                    case 64: this.bigheight = input.readInt32(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses the whole array into a fresh CDNDataInfo, so fields absent from the data keep the
         * defaults set by clear().
         */
        public static CDNDataInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CDNDataInfo(), data);
        }
        public static CDNDataInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CDNDataInfo().mergeFrom(input);
        }
    }

    /**
     * Declares no fields, so it serializes to nothing, and parsing skips every field it meets.
     */
    public static final class ConversationBannerStatisticData extends MessageNano {
        private static volatile ConversationBannerStatisticData[] _emptyArray;
        public static ConversationBannerStatisticData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ConversationBannerStatisticData[0];
                }
            }
            return _emptyArray;
        }
        public ConversationBannerStatisticData() {
            clear();
        }
        /**
         * Only the cached size is reset, since there is no field state.
         */
        public ConversationBannerStatisticData clear() {
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }
        @Override
        public ConversationBannerStatisticData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ConversationBannerStatisticData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ConversationBannerStatisticData(), data);
        }
        public static ConversationBannerStatisticData parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ConversationBannerStatisticData().mergeFrom(input);
        }
    }

    /**
     * Carries one bytes field, content, at field 1. It is stored as raw bytes and not parsed
     * further here.
     */
    public static final class MixedMsgDraft extends MessageNano {
        private static volatile MixedMsgDraft[] _emptyArray;
        public static MixedMsgDraft[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MixedMsgDraft[0];
                }
            }
            return _emptyArray;
        }
        /** The draft's messages: ForwardMessageProto.ForwardMessages bytes. */
        public byte[] content;
        public MixedMsgDraft() {
            clear();
        }
        public MixedMsgDraft clear() {
            // The shared empty array marks the field as unset, and writeTo skips it.
            content = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A zero-length content is not written, so an empty draft serializes to zero bytes.
            if (!java.util.Arrays.equals(content, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, content);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(content, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, content);
            return size;
        }
        @Override
        public MixedMsgDraft mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 as bytes. A second occurrence replaces the first.
                    case 10:
                        content = input.readBytes();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a whole array into a fresh MixedMsgDraft. Its content is whatever bytes were sent
         * for field 1.
         */
        public static MixedMsgDraft parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MixedMsgDraft(), data);
        }
        public static MixedMsgDraft parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MixedMsgDraft().mergeFrom(input);
        }
    }

    /**
     * Has two fields: the bool isCollected at field 1 and a MeetingBarItem at field 2.
     * Conversation embeds it as field 15.
     */
    public static final class KeyExtras extends MessageNano {
        private static volatile KeyExtras[] _emptyArray;
        public static KeyExtras[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new KeyExtras[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Written only when true.
         */
        public boolean isCollected;
        /** The meeting going on in the conversation, shown in its bar; null for none. */
        public MeetingBarItem meetingBarItem;
        public KeyExtras() {
            clear();
        }
        public KeyExtras clear() {
            this.isCollected = false;
            // null rather than an empty instance, so that a cleared KeyExtras writes no field 2.
            this.meetingBarItem = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.isCollected) output.writeBool(1, this.isCollected);
            // A non-null item is written even though it holds no fields, as tag 18 plus a zero
            // length, 2 bytes.
            if (this.meetingBarItem != null) output.writeMessage(2, this.meetingBarItem);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.isCollected) size += CodedOutputByteBufferNano.computeBoolSize(1, this.isCollected);
            // Adds the same 2 bytes for a present, empty item, keeping the computed size in step
            // with writeTo.
            if (this.meetingBarItem != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.meetingBarItem);
            return size;
        }
        @Override
        public KeyExtras mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.isCollected = input.readBool();
                        break;
                    }
                    // Creates the item as soon as tag 18 appears, even with an empty body. After
                    // parsing, non-null therefore reflects that field 2 was present.
                    case 18: {
                        if (this.meetingBarItem == null) this.meetingBarItem = new MeetingBarItem();
                        input.readMessage(this.meetingBarItem);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a whole array into a fresh KeyExtras. Both fields come out unset when the data
         * does not contain them.
         */
        public static KeyExtras parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KeyExtras(), data);
        }
        public static KeyExtras parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new KeyExtras().mergeFrom(input);
        }
    }

    /** A financial-compliance group's setting: members count as agreeing unless they disagree. */
    public static final class FinancialInfo extends MessageNano {
        /**
         * Field 1. Only true is sent, so false and absent are the same after parsing.
         */
        public boolean bDefaultAgree;
        public FinancialInfo() {
            clear();
        }
        /**
         * Resets the flag and marks the size as unknown.
         */
        public FinancialInfo clear() {
            this.bDefaultAgree = false;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Extras embeds this message as field 8. A cleared instance there costs 2 bytes: tag
            // 66 and a zero length.
            if (this.bDefaultAgree) output.writeBool(1, this.bDefaultAgree);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.bDefaultAgree) size += CodedOutputByteBufferNano.computeBoolSize(1, this.bDefaultAgree);
            return size;
        }
        @Override
        public FinancialInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.bDefaultAgree = input.readBool();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a whole array into a fresh FinancialInfo.
         */
        public static FinancialInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FinancialInfo(), data);
        }
    }
}
