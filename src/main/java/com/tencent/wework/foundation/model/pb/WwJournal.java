// Plain nano messages of the program's own schema: the fields the code reads and writes.
package com.tencent.wework.foundation.model.pb;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public interface WwJournal {
    com.google.protobuf.nano.Extension<LinkMessageProto.LinkMessage, WorkLogRecordShareMessage> wORKLOGSHAREDMESSAGE = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, WorkLogRecordShareMessage.class, 8442L);

    public static final class JournalEntry extends MessageNano {
        private static volatile JournalEntry[] _emptyArray;

        public static JournalEntry[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new JournalEntry[0];
                    }
import java.io.IOException;

public interface WwJournal {

    public static final class JournalEntry extends MessageNano {
        private static volatile JournalEntry[] _emptyArray;
        public static JournalEntry[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new JournalEntry[0];
                }
            }
            return _emptyArray;
        }

        public long journalid;
        public long createvid;
        public int journaltype;
        public byte[] content;
        public String[] picurl;
        public long[] reportvids;
        public int createtime;
        public int updatetime;
        public String shareurl;
        public byte[] clientdata;

        public JournalEntry() {
            clear();
        }

        public JournalEntry clear() {
            journalid = 0L;
            createvid = 0L;
            journaltype = 0;
            content = WireFormatNano.EMPTY_BYTES;
            picurl = WireFormatNano.EMPTY_STRING_ARRAY;
            reportvids = WireFormatNano.EMPTY_LONG_ARRAY;
            createtime = 0;
            updatetime = 0;
            shareurl = "";
            clientdata = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (journalid != 0L) {
                output.writeUInt64(1, journalid);
            }
            if (createvid != 0L) {
                output.writeUInt64(2, createvid);
            }
            if (journaltype != 0) {
                output.writeInt32(3, journaltype);
            }
            if (!java.util.Arrays.equals(content, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(4, content);
            }
            if (picurl != null) {
                for (int i = 0; i < picurl.length; i++) {
                    if (picurl[i] != null) {
                        output.writeString(5, picurl[i]);
                    }
                }
            }
            if (reportvids != null) {
                for (int i = 0; i < reportvids.length; i++) {
                    output.writeUInt64(6, reportvids[i]);
                }
            }
            if (createtime != 0) {
                output.writeInt32(7, createtime);
            }
            if (updatetime != 0) {
                output.writeInt32(8, updatetime);
            }
            if (shareurl != null && !shareurl.equals("")) {
                output.writeString(9, shareurl);
            }
            if (!java.util.Arrays.equals(clientdata, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(10, clientdata);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (journalid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, journalid);
            }
            if (createvid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, createvid);
            }
            if (journaltype != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, journaltype);
            }
            if (!java.util.Arrays.equals(content, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(4, content);
            }
            if (picurl != null) {
                for (int i = 0; i < picurl.length; i++) {
                    if (picurl[i] != null) {
                        size += CodedOutputByteBufferNano.computeStringSize(5, picurl[i]);
                    }
                }
            }
            if (reportvids != null) {
                for (int i = 0; i < reportvids.length; i++) {
                    size += CodedOutputByteBufferNano.computeUInt64Size(6, reportvids[i]);
                }
            }
            if (createtime != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, createtime);
            }
            if (updatetime != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, updatetime);
            }
            if (shareurl != null && !shareurl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, shareurl);
            }
            if (!java.util.Arrays.equals(clientdata, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(10, clientdata);
            }
            return size;
        }

        @Override
        public JournalEntry mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        public byte[] clientdata;
        public byte[] content;
        public long corpid;
        public long createtime;
        public long createvid;
        public long journalid;
        public int journaltype;
        public byte[] picurl;
        public long[] reportvids;
        public byte[] shareurl;
        public JournalEntry() {
            clear();
        }
        public JournalEntry clear() {
            this.clientdata = WireFormatNano.EMPTY_BYTES;
            this.content = WireFormatNano.EMPTY_BYTES;
            this.corpid = 0L;
            this.createtime = 0L;
            this.createvid = 0L;
            this.journalid = 0L;
            this.journaltype = 0;
            this.picurl = WireFormatNano.EMPTY_BYTES;
            this.reportvids = WireFormatNano.EMPTY_LONG_ARRAY;
            this.shareurl = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.clientdata, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.clientdata);
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.content);
            if (this.corpid != 0) output.writeInt64(3, this.corpid);
            if (this.createtime != 0) output.writeInt64(4, this.createtime);
            if (this.createvid != 0) output.writeInt64(5, this.createvid);
            if (this.journalid != 0) output.writeInt64(6, this.journalid);
            if (this.journaltype != 0) output.writeInt32(7, this.journaltype);
            if (!java.util.Arrays.equals(this.picurl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(8, this.picurl);
            if (this.reportvids != null) for (long e : this.reportvids) output.writeInt64(9, e);
            if (!java.util.Arrays.equals(this.shareurl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(10, this.shareurl);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.clientdata, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.clientdata);
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.content);
            if (this.corpid != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.corpid);
            if (this.createtime != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, this.createtime);
            if (this.createvid != 0) size += CodedOutputByteBufferNano.computeInt64Size(5, this.createvid);
            if (this.journalid != 0) size += CodedOutputByteBufferNano.computeInt64Size(6, this.journalid);
            if (this.journaltype != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, this.journaltype);
            if (!java.util.Arrays.equals(this.picurl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(8, this.picurl);
            if (this.reportvids != null) for (long e : this.reportvids) size += CodedOutputByteBufferNano.computeInt64Size(9, e);
            if (!java.util.Arrays.equals(this.shareurl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(10, this.shareurl);
            return size;
        }
        @Override
        public JournalEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    case 8: {
                        journalid = input.readUInt64();
                        break;
                    }
                    case 16: {
                        createvid = input.readUInt64();
                        break;
                    }
                    case 24: {
                        journaltype = input.readInt32();
                        break;
                    }
                    case 34: {
                        content = input.readBytes();
                        break;
                    }
                    case 42: {
                        int i = picurl == null ? 0 : picurl.length;
                        String[] newArray = new String[i + 1];
                        if (i != 0) {
                            System.arraycopy(picurl, 0, newArray, 0, i);
                        }
                        newArray[i] = input.readString();
                        picurl = newArray;
                        break;
                    }
                    case 48: {
                        int i = reportvids == null ? 0 : reportvids.length;
                        long[] newArray = new long[i + 1];
                        if (i != 0) {
                            System.arraycopy(reportvids, 0, newArray, 0, i);
                        }
                        newArray[i] = input.readUInt64();
                        reportvids = newArray;
                        break;
                    }
                    case 56: {
                        createtime = input.readInt32();
                        break;
                    }
                    case 64: {
                        updatetime = input.readInt32();
                        break;
                    }
                    case 74: {
                        shareurl = input.readString();
                        break;
                    }
                    case 82: {
                        clientdata = input.readBytes();
                        break;
                    }
                }
            }
        }

        public static JournalEntry parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new JournalEntry(), data);
        }
    }

    public static final class JournalEntryContent extends MessageNano {
        private static volatile JournalEntryContent[] _emptyArray;

        public static JournalEntryContent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new JournalEntryContent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int type;
        public byte[] content;

        public JournalEntryContent() {
            clear();
        }

        public JournalEntryContent clear() {
            type = 0;
            content = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (type != 0) {
                output.writeInt32(1, type);
            }
            if (!java.util.Arrays.equals(content, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, content);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, type);
            }
            if (!java.util.Arrays.equals(content, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, content);
            }
            return size;
        }

        @Override
        public JournalEntryContent mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    case 8: {
                        type = input.readInt32();
                        break;
                    }
                    case 18: {
                        content = input.readBytes();
                        break;
                    }
                }
            }
        }

        public static JournalEntryContent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new JournalEntryContent(), data);
                    case 10: {
                        this.clientdata = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.content = input.readBytes();
                        break;
                    }
                    case 24: {
                        this.corpid = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.createtime = input.readInt64();
                        break;
                    }
                    case 40: {
                        this.createvid = input.readInt64();
                        break;
                    }
                    case 48: {
                        this.journalid = input.readInt64();
                        break;
                    }
                    case 56: {
                        this.journaltype = input.readInt32();
                        break;
                    }
                    case 66: {
                        this.picurl = input.readBytes();
                        break;
                    }
                    case 72: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 72);
                        int i = this.reportvids == null ? 0 : this.reportvids.length;
                        long[] a = new long[i + len];
                        if (i != 0) System.arraycopy(this.reportvids, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                        a[i] = input.readInt64();
                        this.reportvids = a;
                        break;
                    }
                    case 82: {
                        this.shareurl = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static JournalEntry parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new JournalEntry(), data);
        }
        public static JournalEntry parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new JournalEntry().mergeFrom(input);
        }
    }

    public static final class JournalEntryClientData extends MessageNano {
        private static volatile JournalEntryClientData[] _emptyArray;

        public static JournalEntryClientData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new JournalEntryClientData[0];
                    }
        public static JournalEntryClientData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new JournalEntryClientData[0];
                }
            }
            return _emptyArray;
        }

        public byte[] creatorDisplayName;
        public String creatorPhotoUrl;

        public JournalEntryClientData() {
            clear();
        }

        public JournalEntryClientData clear() {
            creatorDisplayName = WireFormatNano.EMPTY_BYTES;
            creatorPhotoUrl = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (!java.util.Arrays.equals(creatorDisplayName, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(1, creatorDisplayName);
            }
            if (creatorPhotoUrl != null && !creatorPhotoUrl.equals("")) {
                output.writeString(2, creatorPhotoUrl);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(creatorDisplayName, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(1, creatorDisplayName);
            }
            if (creatorPhotoUrl != null && !creatorPhotoUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, creatorPhotoUrl);
            }
            return size;
        }

        @Override
        public JournalEntryClientData mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        public byte[] creatorDisplayName;
        public String creatorPhotoUrl;
        public JournalEntryClientData() {
            clear();
        }
        public JournalEntryClientData clear() {
            this.creatorDisplayName = WireFormatNano.EMPTY_BYTES;
            this.creatorPhotoUrl = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.creatorDisplayName, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.creatorDisplayName);
            if (!this.creatorPhotoUrl.equals("")) output.writeString(2, this.creatorPhotoUrl);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.creatorDisplayName, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.creatorDisplayName);
            if (!this.creatorPhotoUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.creatorPhotoUrl);
            return size;
        }
        @Override
        public JournalEntryClientData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    case 10: {
                        creatorDisplayName = input.readBytes();
                        break;
                    }
                    case 18: {
                        creatorPhotoUrl = input.readString();
                        break;
                    }
                }
            }
        }

        public static JournalEntryClientData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new JournalEntryClientData(), data);
        }
    }

    public static final class JournalSummary extends MessageNano {
        private static volatile JournalSummary[] _emptyArray;

        public static JournalSummary[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new JournalSummary[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int journaltime;
        public int type;

        public JournalSummary() {
            clear();
        }

        public JournalSummary clear() {
            journaltime = 0;
            type = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (journaltime != 0) {
                output.writeInt32(1, journaltime);
            }
            if (type != 0) {
                output.writeInt32(2, type);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (journaltime != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, journaltime);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, type);
            }
            return size;
        }

        @Override
        public JournalSummary mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    case 8: {
                        journaltime = input.readInt32();
                        break;
                    }
                    case 16: {
                        type = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static JournalSummary parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new JournalSummary(), data);
        }
    }

    public static final class SubmitJournalReq extends MessageNano {
        private static volatile SubmitJournalReq[] _emptyArray;

        public static SubmitJournalReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SubmitJournalReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int optype;
        public long journalid;
        public int journaltype;
        public byte[] content;
        public String[] picurl;
        public long[] reportvids;
        public byte[] clientdata;

        public SubmitJournalReq() {
            clear();
        }

        public SubmitJournalReq clear() {
            optype = 0;
            journalid = 0L;
            journaltype = 0;
            content = WireFormatNano.EMPTY_BYTES;
            picurl = WireFormatNano.EMPTY_STRING_ARRAY;
            reportvids = WireFormatNano.EMPTY_LONG_ARRAY;
            clientdata = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (optype != 0) {
                output.writeInt32(1, optype);
            }
            if (journalid != 0L) {
                output.writeUInt64(2, journalid);
            }
            if (journaltype != 0) {
                output.writeInt32(3, journaltype);
            }
            if (!java.util.Arrays.equals(content, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(4, content);
            }
            if (picurl != null) {
                for (int i = 0; i < picurl.length; i++) {
                    if (picurl[i] != null) {
                        output.writeString(5, picurl[i]);
                    }
                }
            }
            if (reportvids != null) {
                for (int i = 0; i < reportvids.length; i++) {
                    output.writeUInt64(6, reportvids[i]);
                }
            }
            if (!java.util.Arrays.equals(clientdata, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(7, clientdata);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (optype != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, optype);
            }
            if (journalid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, journalid);
            }
            if (journaltype != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, journaltype);
            }
            if (!java.util.Arrays.equals(content, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(4, content);
            }
            if (picurl != null) {
                for (int i = 0; i < picurl.length; i++) {
                    if (picurl[i] != null) {
                        size += CodedOutputByteBufferNano.computeStringSize(5, picurl[i]);
                    }
                }
            }
            if (reportvids != null) {
                for (int i = 0; i < reportvids.length; i++) {
                    size += CodedOutputByteBufferNano.computeUInt64Size(6, reportvids[i]);
                }
            }
            if (!java.util.Arrays.equals(clientdata, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(7, clientdata);
            }
            return size;
        }

        @Override
        public SubmitJournalReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    case 8: {
                        optype = input.readInt32();
                        break;
                    }
                    case 16: {
                        journalid = input.readUInt64();
                        break;
                    }
                    case 24: {
                        journaltype = input.readInt32();
                        break;
                    }
                    case 34: {
                        content = input.readBytes();
                        break;
                    }
                    case 42: {
                        int i = picurl == null ? 0 : picurl.length;
                        String[] newArray = new String[i + 1];
                        if (i != 0) {
                            System.arraycopy(picurl, 0, newArray, 0, i);
                        }
                        newArray[i] = input.readString();
                        picurl = newArray;
                        break;
                    }
                    case 48: {
                        int i = reportvids == null ? 0 : reportvids.length;
                        long[] newArray = new long[i + 1];
                        if (i != 0) {
                            System.arraycopy(reportvids, 0, newArray, 0, i);
                        }
                        newArray[i] = input.readUInt64();
                        reportvids = newArray;
                        break;
                    }
                    case 58: {
                        clientdata = input.readBytes();
                        break;
                    }
                }
            }
        }

        public static SubmitJournalReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SubmitJournalReq(), data);
                    case 10: {
                        this.creatorDisplayName = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.creatorPhotoUrl = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static JournalEntryClientData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new JournalEntryClientData(), data);
        }
        public static JournalEntryClientData parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new JournalEntryClientData().mergeFrom(input);
        }
    }

    public static final class GetJournalListReq extends MessageNano {
        private static volatile GetJournalListReq[] _emptyArray;

        public static GetJournalListReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetJournalListReq[0];
                    }
        public static GetJournalListReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetJournalListReq[0];
                }
            }
            return _emptyArray;
        }

        public int basetime;
        public long lastjournalId;
        public int direction;
        public int limit;

        public GetJournalListReq() {
            clear();
        }

        public GetJournalListReq clear() {
            basetime = 0;
            lastjournalId = 0L;
            direction = 0;
            limit = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (basetime != 0) {
                output.writeInt32(1, basetime);
            }
            if (lastjournalId != 0L) {
                output.writeUInt64(2, lastjournalId);
            }
            if (direction != 0) {
                output.writeInt32(3, direction);
            }
            if (limit != 0) {
                output.writeInt32(4, limit);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (basetime != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, basetime);
            }
            if (lastjournalId != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, lastjournalId);
            }
            if (direction != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, direction);
            }
            if (limit != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, limit);
            }
            return size;
        }

        @Override
        public GetJournalListReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        public int basetime;
        public int direction;
        public long lastjournalId;
        public int limit;
        public GetJournalListReq() {
            clear();
        }
        public GetJournalListReq clear() {
            this.basetime = 0;
            this.direction = 0;
            this.lastjournalId = 0L;
            this.limit = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.basetime != 0) output.writeInt32(1, this.basetime);
            if (this.direction != 0) output.writeInt32(2, this.direction);
            if (this.lastjournalId != 0) output.writeInt64(3, this.lastjournalId);
            if (this.limit != 0) output.writeInt32(4, this.limit);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.basetime != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.basetime);
            if (this.direction != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.direction);
            if (this.lastjournalId != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.lastjournalId);
            if (this.limit != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.limit);
            return size;
        }
        @Override
        public GetJournalListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    case 8: {
                        basetime = input.readInt32();
                        break;
                    }
                    case 16: {
                        lastjournalId = input.readUInt64();
                        break;
                    }
                    case 24: {
                        direction = input.readInt32();
                        break;
                    }
                    case 32: {
                        limit = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static GetJournalListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetJournalListReq(), data);
        }
                    case 8: {
                        this.basetime = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.direction = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.lastjournalId = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.limit = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetJournalListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetJournalListReq(), data);
        }
        public static GetJournalListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetJournalListReq().mergeFrom(input);
        }
    }

    public static final class GetJournalListResp extends MessageNano {
        private static volatile GetJournalListResp[] _emptyArray;

        public static GetJournalListResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetJournalListResp[0];
                    }
        public static GetJournalListResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetJournalListResp[0];
                }
            }
            return _emptyArray;
        }

        public JournalEntry[] entrys;
        public boolean endflag;

        public GetJournalListResp() {
            clear();
        }

        public GetJournalListResp clear() {
            entrys = JournalEntry.emptyArray();
            endflag = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (entrys != null) {
                for (int i = 0; i < entrys.length; i++) {
                    if (entrys[i] != null) {
                        output.writeMessage(1, entrys[i]);
                    }
                }
            }
            if (endflag) {
                output.writeBool(2, endflag);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (entrys != null) {
                for (int i = 0; i < entrys.length; i++) {
                    if (entrys[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, entrys[i]);
                    }
                }
            }
            if (endflag) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, endflag);
            }
            return size;
        }

        @Override
        public GetJournalListResp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        public int endflag;
        public JournalEntry[] entrys;
        public GetJournalListResp() {
            clear();
        }
        public GetJournalListResp clear() {
            this.endflag = 0;
            this.entrys = JournalEntry.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.endflag != 0) output.writeInt32(1, this.endflag);
            if (this.entrys != null) for (JournalEntry e : this.entrys) if (e != null) output.writeMessage(2, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.endflag != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.endflag);
            if (this.entrys != null) for (JournalEntry e : this.entrys) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(2, e);
            return size;
        }
        @Override
        public GetJournalListResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    case 10: {
                        int i = entrys == null ? 0 : entrys.length;
                        JournalEntry[] newArray = new JournalEntry[i + 1];
                        if (i != 0) {
                            System.arraycopy(entrys, 0, newArray, 0, i);
                        }
                        newArray[i] = new JournalEntry();
                        input.readMessage(newArray[i]);
                        entrys = newArray;
                        break;
                    }
                    case 16: {
                        endflag = input.readBool();
                        break;
                    }
                }
            }
        }

        public static GetJournalListResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetJournalListResp(), data);
        }
    }

    public static final class JournalSumNotifyContent extends MessageNano {
        private static volatile JournalSumNotifyContent[] _emptyArray;

        public static JournalSumNotifyContent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new JournalSumNotifyContent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String title;

        public JournalSumNotifyContent() {
            clear();
        }

        public JournalSumNotifyContent clear() {
            title = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (title != null && !title.equals("")) {
                output.writeString(1, title);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (title != null && !title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, title);
            }
            return size;
        }

        @Override
        public JournalSumNotifyContent mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    case 10: {
                        title = input.readString();
                        break;
                    }
                }
            }
        }

        public static JournalSumNotifyContent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new JournalSumNotifyContent(), data);
        }
    }

    public static final class JournalAppMsgContent extends MessageNano {
        private static volatile JournalAppMsgContent[] _emptyArray;

        public static JournalAppMsgContent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new JournalAppMsgContent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int subtype;
        public JournalSumNotifyContent notify;

        public JournalAppMsgContent() {
            clear();
        }

        public JournalAppMsgContent clear() {
            subtype = 0;
            notify = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (subtype != 0) {
                output.writeInt32(1, subtype);
            }
            if (notify != null) {
                output.writeMessage(2, notify);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (subtype != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, subtype);
            }
            if (notify != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, notify);
            }
            return size;
        }

        @Override
        public JournalAppMsgContent mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    case 8: {
                        subtype = input.readInt32();
                        break;
                    }
                    case 18: {
                        if (notify == null) {
                            notify = new JournalSumNotifyContent();
                        }
                        input.readMessage(notify);
                        break;
                    }
                }
            }
        }

        public static JournalAppMsgContent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new JournalAppMsgContent(), data);
                    case 8: {
                        this.endflag = input.readInt32();
                        break;
                    }
                    case 18: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.entrys == null ? 0 : this.entrys.length;
                        JournalEntry[] a = new JournalEntry[i + len];
                        if (i != 0) System.arraycopy(this.entrys, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new JournalEntry(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new JournalEntry(); input.readMessage(a[i]);
                        this.entrys = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetJournalListResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetJournalListResp(), data);
        }
        public static GetJournalListResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetJournalListResp().mergeFrom(input);
        }
    }

    public static final class JournalSummary extends MessageNano {
        private static volatile JournalSummary[] _emptyArray;
        public static JournalSummary[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new JournalSummary[0];
                }
            }
            return _emptyArray;
        }
        public long journaltime;
        public int type;
        public JournalSummary() {
            clear();
        }
        public JournalSummary clear() {
            this.journaltime = 0L;
            this.type = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.journaltime != 0) output.writeInt64(1, this.journaltime);
            if (this.type != 0) output.writeInt32(2, this.type);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.journaltime != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.journaltime);
            if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
            return size;
        }
        @Override
        public JournalSummary mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.journaltime = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.type = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static JournalSummary parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new JournalSummary(), data);
        }
        public static JournalSummary parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new JournalSummary().mergeFrom(input);
        }
    }

    public static final class SubmitJournalReq extends MessageNano {
        private static volatile SubmitJournalReq[] _emptyArray;
        public static SubmitJournalReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SubmitJournalReq[0];
                }
            }
            return _emptyArray;
        }
        public byte[] clientdata;
        public byte[] content;
        public long journalid;
        public int journaltype;
        public int optype;
        public byte[] picurl;
        public byte[] reportvids;
        public SubmitJournalReq() {
            clear();
        }
        public SubmitJournalReq clear() {
            this.clientdata = WireFormatNano.EMPTY_BYTES;
            this.content = WireFormatNano.EMPTY_BYTES;
            this.journalid = 0L;
            this.journaltype = 0;
            this.optype = 0;
            this.picurl = WireFormatNano.EMPTY_BYTES;
            this.reportvids = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.clientdata, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.clientdata);
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.content);
            if (this.journalid != 0) output.writeInt64(3, this.journalid);
            if (this.journaltype != 0) output.writeInt32(4, this.journaltype);
            if (this.optype != 0) output.writeInt32(5, this.optype);
            if (!java.util.Arrays.equals(this.picurl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(6, this.picurl);
            if (!java.util.Arrays.equals(this.reportvids, WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, this.reportvids);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.clientdata, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.clientdata);
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.content);
            if (this.journalid != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.journalid);
            if (this.journaltype != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.journaltype);
            if (this.optype != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.optype);
            if (!java.util.Arrays.equals(this.picurl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(6, this.picurl);
            if (!java.util.Arrays.equals(this.reportvids, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(7, this.reportvids);
            return size;
        }
        @Override
        public SubmitJournalReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.clientdata = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.content = input.readBytes();
                        break;
                    }
                    case 24: {
                        this.journalid = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.journaltype = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.optype = input.readInt32();
                        break;
                    }
                    case 50: {
                        this.picurl = input.readBytes();
                        break;
                    }
                    case 58: {
                        this.reportvids = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static SubmitJournalReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SubmitJournalReq(), data);
        }
        public static SubmitJournalReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SubmitJournalReq().mergeFrom(input);
        }
    }

    public static final class WorkLogRecordShareMessage extends MessageNano {
        private static volatile WorkLogRecordShareMessage[] _emptyArray;

        public static WorkLogRecordShareMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WorkLogRecordShareMessage[0];
                    }
        public static WorkLogRecordShareMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WorkLogRecordShareMessage[0];
                }
            }
            return _emptyArray;
        }

        public JournalEntry journalitem;

        public WorkLogRecordShareMessage() {
            clear();
        }

        public WorkLogRecordShareMessage clear() {
            journalitem = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (journalitem != null) {
                output.writeMessage(1, journalitem);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (journalitem != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, journalitem);
            }
            return size;
        }

        @Override
        public WorkLogRecordShareMessage mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        public byte[] journalitem;
        public WorkLogRecordShareMessage() {
            clear();
        }
        public WorkLogRecordShareMessage clear() {
            this.journalitem = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.journalitem, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.journalitem);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.journalitem, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.journalitem);
            return size;
        }
        @Override
        public WorkLogRecordShareMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    case 10: {
                        if (journalitem == null) {
                            journalitem = new JournalEntry();
                        }
                        input.readMessage(journalitem);
                        break;
                    }
                }
            }
        }

        public static WorkLogRecordShareMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WorkLogRecordShareMessage(), data);
        }
                    case 10: {
                        this.journalitem = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static WorkLogRecordShareMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WorkLogRecordShareMessage(), data);
        }
        public static WorkLogRecordShareMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WorkLogRecordShareMessage().mergeFrom(input);
        }
    }

    public static final class JournalEntryContent extends MessageNano {
        private static volatile JournalEntryContent[] _emptyArray;
        public static JournalEntryContent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new JournalEntryContent[0];
                }
            }
            return _emptyArray;
        }
        public byte[] content;
        public int type;
        public JournalEntryContent() {
            clear();
        }
        public JournalEntryContent clear() {
            this.content = WireFormatNano.EMPTY_BYTES;
            this.type = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.content);
            if (this.type != 0) output.writeInt32(2, this.type);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.content);
            if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
            return size;
        }
        @Override
        public JournalEntryContent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.type = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static JournalEntryContent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new JournalEntryContent(), data);
        }
        public static JournalEntryContent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new JournalEntryContent().mergeFrom(input);
        }
    }

    public static final class JournalSumNotifyContent extends MessageNano {
        private static volatile JournalSumNotifyContent[] _emptyArray;
        public static JournalSumNotifyContent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new JournalSumNotifyContent[0];
                }
            }
            return _emptyArray;
        }
        public byte[] title;
        public JournalSumNotifyContent() {
            clear();
        }
        public JournalSumNotifyContent clear() {
            this.title = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.title);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.title);
            return size;
        }
        @Override
        public JournalSumNotifyContent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.title = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static JournalSumNotifyContent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new JournalSumNotifyContent(), data);
        }
        public static JournalSumNotifyContent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new JournalSumNotifyContent().mergeFrom(input);
        }
    }

    public static final class JournalAppMsgContent extends MessageNano {
        private static volatile JournalAppMsgContent[] _emptyArray;
        public static JournalAppMsgContent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new JournalAppMsgContent[0];
                }
            }
            return _emptyArray;
        }
        public byte[] notify;
        public int subtype;
        public JournalAppMsgContent() {
            clear();
        }
        public JournalAppMsgContent clear() {
            this.notify = WireFormatNano.EMPTY_BYTES;
            this.subtype = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.notify, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.notify);
            if (this.subtype != 0) output.writeInt32(2, this.subtype);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.notify, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.notify);
            if (this.subtype != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.subtype);
            return size;
        }
        @Override
        public JournalAppMsgContent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.notify = input.readBytes();
                        break;
                    }
                    case 16: {
                        this.subtype = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static JournalAppMsgContent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new JournalAppMsgContent(), data);
        }
        public static JournalAppMsgContent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new JournalAppMsgContent().mergeFrom(input);
        }
    }
}
