// Plain nano messages of the program's own schema: the fields the code reads and writes.
package com.tencent.wework.foundation.model.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Groups the mini-program share messages as nested classes: two request/response pairs for share
 * keys plus a small info message. Each class has its own defaults, encoder, size pass and decoder.
 */
public interface WwWeapp {

    /**
     * Request of eight fields: strings and int64 varints, plus items, a repeated message field
     * under number 6. mergeFrom appends to items instead of replacing it.
     */
    public static final class WxaGetShareKeyReq extends MessageNano {
        private static volatile WxaGetShareKeyReq[] _emptyArray;
        public static WxaGetShareKeyReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WxaGetShareKeyReq[0];
                }
            }
            return _emptyArray;
        }
        public String appid;
        public long bindCorpid;
        public long corpappid;
        public String curAppid;
        public String curUrl;
        /**
         * Repeated field 6. It starts as Item's shared empty array, and mergeFrom swaps in a
         * longer copy rather than writing into the existing array, so the shared array stays
         * empty.
         */
        public Item[] items;
        public String state;
        public String url;
        public WxaGetShareKeyReq() {
            clear();
        }
        public WxaGetShareKeyReq clear() {
            this.appid = "";
            this.bindCorpid = 0L;
            this.corpappid = 0L;
            this.curAppid = "";
            this.curUrl = "";
            // Reuses Item's cached zero-length array instead of allocating a new one on every
            // clear().
            this.items = Item.emptyArray();
            this.state = "";
            this.url = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.appid.equals("")) output.writeString(1, this.appid);
            // bindCorpid and corpappid are signed 64-bit varints: up to ten bytes, and ten
            // whenever negative.
            if (this.bindCorpid != 0) output.writeInt64(2, this.bindCorpid);
            if (this.corpappid != 0) output.writeInt64(3, this.corpappid);
            if (!this.curAppid.equals("")) output.writeString(4, this.curAppid);
            if (!this.curUrl.equals("")) output.writeString(5, this.curUrl);
            // Each non-null item is written as its own field-6 entry: tag 50, the item's size as a
            // varint, then its bytes. Null entries are skipped, so {a, null, b} writes two entries
            // and parses back as an array of length 2. The length prefix comes from the item's
            // cached size, which the size pass fills in before writing, as toByteArray does.
            if (this.items != null) for (Item e : this.items) if (e != null) output.writeMessage(6, e);
            if (!this.state.equals("")) output.writeString(7, this.state);
            if (!this.url.equals("")) output.writeString(8, this.url);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.appid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.appid);
            if (this.bindCorpid != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.bindCorpid);
            if (this.corpappid != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.corpappid);
            if (!this.curAppid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, this.curAppid);
            if (!this.curUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, this.curUrl);
            // Skips nulls exactly as writeTo does. An empty array adds 0, and each item adds its
            // own size plus one tag byte and a length varint.
            if (this.items != null) for (Item e : this.items) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(6, e);
            if (!this.state.equals("")) size += CodedOutputByteBufferNano.computeStringSize(7, this.state);
            if (!this.url.equals("")) size += CodedOutputByteBufferNano.computeStringSize(8, this.url);
            return size;
        }
        @Override
        public WxaGetShareKeyReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.appid = input.readString();
                        break;
                    }
                    case 16: {
                        this.bindCorpid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.corpappid = input.readInt64();
                        break;
                    }
                    case 34: {
                        this.curAppid = input.readString();
                        break;
                    }
                    case 42: {
                        this.curUrl = input.readString();
                        break;
                    }
                    case 50: {
                        // getRepeatedFieldArrayLength looks ahead, counts how many consecutive
                        // field-6 entries start here (this one included), then returns the stream
                        // to where it was. This lets the array be sized once for the whole run.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        // Items already held are kept, because merging appends. Parsing into an
                        // instance that was not cleared adds to what is already there.
                        int i = this.items == null ? 0 : this.items.length;
                        // Example: 2 items already held and a run of 3 on the wire gives an array
                        // of 5. Slots 0 and 1 are copied, slots 2 to 4 are filled below.
                        Item[] a = new Item[i + len];
                        if (i != 0) System.arraycopy(this.items, 0, a, 0, i);
                        // Every item but the last is followed by reading the next tag, which the
                        // look-ahead count guarantees is another 50. The last item leaves its
                        // following tag for the outer loop's readTag.
                        for (; i < a.length - 1; i++) { a[i] = new Item(); input.readMessage(a[i]); input.readTag(); }
                        // The run is at least this one entry, so the final slot always gets a
                        // freshly parsed item.
                        a[i] = new Item(); input.readMessage(a[i]);
                        // The array is replaced only after the whole run is read.
                        this.items = a;
                        break;
                    }
                    case 58: {
                        this.state = input.readString();
                        break;
                    }
                    case 66: {
                        this.url = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static WxaGetShareKeyReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Malformed input, including an item whose length prefix runs past the buffer,
            // surfaces as InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new WxaGetShareKeyReq(), data);
        }
        public static WxaGetShareKeyReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WxaGetShareKeyReq().mergeFrom(input);
        }

        /**
         * Fourteen fields: byte arrays (wire type 2, written raw with no UTF-8 handling), the
         * repeated string domains, a string, and int32/int64 varints. Field numbers come from
         * writeTo, not from the order of declaration: convType is 13 and remoteId 14.
         */
        public static final class Item extends MessageNano {
            private static volatile Item[] _emptyArray;
            /**
             * Cache separate from the outer request's, guarded the same double-checked way on the
             * shared lock.
             */
            public static Item[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new Item[0];
                    }
                }
                return _emptyArray;
            }
            public byte[] appJumpUrl;
            public int convType;
            public long remoteId;
            public String[] domains;
            public int endPos;
            public String jsapi;
            public byte[] jumpUrl;
            public int linkType;
            public byte[] picUrl;
            public int startPos;
            public byte[] title;
            public long userid;
            public long vid;
            public byte[] wedriveCtrlMsg;
            public Item() {
                clear();
            }
            public Item clear() {
                // EMPTY_BYTES and EMPTY_STRING_ARRAY are shared library constants. writeTo
                // compares byte fields against them by content, so any zero-length array counts as
                // the default.
                this.appJumpUrl = WireFormatNano.EMPTY_BYTES;
                this.convType = 0;
                this.remoteId = 0L;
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
                // Arrays.equals compares content, so a freshly allocated zero-length appJumpUrl is
                // skipped just like the shared default, and a null one is not equal to it.
                if (!java.util.Arrays.equals(this.appJumpUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.appJumpUrl);
                // Each non-null domain is a separate field-2 entry with tag 18. Strings are never
                // packed, so three domains cost three tags.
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
                // Fields 13 and 14 come last to keep the field-number order, even though their
                // members are declared near the top of the class.
                if (this.convType != 0) output.writeInt32(13, this.convType);
                if (this.remoteId != 0) output.writeInt64(14, this.remoteId);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!java.util.Arrays.equals(this.appJumpUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.appJumpUrl);
                // Must skip nulls and empties exactly as writeTo does, or this item's length
                // prefix inside WxaGetShareKeyReq would not match its bytes.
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
                if (this.convType != 0) size += CodedOutputByteBufferNano.computeInt32Size(13, this.convType);
                if (this.remoteId != 0) size += CodedOutputByteBufferNano.computeInt64Size(14, this.remoteId);
                return size;
            }
            @Override
            public Item mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            this.appJumpUrl = input.readBytes();
                            break;
                        }
                        case 18: {
                            // Same look-ahead as for the request's items: counts consecutive
                            // tag-18 entries so the domain array is sized once per run.
                            int len = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                            int i = this.domains == null ? 0 : this.domains.length;
                            String[] a = new String[i + len];
                            if (i != 0) System.arraycopy(this.domains, 0, a, 0, i);
                            // Example: with no domains held and three consecutive entries, the
                            // array has 3 slots. Slots 0 and 1 are read and each is followed by
                            // consuming the next tag; slot 2 is read below.
                            for (; i < a.length - 1; i++) { a[i] = input.readString(); input.readTag(); }
                            a[i] = input.readString();
                            this.domains = a;
                            break;
                        }
                        case 24: {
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
                        // Tag 80 is field 10 as a varint. readInt64 yields a signed long, so a
                        // value above Long.MAX_VALUE on the sender's side comes back negative.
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
                        // Tag 104 is field 13 (13 << 3); tag 112 below is field 14.
                        case 104: {
                            this.convType = input.readInt32();
                            break;
                        }
                        case 112: {
                            this.remoteId = input.readInt64();
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static Item parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                // Parses one item on its own from a byte array, outside any request.
                return MessageNano.mergeFrom(new Item(), data);
            }
            public static Item parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Item().mergeFrom(input);
            }
        }
    }

    /**
     * Response holding one repeated message field, ShareItem entries under field 1 (tag 10).
     */
    public static final class WxaGetShareKeyResp extends MessageNano {
        private static volatile WxaGetShareKeyResp[] _emptyArray;
        public static WxaGetShareKeyResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WxaGetShareKeyResp[0];
                }
            }
            return _emptyArray;
        }
        public ShareItem[] shareItems;
        public WxaGetShareKeyResp() {
            clear();
        }
        public WxaGetShareKeyResp clear() {
            // ShareItem's shared empty array is the default, so an empty response allocates
            // nothing.
            this.shareItems = ShareItem.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An empty or null array writes nothing, so an empty response is zero bytes long.
            if (this.shareItems != null) for (ShareItem e : this.shareItems) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.shareItems != null) for (ShareItem e : this.shareItems) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public WxaGetShareKeyResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts the run of consecutive tag-10 entries, then appends them after
                        // any ShareItems already held, as in the request's item parsing.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.shareItems == null ? 0 : this.shareItems.length;
                        ShareItem[] a = new ShareItem[i + len];
                        if (i != 0) System.arraycopy(this.shareItems, 0, a, 0, i);
                        // All items but the last consume the following tag, known from the
                        // look-ahead to be 10 again.
                        for (; i < a.length - 1; i++) { a[i] = new ShareItem(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new ShareItem(); input.readMessage(a[i]);
                        this.shareItems = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static WxaGetShareKeyResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WxaGetShareKeyResp(), data);
        }
        public static WxaGetShareKeyResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WxaGetShareKeyResp().mergeFrom(input);
        }
        /** The share key issued for one target conversation (by its remote id). */
        public static final class ShareItem extends MessageNano {
            /**
             * ShareItem's own empty-array cache, independent of the outer classes' caches.
             */
            private static volatile ShareItem[] _emptyArray;
            public static ShareItem[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new ShareItem[0];
                    }
                }
                return _emptyArray;
            }
            /**
             * Field 1, a signed 64-bit varint. Zero is not written.
             */
            public long remoteId;
            public String shareKey;
            public ShareItem() {
                clear();
            }
            public ShareItem clear() {
                this.remoteId = 0L;
                this.shareKey = "";
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.remoteId != 0) output.writeInt64(1, this.remoteId);
                // An empty shareKey is skipped; a non-empty one is written as tag 18, a UTF-8 byte
                // length, then the bytes.
                if (!this.shareKey.equals("")) output.writeString(2, this.shareKey);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.remoteId != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.remoteId);
                if (!this.shareKey.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.shareKey);
                return size;
            }
            @Override
            public ShareItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Tag 8 is field 1 varint; tag 18 below is field 2, length-delimited.
                        case 8: {
                            this.remoteId = input.readInt64();
                            break;
                        }
                        case 18: {
                            this.shareKey = input.readString();
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static ShareItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ShareItem(), data);
            }
        }
    }

    /**
     * Two bools and two strings. Bools are written only when true, so an all-false, all-empty
     * message serializes to zero bytes.
     */
    public static final class WxaThirdInfo extends MessageNano {
        private static volatile WxaThirdInfo[] _emptyArray;
        public static WxaThirdInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WxaThirdInfo[0];
                }
            }
            return _emptyArray;
        }
        public boolean canInstalled;
        public boolean isThird;
        public String serviceTelephone;
        public String thirdappId;
        public WxaThirdInfo() {
            clear();
        }
        public WxaThirdInfo clear() {
            this.canInstalled = false;
            this.isThird = false;
            this.serviceTelephone = "";
            this.thirdappId = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A true bool is written as its tag and the single byte 1; false is the default and
            // costs nothing.
            if (this.canInstalled) output.writeBool(1, this.canInstalled);
            if (this.isThird) output.writeBool(2, this.isThird);
            if (!this.serviceTelephone.equals("")) output.writeString(3, this.serviceTelephone);
            if (!this.thirdappId.equals("")) output.writeString(4, this.thirdappId);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // computeBoolSize(1, true) is 2: one tag byte plus one value byte.
            if (this.canInstalled) size += CodedOutputByteBufferNano.computeBoolSize(1, this.canInstalled);
            if (this.isThird) size += CodedOutputByteBufferNano.computeBoolSize(2, this.isThird);
            if (!this.serviceTelephone.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, this.serviceTelephone);
            if (!this.thirdappId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, this.thirdappId);
            return size;
        }
        @Override
        public WxaThirdInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // readBool treats any non-zero varint as true, so a sender's 2 also reads
                        // as true.
                        this.canInstalled = input.readBool();
                        break;
                    }
                    case 16: {
                        this.isThird = input.readBool();
                        break;
                    }
                    case 26: {
                        this.serviceTelephone = input.readString();
                        break;
                    }
                    case 34: {
                        this.thirdappId = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static WxaThirdInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WxaThirdInfo(), data);
        }
        public static WxaThirdInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WxaThirdInfo().mergeFrom(input);
        }
    }

    /** The share keys a shared mini-program card gets, one per conversation it goes to. */
    public static final class GetWxaShareInfoResp extends MessageNano {
        /**
         * Starts as a fresh zero-length array per instance rather than a shared one. writeTo,
         * computeSerializedSize and mergeFrom use it without a null test, so it has to stay
         * non-null.
         */
        public ShareInfo[] shareItems;
        public GetWxaShareInfoResp() {
            clear();
        }
        public GetWxaShareInfoResp clear() {
            // A new array on each clear(), so nothing here depends on a library-wide cache.
            this.shareItems = new ShareInfo[0];
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Null entries are skipped and so do not survive a round trip.
            for (ShareInfo e : this.shareItems) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Same null-skipping as writeTo, so the two agree on the bytes.
            for (ShareInfo e : this.shareItems) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public GetWxaShareInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) return this;
                if (tag == 10) {
                    // Grows by exactly one element per field-1 entry instead of counting a run
                    // ahead. After three entries the array has gone 0 → 1 → 2 → 3, each step
                    // copying the elements already read, so earlier items are kept.
                    ShareInfo[] a = java.util.Arrays.copyOf(this.shareItems, this.shareItems.length + 1);
                    a[a.length - 1] = new ShareInfo();
                    // readMessage reads the length prefix and merges exactly that many bytes into
                    // the new ShareInfo.
                    input.readMessage(a[a.length - 1]);
                    this.shareItems = a;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
        public static GetWxaShareInfoResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetWxaShareInfoResp(), data);
        }

        /** The share key of one conversation (by its remote id). */
        public static final class ShareInfo extends MessageNano {
            /**
             * Field 1 as uint64. A given long encodes to the same varint bytes whether written as
             * uint64 or int64, so this id matches ShareItem's int64 remoteId bit for bit on the
             * wire.
             */
            public long remoteId;
            /**
             * Raw bytes under field 2. The key is never decoded or checked here.
             */
            public byte[] shareKey;
            public ShareInfo() {
                clear();
            }
            public ShareInfo clear() {
                this.remoteId = 0L;
                // Shared empty-bytes constant as the default; writeTo tests its length, so the
                // field has to stay non-null.
                this.shareKey = WireFormatNano.EMPTY_BYTES;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.remoteId != 0) output.writeUInt64(1, this.remoteId);
                // Skipped when empty by checking the length, not by comparing to the shared
                // constant, so any zero-length array is treated as absent.
                if (this.shareKey.length > 0) output.writeBytes(2, this.shareKey);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Same conditions as writeTo. A negative remoteId counts as ten varint bytes plus
                // one tag byte.
                if (this.remoteId != 0) size += CodedOutputByteBufferNano.computeUInt64Size(1, this.remoteId);
                if (this.shareKey.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(2, this.shareKey);
                return size;
            }
            @Override
            public ShareInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) return this;
                    // Tag 8 is field 1 as a varint. Tag 18 is field 2, length-delimited. Any other
                    // tag is skipped unless it is an end-group tag.
                    if (tag == 8) this.remoteId = input.readUInt64();
                    else if (tag == 18) this.shareKey = input.readBytes();
                    else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                }
            }
        }
    }

    /** Asks share keys of a mini program's activity for the conversations (and users) it is shared to. */
    public static final class GetWxaShareInfoReq extends MessageNano {
        /**
         * Two strings, a bool, repeated Item messages under field 4 and an int32 under field 5.
         */
        public String activityId;
        public String appid;
        public boolean isSecretmsg;
        public Item[] items;
        public int sourceType;
        public GetWxaShareInfoReq() {
            clear();
        }
        public GetWxaShareInfoReq clear() {
            this.activityId = "";
            this.appid = "";
            this.isSecretmsg = false;
            // Fresh zero-length array per instance. The loops and copyOf below read it without a
            // null test.
            this.items = new Item[0];
            this.sourceType = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.activityId.equals("")) output.writeString(1, this.activityId);
            if (!this.appid.equals("")) output.writeString(2, this.appid);
            // isSecretmsg is written only when true, as tag 24 and the byte 1.
            if (this.isSecretmsg) output.writeBool(3, this.isSecretmsg);
            // Each non-null item is written as a separate tag-34 entry with a length prefix; nulls
            // are dropped.
            for (Item e : this.items) if (e != null) output.writeMessage(4, e);
            if (this.sourceType != 0) output.writeInt32(5, this.sourceType);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.activityId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.activityId);
            if (!this.appid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.appid);
            if (this.isSecretmsg) size += CodedOutputByteBufferNano.computeBoolSize(3, this.isSecretmsg);
            // Must stay in step with writeTo's null skipping and its field-5 condition.
            for (Item e : this.items) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(4, e);
            if (this.sourceType != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.sourceType);
            return size;
        }
        @Override
        public GetWxaShareInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 length-delimited; tag 18 below is field 2.
                    case 10:
                        this.activityId = input.readString();
                        break;
                    case 18:
                        this.appid = input.readString();
                        break;
                    case 24:
                        this.isSecretmsg = input.readBool();
                        break;
                    case 34: {
                        // Grows by one per field-4 entry, keeping earlier items. Two entries turn
                        // the default empty array into one of length 2, in wire order.
                        Item[] a = java.util.Arrays.copyOf(this.items, this.items.length + 1);
                        a[a.length - 1] = new Item();
                        input.readMessage(a[a.length - 1]);
                        this.items = a;
                        break;
                    }
                    case 40:
                        // Tag 40 is field 5 as a varint. Zero is not written.
                        this.sourceType = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetWxaShareInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetWxaShareInfoReq(), data);
        }

        /** One target: a conversation (type, remote id, forward id) or a user (type 0, vid). */
        public static final class Item extends MessageNano {
            /**
             * Int32 under field 1; remoteId and fwId are uint64 under fields 2 and 3.
             */
            public int convType;
            public long remoteId;
            public long fwId;
            public Item() {
                clear();
            }
            public Item clear() {
                this.convType = 0;
                this.remoteId = 0L;
                this.fwId = 0L;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.convType != 0) output.writeInt32(1, this.convType);
                // remoteId 1 costs two bytes: tag 16 and varint byte 1. A negative long written as
                // uint64 takes ten varint bytes.
                if (this.remoteId != 0) output.writeUInt64(2, this.remoteId);
                // fwId follows the same rule under tag 24; zero is left out.
                if (this.fwId != 0) output.writeUInt64(3, this.fwId);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.convType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.convType);
                if (this.remoteId != 0) size += CodedOutputByteBufferNano.computeUInt64Size(2, this.remoteId);
                if (this.fwId != 0) size += CodedOutputByteBufferNano.computeUInt64Size(3, this.fwId);
                return size;
            }
            @Override
            public Item mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    // Tag 0 ends the message. The if-chain works like the switch used elsewhere:
                    // 8, 16 and 24 are fields 1 to 3 as varints, and anything else is skipped
                    // unless it is an end-group tag.
                    if (tag == 0) return this;
                    if (tag == 8) this.convType = input.readInt32();
                    else if (tag == 16) this.remoteId = input.readUInt64();
                    else if (tag == 24) this.fwId = input.readUInt64();
                    else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                }
            }
        }
    }
}
