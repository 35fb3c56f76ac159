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

public interface WwCollection {

    /**
     * Five fields, numbered 1 to 5. data and favMapList are kept as raw bytes that this class
     * never parses, and isFaved is an int32 rather than a bool, so it can carry any integer.
     */
    public static final class WWCollectionItem extends MessageNano {
        private static volatile WWCollectionItem[] _emptyArray;
        /**
         * Supplies the default for WWCollectionItemList.collectionItemList through that class's
         * clear(). The array is built once under the library lock and then handed to every caller.
         */
        public static WWCollectionItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WWCollectionItem[0];
                }
            }
            return _emptyArray;
        }
        public byte[] data;
        public byte[] favMapList;
        public int isFaved;
        public long localId;
        public long serverId;
        public WWCollectionItem() {
            clear();
        }
        public WWCollectionItem clear() {
            // Every field is set to the value writeTo leaves out, so a cleared item serializes to
            // zero bytes.
            this.data = WireFormatNano.EMPTY_BYTES;
            this.favMapList = WireFormatNano.EMPTY_BYTES;
            this.isFaved = 0;
            this.localId = 0L;
            this.serverId = 0L;
            // Drops any size cached before the reset.
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Byte fields are compared by content, so any zero-length array counts as unset and is
            // omitted. On reading, an absent field leaves the empty default in place.
            if (!java.util.Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.data);
            if (!java.util.Arrays.equals(this.favMapList, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.favMapList);
            // isFaved 0 is not written, so 0 and "never set" read back the same.
            if (this.isFaved != 0) output.writeInt32(3, this.isFaved);
            // localId and serverId are int64 varints. An id of 300 costs 3 bytes with its tag, and
            // any negative id costs 11.
            if (this.localId != 0) output.writeInt64(4, this.localId);
            if (this.serverId != 0) output.writeInt64(5, this.serverId);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // This must match writeTo test for test. The enclosing list writes this total as the
            // item's length prefix.
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.data);
            if (!java.util.Arrays.equals(this.favMapList, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.favMapList);
            if (this.isFaved != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.isFaved);
            if (this.localId != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, this.localId);
            if (this.serverId != 0) size += CodedOutputByteBufferNano.computeInt64Size(5, this.serverId);
            return size;
        }
        @Override
        public WWCollectionItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags 10 and 18 are the length-delimited fields 1 and 2, and 24, 32 and 40 are
                // the varint fields 3, 4 and 5. Each occurrence overwrites the previous value.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.data = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.favMapList = input.readBytes();
                        break;
                    }
                    case 24: {
                        this.isFaved = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.localId = input.readInt64();
                        break;
                    }
                    case 40: {
                        this.serverId = input.readInt64();
                        break;
                    }
                    default:
                        // Unrecognised tags, including a known field number with a different wire
                        // type, are skipped and dropped. A false return marks an end-group tag and
                        // ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static WWCollectionItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Starts from a new item, so no earlier state leaks into the result. Malformed or
            // truncated bytes throw InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new WWCollectionItem(), data);
        }
        public static WWCollectionItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WWCollectionItem().mergeFrom(input);
        }
    }

    /**
     * Four repeated fields: two of sub-messages and two of strings. Each element is its own tagged
     * record, so three file names go out as three separate tag-18 records and are appended one by
     * one when read back.
     */
    public static final class WWCollectionExtraSearchData extends MessageNano {
        private static volatile WWCollectionExtraSearchData[] _emptyArray;
        public static WWCollectionExtraSearchData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WWCollectionExtraSearchData[0];
                }
            }
            return _emptyArray;
        }
        public WWCollectionConvBriefInfo[] convBriefInfos;
        public String[] fileName;
        public String[] fullSearchText;
        public WWCollectionUserBriefInfo[] userBriefInfos;
        public WWCollectionExtraSearchData() {
            clear();
        }
        public WWCollectionExtraSearchData clear() {
            // Lists start as shared zero-length arrays, so the write loops run zero times. The
            // extra null checks in writeTo also let a caller set a list to null.
            this.convBriefInfos = WWCollectionConvBriefInfo.emptyArray();
            this.fileName = WireFormatNano.EMPTY_STRING_ARRAY;
            this.fullSearchText = WireFormatNano.EMPTY_STRING_ARRAY;
            this.userBriefInfos = WWCollectionUserBriefInfo.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Null entries are skipped, so an array with a null slot writes fewer records than its
            // length and comes back shorter after a round trip.
            if (this.convBriefInfos != null) for (WWCollectionConvBriefInfo e : this.convBriefInfos) if (e != null) output.writeMessage(1, e);
            // Strings are written as UTF-8 with a length prefix. "ab" costs 4 bytes: 1 for tag 18,
            // 1 for the length and 2 for the text.
            if (this.fileName != null) for (String e : this.fileName) if (e != null) output.writeString(2, e);
            if (this.fullSearchText != null) for (String e : this.fullSearchText) if (e != null) output.writeString(3, e);
            if (this.userBriefInfos != null) for (WWCollectionUserBriefInfo e : this.userBriefInfos) if (e != null) output.writeMessage(4, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Sums exactly the records writeTo emits, skipping the same nulls.
            if (this.convBriefInfos != null) for (WWCollectionConvBriefInfo e : this.convBriefInfos) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            if (this.fileName != null) for (String e : this.fileName) if (e != null) size += CodedOutputByteBufferNano.computeStringSize(2, e);
            if (this.fullSearchText != null) for (String e : this.fullSearchText) if (e != null) size += CodedOutputByteBufferNano.computeStringSize(3, e);
            if (this.userBriefInfos != null) for (WWCollectionUserBriefInfo e : this.userBriefInfos) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(4, e);
            return size;
        }
        @Override
        public WWCollectionExtraSearchData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts the run of consecutive tag-10 records that starts with the one
                        // just read, then rewinds the input. So len is at least 1, and the counted
                        // records are read again below.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // Elements already present are kept and the run is appended, so merging
                        // two inputs concatenates their lists. For example, 2 existing infos plus
                        // a run of 3 records give an array of 5.
                        int i = this.convBriefInfos == null ? 0 : this.convBriefInfos.length;
                        WWCollectionConvBriefInfo[] a = new WWCollectionConvBriefInfo[i + len];
                        if (i != 0) System.arraycopy(this.convBriefInfos, 0, a, 0, i);
                        // Every element but the last is followed by readTag, which consumes the
                        // next, already counted tag of the run. In the example above this loop
                        // fills indices 2 and 3. Index 4 is read on the next line without
                        // consuming a tag, so the loop at the top reads whatever follows the run.
                        for (; i < a.length - 1; i++) { a[i] = new WWCollectionConvBriefInfo(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new WWCollectionConvBriefInfo(); input.readMessage(a[i]);
                        // The field switches to the new array only after the whole run is read. An
                        // exception part way through leaves the old array in place.
                        this.convBriefInfos = a;
                        break;
                    }
                    // Tag 18 is field 2. Strings use the same run-and-append scheme, with
                    // readString decoding each record as UTF-8.
                    case 18: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.fileName == null ? 0 : this.fileName.length;
                        String[] a = new String[i + len];
                        if (i != 0) System.arraycopy(this.fileName, 0, a, 0, i);
                        // A run ends at the first record with a different tag. A later run of tag
                        // 18 is appended after this one, so file names keep their wire order even
                        // when other fields come between them.
                        for (; i < a.length - 1; i++) { a[i] = input.readString(); input.readTag(); }
                        a[i] = input.readString();
                        this.fileName = a;
                        break;
                    }
                    // Tag 26 is field 3, fullSearchText, and is decoded the same way.
                    case 26: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.fullSearchText == null ? 0 : this.fullSearchText.length;
                        String[] a = new String[i + len];
                        if (i != 0) System.arraycopy(this.fullSearchText, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readString(); input.readTag(); }
                        a[i] = input.readString();
                        this.fullSearchText = a;
                        break;
                    }
                    // 34 is (4 << 3) | 2. Each userBriefInfos element is a length-delimited
                    // WWCollectionUserBriefInfo read into a new instance.
                    case 34: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = this.userBriefInfos == null ? 0 : this.userBriefInfos.length;
                        WWCollectionUserBriefInfo[] a = new WWCollectionUserBriefInfo[i + len];
                        if (i != 0) System.arraycopy(this.userBriefInfos, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new WWCollectionUserBriefInfo(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new WWCollectionUserBriefInfo(); input.readMessage(a[i]);
                        this.userBriefInfos = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static WWCollectionExtraSearchData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WWCollectionExtraSearchData(), data);
        }
        public static WWCollectionExtraSearchData parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WWCollectionExtraSearchData().mergeFrom(input);
        }
    }

    /**
     * A single repeated field of WWCollectionItem messages, numbered 1. Each item is written as
     * its own length-prefixed record.
     */
    public static final class WWCollectionItemList extends MessageNano {
        private static volatile WWCollectionItemList[] _emptyArray;
        public static WWCollectionItemList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WWCollectionItemList[0];
                }
            }
            return _emptyArray;
        }
        public WWCollectionItem[] collectionItemList;
        public WWCollectionItemList() {
            clear();
        }
        public WWCollectionItemList clear() {
            // The default comes from WWCollectionItem.emptyArray(), the same shared array for
            // every cleared list.
            this.collectionItemList = WWCollectionItem.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Items are written in array order, and null slots are skipped.
            if (this.collectionItemList != null) for (WWCollectionItem e : this.collectionItemList) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each item adds its tag, a length prefix and its own size. computeMessageSize
            // measures the item afresh and caches that figure, which writeTo later uses as the
            // prefix.
            if (this.collectionItemList != null) for (WWCollectionItem e : this.collectionItemList) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public WWCollectionItemList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // With an empty list and a run of one record, len is 1. The loop below then
                    // never runs, and only the final read fills index 0.
                    case 10: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.collectionItemList == null ? 0 : this.collectionItemList.length;
                        WWCollectionItem[] a = new WWCollectionItem[i + len];
                        if (i != 0) System.arraycopy(this.collectionItemList, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new WWCollectionItem(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new WWCollectionItem(); input.readMessage(a[i]);
                        this.collectionItemList = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static WWCollectionItemList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WWCollectionItemList(), data);
        }
        public static WWCollectionItemList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WWCollectionItemList().mergeFrom(input);
        }
    }

    /**
     * Five fields: four byte values, plus a repeated EmotionInfo list numbered 4. That list sits
     * between byte fields 3 and 5, so writeTo emits them interleaved in field-number order.
     */
    public static final class EmotionGroupInfo extends MessageNano {
        private static volatile EmotionGroupInfo[] _emptyArray;
        public static EmotionGroupInfo[] emptyArray() {
            // Supplies the default for EmotionGroupList.emotionGroupList through that class's
            // clear().
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new EmotionGroupInfo[0];
                }
            }
            return _emptyArray;
        }
        public byte[] groupId;
        public byte[] groupiconUrl;
        public byte[] h5Shareurl;
        public EmotionInfo[] infoList;
        public byte[] promotionname;
        public EmotionGroupInfo() {
            clear();
        }
        public EmotionGroupInfo clear() {
            this.groupId = WireFormatNano.EMPTY_BYTES;
            this.groupiconUrl = WireFormatNano.EMPTY_BYTES;
            this.h5Shareurl = WireFormatNano.EMPTY_BYTES;
            // The default list comes from EmotionInfo.emptyArray().
            this.infoList = EmotionInfo.emptyArray();
            this.promotionname = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.groupId, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.groupId);
            if (!java.util.Arrays.equals(this.groupiconUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.groupiconUrl);
            if (!java.util.Arrays.equals(this.h5Shareurl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.h5Shareurl);
            // Each EmotionInfo is a separate tag-34 record, and null slots are skipped.
            if (this.infoList != null) for (EmotionInfo e : this.infoList) if (e != null) output.writeMessage(4, e);
            if (!java.util.Arrays.equals(this.promotionname, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.promotionname);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.groupId, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.groupId);
            if (!java.util.Arrays.equals(this.groupiconUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.groupiconUrl);
            if (!java.util.Arrays.equals(this.h5Shareurl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.h5Shareurl);
            if (this.infoList != null) for (EmotionInfo e : this.infoList) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(4, e);
            if (!java.util.Arrays.equals(this.promotionname, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.promotionname);
            return size;
        }
        @Override
        public EmotionGroupInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.groupId = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.groupiconUrl = input.readBytes();
                        break;
                    }
                    case 26: {
                        this.h5Shareurl = input.readBytes();
                        break;
                    }
                    // 34 is (4 << 3) | 2. The run-and-append scheme adds EmotionInfo elements
                    // after any already held.
                    case 34: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = this.infoList == null ? 0 : this.infoList.length;
                        EmotionInfo[] a = new EmotionInfo[i + len];
                        if (i != 0) System.arraycopy(this.infoList, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new EmotionInfo(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new EmotionInfo(); input.readMessage(a[i]);
                        this.infoList = a;
                        break;
                    }
                    // Tag 42 is field 5 length-delimited, and a later occurrence overwrites it.
                    case 42: {
                        this.promotionname = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static EmotionGroupInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EmotionGroupInfo(), data);
        }
        public static EmotionGroupInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new EmotionGroupInfo().mergeFrom(input);
        }
    }

    /**
     * One repeated bytes field, numbered 1. Its elements are kept as separate arrays in wire
     * order.
     */
    public static final class WWCollectionContent extends MessageNano {
        private static volatile WWCollectionContent[] _emptyArray;
        public static WWCollectionContent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WWCollectionContent[0];
                }
            }
            return _emptyArray;
        }
        public byte[][] contentList;
        public WWCollectionContent() {
            clear();
        }
        public WWCollectionContent clear() {
            // The default is the library's shared empty array of arrays, so writeTo's loop runs
            // zero times.
            this.contentList = WireFormatNano.EMPTY_BYTES_ARRAY;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A zero-length element is still written here, as tag 10 plus length 0 (2 bytes), and
            // reads back as an empty array. So empty entries survive a round trip, unlike the
            // singular byte fields elsewhere; only null entries are dropped.
            if (this.contentList != null) for (byte[] e : this.contentList) if (e != null) output.writeBytes(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.contentList != null) for (byte[] e : this.contentList) if (e != null) size += CodedOutputByteBufferNano.computeBytesSize(1, e);
            return size;
        }
        @Override
        public WWCollectionContent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.contentList == null ? 0 : this.contentList.length;
                        // Allocates only the outer array. Each slot then takes the array returned
                        // by readBytes.
                        byte[][] a = new byte[i + len][];
                        if (i != 0) System.arraycopy(this.contentList, 0, a, 0, i);
                        // Uses the same run handling as the message lists: one readTag per element
                        // except the last.
                        for (; i < a.length - 1; i++) { a[i] = input.readBytes(); input.readTag(); }
                        a[i] = input.readBytes();
                        this.contentList = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static WWCollectionContent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WWCollectionContent(), data);
        }
        public static WWCollectionContent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WWCollectionContent().mergeFrom(input);
        }
    }

    /**
     * A single repeated field of WWFavMap messages, numbered 1.
     */
    public static final class WWFavMapList extends MessageNano {
        private static volatile WWFavMapList[] _emptyArray;
        public static WWFavMapList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WWFavMapList[0];
                }
            }
            return _emptyArray;
        }
        public WWFavMap[] favMap;
        public WWFavMapList() {
            clear();
        }
        public WWFavMapList clear() {
            this.favMap = WWFavMap.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // WWFavMap entries go out in array order, and null slots are skipped.
            if (this.favMap != null) for (WWFavMap e : this.favMap) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.favMap != null) for (WWFavMap e : this.favMap) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public WWFavMapList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.favMap == null ? 0 : this.favMap.length;
                        WWFavMap[] a = new WWFavMap[i + len];
                        if (i != 0) System.arraycopy(this.favMap, 0, a, 0, i);
                        // Each element of the run gets a new WWFavMap, appended after the entries
                        // already held.
                        for (; i < a.length - 1; i++) { a[i] = new WWFavMap(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new WWFavMap(); input.readMessage(a[i]);
                        this.favMap = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static WWFavMapList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WWFavMapList(), data);
        }
        public static WWFavMapList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WWFavMapList().mergeFrom(input);
        }
    }

    /**
     * Fifteen fields, numbered 1 to 15, mixing bytes, int32 and strings. Every string field must
     * be non-null when writing or sizing, because each skip test calls equals on the field itself.
     * clear() sets them all to "".
     */
    public static final class WWFavMap extends MessageNano {
        private static volatile WWFavMap[] _emptyArray;
        /**
         * Supplies the default for WWFavMapList.favMap through that class's clear().
         */
        public static WWFavMap[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WWFavMap[0];
                }
            }
            return _emptyArray;
        }
        public byte[] aeskey;
        public int collectionPicType;
        public String coverPicUrl;
        public String emotionpicmd5;
        public int msgContentType;
        public String newMailId;
        public String newPicMailIdFULLSIZEIMAGE;
        public String newPicMailIdIMAGE;
        public String newPicMailIdTHUMBIMAGE;
        public String newPicUrl;
        public String orgMailId;
        public String orgPicUrl;
        public int saveRet;
        public int thirdEncrypy;
        public String wxauthkey;
        public WWFavMap() {
            clear();
        }
        public WWFavMap clear() {
            // aeskey starts as the shared empty byte array and the int fields as 0, which are the
            // values writeTo omits.
            this.aeskey = WireFormatNano.EMPTY_BYTES;
            this.collectionPicType = 0;
            this.coverPicUrl = "";
            this.emotionpicmd5 = "";
            this.msgContentType = 0;
            this.newMailId = "";
            this.newPicMailIdFULLSIZEIMAGE = "";
            this.newPicMailIdIMAGE = "";
            this.newPicMailIdTHUMBIMAGE = "";
            this.newPicUrl = "";
            this.orgMailId = "";
            this.orgPicUrl = "";
            this.saveRet = 0;
            this.thirdEncrypy = 0;
            this.wxauthkey = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.aeskey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.aeskey);
            if (this.collectionPicType != 0) output.writeInt32(2, this.collectionPicType);
            // A string is omitted only when it equals "". On reading, an absent string stays "".
            if (!this.coverPicUrl.equals("")) output.writeString(3, this.coverPicUrl);
            if (!this.emotionpicmd5.equals("")) output.writeString(4, this.emotionpicmd5);
            if (this.msgContentType != 0) output.writeInt32(5, this.msgContentType);
            if (!this.newMailId.equals("")) output.writeString(6, this.newMailId);
            if (!this.newPicMailIdFULLSIZEIMAGE.equals("")) output.writeString(7, this.newPicMailIdFULLSIZEIMAGE);
            if (!this.newPicMailIdIMAGE.equals("")) output.writeString(8, this.newPicMailIdIMAGE);
            if (!this.newPicMailIdTHUMBIMAGE.equals("")) output.writeString(9, this.newPicMailIdTHUMBIMAGE);
            if (!this.newPicUrl.equals("")) output.writeString(10, this.newPicUrl);
            if (!this.orgMailId.equals("")) output.writeString(11, this.orgMailId);
            if (!this.orgPicUrl.equals("")) output.writeString(12, this.orgPicUrl);
            if (this.saveRet != 0) output.writeInt32(13, this.saveRet);
            if (this.thirdEncrypy != 0) output.writeInt32(14, this.thirdEncrypy);
            // Field 15's tag is (15 << 3) | 2 = 122, which still fits in one byte. A field
            // numbered 16 or above would need a 2-byte tag.
            if (!this.wxauthkey.equals("")) output.writeString(15, this.wxauthkey);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // This must follow writeTo test for test, since the enclosing list writes this total
            // as the entry's length prefix.
            if (!java.util.Arrays.equals(this.aeskey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.aeskey);
            if (this.collectionPicType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.collectionPicType);
            if (!this.coverPicUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, this.coverPicUrl);
            if (!this.emotionpicmd5.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, this.emotionpicmd5);
            if (this.msgContentType != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.msgContentType);
            if (!this.newMailId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, this.newMailId);
            if (!this.newPicMailIdFULLSIZEIMAGE.equals("")) size += CodedOutputByteBufferNano.computeStringSize(7, this.newPicMailIdFULLSIZEIMAGE);
            if (!this.newPicMailIdIMAGE.equals("")) size += CodedOutputByteBufferNano.computeStringSize(8, this.newPicMailIdIMAGE);
            if (!this.newPicMailIdTHUMBIMAGE.equals("")) size += CodedOutputByteBufferNano.computeStringSize(9, this.newPicMailIdTHUMBIMAGE);
            if (!this.newPicUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(10, this.newPicUrl);
            if (!this.orgMailId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(11, this.orgMailId);
            if (!this.orgPicUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(12, this.orgPicUrl);
            if (this.saveRet != 0) size += CodedOutputByteBufferNano.computeInt32Size(13, this.saveRet);
            if (this.thirdEncrypy != 0) size += CodedOutputByteBufferNano.computeInt32Size(14, this.thirdEncrypy);
            if (!this.wxauthkey.equals("")) size += CodedOutputByteBufferNano.computeStringSize(15, this.wxauthkey);
            return size;
        }
        @Override
        public WWFavMap mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // The length-delimited tags are 10, 26, 34, 50, 58, 66, 74, 82, 90, 98 and 122, and
            // the varint tags are 16, 40, 104 and 112. Each read overwrites its field.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.aeskey = input.readBytes();
                        break;
                    }
                    case 16: {
                        this.collectionPicType = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.coverPicUrl = input.readString();
                        break;
                    }
                    case 34: {
                        this.emotionpicmd5 = input.readString();
                        break;
                    }
                    case 40: {
                        this.msgContentType = input.readInt32();
                        break;
                    }
                    case 50: {
                        this.newMailId = input.readString();
                        break;
                    }
                    case 58: {
                        this.newPicMailIdFULLSIZEIMAGE = input.readString();
                        break;
                    }
                    case 66: {
                        this.newPicMailIdIMAGE = input.readString();
                        break;
                    }
                    case 74: {
                        this.newPicMailIdTHUMBIMAGE = input.readString();
                        break;
                    }
                    case 82: {
                        this.newPicUrl = input.readString();
                        break;
                    }
                    case 90: {
                        this.orgMailId = input.readString();
                        break;
                    }
                    case 98: {
                        this.orgPicUrl = input.readString();
                        break;
                    }
                    case 104: {
                        // Tag 104 is field 13 as a varint; tag 112 below is field 14.
                        this.saveRet = input.readInt32();
                        break;
                    }
                    case 112: {
                        this.thirdEncrypy = input.readInt32();
                        break;
                    }
                    case 122: {
                        this.wxauthkey = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static WWFavMap parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WWFavMap(), data);
        }
        public static WWFavMap parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WWFavMap().mergeFrom(input);
        }
    }

    /**
     * Thirteen fields, numbered 1 to 13. Two of them, extraSearchData and senderInfo, are nested
     * messages that stay null until set or read.
     */
    public static final class WWCollectionData extends MessageNano {
        private static volatile WWCollectionData[] _emptyArray;
        public static WWCollectionData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WWCollectionData[0];
                }
            }
            return _emptyArray;
        }
        public byte[] content;
        public int contentType;
        public long conversationFwId;
        public long conversationId;
        public int conversationType;
        public int dataVersion;
        public WWCollectionExtraSearchData extraSearchData;
        public int filterType;
        public int fromType;
        public long origMsgIds;
        public long senderId;
        /**
         * The field shares its name with the nested senderInfo class. In new senderInfo() the name
         * resolves to the class, and this.senderInfo refers to the field.
         */
        public senderInfo senderInfo;
        public long time;
        public WWCollectionData() {
            clear();
        }
        public WWCollectionData clear() {
            this.content = WireFormatNano.EMPTY_BYTES;
            this.contentType = 0;
            this.conversationFwId = 0L;
            this.conversationId = 0L;
            this.conversationType = 0;
            this.dataVersion = 0;
            // Null nested messages are left out by writeTo rather than written as empty
            // sub-messages.
            this.extraSearchData = null;
            this.filterType = 0;
            this.fromType = 0;
            this.origMsgIds = 0L;
            this.senderId = 0L;
            this.senderInfo = null;
            this.time = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.content);
            if (this.contentType != 0) output.writeInt32(2, this.contentType);
            if (this.conversationFwId != 0) output.writeInt64(3, this.conversationFwId);
            if (this.conversationId != 0) output.writeInt64(4, this.conversationId);
            if (this.conversationType != 0) output.writeInt32(5, this.conversationType);
            if (this.dataVersion != 0) output.writeInt32(6, this.dataVersion);
            // The length prefix comes from extraSearchData's cached size, which
            // computeSerializedSize sets through computeMessageSize. Changing the child between
            // the two calls would make the prefix and the bytes disagree.
            if (this.extraSearchData != null) output.writeMessage(7, this.extraSearchData);
            if (this.filterType != 0) output.writeInt32(8, this.filterType);
            if (this.fromType != 0) output.writeInt32(9, this.fromType);
            if (this.origMsgIds != 0) output.writeInt64(10, this.origMsgIds);
            if (this.senderId != 0) output.writeInt64(11, this.senderId);
            if (this.senderInfo != null) output.writeMessage(12, this.senderInfo);
            // time goes out as an int64 varint carrying 7 bits per byte. A value up to 2^35 - 1
            // costs 5 bytes plus the tag.
            if (this.time != 0) output.writeInt64(13, this.time);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.content);
            if (this.contentType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.contentType);
            if (this.conversationFwId != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.conversationFwId);
            if (this.conversationId != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, this.conversationId);
            if (this.conversationType != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.conversationType);
            if (this.dataVersion != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.dataVersion);
            if (this.extraSearchData != null) size += CodedOutputByteBufferNano.computeMessageSize(7, this.extraSearchData);
            if (this.filterType != 0) size += CodedOutputByteBufferNano.computeInt32Size(8, this.filterType);
            if (this.fromType != 0) size += CodedOutputByteBufferNano.computeInt32Size(9, this.fromType);
            if (this.origMsgIds != 0) size += CodedOutputByteBufferNano.computeInt64Size(10, this.origMsgIds);
            if (this.senderId != 0) size += CodedOutputByteBufferNano.computeInt64Size(11, this.senderId);
            if (this.senderInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(12, this.senderInfo);
            if (this.time != 0) size += CodedOutputByteBufferNano.computeInt64Size(13, this.time);
            return size;
        }
        @Override
        public WWCollectionData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.content = input.readBytes();
                        break;
                    }
                    case 16: {
                        this.contentType = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.conversationFwId = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.conversationId = input.readInt64();
                        break;
                    }
                    case 40: {
                        this.conversationType = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.dataVersion = input.readInt32();
                        break;
                    }
                    // 58 is (7 << 3) | 2. An existing extraSearchData is merged into rather than
                    // replaced, so its lists grow by the new records. CalendarAccountInfo does the
                    // opposite with its nested field.
                    case 58: {
                        if (this.extraSearchData == null) this.extraSearchData = new WWCollectionExtraSearchData();
                        input.readMessage(this.extraSearchData);
                        break;
                    }
                    case 64: {
                        this.filterType = input.readInt32();
                        break;
                    }
                    case 72: {
                        this.fromType = input.readInt32();
                        break;
                    }
                    case 80: {
                        this.origMsgIds = input.readInt64();
                        break;
                    }
                    case 88: {
                        this.senderId = input.readInt64();
                        break;
                    }
                    // 98 is (12 << 3) | 2. senderInfo has no fields, so this read consumes the
                    // sub-message's bytes and discards them. That leaves an empty instance, which
                    // writes back as tag 98 with length 0.
                    case 98: {
                        if (this.senderInfo == null) this.senderInfo = new senderInfo();
                        input.readMessage(this.senderInfo);
                        break;
                    }
                    // 104 is (13 << 3) | 0, the varint field 13.
                    case 104: {
                        this.time = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static WWCollectionData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WWCollectionData(), data);
        }
        public static WWCollectionData parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WWCollectionData().mergeFrom(input);
        }
    }

    /**
     * An id and a name. Instances are the elements of WWCollectionExtraSearchData.convBriefInfos.
     */
    public static final class WWCollectionConvBriefInfo extends MessageNano {
        private static volatile WWCollectionConvBriefInfo[] _emptyArray;
        /**
         * Supplies the default for WWCollectionExtraSearchData.convBriefInfos through that class's
         * clear().
         */
        public static WWCollectionConvBriefInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WWCollectionConvBriefInfo[0];
                }
            }
            return _emptyArray;
        }
        public long convId;
        public String convName;
        public WWCollectionConvBriefInfo() {
            clear();
        }
        public WWCollectionConvBriefInfo clear() {
            this.convId = 0L;
            this.convName = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A convId of 0 is omitted, so a zero id and an absent id read back the same.
            if (this.convId != 0) output.writeInt64(1, this.convId);
            // convName must be non-null here because equals is called on it.
            if (!this.convName.equals("")) output.writeString(2, this.convName);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.convId != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.convId);
            if (!this.convName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.convName);
            return size;
        }
        @Override
        public WWCollectionConvBriefInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is (1 << 3) | 0, field 1 as a varint; tag 18 below is field 2
                    // length-delimited.
                    case 8: {
                        this.convId = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.convName = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static WWCollectionConvBriefInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WWCollectionConvBriefInfo(), data);
        }
        public static WWCollectionConvBriefInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WWCollectionConvBriefInfo().mergeFrom(input);
        }
    }

    /**
     * Two strings and an id, used as the elements of WWCollectionExtraSearchData.userBriefInfos.
     * userId is field 2, between the two strings.
     */
    public static final class WWCollectionUserBriefInfo extends MessageNano {
        private static volatile WWCollectionUserBriefInfo[] _emptyArray;
        /**
         * Supplies the default for WWCollectionExtraSearchData.userBriefInfos through that class's
         * clear().
         */
        public static WWCollectionUserBriefInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WWCollectionUserBriefInfo[0];
                }
            }
            return _emptyArray;
        }
        public String userEngName;
        public long userId;
        public String userName;
        public WWCollectionUserBriefInfo() {
            clear();
        }
        public WWCollectionUserBriefInfo clear() {
            this.userEngName = "";
            this.userId = 0L;
            this.userName = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Both string fields must be non-null when writing or sizing, since each skip test
            // calls equals on them.
            if (!this.userEngName.equals("")) output.writeString(1, this.userEngName);
            if (this.userId != 0) output.writeInt64(2, this.userId);
            if (!this.userName.equals("")) output.writeString(3, this.userName);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.userEngName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.userEngName);
            if (this.userId != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.userId);
            if (!this.userName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, this.userName);
            return size;
        }
        @Override
        public WWCollectionUserBriefInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.userEngName = input.readString();
                        break;
                    }
                    // Tag 16 is (2 << 3) | 0, the varint userId.
                    case 16: {
                        this.userId = input.readInt64();
                        break;
                    }
                    case 26: {
                        this.userName = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static WWCollectionUserBriefInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WWCollectionUserBriefInfo(), data);
        }
        public static WWCollectionUserBriefInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WWCollectionUserBriefInfo().mergeFrom(input);
        }
    }

    /**
     * Two fields: raw favMapList bytes as field 1, and an int64 named size as field 2.
     */
    public static final class WWCollectionItemExtraParam extends MessageNano {
        private static volatile WWCollectionItemExtraParam[] _emptyArray;
        public static WWCollectionItemExtraParam[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WWCollectionItemExtraParam[0];
                }
            }
            return _emptyArray;
        }
        public byte[] favMapList;
        public long size;
        public WWCollectionItemExtraParam() {
            clear();
        }
        public WWCollectionItemExtraParam clear() {
            this.favMapList = WireFormatNano.EMPTY_BYTES;
            this.size = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.favMapList, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.favMapList);
            // A negative size is sign-extended and costs 10 bytes after the tag.
            if (this.size != 0) output.writeInt64(2, this.size);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // The local variable size shadows the field of the same name, so the field is reached
            // only as this.size. Dropping the this. prefix in the next lines would test and add
            // the running total instead.
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.favMapList, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.favMapList);
            if (this.size != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.size);
            return size;
        }
        @Override
        public WWCollectionItemExtraParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.favMapList = input.readBytes();
                        break;
                    }
                    case 16: {
                        // Tag 16 is field 2 as an int64 varint, and a later occurrence overwrites
                        // the earlier one.
                        this.size = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static WWCollectionItemExtraParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WWCollectionItemExtraParam(), data);
        }
        public static WWCollectionItemExtraParam parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WWCollectionItemExtraParam().mergeFrom(input);
        }
    }

    /**
     * The top of a three-level chain: EmotionGroupList holds EmotionGroupInfo records, and each of
     * those holds EmotionInfo records.
     */
    public static final class EmotionGroupList extends MessageNano {
        private static volatile EmotionGroupList[] _emptyArray;
        public static EmotionGroupList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new EmotionGroupList[0];
                }
            }
            return _emptyArray;
        }
        public EmotionGroupInfo[] emotionGroupList;
        public EmotionGroupList() {
            clear();
        }
        public EmotionGroupList clear() {
            this.emotionGroupList = EmotionGroupInfo.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.emotionGroupList != null) for (EmotionGroupInfo e : this.emotionGroupList) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // computeMessageSize descends into each group and its infos, caching a size at every
            // level. writeTo later writes those cached sizes as prefixes, so nothing in the tree
            // may change between the two passes.
            if (this.emotionGroupList != null) for (EmotionGroupInfo e : this.emotionGroupList) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public EmotionGroupList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.emotionGroupList == null ? 0 : this.emotionGroupList.length;
                        EmotionGroupInfo[] a = new EmotionGroupInfo[i + len];
                        if (i != 0) System.arraycopy(this.emotionGroupList, 0, a, 0, i);
                        // Groups from this run are appended after any already held, so the list
                        // grows across merges.
                        for (; i < a.length - 1; i++) { a[i] = new EmotionGroupInfo(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new EmotionGroupInfo(); input.readMessage(a[i]);
                        this.emotionGroupList = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static EmotionGroupList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EmotionGroupList(), data);
        }
        public static EmotionGroupList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new EmotionGroupList().mergeFrom(input);
        }
    }

    /**
     * Six fields: four byte values and two int32 dimensions. height is field 4 and width is field
     * 6, with md5 at 5 between them.
     */
    public static final class EmotionInfo extends MessageNano {
        private static volatile EmotionInfo[] _emptyArray;
        /**
         * Supplies the default for EmotionGroupInfo.infoList through that class's clear().
         */
        public static EmotionInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new EmotionInfo[0];
                }
            }
            return _emptyArray;
        }
        public byte[] coverUrl;
        public byte[] description;
        public byte[] emoUrl;
        public int height;
        public byte[] md5;
        public int width;
        public EmotionInfo() {
            clear();
        }
        public EmotionInfo clear() {
            this.coverUrl = WireFormatNano.EMPTY_BYTES;
            this.description = WireFormatNano.EMPTY_BYTES;
            this.emoUrl = WireFormatNano.EMPTY_BYTES;
            this.height = 0;
            this.md5 = WireFormatNano.EMPTY_BYTES;
            this.width = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.coverUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.coverUrl);
            if (!java.util.Arrays.equals(this.description, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.description);
            if (!java.util.Arrays.equals(this.emoUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.emoUrl);
            // A zero height or width is not written, so it reads back as 0 either way.
            if (this.height != 0) output.writeInt32(4, this.height);
            if (!java.util.Arrays.equals(this.md5, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.md5);
            if (this.width != 0) output.writeInt32(6, this.width);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.coverUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.coverUrl);
            if (!java.util.Arrays.equals(this.description, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.description);
            if (!java.util.Arrays.equals(this.emoUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.emoUrl);
            if (this.height != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.height);
            if (!java.util.Arrays.equals(this.md5, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.md5);
            if (this.width != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.width);
            return size;
        }
        @Override
        public EmotionInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.coverUrl = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.description = input.readBytes();
                        break;
                    }
                    case 26: {
                        this.emoUrl = input.readBytes();
                        break;
                    }
                    // Tag 32 is field 4 (height) as a varint; tag 48 below is field 6 (width).
                    case 32: {
                        this.height = input.readInt32();
                        break;
                    }
                    case 42: {
                        this.md5 = input.readBytes();
                        break;
                    }
                    case 48: {
                        this.width = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static EmotionInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EmotionInfo(), data);
        }
        public static EmotionInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new EmotionInfo().mergeFrom(input);
        }
    }

    /**
     * A message with no fields of its own.
     */
    public static final class senderInfo extends MessageNano {
        private static volatile senderInfo[] _emptyArray;
        public static senderInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new senderInfo[0];
                }
            }
            return _emptyArray;
        }
        public senderInfo() {
            clear();
        }
        public senderInfo clear() {
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes nothing, so every senderInfo serializes to zero bytes.
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The size is whatever super returns. Inside WWCollectionData a senderInfo therefore
            // costs 2 bytes: tag 98 and length 0.
            return size;
        }
        @Override
        public senderInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        // With no known fields, every non-zero tag lands here and is skipped, so
                        // any content read from the wire is discarded.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static senderInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new senderInfo(), data);
        }
        public static senderInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new senderInfo().mergeFrom(input);
        }
    }
}
