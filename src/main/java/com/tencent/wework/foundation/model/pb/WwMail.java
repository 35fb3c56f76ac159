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
 * Defines nano protocol-buffer message classes for mail data: a mail with its attachments and
 * addresses, folder info, contacts, contact heat and new-mail tips. Callers fill in the public
 * fields directly. A new instance runs clear(), which puts every serialized field at its default.
 * writeTo walks the fields in field-number order and skips defaults, and computeSerializedSize
 * applies the same skip rules so its byte count matches what writeTo emits. mergeFrom reads tag by
 * tag until the input ends, overwriting scalars, merging into nested messages and appending to
 * repeated fields, and the static parseFrom methods run it on a fresh instance; fields a class
 * does not know are skipped on read and not kept for writing back.
 */
public interface WwMail {

    /**
     * A mail with its attachments (field 1), date (field 2), sender (field 3) and recipients
     * (field 4). The attachment and address entries are whole nested messages, so their own
     * serialized bytes are embedded here behind a tag and a length prefix.
     */
    public static final class Mail extends MessageNano {
        /**
         * Shared zero-length array handed out by emptyArray(); volatile so that a thread reading a
         * non-null reference also sees a fully built array.
         */
        private static volatile Mail[] _emptyArray;
        /**
         * Double-checked lazy creation: the first null check keeps later calls free of locking,
         * and the second check, made under the lock the nano library shares for this purpose,
         * stops two threads that both saw null from each making an array. Every caller gets the
         * same instance, which is harmless because an array with no elements has nothing to
         * change.
         */
        public static Mail[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new Mail[0];
                }
            }
            return _emptyArray;
        }
        public MailAttachment[] attachList;
        public long date;
        public MailAddress from;
        /** The mail's recipients. */
        public MailAddress[] to;
        /**
         * Runs clear() so the repeated fields start as empty arrays rather than null and the
         * cached size starts out stale.
         */
        public Mail() {
            clear();
        }
        /**
         * Resets the four fields to the values writeTo treats as absent and returns this, so a
         * reused instance can be cleared and merged in one expression.
         */
        public Mail clear() {
            this.attachList = MailAttachment.emptyArray();
            this.date = 0L;
            this.from = null;
            this.to = MailAddress.emptyArray();
            // -1 marks the cached serialized size as unknown; without it, a size cached before the
            // reset would still be reported for the emptied message.
            cachedSize = -1;
            return this;
        }
        /**
         * Each non-null attachment becomes its own field-1 entry, in array order, and null slots
         * are skipped: {a, null, b} is written as two entries and reads back as a two-element
         * array. An empty array writes nothing at all.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.attachList != null) for (MailAttachment e : this.attachList) if (e != null) output.writeMessage(1, e);
            // Zero is the default and is left out, and a reader that finds no field 2 keeps 0. For
            // example, date = 1 costs two bytes (the tag byte 16 and a one-byte varint), while a
            // negative date costs eleven, because an int64 varint of a negative number takes ten
            // bytes.
            if (this.date != 0) output.writeInt64(2, this.date);
            // A null sender is simply absent. A non-null one is written even if all its own fields
            // are empty, as tag 26 followed by a zero length.
            if (this.from != null) output.writeMessage(3, this.from);
            if (this.to != null) for (MailAddress e : this.to) if (e != null) output.writeMessage(4, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.attachList != null) for (MailAttachment e : this.attachList) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            if (this.date != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.date);
            if (this.from != null) size += CodedOutputByteBufferNano.computeMessageSize(3, this.from);
            if (this.to != null) for (MailAddress e : this.to) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(4, e);
            return size;
        }
        /**
         * Reads tag after tag and dispatches on it. readTag returns 0 at the end of the input, or
         * at the end of a nested message's length limit, and that is where the loop returns.
         * Scalars are overwritten by later values, the sender is merged into, and lists are
         * appended to, so calling this on a filled instance combines old and new data; call
         * clear() first to replace instead.
         */
        @Override
        public Mail mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag packs the field number and wire type as number * 8 + type: 10 is field 1
                // length-delimited (type 2), 16 is field 2 varint (type 0), and 26 and 34 are
                // fields 3 and 4 length-delimited.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts how many consecutive entries carry tag 10, starting with the one
                        // just read, and then returns the stream to where it was, so the whole run
                        // is added with one array allocation. The count is at least 1, which is
                        // why the final slot below can always be filled.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // Existing entries stay at the front, so repeated fields accumulate.
                        // Example: with two attachments already present and a run of three in the
                        // input, len = 3 and i = 2; the new array has 5 slots, slots 0–1 are
                        // copied, and slots 2–4 are parsed.
                        int i = this.attachList == null ? 0 : this.attachList.length;
                        MailAttachment[] a = new MailAttachment[i + len];
                        if (i != 0) System.arraycopy(this.attachList, 0, a, 0, i);
                        // Every element except the last also consumes the following tag, which the
                        // count guarantees is another 10. The last one leaves the next tag unread
                        // so the readTag at the top of the loop sees it.
                        for (; i < a.length - 1; i++) { a[i] = new MailAttachment(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new MailAttachment(); input.readMessage(a[i]);
                        this.attachList = a;
                        break;
                    }
                    case 16: {
                        this.date = input.readInt64();
                        break;
                    }
                    case 26: {
                        // A second field 3 is merged into the sender already there instead of
                        // replacing it, so any fields it does not carry keep their earlier values.
                        if (this.from == null) this.from = new MailAddress();
                        input.readMessage(this.from);
                        break;
                    }
                    case 34: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = this.to == null ? 0 : this.to.length;
                        MailAddress[] a = new MailAddress[i + len];
                        if (i != 0) System.arraycopy(this.to, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new MailAddress(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new MailAddress(); input.readMessage(a[i]);
                        this.to = a;
                        break;
                    }
                    default:
                        // Unknown tags are skipped and dropped, not stored, so writing back a Mail
                        // parsed from data with extra fields loses those fields. parseUnknownField
                        // returns false for an end-group tag, which ends the parse at that point.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a whole byte array into a new Mail; malformed bytes surface as
         * InvalidProtocolBufferNanoException.
         */
        public static Mail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Mail(), data);
        }
        /**
         * Reads from the stream's current position until readTag returns 0, merging into a new
         * Mail.
         */
        public static Mail parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Mail().mergeFrom(input);
        }
    }

    /**
     * Folder description made of four scalars: a 64-bit attribute (field 1), a name string (field
     * 2), a received flag (field 3) and a type (field 4). All are singular, so a repeated tag in
     * the input leaves only the last value.
     */
    public static final class MailFolderInfo extends MessageNano {
        private static volatile MailFolderInfo[] _emptyArray;
        public static MailFolderInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MailFolderInfo[0];
                }
            }
            return _emptyArray;
        }
        public long attribute;
        public String name;
        public boolean received;
        public int type;
        public MailFolderInfo() {
            clear();
        }
        public MailFolderInfo clear() {
            this.attribute = 0L;
            // Starts as "" rather than null because writeTo and computeSerializedSize both call
            // name.equals(""); a null name makes both throw NullPointerException.
            this.name = "";
            this.received = false;
            this.type = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.attribute != 0) output.writeInt64(1, this.attribute);
            if (!this.name.equals("")) output.writeString(2, this.name);
            // Only true is written; false is the default, so false and absent read back the same.
            // A true flag costs two bytes: tag 24 and value 1.
            if (this.received) output.writeBool(3, this.received);
            // Negative values are sign-extended to 64 bits on the wire. So type = -1 costs 11
            // bytes (one tag byte plus a ten-byte varint), while type = 1 costs two.
            if (this.type != 0) output.writeInt32(4, this.type);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.attribute != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.attribute);
            if (!this.name.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
            if (this.received) size += CodedOutputByteBufferNano.computeBoolSize(3, this.received);
            if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.type);
            return size;
        }
        @Override
        public MailFolderInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.attribute = input.readInt64();
                        break;
                    }
                    case 18: {
                        // Decodes the length-delimited bytes as UTF-8 into the name, replacing any
                        // earlier value.
                        this.name = input.readString();
                        break;
                    }
                    case 24: {
                        this.received = input.readBool();
                        break;
                    }
                    case 32: {
                        this.type = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static MailFolderInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MailFolderInfo(), data);
        }
        public static MailFolderInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MailFolderInfo().mergeFrom(input);
        }
    }

    /**
     * A contact with a raw-byte nickname and any number of raw-byte email entries. No text
     * decoding happens here, so callers choose how to interpret the bytes.
     */
    public static final class Contact extends MessageNano {
        private static volatile Contact[] _emptyArray;
        public static Contact[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new Contact[0];
                }
            }
            return _emptyArray;
        }
        public byte[][] emails;
        public byte[] nick;
        public Contact() {
            clear();
        }
        public Contact clear() {
            this.emails = WireFormatNano.EMPTY_BYTES_ARRAY;
            this.nick = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Only null entries are skipped. A zero-length email is still written as tag 10 with
            // length 0 and reads back as an empty entry, unlike nick, where empty means absent.
            if (this.emails != null) for (byte[] e : this.emails) if (e != null) output.writeBytes(1, e);
            // Arrays.equals compares contents, so any zero-length nick counts as unset and is left
            // out, not only the shared EMPTY_BYTES instance.
            if (!java.util.Arrays.equals(this.nick, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.nick);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.emails != null) for (byte[] e : this.emails) if (e != null) size += CodedOutputByteBufferNano.computeBytesSize(1, e);
            if (!java.util.Arrays.equals(this.nick, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.nick);
            return size;
        }
        @Override
        public Contact mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Same run-and-append scheme as Mail's attachments, but each element is a
                        // byte array returned by readBytes, so no object has to be created before
                        // reading.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.emails == null ? 0 : this.emails.length;
                        byte[][] a = new byte[i + len][];
                        if (i != 0) System.arraycopy(this.emails, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readBytes(); input.readTag(); }
                        a[i] = input.readBytes();
                        this.emails = a;
                        break;
                    }
                    case 18: {
                        this.nick = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static Contact parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Contact(), data);
        }
        public static Contact parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Contact().mergeFrom(input);
        }
    }

    /**
     * One email address, a 64-bit heat value and a nickname, with the email and nick as raw bytes.
     * Unlike Contact, the email here is singular, so a second field 1 in the input overwrites the
     * first.
     */
    public static final class ContactHeat extends MessageNano {
        private static volatile ContactHeat[] _emptyArray;
        public static ContactHeat[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ContactHeat[0];
                }
            }
            return _emptyArray;
        }
        public byte[] email;
        public long heat;
        public byte[] nick;
        public ContactHeat() {
            clear();
        }
        public ContactHeat clear() {
            this.email = WireFormatNano.EMPTY_BYTES;
            this.heat = 0L;
            this.nick = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.email, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.email);
            // A heat of 0 is not written and cannot be told apart from an absent heat after
            // reading.
            if (this.heat != 0) output.writeInt64(2, this.heat);
            if (!java.util.Arrays.equals(this.nick, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.nick);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.email, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.email);
            if (this.heat != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.heat);
            if (!java.util.Arrays.equals(this.nick, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.nick);
            return size;
        }
        @Override
        public ContactHeat mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.email = input.readBytes();
                        break;
                    }
                    case 16: {
                        this.heat = input.readInt64();
                        break;
                    }
                    case 26: {
                        this.nick = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ContactHeat parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ContactHeat(), data);
        }
        public static ContactHeat parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ContactHeat().mergeFrom(input);
        }
    }

    /**
     * Notice of a newly arrived mail: flag, sender address, mail id, receive time, sender name and
     * subject, written as fields 1 to 6. The sender name is a UTF-8 string, while the address and
     * subject stay raw bytes.
     */
    public static final class NewMailTips extends MessageNano {
        private static volatile NewMailTips[] _emptyArray;
        public static NewMailTips[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new NewMailTips[0];
                }
            }
            return _emptyArray;
        }
        public int flag;
        public byte[] fromAddr;
        public long mailid;
        public int recvTime;
        public String senderName;
        public byte[] subject;
        /** The address the mail was sent to. */
        public byte[] toAddr;
        /** What the device adds to the tip: whether it came to a public mailbox, and that mailbox's address. */
        public LocalExtendInfo localExtendInfo;
        public static final class LocalExtendInfo {
            public int publicmail;
            public byte[] toPublicmailAddr;
        }
        public NewMailTips() {
            clear();
        }
        public NewMailTips clear() {
            this.flag = 0;
            this.fromAddr = WireFormatNano.EMPTY_BYTES;
            this.mailid = 0L;
            this.recvTime = 0;
            this.senderName = "";
            this.subject = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.flag != 0) output.writeInt32(1, this.flag);
            if (!java.util.Arrays.equals(this.fromAddr, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.fromAddr);
            if (this.mailid != 0) output.writeInt64(3, this.mailid);
            if (this.recvTime != 0) output.writeInt32(4, this.recvTime);
            // senderName must stay non-null for the same reason as MailFolderInfo.name: the equals
            // call here, and its twin in computeSerializedSize, would throw.
            if (!this.senderName.equals("")) output.writeString(5, this.senderName);
            if (!java.util.Arrays.equals(this.subject, WireFormatNano.EMPTY_BYTES)) output.writeBytes(6, this.subject);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.flag != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.flag);
            if (!java.util.Arrays.equals(this.fromAddr, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.fromAddr);
            if (this.mailid != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.mailid);
            if (this.recvTime != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.recvTime);
            if (!this.senderName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, this.senderName);
            if (!java.util.Arrays.equals(this.subject, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(6, this.subject);
            return size;
        }
        @Override
        public NewMailTips mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.flag = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.fromAddr = input.readBytes();
                        break;
                    }
                    case 24: {
                        this.mailid = input.readInt64();
                        break;
                    }
                    case 32: {
                        // Read as int32, so a varint wider than 32 bits on the wire keeps only its
                        // low 32 bits.
                        this.recvTime = input.readInt32();
                        break;
                    }
                    case 42: {
                        this.senderName = input.readString();
                        break;
                    }
                    case 50: {
                        this.subject = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static NewMailTips parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NewMailTips(), data);
        }
        public static NewMailTips parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new NewMailTips().mergeFrom(input);
        }
    }

    /**
     * Attachment record with ten fields numbered 1 to 10 in declaration order: four byte arrays,
     * three int64 values and three int32 values. Because every field number is at most 15, each
     * tag, up to 80 for field 10, fits in one byte.
     */
    public static final class MailAttachment extends MessageNano {
        private static volatile MailAttachment[] _emptyArray;
        public static MailAttachment[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MailAttachment[0];
                }
            }
            return _emptyArray;
        }
        public byte[] attachId;
        public long attachSize;
        public byte[] cid;
        public int downloadState;
        public long localId;
        public byte[] name;
        public long now;
        /**
         * A byte-array field separate from the numeric attachSize; field 8 and field 2 are written
         * and read independently, and neither is derived from the other.
         */
        public byte[] size;
        public int total;
        public int type;
        public MailAttachment() {
            clear();
        }
        public MailAttachment clear() {
            this.attachId = WireFormatNano.EMPTY_BYTES;
            this.attachSize = 0L;
            this.cid = WireFormatNano.EMPTY_BYTES;
            this.downloadState = 0;
            this.localId = 0L;
            this.name = WireFormatNano.EMPTY_BYTES;
            this.now = 0L;
            this.size = WireFormatNano.EMPTY_BYTES;
            this.total = 0;
            this.type = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.attachId, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.attachId);
            if (this.attachSize != 0) output.writeInt64(2, this.attachSize);
            if (!java.util.Arrays.equals(this.cid, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.cid);
            if (this.downloadState != 0) output.writeInt32(4, this.downloadState);
            if (this.localId != 0) output.writeInt64(5, this.localId);
            if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) output.writeBytes(6, this.name);
            if (this.now != 0) output.writeInt64(7, this.now);
            if (!java.util.Arrays.equals(this.size, WireFormatNano.EMPTY_BYTES)) output.writeBytes(8, this.size);
            if (this.total != 0) output.writeInt32(9, this.total);
            if (this.type != 0) output.writeInt32(10, this.type);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.attachId, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.attachId);
            if (this.attachSize != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.attachSize);
            if (!java.util.Arrays.equals(this.cid, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.cid);
            if (this.downloadState != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.downloadState);
            if (this.localId != 0) size += CodedOutputByteBufferNano.computeInt64Size(5, this.localId);
            if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(6, this.name);
            if (this.now != 0) size += CodedOutputByteBufferNano.computeInt64Size(7, this.now);
            // The this. prefix is required: the local int named size declared at the top of this
            // method hides the field, and without the prefix this call would pass an int where a
            // byte array is expected and not compile.
            if (!java.util.Arrays.equals(this.size, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(8, this.size);
            if (this.total != 0) size += CodedOutputByteBufferNano.computeInt32Size(9, this.total);
            if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(10, this.type);
            return size;
        }
        @Override
        public MailAttachment mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.attachId = input.readBytes();
                        break;
                    }
                    case 16: {
                        this.attachSize = input.readInt64();
                        break;
                    }
                    case 26: {
                        this.cid = input.readBytes();
                        break;
                    }
                    case 32: {
                        this.downloadState = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.localId = input.readInt64();
                        break;
                    }
                    case 50: {
                        this.name = input.readBytes();
                        break;
                    }
                    case 56: {
                        this.now = input.readInt64();
                        break;
                    }
                    case 66: {
                        this.size = input.readBytes();
                        break;
                    }
                    case 72: {
                        this.total = input.readInt32();
                        break;
                    }
                    case 80: {
                        this.type = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static MailAttachment parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MailAttachment(), data);
        }
        public static MailAttachment parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MailAttachment().mergeFrom(input);
        }
    }

    /**
     * An address and a display name, both raw bytes. Mail uses this for its sender and for each
     * recipient.
     */
    public static final class MailAddress extends MessageNano {
        private static volatile MailAddress[] _emptyArray;
        public static MailAddress[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MailAddress[0];
                }
            }
            return _emptyArray;
        }
        public byte[] address;
        public byte[] name;
        public MailAddress() {
            clear();
        }
        public MailAddress clear() {
            this.address = WireFormatNano.EMPTY_BYTES;
            this.name = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Either part may be empty on its own. When both are empty, nothing is written and the
            // address serializes to zero bytes, which Mail still records as a two-byte entry (tag
            // and zero length).
            if (!java.util.Arrays.equals(this.address, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.address);
            if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.name);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.address, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.address);
            if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.name);
            return size;
        }
        @Override
        public MailAddress mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // readBytes yields a new array that replaces the old one, so a later field
                        // 1 overrides an earlier one instead of being concatenated.
                        this.address = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.name = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static MailAddress parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MailAddress(), data);
        }
        public static MailAddress parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MailAddress().mergeFrom(input);
        }
    }
}
