// Plain nano messages of the program's own schema: the fields the code reads and writes.
package com.tencent.wework.tencent_meeting.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/** What the app and the meeting SDK hand each other (the SDK's side of a request and the app's answer). */
public interface TencentMeetingProtocol {

    public static final class MeetingSelectShareDocReq extends MessageNano {
        private static volatile MeetingSelectShareDocReq[] _emptyArray;
        public static MeetingSelectShareDocReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MeetingSelectShareDocReq[0];
                }
            }
            return _emptyArray;
        }
        public long tmMeetingid;
        public String tmSubMeetingId;
        public MeetingSelectShareDocReq() {
            clear();
        }
        public MeetingSelectShareDocReq clear() {
            this.tmMeetingid = 0L;
            this.tmSubMeetingId = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.tmMeetingid != 0L) output.writeInt64(1, this.tmMeetingid);
            if (this.tmSubMeetingId != null && !this.tmSubMeetingId.equals("")) output.writeString(2, this.tmSubMeetingId);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.tmMeetingid != 0L) size += CodedOutputByteBufferNano.computeInt64Size(1, this.tmMeetingid);
            if (this.tmSubMeetingId != null && !this.tmSubMeetingId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.tmSubMeetingId);
            return size;
        }
        @Override
        public MeetingSelectShareDocReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.tmMeetingid = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.tmSubMeetingId = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static MeetingSelectShareDocReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MeetingSelectShareDocReq(), data);
        }
    }

    public static final class MeetingSelectShareDocRsp extends MessageNano {
        private static volatile MeetingSelectShareDocRsp[] _emptyArray;
        public static MeetingSelectShareDocRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MeetingSelectShareDocRsp[0];
                }
            }
            return _emptyArray;
        }
        public boolean succ;
        public String errorMsg;
        public String docUrlPrefix;
        public String docCode;
        public MeetingSelectShareDocRsp() {
            clear();
        }
        public MeetingSelectShareDocRsp clear() {
            this.succ = false;
            this.errorMsg = "";
            this.docUrlPrefix = "";
            this.docCode = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.succ) output.writeBool(1, this.succ);
            if (this.errorMsg != null && !this.errorMsg.equals("")) output.writeString(2, this.errorMsg);
            if (this.docUrlPrefix != null && !this.docUrlPrefix.equals("")) output.writeString(3, this.docUrlPrefix);
            if (this.docCode != null && !this.docCode.equals("")) output.writeString(4, this.docCode);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.succ) size += CodedOutputByteBufferNano.computeBoolSize(1, this.succ);
            if (this.errorMsg != null && !this.errorMsg.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.errorMsg);
            if (this.docUrlPrefix != null && !this.docUrlPrefix.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, this.docUrlPrefix);
            if (this.docCode != null && !this.docCode.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, this.docCode);
            return size;
        }
        @Override
        public MeetingSelectShareDocRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.succ = input.readBool();
                        break;
                    }
                    case 18: {
                        this.errorMsg = input.readString();
                        break;
                    }
                    case 26: {
                        this.docUrlPrefix = input.readString();
                        break;
                    }
                    case 34: {
                        this.docCode = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static MeetingSelectShareDocRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MeetingSelectShareDocRsp(), data);
        }
    }
}
