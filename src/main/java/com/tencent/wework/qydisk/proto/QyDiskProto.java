package com.tencent.wework.qydisk.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The cloud disk's protocol messages (the program's own schema). */
public final class QyDiskProto {
    private QyDiskProto() {
    }

    /**
     * A file or folder of the disk: its id, the space it is in, its name; a file also has its storage id,
     * size and the key it is encrypted with.
     */
    public static final class FileItem extends MessageNano {
        public byte[] fileId;
        public String spaceId;
        public byte[] name;
        public byte[] storeId;
        public long size;
        public byte[] encryKey;
        /** Who created the file (vid). */
        public long createrVid;
        public byte[] md5;
        /** The online document the file stands for (empty for a plain file). */
        public String docId;

        public FileItem() {
            fileId = WireFormatNano.EMPTY_BYTES;
            spaceId = "";
            name = WireFormatNano.EMPTY_BYTES;
            storeId = WireFormatNano.EMPTY_BYTES;
            size = 0L;
            encryKey = WireFormatNano.EMPTY_BYTES;
            md5 = WireFormatNano.EMPTY_BYTES;
            docId = "";
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (fileId.length > 0) output.writeBytes(1, fileId);
            if (!spaceId.isEmpty()) output.writeString(2, spaceId);
            if (name.length > 0) output.writeBytes(3, name);
            if (storeId.length > 0) output.writeBytes(4, storeId);
            if (size != 0L) output.writeUInt64(5, size);
            if (encryKey.length > 0) output.writeBytes(6, encryKey);
            if (createrVid != 0L) output.writeUInt64(7, createrVid);
            if (md5 != null && md5.length > 0) output.writeBytes(8, md5);
            if (docId != null && !docId.isEmpty()) output.writeString(9, docId);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (fileId.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(1, fileId);
            if (!spaceId.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(2, spaceId);
            if (name.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(3, name);
            if (storeId.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(4, storeId);
            if (this.size != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(5, this.size);
            if (encryKey.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(6, encryKey);
            if (createrVid != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(7, createrVid);
            if (md5 != null && md5.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(8, md5);
            if (docId != null && !docId.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(9, docId);
            return size;
        }

        @Override
        public FileItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) return this;
                if (tag == 10) fileId = input.readBytes();
                else if (tag == 18) spaceId = input.readString();
                else if (tag == 26) name = input.readBytes();
                else if (tag == 34) storeId = input.readBytes();
                else if (tag == 40) size = input.readUInt64();
                else if (tag == 50) encryKey = input.readBytes();
                else if (tag == 56) createrVid = input.readUInt64();
                else if (tag == 66) md5 = input.readBytes();
                else if (tag == 74) docId = input.readString();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        public static FileItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FileItem(), data);
        }
    }

    /** Where a file forwarded from the corp disk came from, as its file message carries it: the disk file. */
    public static final class QyFileForwardInfo extends MessageNano {
        public FileItem storeInfo;
        /** What the receivers may do with the file (1: download). */
        public int shareAuth;
        /** The link the file is shared under. */
        public FileLinkInfo linkInfo;

        public QyFileForwardInfo() {
            storeInfo = null;
            shareAuth = 0;
            linkInfo = null;
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (storeInfo != null) output.writeMessage(1, storeInfo);
            if (shareAuth != 0) output.writeInt32(2, shareAuth);
            if (linkInfo != null) output.writeMessage(3, linkInfo);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (storeInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(1, storeInfo);
            if (shareAuth != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, shareAuth);
            if (linkInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(3, linkInfo);
            return size;
        }

        public static QyFileForwardInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QyFileForwardInfo(), data);
        }

        @Override
        public QyFileForwardInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    if (storeInfo == null) storeInfo = new FileItem();
                    input.readMessage(storeInfo);
                } else if (tag == 16) {
                    shareAuth = input.readInt32();
                } else if (tag == 26) {
                    if (linkInfo == null) linkInfo = new FileLinkInfo();
                    input.readMessage(linkInfo);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /** A shared file's link: its address and the title shown for it. */
    public static final class FileLinkInfo extends MessageNano {
        public byte[] url;
        public byte[] title;
        public byte[] coverUrl;

        public FileLinkInfo() {
            url = WireFormatNano.EMPTY_BYTES;
            title = WireFormatNano.EMPTY_BYTES;
            coverUrl = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (url != null && url.length > 0) output.writeBytes(1, url);
            if (title != null && title.length > 0) output.writeBytes(2, title);
            if (coverUrl != null && coverUrl.length > 0) output.writeBytes(3, coverUrl);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (url != null && url.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(1, url);
            if (title != null && title.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(2, title);
            if (coverUrl != null && coverUrl.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(3, coverUrl);
            return size;
        }

        @Override
        public FileLinkInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    url = input.readBytes();
                } else if (tag == 18) {
                    title = input.readBytes();
                } else if (tag == 26) {
                    coverUrl = input.readBytes();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
