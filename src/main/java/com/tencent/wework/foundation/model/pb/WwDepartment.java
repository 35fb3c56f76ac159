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
 * Nested message types that share one wire schema. Department holds one optional Extras, Extras
 * holds one optional PartyLanguages, and PartyLanguages holds a list of LanguageInfo entries, so
 * one parse or write of a Department walks down through all of them.
 */
public interface WwDepartment {

    /**
     * Each field is written only when it differs from its default, so a value of zero, false, ""
     * or null cannot be told apart from a field that was never set.
     */
    public static final class Department extends MessageNano {
        /**
         * Volatile, so the double-checked lazy init in emptyArray publishes the finished
         * zero-length array to other threads.
         */
        private static volatile Department[] _emptyArray;
        /**
         * Returns the same shared zero-length array on every call, created once under the
         * library's lock. Callers can use it as an empty default without allocating each time.
         */
        public static Department[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new Department[0];
                }
            }
            return _emptyArray;
        }
        /**
         * The fields go on the wire as numbers 1 to 10, in the order declared here, which is also
         * the order writeTo uses.
         */
        public boolean crossDeploy;
        /**
         * Null means absent. mergeFrom creates the object only when field 2 arrives, and writeTo
         * skips it while it is null.
         */
        public Extras extras;
        public boolean isGroupForbidAccess;
        /**
         * Must be non-null whenever writeTo or computeSerializedSize runs, because both call
         * equals on it. clear() sets it to "".
         */
        public String name;
        public int nodeType;
        public long order;
        public long parentDepartmentRemoteId;
        public int partyType;
        public long remoteId;
        public int userCount;
        /**
         * Delegates to clear(), so construction and reuse set the same defaults from one place.
         */
        public Department() {
            clear();
        }
        /**
         * Resets every field to its default and returns this, so a cleared instance can be
         * refilled with mergeFrom or chained in one expression.
         */
        public Department clear() {
            this.crossDeploy = false;
            this.extras = null;
            this.isGroupForbidAccess = false;
            this.name = "";
            this.nodeType = 0;
            this.order = 0L;
            this.parentDepartmentRemoteId = 0L;
            this.partyType = 0;
            this.remoteId = 0L;
            this.userCount = 0;
            // Marks the cached serialized size as unknown, so the library's getSerializedSize
            // recomputes it instead of reporting the size of the old contents.
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.crossDeploy) output.writeBool(1, this.crossDeploy);
            if (this.extras != null) output.writeMessage(2, this.extras);
            if (this.isGroupForbidAccess) output.writeBool(3, this.isGroupForbidAccess);
            if (!this.name.equals("")) output.writeString(4, this.name);
            if (this.nodeType != 0) output.writeInt32(5, this.nodeType);
            if (this.order != 0) output.writeInt64(6, this.order);
            if (this.parentDepartmentRemoteId != 0) output.writeInt64(7, this.parentDepartmentRemoteId);
            if (this.partyType != 0) output.writeInt32(8, this.partyType);
            if (this.remoteId != 0) output.writeInt64(9, this.remoteId);
            if (this.userCount != 0) output.writeInt32(10, this.userCount);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A true bool costs two bytes here: one for the tag (field 1, varint) and one for the
            // value.
            if (this.crossDeploy) size += CodedOutputByteBufferNano.computeBoolSize(1, this.crossDeploy);
            if (this.extras != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.extras);
            if (this.isGroupForbidAccess) size += CodedOutputByteBufferNano.computeBoolSize(3, this.isGroupForbidAccess);
            if (!this.name.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, this.name);
            if (this.nodeType != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.nodeType);
            // Worked size: order = 300 takes one tag byte (48) plus a two-byte varint, so 3 bytes
            // in all. A negative long always takes a ten-byte varint, so 11.
            if (this.order != 0) size += CodedOutputByteBufferNano.computeInt64Size(6, this.order);
            if (this.parentDepartmentRemoteId != 0) size += CodedOutputByteBufferNano.computeInt64Size(7, this.parentDepartmentRemoteId);
            if (this.partyType != 0) size += CodedOutputByteBufferNano.computeInt32Size(8, this.partyType);
            if (this.remoteId != 0) size += CodedOutputByteBufferNano.computeInt64Size(9, this.remoteId);
            if (this.userCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(10, this.userCount);
            return size;
        }
        @Override
        public Department mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // A tag is the field number shifted left by three, ORed with the wire type. 8
                    // is field 1 (1<<3) with type 0, a varint.
                    case 8: {
                        this.crossDeploy = input.readBool();
                        break;
                    }
                    // 18 is field 2 (16) with type 2, length-delimited. When the message repeats,
                    // the data merges into the Extras already held rather than replacing it.
                    case 18: {
                        if (this.extras == null) this.extras = new Extras();
                        input.readMessage(this.extras);
                        break;
                    }
                    case 24: {
                        this.isGroupForbidAccess = input.readBool();
                        break;
                    }
                    // 34 is field 4 (32) with type 2: the name string, decoded as UTF-8 by
                    // readString.
                    case 34: {
                        this.name = input.readString();
                        break;
                    }
                    case 40: {
                        this.nodeType = input.readInt32();
                        break;
                    }
                    // 48 is field 6 with type 0. The long is read as a signed varint, so large or
                    // negative values survive the round trip.
                    case 48: {
                        this.order = input.readInt64();
                        break;
                    }
                    case 56: {
                        this.parentDepartmentRemoteId = input.readInt64();
                        break;
                    }
                    case 64: {
                        this.partyType = input.readInt32();
                        break;
                    }
                    case 72: {
                        this.remoteId = input.readInt64();
                        break;
                    }
                    // 80 is field 10 (10<<3) with type 0.
                    case 80: {
                        this.userCount = input.readInt32();
                        break;
                    }
                    default:
                        // Skips any field this class does not know. The skipped data is not kept,
                        // so writing the message back out drops it. A false result comes from an
                        // end-group tag and stops the parse at that point.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses the whole array into a fresh instance. Malformed or truncated bytes throw
         * InvalidProtocolBufferNanoException instead of returning a partial object.
         */
        public static Department parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Department(), data);
        }
        /**
         * Builds a fresh instance and reads from the stream's current position until the end or an
         * end-group tag.
         */
        public static Department parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Department().mergeFrom(input);
        }

        /**
         * Optional side data of a Department, sent as field 2: a mix of integers, flags, a string,
         * opaque byte arrays, two repeated message lists and two nested messages.
         */
        public static final class Extras extends MessageNano {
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
             * Repeated field 1. clear() makes it the shared empty array rather than null, and
             * mergeFrom always replaces it with a new, larger array instead of writing into the
             * old one.
             */
            public WwConversation.Extras.ConvRoomAdmin[] admins;
            public int attribute;
            public int autoReplyType;
            /**
             * Byte fields are kept exactly as read. Emptiness is judged by content, so any
             * zero-length array counts as unset.
             */
            public byte[] companyRemark;
            public byte[] contactKey;
            public byte[] customInfo;
            public byte[] externPosition;
            public byte[] financialInfo;
            public long inviteVid;
            public boolean isUsedNewNotice;
            public WwUserLabelid.ContactCustomerLabelId[] labelIds;
            public PartyLanguages languageList;
            public byte[] nationCode;
            public byte[] newNotice;
            public byte[] openid;
            public byte[] realRemark;
            public byte[] remarkPhone;
            public byte[] remarkUrl;
            /**
             * Must be non-null when writing or sizing, since both call equals on it.
             */
            public String remarks;
            public byte[] superoirs;
            public Common.VirtualRecommendInfo vRecommendInfo;
            public byte[] welcomeMessage;
            public Extras() {
                clear();
            }
            public Extras clear() {
                // Repeated fields start as shared zero-length arrays, and the other byte fields as
                // the library's shared empty array. Both are shared instances, so code that fills
                // a field must assign a new array.
                this.admins = WwConversation.Extras.ConvRoomAdmin.emptyArray();
                this.attribute = 0;
                this.autoReplyType = 0;
                this.companyRemark = WireFormatNano.EMPTY_BYTES;
                this.contactKey = WireFormatNano.EMPTY_BYTES;
                this.customInfo = WireFormatNano.EMPTY_BYTES;
                this.externPosition = WireFormatNano.EMPTY_BYTES;
                this.financialInfo = WireFormatNano.EMPTY_BYTES;
                this.inviteVid = 0L;
                this.isUsedNewNotice = false;
                this.labelIds = WwUserLabelid.ContactCustomerLabelId.emptyArray();
                this.languageList = null;
                this.nationCode = WireFormatNano.EMPTY_BYTES;
                this.newNotice = WireFormatNano.EMPTY_BYTES;
                this.openid = WireFormatNano.EMPTY_BYTES;
                this.realRemark = WireFormatNano.EMPTY_BYTES;
                this.remarkPhone = WireFormatNano.EMPTY_BYTES;
                this.remarkUrl = WireFormatNano.EMPTY_BYTES;
                this.remarks = "";
                this.superoirs = WireFormatNano.EMPTY_BYTES;
                this.vRecommendInfo = null;
                this.welcomeMessage = WireFormatNano.EMPTY_BYTES;
                // Clears the cached size, for the same reason as in Department.clear().
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Each non-null element becomes its own field-1 record, in array order. A null
                // array or null elements are skipped, so they vanish after a round trip.
                if (this.admins != null) for (WwConversation.Extras.ConvRoomAdmin e : this.admins) if (e != null) output.writeMessage(1, e);
                if (this.attribute != 0) output.writeInt32(2, this.attribute);
                if (this.autoReplyType != 0) output.writeInt32(3, this.autoReplyType);
                // Arrays.equals compares contents, so an empty array of any identity is left out,
                // the same as the default.
                if (!java.util.Arrays.equals(this.companyRemark, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.companyRemark);
                if (!java.util.Arrays.equals(this.contactKey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.contactKey);
                if (!java.util.Arrays.equals(this.customInfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(6, this.customInfo);
                if (!java.util.Arrays.equals(this.externPosition, WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, this.externPosition);
                if (!java.util.Arrays.equals(this.financialInfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(8, this.financialInfo);
                if (this.inviteVid != 0) output.writeInt64(9, this.inviteVid);
                if (this.isUsedNewNotice) output.writeBool(10, this.isUsedNewNotice);
                if (this.labelIds != null) for (WwUserLabelid.ContactCustomerLabelId e : this.labelIds) if (e != null) output.writeMessage(11, e);
                // Written as one length-delimited field 12 holding the whole PartyLanguages
                // message.
                if (this.languageList != null) output.writeMessage(12, this.languageList);
                if (!java.util.Arrays.equals(this.nationCode, WireFormatNano.EMPTY_BYTES)) output.writeBytes(13, this.nationCode);
                if (!java.util.Arrays.equals(this.newNotice, WireFormatNano.EMPTY_BYTES)) output.writeBytes(14, this.newNotice);
                if (!java.util.Arrays.equals(this.openid, WireFormatNano.EMPTY_BYTES)) output.writeBytes(15, this.openid);
                if (!java.util.Arrays.equals(this.realRemark, WireFormatNano.EMPTY_BYTES)) output.writeBytes(16, this.realRemark);
                if (!java.util.Arrays.equals(this.remarkPhone, WireFormatNano.EMPTY_BYTES)) output.writeBytes(17, this.remarkPhone);
                if (!java.util.Arrays.equals(this.remarkUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(18, this.remarkUrl);
                // Written as a string tag 19 (19<<3 | 2 = 154). Its tag needs two bytes because it
                // is over 127.
                if (!this.remarks.equals("")) output.writeString(19, this.remarks);
                if (!java.util.Arrays.equals(this.superoirs, WireFormatNano.EMPTY_BYTES)) output.writeBytes(20, this.superoirs);
                if (this.vRecommendInfo != null) output.writeMessage(21, this.vRecommendInfo);
                if (!java.util.Arrays.equals(this.welcomeMessage, WireFormatNano.EMPTY_BYTES)) output.writeBytes(22, this.welcomeMessage);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Sizes each element separately with its own tag and length prefix, matching the
                // element loop in writeTo.
                if (this.admins != null) for (WwConversation.Extras.ConvRoomAdmin e : this.admins) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
                if (this.attribute != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.attribute);
                if (this.autoReplyType != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.autoReplyType);
                if (!java.util.Arrays.equals(this.companyRemark, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.companyRemark);
                if (!java.util.Arrays.equals(this.contactKey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.contactKey);
                if (!java.util.Arrays.equals(this.customInfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(6, this.customInfo);
                if (!java.util.Arrays.equals(this.externPosition, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(7, this.externPosition);
                if (!java.util.Arrays.equals(this.financialInfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(8, this.financialInfo);
                // The same varint sizing as order in Department: 0 is not written, and a negative
                // value costs ten bytes plus the tag.
                if (this.inviteVid != 0) size += CodedOutputByteBufferNano.computeInt64Size(9, this.inviteVid);
                if (this.isUsedNewNotice) size += CodedOutputByteBufferNano.computeBoolSize(10, this.isUsedNewNotice);
                if (this.labelIds != null) for (WwUserLabelid.ContactCustomerLabelId e : this.labelIds) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(11, e);
                if (this.languageList != null) size += CodedOutputByteBufferNano.computeMessageSize(12, this.languageList);
                if (!java.util.Arrays.equals(this.nationCode, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(13, this.nationCode);
                if (!java.util.Arrays.equals(this.newNotice, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(14, this.newNotice);
                if (!java.util.Arrays.equals(this.openid, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(15, this.openid);
                if (!java.util.Arrays.equals(this.realRemark, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(16, this.realRemark);
                if (!java.util.Arrays.equals(this.remarkPhone, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(17, this.remarkPhone);
                if (!java.util.Arrays.equals(this.remarkUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(18, this.remarkUrl);
                if (!this.remarks.equals("")) size += CodedOutputByteBufferNano.computeStringSize(19, this.remarks);
                if (!java.util.Arrays.equals(this.superoirs, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(20, this.superoirs);
                if (this.vRecommendInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(21, this.vRecommendInfo);
                if (!java.util.Arrays.equals(this.welcomeMessage, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(22, this.welcomeMessage);
                return size;
            }
            @Override
            public Extras mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // 10 is field 1 (8) with type 2: one or more admin entries.
                        case 10: {
                            // Counts how many field-1 tags follow one after another, starting with
                            // the one just read, then returns the input to where it was. That lets
                            // the whole run be read into one array allocated once.
                            int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                            // Appends to what is already held. Example: 2 existing admins and a
                            // run of 3 gives i = 2, an array of 5 with the first 2 copied, then
                            // reads into a[2], a[3] and a[4].
                            int i = this.admins == null ? 0 : this.admins.length;
                            WwConversation.Extras.ConvRoomAdmin[] a = new WwConversation.Extras.ConvRoomAdmin[i + len];
                            if (i != 0) System.arraycopy(this.admins, 0, a, 0, i);
                            // Every element but the last is followed by a tag the count already
                            // saw, so readTag consumes it here, keeping the stream aligned for the
                            // next readMessage.
                            for (; i < a.length - 1; i++) { a[i] = new WwConversation.Extras.ConvRoomAdmin(); input.readMessage(a[i]); input.readTag(); }
                            // The last element is read without consuming the tag after it, so the
                            // outer loop's readTag sees the next field.
                            a[i] = new WwConversation.Extras.ConvRoomAdmin(); input.readMessage(a[i]);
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
                            this.financialInfo = input.readBytes();
                            break;
                        }
                        // 72 is field 9 (72) with type 0: inviteVid as a signed varint.
                        case 72: {
                            this.inviteVid = input.readInt64();
                            break;
                        }
                        case 80: {
                            this.isUsedNewNotice = input.readBool();
                            break;
                        }
                        // 90 is field 11 (88) with type 2. It uses the same count, append and
                        // read-ahead steps as admins, with 90 passed as the tag to count.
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
                        // 98 is field 12 (96) with type 2. It merges into any PartyLanguages
                        // already present, so a repeated field 12 adds more LanguageInfo entries
                        // to the same list.
                        case 98: {
                            if (this.languageList == null) this.languageList = new PartyLanguages();
                            input.readMessage(this.languageList);
                            break;
                        }
                        case 106: {
                            this.nationCode = input.readBytes();
                            break;
                        }
                        case 114: {
                            this.newNotice = input.readBytes();
                            break;
                        }
                        case 122: {
                            this.openid = input.readBytes();
                            break;
                        }
                        // 130 is field 16 (128) with type 2. From field 16 on, each tag takes two
                        // varint bytes.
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
                        // 154 is field 19 with type 2, read as a UTF-8 string rather than raw
                        // bytes.
                        case 154: {
                            this.remarks = input.readString();
                            break;
                        }
                        case 162: {
                            this.superoirs = input.readBytes();
                            break;
                        }
                        // 170 is field 21 (168) with type 2. Like field 12, it merges into an
                        // existing object when one is present.
                        case 170: {
                            if (this.vRecommendInfo == null) this.vRecommendInfo = new Common.VirtualRecommendInfo();
                            input.readMessage(this.vRecommendInfo);
                            break;
                        }
                        // 178 is field 22 (176) with type 2, the highest field number this class
                        // reads.
                        case 178: {
                            this.welcomeMessage = input.readBytes();
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static Extras parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Extras(), data);
            }
            public static Extras parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Extras().mergeFrom(input);
            }
        }
    }

    /**
     * A single repeated field 1 of LanguageInfo entries, carried inside Department.Extras as field
     * 12.
     */
    public static final class PartyLanguages extends MessageNano {
        private static volatile PartyLanguages[] _emptyArray;
        public static PartyLanguages[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new PartyLanguages[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Never null after clear(). mergeFrom replaces it with a longer copy for each entry read.
         */
        public LanguageInfo[] info;
        public PartyLanguages() {
            clear();
        }
        public PartyLanguages clear() {
            this.info = LanguageInfo.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes one field-1 record per non-null entry, in array order.
            if (this.info != null) for (LanguageInfo e : this.info) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.info != null) for (LanguageInfo e : this.info) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public PartyLanguages mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 is field 1 with type 2. Each record becomes a new LanguageInfo appended
                    // after any already held.
                    case 10: {
                        int i = this.info == null ? 0 : this.info.length;
                        LanguageInfo[] a = new LanguageInfo[i + 1];
                        if (i != 0) System.arraycopy(this.info, 0, a, 0, i);
                        a[i] = new LanguageInfo();
                        input.readMessage(a[i]);
                        this.info = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static PartyLanguages parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PartyLanguages(), data);
        }
        public static PartyLanguages parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PartyLanguages().mergeFrom(input);
        }

        /**
         * One entry of the list: a numeric languageType (field 1) and partyName as raw bytes
         * (field 2).
         */
        public static final class LanguageInfo extends MessageNano {
            private static volatile LanguageInfo[] _emptyArray;
            public static LanguageInfo[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new LanguageInfo[0];
                    }
                }
                return _emptyArray;
            }
            public int languageType;
            public byte[] partyName;
            public LanguageInfo() {
                clear();
            }
            public LanguageInfo clear() {
                this.languageType = 0;
                // The shared empty array, so the content check in writeTo treats a never-set name
                // as absent.
                this.partyName = WireFormatNano.EMPTY_BYTES;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // languageType 0 is not written, so a type coded as 0 cannot be told apart from an
                // unset one.
                if (this.languageType != 0) output.writeInt32(1, this.languageType);
                if (!java.util.Arrays.equals(this.partyName, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.partyName);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.languageType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.languageType);
                if (!java.util.Arrays.equals(this.partyName, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.partyName);
                return size;
            }
            @Override
            public LanguageInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            this.languageType = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.partyName = input.readBytes();
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            /**
             * Same contract as Department.parseFrom: fresh instance, whole array, and
             * InvalidProtocolBufferNanoException on malformed input.
             */
            public static LanguageInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new LanguageInfo(), data);
            }
            public static LanguageInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new LanguageInfo().mergeFrom(input);
            }
        }
    }
}
