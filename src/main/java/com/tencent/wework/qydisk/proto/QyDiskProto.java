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

    /** A file or folder of the disk: its id, the space it is in, its name. */
    public static final class FileItem extends MessageNano {
        public String fileId;
        public String spaceId;
        public String name;

        public FileItem() {
            fileId = "";
            spaceId = "";
            name = "";
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!fileId.isEmpty()) output.writeString(1, fileId);
            if (!spaceId.isEmpty()) output.writeString(2, spaceId);
            if (!name.isEmpty()) output.writeString(3, name);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!fileId.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(1, fileId);
            if (!spaceId.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(2, spaceId);
            if (!name.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(3, name);
            return size;
        }

        @Override
        public FileItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) return this;
                if (tag == 10) fileId = input.readString();
                else if (tag == 18) spaceId = input.readString();
                else if (tag == 26) name = input.readString();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        public static FileItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FileItem(), data);
        }
    }

    /** Where a file forwarded from the corp disk came from, as its file message carries it. */
    public static final class QyFileForwardInfo extends MessageNano {
        public static QyFileForwardInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QyFileForwardInfo(), data);
        }

        @Override
        public QyFileForwardInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }}
