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

public interface WwAllconfig {

    /**
     * Has no declared fields. Each element of systemconfig.corpinnerdomainlist parses to an empty
     * instance, and writing one costs 2 bytes in the parent: tag 0x0A plus a zero length byte.
     */
    public static final class CorpInnerDomainItem extends MessageNano {
        private static volatile CorpInnerDomainItem[] _emptyArray;
        /**
         * systemconfig.clear() uses this shared zero-length array as the default for
         * corpinnerdomainlist, so a fresh systemconfig holds an empty array, not null.
         */
        public static CorpInnerDomainItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CorpInnerDomainItem[0];
                }
            }
            return _emptyArray;
        }
        public CorpInnerDomainItem() {
            clear();
        }
        public CorpInnerDomainItem clear() {
            // Only the size cache needs resetting, since there are no fields to restore.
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
        public CorpInnerDomainItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        // Every non-zero tag lands here and is skipped. A false return, given only
                        // for an end-group tag, ends the merge early.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CorpInnerDomainItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CorpInnerDomainItem(), data);
        }
        public static CorpInnerDomainItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CorpInnerDomainItem().mergeFrom(input);
        }
    }

    /**
     * Carries a single raw byte payload in field 1. The bytes are stored undecoded, so any text
     * encoding is up to whoever reads content.
     */
    public static final class DisasterNoticeInfo extends MessageNano {
        private static volatile DisasterNoticeInfo[] _emptyArray;
        public static DisasterNoticeInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new DisasterNoticeInfo[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Defaults to the shared zero-length WireFormatNano.EMPTY_BYTES rather than null after
         * clear().
         */
        public byte[] content;
        public DisasterNoticeInfo() {
            clear();
        }
        public DisasterNoticeInfo clear() {
            this.content = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Arrays.equals compares contents, so any zero-length array counts as unset and is
            // omitted, not only the shared EMPTY_BYTES instance. A 3-byte payload is written as
            // tag 0x0A, length 3, then the 3 bytes.
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.content);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Mirrors the test in writeTo. For a 3-byte payload computeBytesSize gives 1 tag byte
            // + 1 length byte + 3 = 5. Both methods must use the same conditions, or the length
            // prefix a parent writes for this message will not match the bytes that follow.
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.content);
            return size;
        }
        @Override
        public DisasterNoticeInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2. A
                    // second occurrence replaces the earlier bytes rather than appending to them.
                    case 10: {
                        this.content = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a complete buffer; malformed input raises InvalidProtocolBufferNanoException.
         */
        public static DisasterNoticeInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DisasterNoticeInfo(), data);
        }
        public static DisasterNoticeInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DisasterNoticeInfo().mergeFrom(input);
        }
    }

    /**
     * Holds a list of Item records under repeated field 1, each written as its own
     * length-delimited record.
     */
    public static final class PrivateJsApiConfig extends MessageNano {
        private static volatile PrivateJsApiConfig[] _emptyArray;
        public static PrivateJsApiConfig[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new PrivateJsApiConfig[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Not null after clear(); parsing appends to the current array instead of replacing its
         * contents.
         */
        public PrivateJsApiConfig.Item[] items;
        public PrivateJsApiConfig() {
            clear();
        }
        public PrivateJsApiConfig clear() {
            this.items = PrivateJsApiConfig.Item.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Null elements are skipped, so only the non-null entries of the array are serialized.
            // computeSerializedSize applies the same rule, which keeps the size in step with the
            // bytes.
            if (this.items != null) for (PrivateJsApiConfig.Item e : this.items) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.items != null) for (PrivateJsApiConfig.Item e : this.items) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public PrivateJsApiConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // getRepeatedFieldArrayLength counts how many consecutive tag-10 records
                        // start here and then rewinds the input, so the array is sized once for
                        // the whole run.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.items == null ? 0 : this.items.length;
                        PrivateJsApiConfig.Item[] a = new PrivateJsApiConfig.Item[i + len];
                        if (i != 0) System.arraycopy(this.items, 0, a, 0, i);
                        // Each record except the last is followed by a readTag that consumes the
                        // next run member's tag. The last record is read without it, so the outer
                        // loop's readTag sees whatever follows. Example: with 2 existing items and
                        // a run of 3, the array has 5 slots; the loop fills indices 2 and 3, and
                        // index 4 is read after it.
                        for (; i < a.length - 1; i++) { a[i] = new PrivateJsApiConfig.Item(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new PrivateJsApiConfig.Item(); input.readMessage(a[i]);
                        // The field is replaced only after every record is read. If readMessage
                        // throws midway, items keeps its previous array.
                        this.items = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static PrivateJsApiConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PrivateJsApiConfig(), data);
        }
        public static PrivateJsApiConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PrivateJsApiConfig().mergeFrom(input);
        }

        /**
         * One record of twelve optional fields, numbered 1 to 12 in declaration order. domains is
         * the only repeated field, and the byte-array fields hold raw bytes.
         */
        public static final class Item extends MessageNano {
            private static volatile Item[] _emptyArray;
            public static Item[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new Item[0];
                    }
                }
                return _emptyArray;
            }
            /**
             * appJumpUrl, jumpUrl, picUrl, title and wedriveCtrlMsg keep undecoded bytes. Each
             * defaults to the shared empty array and is left out of the output while it has zero
             * length.
             */
            public byte[] appJumpUrl;
            /**
             * Defaults to WireFormatNano.EMPTY_STRING_ARRAY. Parsed runs of field 2 are appended,
             * and null entries are skipped on write.
             */
            public String[] domains;
            /**
             * startPos and endPos are int32 values written only when non-zero. A negative value
             * still encodes, taking 10 bytes as a sign-extended varint.
             */
            public int endPos;
            /**
             * The empty string is the unset value; writeTo compares with equals, so any empty
             * string is omitted.
             */
            public String jsapi;
            public byte[] jumpUrl;
            /**
             * Zero is both the default and unwritten, so a reader cannot tell an explicit 0 from
             * an absent field.
             */
            public int linkType;
            public byte[] picUrl;
            public int startPos;
            public byte[] title;
            /**
             * userid and vid use plain int64 varints (not zigzag), so negative values take 10
             * bytes; 0 is omitted.
             */
            public long userid;
            public long vid;
            public byte[] wedriveCtrlMsg;
            public Item() {
                clear();
            }
            /**
             * Restores every field to the value writeTo treats as unset, so a cleared Item
             * serializes to zero bytes of its own.
             */
            public Item clear() {
                this.appJumpUrl = WireFormatNano.EMPTY_BYTES;
                this.domains = WireFormatNano.EMPTY_STRING_ARRAY;
                this.endPos = 0;
                this.jsapi = "";
                this.jumpUrl = WireFormatNano.EMPTY_BYTES;
                this.linkType = 0;
                this.picUrl = WireFormatNano.EMPTY_BYTES;
                this.startPos = 0;
                this.title = WireFormatNano.EMPTY_BYTES;
                this.userid = 0L;
                this.vid = 0L;
                this.wedriveCtrlMsg = WireFormatNano.EMPTY_BYTES;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Fields go out in field-number order 1 to 12. Each is guarded by the same unset
                // test used in computeSerializedSize, and the two must stay identical.
                if (!java.util.Arrays.equals(this.appJumpUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.appJumpUrl);
                // Each non-null string becomes its own field-2 record, so {"a", null, "bc"} writes
                // two records.
                if (this.domains != null) for (String e : this.domains) if (e != null) output.writeString(2, e);
                if (this.endPos != 0) output.writeInt32(3, this.endPos);
                if (!this.jsapi.equals("")) output.writeString(4, this.jsapi);
                if (!java.util.Arrays.equals(this.jumpUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.jumpUrl);
                if (this.linkType != 0) output.writeInt32(6, this.linkType);
                if (!java.util.Arrays.equals(this.picUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, this.picUrl);
                if (this.startPos != 0) output.writeInt32(8, this.startPos);
                if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(9, this.title);
                if (this.userid != 0) output.writeInt64(10, this.userid);
                if (this.vid != 0) output.writeInt64(11, this.vid);
                if (!java.util.Arrays.equals(this.wedriveCtrlMsg, WireFormatNano.EMPTY_BYTES)) output.writeBytes(12, this.wedriveCtrlMsg);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!java.util.Arrays.equals(this.appJumpUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.appJumpUrl);
                // For {"a", "bc"} this adds (1 tag + 1 length + 1) + (1 + 1 + 2) = 7 bytes.
                if (this.domains != null) for (String e : this.domains) if (e != null) size += CodedOutputByteBufferNano.computeStringSize(2, e);
                if (this.endPos != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.endPos);
                if (!this.jsapi.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, this.jsapi);
                if (!java.util.Arrays.equals(this.jumpUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.jumpUrl);
                if (this.linkType != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.linkType);
                if (!java.util.Arrays.equals(this.picUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(7, this.picUrl);
                if (this.startPos != 0) size += CodedOutputByteBufferNano.computeInt32Size(8, this.startPos);
                if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(9, this.title);
                if (this.userid != 0) size += CodedOutputByteBufferNano.computeInt64Size(10, this.userid);
                if (this.vid != 0) size += CodedOutputByteBufferNano.computeInt64Size(11, this.vid);
                if (!java.util.Arrays.equals(this.wedriveCtrlMsg, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(12, this.wedriveCtrlMsg);
                return size;
            }
            @Override
            public Item mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // A tag is (field number << 3) | wire type. Length-delimited fields (type
                        // 2) give 10, 18, 34, 42, 58, 74 and 98; varint fields (type 0) give 24,
                        // 48, 64, 80 and 88.
                        case 10: {
                            this.appJumpUrl = input.readBytes();
                            break;
                        }
                        case 18: {
                            // Uses the same append scheme as the repeated message lists. It counts
                            // the run of tag-18 strings, copies the existing entries, then reads
                            // each string, consuming the next tag between strings but not after
                            // the last.
                            int len = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                            int i = this.domains == null ? 0 : this.domains.length;
                            String[] a = new String[i + len];
                            if (i != 0) System.arraycopy(this.domains, 0, a, 0, i);
                            for (; i < a.length - 1; i++) { a[i] = input.readString(); input.readTag(); }
                            a[i] = input.readString();
                            this.domains = a;
                            break;
                        }
                        case 24: {
                            // A later occurrence of a scalar field overwrites the earlier value,
                            // so the last one in the input wins.
                            this.endPos = input.readInt32();
                            break;
                        }
                        case 34: {
                            this.jsapi = input.readString();
                            break;
                        }
                        case 42: {
                            this.jumpUrl = input.readBytes();
                            break;
                        }
                        case 48: {
                            this.linkType = input.readInt32();
                            break;
                        }
                        case 58: {
                            this.picUrl = input.readBytes();
                            break;
                        }
                        case 64: {
                            this.startPos = input.readInt32();
                            break;
                        }
                        case 74: {
                            this.title = input.readBytes();
                            break;
                        }
                        case 80: {
                            this.userid = input.readInt64();
                            break;
                        }
                        case 88: {
                            this.vid = input.readInt64();
                            break;
                        }
                        case 98: {
                            this.wedriveCtrlMsg = input.readBytes();
                            break;
                        }
                        default:
                            // Unknown tags are skipped and dropped. This includes a known field
                            // number arriving with a different wire type, because its tag value
                            // differs from every case.
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static Item parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Item(), data);
            }
            public static Item parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Item().mergeFrom(input);
            }
        }
    }

    /**
     * Another field-less message: input fields are skipped, and writing it adds nothing of its
     * own.
     */
    public static final class DockerData extends MessageNano {
        private static volatile DockerData[] _emptyArray;
        public static DockerData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new DockerData[0];
                }
            }
            return _emptyArray;
        }
        public DockerData() {
            clear();
        }
        public DockerData clear() {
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
        public DockerData mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static DockerData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DockerData(), data);
        }
        public static DockerData parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DockerData().mergeFrom(input);
        }
    }

    /**
     * A configuration record with three repeated message lists (fields 1 to 3) followed by five
     * scalar settings (fields 4 to 8).
     */
    public static final class systemconfig extends MessageNano {
        private static volatile systemconfig[] _emptyArray;
        public static systemconfig[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new systemconfig[0];
                }
            }
            return _emptyArray;
        }
        /**
         * corpinnerdomainlist, dynConvInfo and options are not null after clear(). Each defaults
         * to its element type's shared empty array, and parsing appends to it.
         */
        public CorpInnerDomainItem[] corpinnerdomainlist;
        public DynConvInfo[] dynConvInfo;
        public Corpinfo.config_option[] options;
        /**
         * Every scalar setting is omitted when it is zero or empty. warnMsgTime is the only 64-bit
         * one.
         */
        public int upgradePackageSize;
        public String upgradeUrl;
        public int warnMsgCount;
        public long warnMsgTime;
        public int superiorQuantityLimt;
        public systemconfig() {
            clear();
        }
        /**
         * Every default equals the value writeTo skips, so a cleared instance serializes to zero
         * bytes of its own.
         */
        public systemconfig clear() {
            this.corpinnerdomainlist = CorpInnerDomainItem.emptyArray();
            this.dynConvInfo = DynConvInfo.emptyArray();
            this.options = Corpinfo.config_option.emptyArray();
            this.upgradePackageSize = 0;
            this.upgradeUrl = "";
            this.warnMsgCount = 0;
            this.warnMsgTime = 0L;
            this.superiorQuantityLimt = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each list is written in array order, with all field-1 elements before any field-2
            // element and then field 3. Null elements are skipped.
            if (this.corpinnerdomainlist != null) for (CorpInnerDomainItem e : this.corpinnerdomainlist) if (e != null) output.writeMessage(1, e);
            if (this.dynConvInfo != null) for (DynConvInfo e : this.dynConvInfo) if (e != null) output.writeMessage(2, e);
            if (this.options != null) for (Corpinfo.config_option e : this.options) if (e != null) output.writeMessage(3, e);
            if (this.upgradePackageSize != 0) output.writeInt32(4, this.upgradePackageSize);
            if (!this.upgradeUrl.equals("")) output.writeString(5, this.upgradeUrl);
            if (this.warnMsgCount != 0) output.writeInt32(6, this.warnMsgCount);
            if (this.warnMsgTime != 0) output.writeInt64(7, this.warnMsgTime);
            if (this.superiorQuantityLimt != 0) output.writeInt32(8, this.superiorQuantityLimt);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Sums the same terms writeTo emits. Two CorpInnerDomainItem elements add 2 × (1 tag
            // byte + 1 zero length byte) = 4 bytes.
            if (this.corpinnerdomainlist != null) for (CorpInnerDomainItem e : this.corpinnerdomainlist) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            if (this.dynConvInfo != null) for (DynConvInfo e : this.dynConvInfo) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(2, e);
            if (this.options != null) for (Corpinfo.config_option e : this.options) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(3, e);
            if (this.upgradePackageSize != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.upgradePackageSize);
            if (!this.upgradeUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, this.upgradeUrl);
            if (this.warnMsgCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.warnMsgCount);
            if (this.warnMsgTime != 0) size += CodedOutputByteBufferNano.computeInt64Size(7, this.warnMsgTime);
            if (this.superiorQuantityLimt != 0) size += CodedOutputByteBufferNano.computeInt32Size(8, this.superiorQuantityLimt);
            return size;
        }
        @Override
        public systemconfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // The three list cases follow one pattern and differ only in tag and element
                    // type: size a new array for the current run, keep the earlier elements, and
                    // read the run's messages into fresh instances.
                    case 10: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.corpinnerdomainlist == null ? 0 : this.corpinnerdomainlist.length;
                        CorpInnerDomainItem[] a = new CorpInnerDomainItem[i + len];
                        if (i != 0) System.arraycopy(this.corpinnerdomainlist, 0, a, 0, i);
                        // readMessage reads the element's length prefix and limits the input to
                        // it, so the element's own mergeFrom stops where that element ends.
                        for (; i < a.length - 1; i++) { a[i] = new CorpInnerDomainItem(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new CorpInnerDomainItem(); input.readMessage(a[i]);
                        this.corpinnerdomainlist = a;
                        break;
                    }
                    case 18: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.dynConvInfo == null ? 0 : this.dynConvInfo.length;
                        DynConvInfo[] a = new DynConvInfo[i + len];
                        if (i != 0) System.arraycopy(this.dynConvInfo, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new DynConvInfo(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new DynConvInfo(); input.readMessage(a[i]);
                        this.dynConvInfo = a;
                        break;
                    }
                    case 26: {
                        // Elements are Corpinfo.config_option instances, each parsed by that
                        // class's own mergeFrom.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.options == null ? 0 : this.options.length;
                        Corpinfo.config_option[] a = new Corpinfo.config_option[i + len];
                        if (i != 0) System.arraycopy(this.options, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new Corpinfo.config_option(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new Corpinfo.config_option(); input.readMessage(a[i]);
                        this.options = a;
                        break;
                    }
                    // Tag 32 is field 4 as a varint (4 << 3 = 32). Tag 42 is field 5,
                    // length-delimited: (5 << 3) | 2.
                    case 32: {
                        this.upgradePackageSize = input.readInt32();
                        break;
                    }
                    case 42: {
                        this.upgradeUrl = input.readString();
                        break;
                    }
                    case 48: {
                        this.warnMsgCount = input.readInt32();
                        break;
                    }
                    case 56: {
                        // Read as a 64-bit varint to match the writeInt64 used in writeTo.
                        this.warnMsgTime = input.readInt64();
                        break;
                    }
                    case 64: {
                        this.superiorQuantityLimt = input.readInt32();
                        break;
                    }
                    default:
                        // Skips unrecognized fields. A false return, on an end-group tag, ends
                        // parsing with the fields read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static systemconfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new systemconfig(), data);
        }
        public static systemconfig parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new systemconfig().mergeFrom(input);
        }
    }

    /** A conversation the server defines (its id, name in each language and avatar). */
    public static final class DynConvInfo extends MessageNano {
        private static volatile DynConvInfo[] _emptyArray;
        /**
         * systemconfig.clear() uses this as the default dynConvInfo list.
         */
        public static DynConvInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new DynConvInfo[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Zero means unset and is not written.
         */
        public long convId;
        /**
         * Null means absent, and it is the only field here whose default is null, so code reading
         * the name must handle null.
         */
        public DynConvName convName;
        public String avatarUrl;
        public DynConvInfo() {
            clear();
        }
        public DynConvInfo clear() {
            this.convId = 0L;
            // Drops the nested name rather than clearing it, so the next parse builds a new
            // DynConvName.
            this.convName = null;
            this.avatarUrl = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.convId != 0) output.writeInt64(1, this.convId);
            // Written as a nested length-delimited record. An empty DynConvName still writes 2
            // bytes, tag 0x12 and length 0, because only null is skipped.
            if (this.convName != null) output.writeMessage(2, this.convName);
            if (!this.avatarUrl.equals("")) output.writeString(3, this.avatarUrl);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.convId != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.convId);
            if (this.convName != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.convName);
            if (!this.avatarUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, this.avatarUrl);
            return size;
        }
        @Override
        public DynConvInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.convId = input.readInt64();
                        break;
                    }
                    case 18: {
                        // Reuses an existing convName, so two field-2 records in one input merge.
                        // Names set in the second record overwrite those from the first, and names
                        // the second leaves out keep their earlier values.
                        if (this.convName == null) this.convName = new DynConvName();
                        input.readMessage(this.convName);
                        break;
                    }
                    case 26: {
                        // Tag 26 is field 3, length-delimited: (3 << 3) | 2. A repeated record
                        // replaces the earlier URL.
                        this.avatarUrl = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
    }

    /** A name in simplified Chinese, English and traditional Chinese (Hong Kong). */
    public static final class DynConvName extends MessageNano {
        /**
         * All three names default to the empty string, which writeTo treats as unset; none is null
         * after clear().
         */
        public String zhCN;
        public String enUS;
        public String zhHK;
        public DynConvName() {
            clear();
        }
        public DynConvName clear() {
            this.zhCN = "";
            this.enUS = "";
            this.zhHK = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Names go out in field order 1, 2, 3. A name set only in enUS serializes as a single
            // field-2 record.
            if (!this.zhCN.equals("")) output.writeString(1, this.zhCN);
            if (!this.enUS.equals("")) output.writeString(2, this.enUS);
            if (!this.zhHK.equals("")) output.writeString(3, this.zhHK);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.zhCN.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.zhCN);
            if (!this.enUS.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.enUS);
            if (!this.zhHK.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, this.zhHK);
            return size;
        }
        @Override
        public DynConvName mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10, 18 and 26 are fields 1, 2 and 3 with wire type 2. A later record
                    // for the same field replaces the earlier string.
                    case 10: {
                        this.zhCN = input.readString();
                        break;
                    }
                    case 18: {
                        this.enUS = input.readString();
                        break;
                    }
                    case 26: {
                        this.zhHK = input.readString();
                        break;
                    }
                    default:
                        // Unknown fields are skipped, and an end-group tag stops the merge with
                        // the names read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
    }
}
