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

public interface Wxtimeline {

    public static final class SnsCommentInfo extends MessageNano {
        private static volatile SnsCommentInfo[] _emptyArray;
        public static SnsCommentInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SnsCommentInfo[0];
                }
            }
            return _emptyArray;
        }
        public SnsCommentInfo() {
            clear();
        }
        public SnsCommentInfo clear() {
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
        public SnsCommentInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static SnsCommentInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SnsCommentInfo(), data);
        }
        public static SnsCommentInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SnsCommentInfo().mergeFrom(input);
        }
    }

    public static final class EmojiInfo extends MessageNano {
        private static volatile EmojiInfo[] _emptyArray;
        public static EmojiInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new EmojiInfo[0];
                }
            }
            return _emptyArray;
        }
        public EmojiInfo() {
            clear();
        }
        public EmojiInfo clear() {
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
        public EmojiInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static EmojiInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EmojiInfo(), data);
        }
        public static EmojiInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new EmojiInfo().mergeFrom(input);
        }
    }

    public static final class GetMemberSnsTaskRecordReq extends MessageNano {
        private static volatile GetMemberSnsTaskRecordReq[] _emptyArray;
        public static GetMemberSnsTaskRecordReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetMemberSnsTaskRecordReq[0];
                }
            }
            return _emptyArray;
        }
        public GetMemberSnsTaskRecordReq() {
            clear();
        }
        public GetMemberSnsTaskRecordReq clear() {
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
        public GetMemberSnsTaskRecordReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static GetMemberSnsTaskRecordReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetMemberSnsTaskRecordReq(), data);
        }
        public static GetMemberSnsTaskRecordReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetMemberSnsTaskRecordReq().mergeFrom(input);
        }

        public static final class RecordFilter extends MessageNano {
            private static volatile RecordFilter[] _emptyArray;
            public static RecordFilter[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new RecordFilter[0];
                    }
                }
                return _emptyArray;
            }
            public RecordFilter() {
                clear();
            }
            public RecordFilter clear() {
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
            public RecordFilter mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            public static RecordFilter parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RecordFilter(), data);
            }
            public static RecordFilter parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new RecordFilter().mergeFrom(input);
            }
        }
    }

    public static final class MemberTaskRecord extends MessageNano {
        private static volatile MemberTaskRecord[] _emptyArray;
        public static MemberTaskRecord[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MemberTaskRecord[0];
                }
            }
            return _emptyArray;
        }
        public MemberTaskRecord() {
            clear();
        }
        public MemberTaskRecord clear() {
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
        public MemberTaskRecord mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static MemberTaskRecord parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MemberTaskRecord(), data);
        }
        public static MemberTaskRecord parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MemberTaskRecord().mergeFrom(input);
        }
    }

    public static final class LimitLineData extends MessageNano {
        private static volatile LimitLineData[] _emptyArray;
        public static LimitLineData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new LimitLineData[0];
                }
            }
            return _emptyArray;
        }
        public LimitLineData() {
            clear();
        }
        public LimitLineData clear() {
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
        public LimitLineData mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static LimitLineData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LimitLineData(), data);
        }
        public static LimitLineData parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LimitLineData().mergeFrom(input);
        }
    }

    public static final class SnsLikeInfo extends MessageNano {
        private static volatile SnsLikeInfo[] _emptyArray;
        public static SnsLikeInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SnsLikeInfo[0];
                }
            }
            return _emptyArray;
        }
        public SnsLikeInfo() {
            clear();
        }
        public SnsLikeInfo clear() {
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
        public SnsLikeInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static SnsLikeInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SnsLikeInfo(), data);
        }
        public static SnsLikeInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SnsLikeInfo().mergeFrom(input);
        }
    }

    public static final class GetSnsCoverInfoReq extends MessageNano {
        private static volatile GetSnsCoverInfoReq[] _emptyArray;
        public static GetSnsCoverInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetSnsCoverInfoReq[0];
                }
            }
            return _emptyArray;
        }
        public GetSnsCoverInfoReq() {
            clear();
        }
        public GetSnsCoverInfoReq clear() {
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
        public GetSnsCoverInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static GetSnsCoverInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetSnsCoverInfoReq(), data);
        }
        public static GetSnsCoverInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetSnsCoverInfoReq().mergeFrom(input);
        }
    }

    public static final class AddSnsCoverMaterialReq extends MessageNano {
        private static volatile AddSnsCoverMaterialReq[] _emptyArray;
        public static AddSnsCoverMaterialReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new AddSnsCoverMaterialReq[0];
                }
            }
            return _emptyArray;
        }
        public AddSnsCoverMaterialReq() {
            clear();
        }
        public AddSnsCoverMaterialReq clear() {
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
        public AddSnsCoverMaterialReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static AddSnsCoverMaterialReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AddSnsCoverMaterialReq(), data);
        }
        public static AddSnsCoverMaterialReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AddSnsCoverMaterialReq().mergeFrom(input);
        }
    }

    public static final class CoverInfo extends MessageNano {
        private static volatile CoverInfo[] _emptyArray;
        public static CoverInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CoverInfo[0];
                }
            }
            return _emptyArray;
        }
        public CoverInfo() {
            clear();
        }
        public CoverInfo clear() {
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
        public CoverInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static CoverInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CoverInfo(), data);
        }
        public static CoverInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CoverInfo().mergeFrom(input);
        }
    }

    public static final class ListSnsCoverMaterialReq extends MessageNano {
        private static volatile ListSnsCoverMaterialReq[] _emptyArray;
        public static ListSnsCoverMaterialReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ListSnsCoverMaterialReq[0];
                }
            }
            return _emptyArray;
        }
        public ListSnsCoverMaterialReq() {
            clear();
        }
        public ListSnsCoverMaterialReq clear() {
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
        public ListSnsCoverMaterialReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static ListSnsCoverMaterialReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ListSnsCoverMaterialReq(), data);
        }
        public static ListSnsCoverMaterialReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ListSnsCoverMaterialReq().mergeFrom(input);
        }
    }

    public static final class ListSnsCoverMaterialRsp extends MessageNano {
        private static volatile ListSnsCoverMaterialRsp[] _emptyArray;
        public static ListSnsCoverMaterialRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ListSnsCoverMaterialRsp[0];
                }
            }
            return _emptyArray;
        }
        public ListSnsCoverMaterialRsp() {
            clear();
        }
        public ListSnsCoverMaterialRsp clear() {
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
        public ListSnsCoverMaterialRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static ListSnsCoverMaterialRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ListSnsCoverMaterialRsp(), data);
        }
        public static ListSnsCoverMaterialRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ListSnsCoverMaterialRsp().mergeFrom(input);
        }
    }

    public static final class SnsMediaInfo extends MessageNano {
        private static volatile SnsMediaInfo[] _emptyArray;
        public static SnsMediaInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SnsMediaInfo[0];
                }
            }
            return _emptyArray;
        }
        public SnsMediaInfo() {
            clear();
        }
        public SnsMediaInfo clear() {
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
        public SnsMediaInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static SnsMediaInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SnsMediaInfo(), data);
        }
        public static SnsMediaInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SnsMediaInfo().mergeFrom(input);
        }
    }

    public static final class SnsNotifyMsg extends MessageNano {
        private static volatile SnsNotifyMsg[] _emptyArray;
        public static SnsNotifyMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SnsNotifyMsg[0];
                }
            }
            return _emptyArray;
        }
        public SnsNotifyMsg() {
            clear();
        }
        public SnsNotifyMsg clear() {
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
        public SnsNotifyMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static SnsNotifyMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SnsNotifyMsg(), data);
        }
        public static SnsNotifyMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SnsNotifyMsg().mergeFrom(input);
        }
    }

    public static final class SnsInfo extends MessageNano {
        private static volatile SnsInfo[] _emptyArray;
        public static SnsInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SnsInfo[0];
                }
            }
            return _emptyArray;
        }
        public SnsInfo() {
            clear();
        }
        public SnsInfo clear() {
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
        public SnsInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static SnsInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SnsInfo(), data);
        }
        public static SnsInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SnsInfo().mergeFrom(input);
        }
    }

    public static final class TaskSendStatus extends MessageNano {
        private static volatile TaskSendStatus[] _emptyArray;
        public static TaskSendStatus[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new TaskSendStatus[0];
                }
            }
            return _emptyArray;
        }
        public TaskSendStatus() {
            clear();
        }
        public TaskSendStatus clear() {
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
        public TaskSendStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static TaskSendStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TaskSendStatus(), data);
        }
        public static TaskSendStatus parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TaskSendStatus().mergeFrom(input);
        }
    }

    public static final class SetSnsCoverPersonReq extends MessageNano {
        private static volatile SetSnsCoverPersonReq[] _emptyArray;
        public static SetSnsCoverPersonReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SetSnsCoverPersonReq[0];
                }
            }
            return _emptyArray;
        }
        public SetSnsCoverPersonReq() {
            clear();
        }
        public SetSnsCoverPersonReq clear() {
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
        public SetSnsCoverPersonReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static SetSnsCoverPersonReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SetSnsCoverPersonReq(), data);
        }
        public static SetSnsCoverPersonReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SetSnsCoverPersonReq().mergeFrom(input);
        }
    }

    public static final class SetSnsCoverPersonRsp extends MessageNano {
        private static volatile SetSnsCoverPersonRsp[] _emptyArray;
        public static SetSnsCoverPersonRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SetSnsCoverPersonRsp[0];
                }
            }
            return _emptyArray;
        }
        public SetSnsCoverPersonRsp() {
            clear();
        }
        public SetSnsCoverPersonRsp clear() {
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
        public SetSnsCoverPersonRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static SetSnsCoverPersonRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SetSnsCoverPersonRsp(), data);
        }
        public static SetSnsCoverPersonRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SetSnsCoverPersonRsp().mergeFrom(input);
        }
    }

    public static final class SetSnsSignReq extends MessageNano {
        private static volatile SetSnsSignReq[] _emptyArray;
        public static SetSnsSignReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SetSnsSignReq[0];
                }
            }
            return _emptyArray;
        }
        public SetSnsSignReq() {
            clear();
        }
        public SetSnsSignReq clear() {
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
        public SetSnsSignReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static SetSnsSignReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SetSnsSignReq(), data);
        }
        public static SetSnsSignReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SetSnsSignReq().mergeFrom(input);
        }
    }

    public static final class SetSnsSignRsp extends MessageNano {
        private static volatile SetSnsSignRsp[] _emptyArray;
        public static SetSnsSignRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SetSnsSignRsp[0];
                }
            }
            return _emptyArray;
        }
        public SetSnsSignRsp() {
            clear();
        }
        public SetSnsSignRsp clear() {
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
        public SetSnsSignRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static SetSnsSignRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SetSnsSignRsp(), data);
        }
        public static SetSnsSignRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SetSnsSignRsp().mergeFrom(input);
        }
    }
}
