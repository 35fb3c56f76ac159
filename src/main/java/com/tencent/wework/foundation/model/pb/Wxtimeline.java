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
      /**
       * Lazily built zero-length array. SnsInfo.clear() uses it as the default for both of its
       * comment lists, so many messages may share this one instance.
       */
      private static volatile SnsCommentInfo[] _emptyArray;
      public static SnsCommentInfo[] emptyArray() {
        // Double-checked locking on the library-wide InternalNano.LAZY_INIT_LOCK. The volatile
        // field makes the published reference readable outside the lock.
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new SnsCommentInfo[0]; } } }
        return _emptyArray;
      }
      public long commentid;
      public long fromId;
      public long refXid;
      public byte[] content;
      public int createTime;
      public EmojiInfo[] emojiInfo;
      public SnsCommentInfo() { clear(); }
      /**
       * Byte and array fields are reset to shared empty instances rather than null, so writeTo's
       * length checks find nothing to write. Setting cachedSize to -1 forces a fresh size
       * computation.
       */
      public SnsCommentInfo clear() {
        commentid = 0L;
        fromId = 0L;
        refXid = 0L;
        content = WireFormatNano.EMPTY_BYTES;
        createTime = 0;
        emojiInfo = EmojiInfo.emptyArray();
        cachedSize = -1;
        return this;
      }
      @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in field-number order, and each is skipped when it equals its
        // default. A freshly cleared comment therefore serializes to zero bytes.
        if (commentid != 0L) { output.writeUInt64(1, commentid); }
        if (fromId != 0L) { output.writeUInt64(2, fromId); }
        if (refXid != 0L) { output.writeUInt64(3, refXid); }
        // A null content and an empty content both leave field 4 out.
        if (content != null && content.length > 0) { output.writeBytes(4, content); }
        // createTime is a Java int sent as uint32. readUInt32 hands back the same 32 bits, so a
        // value above 2^31-1 comes back negative.
        if (createTime != 0) { output.writeUInt32(5, createTime); }
        // Each non-null emoji becomes a separate field 6 entry. Null slots are skipped and do not
        // survive a round trip.
        if (emojiInfo != null) { for (int i = 0; i < emojiInfo.length; i++) { if (emojiInfo[i] != null) { output.writeMessage(6, emojiInfo[i]); } } }
        super.writeTo(output);
      }
      @Override protected int computeSerializedSize() {
        // Mirrors writeTo condition by condition. If the two drift apart, an enclosing
        // writeMessage would write a length prefix that does not match its payload.
        int size = super.computeSerializedSize();
        if (commentid != 0L) { size += CodedOutputByteBufferNano.computeUInt64Size(1, commentid); }
        if (fromId != 0L) { size += CodedOutputByteBufferNano.computeUInt64Size(2, fromId); }
        if (refXid != 0L) { size += CodedOutputByteBufferNano.computeUInt64Size(3, refXid); }
        if (content != null && content.length > 0) { size += CodedOutputByteBufferNano.computeBytesSize(4, content); }
        if (createTime != 0) { size += CodedOutputByteBufferNano.computeUInt32Size(5, createTime); }
        if (emojiInfo != null) { for (int i = 0; i < emojiInfo.length; i++) { if (emojiInfo[i] != null) { size += CodedOutputByteBufferNano.computeMessageSize(6, emojiInfo[i]); } } }
        return size;
      }
      @Override public SnsCommentInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            // Tag 50 is field 6, length-delimited. The run of consecutive field 6 entries is
            // counted, the array is grown once, and each entry is parsed into a fresh EmojiInfo.
            // readTag between elements consumes the next entry's tag, while the last element
            // leaves the tag for the outer loop. A second run later in the input is appended after
            // the first.
            case 50: { int n = WireFormatNano.getRepeatedFieldArrayLength(input, 50); int i = emojiInfo == null ? 0 : emojiInfo.length; EmojiInfo[] a = new EmojiInfo[i + n]; if (i != 0) { System.arraycopy(emojiInfo, 0, a, 0, i); } for (; i < a.length - 1; i++) { a[i] = new EmojiInfo(); input.readMessage(a[i]); input.readTag(); } a[i] = new EmojiInfo(); input.readMessage(a[i]); emojiInfo = a; break; }
            // Cases are matched by value, so the default branch standing before the known tags
            // changes nothing. Unknown tags are skipped and discarded, and parsing stops when
            // parseUnknownField returns false on an end-group tag.
            default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
            // Tag 8 is field 1, varint (1 << 3 | 0). In the same way, 16, 24 and 40 are fields 2,
            // 3 and 5, and 34 is field 4, length-delimited. When a scalar appears twice, the last
            // value read wins.
            case 8: commentid = input.readUInt64(); break;
            case 16: fromId = input.readUInt64(); break;
            case 24: refXid = input.readUInt64(); break;
            case 34: content = input.readBytes(); break;
            case 40: createTime = input.readUInt32(); break;
          }
        }
      }
      /**
       * Parses one complete buffer through the library helper. Bad or truncated bytes surface as
       * InvalidProtocolBufferNanoException.
       */
      public static SnsCommentInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SnsCommentInfo(), data);
      }
    }

    public static final class EmojiInfo extends MessageNano {
      private static volatile EmojiInfo[] _emptyArray;
      public static EmojiInfo[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new EmojiInfo[0]; } } }
        return _emptyArray;
      }
      public byte[] encryptUrl;
      public byte[] aesKey;
      public String md5;
      public EmojiInfo() { clear(); }
      public EmojiInfo clear() {
        // Both byte fields default to the shared empty array and md5 defaults to "". These are the
        // values writeTo treats as absent.
        encryptUrl = WireFormatNano.EMPTY_BYTES;
        aesKey = WireFormatNano.EMPTY_BYTES;
        md5 = "";
        cachedSize = -1;
        return this;
      }
      @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Each field is written only when it is non-null and non-empty, so a null md5 and an empty
        // md5 both leave field 3 out and parse back as "".
        if (encryptUrl != null && encryptUrl.length > 0) { output.writeBytes(1, encryptUrl); }
        if (aesKey != null && aesKey.length > 0) { output.writeBytes(2, aesKey); }
        if (md5 != null && !md5.equals("")) { output.writeString(3, md5); }
        super.writeTo(output);
      }
      @Override protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (encryptUrl != null && encryptUrl.length > 0) { size += CodedOutputByteBufferNano.computeBytesSize(1, encryptUrl); }
        if (aesKey != null && aesKey.length > 0) { size += CodedOutputByteBufferNano.computeBytesSize(2, aesKey); }
        // The same three checks as writeTo. String size is measured on the encoded form, which can
        // exceed md5.length() for non-ASCII text.
        if (md5 != null && !md5.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(3, md5); }
        return size;
      }
      @Override public EmojiInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
            // Tags 10, 18 and 26 are fields 1, 2 and 3, all length-delimited (wire type 2). For
            // each one, the last occurrence wins.
            case 10: encryptUrl = input.readBytes(); break;
            case 18: aesKey = input.readBytes(); break;
            case 26: md5 = input.readString(); break;
          }
        }
      }
      public static EmojiInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EmojiInfo(), data);
      }
    }

    /**
     * Carries an optional nested RecordFilter, an int limit and a nextSeq byte string. filter is
     * the only message-typed field, so it alone can be null.
     */
    public static final class GetMemberSnsTaskRecordReq extends MessageNano {
      private static volatile GetMemberSnsTaskRecordReq[] _emptyArray;
      public static GetMemberSnsTaskRecordReq[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new GetMemberSnsTaskRecordReq[0]; } } }
        return _emptyArray;
      }
      /**
       * Nested message holding two scalar values, two repeated uint64 id lists and two uint64 time
       * bounds. The id lists are the only repeated fields in the request.
       */
      public static final class RecordFilter extends MessageNano {
        private static volatile RecordFilter[] _emptyArray;
        public static RecordFilter[] emptyArray() {
          if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new RecordFilter[0]; } } }
          return _emptyArray;
        }
        public int sendAll;
        public long type;
        public long[] memberVid;
        public long[] memberPartyid;
        public long fromTime;
        public long endTime;
        public RecordFilter() { clear(); }
        public RecordFilter clear() {
          sendAll = 0;
          type = 0L;
          // The repeated longs start as the library's shared empty long array rather than null, so
          // writeTo and computeSerializedSize loop over nothing.
          memberVid = WireFormatNano.EMPTY_LONG_ARRAY;
          memberPartyid = WireFormatNano.EMPTY_LONG_ARRAY;
          fromTime = 0L;
          endTime = 0L;
          cachedSize = -1;
          return this;
        }
        @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
          // Each scalar is omitted when it is zero, so a zero type or a zero time bound is
          // indistinguishable from an unset one.
          if (sendAll != 0) { output.writeUInt32(1, sendAll); }
          if (type != 0L) { output.writeUInt64(2, type); }
          // Every element is written, zeros included, each as its own field 3 entry with its own
          // tag. Only a null array suppresses output entirely.
          if (memberVid != null) { for (int i = 0; i < memberVid.length; i++) { output.writeUInt64(3, memberVid[i]); } }
          if (memberPartyid != null) { for (int i = 0; i < memberPartyid.length; i++) { output.writeUInt64(4, memberPartyid[i]); } }
          if (fromTime != 0L) { output.writeUInt64(5, fromTime); }
          if (endTime != 0L) { output.writeUInt64(6, endTime); }
          super.writeTo(output);
        }
        @Override protected int computeSerializedSize() {
          int size = super.computeSerializedSize();
          if (sendAll != 0) { size += CodedOutputByteBufferNano.computeUInt32Size(1, sendAll); }
          if (type != 0L) { size += CodedOutputByteBufferNano.computeUInt64Size(2, type); }
          // Each element pays for its own one-byte tag plus its varint. Example: three ids each
          // below 128 cost 3 × (1 + 1) = 6 bytes.
          if (memberVid != null) { for (int i = 0; i < memberVid.length; i++) { size += CodedOutputByteBufferNano.computeUInt64Size(3, memberVid[i]); } }
          if (memberPartyid != null) { for (int i = 0; i < memberPartyid.length; i++) { size += CodedOutputByteBufferNano.computeUInt64Size(4, memberPartyid[i]); } }
          if (fromTime != 0L) { size += CodedOutputByteBufferNano.computeUInt64Size(5, fromTime); }
          if (endTime != 0L) { size += CodedOutputByteBufferNano.computeUInt64Size(6, endTime); }
          return size;
        }
        @Override public RecordFilter mergeFrom(CodedInputByteBufferNano input) throws IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0: return this;
              default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
              case 8: sendAll = input.readUInt32(); break;
              case 16: type = input.readUInt64(); break;
              // Tag 24 is field 3, varint. A run of consecutive tag 24 entries is counted and
              // appended to memberVid. Example: if memberVid holds 1 id and the input has 2
              // consecutive entries, the new array has 3 slots with the new values at indexes 1
              // and 2. This matches the one-entry-per-value form that writeTo emits.
              case 24: { int n = WireFormatNano.getRepeatedFieldArrayLength(input, 24); int i = memberVid == null ? 0 : memberVid.length; long[] a = new long[i + n]; if (i != 0) { System.arraycopy(memberVid, 0, a, 0, i); } for (; i < a.length - 1; i++) { a[i] = input.readUInt64(); input.readTag(); } a[i] = input.readUInt64(); memberVid = a; break; }
              // The same run handling for memberPartyid under tag 32 (field 4, varint).
              case 32: { int n = WireFormatNano.getRepeatedFieldArrayLength(input, 32); int i = memberPartyid == null ? 0 : memberPartyid.length; long[] a = new long[i + n]; if (i != 0) { System.arraycopy(memberPartyid, 0, a, 0, i); } for (; i < a.length - 1; i++) { a[i] = input.readUInt64(); input.readTag(); } a[i] = input.readUInt64(); memberPartyid = a; break; }
              case 40: fromTime = input.readUInt64(); break;
              case 48: endTime = input.readUInt64(); break;
            }
          }
        }
        public static RecordFilter parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
          return MessageNano.mergeFrom(new RecordFilter(), data);
        }
      }
      /**
       * filter stays null until it is set or parsed. writeTo omits it only when it is null, so an
       * empty but non-null filter still costs two bytes: tag 10 and length 0.
       */
      public RecordFilter filter;
      public int limit;
      public byte[] nextSeq;
      public GetMemberSnsTaskRecordReq() { clear(); }
      public GetMemberSnsTaskRecordReq clear() {
        filter = null;
        limit = 0;
        nextSeq = WireFormatNano.EMPTY_BYTES;
        cachedSize = -1;
        return this;
      }
      @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (filter != null) { output.writeMessage(1, filter); }
        if (limit != 0) { output.writeUInt32(2, limit); }
        // nextSeq is sent only when it holds bytes. A null or empty array leaves field 3 out, and
        // the receiver then sees EMPTY_BYTES.
        if (nextSeq != null && nextSeq.length > 0) { output.writeBytes(3, nextSeq); }
        super.writeTo(output);
      }
      @Override protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (filter != null) { size += CodedOutputByteBufferNano.computeMessageSize(1, filter); }
        if (limit != 0) { size += CodedOutputByteBufferNano.computeUInt32Size(2, limit); }
        if (nextSeq != null && nextSeq.length > 0) { size += CodedOutputByteBufferNano.computeBytesSize(3, nextSeq); }
        return size;
      }
      @Override public GetMemberSnsTaskRecordReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
            // An existing filter is reused, so a second field 1 entry merges into the first rather
            // than replacing it. Its scalars overwrite earlier values and its id lists grow.
            case 10: { if (filter == null) { filter = new RecordFilter(); } input.readMessage(filter); break; }
            case 16: limit = input.readUInt32(); break;
            case 26: nextSeq = input.readBytes(); break;
          }
        }
      }
      public static GetMemberSnsTaskRecordReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetMemberSnsTaskRecordReq(), data);
      }
    }

    /**
     * Pairs a nested SnsInfo with a uint64 id and two uint32 counters. The counters are ints, so
     * values past 2^31-1 read back negative.
     */
    public static final class MemberTaskRecord extends MessageNano {
      private static volatile MemberTaskRecord[] _emptyArray;
      public static MemberTaskRecord[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new MemberTaskRecord[0]; } } }
        return _emptyArray;
      }
      public SnsInfo info;
      public long dispatcherVid;
      public int sentCustomerCnt;
      public int memCnt;
      public MemberTaskRecord() { clear(); }
      public MemberTaskRecord clear() {
        // info is null after clear, and writeTo then leaves field 1 out. Callers reading info must
        // check for null.
        info = null;
        dispatcherVid = 0L;
        sentCustomerCnt = 0;
        memCnt = 0;
        cachedSize = -1;
        return this;
      }
      @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A non-null info is written even when all of its own fields are defaults, which produces
        // a field 1 entry of length 0.
        if (info != null) { output.writeMessage(1, info); }
        if (dispatcherVid != 0L) { output.writeUInt64(2, dispatcherVid); }
        if (sentCustomerCnt != 0) { output.writeUInt32(3, sentCustomerCnt); }
        if (memCnt != 0) { output.writeUInt32(4, memCnt); }
        super.writeTo(output);
      }
      @Override protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (info != null) { size += CodedOutputByteBufferNano.computeMessageSize(1, info); }
        if (dispatcherVid != 0L) { size += CodedOutputByteBufferNano.computeUInt64Size(2, dispatcherVid); }
        if (sentCustomerCnt != 0) { size += CodedOutputByteBufferNano.computeUInt32Size(3, sentCustomerCnt); }
        if (memCnt != 0) { size += CodedOutputByteBufferNano.computeUInt32Size(4, memCnt); }
        return size;
      }
      @Override public MemberTaskRecord mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
            // Tag 10 is field 1, length-delimited. Parsing merges into any existing SnsInfo, so
            // that message's repeated lists are appended to, not replaced.
            case 10: { if (info == null) { info = new SnsInfo(); } input.readMessage(info); break; }
            // Tags 16, 24 and 32 are fields 2, 3 and 4, all varints.
            case 16: dispatcherVid = input.readUInt64(); break;
            case 24: sentCustomerCnt = input.readUInt32(); break;
            case 32: memCnt = input.readUInt32(); break;
          }
        }
      }
      public static MemberTaskRecord parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MemberTaskRecord(), data);
      }
    }

    public static final class LimitLineData extends MessageNano {
      private static volatile LimitLineData[] _emptyArray;
      public static LimitLineData[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new LimitLineData[0]; } } }
        return _emptyArray;
      }
      public long type;
      public byte[] msg;
      public LimitLineData() { clear(); }
      public LimitLineData clear() {
        type = 0L;
        msg = WireFormatNano.EMPTY_BYTES;
        cachedSize = -1;
        return this;
      }
      /**
       * type is written as uint64 only when non-zero, and msg only when it is non-null and
       * non-empty.
       */
      @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (type != 0L) { output.writeUInt64(1, type); }
        if (msg != null && msg.length > 0) { output.writeBytes(2, msg); }
        super.writeTo(output);
      }
      @Override protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (type != 0L) { size += CodedOutputByteBufferNano.computeUInt64Size(1, type); }
        if (msg != null && msg.length > 0) { size += CodedOutputByteBufferNano.computeBytesSize(2, msg); }
        return size;
      }
      @Override public LimitLineData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
            // Tag 8 is field 1, varint; tag 18 is field 2, length-delimited.
            case 8: type = input.readUInt64(); break;
            case 18: msg = input.readBytes(); break;
          }
        }
      }
      public static LimitLineData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new LimitLineData(), data);
      }
    }

    /**
     * Holds a uint64 id and a uint32 creation time. SnsInfo carries these as its field 3 list.
     */
    public static final class SnsLikeInfo extends MessageNano {
      private static volatile SnsLikeInfo[] _emptyArray;
      public static SnsLikeInfo[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new SnsLikeInfo[0]; } } }
        return _emptyArray;
      }
      public long xid;
      public int createTime;
      public SnsLikeInfo() { clear(); }
      public SnsLikeInfo clear() {
        xid = 0L;
        createTime = 0;
        cachedSize = -1;
        return this;
      }
      /**
       * Both fields are skipped at zero, so a cleared like serializes to zero bytes. Inside
       * SnsInfo such an entry still costs two bytes: tag 26 and length 0.
       */
      @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (xid != 0L) { output.writeUInt64(1, xid); }
        if (createTime != 0) { output.writeUInt32(2, createTime); }
        super.writeTo(output);
      }
      @Override protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (xid != 0L) { size += CodedOutputByteBufferNano.computeUInt64Size(1, xid); }
        if (createTime != 0) { size += CodedOutputByteBufferNano.computeUInt32Size(2, createTime); }
        return size;
      }
      @Override public SnsLikeInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
            // Tags 8 and 16 are fields 1 and 2, both varints. A repeated field keeps the last
            // value.
            case 8: xid = input.readUInt64(); break;
            case 16: createTime = input.readUInt32(); break;
          }
        }
      }
      public static SnsLikeInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SnsLikeInfo(), data);
      }
    }

    /**
     * Has no fields of its own, so every instance encodes to zero bytes and any incoming bytes are
     * skipped.
     */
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
        /**
         * With no fields, clear only invalidates cachedSize.
         */
        public GetSnsCoverInfoReq clear() {
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // MessageNano's own writeTo writes nothing, so the encoded request is empty.
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // The base computeSerializedSize returns 0, so the size is always 0.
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
                        // Every tag is unknown here, so each field is skipped and discarded until
                        // the input ends.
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
        /**
         * Optional SnsMediaInfo that stays null until it is set or parsed. A null cover leaves
         * field 1 out of the output.
         */
        public SnsMediaInfo cover;
        public AddSnsCoverMaterialReq() {
            clear();
        }
        public AddSnsCoverMaterialReq clear() {
            cover = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes the nested message with its length prefix. A non-null cover with only default
            // fields is still written, with length 0.
            if (cover != null) output.writeMessage(1, cover);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (cover != null) size += CodedOutputByteBufferNano.computeMessageSize(1, cover);
            return size;
        }
        @Override
        public AddSnsCoverMaterialReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Only the allocation depends on the null test. readMessage always runs,
                    // merging into whatever cover already holds, so two field 1 entries combine
                    // field by field.
                    case 10: if (cover == null) cover = new SnsMediaInfo(); input.readMessage(cover); break;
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
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new CoverInfo[0]; } } }
        return _emptyArray;
      }
      /**
       * fileid here is a String, while SnsMediaInfo.fileid is a byte array. The two are encoded
       * separately and never converted into each other in this code.
       */
      public String fileid;
      public SnsMediaInfo cover;
      public CoverInfo() { clear(); }
      public CoverInfo clear() {
        fileid = "";
        cover = null;
        cachedSize = -1;
        return this;
      }
      @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // fileid is written as UTF-8 only when it is non-null and not "". cover is written
        // whenever it is non-null.
        if (fileid != null && !fileid.equals("")) { output.writeString(1, fileid); }
        if (cover != null) { output.writeMessage(2, cover); }
        super.writeTo(output);
      }
      @Override protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (fileid != null && !fileid.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(1, fileid); }
        if (cover != null) { size += CodedOutputByteBufferNano.computeMessageSize(2, cover); }
        return size;
      }
      @Override public CoverInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
            // Tag 10 is field 1, a string. Tag 18 is field 2, a nested message merged into any
            // existing cover.
            case 10: fileid = input.readString(); break;
            case 18: if (cover == null) { cover = new SnsMediaInfo(); } input.readMessage(cover); break;
          }
        }
      }
      public static CoverInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CoverInfo(), data);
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
        /**
         * src is sent as int32, so a negative value is sign-extended to a ten-byte varint, while
         * zero is not sent at all.
         */
        public int src;
        public ListSnsCoverMaterialReq() {
            clear();
        }
        public ListSnsCoverMaterialReq clear() {
            src = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (src != 0) output.writeInt32(1, src);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (src != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, src);
            return size;
        }
        @Override
        public ListSnsCoverMaterialReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1, varint, read back as a signed int32.
                    case 8: src = input.readInt32(); break;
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
        /**
         * Defaults to the shared empty CoverInfo array, never null after clear.
         */
        public CoverInfo[] coverList;
        public ListSnsCoverMaterialRsp() {
            clear();
        }
        public ListSnsCoverMaterialRsp clear() {
            coverList = CoverInfo.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null CoverInfo becomes its own field 1 entry. Null slots are skipped.
            if (coverList != null) for (CoverInfo e : coverList) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Must apply the same null-skipping rule as writeTo so that the sizes agree.
            if (coverList != null) for (CoverInfo e : coverList) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public ListSnsCoverMaterialRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Tag 10 is field 1, length-delimited. The run length is counted and the
                        // array extended by that many slots after the existing ones. Example: 0
                        // held and 4 consecutive entries give an array of 4 built at indexes 0 to
                        // 3.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int k = coverList == null ? 0 : coverList.length;
                        CoverInfo[] a = new CoverInfo[k + len];
                        if (k != 0) System.arraycopy(coverList, 0, a, 0, k);
                        // readTag consumes the tag between two elements. The final element leaves
                        // the following tag to the outer loop.
                        for (; k < a.length - 1; k++) { a[k] = new CoverInfo(); input.readMessage(a[k]); input.readTag(); }
                        a[k] = new CoverInfo(); input.readMessage(a[k]);
                        coverList = a;
                        break;
                    }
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
        /**
         * Two byte-array fields (fileid and md5) and five int32 fields. The int fields are written
         * with writeInt32, so negative values take ten bytes.
         */
        public byte[] fileid;
        public int storeType;
        public int type;
        public int size;
        public int width;
        public int height;
        public byte[] md5;
        public SnsMediaInfo() {
            clear();
        }
        public SnsMediaInfo clear() {
            fileid = WireFormatNano.EMPTY_BYTES;
            storeType = 0;
            type = 0;
            size = 0;
            width = 0;
            height = 0;
            md5 = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Arrays.equals compares contents, so any zero-length fileid is left out, not just the
            // shared EMPTY_BYTES instance.
            if (!java.util.Arrays.equals(fileid, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, fileid);
            if (storeType != 0) output.writeInt32(2, storeType);
            if (type != 0) output.writeInt32(3, type);
            // Here size means the field, since writeTo declares no local variable of that name.
            if (size != 0) output.writeInt32(4, size);
            if (width != 0) output.writeInt32(5, width);
            if (height != 0) output.writeInt32(6, height);
            if (!java.util.Arrays.equals(md5, WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, md5);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // The local size hides the field size for the rest of this method, so the field is
            // reached as this.size.
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(fileid, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, fileid);
            if (storeType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, storeType);
            if (type != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, type);
            // Reads the field size through this. Using plain size would test the running total
            // instead.
            if (this.size != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.size);
            if (width != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, width);
            if (height != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, height);
            if (!java.util.Arrays.equals(md5, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(7, md5);
            return size;
        }
        @Override
        public SnsMediaInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10 and 58 are fields 1 and 7, length-delimited. Tags 16 to 48 in steps
                    // of 8 are fields 2 to 6, all varints read as int32.
                    case 10: fileid = input.readBytes(); break;
                    case 16: storeType = input.readInt32(); break;
                    case 24: type = input.readInt32(); break;
                    case 32: size = input.readInt32(); break;
                    case 40: width = input.readInt32(); break;
                    case 48: height = input.readInt32(); break;
                    case 58: md5 = input.readBytes(); break;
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
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new SnsNotifyMsg[0]; } } }
        return _emptyArray;
      }
      public int type;
      /**
       * Four byte-array fields default to EMPTY_BYTES, and info defaults to null.
       */
      public byte[] pushContent;
      public byte[] title;
      public byte[] subtitle;
      public byte[] oldVersionText;
      public SnsInfo info;
      public SnsNotifyMsg() { clear(); }
      public SnsNotifyMsg clear() {
        type = 0;
        pushContent = WireFormatNano.EMPTY_BYTES;
        title = WireFormatNano.EMPTY_BYTES;
        subtitle = WireFormatNano.EMPTY_BYTES;
        oldVersionText = WireFormatNano.EMPTY_BYTES;
        info = null;
        cachedSize = -1;
        return this;
      }
      @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // type is sent as uint32 when non-zero. Each byte field is sent only when it is non-null
        // and non-empty, and info whenever it is non-null.
        if (type != 0) { output.writeUInt32(1, type); }
        if (pushContent != null && pushContent.length > 0) { output.writeBytes(2, pushContent); }
        if (title != null && title.length > 0) { output.writeBytes(3, title); }
        if (subtitle != null && subtitle.length > 0) { output.writeBytes(4, subtitle); }
        if (oldVersionText != null && oldVersionText.length > 0) { output.writeBytes(5, oldVersionText); }
        if (info != null) { output.writeMessage(6, info); }
        super.writeTo(output);
      }
      @Override protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (type != 0) { size += CodedOutputByteBufferNano.computeUInt32Size(1, type); }
        if (pushContent != null && pushContent.length > 0) { size += CodedOutputByteBufferNano.computeBytesSize(2, pushContent); }
        if (title != null && title.length > 0) { size += CodedOutputByteBufferNano.computeBytesSize(3, title); }
        if (subtitle != null && subtitle.length > 0) { size += CodedOutputByteBufferNano.computeBytesSize(4, subtitle); }
        if (oldVersionText != null && oldVersionText.length > 0) { size += CodedOutputByteBufferNano.computeBytesSize(5, oldVersionText); }
        if (info != null) { size += CodedOutputByteBufferNano.computeMessageSize(6, info); }
        return size;
      }
      @Override public SnsNotifyMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
            // Tag 8 is field 1, varint. Tags 18, 26, 34 and 42 are fields 2 to 5,
            // length-delimited.
            case 8: type = input.readUInt32(); break;
            case 18: pushContent = input.readBytes(); break;
            case 26: title = input.readBytes(); break;
            case 34: subtitle = input.readBytes(); break;
            case 42: oldVersionText = input.readBytes(); break;
            // Tag 50 is field 6. Parsing merges into an existing SnsInfo, so a second entry
            // appends to that message's lists instead of starting a fresh one.
            case 50: if (info == null) { info = new SnsInfo(); } input.readMessage(info); break;
          }
        }
      }
      public static SnsNotifyMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SnsNotifyMsg(), data);
      }
    }

    public static final class SnsInfo extends MessageNano {
      private static volatile SnsInfo[] _emptyArray;
      public static SnsInfo[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new SnsInfo[0]; } } }
        return _emptyArray;
      }
      public long sid;
      public byte[] postid;
      /**
       * likeList, commentList and deleteCommentList default to shared empty arrays, never null
       * after clear.
       */
      public SnsLikeInfo[] likeList;
      public SnsCommentInfo[] commentList;
      public SnsCommentInfo[] deleteCommentList;
      public int updateTime;
      public byte[] content;
      public long authorId;
      /** Sent time (seconds) and kind of the post (0: a member's own, 2/3: a corp task sent by members). */
      public int time;
      public int type;
      public SnsInfo() { clear(); }
      public SnsInfo clear() {
        sid = 0L;
        postid = WireFormatNano.EMPTY_BYTES;
        likeList = SnsLikeInfo.emptyArray();
        commentList = SnsCommentInfo.emptyArray();
        deleteCommentList = SnsCommentInfo.emptyArray();
        updateTime = 0;
        content = WireFormatNano.EMPTY_BYTES;
        authorId = 0L;
        time = 0;
        type = 0;
        cachedSize = -1;
        return this;
      }
      @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (sid != 0L) { output.writeUInt64(1, sid); }
        if (postid != null && postid.length > 0) { output.writeBytes(2, postid); }
        // For each of the three lists, every non-null element becomes its own entry under fields
        // 3, 4 and 5 respectively, and null slots are skipped.
        if (likeList != null) { for (int i = 0; i < likeList.length; i++) { if (likeList[i] != null) { output.writeMessage(3, likeList[i]); } } }
        if (commentList != null) { for (int i = 0; i < commentList.length; i++) { if (commentList[i] != null) { output.writeMessage(4, commentList[i]); } } }
        if (deleteCommentList != null) { for (int i = 0; i < deleteCommentList.length; i++) { if (deleteCommentList[i] != null) { output.writeMessage(5, deleteCommentList[i]); } } }
        // The four int and long scalars are each left out at zero, in field-number order.
        if (updateTime != 0) { output.writeUInt32(6, updateTime); }
        if (content != null && content.length > 0) { output.writeBytes(7, content); }
        if (authorId != 0L) { output.writeUInt64(8, authorId); }
        if (time != 0) { output.writeUInt32(9, time); }
        if (type != 0) { output.writeUInt32(10, type); }
        super.writeTo(output);
      }
      @Override protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (sid != 0L) { size += CodedOutputByteBufferNano.computeUInt64Size(1, sid); }
        if (postid != null && postid.length > 0) { size += CodedOutputByteBufferNano.computeBytesSize(2, postid); }
        // The list sizes sum one computeMessageSize per non-null element, matching writeTo's loops
        // exactly.
        if (likeList != null) { for (int i = 0; i < likeList.length; i++) { if (likeList[i] != null) { size += CodedOutputByteBufferNano.computeMessageSize(3, likeList[i]); } } }
        if (commentList != null) { for (int i = 0; i < commentList.length; i++) { if (commentList[i] != null) { size += CodedOutputByteBufferNano.computeMessageSize(4, commentList[i]); } } }
        if (deleteCommentList != null) { for (int i = 0; i < deleteCommentList.length; i++) { if (deleteCommentList[i] != null) { size += CodedOutputByteBufferNano.computeMessageSize(5, deleteCommentList[i]); } } }
        if (updateTime != 0) { size += CodedOutputByteBufferNano.computeUInt32Size(6, updateTime); }
        if (content != null && content.length > 0) { size += CodedOutputByteBufferNano.computeBytesSize(7, content); }
        if (authorId != 0L) { size += CodedOutputByteBufferNano.computeUInt64Size(8, authorId); }
        if (time != 0) { size += CodedOutputByteBufferNano.computeUInt32Size(9, time); }
        if (type != 0) { size += CodedOutputByteBufferNano.computeUInt32Size(10, type); }
        return size;
      }
      @Override public SnsInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            // Tags 72 and 80 are fields 9 and 10, varints (9 << 3 | 0 = 72). Their position in the
            // switch has no effect on matching.
            case 72: time = input.readUInt32(); break;
            case 80: type = input.readUInt32(); break;
            // Unknown tags are skipped and dropped. A false return on an end-group tag ends the
            // merge.
            default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
            case 8: sid = input.readUInt64(); break;
            case 18: postid = input.readBytes(); break;
            case 26: {
              // Tag 26 is field 3. The run of consecutive field 3 entries is appended to likeList.
              // Example: with 2 likes held and 3 new entries, the array becomes 5 long with the
              // new likes at indexes 2 to 4.
              int n = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
              int i = likeList == null ? 0 : likeList.length;
              SnsLikeInfo[] a = new SnsLikeInfo[i + n];
              if (i != 0) { System.arraycopy(likeList, 0, a, 0, i); }
              for (; i < a.length - 1; i++) { a[i] = new SnsLikeInfo(); input.readMessage(a[i]); input.readTag(); }
              a[i] = new SnsLikeInfo(); input.readMessage(a[i]);
              likeList = a;
              break;
            }
            case 34: {
              // Tag 34 is field 4. The run is appended to commentList in the same way, with one
              // fresh SnsCommentInfo per entry.
              int n = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
              int i = commentList == null ? 0 : commentList.length;
              SnsCommentInfo[] a = new SnsCommentInfo[i + n];
              if (i != 0) { System.arraycopy(commentList, 0, a, 0, i); }
              for (; i < a.length - 1; i++) { a[i] = new SnsCommentInfo(); input.readMessage(a[i]); input.readTag(); }
              a[i] = new SnsCommentInfo(); input.readMessage(a[i]);
              commentList = a;
              break;
            }
            case 42: {
              // Tag 42 is field 5. It uses the same append logic as commentList, but into
              // deleteCommentList, which is kept as a separate array.
              int n = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
              int i = deleteCommentList == null ? 0 : deleteCommentList.length;
              SnsCommentInfo[] a = new SnsCommentInfo[i + n];
              if (i != 0) { System.arraycopy(deleteCommentList, 0, a, 0, i); }
              for (; i < a.length - 1; i++) { a[i] = new SnsCommentInfo(); input.readMessage(a[i]); input.readTag(); }
              a[i] = new SnsCommentInfo(); input.readMessage(a[i]);
              deleteCommentList = a;
              break;
            }
            // Tags 48 and 64 are fields 6 and 8, varints. Tag 58 is field 7, length-delimited.
            case 48: updateTime = input.readUInt32(); break;
            case 58: content = input.readBytes(); break;
            case 64: authorId = input.readUInt64(); break;
          }
        }
      }
      public static SnsInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SnsInfo(), data);
      }
    }

    public static final class TaskSendStatus extends MessageNano {
      private static volatile TaskSendStatus[] _emptyArray;
      public static TaskSendStatus[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new TaskSendStatus[0]; } } }
        return _emptyArray;
      }
      public long sid;
      /**
       * sent is a bool written only when true, so false and absent are encoded identically.
       */
      public boolean sent;
      public TaskSendStatus() { clear(); }
      public TaskSendStatus clear() {
        sid = 0L;
        sent = false;
        cachedSize = -1;
        return this;
      }
      @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (sid != 0L) { output.writeUInt64(1, sid); }
        // writeBool emits one byte, so a true value costs two bytes: tag 16 and the value 1.
        if (sent) { output.writeBool(2, sent); }
        super.writeTo(output);
      }
      @Override protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (sid != 0L) { size += CodedOutputByteBufferNano.computeUInt64Size(1, sid); }
        if (sent) { size += CodedOutputByteBufferNano.computeBoolSize(2, sent); }
        return size;
      }
      @Override public TaskSendStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
            case 8: sid = input.readUInt64(); break;
            // Tag 16 is field 2. readBool treats any non-zero varint as true.
            case 16: sent = input.readBool(); break;
          }
        }
      }
      public static TaskSendStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TaskSendStatus(), data);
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
        /**
         * Optional cover that stays null until it is set. A null value sends an empty request.
         */
        public SnsMediaInfo cover;
        public SetSnsCoverPersonReq() {
            clear();
        }
        public SetSnsCoverPersonReq clear() {
            cover = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (cover != null) output.writeMessage(1, cover);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (cover != null) size += CodedOutputByteBufferNano.computeMessageSize(1, cover);
            return size;
        }
        @Override
        public SetSnsCoverPersonReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Only the allocation is conditional. readMessage runs for every field 1 entry
                    // and merges into the current cover.
                    case 10: if (cover == null) cover = new SnsMediaInfo(); input.readMessage(cover); break;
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
        /**
         * No fields, so this response always encodes to zero bytes.
         */
        public SetSnsCoverPersonRsp() {
            clear();
        }
        public SetSnsCoverPersonRsp clear() {
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Nothing of its own to write. The base method adds nothing either.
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
                        // Any field present in the input is skipped and discarded.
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
        public String sign;
        public SetSnsSignReq() {
            clear();
        }
        public SetSnsSignReq clear() {
            // sign is reset to "" rather than null. writeTo and computeSerializedSize call
            // sign.equals with no null check, so sign must stay non-null; readString also returns
            // a non-null string.
            sign = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An empty sign is left out, so the receiver sees "" whether or not one was set.
            if (!sign.equals("")) output.writeString(1, sign);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!sign.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, sign);
            return size;
        }
        @Override
        public SetSnsSignReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1, a length-delimited UTF-8 string. The last occurrence
                    // wins.
                    case 10: sign = input.readString(); break;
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
        /**
         * No fields, so serialization yields zero bytes.
         */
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
                        // Every incoming field is unknown here and is skipped.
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

    public static final class GetSnsCoverInfoRsp extends MessageNano {
      private static volatile GetSnsCoverInfoRsp[] _emptyArray;
      public static GetSnsCoverInfoRsp[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new GetSnsCoverInfoRsp[0]; } } }
        return _emptyArray;
      }
      /**
       * Nested CoverInfo, null until set or parsed, plus a string sign that defaults to "".
       */
      public CoverInfo cover;
      public String sign;
      public GetSnsCoverInfoRsp() { clear(); }
      public GetSnsCoverInfoRsp clear() {
        cover = null;
        sign = "";
        cachedSize = -1;
        return this;
      }
      @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (cover != null) { output.writeMessage(1, cover); }
        // Unlike SetSnsSignReq, this check also tolerates a null sign and leaves field 2 out in
        // that case.
        if (sign != null && !sign.equals("")) { output.writeString(2, sign); }
        super.writeTo(output);
      }
      @Override protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (cover != null) { size += CodedOutputByteBufferNano.computeMessageSize(1, cover); }
        if (sign != null && !sign.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(2, sign); }
        return size;
      }
      @Override public GetSnsCoverInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
            // Tag 10 is field 1. It merges into an existing CoverInfo, so a later entry's fileid
            // overwrites and its cover merges. Tag 18 is field 2, a string.
            case 10: if (cover == null) { cover = new CoverInfo(); } input.readMessage(cover); break;
            case 18: sign = input.readString(); break;
          }
        }
      }
      public static GetSnsCoverInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetSnsCoverInfoRsp(), data);
      }
    }

    public static final class TrialSendableStatus extends MessageNano {
      private static volatile TrialSendableStatus[] _emptyArray;
      public static TrialSendableStatus[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new TrialSendableStatus[0]; } } }
        return _emptyArray;
      }
      /**
       * A bool and a uint32 count. Both are written only when non-default.
       */
      public boolean bCanSend;
      public int canSendCnt;
      public TrialSendableStatus() { clear(); }
      public TrialSendableStatus clear() {
        bCanSend = false;
        canSendCnt = 0;
        cachedSize = -1;
        return this;
      }
      @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // false and a zero count are both left out, so a cleared status encodes to zero bytes.
        if (bCanSend) { output.writeBool(1, bCanSend); }
        if (canSendCnt != 0) { output.writeUInt32(2, canSendCnt); }
        super.writeTo(output);
      }
      @Override protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (bCanSend) { size += CodedOutputByteBufferNano.computeBoolSize(1, bCanSend); }
        if (canSendCnt != 0) { size += CodedOutputByteBufferNano.computeUInt32Size(2, canSendCnt); }
        return size;
      }
      @Override public TrialSendableStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
            // Tag 8 is field 1, a bool; tag 16 is field 2, read as uint32 into an int, which turns
            // negative above 2^31-1.
            case 8: bCanSend = input.readBool(); break;
            case 16: canSendCnt = input.readUInt32(); break;
          }
        }
      }
      public static TrialSendableStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TrialSendableStatus(), data);
      }
    }
}
