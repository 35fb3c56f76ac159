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

public interface RoomBooking {

    public static final class BookMeetingRoomReq extends MessageNano {
        private static volatile BookMeetingRoomReq[] _emptyArray;
        public static BookMeetingRoomReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new BookMeetingRoomReq[0];
                }
            }
            return _emptyArray;
        }
        public BookMeetingRoomReq() {
            clear();
        }
        public BookMeetingRoomReq clear() {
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
        public BookMeetingRoomReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static BookMeetingRoomReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BookMeetingRoomReq(), data);
        }
        public static BookMeetingRoomReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BookMeetingRoomReq().mergeFrom(input);
        }
    }

    public static final class BookRepeatMeetingRoomReq extends MessageNano {
        private static volatile BookRepeatMeetingRoomReq[] _emptyArray;
        public static BookRepeatMeetingRoomReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new BookRepeatMeetingRoomReq[0];
                }
            }
            return _emptyArray;
        }
        public BookRepeatMeetingRoomReq() {
            clear();
        }
        public BookRepeatMeetingRoomReq clear() {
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
        public BookRepeatMeetingRoomReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static BookRepeatMeetingRoomReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BookRepeatMeetingRoomReq(), data);
        }
        public static BookRepeatMeetingRoomReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BookRepeatMeetingRoomReq().mergeFrom(input);
        }
    }

    public static final class MeetingRoomInfo extends MessageNano {
        private static volatile MeetingRoomInfo[] _emptyArray;
        public static MeetingRoomInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MeetingRoomInfo[0];
                }
            }
            return _emptyArray;
        }
        public MeetingRoomInfo() {
            clear();
        }
        public MeetingRoomInfo clear() {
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
        public MeetingRoomInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static MeetingRoomInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MeetingRoomInfo(), data);
        }
        public static MeetingRoomInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MeetingRoomInfo().mergeFrom(input);
        }
    }

    public static final class BookMeetingInfo extends MessageNano {
        private static volatile BookMeetingInfo[] _emptyArray;
        public static BookMeetingInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new BookMeetingInfo[0];
                }
            }
            return _emptyArray;
        }
        public BookMeetingInfo() {
            clear();
        }
        public BookMeetingInfo clear() {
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
        public BookMeetingInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static BookMeetingInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BookMeetingInfo(), data);
        }
        public static BookMeetingInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BookMeetingInfo().mergeFrom(input);
        }
    }

    public static final class MeetingRoomConfig extends MessageNano {
        private static volatile MeetingRoomConfig[] _emptyArray;
        public static MeetingRoomConfig[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MeetingRoomConfig[0];
                }
            }
            return _emptyArray;
        }
        public MeetingRoomConfig() {
            clear();
        }
        public MeetingRoomConfig clear() {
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
        public MeetingRoomConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static MeetingRoomConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MeetingRoomConfig(), data);
        }
        public static MeetingRoomConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MeetingRoomConfig().mergeFrom(input);
        }
    }

    public static final class MeetingRoomFilter extends MessageNano {
        private static volatile MeetingRoomFilter[] _emptyArray;
        public static MeetingRoomFilter[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MeetingRoomFilter[0];
                }
            }
            return _emptyArray;
        }
        public MeetingRoomFilter() {
            clear();
        }
        public MeetingRoomFilter clear() {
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
        public MeetingRoomFilter mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static MeetingRoomFilter parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MeetingRoomFilter(), data);
        }
        public static MeetingRoomFilter parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MeetingRoomFilter().mergeFrom(input);
        }
    }

    public static final class RepeatBookMeetingInfo extends MessageNano {
        private static volatile RepeatBookMeetingInfo[] _emptyArray;
        public static RepeatBookMeetingInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new RepeatBookMeetingInfo[0];
                }
            }
            return _emptyArray;
        }
        public RepeatBookMeetingInfo() {
            clear();
        }
        public RepeatBookMeetingInfo clear() {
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
        public RepeatBookMeetingInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static RepeatBookMeetingInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RepeatBookMeetingInfo(), data);
        }
        public static RepeatBookMeetingInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RepeatBookMeetingInfo().mergeFrom(input);
        }
    }

    public static final class City extends MessageNano {
        private static volatile City[] _emptyArray;
        public static City[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new City[0];
                }
            }
            return _emptyArray;
        }
        public City() {
            clear();
        }
        public City clear() {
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
        public City mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static City parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new City(), data);
        }
        public static City parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new City().mergeFrom(input);
        }
    }

    public static final class Building extends MessageNano {
        private static volatile Building[] _emptyArray;
        public static Building[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new Building[0];
                }
            }
            return _emptyArray;
        }
        public Building() {
            clear();
        }
        public Building clear() {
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
        public Building mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static Building parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Building(), data);
        }
        public static Building parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Building().mergeFrom(input);
        }
    }

    public static final class Floor extends MessageNano {
        private static volatile Floor[] _emptyArray;
        public static Floor[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new Floor[0];
                }
            }
            return _emptyArray;
        }
        public Floor() {
            clear();
        }
        public Floor clear() {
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
        public Floor mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static Floor parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Floor(), data);
        }
        public static Floor parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Floor().mergeFrom(input);
        }
    }

    public static final class CapatityRange extends MessageNano {
        private static volatile CapatityRange[] _emptyArray;
        public static CapatityRange[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CapatityRange[0];
                }
            }
            return _emptyArray;
        }
        public CapatityRange() {
            clear();
        }
        public CapatityRange clear() {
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
        public CapatityRange mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static CapatityRange parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CapatityRange(), data);
        }
        public static CapatityRange parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CapatityRange().mergeFrom(input);
        }
    }

    public static final class Poi extends MessageNano {
        private static volatile Poi[] _emptyArray;
        public static Poi[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new Poi[0];
                }
            }
            return _emptyArray;
        }
        public Poi() {
            clear();
        }
        public Poi clear() {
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
        public Poi mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static Poi parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Poi(), data);
        }
        public static Poi parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Poi().mergeFrom(input);
        }
    }

    public static final class GetMeetingRoomListRsp extends MessageNano {
        private static volatile GetMeetingRoomListRsp[] _emptyArray;
        public static GetMeetingRoomListRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetMeetingRoomListRsp[0];
                }
            }
            return _emptyArray;
        }
        public GetMeetingRoomListRsp() {
            clear();
        }
        public GetMeetingRoomListRsp clear() {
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
        public GetMeetingRoomListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static GetMeetingRoomListRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetMeetingRoomListRsp(), data);
        }
        public static GetMeetingRoomListRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetMeetingRoomListRsp().mergeFrom(input);
        }
    }

    public static final class BookRepeatMeetingRoomRsp extends MessageNano {
        private static volatile BookRepeatMeetingRoomRsp[] _emptyArray;
        public static BookRepeatMeetingRoomRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new BookRepeatMeetingRoomRsp[0];
                }
            }
            return _emptyArray;
        }
        public BookRepeatMeetingRoomRsp() {
            clear();
        }
        public BookRepeatMeetingRoomRsp clear() {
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
        public BookRepeatMeetingRoomRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static BookRepeatMeetingRoomRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BookRepeatMeetingRoomRsp(), data);
        }
        public static BookRepeatMeetingRoomRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BookRepeatMeetingRoomRsp().mergeFrom(input);
        }
    }

    public static final class RoomLocation extends MessageNano {
        private static volatile RoomLocation[] _emptyArray;
        public static RoomLocation[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new RoomLocation[0];
                }
            }
            return _emptyArray;
        }
        public RoomLocation() {
            clear();
        }
        public RoomLocation clear() {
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
        public RoomLocation mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static RoomLocation parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RoomLocation(), data);
        }
        public static RoomLocation parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RoomLocation().mergeFrom(input);
        }
    }

    public static final class OpUserCreateMeetingRoomCfgReq extends MessageNano {
        private static volatile OpUserCreateMeetingRoomCfgReq[] _emptyArray;
        public static OpUserCreateMeetingRoomCfgReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new OpUserCreateMeetingRoomCfgReq[0];
                }
            }
            return _emptyArray;
        }
        public OpUserCreateMeetingRoomCfgReq() {
            clear();
        }
        public OpUserCreateMeetingRoomCfgReq clear() {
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
        public OpUserCreateMeetingRoomCfgReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static OpUserCreateMeetingRoomCfgReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OpUserCreateMeetingRoomCfgReq(), data);
        }
        public static OpUserCreateMeetingRoomCfgReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OpUserCreateMeetingRoomCfgReq().mergeFrom(input);
        }
    }

    public static final class OpUserCreateMeetingRoomCfgRsp extends MessageNano {
        private static volatile OpUserCreateMeetingRoomCfgRsp[] _emptyArray;
        public static OpUserCreateMeetingRoomCfgRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new OpUserCreateMeetingRoomCfgRsp[0];
                }
            }
            return _emptyArray;
        }
        public OpUserCreateMeetingRoomCfgRsp() {
            clear();
        }
        public OpUserCreateMeetingRoomCfgRsp clear() {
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
        public OpUserCreateMeetingRoomCfgRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static OpUserCreateMeetingRoomCfgRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OpUserCreateMeetingRoomCfgRsp(), data);
        }
        public static OpUserCreateMeetingRoomCfgRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OpUserCreateMeetingRoomCfgRsp().mergeFrom(input);
        }
    }

    public static final class GrabBookMeetingRoomReq extends MessageNano {
        private static volatile GrabBookMeetingRoomReq[] _emptyArray;
        public static GrabBookMeetingRoomReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GrabBookMeetingRoomReq[0];
                }
            }
            return _emptyArray;
        }
        public GrabBookMeetingRoomReq() {
            clear();
        }
        public GrabBookMeetingRoomReq clear() {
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
        public GrabBookMeetingRoomReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static GrabBookMeetingRoomReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GrabBookMeetingRoomReq(), data);
        }
        public static GrabBookMeetingRoomReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GrabBookMeetingRoomReq().mergeFrom(input);
        }
    }

    public static final class GrabBookMeetingRoomRsp extends MessageNano {
        private static volatile GrabBookMeetingRoomRsp[] _emptyArray;
        public static GrabBookMeetingRoomRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GrabBookMeetingRoomRsp[0];
                }
            }
            return _emptyArray;
        }
        public GrabBookMeetingRoomRsp() {
            clear();
        }
        public GrabBookMeetingRoomRsp clear() {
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
        public GrabBookMeetingRoomRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static GrabBookMeetingRoomRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GrabBookMeetingRoomRsp(), data);
        }
        public static GrabBookMeetingRoomRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GrabBookMeetingRoomRsp().mergeFrom(input);
        }
    }

    public static final class OpMeetingBookGrabCfgRsp extends MessageNano {
        private static volatile OpMeetingBookGrabCfgRsp[] _emptyArray;
        public static OpMeetingBookGrabCfgRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new OpMeetingBookGrabCfgRsp[0];
                }
            }
            return _emptyArray;
        }
        public OpMeetingBookGrabCfgRsp() {
            clear();
        }
        public OpMeetingBookGrabCfgRsp clear() {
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
        public OpMeetingBookGrabCfgRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static OpMeetingBookGrabCfgRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OpMeetingBookGrabCfgRsp(), data);
        }
        public static OpMeetingBookGrabCfgRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OpMeetingBookGrabCfgRsp().mergeFrom(input);
        }
    }
}
