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

/**
 * Groups the voip messages as nested classes of an interface, so each one is referenced as
 * Wxvoipsdk.Name; the interface itself holds no members or state.
 */
public interface Wxvoipsdk {

    /**
     * Two-field message: the room id goes out as a 64-bit varint under field 1 and the room type
     * as a 32-bit varint under field 2. mergeFrom overwrites only the fields that appear on the
     * wire and keeps the rest, so clear() an instance before parsing into it again.
     */
    public static final class VoipCallInfo extends MessageNano {
        /**
         * Zero-length array shared by every caller of emptyArray(). It is volatile so that a
         * thread that sees it non-null also sees the fully built array.
         */
        private static volatile VoipCallInfo[] _emptyArray;
        public static VoipCallInfo[] emptyArray() {
            // Double-checked lazy init. The unlocked test skips the lock once the array exists.
            // The second test inside the lock stops two racing threads from each building an
            // array. The lock object is the library-wide one shared by all nano messages.
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new VoipCallInfo[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1. Zero is the default and is never written, so a receiver cannot tell an explicit
         * 0 from an absent field.
         */
        public long roomid;
        public int roomtype;
        public VoipCallInfo() {
            // The constructor delegates to clear(), so a new instance and a cleared one hold
            // exactly the same defaults.
            clear();
        }
        public VoipCallInfo clear() {
            this.roomid = 0L;
            this.roomtype = 0;
            // -1 marks the cached serialized size as unknown, so the next size query recomputes it
            // instead of reusing a size from before the reset.
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Only non-default values are written. Example: roomid 300 gives tag byte 8 (field 1
            // << 3, varint wire type 0), then the varint bytes 0xAC 0x02, three bytes in all. A
            // negative roomid takes ten varint bytes.
            if (this.roomid != 0) output.writeInt64(1, this.roomid);
            // Int32 values are sign-extended to 64 bits on the wire, so a negative roomtype also
            // costs ten varint bytes plus its tag.
            if (this.roomtype != 0) output.writeInt32(2, this.roomtype);
            // The base class writes anything of its own after the known fields.
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // Size has to follow the same skip rules as writeTo. If the two disagree, the length
            // prefix for this message, when it is nested in another, would not match the bytes
            // actually written.
            int size = super.computeSerializedSize();
            // For roomid 300 this adds 3: one tag byte and two varint bytes, matching the write
            // traced above.
            if (this.roomid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.roomid);
            if (this.roomtype != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.roomtype);
            return size;
        }
        @Override
        public VoipCallInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads tag by tag until the end of input. Fields may arrive in any order, and a field
            // that appears twice keeps its last value.
            while (true) {
                // readTag returns 0 once the buffer is exhausted, and case 0 turns that into a
                // normal return.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 with varint wire type (1 << 3 | 0). Case 16 below is field
                    // 2 (2 << 3 | 0).
                    case 8: {
                        this.roomid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.roomtype = input.readInt32();
                        break;
                    }
                    default:
                        // Unknown tags are skipped, so data carrying extra fields still parses.
                        // parseUnknownField returns false on an end-group tag, which ends this
                        // message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static VoipCallInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Parses a whole byte array into a fresh instance. Malformed or truncated data
            // surfaces as InvalidProtocolBufferNanoException rather than a partly filled object.
            return MessageNano.mergeFrom(new VoipCallInfo(), data);
        }
        public static VoipCallInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads from an existing stream until its end or an end-group tag, so any length limit
            // must already be set on the stream by the caller.
            return new VoipCallInfo().mergeFrom(input);
        }
    }

    /**
     * Nine int32 fields, numbered 1 to 9 in the order they are declared. All use varint wire type,
     * so each tag is its field number times eight.
     */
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
        public int audioPlayerErrcode;
        public int audioRecorderErrcode;
        public int audioSourceMode;
        public int phoneMode;
        public int phoneStreamType;
        public int playVolume;
        public int speakerMode;
        public int speakerStreamType;
        public int videoDeviceErrcode;
        public VoipDeviceReport() {
            // A new report starts with every field at zero, the same state clear() leaves.
            clear();
        }
        public VoipDeviceReport clear() {
            this.audioPlayerErrcode = 0;
            this.audioRecorderErrcode = 0;
            this.audioSourceMode = 0;
            this.phoneMode = 0;
            this.phoneStreamType = 0;
            this.playVolume = 0;
            this.speakerMode = 0;
            this.speakerStreamType = 0;
            this.videoDeviceErrcode = 0;
            // Resetting the cache matters here too: after clear() the report serializes to zero
            // bytes, not to the old size.
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // If every field is zero, nothing at all is written: an all-default report has
            // serialized size 0 and parses back to all zeros.
            if (this.audioPlayerErrcode != 0) output.writeInt32(1, this.audioPlayerErrcode);
            if (this.audioRecorderErrcode != 0) output.writeInt32(2, this.audioRecorderErrcode);
            if (this.audioSourceMode != 0) output.writeInt32(3, this.audioSourceMode);
            if (this.phoneMode != 0) output.writeInt32(4, this.phoneMode);
            if (this.phoneStreamType != 0) output.writeInt32(5, this.phoneStreamType);
            // playVolume 50 costs two bytes: tag 48 and the single varint byte 50, since values
            // under 128 fit in one byte.
            if (this.playVolume != 0) output.writeInt32(6, this.playVolume);
            if (this.speakerMode != 0) output.writeInt32(7, this.speakerMode);
            if (this.speakerStreamType != 0) output.writeInt32(8, this.speakerStreamType);
            // Field 9 still has a one-byte tag, 72. Tags only need two bytes from field 16 on.
            if (this.videoDeviceErrcode != 0) output.writeInt32(9, this.videoDeviceErrcode);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // Mirrors the nine writes one for one. A field added to writeTo must be added here
            // under the same condition.
            int size = super.computeSerializedSize();
            if (this.audioPlayerErrcode != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.audioPlayerErrcode);
            if (this.audioRecorderErrcode != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.audioRecorderErrcode);
            if (this.audioSourceMode != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.audioSourceMode);
            if (this.phoneMode != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.phoneMode);
            if (this.phoneStreamType != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.phoneStreamType);
            if (this.playVolume != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.playVolume);
            if (this.speakerMode != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, this.speakerMode);
            if (this.speakerStreamType != 0) size += CodedOutputByteBufferNano.computeInt32Size(8, this.speakerStreamType);
            if (this.videoDeviceErrcode != 0) size += CodedOutputByteBufferNano.computeInt32Size(9, this.videoDeviceErrcode);
            return size;
        }
        @Override
        public VoipDeviceReport mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tags run from 8 to 72 in steps of 8: field n with varint wire type is n << 3, so
                // field 9 gives 72.
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.audioPlayerErrcode = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.audioRecorderErrcode = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.audioSourceMode = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.phoneMode = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.phoneStreamType = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.playVolume = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.speakerMode = input.readInt32();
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
                        // A field sent under a known number but with another wire type has a
                        // different tag, lands here and is skipped rather than read.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static VoipDeviceReport parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Fresh instance per call, so nothing from an earlier parse leaks into the result.
            return MessageNano.mergeFrom(new VoipDeviceReport(), data);
        }
        public static VoipDeviceReport parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new VoipDeviceReport().mergeFrom(input);
        }
    }

    /**
     * Eighteen fields mixing int32 varints and strings. Strings use length-delimited wire type 2,
     * so their tags are field number times eight plus two. For example, authKey (field 2) is 18
     * and workDir (field 18) is 146.
     */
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
        public String authKey;
        public int cpuCore;
        public int cpuFlag;
        public int cpuFreq;
        public int debugSvr;
        public String deviceId;
        public String deviceManufacturer;
        public String deviceModel;
        public String deviceRelease;
        public int encHeight;
        public int encWidth;
        public int glVersion;
        public String osVersion;
        public int scrHeight;
        public int scrWidth;
        public int videoFlag;
        public String workDir;
        public VoipEnvInfo() {
            clear();
        }
        public VoipEnvInfo clear() {
            this.appId = 0;
            // Strings default to the empty string rather than null. writeTo and
            // computeSerializedSize call equals on them directly, so these fields have to stay
            // non-null.
            this.authKey = "";
            this.cpuCore = 0;
            this.cpuFlag = 0;
            this.cpuFreq = 0;
            this.debugSvr = 0;
            this.deviceId = "";
            this.deviceManufacturer = "";
            this.deviceModel = "";
            this.deviceRelease = "";
            this.encHeight = 0;
            this.encWidth = 0;
            this.glVersion = 0;
            this.osVersion = "";
            this.scrHeight = 0;
            this.scrWidth = 0;
            this.videoFlag = 0;
            this.workDir = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.appId != 0) output.writeInt32(1, this.appId);
            // An empty authKey is not written. A non-empty one is written as tag 18, then a varint
            // length in UTF-8 bytes, then the bytes. For example, "ab" becomes 18, 2, 'a', 'b',
            // four bytes in all.
            if (!this.authKey.equals("")) output.writeString(2, this.authKey);
            if (this.cpuCore != 0) output.writeInt32(3, this.cpuCore);
            if (this.cpuFlag != 0) output.writeInt32(4, this.cpuFlag);
            if (this.cpuFreq != 0) output.writeInt32(5, this.cpuFreq);
            if (this.debugSvr != 0) output.writeInt32(6, this.debugSvr);
            if (!this.deviceId.equals("")) output.writeString(7, this.deviceId);
            if (!this.deviceManufacturer.equals("")) output.writeString(8, this.deviceManufacturer);
            if (!this.deviceModel.equals("")) output.writeString(9, this.deviceModel);
            if (!this.deviceRelease.equals("")) output.writeString(10, this.deviceRelease);
            if (this.encHeight != 0) output.writeInt32(11, this.encHeight);
            if (this.encWidth != 0) output.writeInt32(12, this.encWidth);
            if (this.glVersion != 0) output.writeInt32(13, this.glVersion);
            if (!this.osVersion.equals("")) output.writeString(14, this.osVersion);
            if (this.scrHeight != 0) output.writeInt32(15, this.scrHeight);
            // From field 16 on, the tag needs two bytes: 16 << 3 = 128 does not fit in seven bits,
            // so scrWidth's tag goes out as 0x80 0x01, while scrHeight's tag 120 still fits in one
            // byte.
            if (this.scrWidth != 0) output.writeInt32(16, this.scrWidth);
            if (this.videoFlag != 0) output.writeInt32(17, this.videoFlag);
            if (!this.workDir.equals("")) output.writeString(18, this.workDir);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appId != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.appId);
            // computeStringSize counts UTF-8 bytes, not chars, so a string with non-ASCII
            // characters adds more than its length() plus the tag and prefix.
            if (!this.authKey.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.authKey);
            if (this.cpuCore != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.cpuCore);
            if (this.cpuFlag != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.cpuFlag);
            if (this.cpuFreq != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.cpuFreq);
            if (this.debugSvr != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.debugSvr);
            if (!this.deviceId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(7, this.deviceId);
            if (!this.deviceManufacturer.equals("")) size += CodedOutputByteBufferNano.computeStringSize(8, this.deviceManufacturer);
            if (!this.deviceModel.equals("")) size += CodedOutputByteBufferNano.computeStringSize(9, this.deviceModel);
            if (!this.deviceRelease.equals("")) size += CodedOutputByteBufferNano.computeStringSize(10, this.deviceRelease);
            if (this.encHeight != 0) size += CodedOutputByteBufferNano.computeInt32Size(11, this.encHeight);
            if (this.encWidth != 0) size += CodedOutputByteBufferNano.computeInt32Size(12, this.encWidth);
            if (this.glVersion != 0) size += CodedOutputByteBufferNano.computeInt32Size(13, this.glVersion);
            if (!this.osVersion.equals("")) size += CodedOutputByteBufferNano.computeStringSize(14, this.osVersion);
            if (this.scrHeight != 0) size += CodedOutputByteBufferNano.computeInt32Size(15, this.scrHeight);
            if (this.scrWidth != 0) size += CodedOutputByteBufferNano.computeInt32Size(16, this.scrWidth);
            if (this.videoFlag != 0) size += CodedOutputByteBufferNano.computeInt32Size(17, this.videoFlag);
            // workDir's tag 146 is also two bytes on the wire, and computeStringSize accounts for
            // that.
            if (!this.workDir.equals("")) size += CodedOutputByteBufferNano.computeStringSize(18, this.workDir);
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
                        this.authKey = input.readString();
                        break;
                    }
                    case 24: {
                        this.cpuCore = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.cpuFlag = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.cpuFreq = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.debugSvr = input.readInt32();
                        break;
                    }
                    case 58: {
                        this.deviceId = input.readString();
                        break;
                    }
                    case 66: {
                        this.deviceManufacturer = input.readString();
                        break;
                    }
                    case 74: {
                        this.deviceModel = input.readString();
                        break;
                    }
                    case 82: {
                        this.deviceRelease = input.readString();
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
                        this.osVersion = input.readString();
                        break;
                    }
                    case 120: {
                        this.scrHeight = input.readInt32();
                        break;
                    }
                    case 128: {
                        // Tags 128 and above arrive as two-byte varints; readTag decodes them to
                        // these plain ints before the switch.
                        this.scrWidth = input.readInt32();
                        break;
                    }
                    case 136: {
                        this.videoFlag = input.readInt32();
                        break;
                    }
                    case 146: {
                        this.workDir = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static VoipEnvInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Parses a complete buffer; a string field with a bad length prefix fails here with
            // InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new VoipEnvInfo(), data);
        }
        public static VoipEnvInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new VoipEnvInfo().mergeFrom(input);
        }
    }
}
