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

public interface Upgrade {

    public static final class UpGradeInfoRsp extends MessageNano {
        private static volatile UpGradeInfoRsp[] _emptyArray;
        public static UpGradeInfoRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new UpGradeInfoRsp[0];
                }
            }
            return _emptyArray;
        }
        public byte[] appversion;
        public byte[] checkUpgradeTips;
        public byte[] checkUpgradeTitle;
        public boolean isRedPoint;
        public String isUpgradeDialog;
        public byte[] localUpgradeFileid;
        public long localUpgradeSize;
        public byte[] localUpgradeUrl;
        public int upgradeConfigVersion;
        public byte[] upgradeInterval;
        public byte[] upgradeTimes;
        public byte[] upgradeTips;
        public byte[] upgradeTitle;
        public byte[] upgradeUrl;
        public int upgradetype;
        public UpGradeInfoRsp() {
            clear();
        }
        public UpGradeInfoRsp clear() {
            this.appversion = WireFormatNano.EMPTY_BYTES;
            this.checkUpgradeTips = WireFormatNano.EMPTY_BYTES;
            this.checkUpgradeTitle = WireFormatNano.EMPTY_BYTES;
            this.isRedPoint = false;
            this.isUpgradeDialog = "";
            this.localUpgradeFileid = WireFormatNano.EMPTY_BYTES;
            this.localUpgradeSize = 0L;
            this.localUpgradeUrl = WireFormatNano.EMPTY_BYTES;
            this.upgradeConfigVersion = 0;
            this.upgradeInterval = WireFormatNano.EMPTY_BYTES;
            this.upgradeTimes = WireFormatNano.EMPTY_BYTES;
            this.upgradeTips = WireFormatNano.EMPTY_BYTES;
            this.upgradeTitle = WireFormatNano.EMPTY_BYTES;
            this.upgradeUrl = WireFormatNano.EMPTY_BYTES;
            this.upgradetype = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.appversion, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.appversion);
            if (!java.util.Arrays.equals(this.checkUpgradeTips, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.checkUpgradeTips);
            if (!java.util.Arrays.equals(this.checkUpgradeTitle, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.checkUpgradeTitle);
            if (this.isRedPoint) output.writeBool(4, this.isRedPoint);
            if (!this.isUpgradeDialog.equals("")) output.writeString(5, this.isUpgradeDialog);
            if (!java.util.Arrays.equals(this.localUpgradeFileid, WireFormatNano.EMPTY_BYTES)) output.writeBytes(6, this.localUpgradeFileid);
            if (this.localUpgradeSize != 0) output.writeInt64(7, this.localUpgradeSize);
            if (!java.util.Arrays.equals(this.localUpgradeUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(8, this.localUpgradeUrl);
            if (this.upgradeConfigVersion != 0) output.writeInt32(9, this.upgradeConfigVersion);
            if (!java.util.Arrays.equals(this.upgradeInterval, WireFormatNano.EMPTY_BYTES)) output.writeBytes(10, this.upgradeInterval);
            if (!java.util.Arrays.equals(this.upgradeTimes, WireFormatNano.EMPTY_BYTES)) output.writeBytes(11, this.upgradeTimes);
            if (!java.util.Arrays.equals(this.upgradeTips, WireFormatNano.EMPTY_BYTES)) output.writeBytes(12, this.upgradeTips);
            if (!java.util.Arrays.equals(this.upgradeTitle, WireFormatNano.EMPTY_BYTES)) output.writeBytes(13, this.upgradeTitle);
            if (!java.util.Arrays.equals(this.upgradeUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(14, this.upgradeUrl);
            if (this.upgradetype != 0) output.writeInt32(15, this.upgradetype);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.appversion, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.appversion);
            if (!java.util.Arrays.equals(this.checkUpgradeTips, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.checkUpgradeTips);
            if (!java.util.Arrays.equals(this.checkUpgradeTitle, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.checkUpgradeTitle);
            if (this.isRedPoint) size += CodedOutputByteBufferNano.computeBoolSize(4, this.isRedPoint);
            if (!this.isUpgradeDialog.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, this.isUpgradeDialog);
            if (!java.util.Arrays.equals(this.localUpgradeFileid, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(6, this.localUpgradeFileid);
            if (this.localUpgradeSize != 0) size += CodedOutputByteBufferNano.computeInt64Size(7, this.localUpgradeSize);
            if (!java.util.Arrays.equals(this.localUpgradeUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(8, this.localUpgradeUrl);
            if (this.upgradeConfigVersion != 0) size += CodedOutputByteBufferNano.computeInt32Size(9, this.upgradeConfigVersion);
            if (!java.util.Arrays.equals(this.upgradeInterval, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(10, this.upgradeInterval);
            if (!java.util.Arrays.equals(this.upgradeTimes, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(11, this.upgradeTimes);
            if (!java.util.Arrays.equals(this.upgradeTips, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(12, this.upgradeTips);
            if (!java.util.Arrays.equals(this.upgradeTitle, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(13, this.upgradeTitle);
            if (!java.util.Arrays.equals(this.upgradeUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(14, this.upgradeUrl);
            if (this.upgradetype != 0) size += CodedOutputByteBufferNano.computeInt32Size(15, this.upgradetype);
            return size;
        }
        @Override
        public UpGradeInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.appversion = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.checkUpgradeTips = input.readBytes();
                        break;
                    }
                    case 26: {
                        this.checkUpgradeTitle = input.readBytes();
                        break;
                    }
                    case 32: {
                        this.isRedPoint = input.readBool();
                        break;
                    }
                    case 42: {
                        this.isUpgradeDialog = input.readString();
                        break;
                    }
                    case 50: {
                        this.localUpgradeFileid = input.readBytes();
                        break;
                    }
                    case 56: {
                        this.localUpgradeSize = input.readInt64();
                        break;
                    }
                    case 66: {
                        this.localUpgradeUrl = input.readBytes();
                        break;
                    }
                    case 72: {
                        this.upgradeConfigVersion = input.readInt32();
                        break;
                    }
                    case 82: {
                        this.upgradeInterval = input.readBytes();
                        break;
                    }
                    case 90: {
                        this.upgradeTimes = input.readBytes();
                        break;
                    }
                    case 98: {
                        this.upgradeTips = input.readBytes();
                        break;
                    }
                    case 106: {
                        this.upgradeTitle = input.readBytes();
                        break;
                    }
                    case 114: {
                        this.upgradeUrl = input.readBytes();
                        break;
                    }
                    case 120: {
                        this.upgradetype = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static UpGradeInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UpGradeInfoRsp(), data);
        }
        public static UpGradeInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UpGradeInfoRsp().mergeFrom(input);
        }
    }

    public static final class CheckMinVersionRsp extends MessageNano {
        private static volatile CheckMinVersionRsp[] _emptyArray;
        public static CheckMinVersionRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CheckMinVersionRsp[0];
                }
            }
            return _emptyArray;
        }
        public int checkRet;
        public byte[] content;
        public byte[] downloadUrl;
        public byte[] latestVer;
        public byte[] title;
        public CheckMinVersionRsp() {
            clear();
        }
        public CheckMinVersionRsp clear() {
            this.checkRet = 0;
            this.content = WireFormatNano.EMPTY_BYTES;
            this.downloadUrl = WireFormatNano.EMPTY_BYTES;
            this.latestVer = WireFormatNano.EMPTY_BYTES;
            this.title = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.checkRet != 0) output.writeInt32(1, this.checkRet);
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.content);
            if (!java.util.Arrays.equals(this.downloadUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.downloadUrl);
            if (!java.util.Arrays.equals(this.latestVer, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.latestVer);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.title);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.checkRet != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.checkRet);
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.content);
            if (!java.util.Arrays.equals(this.downloadUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.downloadUrl);
            if (!java.util.Arrays.equals(this.latestVer, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.latestVer);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.title);
            return size;
        }
        @Override
        public CheckMinVersionRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.checkRet = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.content = input.readBytes();
                        break;
                    }
                    case 26: {
                        this.downloadUrl = input.readBytes();
                        break;
                    }
                    case 34: {
                        this.latestVer = input.readBytes();
                        break;
                    }
                    case 42: {
                        this.title = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CheckMinVersionRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CheckMinVersionRsp(), data);
        }
        public static CheckMinVersionRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CheckMinVersionRsp().mergeFrom(input);
        }
    }

    public static final class CloudUpgradeBinaryInfo extends MessageNano {
        private static volatile CloudUpgradeBinaryInfo[] _emptyArray;
        public static CloudUpgradeBinaryInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CloudUpgradeBinaryInfo[0];
                }
            }
            return _emptyArray;
        }
        public CloudUpgradeBinaryInfo() {
            clear();
        }
        public CloudUpgradeBinaryInfo clear() {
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
        public CloudUpgradeBinaryInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static CloudUpgradeBinaryInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CloudUpgradeBinaryInfo(), data);
        }
        public static CloudUpgradeBinaryInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CloudUpgradeBinaryInfo().mergeFrom(input);
        }
    }

    public static final class AndroidUpgradeInfo extends MessageNano {
        private static volatile AndroidUpgradeInfo[] _emptyArray;
        public static AndroidUpgradeInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new AndroidUpgradeInfo[0];
                }
            }
            return _emptyArray;
        }
        public AndroidUpgradeInfo() {
            clear();
        }
        public AndroidUpgradeInfo clear() {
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
        public AndroidUpgradeInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static AndroidUpgradeInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AndroidUpgradeInfo(), data);
        }
        public static AndroidUpgradeInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AndroidUpgradeInfo().mergeFrom(input);
        }
    }
}
