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

public interface ProductAlbum {

    public static final class ProductPictureAlbumDetail extends MessageNano {
        /**
         * ProductPictureAlbumDetailList.clear uses this array as its empty list, so every cleared
         * list shares one zero-length instance.
         */
        private static volatile ProductPictureAlbumDetail[] _emptyArray;
        public static ProductPictureAlbumDetail[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ProductPictureAlbumDetail[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Null means absent: writeTo skips it, and mergeFrom creates an instance the first time
         * field 1 is seen.
         */
        public ProductPictureAlbumItem item;
        public long picId;
        public int type;
        public long createVid;
        public AlbumBehavioralData behavioralData;
        public ProductPictureAlbumDetail() {
            clear();
        }
        public ProductPictureAlbumDetail clear() {
            // Nested references are set to null rather than cleared, so an object still referenced
            // elsewhere keeps its contents.
            this.item = null;
            this.picId = 0L;
            this.type = 0;
            this.createVid = 0L;
            this.behavioralData = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A nested message that is present but empty is still written, as its tag plus a zero
            // length byte: two bytes for field 1.
            if (this.item != null) output.writeMessage(1, this.item);
            if (this.picId != 0L) output.writeInt64(2, this.picId);
            if (this.type != 0) output.writeInt32(3, this.type);
            if (this.createVid != 0L) output.writeInt64(4, this.createVid);
            if (this.behavioralData != null) output.writeMessage(5, this.behavioralData);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The size counts the tag, the length varint and the nested message's own size. It
            // must follow the same null checks as writeTo.
            if (this.item != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.item);
            if (this.picId != 0L) size += CodedOutputByteBufferNano.computeInt64Size(2, this.picId);
            if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.type);
            if (this.createVid != 0L) size += CodedOutputByteBufferNano.computeInt64Size(4, this.createVid);
            if (this.behavioralData != null) size += CodedOutputByteBufferNano.computeMessageSize(5, this.behavioralData);
            return size;
        }
        @Override
        public ProductPictureAlbumDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Fields absent from the wire keep their current values, so calling this on an
            // instance that was not cleared merges rather than replaces.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // An existing item is reused, so a repeated occurrence of field 1 is
                        // merged into it instead of replacing it. Earlier values survive unless
                        // the new bytes overwrite them.
                        if (this.item == null) this.item = new ProductPictureAlbumItem();
                        // readMessage reads the length prefix and limits the nested parse to that
                        // many bytes, then restores the outer limit.
                        input.readMessage(this.item);
                        break;
                    }
                    case 16: {
                        // Tag 16 is field 2 as a varint. An int64 takes up to ten bytes, and a
                        // negative value always takes ten.
                        this.picId = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.type = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.createVid = input.readInt64();
                        break;
                    }
                    case 42: {
                        // Tag 42 is field 5 length-delimited, merged into an existing instance in
                        // the same way as item.
                        if (this.behavioralData == null) this.behavioralData = new AlbumBehavioralData();
                        input.readMessage(this.behavioralData);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ProductPictureAlbumDetail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProductPictureAlbumDetail(), data);
        }
        /**
         * Reads until the end of the input or its current limit, into a fresh instance, so nothing
         * from an earlier parse carries over.
         */
        public static ProductPictureAlbumDetail parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ProductPictureAlbumDetail().mergeFrom(input);
        }
    }

    /**
     * Two varint scalars, each omitted when zero. A value of 0 therefore cannot be told apart from
     * an unset field after a round trip.
     */
    public static final class AlbumMetaInfo extends MessageNano {
        private static volatile AlbumMetaInfo[] _emptyArray;
        public static AlbumMetaInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new AlbumMetaInfo[0];
                }
            }
            return _emptyArray;
        }
        public int albumtype;
        public long picId;
        public AlbumMetaInfo() {
            clear();
        }
        public AlbumMetaInfo clear() {
            this.albumtype = 0;
            this.picId = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.albumtype != 0) output.writeInt32(1, this.albumtype);
            // The int literal 0 widens to long, so this test matches the 0L comparison used in the
            // other messages.
            if (this.picId != 0) output.writeInt64(2, this.picId);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.albumtype != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.albumtype);
            if (this.picId != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.picId);
            return size;
        }
        @Override
        public AlbumMetaInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 as a varint, and tag 16 is field 2 as a varint, matching
                    // writeInt32 and writeInt64 above.
                    case 8: {
                        this.albumtype = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.picId = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static AlbumMetaInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AlbumMetaInfo(), data);
        }
        public static AlbumMetaInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AlbumMetaInfo().mergeFrom(input);
        }
    }

    public static final class AlbumBehavioralData extends MessageNano {
        /**
         * GetAlbumBehavioralDataRsp.clear uses this array as its empty value, so cleared responses
         * share it.
         */
        private static volatile AlbumBehavioralData[] _emptyArray;
        public static AlbumBehavioralData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new AlbumBehavioralData[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Null means absent. A present but empty AlbumMetaInfo still costs two bytes on the wire:
         * the tag and a zero length.
         */
        public AlbumMetaInfo metainfo;
        public AlbumBehavioralData() {
            clear();
        }
        public AlbumBehavioralData clear() {
            this.metainfo = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.metainfo != null) output.writeMessage(1, this.metainfo);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.metainfo != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.metainfo);
            return size;
        }
        @Override
        public AlbumBehavioralData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Repeated occurrences of field 1 merge into the same AlbumMetaInfo
                        // instead of replacing it.
                        if (this.metainfo == null) this.metainfo = new AlbumMetaInfo();
                        input.readMessage(this.metainfo);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static AlbumBehavioralData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AlbumBehavioralData(), data);
        }
        public static AlbumBehavioralData parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AlbumBehavioralData().mergeFrom(input);
        }
    }

    /**
     * Field 1 is repeated and stored as an array. After clear the array has length 0, so nothing
     * is written for it.
     */
    public static final class GetAlbumBehavioralDataRsp extends MessageNano {
        private static volatile GetAlbumBehavioralDataRsp[] _emptyArray;
        public static GetAlbumBehavioralDataRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetAlbumBehavioralDataRsp[0];
                }
            }
            return _emptyArray;
        }
        public AlbumBehavioralData[] datas;
        public GetAlbumBehavioralDataRsp() {
            clear();
        }
        public GetAlbumBehavioralDataRsp clear() {
            // The shared empty array has length 0 and is never written into. mergeFrom always
            // allocates a new array before adding elements.
            this.datas = AlbumBehavioralData.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each element goes out as its own tag-1 record, in array order. Null slots are
            // skipped, so they disappear after a round trip.
            if (this.datas != null) for (AlbumBehavioralData e : this.datas) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Must skip the same nulls as writeTo, so the computed size stays in step with the
            // bytes written.
            if (this.datas != null) for (AlbumBehavioralData e : this.datas) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public GetAlbumBehavioralDataRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts how many consecutive tag-10 records start at the current
                        // position, then rewinds, so all of them fit into one allocation.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // Existing elements are kept and new ones appended, so merging two
                        // encodings concatenates their lists.
                        int i = this.datas == null ? 0 : this.datas.length;
                        // For example, 2 kept elements and 3 consecutive records give an array of
                        // 5, and indexes 2 to 4 are filled below.
                        AlbumBehavioralData[] a = new AlbumBehavioralData[i + len];
                        if (i != 0) System.arraycopy(this.datas, 0, a, 0, i);
                        // Each element except the last consumes the tag that follows it, which the
                        // count guarantees is another 10. With a count of 1 the loop body does not
                        // run.
                        for (; i < a.length - 1; i++) { a[i] = new AlbumBehavioralData(); input.readMessage(a[i]); input.readTag(); }
                        // The last element is read without consuming a tag, so the outer loop
                        // reads whatever tag comes next.
                        a[i] = new AlbumBehavioralData(); input.readMessage(a[i]);
                        this.datas = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetAlbumBehavioralDataRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetAlbumBehavioralDataRsp(), data);
        }
        public static GetAlbumBehavioralDataRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetAlbumBehavioralDataRsp().mergeFrom(input);
        }
    }

    /**
     * Uses the same repeated layout as GetAlbumBehavioralDataRsp, holding
     * ProductPictureAlbumDetail elements under field 1.
     */
    public static final class ProductPictureAlbumDetailList extends MessageNano {
        private static volatile ProductPictureAlbumDetailList[] _emptyArray;
        public static ProductPictureAlbumDetailList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ProductPictureAlbumDetailList[0];
                }
            }
            return _emptyArray;
        }
        public ProductPictureAlbumDetail[] list;
        public ProductPictureAlbumDetailList() {
            clear();
        }
        public ProductPictureAlbumDetailList clear() {
            this.list = ProductPictureAlbumDetail.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.list != null) for (ProductPictureAlbumDetail e : this.list) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.list != null) for (ProductPictureAlbumDetail e : this.list) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public ProductPictureAlbumDetailList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.list == null ? 0 : this.list.length;
                        ProductPictureAlbumDetail[] a = new ProductPictureAlbumDetail[i + len];
                        // System.arraycopy copies references, so the existing detail objects are
                        // shared with the new array, not duplicated.
                        if (i != 0) System.arraycopy(this.list, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new ProductPictureAlbumDetail(); input.readMessage(a[i]); input.readTag(); }
                        // The final record leaves the next tag unread for the outer readTag, as in
                        // GetAlbumBehavioralDataRsp.
                        a[i] = new ProductPictureAlbumDetail(); input.readMessage(a[i]);
                        this.list = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ProductPictureAlbumDetailList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProductPictureAlbumDetailList(), data);
        }
        public static ProductPictureAlbumDetailList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ProductPictureAlbumDetailList().mergeFrom(input);
        }
    }

    /**
     * Combines a bytes field, a repeated list of files and a float. Unlike the other repeated
     * fields, the file list grows one element per record in mergeFrom rather than by counting a
     * run.
     */
    public static final class ProductPictureAlbumItem extends MessageNano {
        private static volatile ProductPictureAlbumItem[] _emptyArray;
        public static ProductPictureAlbumItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ProductPictureAlbumItem[0];
                }
            }
            return _emptyArray;
        }
        /**
         * A zero-length array counts as unset whatever its identity, because writeTo compares
         * contents with Arrays.equals.
         */
        public byte[] decription;
        public ProductPictureAlbumFile[] files;
        /**
         * Sent as four fixed bytes (wire type 5), not as a varint.
         */
        public float price;
        public ProductPictureAlbumItem() {
            clear();
        }
        public ProductPictureAlbumItem clear() {
            this.decription = WireFormatNano.EMPTY_BYTES;
            // Gives files the shared empty array, which mergeFrom then copies and grows. mergeFrom
            // expects files to be non-null.
            this.files = ProductPictureAlbumFile.emptyArray();
            this.price = 0F;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.decription, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.decription);
            if (this.files != null) for (ProductPictureAlbumFile e : this.files) if (e != null) output.writeMessage(2, e);
            // Compares raw bits, so only +0.0 is omitted. -0.0 has the bit pattern 0x80000000 and
            // is written, and so is NaN.
            if (Float.floatToIntBits(this.price) != 0) output.writeFloat(3, this.price);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.decription, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.decription);
            if (this.files != null) for (ProductPictureAlbumFile e : this.files) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(2, e);
            // A written price always adds 5 bytes: one tag byte plus four data bytes.
            if (Float.floatToIntBits(this.price) != 0) size += CodedOutputByteBufferNano.computeFloatSize(3, this.price);
            return size;
        }
        @Override
        public ProductPictureAlbumItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.decription = input.readBytes();
                        break;
                    }
                    case 18: {
                        // Each tag-18 record is parsed into a fresh file before it is appended, so
                        // the records need not be consecutive and are kept in wire order.
                        ProductPictureAlbumFile e = new ProductPictureAlbumFile();
                        input.readMessage(e);
                        // Copies the array once per record. For n files this makes n copies of
                        // growing length, ending at length n.
                        ProductPictureAlbumFile[] grown = java.util.Arrays.copyOf(this.files, this.files.length + 1);
                        grown[grown.length - 1] = e;
                        this.files = grown;
                        break;
                    }
                    // Tag 29 is field 3 with wire type 5 (fixed 32-bit), matching writeFloat in
                    // writeTo.
                    case 29: {
                        this.price = input.readFloat();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ProductPictureAlbumItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProductPictureAlbumItem(), data);
        }
        public static ProductPictureAlbumItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ProductPictureAlbumItem().mergeFrom(input);
        }
    }

    /**
     * A single bytes field. An empty array is written as nothing, so after a round trip it cannot
     * be told apart from an absent field.
     */
    public static final class GetAlbumShareInfoRsp extends MessageNano {
        private static volatile GetAlbumShareInfoRsp[] _emptyArray;
        public static GetAlbumShareInfoRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetAlbumShareInfoRsp[0];
                }
            }
            return _emptyArray;
        }
        public byte[] qrcodeData;
        public GetAlbumShareInfoRsp() {
            clear();
        }
        public GetAlbumShareInfoRsp clear() {
            this.qrcodeData = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Any array of length 0 is treated as unset, so only non-empty data is written.
            if (!java.util.Arrays.equals(this.qrcodeData, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.qrcodeData);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.qrcodeData, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.qrcodeData);
            return size;
        }
        @Override
        public GetAlbumShareInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // readBytes returns the length-prefixed payload. A later occurrence of
                        // field 1 replaces it rather than appending to it.
                        this.qrcodeData = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetAlbumShareInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetAlbumShareInfoRsp(), data);
        }
        public static GetAlbumShareInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetAlbumShareInfoRsp().mergeFrom(input);
        }
    }
    public static final class ProductPictureAlbumFile extends MessageNano {
        /**
         * ProductPictureAlbumItem.clear uses this array as the starting value of its file list.
         */
        private static volatile ProductPictureAlbumFile[] _emptyArray;
        public static ProductPictureAlbumFile[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ProductPictureAlbumFile[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Kept as raw bytes, so no text decoding happens on read or write.
         */
        public byte[] filePath;
        public int width;
        /**
         * A width or height of 0 is never written, so after a round trip it cannot be told apart
         * from no value.
         */
        public int height;
        public byte[] wwFileid;
        public byte[] c2CFileid;
        public ProductPictureAlbumFile() {
            clear();
        }
        public ProductPictureAlbumFile clear() {
            this.filePath = WireFormatNano.EMPTY_BYTES;
            this.width = 0;
            this.height = 0;
            this.wwFileid = WireFormatNano.EMPTY_BYTES;
            this.c2CFileid = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.filePath, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.filePath);
            // A negative width or height would take ten bytes as a sign-extended varint.
            if (this.width != 0) output.writeInt32(2, this.width);
            if (this.height != 0) output.writeInt32(3, this.height);
            if (!java.util.Arrays.equals(this.wwFileid, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.wwFileid);
            if (!java.util.Arrays.equals(this.c2CFileid, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.c2CFileid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each bytes field adds one tag byte, a length varint and the data. A 3-byte value
            // adds 5 bytes.
            if (!java.util.Arrays.equals(this.filePath, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.filePath);
            if (this.width != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.width);
            if (this.height != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.height);
            if (!java.util.Arrays.equals(this.wwFileid, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.wwFileid);
            if (!java.util.Arrays.equals(this.c2CFileid, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.c2CFileid);
            return size;
        }
        @Override
        public ProductPictureAlbumFile mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.filePath = input.readBytes();
                        break;
                    }
                    case 16: {
                        this.width = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.height = input.readInt32();
                        break;
                    }
                    // Tag 34 is field 4 and tag 42 is field 5, both length-delimited and matching
                    // writeBytes in writeTo.
                    case 34: {
                        this.wwFileid = input.readBytes();
                        break;
                    }
                    case 42: {
                        this.c2CFileid = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Throws InvalidProtocolBufferNanoException when the bytes are malformed or truncated.
         */
        public static ProductPictureAlbumFile parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProductPictureAlbumFile(), data);
        }
        public static ProductPictureAlbumFile parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ProductPictureAlbumFile().mergeFrom(input);
        }
    }
}
