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

public interface WwCalendar {

    public static final class CalOccurrence extends MessageNano {
        private static volatile CalOccurrence[] _emptyArray;
        public static CalOccurrence[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CalOccurrence[0];
                }
            }
            return _emptyArray;
        }
        public CalCalendarBook calendarBook;
        public String calendarTitle;
        public byte[] color;
        public long endtime;
        public byte[] event;
        public String rrule;
        public long starttime;
        public CalOccurrence() {
            clear();
        }
        public CalOccurrence clear() {
            this.calendarBook = null;
            this.calendarTitle = "";
            this.color = WireFormatNano.EMPTY_BYTES;
            this.endtime = 0L;
            this.event = WireFormatNano.EMPTY_BYTES;
            this.rrule = "";
            this.starttime = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.calendarBook != null) output.writeMessage(1, this.calendarBook);
            if (!this.calendarTitle.equals("")) output.writeString(2, this.calendarTitle);
            if (!java.util.Arrays.equals(this.color, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.color);
            if (this.endtime != 0) output.writeInt64(4, this.endtime);
            if (!java.util.Arrays.equals(this.event, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.event);
            if (!this.rrule.equals("")) output.writeString(6, this.rrule);
            if (this.starttime != 0) output.writeInt64(7, this.starttime);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.calendarBook != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.calendarBook);
            if (!this.calendarTitle.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.calendarTitle);
            if (!java.util.Arrays.equals(this.color, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.color);
            if (this.endtime != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, this.endtime);
            if (!java.util.Arrays.equals(this.event, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.event);
            if (!this.rrule.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, this.rrule);
            if (this.starttime != 0) size += CodedOutputByteBufferNano.computeInt64Size(7, this.starttime);
            return size;
        }
        @Override
        public CalOccurrence mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (this.calendarBook == null) this.calendarBook = new CalCalendarBook();
                        input.readMessage(this.calendarBook);
                        break;
                    }
                    case 18: {
                        this.calendarTitle = input.readString();
                        break;
                    }
                    case 26: {
                        this.color = input.readBytes();
                        break;
                    }
                    case 32: {
                        this.endtime = input.readInt64();
                        break;
                    }
                    case 42: {
                        this.event = input.readBytes();
                        break;
                    }
                    case 50: {
                        this.rrule = input.readString();
                        break;
                    }
                    case 56: {
                        this.starttime = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CalOccurrence parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CalOccurrence(), data);
        }
        public static CalOccurrence parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CalOccurrence().mergeFrom(input);
        }
    }

    public static final class CalCalendarBook extends MessageNano {
        private static volatile CalCalendarBook[] _emptyArray;
        public static CalCalendarBook[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CalCalendarBook[0];
                }
            }
            return _emptyArray;
        }
        public byte[] accountId;
        public byte[] id;
        public int type;
        public CalCalendarBook() {
            clear();
        }
        public CalCalendarBook clear() {
            this.accountId = WireFormatNano.EMPTY_BYTES;
            this.id = WireFormatNano.EMPTY_BYTES;
            this.type = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.accountId, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.accountId);
            if (!java.util.Arrays.equals(this.id, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.id);
            if (this.type != 0) output.writeInt32(3, this.type);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.accountId, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.accountId);
            if (!java.util.Arrays.equals(this.id, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.id);
            if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.type);
            return size;
        }
        @Override
        public CalCalendarBook mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.accountId = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.id = input.readBytes();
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
        public static CalCalendarBook parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CalCalendarBook(), data);
        }
        public static CalCalendarBook parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CalCalendarBook().mergeFrom(input);
        }
    }

    public static final class CalReminder extends MessageNano {
        private static volatile CalReminder[] _emptyArray;
        public static CalReminder[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CalReminder[0];
                }
            }
            return _emptyArray;
        }
        public byte[] occurrence;
        public CalReminder() {
            clear();
        }
        public CalReminder clear() {
            this.occurrence = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.occurrence, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.occurrence);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.occurrence, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.occurrence);
            return size;
        }
        @Override
        public CalReminder mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.occurrence = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CalReminder parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CalReminder(), data);
        }
        public static CalReminder parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CalReminder().mergeFrom(input);
        }
    }

    public static final class CalOneDayLayoutBlocks extends MessageNano {
        private static volatile CalOneDayLayoutBlocks[] _emptyArray;
        public static CalOneDayLayoutBlocks[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CalOneDayLayoutBlocks[0];
                }
            }
            return _emptyArray;
        }
        public CalOneDayLayoutBlocks() {
            clear();
        }
        public CalOneDayLayoutBlocks clear() {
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
        public CalOneDayLayoutBlocks mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static CalOneDayLayoutBlocks parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CalOneDayLayoutBlocks(), data);
        }
        public static CalOneDayLayoutBlocks parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CalOneDayLayoutBlocks().mergeFrom(input);
        }
    }

    public static final class CalOccurrenceList extends MessageNano {
        private static volatile CalOccurrenceList[] _emptyArray;
        public static CalOccurrenceList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CalOccurrenceList[0];
                }
            }
            return _emptyArray;
        }
        public CalOccurrenceList() {
            clear();
        }
        public CalOccurrenceList clear() {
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
        public CalOccurrenceList mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static CalOccurrenceList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CalOccurrenceList(), data);
        }
        public static CalOccurrenceList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CalOccurrenceList().mergeFrom(input);
        }
    }

    public static final class OccurrenceSearch extends MessageNano {
        private static volatile OccurrenceSearch[] _emptyArray;
        public static OccurrenceSearch[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new OccurrenceSearch[0];
                }
            }
            return _emptyArray;
        }
        public OccurrenceSearch() {
            clear();
        }
        public OccurrenceSearch clear() {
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
        public OccurrenceSearch mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static OccurrenceSearch parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OccurrenceSearch(), data);
        }
        public static OccurrenceSearch parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OccurrenceSearch().mergeFrom(input);
        }
    }

    public static final class CalEventNoticeCardMessage extends MessageNano {
        private static volatile CalEventNoticeCardMessage[] _emptyArray;
        public static CalEventNoticeCardMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CalEventNoticeCardMessage[0];
                }
            }
            return _emptyArray;
        }
        public CalEventNoticeCardMessage() {
            clear();
        }
        public CalEventNoticeCardMessage clear() {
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
        public CalEventNoticeCardMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static CalEventNoticeCardMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CalEventNoticeCardMessage(), data);
        }
        public static CalEventNoticeCardMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CalEventNoticeCardMessage().mergeFrom(input);
        }
    }

    public static final class CalEventShareMessage extends MessageNano {
        private static volatile CalEventShareMessage[] _emptyArray;
        public static CalEventShareMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CalEventShareMessage[0];
                }
            }
            return _emptyArray;
        }
        public CalEventShareMessage() {
            clear();
        }
        public CalEventShareMessage clear() {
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
        public CalEventShareMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static CalEventShareMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CalEventShareMessage(), data);
        }
        public static CalEventShareMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CalEventShareMessage().mergeFrom(input);
        }
    }
}
