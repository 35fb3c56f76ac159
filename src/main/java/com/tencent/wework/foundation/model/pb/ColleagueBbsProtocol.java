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

public interface ColleagueBbsProtocol {

    public static final class BBSUserInfo extends MessageNano {
        private static volatile BBSUserInfo[] _emptyArray;
        public static BBSUserInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new BBSUserInfo[0];
                }
            }
            return _emptyArray;
        }
        public byte[] imageUrl;
        public boolean isAnonymous;
        public byte[] name;
        public long userId;
        public BBSUserInfo() {
            clear();
        }
        public BBSUserInfo clear() {
            this.imageUrl = WireFormatNano.EMPTY_BYTES;
            this.isAnonymous = false;
            this.name = WireFormatNano.EMPTY_BYTES;
            this.userId = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.imageUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.imageUrl);
            if (this.isAnonymous) output.writeBool(2, this.isAnonymous);
            if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.name);
            if (this.userId != 0) output.writeInt64(4, this.userId);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.imageUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.imageUrl);
            if (this.isAnonymous) size += CodedOutputByteBufferNano.computeBoolSize(2, this.isAnonymous);
            if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.name);
            if (this.userId != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, this.userId);
            return size;
        }
        @Override
        public BBSUserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.imageUrl = input.readBytes();
                        break;
                    }
                    case 16: {
                        this.isAnonymous = input.readBool();
                        break;
                    }
                    case 26: {
                        this.name = input.readBytes();
                        break;
                    }
                    case 32: {
                        this.userId = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static BBSUserInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BBSUserInfo(), data);
        }
        public static BBSUserInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BBSUserInfo().mergeFrom(input);
        }
    }

    public static final class BBSPictureInfo extends MessageNano {
        private static volatile BBSPictureInfo[] _emptyArray;
        public static BBSPictureInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new BBSPictureInfo[0];
                }
            }
            return _emptyArray;
        }
        public byte[] height;
        public byte[] picUrl;
        public byte[] width;
        public BBSPictureInfo() {
            clear();
        }
        public BBSPictureInfo clear() {
            this.height = WireFormatNano.EMPTY_BYTES;
            this.picUrl = WireFormatNano.EMPTY_BYTES;
            this.width = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.height, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.height);
            if (!java.util.Arrays.equals(this.picUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.picUrl);
            if (!java.util.Arrays.equals(this.width, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.width);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.height, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.height);
            if (!java.util.Arrays.equals(this.picUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.picUrl);
            if (!java.util.Arrays.equals(this.width, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.width);
            return size;
        }
        @Override
        public BBSPictureInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.height = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.picUrl = input.readBytes();
                        break;
                    }
                    case 26: {
                        this.width = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static BBSPictureInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BBSPictureInfo(), data);
        }
        public static BBSPictureInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BBSPictureInfo().mergeFrom(input);
        }
    }

    public static final class GetPostCompleteListRsp extends MessageNano {
        private static volatile GetPostCompleteListRsp[] _emptyArray;
        public static GetPostCompleteListRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetPostCompleteListRsp[0];
                }
            }
            return _emptyArray;
        }
        public boolean isEnd;
        public boolean isGetHot;
        public byte[] orderData;
        public byte[] postCompleteList;
        public GetPostCompleteListRsp() {
            clear();
        }
        public GetPostCompleteListRsp clear() {
            this.isEnd = false;
            this.isGetHot = false;
            this.orderData = WireFormatNano.EMPTY_BYTES;
            this.postCompleteList = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.isEnd) output.writeBool(1, this.isEnd);
            if (this.isGetHot) output.writeBool(2, this.isGetHot);
            if (!java.util.Arrays.equals(this.orderData, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.orderData);
            if (!java.util.Arrays.equals(this.postCompleteList, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.postCompleteList);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.isEnd) size += CodedOutputByteBufferNano.computeBoolSize(1, this.isEnd);
            if (this.isGetHot) size += CodedOutputByteBufferNano.computeBoolSize(2, this.isGetHot);
            if (!java.util.Arrays.equals(this.orderData, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.orderData);
            if (!java.util.Arrays.equals(this.postCompleteList, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.postCompleteList);
            return size;
        }
        @Override
        public GetPostCompleteListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.isEnd = input.readBool();
                        break;
                    }
                    case 16: {
                        this.isGetHot = input.readBool();
                        break;
                    }
                    case 26: {
                        this.orderData = input.readBytes();
                        break;
                    }
                    case 34: {
                        this.postCompleteList = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetPostCompleteListRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetPostCompleteListRsp(), data);
        }
        public static GetPostCompleteListRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetPostCompleteListRsp().mergeFrom(input);
        }
    }

    public static final class PostCompleteInfo extends MessageNano {
        private static volatile PostCompleteInfo[] _emptyArray;
        public static PostCompleteInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new PostCompleteInfo[0];
                }
            }
            return _emptyArray;
        }
        public int commentCount;
        public byte[] content;
        public long createTime;
        public byte[] delList;
        public int flag;
        public boolean hasFollowed;
        public BBSPostId id;
        public boolean isDeleted;
        public boolean isPostCreater;
        public BBSPictureInfo[] pictureList;
        public int readCount;
        public long[] tagIds;
        public int toptype;
        public int totalCommentCount;
        public long updateSeq;
        public long updateTime;
        public byte[] userInfo;
        public PostCompleteInfo() {
            clear();
        }
        public PostCompleteInfo clear() {
            this.commentCount = 0;
            this.content = WireFormatNano.EMPTY_BYTES;
            this.createTime = 0L;
            this.delList = WireFormatNano.EMPTY_BYTES;
            this.flag = 0;
            this.hasFollowed = false;
            this.id = null;
            this.isDeleted = false;
            this.isPostCreater = false;
            this.pictureList = BBSPictureInfo.emptyArray();
            this.readCount = 0;
            this.tagIds = WireFormatNano.EMPTY_LONG_ARRAY;
            this.toptype = 0;
            this.totalCommentCount = 0;
            this.updateSeq = 0L;
            this.updateTime = 0L;
            this.userInfo = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.commentCount != 0) output.writeInt32(1, this.commentCount);
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.content);
            if (this.createTime != 0) output.writeInt64(3, this.createTime);
            if (!java.util.Arrays.equals(this.delList, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.delList);
            if (this.flag != 0) output.writeInt32(5, this.flag);
            if (this.hasFollowed) output.writeBool(6, this.hasFollowed);
            if (this.id != null) output.writeMessage(7, this.id);
            if (this.isDeleted) output.writeBool(8, this.isDeleted);
            if (this.isPostCreater) output.writeBool(9, this.isPostCreater);
            if (this.pictureList != null) for (BBSPictureInfo e : this.pictureList) if (e != null) output.writeMessage(10, e);
            if (this.readCount != 0) output.writeInt32(11, this.readCount);
            if (this.tagIds != null) for (long e : this.tagIds) output.writeInt64(12, e);
            if (this.toptype != 0) output.writeInt32(13, this.toptype);
            if (this.totalCommentCount != 0) output.writeInt32(14, this.totalCommentCount);
            if (this.updateSeq != 0) output.writeInt64(15, this.updateSeq);
            if (this.updateTime != 0) output.writeInt64(16, this.updateTime);
            if (!java.util.Arrays.equals(this.userInfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(17, this.userInfo);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.commentCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.commentCount);
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.content);
            if (this.createTime != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.createTime);
            if (!java.util.Arrays.equals(this.delList, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.delList);
            if (this.flag != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.flag);
            if (this.hasFollowed) size += CodedOutputByteBufferNano.computeBoolSize(6, this.hasFollowed);
            if (this.id != null) size += CodedOutputByteBufferNano.computeMessageSize(7, this.id);
            if (this.isDeleted) size += CodedOutputByteBufferNano.computeBoolSize(8, this.isDeleted);
            if (this.isPostCreater) size += CodedOutputByteBufferNano.computeBoolSize(9, this.isPostCreater);
            if (this.pictureList != null) for (BBSPictureInfo e : this.pictureList) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(10, e);
            if (this.readCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(11, this.readCount);
            if (this.tagIds != null) for (long e : this.tagIds) size += CodedOutputByteBufferNano.computeInt64Size(12, e);
            if (this.toptype != 0) size += CodedOutputByteBufferNano.computeInt32Size(13, this.toptype);
            if (this.totalCommentCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(14, this.totalCommentCount);
            if (this.updateSeq != 0) size += CodedOutputByteBufferNano.computeInt64Size(15, this.updateSeq);
            if (this.updateTime != 0) size += CodedOutputByteBufferNano.computeInt64Size(16, this.updateTime);
            if (!java.util.Arrays.equals(this.userInfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(17, this.userInfo);
            return size;
        }
        @Override
        public PostCompleteInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.commentCount = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.content = input.readBytes();
                        break;
                    }
                    case 24: {
                        this.createTime = input.readInt64();
                        break;
                    }
                    case 34: {
                        this.delList = input.readBytes();
                        break;
                    }
                    case 40: {
                        this.flag = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.hasFollowed = input.readBool();
                        break;
                    }
                    case 58: {
                        if (this.id == null) this.id = new BBSPostId();
                        input.readMessage(this.id);
                        break;
                    }
                    case 64: {
                        this.isDeleted = input.readBool();
                        break;
                    }
                    case 72: {
                        this.isPostCreater = input.readBool();
                        break;
                    }
                    case 82: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                        int i = this.pictureList == null ? 0 : this.pictureList.length;
                        BBSPictureInfo[] a = new BBSPictureInfo[i + len];
                        if (i != 0) System.arraycopy(this.pictureList, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new BBSPictureInfo(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new BBSPictureInfo(); input.readMessage(a[i]);
                        this.pictureList = a;
                        break;
                    }
                    case 88: {
                        this.readCount = input.readInt32();
                        break;
                    }
                    case 96: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 96);
                        int i = this.tagIds == null ? 0 : this.tagIds.length;
                        long[] a = new long[i + len];
                        if (i != 0) System.arraycopy(this.tagIds, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                        a[i] = input.readInt64();
                        this.tagIds = a;
                        break;
                    }
                    case 104: {
                        this.toptype = input.readInt32();
                        break;
                    }
                    case 112: {
                        this.totalCommentCount = input.readInt32();
                        break;
                    }
                    case 120: {
                        this.updateSeq = input.readInt64();
                        break;
                    }
                    case 128: {
                        this.updateTime = input.readInt64();
                        break;
                    }
                    case 138: {
                        this.userInfo = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static PostCompleteInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PostCompleteInfo(), data);
        }
        public static PostCompleteInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PostCompleteInfo().mergeFrom(input);
        }
    }

    public static final class GetPostListReq extends MessageNano {
        private static volatile GetPostListReq[] _emptyArray;
        public static GetPostListReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetPostListReq[0];
                }
            }
            return _emptyArray;
        }
        public long corpId;
        public boolean isGetHot;
        public int lastUpdateTime;
        public int limit;
        public byte[] orderData;
        public int orderType;
        public long tagId;
        public GetPostListReq() {
            clear();
        }
        public GetPostListReq clear() {
            this.corpId = 0L;
            this.isGetHot = false;
            this.lastUpdateTime = 0;
            this.limit = 0;
            this.orderData = WireFormatNano.EMPTY_BYTES;
            this.orderType = 0;
            this.tagId = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.corpId != 0) output.writeInt64(1, this.corpId);
            if (this.isGetHot) output.writeBool(2, this.isGetHot);
            if (this.lastUpdateTime != 0) output.writeInt32(3, this.lastUpdateTime);
            if (this.limit != 0) output.writeInt32(4, this.limit);
            if (!java.util.Arrays.equals(this.orderData, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.orderData);
            if (this.orderType != 0) output.writeInt32(6, this.orderType);
            if (this.tagId != 0) output.writeInt64(7, this.tagId);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.corpId != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.corpId);
            if (this.isGetHot) size += CodedOutputByteBufferNano.computeBoolSize(2, this.isGetHot);
            if (this.lastUpdateTime != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.lastUpdateTime);
            if (this.limit != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.limit);
            if (!java.util.Arrays.equals(this.orderData, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.orderData);
            if (this.orderType != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.orderType);
            if (this.tagId != 0) size += CodedOutputByteBufferNano.computeInt64Size(7, this.tagId);
            return size;
        }
        @Override
        public GetPostListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.corpId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.isGetHot = input.readBool();
                        break;
                    }
                    case 24: {
                        this.lastUpdateTime = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.limit = input.readInt32();
                        break;
                    }
                    case 42: {
                        this.orderData = input.readBytes();
                        break;
                    }
                    case 48: {
                        this.orderType = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.tagId = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetPostListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetPostListReq(), data);
        }
        public static GetPostListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetPostListReq().mergeFrom(input);
        }
    }

    public static final class BBSPostId extends MessageNano {
        private static volatile BBSPostId[] _emptyArray;
        public static BBSPostId[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new BBSPostId[0];
                }
            }
            return _emptyArray;
        }
        public long corpId;
        public long localId;
        public long postId;
        public BBSPostId() {
            clear();
        }
        public BBSPostId clear() {
            this.corpId = 0L;
            this.localId = 0L;
            this.postId = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.corpId != 0) output.writeInt64(1, this.corpId);
            if (this.localId != 0) output.writeInt64(2, this.localId);
            if (this.postId != 0) output.writeInt64(3, this.postId);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.corpId != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.corpId);
            if (this.localId != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.localId);
            if (this.postId != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.postId);
            return size;
        }
        @Override
        public BBSPostId mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.corpId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.localId = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.postId = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static BBSPostId parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BBSPostId(), data);
        }
        public static BBSPostId parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BBSPostId().mergeFrom(input);
        }
    }

    public static final class BBSShowParty extends MessageNano {
        private static volatile BBSShowParty[] _emptyArray;
        public static BBSShowParty[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new BBSShowParty[0];
                }
            }
            return _emptyArray;
        }
        public boolean isShow;
        public byte[] showLevel;
        public int type;
        public BBSShowParty() {
            clear();
        }
        public BBSShowParty clear() {
            this.isShow = false;
            this.showLevel = WireFormatNano.EMPTY_BYTES;
            this.type = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.isShow) output.writeBool(1, this.isShow);
            if (!java.util.Arrays.equals(this.showLevel, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.showLevel);
            if (this.type != 0) output.writeInt32(3, this.type);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.isShow) size += CodedOutputByteBufferNano.computeBoolSize(1, this.isShow);
            if (!java.util.Arrays.equals(this.showLevel, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.showLevel);
            if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.type);
            return size;
        }
        @Override
        public BBSShowParty mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.isShow = input.readBool();
                        break;
                    }
                    case 18: {
                        this.showLevel = input.readBytes();
                        break;
                    }
                    case 24: {
                        this.type = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static BBSShowParty parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BBSShowParty(), data);
        }
        public static BBSShowParty parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BBSShowParty().mergeFrom(input);
        }
    }

    public static final class BBSTagInfo extends MessageNano {
        private static volatile BBSTagInfo[] _emptyArray;
        public static BBSTagInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new BBSTagInfo[0];
                }
            }
            return _emptyArray;
        }
        public int status;
        public long tagId;
        public BBSTagInfo() {
            clear();
        }
        public BBSTagInfo clear() {
            this.status = 0;
            this.tagId = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.status != 0) output.writeInt32(1, this.status);
            if (this.tagId != 0) output.writeInt64(2, this.tagId);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.status != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
            if (this.tagId != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.tagId);
            return size;
        }
        @Override
        public BBSTagInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.status = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.tagId = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static BBSTagInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BBSTagInfo(), data);
        }
        public static BBSTagInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BBSTagInfo().mergeFrom(input);
        }
    }

    public static final class CreateCommentInfo extends MessageNano {
        private static volatile CreateCommentInfo[] _emptyArray;
        public static CreateCommentInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CreateCommentInfo[0];
                }
            }
            return _emptyArray;
        }
        public long commentId;
        public byte[] content;
        public int flag;
        public long postId;
        public CreateCommentInfo() {
            clear();
        }
        public CreateCommentInfo clear() {
            this.commentId = 0L;
            this.content = WireFormatNano.EMPTY_BYTES;
            this.flag = 0;
            this.postId = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.commentId != 0) output.writeInt64(1, this.commentId);
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.content);
            if (this.flag != 0) output.writeInt32(3, this.flag);
            if (this.postId != 0) output.writeInt64(4, this.postId);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.commentId != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.commentId);
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.content);
            if (this.flag != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.flag);
            if (this.postId != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, this.postId);
            return size;
        }
        @Override
        public CreateCommentInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.commentId = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.content = input.readBytes();
                        break;
                    }
                    case 24: {
                        this.flag = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.postId = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CreateCommentInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CreateCommentInfo(), data);
        }
        public static CreateCommentInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CreateCommentInfo().mergeFrom(input);
        }
    }

    public static final class CreatePostInfo extends MessageNano {
        private static volatile CreatePostInfo[] _emptyArray;
        public static CreatePostInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CreatePostInfo[0];
                }
            }
            return _emptyArray;
        }
        public byte[] anonyInfo;
        public byte[] content;
        public long corpId;
        public int flag;
        public byte[] pictureList;
        public byte[] tagIds;
        public CreatePostInfo() {
            clear();
        }
        public CreatePostInfo clear() {
            this.anonyInfo = WireFormatNano.EMPTY_BYTES;
            this.content = WireFormatNano.EMPTY_BYTES;
            this.corpId = 0L;
            this.flag = 0;
            this.pictureList = WireFormatNano.EMPTY_BYTES;
            this.tagIds = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.anonyInfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.anonyInfo);
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.content);
            if (this.corpId != 0) output.writeInt64(3, this.corpId);
            if (this.flag != 0) output.writeInt32(4, this.flag);
            if (!java.util.Arrays.equals(this.pictureList, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.pictureList);
            if (!java.util.Arrays.equals(this.tagIds, WireFormatNano.EMPTY_BYTES)) output.writeBytes(6, this.tagIds);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.anonyInfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.anonyInfo);
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.content);
            if (this.corpId != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.corpId);
            if (this.flag != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.flag);
            if (!java.util.Arrays.equals(this.pictureList, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.pictureList);
            if (!java.util.Arrays.equals(this.tagIds, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(6, this.tagIds);
            return size;
        }
        @Override
        public CreatePostInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.anonyInfo = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.content = input.readBytes();
                        break;
                    }
                    case 24: {
                        this.corpId = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.flag = input.readInt32();
                        break;
                    }
                    case 42: {
                        this.pictureList = input.readBytes();
                        break;
                    }
                    case 50: {
                        this.tagIds = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CreatePostInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CreatePostInfo(), data);
        }
        public static CreatePostInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CreatePostInfo().mergeFrom(input);
        }
    }

    public static final class GetBBSconfigRsp extends MessageNano {
        private static volatile GetBBSconfigRsp[] _emptyArray;
        public static GetBBSconfigRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetBBSconfigRsp[0];
                }
            }
            return _emptyArray;
        }
        public byte[] showParty;
        public byte[] tagList;
        public GetBBSconfigRsp() {
            clear();
        }
        public GetBBSconfigRsp clear() {
            this.showParty = WireFormatNano.EMPTY_BYTES;
            this.tagList = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.showParty, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.showParty);
            if (!java.util.Arrays.equals(this.tagList, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.tagList);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.showParty, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.showParty);
            if (!java.util.Arrays.equals(this.tagList, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.tagList);
            return size;
        }
        @Override
        public GetBBSconfigRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.showParty = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.tagList = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetBBSconfigRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetBBSconfigRsp(), data);
        }
        public static GetBBSconfigRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetBBSconfigRsp().mergeFrom(input);
        }
    }

    public static final class OperateCommentInfo extends MessageNano {
        private static volatile OperateCommentInfo[] _emptyArray;
        public static OperateCommentInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new OperateCommentInfo[0];
                }
            }
            return _emptyArray;
        }
        public long id;
        public OperateCommentInfo() {
            clear();
        }
        public OperateCommentInfo clear() {
            this.id = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.id != 0) output.writeInt64(1, this.id);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.id != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.id);
            return size;
        }
        @Override
        public OperateCommentInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.id = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static OperateCommentInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OperateCommentInfo(), data);
        }
        public static OperateCommentInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OperateCommentInfo().mergeFrom(input);
        }
    }

    public static final class OperatePostInfo extends MessageNano {
        private static volatile OperatePostInfo[] _emptyArray;
        public static OperatePostInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new OperatePostInfo[0];
                }
            }
            return _emptyArray;
        }
        public long postId;
        public OperatePostInfo() {
            clear();
        }
        public OperatePostInfo clear() {
            this.postId = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.postId != 0) output.writeInt64(1, this.postId);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.postId != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.postId);
            return size;
        }
        @Override
        public OperatePostInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.postId = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static OperatePostInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OperatePostInfo(), data);
        }
        public static OperatePostInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OperatePostInfo().mergeFrom(input);
        }
    }

    public static final class PostCommentId extends MessageNano {
        private static volatile PostCommentId[] _emptyArray;
        public static PostCommentId[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new PostCommentId[0];
                }
            }
            return _emptyArray;
        }
        public long commentId;
        public long localId;
        public long postId;
        public PostCommentId() {
            clear();
        }
        public PostCommentId clear() {
            this.commentId = 0L;
            this.localId = 0L;
            this.postId = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.commentId != 0) output.writeInt64(1, this.commentId);
            if (this.localId != 0) output.writeInt64(2, this.localId);
            if (this.postId != 0) output.writeInt64(3, this.postId);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.commentId != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.commentId);
            if (this.localId != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.localId);
            if (this.postId != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.postId);
            return size;
        }
        @Override
        public PostCommentId mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.commentId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.localId = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.postId = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static PostCommentId parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PostCommentId(), data);
        }
        public static PostCommentId parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PostCommentId().mergeFrom(input);
        }
    }

    public static final class PostMetaInfo extends MessageNano {
        private static volatile PostMetaInfo[] _emptyArray;
        public static PostMetaInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new PostMetaInfo[0];
                }
            }
            return _emptyArray;
        }
        public int commentCount;
        public long id;
        public boolean isDeleted;
        public int readCount;
        public long updateSeq;
        public PostMetaInfo() {
            clear();
        }
        public PostMetaInfo clear() {
            this.commentCount = 0;
            this.id = 0L;
            this.isDeleted = false;
            this.readCount = 0;
            this.updateSeq = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.commentCount != 0) output.writeInt32(1, this.commentCount);
            if (this.id != 0) output.writeInt64(2, this.id);
            if (this.isDeleted) output.writeBool(3, this.isDeleted);
            if (this.readCount != 0) output.writeInt32(4, this.readCount);
            if (this.updateSeq != 0) output.writeInt64(5, this.updateSeq);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.commentCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.commentCount);
            if (this.id != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.id);
            if (this.isDeleted) size += CodedOutputByteBufferNano.computeBoolSize(3, this.isDeleted);
            if (this.readCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.readCount);
            if (this.updateSeq != 0) size += CodedOutputByteBufferNano.computeInt64Size(5, this.updateSeq);
            return size;
        }
        @Override
        public PostMetaInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.commentCount = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.id = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.isDeleted = input.readBool();
                        break;
                    }
                    case 32: {
                        this.readCount = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.updateSeq = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static PostMetaInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PostMetaInfo(), data);
        }
        public static PostMetaInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PostMetaInfo().mergeFrom(input);
        }
    }

    public static final class SearchPostReq extends MessageNano {
        private static volatile SearchPostReq[] _emptyArray;
        public static SearchPostReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SearchPostReq[0];
                }
            }
            return _emptyArray;
        }
        public SearchPostReq() {
            clear();
        }
        public SearchPostReq clear() {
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
        public SearchPostReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static SearchPostReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SearchPostReq(), data);
        }
        public static SearchPostReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SearchPostReq().mergeFrom(input);
        }
    }

    public static final class BBSNoticeRecord extends MessageNano {
        private static volatile BBSNoticeRecord[] _emptyArray;
        public static BBSNoticeRecord[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new BBSNoticeRecord[0];
                }
            }
            return _emptyArray;
        }
        public byte[] comment;
        public BBSNoticeRecord() {
            clear();
        }
        public BBSNoticeRecord clear() {
            this.comment = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.comment, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.comment);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.comment, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.comment);
            return size;
        }
        @Override
        public BBSNoticeRecord mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.comment = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static BBSNoticeRecord parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BBSNoticeRecord(), data);
        }
        public static BBSNoticeRecord parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BBSNoticeRecord().mergeFrom(input);
        }
    }

    public static final class PostCommentInfo extends MessageNano {
        private static volatile PostCommentInfo[] _emptyArray;
        public static PostCommentInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new PostCommentInfo[0];
                }
            }
            return _emptyArray;
        }
        public byte[] hostCommentInfo;
        public byte[] hostUser;
        public long id;
        public int status;
        public PostCommentInfo() {
            clear();
        }
        public PostCommentInfo clear() {
            this.hostCommentInfo = WireFormatNano.EMPTY_BYTES;
            this.hostUser = WireFormatNano.EMPTY_BYTES;
            this.id = 0L;
            this.status = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.hostCommentInfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.hostCommentInfo);
            if (!java.util.Arrays.equals(this.hostUser, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.hostUser);
            if (this.id != 0) output.writeInt64(3, this.id);
            if (this.status != 0) output.writeInt32(4, this.status);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.hostCommentInfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.hostCommentInfo);
            if (!java.util.Arrays.equals(this.hostUser, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.hostUser);
            if (this.id != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.id);
            if (this.status != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.status);
            return size;
        }
        @Override
        public PostCommentInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.hostCommentInfo = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.hostUser = input.readBytes();
                        break;
                    }
                    case 24: {
                        this.id = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.status = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static PostCommentInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PostCommentInfo(), data);
        }
        public static PostCommentInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PostCommentInfo().mergeFrom(input);
        }
    }

    public static final class ConvAbstractInfo extends MessageNano {
        private static volatile ConvAbstractInfo[] _emptyArray;
        public static ConvAbstractInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ConvAbstractInfo[0];
                }
            }
            return _emptyArray;
        }
        public byte[] content;
        public int noticetype;
        public byte[] title;
        public BBSUserInfo userInfo;
        public ConvAbstractInfo() {
            clear();
        }
        public ConvAbstractInfo clear() {
            this.content = WireFormatNano.EMPTY_BYTES;
            this.noticetype = 0;
            this.title = WireFormatNano.EMPTY_BYTES;
            this.userInfo = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.content);
            if (this.noticetype != 0) output.writeInt32(2, this.noticetype);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.title);
            if (this.userInfo != null) output.writeMessage(4, this.userInfo);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.content);
            if (this.noticetype != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.noticetype);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.title);
            if (this.userInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(4, this.userInfo);
            return size;
        }
        @Override
        public ConvAbstractInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.noticetype = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.title = input.readBytes();
                        break;
                    }
                    case 34: {
                        if (this.userInfo == null) this.userInfo = new BBSUserInfo();
                        input.readMessage(this.userInfo);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ConvAbstractInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ConvAbstractInfo(), data);
        }
        public static ConvAbstractInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ConvAbstractInfo().mergeFrom(input);
        }
    }

    public static final class NoticeUnReadDigest extends MessageNano {
        private static volatile NoticeUnReadDigest[] _emptyArray;
        public static NoticeUnReadDigest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new NoticeUnReadDigest[0];
                }
            }
            return _emptyArray;
        }
        public int commentMeCount;
        public int replyMeCount;
        public NoticeUnReadDigest() {
            clear();
        }
        public NoticeUnReadDigest clear() {
            this.commentMeCount = 0;
            this.replyMeCount = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.commentMeCount != 0) output.writeInt32(1, this.commentMeCount);
            if (this.replyMeCount != 0) output.writeInt32(2, this.replyMeCount);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.commentMeCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.commentMeCount);
            if (this.replyMeCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.replyMeCount);
            return size;
        }
        @Override
        public NoticeUnReadDigest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.commentMeCount = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.replyMeCount = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static NoticeUnReadDigest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NoticeUnReadDigest(), data);
        }
        public static NoticeUnReadDigest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new NoticeUnReadDigest().mergeFrom(input);
        }
    }

    public static final class PostContent extends MessageNano {
        private static volatile PostContent[] _emptyArray;
        public static PostContent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new PostContent[0];
                }
            }
            return _emptyArray;
        }
        public byte[] content;
        public byte[] title;
        public PostContent() {
            clear();
        }
        public PostContent clear() {
            this.content = WireFormatNano.EMPTY_BYTES;
            this.title = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.content);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.title);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.content);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.title);
            return size;
        }
        @Override
        public PostContent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.content = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.title = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static PostContent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PostContent(), data);
        }
        public static PostContent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PostContent().mergeFrom(input);
        }
    }

    public static final class BBSPostShareInfo extends MessageNano {
        private static volatile BBSPostShareInfo[] _emptyArray;
        public static BBSPostShareInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new BBSPostShareInfo[0];
                }
            }
            return _emptyArray;
        }
        public byte[] description;
        public byte[] imageUrl;
        public byte[] title;
        public byte[] url;
        public BBSPostShareInfo() {
            clear();
        }
        public BBSPostShareInfo clear() {
            this.description = WireFormatNano.EMPTY_BYTES;
            this.imageUrl = WireFormatNano.EMPTY_BYTES;
            this.title = WireFormatNano.EMPTY_BYTES;
            this.url = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.description, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.description);
            if (!java.util.Arrays.equals(this.imageUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.imageUrl);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.title);
            if (!java.util.Arrays.equals(this.url, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.url);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.description, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.description);
            if (!java.util.Arrays.equals(this.imageUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.imageUrl);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.title);
            if (!java.util.Arrays.equals(this.url, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.url);
            return size;
        }
        @Override
        public BBSPostShareInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.description = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.imageUrl = input.readBytes();
                        break;
                    }
                    case 26: {
                        this.title = input.readBytes();
                        break;
                    }
                    case 34: {
                        this.url = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static BBSPostShareInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BBSPostShareInfo(), data);
        }
        public static BBSPostShareInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BBSPostShareInfo().mergeFrom(input);
        }
    }
}
