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

public interface Wxvoipsdk {

    public static final class VoipCallInfo extends MessageNano {
        private static volatile VoipCallInfo[] _emptyArray;
        public static VoipCallInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new VoipCallInfo[0];
                }
            }
            return _emptyArray;
        }
        public long roomid;
        public int roomtype;
        public VoipCallInfo() {
            clear();
        }
        public VoipCallInfo clear() {
            this.roomid = 0L;
            this.roomtype = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.roomid != 0) output.writeInt64(1, this.roomid);
            if (this.roomtype != 0) output.writeInt32(2, this.roomtype);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.roomid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.roomid);
            if (this.roomtype != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.roomtype);
            return size;
        }
        @Override
        public VoipCallInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.roomid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.roomtype = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static VoipCallInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VoipCallInfo(), data);
        }
        public static VoipCallInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new VoipCallInfo().mergeFrom(input);
        }
    }

    public static final class VoipDeviceReport extends MessageNano {
        private static volatile VoipDeviceReport[] _emptyArray;
        public static VoipDeviceReport[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new VoipDeviceReport[0];
                }
            }
            return _emptyArray;
        }
        public byte[] audioPlayerErrcode;
        public byte[] audioRecorderErrcode;
        public byte[] audioSourceMode;
        public byte[] phoneMode;
        public int phoneStreamType;
        public byte[] playVolume;
        public byte[] speakerMode;
        public int speakerStreamType;
        public int videoDeviceErrcode;
        public VoipDeviceReport() {
            clear();
        }
        public VoipDeviceReport clear() {
            this.audioPlayerErrcode = WireFormatNano.EMPTY_BYTES;
            this.audioRecorderErrcode = WireFormatNano.EMPTY_BYTES;
            this.audioSourceMode = WireFormatNano.EMPTY_BYTES;
            this.phoneMode = WireFormatNano.EMPTY_BYTES;
            this.phoneStreamType = 0;
            this.playVolume = WireFormatNano.EMPTY_BYTES;
            this.speakerMode = WireFormatNano.EMPTY_BYTES;
            this.speakerStreamType = 0;
            this.videoDeviceErrcode = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.audioPlayerErrcode, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.audioPlayerErrcode);
            if (!java.util.Arrays.equals(this.audioRecorderErrcode, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.audioRecorderErrcode);
            if (!java.util.Arrays.equals(this.audioSourceMode, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.audioSourceMode);
            if (!java.util.Arrays.equals(this.phoneMode, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.phoneMode);
            if (this.phoneStreamType != 0) output.writeInt32(5, this.phoneStreamType);
            if (!java.util.Arrays.equals(this.playVolume, WireFormatNano.EMPTY_BYTES)) output.writeBytes(6, this.playVolume);
            if (!java.util.Arrays.equals(this.speakerMode, WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, this.speakerMode);
            if (this.speakerStreamType != 0) output.writeInt32(8, this.speakerStreamType);
            if (this.videoDeviceErrcode != 0) output.writeInt32(9, this.videoDeviceErrcode);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.audioPlayerErrcode, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.audioPlayerErrcode);
            if (!java.util.Arrays.equals(this.audioRecorderErrcode, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.audioRecorderErrcode);
            if (!java.util.Arrays.equals(this.audioSourceMode, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.audioSourceMode);
            if (!java.util.Arrays.equals(this.phoneMode, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.phoneMode);
            if (this.phoneStreamType != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.phoneStreamType);
            if (!java.util.Arrays.equals(this.playVolume, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(6, this.playVolume);
            if (!java.util.Arrays.equals(this.speakerMode, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(7, this.speakerMode);
            if (this.speakerStreamType != 0) size += CodedOutputByteBufferNano.computeInt32Size(8, this.speakerStreamType);
            if (this.videoDeviceErrcode != 0) size += CodedOutputByteBufferNano.computeInt32Size(9, this.videoDeviceErrcode);
            return size;
        }
        @Override
        public VoipDeviceReport mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.audioPlayerErrcode = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.audioRecorderErrcode = input.readBytes();
                        break;
                    }
                    case 26: {
                        this.audioSourceMode = input.readBytes();
                        break;
                    }
                    case 34: {
                        this.phoneMode = input.readBytes();
                        break;
                    }
                    case 40: {
                        this.phoneStreamType = input.readInt32();
                        break;
                    }
                    case 50: {
                        this.playVolume = input.readBytes();
                        break;
                    }
                    case 58: {
                        this.speakerMode = input.readBytes();
                        break;
                    }
                    case 64: {
                        this.speakerStreamType = input.readInt32();
                        break;
                    }
                    case 72: {
                        this.videoDeviceErrcode = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static VoipDeviceReport parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VoipDeviceReport(), data);
        }
        public static VoipDeviceReport parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new VoipDeviceReport().mergeFrom(input);
        }
    }

    public static final class VoipEnvInfo extends MessageNano {
        private static volatile VoipEnvInfo[] _emptyArray;
        public static VoipEnvInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new VoipEnvInfo[0];
                }
            }
            return _emptyArray;
        }
        public int appId;
        public byte[] authKey;
        public byte[] cpuCore;
        public int cpuFlag;
        public byte[] cpuFreq;
        public int debugSvr;
        public long deviceId;
        public byte[] deviceManufacturer;
        public byte[] deviceModel;
        public byte[] deviceRelease;
        public int encHeight;
        public int encWidth;
        public int glVersion;
        public byte[] osVersion;
        public byte[] scrHeight;
        public byte[] scrWidth;
        public int videoFlag;
        public byte[] workDir;
        public VoipEnvInfo() {
            clear();
        }
        public VoipEnvInfo clear() {
            this.appId = 0;
            this.authKey = WireFormatNano.EMPTY_BYTES;
            this.cpuCore = WireFormatNano.EMPTY_BYTES;
            this.cpuFlag = 0;
            this.cpuFreq = WireFormatNano.EMPTY_BYTES;
            this.debugSvr = 0;
            this.deviceId = 0L;
            this.deviceManufacturer = WireFormatNano.EMPTY_BYTES;
            this.deviceModel = WireFormatNano.EMPTY_BYTES;
            this.deviceRelease = WireFormatNano.EMPTY_BYTES;
            this.encHeight = 0;
            this.encWidth = 0;
            this.glVersion = 0;
            this.osVersion = WireFormatNano.EMPTY_BYTES;
            this.scrHeight = WireFormatNano.EMPTY_BYTES;
            this.scrWidth = WireFormatNano.EMPTY_BYTES;
            this.videoFlag = 0;
            this.workDir = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.appId != 0) output.writeInt32(1, this.appId);
            if (!java.util.Arrays.equals(this.authKey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.authKey);
            if (!java.util.Arrays.equals(this.cpuCore, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.cpuCore);
            if (this.cpuFlag != 0) output.writeInt32(4, this.cpuFlag);
            if (!java.util.Arrays.equals(this.cpuFreq, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.cpuFreq);
            if (this.debugSvr != 0) output.writeInt32(6, this.debugSvr);
            if (this.deviceId != 0) output.writeInt64(7, this.deviceId);
            if (!java.util.Arrays.equals(this.deviceManufacturer, WireFormatNano.EMPTY_BYTES)) output.writeBytes(8, this.deviceManufacturer);
            if (!java.util.Arrays.equals(this.deviceModel, WireFormatNano.EMPTY_BYTES)) output.writeBytes(9, this.deviceModel);
            if (!java.util.Arrays.equals(this.deviceRelease, WireFormatNano.EMPTY_BYTES)) output.writeBytes(10, this.deviceRelease);
            if (this.encHeight != 0) output.writeInt32(11, this.encHeight);
            if (this.encWidth != 0) output.writeInt32(12, this.encWidth);
            if (this.glVersion != 0) output.writeInt32(13, this.glVersion);
            if (!java.util.Arrays.equals(this.osVersion, WireFormatNano.EMPTY_BYTES)) output.writeBytes(14, this.osVersion);
            if (!java.util.Arrays.equals(this.scrHeight, WireFormatNano.EMPTY_BYTES)) output.writeBytes(15, this.scrHeight);
            if (!java.util.Arrays.equals(this.scrWidth, WireFormatNano.EMPTY_BYTES)) output.writeBytes(16, this.scrWidth);
            if (this.videoFlag != 0) output.writeInt32(17, this.videoFlag);
            if (!java.util.Arrays.equals(this.workDir, WireFormatNano.EMPTY_BYTES)) output.writeBytes(18, this.workDir);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appId != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.appId);
            if (!java.util.Arrays.equals(this.authKey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.authKey);
            if (!java.util.Arrays.equals(this.cpuCore, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.cpuCore);
            if (this.cpuFlag != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.cpuFlag);
            if (!java.util.Arrays.equals(this.cpuFreq, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.cpuFreq);
            if (this.debugSvr != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.debugSvr);
            if (this.deviceId != 0) size += CodedOutputByteBufferNano.computeInt64Size(7, this.deviceId);
            if (!java.util.Arrays.equals(this.deviceManufacturer, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(8, this.deviceManufacturer);
            if (!java.util.Arrays.equals(this.deviceModel, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(9, this.deviceModel);
            if (!java.util.Arrays.equals(this.deviceRelease, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(10, this.deviceRelease);
            if (this.encHeight != 0) size += CodedOutputByteBufferNano.computeInt32Size(11, this.encHeight);
            if (this.encWidth != 0) size += CodedOutputByteBufferNano.computeInt32Size(12, this.encWidth);
            if (this.glVersion != 0) size += CodedOutputByteBufferNano.computeInt32Size(13, this.glVersion);
            if (!java.util.Arrays.equals(this.osVersion, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(14, this.osVersion);
            if (!java.util.Arrays.equals(this.scrHeight, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(15, this.scrHeight);
            if (!java.util.Arrays.equals(this.scrWidth, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(16, this.scrWidth);
            if (this.videoFlag != 0) size += CodedOutputByteBufferNano.computeInt32Size(17, this.videoFlag);
            if (!java.util.Arrays.equals(this.workDir, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(18, this.workDir);
            return size;
        }
        @Override
        public VoipEnvInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.appId = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.authKey = input.readBytes();
                        break;
                    }
                    case 26: {
                        this.cpuCore = input.readBytes();
                        break;
                    }
                    case 32: {
                        this.cpuFlag = input.readInt32();
                        break;
                    }
                    case 42: {
                        this.cpuFreq = input.readBytes();
                        break;
                    }
                    case 48: {
                        this.debugSvr = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.deviceId = input.readInt64();
                        break;
                    }
                    case 66: {
                        this.deviceManufacturer = input.readBytes();
                        break;
                    }
                    case 74: {
                        this.deviceModel = input.readBytes();
                        break;
                    }
                    case 82: {
                        this.deviceRelease = input.readBytes();
                        break;
                    }
                    case 88: {
                        this.encHeight = input.readInt32();
                        break;
                    }
                    case 96: {
                        this.encWidth = input.readInt32();
                        break;
                    }
                    case 104: {
                        this.glVersion = input.readInt32();
                        break;
                    }
                    case 114: {
                        this.osVersion = input.readBytes();
                        break;
                    }
                    case 122: {
                        this.scrHeight = input.readBytes();
                        break;
                    }
                    case 130: {
                        this.scrWidth = input.readBytes();
                        break;
                    }
                    case 136: {
                        this.videoFlag = input.readInt32();
                        break;
                    }
                    case 146: {
                        this.workDir = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static VoipEnvInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VoipEnvInfo(), data);
        }
        public static VoipEnvInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new VoipEnvInfo().mergeFrom(input);
        }
    }
}
