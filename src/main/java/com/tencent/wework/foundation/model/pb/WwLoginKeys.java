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
 * Groups the message classes as nested members and declares no methods of its own, so it works
 * only as a namespace. LocalLoginInfo is the outermost record: it embeds DomainsInfo and
 * UserInputHostInfo, and DomainsInfo in turn embeds the download, domain, login-type,
 * version-check and tab messages. TabList and Ww170BottomTabInfo embed SingleTab and
 * TabAppDataInfo. Every class follows the same nano pattern: clear, writeTo, computeSerializedSize
 * and mergeFrom over numbered fields.
 */
public interface WwLoginKeys {

    /**
     * Holds a repeated field 1 of SingleTab messages. On the wire each element is its own
     * length-delimited record with tag 10, so an empty list contributes zero bytes.
     */
    public static final class TabList extends MessageNano {
        /**
         * Lazily created shared zero-length array. It is volatile so that a thread which sees it
         * non-null outside the lock also sees the fully built array.
         */
        private static volatile TabList[] _emptyArray;
        /**
         * Double-checked lazy initialisation. The first null test avoids taking the lock once the
         * array exists, and the second test, inside the lock, keeps two racing threads from each
         * creating an array. The lock is the library's shared LAZY_INIT_LOCK, so every emptyArray
         * method here contends on the same monitor during first use.
         */
        public static TabList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new TabList[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Repeated field 1. clear sets it to the shared empty array instead of null, yet writeTo
         * and computeSerializedSize still accept null. Both of them also skip null entries inside
         * the array.
         */
        public SingleTab[] tab;
        public TabList() {
            clear();
        }
        /**
         * Resets the instance to its defaults and returns it for chaining. The constructor relies
         * on this, so a new TabList starts with an empty, non-null tab array.
         */
        public TabList clear() {
            this.tab = SingleTab.emptyArray();
            // A negative cachedSize tells the base class that no size has been computed yet. The
            // next size request then runs computeSerializedSize again instead of returning a stale
            // value.
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes the elements in array order, each with tag 1 and its own length prefix.
            // Example: two tabs with tabType 1 and 2 each take 4 bytes (tag 10, length 2, then the
            // inner tag 8 and the value), 8 bytes in total.
            if (this.tab != null) for (SingleTab e : this.tab) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Must skip exactly the entries writeTo skips. Otherwise the length prefix that the
            // embedding message writes for this one would disagree with the bytes that follow it.
            if (this.tab != null) for (SingleTab e : this.tab) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public TabList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads tags until the input ends or a group-end tag appears. Fields already set are
            // kept unless the input overrides them, so calling this on a filled instance appends
            // to tab rather than replacing it.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the input. When this message is nested in
                    // another, it also returns 0 at the end of the length limit that readMessage
                    // pushes.
                    case 0:
                        return this;
                    // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), the length-delimited form
                    // used for embedded messages.
                    case 10: {
                        // Counts how many tag-10 records follow one another, starting with the one
                        // just read, then rewinds the input. This lets the array grow once per run
                        // instead of once per element. The count is at least 1.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // Existing elements stay in front, and the new run is appended after them.
                        int i = this.tab == null ? 0 : this.tab.length;
                        SingleTab[] a = new SingleTab[i + len];
                        // Example: with 2 tabs already held and a run of 3 on the wire, a has
                        // length 5, indices 0 and 1 are copied, and i starts at 2.
                        if (i != 0) System.arraycopy(this.tab, 0, a, 0, i);
                        // Reads every element of the run except the last, and after each one
                        // consumes the next tag, which the count guarantees is another 10. In the
                        // example this fills indices 2 and 3.
                        for (; i < a.length - 1; i++) { a[i] = new SingleTab(); input.readMessage(a[i]); input.readTag(); }
                        // The last element is read without consuming a tag, so whatever tag
                        // follows is read by the loop's own readTag.
                        a[i] = new SingleTab(); input.readMessage(a[i]);
                        this.tab = a;
                        break;
                    }
                    default:
                        // Unknown fields are skipped and not stored, because this class keeps no
                        // unknown-field data, so re-serializing such an instance loses them. A
                        // false result marks a group-end tag, which ends this message's parse.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a whole byte array into a fresh instance. The library also checks that parsing
         * stopped at the end of the data, and throws InvalidProtocolBufferNanoException otherwise;
         * truncated or malformed input throws the same exception.
         */
        public static TabList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TabList(), data);
        }
        /**
         * Parses from an open stream positioned at this message's first tag. Unlike the array
         * form, it does not check where parsing stopped.
         */
        public static TabList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TabList().mergeFrom(input);
        }
    }

    /**
     * Carries one int32 in field 1. An instance with tabType 0 serializes to zero bytes.
     */
    public static final class SingleTab extends MessageNano {
        private static volatile SingleTab[] _emptyArray;
        public static SingleTab[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SingleTab[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1, a varint. Zero is the default and is not written, so a sender cannot
         * distinguish an explicit 0 from an unset value.
         */
        public int tabType;
        public SingleTab() {
            clear();
        }
        public SingleTab clear() {
            this.tabType = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Example: tabType 5 writes tag 8 and then the byte 5, two bytes. A negative value is
            // sign-extended to a ten-byte varint, eleven bytes with the tag.
            if (this.tabType != 0) output.writeInt32(1, this.tabType);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Uses the same zero check as writeTo so that the computed size matches the bytes
            // written. For tabType 300 the size is 1 tag byte plus a 2-byte varint, 3 bytes.
            if (this.tabType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.tabType);
            return size;
        }
        @Override
        public SingleTab mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 with wire type 0 (1 << 3 | 0). A repeated occurrence
                    // overwrites the earlier value, so the last one in the input wins.
                    case 8: {
                        this.tabType = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static SingleTab parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SingleTab(), data);
        }
        public static SingleTab parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SingleTab().mergeFrom(input);
        }
    }

    /**
     * Holds one int64 in field 1. Ww170BottomTabInfo embeds this message twice, as its fields 3
     * and 5.
     */
    public static final class TabAppDataInfo extends MessageNano {
        private static volatile TabAppDataInfo[] _emptyArray;
        public static TabAppDataInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new TabAppDataInfo[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1, written with writeInt64. Zero is omitted from the output, and a negative value
         * costs a ten-byte varint.
         */
        public long appId;
        public TabAppDataInfo() {
            clear();
        }
        public TabAppDataInfo clear() {
            this.appId = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The literal 0 is promoted to long, so any nonzero 64-bit value is written, including
            // one whose low 32 bits are zero. Example: 1L << 32, which is 4294967296, encodes as a
            // 5-byte varint after the 1-byte tag.
            if (this.appId != 0) output.writeInt64(1, this.appId);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appId != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.appId);
            return size;
        }
        @Override
        public TabAppDataInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 as a varint, read as a full 64-bit value. The last
                    // occurrence wins.
                    case 8: {
                        this.appId = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static TabAppDataInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TabAppDataInfo(), data);
        }
        public static TabAppDataInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TabAppDataInfo().mergeFrom(input);
        }
    }

    /**
     * The largest message here, with 17 fields numbered 1 to 17. Seven hold messages: five of
     * those types are declared inside this class and two, MinPermitVerCheck and TabList, elsewhere
     * in the interface. The rest are ints, longs, flags, a string and bytes. LocalLoginInfo
     * carries it as its field 4.
     */
    public static final class DomainsInfo extends MessageNano {
        private static volatile DomainsInfo[] _emptyArray;
        public static DomainsInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new DomainsInfo[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Fields that hold nested messages are null when absent. clear resets them to null, and
         * mergeFrom creates them the first time their tag appears.
         */
        public DomainsInfo.APPDownloadURL appDownloadUrl;
        public long corpid;
        public boolean disableAndroidScreenShot;
        public ExtranetDomainsInfo extranetDomainsInfo;
        public IntranetDomainsInfo intranetDomainsInfo;
        public LoginTypeScode loginTypeScode;
        public int maxNameLen;
        public MinPermitVerCheck minPermitVerCheck;
        public Ww170BottomTabInfo ww170BottomTabInfo;
        /**
         * Field 10, a string. writeTo and computeSerializedSize call equals on it, so it must be
         * non-null whenever the message is serialized. readString decodes the bytes as UTF-8.
         */
        public String ww243ForceOpenMsgAppid;
        public long ww244PlusOpenAgentid;
        /**
         * Field 12, raw bytes kept undecoded. An empty array means unset.
         */
        public byte[] ww244PlusOpenName;
        public int ww254H5StatusColor;
        public boolean ww255AndroidEnterBackgroundTips;
        public boolean ww256FaceVerifyUseOld;
        public TabList ww300NewTabList;
        /** The corp server is reached over https. */
        public boolean sslEnable;
        public DomainsInfo() {
            clear();
        }
        /**
         * Restores every field to its wire default: null for messages, 0 or false for numbers and
         * flags, the empty string, and the shared empty byte array. Nested messages held before
         * are dropped rather than cleared in place, so other holders of them are unaffected.
         */
        public DomainsInfo clear() {
            this.appDownloadUrl = null;
            this.corpid = 0L;
            this.disableAndroidScreenShot = false;
            this.extranetDomainsInfo = null;
            this.intranetDomainsInfo = null;
            this.loginTypeScode = null;
            this.maxNameLen = 0;
            this.minPermitVerCheck = null;
            this.ww170BottomTabInfo = null;
            this.ww243ForceOpenMsgAppid = "";
            this.ww244PlusOpenAgentid = 0L;
            this.ww244PlusOpenName = WireFormatNano.EMPTY_BYTES;
            this.ww254H5StatusColor = 0;
            this.ww255AndroidEnterBackgroundTips = false;
            this.ww256FaceVerifyUseOld = false;
            this.ww300NewTabList = null;
            this.sslEnable = false;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes fields in ascending number order, 1 through 17, skipping each one that holds
            // its default. A non-null nested message is written even when all its own fields are
            // defaults: an empty appDownloadUrl costs tag 10 and length 0, and comes back non-null
            // after parsing. Example: with only corpid 7 and sslEnable true set, the output is tag
            // 16 and byte 7, then the two-byte tag of field 17 and byte 1, five bytes.
            if (this.appDownloadUrl != null) output.writeMessage(1, this.appDownloadUrl);
            if (this.corpid != 0) output.writeInt64(2, this.corpid);
            if (this.disableAndroidScreenShot) output.writeBool(3, this.disableAndroidScreenShot);
            if (this.extranetDomainsInfo != null) output.writeMessage(4, this.extranetDomainsInfo);
            if (this.intranetDomainsInfo != null) output.writeMessage(5, this.intranetDomainsInfo);
            if (this.loginTypeScode != null) output.writeMessage(6, this.loginTypeScode);
            if (this.maxNameLen != 0) output.writeInt32(7, this.maxNameLen);
            if (this.minPermitVerCheck != null) output.writeMessage(8, this.minPermitVerCheck);
            if (this.ww170BottomTabInfo != null) output.writeMessage(9, this.ww170BottomTabInfo);
            // An empty string is treated as unset and produces no bytes.
            if (!this.ww243ForceOpenMsgAppid.equals("")) output.writeString(10, this.ww243ForceOpenMsgAppid);
            if (this.ww244PlusOpenAgentid != 0) output.writeInt64(11, this.ww244PlusOpenAgentid);
            // Compared by content, so any zero-length array counts as unset and is skipped, not
            // only EMPTY_BYTES itself.
            if (!java.util.Arrays.equals(this.ww244PlusOpenName, WireFormatNano.EMPTY_BYTES)) output.writeBytes(12, this.ww244PlusOpenName);
            if (this.ww254H5StatusColor != 0) output.writeInt32(13, this.ww254H5StatusColor);
            if (this.ww255AndroidEnterBackgroundTips) output.writeBool(14, this.ww255AndroidEnterBackgroundTips);
            if (this.ww256FaceVerifyUseOld) output.writeBool(15, this.ww256FaceVerifyUseOld);
            // Field 16 and above need a two-byte tag: 16 << 3 | 2 is 130, which is past the 127
            // that fits in one varint byte.
            if (this.ww300NewTabList != null) output.writeMessage(16, this.ww300NewTabList);
            if (this.sslEnable) output.writeBool(17, this.sslEnable);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // Adds the size of exactly the fields writeTo emits, under the same conditions.
            // LocalLoginInfo uses the result as this message's length prefix, so this method and
            // writeTo must be changed together.
            int size = super.computeSerializedSize();
            if (this.appDownloadUrl != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.appDownloadUrl);
            if (this.corpid != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.corpid);
            if (this.disableAndroidScreenShot) size += CodedOutputByteBufferNano.computeBoolSize(3, this.disableAndroidScreenShot);
            if (this.extranetDomainsInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(4, this.extranetDomainsInfo);
            if (this.intranetDomainsInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(5, this.intranetDomainsInfo);
            if (this.loginTypeScode != null) size += CodedOutputByteBufferNano.computeMessageSize(6, this.loginTypeScode);
            if (this.maxNameLen != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, this.maxNameLen);
            if (this.minPermitVerCheck != null) size += CodedOutputByteBufferNano.computeMessageSize(8, this.minPermitVerCheck);
            // computeMessageSize asks the nested message for its own size and adds the tag and the
            // varint length prefix. The nested sizes are therefore computed here as well.
            if (this.ww170BottomTabInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(9, this.ww170BottomTabInfo);
            if (!this.ww243ForceOpenMsgAppid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(10, this.ww243ForceOpenMsgAppid);
            if (this.ww244PlusOpenAgentid != 0) size += CodedOutputByteBufferNano.computeInt64Size(11, this.ww244PlusOpenAgentid);
            if (!java.util.Arrays.equals(this.ww244PlusOpenName, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(12, this.ww244PlusOpenName);
            if (this.ww254H5StatusColor != 0) size += CodedOutputByteBufferNano.computeInt32Size(13, this.ww254H5StatusColor);
            if (this.ww255AndroidEnterBackgroundTips) size += CodedOutputByteBufferNano.computeBoolSize(14, this.ww255AndroidEnterBackgroundTips);
            if (this.ww256FaceVerifyUseOld) size += CodedOutputByteBufferNano.computeBoolSize(15, this.ww256FaceVerifyUseOld);
            if (this.ww300NewTabList != null) size += CodedOutputByteBufferNano.computeMessageSize(16, this.ww300NewTabList);
            // For sslEnable true this adds 3: two tag bytes for field 17 plus one byte for the
            // value.
            if (this.sslEnable) size += CodedOutputByteBufferNano.computeBoolSize(17, this.sslEnable);
            return size;
        }
        @Override
        public DomainsInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // An existing nested message is reused and merged into. Two field-1
                        // records in one input therefore combine, and the later record overwrites
                        // only the strings it carries.
                        if (this.appDownloadUrl == null) this.appDownloadUrl = new DomainsInfo.APPDownloadURL();
                        input.readMessage(this.appDownloadUrl);
                        break;
                    }
                    // 16 is field 2 as a varint. corpid is read as a full 64-bit value.
                    case 16: {
                        this.corpid = input.readInt64();
                        break;
                    }
                    // 24 is field 3 as a varint. readBool treats any nonzero varint as true.
                    case 24: {
                        this.disableAndroidScreenShot = input.readBool();
                        break;
                    }
                    case 34: {
                        if (this.extranetDomainsInfo == null) this.extranetDomainsInfo = new ExtranetDomainsInfo();
                        input.readMessage(this.extranetDomainsInfo);
                        break;
                    }
                    case 42: {
                        if (this.intranetDomainsInfo == null) this.intranetDomainsInfo = new IntranetDomainsInfo();
                        input.readMessage(this.intranetDomainsInfo);
                        break;
                    }
                    case 50: {
                        if (this.loginTypeScode == null) this.loginTypeScode = new LoginTypeScode();
                        input.readMessage(this.loginTypeScode);
                        break;
                    }
                    case 56: {
                        this.maxNameLen = input.readInt32();
                        break;
                    }
                    case 66: {
                        if (this.minPermitVerCheck == null) this.minPermitVerCheck = new MinPermitVerCheck();
                        input.readMessage(this.minPermitVerCheck);
                        break;
                    }
                    case 74: {
                        if (this.ww170BottomTabInfo == null) this.ww170BottomTabInfo = new Ww170BottomTabInfo();
                        input.readMessage(this.ww170BottomTabInfo);
                        break;
                    }
                    // 82 is field 10, length-delimited. A later occurrence replaces the string
                    // entirely.
                    case 82: {
                        this.ww243ForceOpenMsgAppid = input.readString();
                        break;
                    }
                    case 88: {
                        this.ww244PlusOpenAgentid = input.readInt64();
                        break;
                    }
                    case 98: {
                        this.ww244PlusOpenName = input.readBytes();
                        break;
                    }
                    case 104: {
                        this.ww254H5StatusColor = input.readInt32();
                        break;
                    }
                    case 112: {
                        this.ww255AndroidEnterBackgroundTips = input.readBool();
                        break;
                    }
                    case 120: {
                        this.ww256FaceVerifyUseOld = input.readBool();
                        break;
                    }
                    // 136 is field 17 as a varint (17 << 3). This case sits before field 16's,
                    // which has no effect, because a switch matches by value, not by position.
                    case 136: {
                        this.sslEnable = input.readBool();
                        break;
                    }
                    // 130 is field 16 with wire type 2 (16 << 3 | 2). An existing TabList is
                    // merged into, so its tab array grows by appending.
                    case 130: {
                        if (this.ww300NewTabList == null) this.ww300NewTabList = new TabList();
                        input.readMessage(this.ww300NewTabList);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Builds a fresh instance, so nothing from earlier data survives, unlike calling mergeFrom
         * on an existing one. The library rejects input that does not end cleanly after the last
         * field.
         */
        public static DomainsInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DomainsInfo(), data);
        }
        /**
         * Reads until the stream's current limit or its end. A caller that reads several messages
         * from one stream must bound each one, because this method consumes every remaining field.
         */
        public static DomainsInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DomainsInfo().mergeFrom(input);
        }

        /**
         * Two string fields, 1 and 2. Unlike MinPermitVerCheck's byte fields of the same names,
         * these are decoded as UTF-8 on read and encoded as UTF-8 on write.
         */
        public static final class APPDownloadURL extends MessageNano {
            private static volatile APPDownloadURL[] _emptyArray;
            public static APPDownloadURL[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new APPDownloadURL[0];
                    }
                }
                return _emptyArray;
            }
            public String androidDownloadUrl;
            public String localAndroidDownloadUrl;
            public APPDownloadURL() {
                clear();
            }
            public APPDownloadURL clear() {
                // Both strings default to the empty string rather than null, because writeTo and
                // computeSerializedSize call equals on them.
                this.androidDownloadUrl = "";
                this.localAndroidDownloadUrl = "";
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Example: a 20-character ASCII value writes tag 10, length 20 and the 20 bytes,
                // 22 bytes in all.
                if (!this.androidDownloadUrl.equals("")) output.writeString(1, this.androidDownloadUrl);
                if (!this.localAndroidDownloadUrl.equals("")) output.writeString(2, this.localAndroidDownloadUrl);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // computeStringSize counts UTF-8 bytes, not chars, so non-ASCII text takes more
                // bytes than its length suggests.
                if (!this.androidDownloadUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.androidDownloadUrl);
                if (!this.localAndroidDownloadUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.localAndroidDownloadUrl);
                return size;
            }
            @Override
            public APPDownloadURL mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // 10 and 18 are fields 1 and 2, both length-delimited. The last occurrence
                        // of each wins.
                        case 10: {
                            this.androidDownloadUrl = input.readString();
                            break;
                        }
                        case 18: {
                            this.localAndroidDownloadUrl = input.readString();
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static APPDownloadURL parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new APPDownloadURL(), data);
            }
            public static APPDownloadURL parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new APPDownloadURL().mergeFrom(input);
            }
        }

        /**
         * Five byte-array fields, numbered 1 to 5 in declared order. IntranetDomainsInfo has the
         * same numbers and wire types, so bytes written by one class parse into the other field
         * for field.
         */
        public static final class ExtranetDomainsInfo extends MessageNano {
            private static volatile ExtranetDomainsInfo[] _emptyArray;
            public static ExtranetDomainsInfo[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new ExtranetDomainsInfo[0];
                    }
                }
                return _emptyArray;
            }
            /**
             * All five fields stay raw bytes. No text decoding or number parsing happens in this
             * class.
             */
            public byte[] httpsShortPort;
            public byte[] longHostList;
            public byte[] longPort;
            public byte[] shortHostList;
            public byte[] shortPort;
            public ExtranetDomainsInfo() {
                clear();
            }
            public ExtranetDomainsInfo clear() {
                // Each field is reset to the library's shared empty array, which writeTo treats as
                // unset.
                this.httpsShortPort = WireFormatNano.EMPTY_BYTES;
                this.longHostList = WireFormatNano.EMPTY_BYTES;
                this.longPort = WireFormatNano.EMPTY_BYTES;
                this.shortHostList = WireFormatNano.EMPTY_BYTES;
                this.shortPort = WireFormatNano.EMPTY_BYTES;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Each non-empty field is written as its tag, a varint length and the raw bytes.
                // Example: a 3-byte value in field 1 costs 5 bytes: tag 10, length 3, then the
                // data.
                if (!java.util.Arrays.equals(this.httpsShortPort, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.httpsShortPort);
                if (!java.util.Arrays.equals(this.longHostList, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.longHostList);
                if (!java.util.Arrays.equals(this.longPort, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.longPort);
                if (!java.util.Arrays.equals(this.shortHostList, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.shortHostList);
                if (!java.util.Arrays.equals(this.shortPort, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.shortPort);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                // A value of 128 bytes or more needs a two-byte length prefix, and
                // computeBytesSize counts it. Example: 128 bytes in field 2 total 131.
                int size = super.computeSerializedSize();
                if (!java.util.Arrays.equals(this.httpsShortPort, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.httpsShortPort);
                if (!java.util.Arrays.equals(this.longHostList, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.longHostList);
                if (!java.util.Arrays.equals(this.longPort, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.longPort);
                if (!java.util.Arrays.equals(this.shortHostList, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.shortHostList);
                if (!java.util.Arrays.equals(this.shortPort, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.shortPort);
                return size;
            }
            @Override
            public ExtranetDomainsInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Tags 10, 18, 26, 34 and 42 are fields 1 to 5, each with wire type 2. The
                        // tag steps by 8 per field because the field number sits above the three
                        // wire-type bits.
                        case 10: {
                            this.httpsShortPort = input.readBytes();
                            break;
                        }
                        case 18: {
                            this.longHostList = input.readBytes();
                            break;
                        }
                        case 26: {
                            this.longPort = input.readBytes();
                            break;
                        }
                        case 34: {
                            this.shortHostList = input.readBytes();
                            break;
                        }
                        case 42: {
                            this.shortPort = input.readBytes();
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static ExtranetDomainsInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ExtranetDomainsInfo(), data);
            }
            public static ExtranetDomainsInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new ExtranetDomainsInfo().mergeFrom(input);
            }
        }

        /**
         * Same field layout as ExtranetDomainsInfo. DomainsInfo stores this one under field 5 and
         * the other under field 4.
         */
        public static final class IntranetDomainsInfo extends MessageNano {
            private static volatile IntranetDomainsInfo[] _emptyArray;
            public static IntranetDomainsInfo[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new IntranetDomainsInfo[0];
                    }
                }
                return _emptyArray;
            }
            /**
             * Raw byte fields. An empty array counts as unset on output.
             */
            public byte[] httpsShortPort;
            public byte[] longHostList;
            public byte[] longPort;
            public byte[] shortHostList;
            public byte[] shortPort;
            public IntranetDomainsInfo() {
                clear();
            }
            public IntranetDomainsInfo clear() {
                this.httpsShortPort = WireFormatNano.EMPTY_BYTES;
                this.longHostList = WireFormatNano.EMPTY_BYTES;
                this.longPort = WireFormatNano.EMPTY_BYTES;
                this.shortHostList = WireFormatNano.EMPTY_BYTES;
                this.shortPort = WireFormatNano.EMPTY_BYTES;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Fields are written in number order 1 to 5. That order matters only for
                // byte-for-byte output, since mergeFrom accepts the fields in any order.
                if (!java.util.Arrays.equals(this.httpsShortPort, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.httpsShortPort);
                if (!java.util.Arrays.equals(this.longHostList, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.longHostList);
                if (!java.util.Arrays.equals(this.longPort, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.longPort);
                if (!java.util.Arrays.equals(this.shortHostList, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.shortHostList);
                if (!java.util.Arrays.equals(this.shortPort, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.shortPort);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!java.util.Arrays.equals(this.httpsShortPort, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.httpsShortPort);
                if (!java.util.Arrays.equals(this.longHostList, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.longHostList);
                if (!java.util.Arrays.equals(this.longPort, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.longPort);
                if (!java.util.Arrays.equals(this.shortHostList, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.shortHostList);
                if (!java.util.Arrays.equals(this.shortPort, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.shortPort);
                return size;
            }
            @Override
            public IntranetDomainsInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Fields are accepted in any order. A repeated tag overwrites, so only the
                        // last value per field is kept.
                        case 10: {
                            this.httpsShortPort = input.readBytes();
                            break;
                        }
                        case 18: {
                            this.longHostList = input.readBytes();
                            break;
                        }
                        case 26: {
                            this.longPort = input.readBytes();
                            break;
                        }
                        case 34: {
                            this.shortHostList = input.readBytes();
                            break;
                        }
                        case 42: {
                            this.shortPort = input.readBytes();
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static IntranetDomainsInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new IntranetDomainsInfo(), data);
            }
            public static IntranetDomainsInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new IntranetDomainsInfo().mergeFrom(input);
            }
        }

        /**
         * Holds a single bool in field 1. False serializes to nothing, so DomainsInfo writes an
         * instance with isActive false as tag 50 and length 0, two bytes.
         */
        public static final class LoginTypeScode extends MessageNano {
            private static volatile LoginTypeScode[] _emptyArray;
            public static LoginTypeScode[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new LoginTypeScode[0];
                    }
                }
                return _emptyArray;
            }
            public boolean isActive;
            public LoginTypeScode() {
                clear();
            }
            public LoginTypeScode clear() {
                this.isActive = false;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // True writes tag 8 and the byte 1, two bytes.
                if (this.isActive) output.writeBool(1, this.isActive);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.isActive) size += CodedOutputByteBufferNano.computeBoolSize(1, this.isActive);
                return size;
            }
            @Override
            public LoginTypeScode mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Any nonzero varint sets true, and a later record can set it back to
                        // false.
                        case 8: {
                            this.isActive = input.readBool();
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static LoginTypeScode parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new LoginTypeScode(), data);
            }
            public static LoginTypeScode parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new LoginTypeScode().mergeFrom(input);
            }
        }

        /**
         * Six fields: a flag, two int32 values, two embedded TabAppDataInfo messages at fields 3
         * and 5, and raw bytes at field 6. DomainsInfo carries it as its field 9.
         */
        public static final class Ww170BottomTabInfo extends MessageNano {
            private static volatile Ww170BottomTabInfo[] _emptyArray;
            public static Ww170BottomTabInfo[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new Ww170BottomTabInfo[0];
                    }
                }
                return _emptyArray;
            }
            public boolean isShowTabapp;
            public int ww170MobileFocusTab;
            /**
             * Fields 3 and 5 share the type TabAppDataInfo but hold separate instances. Both are
             * null until set or parsed.
             */
            public TabAppDataInfo ww170TabApp;
            public int ww170TabAppIndex;
            public TabAppDataInfo ww170Workbench;
            /**
             * Field 6, raw bytes. An empty array is treated as unset.
             */
            public byte[] ww230TabNavbarColor;
            public Ww170BottomTabInfo() {
                clear();
            }
            public Ww170BottomTabInfo clear() {
                this.isShowTabapp = false;
                this.ww170MobileFocusTab = 0;
                this.ww170TabApp = null;
                this.ww170TabAppIndex = 0;
                this.ww170Workbench = null;
                this.ww230TabNavbarColor = WireFormatNano.EMPTY_BYTES;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.isShowTabapp) output.writeBool(1, this.isShowTabapp);
                if (this.ww170MobileFocusTab != 0) output.writeInt32(2, this.ww170MobileFocusTab);
                // Written even when its appId is 0; the record is then tag 26 and length 0.
                if (this.ww170TabApp != null) output.writeMessage(3, this.ww170TabApp);
                if (this.ww170TabAppIndex != 0) output.writeInt32(4, this.ww170TabAppIndex);
                if (this.ww170Workbench != null) output.writeMessage(5, this.ww170Workbench);
                if (!java.util.Arrays.equals(this.ww230TabNavbarColor, WireFormatNano.EMPTY_BYTES)) output.writeBytes(6, this.ww230TabNavbarColor);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Example: isShowTabapp true adds 2, ww170TabAppIndex 2 adds 2, and a ww170TabApp
                // with appId 1 adds 1 tag byte, 1 length byte and 2 inner bytes, 8 in all.
                if (this.isShowTabapp) size += CodedOutputByteBufferNano.computeBoolSize(1, this.isShowTabapp);
                if (this.ww170MobileFocusTab != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.ww170MobileFocusTab);
                if (this.ww170TabApp != null) size += CodedOutputByteBufferNano.computeMessageSize(3, this.ww170TabApp);
                if (this.ww170TabAppIndex != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.ww170TabAppIndex);
                if (this.ww170Workbench != null) size += CodedOutputByteBufferNano.computeMessageSize(5, this.ww170Workbench);
                if (!java.util.Arrays.equals(this.ww230TabNavbarColor, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(6, this.ww230TabNavbarColor);
                return size;
            }
            @Override
            public Ww170BottomTabInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // 8, 16 and 32 are the varint fields 1, 2 and 4. 26 and 42 are the
                        // embedded messages at fields 3 and 5, and 50 is the byte field 6.
                        case 8: {
                            this.isShowTabapp = input.readBool();
                            break;
                        }
                        case 16: {
                            this.ww170MobileFocusTab = input.readInt32();
                            break;
                        }
                        case 26: {
                            // Merges into an existing ww170TabApp instead of replacing it, so a
                            // second field-3 record changes appId only if that record carries one.
                            if (this.ww170TabApp == null) this.ww170TabApp = new TabAppDataInfo();
                            input.readMessage(this.ww170TabApp);
                            break;
                        }
                        case 32: {
                            this.ww170TabAppIndex = input.readInt32();
                            break;
                        }
                        case 42: {
                            if (this.ww170Workbench == null) this.ww170Workbench = new TabAppDataInfo();
                            input.readMessage(this.ww170Workbench);
                            break;
                        }
                        case 50: {
                            this.ww230TabNavbarColor = input.readBytes();
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static Ww170BottomTabInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Ww170BottomTabInfo(), data);
            }
            public static Ww170BottomTabInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Ww170BottomTabInfo().mergeFrom(input);
            }
        }
    }

    /**
     * One byte-array field, st, numbered 1. A LoginKeys with st empty serializes to zero bytes and
     * parses back to an instance with st empty.
     */
    public static final class LoginKeys extends MessageNano {
        private static volatile LoginKeys[] _emptyArray;
        public static LoginKeys[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new LoginKeys[0];
                }
            }
            return _emptyArray;
        }
        /**
         * This class only tests whether st is empty and moves it to and from the wire; it does not
         * interpret the contents.
         */
        public byte[] st;
        public LoginKeys() {
            clear();
        }
        public LoginKeys clear() {
            this.st = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Example: a 16-byte st writes tag 10, length 16 and the data, 18 bytes.
            if (!java.util.Arrays.equals(this.st, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.st);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.st, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.st);
            return size;
        }
        @Override
        public LoginKeys mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1, length-delimited. A later record replaces st.
                    case 10: {
                        this.st = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static LoginKeys parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LoginKeys(), data);
        }
        public static LoginKeys parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LoginKeys().mergeFrom(input);
        }
    }

    /**
     * Eight fields numbered 1 to 8: four byte arrays, two int32 values, and two embedded messages,
     * DomainsInfo at field 4 and UserInputHostInfo at field 8. Serializing it therefore walks the
     * whole DomainsInfo tree.
     */
    public static final class LocalLoginInfo extends MessageNano {
        private static volatile LocalLoginInfo[] _emptyArray;
        public static LocalLoginInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new LocalLoginInfo[0];
                }
            }
            return _emptyArray;
        }
        public byte[] accountAvatar;
        public byte[] accountName;
        /**
         * Field 3, an int32. 0 is the default and is omitted, so an explicit 0 cannot be told
         * apart from an unset value.
         */
        public int domainType;
        /**
         * Field 4, null when absent. The length prefix written before it comes from DomainsInfo's
         * computeSerializedSize, so that method must match DomainsInfo's writeTo.
         */
        public DomainsInfo domainsInfo;
        public byte[] internationCode;
        public int loginType;
        public byte[] mobile;
        public UserInputHostInfo userInputHostInfo;
        public LocalLoginInfo() {
            clear();
        }
        /**
         * Drops the references to any nested DomainsInfo and UserInputHostInfo rather than
         * clearing those objects.
         */
        public LocalLoginInfo clear() {
            this.accountAvatar = WireFormatNano.EMPTY_BYTES;
            this.accountName = WireFormatNano.EMPTY_BYTES;
            this.domainType = 0;
            this.domainsInfo = null;
            this.internationCode = WireFormatNano.EMPTY_BYTES;
            this.loginType = 0;
            this.mobile = WireFormatNano.EMPTY_BYTES;
            this.userInputHostInfo = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes fields 1 to 8 in order, leaving out empty byte arrays, zero ints and null
            // messages. Example: with only loginType 2 and an 11-byte mobile set, the output is
            // tag 48 and byte 2, then tag 58, length 11 and the bytes, 15 bytes in total.
            if (!java.util.Arrays.equals(this.accountAvatar, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.accountAvatar);
            if (!java.util.Arrays.equals(this.accountName, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.accountName);
            if (this.domainType != 0) output.writeInt32(3, this.domainType);
            if (this.domainsInfo != null) output.writeMessage(4, this.domainsInfo);
            if (!java.util.Arrays.equals(this.internationCode, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.internationCode);
            if (this.loginType != 0) output.writeInt32(6, this.loginType);
            if (!java.util.Arrays.equals(this.mobile, WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, this.mobile);
            if (this.userInputHostInfo != null) output.writeMessage(8, this.userInputHostInfo);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.accountAvatar, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.accountAvatar);
            if (!java.util.Arrays.equals(this.accountName, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.accountName);
            if (this.domainType != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.domainType);
            // Adds the whole embedded DomainsInfo plus its tag and length prefix. An empty but
            // non-null DomainsInfo still adds 2.
            if (this.domainsInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(4, this.domainsInfo);
            if (!java.util.Arrays.equals(this.internationCode, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.internationCode);
            if (this.loginType != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.loginType);
            if (!java.util.Arrays.equals(this.mobile, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(7, this.mobile);
            if (this.userInputHostInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(8, this.userInputHostInfo);
            return size;
        }
        @Override
        public LocalLoginInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10, 18, 42 and 58 are the byte fields 1, 2, 5 and 7. 24 and 48 are the int32
                    // fields 3 and 6, and 34 and 66 are the messages at fields 4 and 8.
                    case 10: {
                        this.accountAvatar = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.accountName = input.readBytes();
                        break;
                    }
                    case 24: {
                        this.domainType = input.readInt32();
                        break;
                    }
                    case 34: {
                        // A second field-4 record merges into the same DomainsInfo. The messages
                        // nested inside it merge too, and TabList entries accumulate.
                        if (this.domainsInfo == null) this.domainsInfo = new DomainsInfo();
                        input.readMessage(this.domainsInfo);
                        break;
                    }
                    case 42: {
                        this.internationCode = input.readBytes();
                        break;
                    }
                    case 48: {
                        this.loginType = input.readInt32();
                        break;
                    }
                    case 58: {
                        this.mobile = input.readBytes();
                        break;
                    }
                    case 66: {
                        if (this.userInputHostInfo == null) this.userInputHostInfo = new UserInputHostInfo();
                        input.readMessage(this.userInputHostInfo);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses the outermost record together with its nested DomainsInfo and UserInputHostInfo
         * in one pass. A malformed byte anywhere in the nested data fails the whole parse with
         * InvalidProtocolBufferNanoException.
         */
        public static LocalLoginInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LocalLoginInfo(), data);
        }
        public static LocalLoginInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LocalLoginInfo().mergeFrom(input);
        }

        /**
         * Four byte fields, numbered 1 to 4 and kept as raw bytes. LocalLoginInfo carries it as
         * its field 8.
         */
        public static final class UserInputHostInfo extends MessageNano {
            private static volatile UserInputHostInfo[] _emptyArray;
            public static UserInputHostInfo[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new UserInputHostInfo[0];
                    }
                }
                return _emptyArray;
            }
            public byte[] extranetHost;
            public byte[] extranetPort;
            public byte[] intranetHost;
            public byte[] intranetPort;
            public UserInputHostInfo() {
                clear();
            }
            public UserInputHostInfo clear() {
                this.extranetHost = WireFormatNano.EMPTY_BYTES;
                this.extranetPort = WireFormatNano.EMPTY_BYTES;
                this.intranetHost = WireFormatNano.EMPTY_BYTES;
                this.intranetPort = WireFormatNano.EMPTY_BYTES;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Example: a 9-byte value in field 1 and a 3-byte value in field 2 write 11 and 5
                // bytes, 16 in total.
                if (!java.util.Arrays.equals(this.extranetHost, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.extranetHost);
                if (!java.util.Arrays.equals(this.extranetPort, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.extranetPort);
                if (!java.util.Arrays.equals(this.intranetHost, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.intranetHost);
                if (!java.util.Arrays.equals(this.intranetPort, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.intranetPort);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!java.util.Arrays.equals(this.extranetHost, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.extranetHost);
                if (!java.util.Arrays.equals(this.extranetPort, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.extranetPort);
                if (!java.util.Arrays.equals(this.intranetHost, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.intranetHost);
                if (!java.util.Arrays.equals(this.intranetPort, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.intranetPort);
                return size;
            }
            @Override
            public UserInputHostInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // 10, 18, 26 and 34 are fields 1 to 4, all with wire type 2. The fields
                        // may arrive in any order.
                        case 10: {
                            this.extranetHost = input.readBytes();
                            break;
                        }
                        case 18: {
                            this.extranetPort = input.readBytes();
                            break;
                        }
                        case 26: {
                            this.intranetHost = input.readBytes();
                            break;
                        }
                        case 34: {
                            this.intranetPort = input.readBytes();
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static UserInputHostInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new UserInputHostInfo(), data);
            }
            public static UserInputHostInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new UserInputHostInfo().mergeFrom(input);
            }
        }
    }

    /**
     * Four byte-array fields, numbered 1 to 4. DomainsInfo carries it as its field 8. Unlike
     * APPDownloadURL, its download-URL fields stay raw bytes, so no UTF-8 decoding happens on
     * read.
     */
    public static final class MinPermitVerCheck extends MessageNano {
        private static volatile MinPermitVerCheck[] _emptyArray;
        public static MinPermitVerCheck[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MinPermitVerCheck[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1 with wire type 2, the same tag as APPDownloadURL's field 1, so the same bytes
         * parse into either class.
         */
        public byte[] androidDownloadUrl;
        public byte[] content;
        public byte[] localAndroidDownloadUrl;
        public byte[] title;
        public MinPermitVerCheck() {
            clear();
        }
        public MinPermitVerCheck clear() {
            this.androidDownloadUrl = WireFormatNano.EMPTY_BYTES;
            this.content = WireFormatNano.EMPTY_BYTES;
            this.localAndroidDownloadUrl = WireFormatNano.EMPTY_BYTES;
            this.title = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Only the non-empty fields are written, in number order. An instance with all four
            // fields empty writes nothing, though DomainsInfo still frames it with tag 66 and
            // length 0.
            if (!java.util.Arrays.equals(this.androidDownloadUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.androidDownloadUrl);
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.content);
            if (!java.util.Arrays.equals(this.localAndroidDownloadUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.localAndroidDownloadUrl);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.title);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: a 200-byte title adds 1 tag byte, a 2-byte length and the 200 data bytes,
            // 203 in all.
            if (!java.util.Arrays.equals(this.androidDownloadUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.androidDownloadUrl);
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.content);
            if (!java.util.Arrays.equals(this.localAndroidDownloadUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.localAndroidDownloadUrl);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.title);
            return size;
        }
        @Override
        public MinPermitVerCheck mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Each tag replaces its field with the bytes just read, so the last record for
                    // a field wins.
                    case 10: {
                        this.androidDownloadUrl = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.content = input.readBytes();
                        break;
                    }
                    case 26: {
                        this.localAndroidDownloadUrl = input.readBytes();
                        break;
                    }
                    case 34: {
                        this.title = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a MinPermitVerCheck on its own. The library rejects data whose parse stops on a
         * group-end tag before the end of the array.
         */
        public static MinPermitVerCheck parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MinPermitVerCheck(), data);
        }
        public static MinPermitVerCheck parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MinPermitVerCheck().mergeFrom(input);
        }
    }
}
