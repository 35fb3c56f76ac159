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

public interface WwRichmessage {
    com.google.protobuf.nano.Extension<FileMessage, MailCardExtension> mailCard = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, MailCardExtension.class, 8010L);

    public static final class MailFileExtension extends MessageNano {
        private static volatile MailFileExtension[] _emptyArray;
        public static MailFileExtension[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MailFileExtension[0];
                }
            }
            return _emptyArray;
        }
        public MailFileExtension() {
            clear();
        }
        public MailFileExtension clear() {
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
        public MailFileExtension mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static MailFileExtension parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MailFileExtension(), data);
        }
        public static MailFileExtension parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MailFileExtension().mergeFrom(input);
        }
    }

    public static final class MailCardExtension extends MessageNano {
        private static volatile MailCardExtension[] _emptyArray;
        public static MailCardExtension[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MailCardExtension[0];
                }
            }
            return _emptyArray;
        }
        public MailCardExtension() {
            clear();
        }
        public MailCardExtension clear() {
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
        public MailCardExtension mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static MailCardExtension parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MailCardExtension(), data);
        }
        public static MailCardExtension parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MailCardExtension().mergeFrom(input);
        }
    }

    public static final class EmotionMessage extends MessageNano {
        private static volatile EmotionMessage[] _emptyArray;
        public static EmotionMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new EmotionMessage[0];
                }
            }
            return _emptyArray;
        }
        public byte[] aesKey;
        public byte[] description;
        public byte[] fileId;
        public int fileState;
        public byte[] fromDes;
        public byte[] fromUrl;
        public long groupId;
        public byte[] height;
        public byte[] md5;
        public long size;
        public int sourceType;
        public byte[] staticUrl;
        public int type;
        public byte[] url;
        public byte[] width;
        public EmotionMessage() {
            clear();
        }
        public EmotionMessage clear() {
            aesKey = WireFormatNano.EMPTY_BYTES;
            description = WireFormatNano.EMPTY_BYTES;
            fileId = WireFormatNano.EMPTY_BYTES;
            fileState = 0;
            fromDes = WireFormatNano.EMPTY_BYTES;
            fromUrl = WireFormatNano.EMPTY_BYTES;
            groupId = 0L;
            height = WireFormatNano.EMPTY_BYTES;
            md5 = WireFormatNano.EMPTY_BYTES;
            size = 0L;
            sourceType = 0;
            staticUrl = WireFormatNano.EMPTY_BYTES;
            type = 0;
            url = WireFormatNano.EMPTY_BYTES;
            width = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(aesKey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, aesKey);
            if (!java.util.Arrays.equals(description, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, description);
            if (!java.util.Arrays.equals(fileId, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, fileId);
            if (fileState != 0) output.writeInt32(4, fileState);
            if (!java.util.Arrays.equals(fromDes, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, fromDes);
            if (!java.util.Arrays.equals(fromUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(6, fromUrl);
            if (groupId != 0) output.writeInt64(7, groupId);
            if (!java.util.Arrays.equals(height, WireFormatNano.EMPTY_BYTES)) output.writeBytes(8, height);
            if (!java.util.Arrays.equals(md5, WireFormatNano.EMPTY_BYTES)) output.writeBytes(9, md5);
            if (size != 0) output.writeInt64(10, size);
            if (sourceType != 0) output.writeInt32(11, sourceType);
            if (!java.util.Arrays.equals(staticUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(12, staticUrl);
            if (type != 0) output.writeInt32(13, type);
            if (!java.util.Arrays.equals(url, WireFormatNano.EMPTY_BYTES)) output.writeBytes(14, url);
            if (!java.util.Arrays.equals(width, WireFormatNano.EMPTY_BYTES)) output.writeBytes(15, width);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(aesKey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, aesKey);
            if (!java.util.Arrays.equals(description, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, description);
            if (!java.util.Arrays.equals(fileId, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, fileId);
            if (fileState != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, fileState);
            if (!java.util.Arrays.equals(fromDes, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, fromDes);
            if (!java.util.Arrays.equals(fromUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(6, fromUrl);
            if (groupId != 0) size += CodedOutputByteBufferNano.computeInt64Size(7, groupId);
            if (!java.util.Arrays.equals(height, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(8, height);
            if (!java.util.Arrays.equals(md5, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(9, md5);
            if (size != 0) size += CodedOutputByteBufferNano.computeInt64Size(10, size);
            if (sourceType != 0) size += CodedOutputByteBufferNano.computeInt32Size(11, sourceType);
            if (!java.util.Arrays.equals(staticUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(12, staticUrl);
            if (type != 0) size += CodedOutputByteBufferNano.computeInt32Size(13, type);
            if (!java.util.Arrays.equals(url, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(14, url);
            if (!java.util.Arrays.equals(width, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(15, width);
            return size;
        }
        @Override
        public EmotionMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        aesKey = input.readBytes();
                        break;
                    }
                    case 18: {
                        description = input.readBytes();
                        break;
                    }
                    case 26: {
                        fileId = input.readBytes();
                        break;
                    }
                    case 32: {
                        fileState = input.readInt32();
                        break;
                    }
                    case 42: {
                        fromDes = input.readBytes();
                        break;
                    }
                    case 50: {
                        fromUrl = input.readBytes();
                        break;
                    }
                    case 56: {
                        groupId = input.readInt64();
                        break;
                    }
                    case 66: {
                        height = input.readBytes();
                        break;
                    }
                    case 74: {
                        md5 = input.readBytes();
                        break;
                    }
                    case 80: {
                        size = input.readInt64();
                        break;
                    }
                    case 88: {
                        sourceType = input.readInt32();
                        break;
                    }
                    case 98: {
                        staticUrl = input.readBytes();
                        break;
                    }
                    case 104: {
                        type = input.readInt32();
                        break;
                    }
                    case 114: {
                        url = input.readBytes();
                        break;
                    }
                    case 122: {
                        width = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static EmotionMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EmotionMessage(), data);
        }
        public static EmotionMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new EmotionMessage().mergeFrom(input);
        }
    }

    public static final class VideoMessage extends MessageNano {
        private static volatile VideoMessage[] _emptyArray;
        public static VideoMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new VideoMessage[0];
                }
            }
            return _emptyArray;
        }
        public byte[] aesKey;
        public byte[] encryptKey;
        public long encryptSize;
        public int fileState;
        public byte[] md5;
        public String originFileId;
        public byte[] previewImgAesKey;
        public byte[] previewImgMd5;
        public int previewImgSize;
        public byte[] previewImgUrl;
        public byte[] randomKey;
        public byte[] rawUrl;
        public long sessionId;
        public int size;
        public byte[] thumbnailFileId;
        public byte[] url;
        public byte[] videoDuration;
        public byte[] videoHeight;
        public byte[] videoId;
        public byte[] videoWidth;
        public byte[] wechatAuthKey;
        public VideoMessage() {
            clear();
        }
        public VideoMessage clear() {
            aesKey = WireFormatNano.EMPTY_BYTES;
            encryptKey = WireFormatNano.EMPTY_BYTES;
            encryptSize = 0L;
            fileState = 0;
            md5 = WireFormatNano.EMPTY_BYTES;
            originFileId = "";
            previewImgAesKey = WireFormatNano.EMPTY_BYTES;
            previewImgMd5 = WireFormatNano.EMPTY_BYTES;
            previewImgSize = 0;
            previewImgUrl = WireFormatNano.EMPTY_BYTES;
            randomKey = WireFormatNano.EMPTY_BYTES;
            rawUrl = WireFormatNano.EMPTY_BYTES;
            sessionId = 0L;
            size = 0;
            thumbnailFileId = WireFormatNano.EMPTY_BYTES;
            url = WireFormatNano.EMPTY_BYTES;
            videoDuration = WireFormatNano.EMPTY_BYTES;
            videoHeight = WireFormatNano.EMPTY_BYTES;
            videoId = WireFormatNano.EMPTY_BYTES;
            videoWidth = WireFormatNano.EMPTY_BYTES;
            wechatAuthKey = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(aesKey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, aesKey);
            if (!java.util.Arrays.equals(encryptKey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, encryptKey);
            if (encryptSize != 0) output.writeInt64(3, encryptSize);
            if (fileState != 0) output.writeInt32(4, fileState);
            if (!java.util.Arrays.equals(md5, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, md5);
            if (!originFileId.equals("")) output.writeString(6, originFileId);
            if (!java.util.Arrays.equals(previewImgAesKey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, previewImgAesKey);
            if (!java.util.Arrays.equals(previewImgMd5, WireFormatNano.EMPTY_BYTES)) output.writeBytes(8, previewImgMd5);
            if (previewImgSize != 0) output.writeInt32(9, previewImgSize);
            if (!java.util.Arrays.equals(previewImgUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(10, previewImgUrl);
            if (!java.util.Arrays.equals(randomKey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(11, randomKey);
            if (!java.util.Arrays.equals(rawUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(12, rawUrl);
            if (sessionId != 0) output.writeInt64(13, sessionId);
            if (size != 0) output.writeInt32(14, size);
            if (!java.util.Arrays.equals(thumbnailFileId, WireFormatNano.EMPTY_BYTES)) output.writeBytes(15, thumbnailFileId);
            if (!java.util.Arrays.equals(url, WireFormatNano.EMPTY_BYTES)) output.writeBytes(16, url);
            if (!java.util.Arrays.equals(videoDuration, WireFormatNano.EMPTY_BYTES)) output.writeBytes(17, videoDuration);
            if (!java.util.Arrays.equals(videoHeight, WireFormatNano.EMPTY_BYTES)) output.writeBytes(18, videoHeight);
            if (!java.util.Arrays.equals(videoId, WireFormatNano.EMPTY_BYTES)) output.writeBytes(19, videoId);
            if (!java.util.Arrays.equals(videoWidth, WireFormatNano.EMPTY_BYTES)) output.writeBytes(20, videoWidth);
            if (!java.util.Arrays.equals(wechatAuthKey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(21, wechatAuthKey);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(aesKey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, aesKey);
            if (!java.util.Arrays.equals(encryptKey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, encryptKey);
            if (encryptSize != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, encryptSize);
            if (fileState != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, fileState);
            if (!java.util.Arrays.equals(md5, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, md5);
            if (!originFileId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, originFileId);
            if (!java.util.Arrays.equals(previewImgAesKey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(7, previewImgAesKey);
            if (!java.util.Arrays.equals(previewImgMd5, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(8, previewImgMd5);
            if (previewImgSize != 0) size += CodedOutputByteBufferNano.computeInt32Size(9, previewImgSize);
            if (!java.util.Arrays.equals(previewImgUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(10, previewImgUrl);
            if (!java.util.Arrays.equals(randomKey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(11, randomKey);
            if (!java.util.Arrays.equals(rawUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(12, rawUrl);
            if (sessionId != 0) size += CodedOutputByteBufferNano.computeInt64Size(13, sessionId);
            if (size != 0) size += CodedOutputByteBufferNano.computeInt32Size(14, size);
            if (!java.util.Arrays.equals(thumbnailFileId, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(15, thumbnailFileId);
            if (!java.util.Arrays.equals(url, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(16, url);
            if (!java.util.Arrays.equals(videoDuration, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(17, videoDuration);
            if (!java.util.Arrays.equals(videoHeight, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(18, videoHeight);
            if (!java.util.Arrays.equals(videoId, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(19, videoId);
            if (!java.util.Arrays.equals(videoWidth, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(20, videoWidth);
            if (!java.util.Arrays.equals(wechatAuthKey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(21, wechatAuthKey);
            return size;
        }
        @Override
        public VideoMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        aesKey = input.readBytes();
                        break;
                    }
                    case 18: {
                        encryptKey = input.readBytes();
                        break;
                    }
                    case 24: {
                        encryptSize = input.readInt64();
                        break;
                    }
                    case 32: {
                        fileState = input.readInt32();
                        break;
                    }
                    case 42: {
                        md5 = input.readBytes();
                        break;
                    }
                    case 50: {
                        originFileId = input.readString();
                        break;
                    }
                    case 58: {
                        previewImgAesKey = input.readBytes();
                        break;
                    }
                    case 66: {
                        previewImgMd5 = input.readBytes();
                        break;
                    }
                    case 72: {
                        previewImgSize = input.readInt32();
                        break;
                    }
                    case 82: {
                        previewImgUrl = input.readBytes();
                        break;
                    }
                    case 90: {
                        randomKey = input.readBytes();
                        break;
                    }
                    case 98: {
                        rawUrl = input.readBytes();
                        break;
                    }
                    case 104: {
                        sessionId = input.readInt64();
                        break;
                    }
                    case 112: {
                        size = input.readInt32();
                        break;
                    }
                    case 122: {
                        thumbnailFileId = input.readBytes();
                        break;
                    }
                    case 130: {
                        url = input.readBytes();
                        break;
                    }
                    case 138: {
                        videoDuration = input.readBytes();
                        break;
                    }
                    case 146: {
                        videoHeight = input.readBytes();
                        break;
                    }
                    case 154: {
                        videoId = input.readBytes();
                        break;
                    }
                    case 162: {
                        videoWidth = input.readBytes();
                        break;
                    }
                    case 170: {
                        wechatAuthKey = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static VideoMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VideoMessage(), data);
        }
        public static VideoMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new VideoMessage().mergeFrom(input);
        }
    }

    public static final class FileMessage extends ExtendableMessageNano<FileMessage> {
        private static volatile FileMessage[] _emptyArray;
        public static FileMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new FileMessage[0];
                }
            }
            return _emptyArray;
        }
        public byte[] aesKey;
        public byte[] encryptKey;
        public int encryptSize;
        public byte[] extra;
        public byte[] fileId;
        public byte[] fileName;
        public int fileState;
        public byte[] flags;
        public int height;
        public boolean isHd;
        public byte[] iscomplex;
        public byte[] md5;
        public byte[] midThumbnailFileId;
        public byte[] midThumbnailPath;
        public String originFileId;
        public byte[] qyFileForwardInfo;
        public byte[] qyFileLinkCoverUrl;
        public byte[] randomKey;
        public int safeflag;
        public int senderDevType;
        public byte[] sessionId;
        public long size;
        public byte[] thumbnailFileId;
        public byte[] thumbnailPath;
        public byte[] url;
        public int voiceTime;
        public byte[] wechatAuthKey;
        public byte[] wechatCdnLdAeskey;
        public byte[] wechatCdnLdHeight;
        public byte[] wechatCdnLdMd5;
        public byte[] wechatCdnLdUrl;
        public byte[] wechatCdnLdWidth;
        public int width;
        public FileMessage() {
            clear();
        }
        public FileMessage clear() {
            aesKey = WireFormatNano.EMPTY_BYTES;
            encryptKey = WireFormatNano.EMPTY_BYTES;
            encryptSize = 0;
            extra = WireFormatNano.EMPTY_BYTES;
            fileId = WireFormatNano.EMPTY_BYTES;
            fileName = WireFormatNano.EMPTY_BYTES;
            fileState = 0;
            flags = WireFormatNano.EMPTY_BYTES;
            height = 0;
            isHd = false;
            iscomplex = WireFormatNano.EMPTY_BYTES;
            md5 = WireFormatNano.EMPTY_BYTES;
            midThumbnailFileId = WireFormatNano.EMPTY_BYTES;
            midThumbnailPath = WireFormatNano.EMPTY_BYTES;
            originFileId = "";
            qyFileForwardInfo = WireFormatNano.EMPTY_BYTES;
            qyFileLinkCoverUrl = WireFormatNano.EMPTY_BYTES;
            randomKey = WireFormatNano.EMPTY_BYTES;
            safeflag = 0;
            senderDevType = 0;
            sessionId = WireFormatNano.EMPTY_BYTES;
            size = 0L;
            thumbnailFileId = WireFormatNano.EMPTY_BYTES;
            thumbnailPath = WireFormatNano.EMPTY_BYTES;
            url = WireFormatNano.EMPTY_BYTES;
            voiceTime = 0;
            wechatAuthKey = WireFormatNano.EMPTY_BYTES;
            wechatCdnLdAeskey = WireFormatNano.EMPTY_BYTES;
            wechatCdnLdHeight = WireFormatNano.EMPTY_BYTES;
            wechatCdnLdMd5 = WireFormatNano.EMPTY_BYTES;
            wechatCdnLdUrl = WireFormatNano.EMPTY_BYTES;
            wechatCdnLdWidth = WireFormatNano.EMPTY_BYTES;
            width = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(aesKey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, aesKey);
            if (!java.util.Arrays.equals(encryptKey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, encryptKey);
            if (encryptSize != 0) output.writeInt32(3, encryptSize);
            if (!java.util.Arrays.equals(extra, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, extra);
            if (!java.util.Arrays.equals(fileId, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, fileId);
            if (!java.util.Arrays.equals(fileName, WireFormatNano.EMPTY_BYTES)) output.writeBytes(6, fileName);
            if (fileState != 0) output.writeInt32(7, fileState);
            if (!java.util.Arrays.equals(flags, WireFormatNano.EMPTY_BYTES)) output.writeBytes(8, flags);
            if (height != 0) output.writeInt32(9, height);
            if (isHd) output.writeBool(10, isHd);
            if (!java.util.Arrays.equals(iscomplex, WireFormatNano.EMPTY_BYTES)) output.writeBytes(11, iscomplex);
            if (!java.util.Arrays.equals(md5, WireFormatNano.EMPTY_BYTES)) output.writeBytes(12, md5);
            if (!java.util.Arrays.equals(midThumbnailFileId, WireFormatNano.EMPTY_BYTES)) output.writeBytes(13, midThumbnailFileId);
            if (!java.util.Arrays.equals(midThumbnailPath, WireFormatNano.EMPTY_BYTES)) output.writeBytes(14, midThumbnailPath);
            if (!originFileId.equals("")) output.writeString(15, originFileId);
            if (!java.util.Arrays.equals(qyFileForwardInfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(16, qyFileForwardInfo);
            if (!java.util.Arrays.equals(qyFileLinkCoverUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(17, qyFileLinkCoverUrl);
            if (!java.util.Arrays.equals(randomKey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(18, randomKey);
            if (safeflag != 0) output.writeInt32(19, safeflag);
            if (senderDevType != 0) output.writeInt32(20, senderDevType);
            if (!java.util.Arrays.equals(sessionId, WireFormatNano.EMPTY_BYTES)) output.writeBytes(21, sessionId);
            if (size != 0) output.writeInt64(22, size);
            if (!java.util.Arrays.equals(thumbnailFileId, WireFormatNano.EMPTY_BYTES)) output.writeBytes(23, thumbnailFileId);
            if (!java.util.Arrays.equals(thumbnailPath, WireFormatNano.EMPTY_BYTES)) output.writeBytes(24, thumbnailPath);
            if (!java.util.Arrays.equals(url, WireFormatNano.EMPTY_BYTES)) output.writeBytes(25, url);
            if (voiceTime != 0) output.writeInt32(26, voiceTime);
            if (!java.util.Arrays.equals(wechatAuthKey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(27, wechatAuthKey);
            if (!java.util.Arrays.equals(wechatCdnLdAeskey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(28, wechatCdnLdAeskey);
            if (!java.util.Arrays.equals(wechatCdnLdHeight, WireFormatNano.EMPTY_BYTES)) output.writeBytes(29, wechatCdnLdHeight);
            if (!java.util.Arrays.equals(wechatCdnLdMd5, WireFormatNano.EMPTY_BYTES)) output.writeBytes(30, wechatCdnLdMd5);
            if (!java.util.Arrays.equals(wechatCdnLdUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(31, wechatCdnLdUrl);
            if (!java.util.Arrays.equals(wechatCdnLdWidth, WireFormatNano.EMPTY_BYTES)) output.writeBytes(32, wechatCdnLdWidth);
            if (width != 0) output.writeInt32(33, width);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(aesKey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, aesKey);
            if (!java.util.Arrays.equals(encryptKey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, encryptKey);
            if (encryptSize != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, encryptSize);
            if (!java.util.Arrays.equals(extra, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, extra);
            if (!java.util.Arrays.equals(fileId, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, fileId);
            if (!java.util.Arrays.equals(fileName, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(6, fileName);
            if (fileState != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, fileState);
            if (!java.util.Arrays.equals(flags, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(8, flags);
            if (height != 0) size += CodedOutputByteBufferNano.computeInt32Size(9, height);
            if (isHd) size += CodedOutputByteBufferNano.computeBoolSize(10, isHd);
            if (!java.util.Arrays.equals(iscomplex, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(11, iscomplex);
            if (!java.util.Arrays.equals(md5, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(12, md5);
            if (!java.util.Arrays.equals(midThumbnailFileId, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(13, midThumbnailFileId);
            if (!java.util.Arrays.equals(midThumbnailPath, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(14, midThumbnailPath);
            if (!originFileId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(15, originFileId);
            if (!java.util.Arrays.equals(qyFileForwardInfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(16, qyFileForwardInfo);
            if (!java.util.Arrays.equals(qyFileLinkCoverUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(17, qyFileLinkCoverUrl);
            if (!java.util.Arrays.equals(randomKey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(18, randomKey);
            if (safeflag != 0) size += CodedOutputByteBufferNano.computeInt32Size(19, safeflag);
            if (senderDevType != 0) size += CodedOutputByteBufferNano.computeInt32Size(20, senderDevType);
            if (!java.util.Arrays.equals(sessionId, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(21, sessionId);
            if (size != 0) size += CodedOutputByteBufferNano.computeInt64Size(22, size);
            if (!java.util.Arrays.equals(thumbnailFileId, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(23, thumbnailFileId);
            if (!java.util.Arrays.equals(thumbnailPath, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(24, thumbnailPath);
            if (!java.util.Arrays.equals(url, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(25, url);
            if (voiceTime != 0) size += CodedOutputByteBufferNano.computeInt32Size(26, voiceTime);
            if (!java.util.Arrays.equals(wechatAuthKey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(27, wechatAuthKey);
            if (!java.util.Arrays.equals(wechatCdnLdAeskey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(28, wechatCdnLdAeskey);
            if (!java.util.Arrays.equals(wechatCdnLdHeight, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(29, wechatCdnLdHeight);
            if (!java.util.Arrays.equals(wechatCdnLdMd5, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(30, wechatCdnLdMd5);
            if (!java.util.Arrays.equals(wechatCdnLdUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(31, wechatCdnLdUrl);
            if (!java.util.Arrays.equals(wechatCdnLdWidth, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(32, wechatCdnLdWidth);
            if (width != 0) size += CodedOutputByteBufferNano.computeInt32Size(33, width);
            return size;
        }
        @Override
        public FileMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        aesKey = input.readBytes();
                        break;
                    }
                    case 18: {
                        encryptKey = input.readBytes();
                        break;
                    }
                    case 24: {
                        encryptSize = input.readInt32();
                        break;
                    }
                    case 34: {
                        extra = input.readBytes();
                        break;
                    }
                    case 42: {
                        fileId = input.readBytes();
                        break;
                    }
                    case 50: {
                        fileName = input.readBytes();
                        break;
                    }
                    case 56: {
                        fileState = input.readInt32();
                        break;
                    }
                    case 66: {
                        flags = input.readBytes();
                        break;
                    }
                    case 72: {
                        height = input.readInt32();
                        break;
                    }
                    case 80: {
                        isHd = input.readBool();
                        break;
                    }
                    case 90: {
                        iscomplex = input.readBytes();
                        break;
                    }
                    case 98: {
                        md5 = input.readBytes();
                        break;
                    }
                    case 106: {
                        midThumbnailFileId = input.readBytes();
                        break;
                    }
                    case 114: {
                        midThumbnailPath = input.readBytes();
                        break;
                    }
                    case 122: {
                        originFileId = input.readString();
                        break;
                    }
                    case 130: {
                        qyFileForwardInfo = input.readBytes();
                        break;
                    }
                    case 138: {
                        qyFileLinkCoverUrl = input.readBytes();
                        break;
                    }
                    case 146: {
                        randomKey = input.readBytes();
                        break;
                    }
                    case 152: {
                        safeflag = input.readInt32();
                        break;
                    }
                    case 160: {
                        senderDevType = input.readInt32();
                        break;
                    }
                    case 170: {
                        sessionId = input.readBytes();
                        break;
                    }
                    case 176: {
                        size = input.readInt64();
                        break;
                    }
                    case 186: {
                        thumbnailFileId = input.readBytes();
                        break;
                    }
                    case 194: {
                        thumbnailPath = input.readBytes();
                        break;
                    }
                    case 202: {
                        url = input.readBytes();
                        break;
                    }
                    case 208: {
                        voiceTime = input.readInt32();
                        break;
                    }
                    case 218: {
                        wechatAuthKey = input.readBytes();
                        break;
                    }
                    case 226: {
                        wechatCdnLdAeskey = input.readBytes();
                        break;
                    }
                    case 234: {
                        wechatCdnLdHeight = input.readBytes();
                        break;
                    }
                    case 242: {
                        wechatCdnLdMd5 = input.readBytes();
                        break;
                    }
                    case 250: {
                        wechatCdnLdUrl = input.readBytes();
                        break;
                    }
                    case 258: {
                        wechatCdnLdWidth = input.readBytes();
                        break;
                    }
                    case 264: {
                        width = input.readInt32();
                        break;
                    }
                    default:
                        if (!storeUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static FileMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FileMessage(), data);
        }
        public static FileMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FileMessage().mergeFrom(input);
        }
    }

    public static final class TcntDocumentMessage extends MessageNano {
        private static volatile TcntDocumentMessage[] _emptyArray;
        public static TcntDocumentMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new TcntDocumentMessage[0];
                }
            }
            return _emptyArray;
        }
        public long creatorId;
        public long docId;
        public byte[] docShareCode;
        public byte[] docThumbUrl;
        public int docType;
        public int isThumbMsg;
        public byte[] mainidDesc;
        public byte[] title;
        public TcntDocumentMessage() {
            clear();
        }
        public TcntDocumentMessage clear() {
            creatorId = 0L;
            docId = 0L;
            docShareCode = WireFormatNano.EMPTY_BYTES;
            docThumbUrl = WireFormatNano.EMPTY_BYTES;
            docType = 0;
            isThumbMsg = 0;
            mainidDesc = WireFormatNano.EMPTY_BYTES;
            title = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (creatorId != 0) output.writeInt64(1, creatorId);
            if (docId != 0) output.writeInt64(2, docId);
            if (!java.util.Arrays.equals(docShareCode, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, docShareCode);
            if (!java.util.Arrays.equals(docThumbUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, docThumbUrl);
            if (docType != 0) output.writeInt32(5, docType);
            if (isThumbMsg != 0) output.writeInt32(6, isThumbMsg);
            if (!java.util.Arrays.equals(mainidDesc, WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, mainidDesc);
            if (!java.util.Arrays.equals(title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(8, title);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (creatorId != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, creatorId);
            if (docId != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, docId);
            if (!java.util.Arrays.equals(docShareCode, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, docShareCode);
            if (!java.util.Arrays.equals(docThumbUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, docThumbUrl);
            if (docType != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, docType);
            if (isThumbMsg != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, isThumbMsg);
            if (!java.util.Arrays.equals(mainidDesc, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(7, mainidDesc);
            if (!java.util.Arrays.equals(title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(8, title);
            return size;
        }
        @Override
        public TcntDocumentMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        creatorId = input.readInt64();
                        break;
                    }
                    case 16: {
                        docId = input.readInt64();
                        break;
                    }
                    case 26: {
                        docShareCode = input.readBytes();
                        break;
                    }
                    case 34: {
                        docThumbUrl = input.readBytes();
                        break;
                    }
                    case 40: {
                        docType = input.readInt32();
                        break;
                    }
                    case 48: {
                        isThumbMsg = input.readInt32();
                        break;
                    }
                    case 58: {
                        mainidDesc = input.readBytes();
                        break;
                    }
                    case 66: {
                        title = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static TcntDocumentMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TcntDocumentMessage(), data);
        }
        public static TcntDocumentMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TcntDocumentMessage().mergeFrom(input);
        }
    }

    public static final class SucceedCardMsg extends MessageNano {
        private static volatile SucceedCardMsg[] _emptyArray;
        public static SucceedCardMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SucceedCardMsg[0];
                }
            }
            return _emptyArray;
        }
        public SucceedCardMsg() {
            clear();
        }
        public SucceedCardMsg clear() {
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
        public SucceedCardMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static SucceedCardMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SucceedCardMsg(), data);
        }
        public static SucceedCardMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SucceedCardMsg().mergeFrom(input);
        }
    }

    public static final class WechatSphFeedMessage extends MessageNano {
        private static volatile WechatSphFeedMessage[] _emptyArray;
        public static WechatSphFeedMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WechatSphFeedMessage[0];
                }
            }
            return _emptyArray;
        }
        public byte[] authIconUrl;
        public byte[] avatar;
        public byte[] coverUrl;
        public byte[] desc;
        public byte[] extras;
        public int feedType;
        public byte[] height;
        public byte[] nickname;
        public long objectId;
        public long objectNonceId;
        public byte[] thumbUrl;
        public byte[] url;
        public byte[] width;
        public WechatSphFeedMessage() {
            clear();
        }
        public WechatSphFeedMessage clear() {
            authIconUrl = WireFormatNano.EMPTY_BYTES;
            avatar = WireFormatNano.EMPTY_BYTES;
            coverUrl = WireFormatNano.EMPTY_BYTES;
            desc = WireFormatNano.EMPTY_BYTES;
            extras = WireFormatNano.EMPTY_BYTES;
            feedType = 0;
            height = WireFormatNano.EMPTY_BYTES;
            nickname = WireFormatNano.EMPTY_BYTES;
            objectId = 0L;
            objectNonceId = 0L;
            thumbUrl = WireFormatNano.EMPTY_BYTES;
            url = WireFormatNano.EMPTY_BYTES;
            width = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(authIconUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, authIconUrl);
            if (!java.util.Arrays.equals(avatar, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, avatar);
            if (!java.util.Arrays.equals(coverUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, coverUrl);
            if (!java.util.Arrays.equals(desc, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, desc);
            if (!java.util.Arrays.equals(extras, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, extras);
            if (feedType != 0) output.writeInt32(6, feedType);
            if (!java.util.Arrays.equals(height, WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, height);
            if (!java.util.Arrays.equals(nickname, WireFormatNano.EMPTY_BYTES)) output.writeBytes(8, nickname);
            if (objectId != 0) output.writeInt64(9, objectId);
            if (objectNonceId != 0) output.writeInt64(10, objectNonceId);
            if (!java.util.Arrays.equals(thumbUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(11, thumbUrl);
            if (!java.util.Arrays.equals(url, WireFormatNano.EMPTY_BYTES)) output.writeBytes(12, url);
            if (!java.util.Arrays.equals(width, WireFormatNano.EMPTY_BYTES)) output.writeBytes(13, width);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(authIconUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, authIconUrl);
            if (!java.util.Arrays.equals(avatar, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, avatar);
            if (!java.util.Arrays.equals(coverUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, coverUrl);
            if (!java.util.Arrays.equals(desc, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, desc);
            if (!java.util.Arrays.equals(extras, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, extras);
            if (feedType != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, feedType);
            if (!java.util.Arrays.equals(height, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(7, height);
            if (!java.util.Arrays.equals(nickname, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(8, nickname);
            if (objectId != 0) size += CodedOutputByteBufferNano.computeInt64Size(9, objectId);
            if (objectNonceId != 0) size += CodedOutputByteBufferNano.computeInt64Size(10, objectNonceId);
            if (!java.util.Arrays.equals(thumbUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(11, thumbUrl);
            if (!java.util.Arrays.equals(url, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(12, url);
            if (!java.util.Arrays.equals(width, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(13, width);
            return size;
        }
        @Override
        public WechatSphFeedMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        authIconUrl = input.readBytes();
                        break;
                    }
                    case 18: {
                        avatar = input.readBytes();
                        break;
                    }
                    case 26: {
                        coverUrl = input.readBytes();
                        break;
                    }
                    case 34: {
                        desc = input.readBytes();
                        break;
                    }
                    case 42: {
                        extras = input.readBytes();
                        break;
                    }
                    case 48: {
                        feedType = input.readInt32();
                        break;
                    }
                    case 58: {
                        height = input.readBytes();
                        break;
                    }
                    case 66: {
                        nickname = input.readBytes();
                        break;
                    }
                    case 72: {
                        objectId = input.readInt64();
                        break;
                    }
                    case 80: {
                        objectNonceId = input.readInt64();
                        break;
                    }
                    case 90: {
                        thumbUrl = input.readBytes();
                        break;
                    }
                    case 98: {
                        url = input.readBytes();
                        break;
                    }
                    case 106: {
                        width = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static WechatSphFeedMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WechatSphFeedMessage(), data);
        }
        public static WechatSphFeedMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WechatSphFeedMessage().mergeFrom(input);
        }
    }

    public static final class LocationMessage extends MessageNano {
        private static volatile LocationMessage[] _emptyArray;
        public static LocationMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new LocationMessage[0];
                }
            }
            return _emptyArray;
        }
        public byte[] address;
        public byte[] latitude;
        public byte[] longitude;
        public byte[] title;
        public byte[] zoom;
        public LocationMessage() {
            clear();
        }
        public LocationMessage clear() {
            address = WireFormatNano.EMPTY_BYTES;
            latitude = WireFormatNano.EMPTY_BYTES;
            longitude = WireFormatNano.EMPTY_BYTES;
            title = WireFormatNano.EMPTY_BYTES;
            zoom = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(address, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, address);
            if (!java.util.Arrays.equals(latitude, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, latitude);
            if (!java.util.Arrays.equals(longitude, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, longitude);
            if (!java.util.Arrays.equals(title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, title);
            if (!java.util.Arrays.equals(zoom, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, zoom);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(address, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, address);
            if (!java.util.Arrays.equals(latitude, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, latitude);
            if (!java.util.Arrays.equals(longitude, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, longitude);
            if (!java.util.Arrays.equals(title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, title);
            if (!java.util.Arrays.equals(zoom, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, zoom);
            return size;
        }
        @Override
        public LocationMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        address = input.readBytes();
                        break;
                    }
                    case 18: {
                        latitude = input.readBytes();
                        break;
                    }
                    case 26: {
                        longitude = input.readBytes();
                        break;
                    }
                    case 34: {
                        title = input.readBytes();
                        break;
                    }
                    case 42: {
                        zoom = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static LocationMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LocationMessage(), data);
        }
        public static LocationMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LocationMessage().mergeFrom(input);
        }
    }

    public static final class AtMessage extends MessageNano {
        private static volatile AtMessage[] _emptyArray;
        public static AtMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new AtMessage[0];
                }
            }
            return _emptyArray;
        }
        public byte[] name;
        public int uin;
        public AtMessage() {
            clear();
        }
        public AtMessage clear() {
            name = WireFormatNano.EMPTY_BYTES;
            uin = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(name, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, name);
            if (uin != 0) output.writeInt32(2, uin);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(name, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, name);
            if (uin != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, uin);
            return size;
        }
        @Override
        public AtMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        name = input.readBytes();
                        break;
                    }
                    case 16: {
                        uin = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static AtMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AtMessage(), data);
        }
        public static AtMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AtMessage().mergeFrom(input);
        }
    }

    public static final class WechatSphTopicMessage extends MessageNano {
        private static volatile WechatSphTopicMessage[] _emptyArray;
        public static WechatSphTopicMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WechatSphTopicMessage[0];
                }
            }
            return _emptyArray;
        }
        public byte[] desc;
        public byte[] extras;
        public byte[] iconUrl;
        public byte[] title;
        public int topicType;
        public byte[] url;
        public WechatSphTopicMessage() {
            clear();
        }
        public WechatSphTopicMessage clear() {
            desc = WireFormatNano.EMPTY_BYTES;
            extras = WireFormatNano.EMPTY_BYTES;
            iconUrl = WireFormatNano.EMPTY_BYTES;
            title = WireFormatNano.EMPTY_BYTES;
            topicType = 0;
            url = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(desc, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, desc);
            if (!java.util.Arrays.equals(extras, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, extras);
            if (!java.util.Arrays.equals(iconUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, iconUrl);
            if (!java.util.Arrays.equals(title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, title);
            if (topicType != 0) output.writeInt32(5, topicType);
            if (!java.util.Arrays.equals(url, WireFormatNano.EMPTY_BYTES)) output.writeBytes(6, url);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(desc, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, desc);
            if (!java.util.Arrays.equals(extras, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, extras);
            if (!java.util.Arrays.equals(iconUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, iconUrl);
            if (!java.util.Arrays.equals(title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, title);
            if (topicType != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, topicType);
            if (!java.util.Arrays.equals(url, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(6, url);
            return size;
        }
        @Override
        public WechatSphTopicMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        desc = input.readBytes();
                        break;
                    }
                    case 18: {
                        extras = input.readBytes();
                        break;
                    }
                    case 26: {
                        iconUrl = input.readBytes();
                        break;
                    }
                    case 34: {
                        title = input.readBytes();
                        break;
                    }
                    case 40: {
                        topicType = input.readInt32();
                        break;
                    }
                    case 50: {
                        url = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static WechatSphTopicMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WechatSphTopicMessage(), data);
        }
        public static WechatSphTopicMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WechatSphTopicMessage().mergeFrom(input);
        }
    }

    public static final class WechatSphProfileMessage extends MessageNano {
        private static volatile WechatSphProfileMessage[] _emptyArray;
        public static WechatSphProfileMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WechatSphProfileMessage[0];
                }
            }
            return _emptyArray;
        }
        public byte[] authIconUrl;
        public byte[] authJob;
        public int authType;
        public byte[] avatar;
        public byte[] extras;
        public byte[] name;
        public byte[] url;
        public WechatSphProfileMessage() {
            clear();
        }
        public WechatSphProfileMessage clear() {
            authIconUrl = WireFormatNano.EMPTY_BYTES;
            authJob = WireFormatNano.EMPTY_BYTES;
            authType = 0;
            avatar = WireFormatNano.EMPTY_BYTES;
            extras = WireFormatNano.EMPTY_BYTES;
            name = WireFormatNano.EMPTY_BYTES;
            url = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(authIconUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, authIconUrl);
            if (!java.util.Arrays.equals(authJob, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, authJob);
            if (authType != 0) output.writeInt32(3, authType);
            if (!java.util.Arrays.equals(avatar, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, avatar);
            if (!java.util.Arrays.equals(extras, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, extras);
            if (!java.util.Arrays.equals(name, WireFormatNano.EMPTY_BYTES)) output.writeBytes(6, name);
            if (!java.util.Arrays.equals(url, WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, url);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(authIconUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, authIconUrl);
            if (!java.util.Arrays.equals(authJob, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, authJob);
            if (authType != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, authType);
            if (!java.util.Arrays.equals(avatar, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, avatar);
            if (!java.util.Arrays.equals(extras, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, extras);
            if (!java.util.Arrays.equals(name, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(6, name);
            if (!java.util.Arrays.equals(url, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(7, url);
            return size;
        }
        @Override
        public WechatSphProfileMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        authIconUrl = input.readBytes();
                        break;
                    }
                    case 18: {
                        authJob = input.readBytes();
                        break;
                    }
                    case 24: {
                        authType = input.readInt32();
                        break;
                    }
                    case 34: {
                        avatar = input.readBytes();
                        break;
                    }
                    case 42: {
                        extras = input.readBytes();
                        break;
                    }
                    case 50: {
                        name = input.readBytes();
                        break;
                    }
                    case 58: {
                        url = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static WechatSphProfileMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WechatSphProfileMessage(), data);
        }
        public static WechatSphProfileMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WechatSphProfileMessage().mergeFrom(input);
        }
    }

    public static final class JobSummarySuperAdminMsg extends MessageNano {
        private static volatile JobSummarySuperAdminMsg[] _emptyArray;
        public static JobSummarySuperAdminMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new JobSummarySuperAdminMsg[0];
                }
            }
            return _emptyArray;
        }
        public byte[] btnText;
        public byte[] h5Subtitle;
        public byte[] h5Title;
        public byte[] info1;
        public byte[] info2;
        public byte[] info3;
        public long partyid;
        public JobSummaryPartyInfo[] partyinfos;
        public byte[] title;
        public byte[] unusevids;
        public JobSummarySuperAdminUseInfo[] useinfos;
        public byte[] usevids;
        public JobSummarySuperAdminMsg() {
            clear();
        }
        public JobSummarySuperAdminMsg clear() {
            btnText = WireFormatNano.EMPTY_BYTES;
            h5Subtitle = WireFormatNano.EMPTY_BYTES;
            h5Title = WireFormatNano.EMPTY_BYTES;
            info1 = WireFormatNano.EMPTY_BYTES;
            info2 = WireFormatNano.EMPTY_BYTES;
            info3 = WireFormatNano.EMPTY_BYTES;
            partyid = 0L;
            partyinfos = JobSummaryPartyInfo.emptyArray();
            title = WireFormatNano.EMPTY_BYTES;
            unusevids = WireFormatNano.EMPTY_BYTES;
            useinfos = JobSummarySuperAdminUseInfo.emptyArray();
            usevids = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(btnText, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, btnText);
            if (!java.util.Arrays.equals(h5Subtitle, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, h5Subtitle);
            if (!java.util.Arrays.equals(h5Title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, h5Title);
            if (!java.util.Arrays.equals(info1, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, info1);
            if (!java.util.Arrays.equals(info2, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, info2);
            if (!java.util.Arrays.equals(info3, WireFormatNano.EMPTY_BYTES)) output.writeBytes(6, info3);
            if (partyid != 0) output.writeInt64(7, partyid);
            if (partyinfos != null) for (JobSummaryPartyInfo e : partyinfos) if (e != null) output.writeMessage(8, e);
            if (!java.util.Arrays.equals(title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(9, title);
            if (!java.util.Arrays.equals(unusevids, WireFormatNano.EMPTY_BYTES)) output.writeBytes(10, unusevids);
            if (useinfos != null) for (JobSummarySuperAdminUseInfo e : useinfos) if (e != null) output.writeMessage(11, e);
            if (!java.util.Arrays.equals(usevids, WireFormatNano.EMPTY_BYTES)) output.writeBytes(12, usevids);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(btnText, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, btnText);
            if (!java.util.Arrays.equals(h5Subtitle, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, h5Subtitle);
            if (!java.util.Arrays.equals(h5Title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, h5Title);
            if (!java.util.Arrays.equals(info1, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, info1);
            if (!java.util.Arrays.equals(info2, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, info2);
            if (!java.util.Arrays.equals(info3, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(6, info3);
            if (partyid != 0) size += CodedOutputByteBufferNano.computeInt64Size(7, partyid);
            if (partyinfos != null) for (JobSummaryPartyInfo e : partyinfos) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(8, e);
            if (!java.util.Arrays.equals(title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(9, title);
            if (!java.util.Arrays.equals(unusevids, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(10, unusevids);
            if (useinfos != null) for (JobSummarySuperAdminUseInfo e : useinfos) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(11, e);
            if (!java.util.Arrays.equals(usevids, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(12, usevids);
            return size;
        }
        @Override
        public JobSummarySuperAdminMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        btnText = input.readBytes();
                        break;
                    }
                    case 18: {
                        h5Subtitle = input.readBytes();
                        break;
                    }
                    case 26: {
                        h5Title = input.readBytes();
                        break;
                    }
                    case 34: {
                        info1 = input.readBytes();
                        break;
                    }
                    case 42: {
                        info2 = input.readBytes();
                        break;
                    }
                    case 50: {
                        info3 = input.readBytes();
                        break;
                    }
                    case 56: {
                        partyid = input.readInt64();
                        break;
                    }
                    case 66: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                        int i = partyinfos == null ? 0 : partyinfos.length;
                        JobSummaryPartyInfo[] a = new JobSummaryPartyInfo[i + len];
                        if (i != 0) System.arraycopy(partyinfos, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new JobSummaryPartyInfo(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new JobSummaryPartyInfo(); input.readMessage(a[i]);
                        partyinfos = a;
                        break;
                    }
                    case 74: {
                        title = input.readBytes();
                        break;
                    }
                    case 82: {
                        unusevids = input.readBytes();
                        break;
                    }
                    case 90: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
                        int i = useinfos == null ? 0 : useinfos.length;
                        JobSummarySuperAdminUseInfo[] a = new JobSummarySuperAdminUseInfo[i + len];
                        if (i != 0) System.arraycopy(useinfos, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new JobSummarySuperAdminUseInfo(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new JobSummarySuperAdminUseInfo(); input.readMessage(a[i]);
                        useinfos = a;
                        break;
                    }
                    case 98: {
                        usevids = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static JobSummarySuperAdminMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new JobSummarySuperAdminMsg(), data);
        }
        public static JobSummarySuperAdminMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new JobSummarySuperAdminMsg().mergeFrom(input);
        }
    }

    public static final class JobSummaryLeaderMsg extends MessageNano {
        private static volatile JobSummaryLeaderMsg[] _emptyArray;
        public static JobSummaryLeaderMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new JobSummaryLeaderMsg[0];
                }
            }
            return _emptyArray;
        }
        public byte[] btnText;
        public byte[] h5Subtitle;
        public byte[] h5Title;
        public byte[] info1;
        public byte[] info2;
        public byte[] info3;
        public byte[] info4;
        public long partyid;
        public JobSummaryPartyInfo[] partyinfos;
        public byte[] title;
        public byte[] unusevids;
        public JobSummarySuperAdminUseInfo[] useinfos;
        public byte[] usevids;
        public JobSummaryLeaderMsg() {
            clear();
        }
        public JobSummaryLeaderMsg clear() {
            btnText = WireFormatNano.EMPTY_BYTES;
            h5Subtitle = WireFormatNano.EMPTY_BYTES;
            h5Title = WireFormatNano.EMPTY_BYTES;
            info1 = WireFormatNano.EMPTY_BYTES;
            info2 = WireFormatNano.EMPTY_BYTES;
            info3 = WireFormatNano.EMPTY_BYTES;
            info4 = WireFormatNano.EMPTY_BYTES;
            partyid = 0L;
            partyinfos = JobSummaryPartyInfo.emptyArray();
            title = WireFormatNano.EMPTY_BYTES;
            unusevids = WireFormatNano.EMPTY_BYTES;
            useinfos = JobSummarySuperAdminUseInfo.emptyArray();
            usevids = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(btnText, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, btnText);
            if (!java.util.Arrays.equals(h5Subtitle, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, h5Subtitle);
            if (!java.util.Arrays.equals(h5Title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, h5Title);
            if (!java.util.Arrays.equals(info1, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, info1);
            if (!java.util.Arrays.equals(info2, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, info2);
            if (!java.util.Arrays.equals(info3, WireFormatNano.EMPTY_BYTES)) output.writeBytes(6, info3);
            if (!java.util.Arrays.equals(info4, WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, info4);
            if (partyid != 0) output.writeInt64(8, partyid);
            if (partyinfos != null) for (JobSummaryPartyInfo e : partyinfos) if (e != null) output.writeMessage(9, e);
            if (!java.util.Arrays.equals(title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(10, title);
            if (!java.util.Arrays.equals(unusevids, WireFormatNano.EMPTY_BYTES)) output.writeBytes(11, unusevids);
            if (useinfos != null) for (JobSummarySuperAdminUseInfo e : useinfos) if (e != null) output.writeMessage(12, e);
            if (!java.util.Arrays.equals(usevids, WireFormatNano.EMPTY_BYTES)) output.writeBytes(13, usevids);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(btnText, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, btnText);
            if (!java.util.Arrays.equals(h5Subtitle, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, h5Subtitle);
            if (!java.util.Arrays.equals(h5Title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, h5Title);
            if (!java.util.Arrays.equals(info1, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, info1);
            if (!java.util.Arrays.equals(info2, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, info2);
            if (!java.util.Arrays.equals(info3, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(6, info3);
            if (!java.util.Arrays.equals(info4, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(7, info4);
            if (partyid != 0) size += CodedOutputByteBufferNano.computeInt64Size(8, partyid);
            if (partyinfos != null) for (JobSummaryPartyInfo e : partyinfos) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(9, e);
            if (!java.util.Arrays.equals(title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(10, title);
            if (!java.util.Arrays.equals(unusevids, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(11, unusevids);
            if (useinfos != null) for (JobSummarySuperAdminUseInfo e : useinfos) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(12, e);
            if (!java.util.Arrays.equals(usevids, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(13, usevids);
            return size;
        }
        @Override
        public JobSummaryLeaderMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        btnText = input.readBytes();
                        break;
                    }
                    case 18: {
                        h5Subtitle = input.readBytes();
                        break;
                    }
                    case 26: {
                        h5Title = input.readBytes();
                        break;
                    }
                    case 34: {
                        info1 = input.readBytes();
                        break;
                    }
                    case 42: {
                        info2 = input.readBytes();
                        break;
                    }
                    case 50: {
                        info3 = input.readBytes();
                        break;
                    }
                    case 58: {
                        info4 = input.readBytes();
                        break;
                    }
                    case 64: {
                        partyid = input.readInt64();
                        break;
                    }
                    case 74: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                        int i = partyinfos == null ? 0 : partyinfos.length;
                        JobSummaryPartyInfo[] a = new JobSummaryPartyInfo[i + len];
                        if (i != 0) System.arraycopy(partyinfos, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new JobSummaryPartyInfo(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new JobSummaryPartyInfo(); input.readMessage(a[i]);
                        partyinfos = a;
                        break;
                    }
                    case 82: {
                        title = input.readBytes();
                        break;
                    }
                    case 90: {
                        unusevids = input.readBytes();
                        break;
                    }
                    case 98: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 98);
                        int i = useinfos == null ? 0 : useinfos.length;
                        JobSummarySuperAdminUseInfo[] a = new JobSummarySuperAdminUseInfo[i + len];
                        if (i != 0) System.arraycopy(useinfos, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new JobSummarySuperAdminUseInfo(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new JobSummarySuperAdminUseInfo(); input.readMessage(a[i]);
                        useinfos = a;
                        break;
                    }
                    case 106: {
                        usevids = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static JobSummaryLeaderMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new JobSummaryLeaderMsg(), data);
        }
        public static JobSummaryLeaderMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new JobSummaryLeaderMsg().mergeFrom(input);
        }
    }

    public static final class BytesMessage extends MessageNano {
        private static volatile BytesMessage[] _emptyArray;
        public static BytesMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new BytesMessage[0];
                }
            }
            return _emptyArray;
        }
        public byte[] content;
        public BytesMessage() {
            clear();
        }
        public BytesMessage clear() {
            content = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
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
        public BytesMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        content = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static BytesMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BytesMessage(), data);
        }
        public static BytesMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BytesMessage().mergeFrom(input);
        }
    }

    public static final class MessageSourceNet extends MessageNano {
        private static volatile MessageSourceNet[] _emptyArray;
        public static MessageSourceNet[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MessageSourceNet[0];
                }
            }
            return _emptyArray;
        }
        public int netStatus;
        public MessageSourceNet() {
            clear();
        }
        public MessageSourceNet clear() {
            netStatus = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (netStatus != 0) output.writeInt32(1, netStatus);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (netStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, netStatus);
            return size;
        }
        @Override
        public MessageSourceNet mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        netStatus = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static MessageSourceNet parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MessageSourceNet(), data);
        }
        public static MessageSourceNet parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MessageSourceNet().mergeFrom(input);
        }
    }

    public static final class CrmCustomerStatisticInviteWechatMessage extends MessageNano {
        private static volatile CrmCustomerStatisticInviteWechatMessage[] _emptyArray;
        public static CrmCustomerStatisticInviteWechatMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CrmCustomerStatisticInviteWechatMessage[0];
                }
            }
            return _emptyArray;
        }
        public CrmCustomerStatisticInviteWechatMessage() {
            clear();
        }
        public CrmCustomerStatisticInviteWechatMessage clear() {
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
        public CrmCustomerStatisticInviteWechatMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static CrmCustomerStatisticInviteWechatMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CrmCustomerStatisticInviteWechatMessage(), data);
        }
        public static CrmCustomerStatisticInviteWechatMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CrmCustomerStatisticInviteWechatMessage().mergeFrom(input);
        }
    }

    public static final class MpLinkMessage extends MessageNano {
        private static volatile MpLinkMessage[] _emptyArray;
        public static MpLinkMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MpLinkMessage[0];
                }
            }
            return _emptyArray;
        }
        public int linkStatus;
        public MpLinkMessage() {
            clear();
        }
        public MpLinkMessage clear() {
            linkStatus = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (linkStatus != 0) output.writeInt32(1, linkStatus);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (linkStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, linkStatus);
            return size;
        }
        @Override
        public MpLinkMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        linkStatus = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static MpLinkMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MpLinkMessage(), data);
        }
        public static MpLinkMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MpLinkMessage().mergeFrom(input);
        }
    }

    public static final class PostSharedMessage extends MessageNano {
        private static volatile PostSharedMessage[] _emptyArray;
        public static PostSharedMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new PostSharedMessage[0];
                }
            }
            return _emptyArray;
        }
        public long corpId;
        public long postId;
        public PostSharedMessage() {
            clear();
        }
        public PostSharedMessage clear() {
            corpId = 0L;
            postId = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (corpId != 0) output.writeInt64(1, corpId);
            if (postId != 0) output.writeInt64(2, postId);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (corpId != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, corpId);
            if (postId != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, postId);
            return size;
        }
        @Override
        public PostSharedMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        corpId = input.readInt64();
                        break;
                    }
                    case 16: {
                        postId = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static PostSharedMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PostSharedMessage(), data);
        }
        public static PostSharedMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PostSharedMessage().mergeFrom(input);
        }
    }

    public static final class QyDiskFileMessage extends MessageNano {
        private static volatile QyDiskFileMessage[] _emptyArray;
        public static QyDiskFileMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new QyDiskFileMessage[0];
                }
            }
            return _emptyArray;
        }
        public byte[] fileItem;
        public QyDiskFileMessage() {
            clear();
        }
        public QyDiskFileMessage clear() {
            fileItem = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(fileItem, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, fileItem);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(fileItem, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, fileItem);
            return size;
        }
        @Override
        public QyDiskFileMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        fileItem = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static QyDiskFileMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QyDiskFileMessage(), data);
        }
        public static QyDiskFileMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QyDiskFileMessage().mergeFrom(input);
        }
    }

    public static final class CheckinPushMessage extends MessageNano {
        private static volatile CheckinPushMessage[] _emptyArray;
        public static CheckinPushMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CheckinPushMessage[0];
                }
            }
            return _emptyArray;
        }
        public byte[] text;
        public byte[] title;
        public CheckinPushMessage() {
            clear();
        }
        public CheckinPushMessage clear() {
            text = WireFormatNano.EMPTY_BYTES;
            title = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(text, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, text);
            if (!java.util.Arrays.equals(title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, title);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(text, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, text);
            if (!java.util.Arrays.equals(title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, title);
            return size;
        }
        @Override
        public CheckinPushMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        text = input.readBytes();
                        break;
                    }
                    case 18: {
                        title = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CheckinPushMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CheckinPushMessage(), data);
        }
        public static CheckinPushMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CheckinPushMessage().mergeFrom(input);
        }
    }

    public static final class SubscribeLiveMessage extends MessageNano {
        private static volatile SubscribeLiveMessage[] _emptyArray;
        public static SubscribeLiveMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SubscribeLiveMessage[0];
                }
            }
            return _emptyArray;
        }
        public byte[] thumbUrl;
        public SubscribeLiveMessage() {
            clear();
        }
        public SubscribeLiveMessage clear() {
            thumbUrl = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(thumbUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, thumbUrl);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(thumbUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, thumbUrl);
            return size;
        }
        @Override
        public SubscribeLiveMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        thumbUrl = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static SubscribeLiveMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SubscribeLiveMessage(), data);
        }
        public static SubscribeLiveMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SubscribeLiveMessage().mergeFrom(input);
        }
    }

    public static final class CreateRoomNoChatRightNotify extends MessageNano {
        private static volatile CreateRoomNoChatRightNotify[] _emptyArray;
        public static CreateRoomNoChatRightNotify[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CreateRoomNoChatRightNotify[0];
                }
            }
            return _emptyArray;
        }
        public long[] forbidVids;
        public long[] needApplyVids;
        public CreateRoomNoChatRightNotify() {
            clear();
        }
        public CreateRoomNoChatRightNotify clear() {
            forbidVids = WireFormatNano.EMPTY_LONG_ARRAY;
            needApplyVids = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (forbidVids != null) for (long e : forbidVids) output.writeInt64(1, e);
            if (needApplyVids != null) for (long e : needApplyVids) output.writeInt64(2, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (forbidVids != null) for (long e : forbidVids) size += CodedOutputByteBufferNano.computeInt64Size(1, e);
            if (needApplyVids != null) for (long e : needApplyVids) size += CodedOutputByteBufferNano.computeInt64Size(2, e);
            return size;
        }
        @Override
        public CreateRoomNoChatRightNotify mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        int i = forbidVids == null ? 0 : forbidVids.length;
                        long[] a = new long[i + len];
                        if (i != 0) System.arraycopy(forbidVids, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                        a[i] = input.readInt64();
                        forbidVids = a;
                        break;
                    }
                    case 16: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                        int i = needApplyVids == null ? 0 : needApplyVids.length;
                        long[] a = new long[i + len];
                        if (i != 0) System.arraycopy(needApplyVids, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                        a[i] = input.readInt64();
                        needApplyVids = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CreateRoomNoChatRightNotify parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CreateRoomNoChatRightNotify(), data);
        }
        public static CreateRoomNoChatRightNotify parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CreateRoomNoChatRightNotify().mergeFrom(input);
        }
    }

    public static final class AppCardMessage extends MessageNano {
        private static volatile AppCardMessage[] _emptyArray;
        public static AppCardMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new AppCardMessage[0];
                }
            }
            return _emptyArray;
        }
        public byte[] cardinfo;
        public int cardtype;
        public byte[] description;
        public byte[] iconUrl;
        public byte[] subject;
        public byte[] title;
        public AppCardMessage() {
            clear();
        }
        public AppCardMessage clear() {
            cardinfo = WireFormatNano.EMPTY_BYTES;
            cardtype = 0;
            description = WireFormatNano.EMPTY_BYTES;
            iconUrl = WireFormatNano.EMPTY_BYTES;
            subject = WireFormatNano.EMPTY_BYTES;
            title = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(cardinfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, cardinfo);
            if (cardtype != 0) output.writeInt32(2, cardtype);
            if (!java.util.Arrays.equals(description, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, description);
            if (!java.util.Arrays.equals(iconUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, iconUrl);
            if (!java.util.Arrays.equals(subject, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, subject);
            if (!java.util.Arrays.equals(title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(6, title);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(cardinfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, cardinfo);
            if (cardtype != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, cardtype);
            if (!java.util.Arrays.equals(description, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, description);
            if (!java.util.Arrays.equals(iconUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, iconUrl);
            if (!java.util.Arrays.equals(subject, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, subject);
            if (!java.util.Arrays.equals(title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(6, title);
            return size;
        }
        @Override
        public AppCardMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        cardinfo = input.readBytes();
                        break;
                    }
                    case 16: {
                        cardtype = input.readInt32();
                        break;
                    }
                    case 26: {
                        description = input.readBytes();
                        break;
                    }
                    case 34: {
                        iconUrl = input.readBytes();
                        break;
                    }
                    case 42: {
                        subject = input.readBytes();
                        break;
                    }
                    case 50: {
                        title = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static AppCardMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppCardMessage(), data);
        }
        public static AppCardMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppCardMessage().mergeFrom(input);
        }
    }

    public static final class TextMessage extends MessageNano {
        private static volatile TextMessage[] _emptyArray;
        public static TextMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new TextMessage[0];
                }
            }
            return _emptyArray;
        }
        public byte[] content;
        public TextMessage() {
            clear();
        }
        public TextMessage clear() {
            content = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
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
        public TextMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        content = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static TextMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TextMessage(), data);
        }
        public static TextMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TextMessage().mergeFrom(input);
        }
    }

    public static final class Card extends MessageNano {
        private static volatile Card[] _emptyArray;
        public static Card[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new Card[0];
                }
            }
            return _emptyArray;
        }
        public Item[] items;
        public byte[] text;
        public Card() {
            clear();
        }
        public Card clear() {
            items = Item.emptyArray();
            text = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (items != null) for (Item e : items) if (e != null) output.writeMessage(1, e);
            if (!java.util.Arrays.equals(text, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, text);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (items != null) for (Item e : items) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            if (!java.util.Arrays.equals(text, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, text);
            return size;
        }
        @Override
        public Card mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = items == null ? 0 : items.length;
                        Item[] a = new Item[i + len];
                        if (i != 0) System.arraycopy(items, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new Item(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new Item(); input.readMessage(a[i]);
                        items = a;
                        break;
                    }
                    case 18: {
                        text = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static Card parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Card(), data);
        }
        public static Card parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Card().mergeFrom(input);
        }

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
            public Item() {
                clear();
            }
            public Item clear() {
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
            public Item mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            public static Item parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Item(), data);
            }
            public static Item parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Item().mergeFrom(input);
            }
        }
    }

    public static final class API_RichMsg extends MessageNano {
        private static volatile API_RichMsg[] _emptyArray;
        public static API_RichMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new API_RichMsg[0];
                }
            }
            return _emptyArray;
        }
        public byte[] msg;
        public API_RichMsg() {
            clear();
        }
        public API_RichMsg clear() {
            msg = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(msg, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, msg);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(msg, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, msg);
            return size;
        }
        @Override
        public API_RichMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        msg = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static API_RichMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new API_RichMsg(), data);
        }
        public static API_RichMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new API_RichMsg().mergeFrom(input);
        }
    }

    public static final class API_TextCard extends MessageNano {
        private static volatile API_TextCard[] _emptyArray;
        public static API_TextCard[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new API_TextCard[0];
                }
            }
            return _emptyArray;
        }
        public byte[] btnTxt;
        public byte[] description;
        public byte[] title;
        public byte[] url;
        public API_TextCard() {
            clear();
        }
        public API_TextCard clear() {
            btnTxt = WireFormatNano.EMPTY_BYTES;
            description = WireFormatNano.EMPTY_BYTES;
            title = WireFormatNano.EMPTY_BYTES;
            url = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(btnTxt, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, btnTxt);
            if (!java.util.Arrays.equals(description, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, description);
            if (!java.util.Arrays.equals(title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, title);
            if (!java.util.Arrays.equals(url, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, url);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(btnTxt, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, btnTxt);
            if (!java.util.Arrays.equals(description, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, description);
            if (!java.util.Arrays.equals(title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, title);
            if (!java.util.Arrays.equals(url, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, url);
            return size;
        }
        @Override
        public API_TextCard mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        btnTxt = input.readBytes();
                        break;
                    }
                    case 18: {
                        description = input.readBytes();
                        break;
                    }
                    case 26: {
                        title = input.readBytes();
                        break;
                    }
                    case 34: {
                        url = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static API_TextCard parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new API_TextCard(), data);
        }
        public static API_TextCard parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new API_TextCard().mergeFrom(input);
        }
    }

    public static final class NewsMsg extends MessageNano {
        private static volatile NewsMsg[] _emptyArray;
        public static NewsMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new NewsMsg[0];
                }
            }
            return _emptyArray;
        }
        public Article[] articles;
        public NewsMsg() {
            clear();
        }
        public NewsMsg clear() {
            articles = Article.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (articles != null) for (Article e : articles) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (articles != null) for (Article e : articles) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public NewsMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = articles == null ? 0 : articles.length;
                        Article[] a = new Article[i + len];
                        if (i != 0) System.arraycopy(articles, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new Article(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new Article(); input.readMessage(a[i]);
                        articles = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static NewsMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NewsMsg(), data);
        }
        public static NewsMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new NewsMsg().mergeFrom(input);
        }

        public static final class Article extends MessageNano {
            private static volatile Article[] _emptyArray;
            public static Article[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new Article[0];
                    }
                }
                return _emptyArray;
            }
            public Article() {
                clear();
            }
            public Article clear() {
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
            public Article mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            public static Article parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Article(), data);
            }
            public static Article parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Article().mergeFrom(input);
            }
        }
    }

    public static final class Markdown extends MessageNano {
        private static volatile Markdown[] _emptyArray;
        public static Markdown[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new Markdown[0];
                }
            }
            return _emptyArray;
        }
        public byte[] content;
        public Markdown() {
            clear();
        }
        public Markdown clear() {
            content = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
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
        public Markdown mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        content = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static Markdown parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Markdown(), data);
        }
        public static Markdown parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Markdown().mergeFrom(input);
        }
    }

    public static final class BurnMessage extends MessageNano {
        private static volatile BurnMessage[] _emptyArray;
        public static BurnMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new BurnMessage[0];
                }
            }
            return _emptyArray;
        }
        public WwMessage.Message[] messages;
        public BurnMessage() {
            clear();
        }
        public BurnMessage clear() {
            messages = WwMessage.Message.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (messages != null) for (WwMessage.Message e : messages) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (messages != null) for (WwMessage.Message e : messages) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public BurnMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = messages == null ? 0 : messages.length;
                        WwMessage.Message[] a = new WwMessage.Message[i + len];
                        if (i != 0) System.arraycopy(messages, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new WwMessage.Message(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new WwMessage.Message(); input.readMessage(a[i]);
                        messages = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static BurnMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BurnMessage(), data);
        }
        public static BurnMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BurnMessage().mergeFrom(input);
        }
    }

    public static final class PersonalCard extends MessageNano {
        private static volatile PersonalCard[] _emptyArray;
        public static PersonalCard[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new PersonalCard[0];
                }
            }
            return _emptyArray;
        }
        public byte[] name;
        public PersonalCard() {
            clear();
        }
        public PersonalCard clear() {
            name = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(name, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, name);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(name, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, name);
            return size;
        }
        @Override
        public PersonalCard mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        name = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static PersonalCard parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PersonalCard(), data);
        }
        public static PersonalCard parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PersonalCard().mergeFrom(input);
        }
    }

    public static final class ChatApplicationMsg extends MessageNano {
        private static volatile ChatApplicationMsg[] _emptyArray;
        public static ChatApplicationMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ChatApplicationMsg[0];
                }
            }
            return _emptyArray;
        }
        public byte[] content;
        public long vid;
        public ChatApplicationMsg() {
            clear();
        }
        public ChatApplicationMsg clear() {
            content = WireFormatNano.EMPTY_BYTES;
            vid = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(content, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, content);
            if (vid != 0) output.writeInt64(2, vid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(content, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, content);
            if (vid != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, vid);
            return size;
        }
        @Override
        public ChatApplicationMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        content = input.readBytes();
                        break;
                    }
                    case 16: {
                        vid = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ChatApplicationMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChatApplicationMsg(), data);
        }
        public static ChatApplicationMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChatApplicationMsg().mergeFrom(input);
        }
    }

    public static final class OutFileSendFailMsg extends MessageNano {
        private static volatile OutFileSendFailMsg[] _emptyArray;
        public static OutFileSendFailMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new OutFileSendFailMsg[0];
                }
            }
            return _emptyArray;
        }
        public byte[] text;
        public OutFileSendFailMsg() {
            clear();
        }
        public OutFileSendFailMsg clear() {
            text = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(text, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, text);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(text, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, text);
            return size;
        }
        @Override
        public OutFileSendFailMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        text = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static OutFileSendFailMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OutFileSendFailMsg(), data);
        }
        public static OutFileSendFailMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OutFileSendFailMsg().mergeFrom(input);
        }
    }

    public static final class CloudServiceOpenTips extends MessageNano {
        private static volatile CloudServiceOpenTips[] _emptyArray;
        public static CloudServiceOpenTips[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CloudServiceOpenTips[0];
                }
            }
            return _emptyArray;
        }
        public byte[] title;
        public CloudServiceOpenTips() {
            clear();
        }
        public CloudServiceOpenTips clear() {
            title = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, title);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, title);
            return size;
        }
        @Override
        public CloudServiceOpenTips mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        title = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CloudServiceOpenTips parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CloudServiceOpenTips(), data);
        }
        public static CloudServiceOpenTips parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CloudServiceOpenTips().mergeFrom(input);
        }
    }

    public static final class ModifyEmailMessage extends MessageNano {
        private static volatile ModifyEmailMessage[] _emptyArray;
        public static ModifyEmailMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ModifyEmailMessage[0];
                }
            }
            return _emptyArray;
        }
        public byte[] content;
        public int type;
        public ModifyEmailMessage() {
            clear();
        }
        public ModifyEmailMessage clear() {
            content = WireFormatNano.EMPTY_BYTES;
            type = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(content, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, content);
            if (type != 0) output.writeInt32(2, type);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(content, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, content);
            if (type != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, type);
            return size;
        }
        @Override
        public ModifyEmailMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        content = input.readBytes();
                        break;
                    }
                    case 16: {
                        type = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ModifyEmailMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ModifyEmailMessage(), data);
        }
        public static ModifyEmailMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ModifyEmailMessage().mergeFrom(input);
        }
    }

    public static final class ApplyMessage extends MessageNano {
        private static volatile ApplyMessage[] _emptyArray;
        public static ApplyMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ApplyMessage[0];
                }
            }
            return _emptyArray;
        }
        public int applyType;
        public byte[] commMsg;
        public boolean isRealComm;
        public byte[] title;
        public ApplyMessage() {
            clear();
        }
        public ApplyMessage clear() {
            applyType = 0;
            commMsg = WireFormatNano.EMPTY_BYTES;
            isRealComm = false;
            title = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (applyType != 0) output.writeInt32(1, applyType);
            if (!java.util.Arrays.equals(commMsg, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, commMsg);
            if (isRealComm) output.writeBool(3, isRealComm);
            if (!java.util.Arrays.equals(title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, title);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (applyType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, applyType);
            if (!java.util.Arrays.equals(commMsg, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, commMsg);
            if (isRealComm) size += CodedOutputByteBufferNano.computeBoolSize(3, isRealComm);
            if (!java.util.Arrays.equals(title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, title);
            return size;
        }
        @Override
        public ApplyMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        applyType = input.readInt32();
                        break;
                    }
                    case 18: {
                        commMsg = input.readBytes();
                        break;
                    }
                    case 24: {
                        isRealComm = input.readBool();
                        break;
                    }
                    case 34: {
                        title = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ApplyMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ApplyMessage(), data);
        }
        public static ApplyMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ApplyMessage().mergeFrom(input);
        }
    }

    public static final class AppMessage extends MessageNano {
        private static volatile AppMessage[] _emptyArray;
        public static AppMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new AppMessage[0];
                }
            }
            return _emptyArray;
        }
        public AppMessage() {
            clear();
        }
        public AppMessage clear() {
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
        public AppMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static AppMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppMessage(), data);
        }
        public static AppMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppMessage().mergeFrom(input);
        }
    }

    public static final class OtherCorpMsg extends MessageNano {
        private static volatile OtherCorpMsg[] _emptyArray;
        public static OtherCorpMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new OtherCorpMsg[0];
                }
            }
            return _emptyArray;
        }
        public byte[] content;
        public long vid;
        public OtherCorpMsg() {
            clear();
        }
        public OtherCorpMsg clear() {
            content = WireFormatNano.EMPTY_BYTES;
            vid = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(content, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, content);
            if (vid != 0) output.writeInt64(2, vid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(content, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, content);
            if (vid != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, vid);
            return size;
        }
        @Override
        public OtherCorpMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        content = input.readBytes();
                        break;
                    }
                    case 16: {
                        vid = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static OtherCorpMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OtherCorpMsg(), data);
        }
        public static OtherCorpMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OtherCorpMsg().mergeFrom(input);
        }
    }

    public static final class DismissRoomContent extends MessageNano {
        private static volatile DismissRoomContent[] _emptyArray;
        public static DismissRoomContent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new DismissRoomContent[0];
                }
            }
            return _emptyArray;
        }
        public long adminVid;
        public DismissRoomContent() {
            clear();
        }
        public DismissRoomContent clear() {
            adminVid = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (adminVid != 0) output.writeInt64(1, adminVid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (adminVid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, adminVid);
            return size;
        }
        @Override
        public DismissRoomContent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        adminVid = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static DismissRoomContent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DismissRoomContent(), data);
        }
        public static DismissRoomContent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DismissRoomContent().mergeFrom(input);
        }
    }

    public static final class RTXNotifyMessage extends MessageNano {
        private static volatile RTXNotifyMessage[] _emptyArray;
        public static RTXNotifyMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new RTXNotifyMessage[0];
                }
            }
            return _emptyArray;
        }
        public byte[] content;
        public int corpVerifyStatus;
        public byte[] devCheckInfo;
        public byte[] name;
        public byte[] title;
        public int type;
        public RTXNotifyMessage() {
            clear();
        }
        public RTXNotifyMessage clear() {
            content = WireFormatNano.EMPTY_BYTES;
            corpVerifyStatus = 0;
            devCheckInfo = WireFormatNano.EMPTY_BYTES;
            name = WireFormatNano.EMPTY_BYTES;
            title = WireFormatNano.EMPTY_BYTES;
            type = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(content, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, content);
            if (corpVerifyStatus != 0) output.writeInt32(2, corpVerifyStatus);
            if (!java.util.Arrays.equals(devCheckInfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, devCheckInfo);
            if (!java.util.Arrays.equals(name, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, name);
            if (!java.util.Arrays.equals(title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, title);
            if (type != 0) output.writeInt32(6, type);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(content, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, content);
            if (corpVerifyStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, corpVerifyStatus);
            if (!java.util.Arrays.equals(devCheckInfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, devCheckInfo);
            if (!java.util.Arrays.equals(name, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, name);
            if (!java.util.Arrays.equals(title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, title);
            if (type != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, type);
            return size;
        }
        @Override
        public RTXNotifyMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        content = input.readBytes();
                        break;
                    }
                    case 16: {
                        corpVerifyStatus = input.readInt32();
                        break;
                    }
                    case 26: {
                        devCheckInfo = input.readBytes();
                        break;
                    }
                    case 34: {
                        name = input.readBytes();
                        break;
                    }
                    case 42: {
                        title = input.readBytes();
                        break;
                    }
                    case 48: {
                        type = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static RTXNotifyMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RTXNotifyMessage(), data);
        }
        public static RTXNotifyMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RTXNotifyMessage().mergeFrom(input);
        }
    }

    public static final class API_TaskCard extends MessageNano {
        private static volatile API_TaskCard[] _emptyArray;
        public static API_TaskCard[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new API_TaskCard[0];
                }
            }
            return _emptyArray;
        }
        public byte[] description;
        public byte[] title;
        public API_TaskCard() {
            clear();
        }
        public API_TaskCard clear() {
            description = WireFormatNano.EMPTY_BYTES;
            title = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(description, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, description);
            if (!java.util.Arrays.equals(title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, title);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(description, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, description);
            if (!java.util.Arrays.equals(title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, title);
            return size;
        }
        @Override
        public API_TaskCard mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        description = input.readBytes();
                        break;
                    }
                    case 18: {
                        title = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static API_TaskCard parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new API_TaskCard(), data);
        }
        public static API_TaskCard parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new API_TaskCard().mergeFrom(input);
        }
    }

    public static final class InviteMessage extends MessageNano {
        private static volatile InviteMessage[] _emptyArray;
        public static InviteMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new InviteMessage[0];
                }
            }
            return _emptyArray;
        }
        public byte[] record;
        public InviteMessage() {
            clear();
        }
        public InviteMessage clear() {
            record = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(record, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, record);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(record, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, record);
            return size;
        }
        @Override
        public InviteMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        record = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static InviteMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InviteMessage(), data);
        }
        public static InviteMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InviteMessage().mergeFrom(input);
        }
    }

    public static final class ClockArriveMessage extends MessageNano {
        private static volatile ClockArriveMessage[] _emptyArray;
        public static ClockArriveMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ClockArriveMessage[0];
                }
            }
            return _emptyArray;
        }
        public long msgid;
        public byte[] timeStamp;
        public ClockArriveMessage() {
            clear();
        }
        public ClockArriveMessage clear() {
            msgid = 0L;
            timeStamp = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (msgid != 0) output.writeInt64(1, msgid);
            if (!java.util.Arrays.equals(timeStamp, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, timeStamp);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (msgid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, msgid);
            if (!java.util.Arrays.equals(timeStamp, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, timeStamp);
            return size;
        }
        @Override
        public ClockArriveMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        msgid = input.readInt64();
                        break;
                    }
                    case 18: {
                        timeStamp = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ClockArriveMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ClockArriveMessage(), data);
        }
        public static ClockArriveMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ClockArriveMessage().mergeFrom(input);
        }
    }

    public static final class ClockMessage extends MessageNano {
        private static volatile ClockMessage[] _emptyArray;
        public static ClockMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ClockMessage[0];
                }
            }
            return _emptyArray;
        }
        public byte[] clockTimeStamp;
        public ClockMessage() {
            clear();
        }
        public ClockMessage clear() {
            clockTimeStamp = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(clockTimeStamp, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, clockTimeStamp);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(clockTimeStamp, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, clockTimeStamp);
            return size;
        }
        @Override
        public ClockMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        clockTimeStamp = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ClockMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ClockMessage(), data);
        }
        public static ClockMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ClockMessage().mergeFrom(input);
        }
    }

    public static final class API_MeetingCard extends MessageNano {
        private static volatile API_MeetingCard[] _emptyArray;
        public static API_MeetingCard[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new API_MeetingCard[0];
                }
            }
            return _emptyArray;
        }
        public byte[] action;
        public byte[] description;
        public byte[] meetingCode;
        public byte[] meetingId;
        public byte[] title;
        public API_MeetingCard() {
            clear();
        }
        public API_MeetingCard clear() {
            action = WireFormatNano.EMPTY_BYTES;
            description = WireFormatNano.EMPTY_BYTES;
            meetingCode = WireFormatNano.EMPTY_BYTES;
            meetingId = WireFormatNano.EMPTY_BYTES;
            title = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(action, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, action);
            if (!java.util.Arrays.equals(description, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, description);
            if (!java.util.Arrays.equals(meetingCode, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, meetingCode);
            if (!java.util.Arrays.equals(meetingId, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, meetingId);
            if (!java.util.Arrays.equals(title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, title);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(action, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, action);
            if (!java.util.Arrays.equals(description, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, description);
            if (!java.util.Arrays.equals(meetingCode, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, meetingCode);
            if (!java.util.Arrays.equals(meetingId, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, meetingId);
            if (!java.util.Arrays.equals(title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, title);
            return size;
        }
        @Override
        public API_MeetingCard mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        action = input.readBytes();
                        break;
                    }
                    case 18: {
                        description = input.readBytes();
                        break;
                    }
                    case 26: {
                        meetingCode = input.readBytes();
                        break;
                    }
                    case 34: {
                        meetingId = input.readBytes();
                        break;
                    }
                    case 42: {
                        title = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static API_MeetingCard parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new API_MeetingCard(), data);
        }
        public static API_MeetingCard parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new API_MeetingCard().mergeFrom(input);
        }
    }

    public static final class NewsMsg2 extends MessageNano {
        private static volatile NewsMsg2[] _emptyArray;
        public static NewsMsg2[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new NewsMsg2[0];
                }
            }
            return _emptyArray;
        }
        public NewsMsg2() {
            clear();
        }
        public NewsMsg2 clear() {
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
        public NewsMsg2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static NewsMsg2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NewsMsg2(), data);
        }
        public static NewsMsg2 parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new NewsMsg2().mergeFrom(input);
        }
    }

    public static final class JobSummaryPartyInfo extends MessageNano {
        private static volatile JobSummaryPartyInfo[] _emptyArray;
        public static JobSummaryPartyInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new JobSummaryPartyInfo[0];
                }
            }
            return _emptyArray;
        }
        public byte[] partyname;
        public byte[] userate;
        public JobSummaryPartyInfo() {
            clear();
        }
        public JobSummaryPartyInfo clear() {
            partyname = WireFormatNano.EMPTY_BYTES;
            userate = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(partyname, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, partyname);
            if (!java.util.Arrays.equals(userate, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, userate);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(partyname, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, partyname);
            if (!java.util.Arrays.equals(userate, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, userate);
            return size;
        }
        @Override
        public JobSummaryPartyInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        partyname = input.readBytes();
                        break;
                    }
                    case 18: {
                        userate = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static JobSummaryPartyInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new JobSummaryPartyInfo(), data);
        }
        public static JobSummaryPartyInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new JobSummaryPartyInfo().mergeFrom(input);
        }
    }

    public static final class JobSummarySuperAdminUseInfo extends MessageNano {
        private static volatile JobSummarySuperAdminUseInfo[] _emptyArray;
        public static JobSummarySuperAdminUseInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new JobSummarySuperAdminUseInfo[0];
                }
            }
            return _emptyArray;
        }
        public int timeflag;
        public byte[] usecnt;
        public JobSummarySuperAdminUseInfo() {
            clear();
        }
        public JobSummarySuperAdminUseInfo clear() {
            timeflag = 0;
            usecnt = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (timeflag != 0) output.writeInt32(1, timeflag);
            if (!java.util.Arrays.equals(usecnt, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, usecnt);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (timeflag != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, timeflag);
            if (!java.util.Arrays.equals(usecnt, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, usecnt);
            return size;
        }
        @Override
        public JobSummarySuperAdminUseInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        timeflag = input.readInt32();
                        break;
                    }
                    case 18: {
                        usecnt = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static JobSummarySuperAdminUseInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new JobSummarySuperAdminUseInfo(), data);
        }
        public static JobSummarySuperAdminUseInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new JobSummarySuperAdminUseInfo().mergeFrom(input);
        }
    }

    public static final class ClientUpgradeMessage extends MessageNano {
        private static volatile ClientUpgradeMessage[] _emptyArray;
        public static ClientUpgradeMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ClientUpgradeMessage[0];
                }
            }
            return _emptyArray;
        }
        public byte[] androidver;
        public byte[] cloudUrl;
        public boolean isRedPoint;
        public boolean isUpgradeDialog;
        public boolean isUpgradePublish;
        public long localAndroidFileid;
        public byte[] localAndroidUrl;
        public byte[] tips;
        public byte[] title;
        public int upgradeType;
        public ClientUpgradeMessage() {
            clear();
        }
        public ClientUpgradeMessage clear() {
            androidver = WireFormatNano.EMPTY_BYTES;
            cloudUrl = WireFormatNano.EMPTY_BYTES;
            isRedPoint = false;
            isUpgradeDialog = false;
            isUpgradePublish = false;
            localAndroidFileid = 0L;
            localAndroidUrl = WireFormatNano.EMPTY_BYTES;
            tips = WireFormatNano.EMPTY_BYTES;
            title = WireFormatNano.EMPTY_BYTES;
            upgradeType = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(androidver, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, androidver);
            if (!java.util.Arrays.equals(cloudUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, cloudUrl);
            if (isRedPoint) output.writeBool(3, isRedPoint);
            if (isUpgradeDialog) output.writeBool(4, isUpgradeDialog);
            if (isUpgradePublish) output.writeBool(5, isUpgradePublish);
            if (localAndroidFileid != 0) output.writeInt64(6, localAndroidFileid);
            if (!java.util.Arrays.equals(localAndroidUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, localAndroidUrl);
            if (!java.util.Arrays.equals(tips, WireFormatNano.EMPTY_BYTES)) output.writeBytes(8, tips);
            if (!java.util.Arrays.equals(title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(9, title);
            if (upgradeType != 0) output.writeInt32(10, upgradeType);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(androidver, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, androidver);
            if (!java.util.Arrays.equals(cloudUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, cloudUrl);
            if (isRedPoint) size += CodedOutputByteBufferNano.computeBoolSize(3, isRedPoint);
            if (isUpgradeDialog) size += CodedOutputByteBufferNano.computeBoolSize(4, isUpgradeDialog);
            if (isUpgradePublish) size += CodedOutputByteBufferNano.computeBoolSize(5, isUpgradePublish);
            if (localAndroidFileid != 0) size += CodedOutputByteBufferNano.computeInt64Size(6, localAndroidFileid);
            if (!java.util.Arrays.equals(localAndroidUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(7, localAndroidUrl);
            if (!java.util.Arrays.equals(tips, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(8, tips);
            if (!java.util.Arrays.equals(title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(9, title);
            if (upgradeType != 0) size += CodedOutputByteBufferNano.computeInt32Size(10, upgradeType);
            return size;
        }
        @Override
        public ClientUpgradeMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        androidver = input.readBytes();
                        break;
                    }
                    case 18: {
                        cloudUrl = input.readBytes();
                        break;
                    }
                    case 24: {
                        isRedPoint = input.readBool();
                        break;
                    }
                    case 32: {
                        isUpgradeDialog = input.readBool();
                        break;
                    }
                    case 40: {
                        isUpgradePublish = input.readBool();
                        break;
                    }
                    case 48: {
                        localAndroidFileid = input.readInt64();
                        break;
                    }
                    case 58: {
                        localAndroidUrl = input.readBytes();
                        break;
                    }
                    case 66: {
                        tips = input.readBytes();
                        break;
                    }
                    case 74: {
                        title = input.readBytes();
                        break;
                    }
                    case 80: {
                        upgradeType = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ClientUpgradeMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ClientUpgradeMessage(), data);
        }
        public static ClientUpgradeMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ClientUpgradeMessage().mergeFrom(input);
        }
    }

    public static final class jobsummarymsg extends MessageNano {
        private static volatile jobsummarymsg[] _emptyArray;
        public static jobsummarymsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new jobsummarymsg[0];
                }
            }
            return _emptyArray;
        }
        public jobsummarymsg() {
            clear();
        }
        public jobsummarymsg clear() {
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
        public jobsummarymsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static jobsummarymsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new jobsummarymsg(), data);
        }
        public static jobsummarymsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new jobsummarymsg().mergeFrom(input);
        }
    }
}
