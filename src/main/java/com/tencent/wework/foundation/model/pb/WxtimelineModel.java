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

public interface WxtimelineModel {

    public static final class SnsInfoL extends MessageNano {
      /**
       * Zero-length array made on first use and then reused as the default for repeated SnsInfoL
       * fields. The volatile field and the second null check inside the lock give concurrent first
       * callers one shared instance, and that instance has no elements to change.
       */
      private static volatile SnsInfoL[] _emptyArray;
      public static SnsInfoL[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new SnsInfoL[0]; } } }
        return _emptyArray;
      }
      /**
       * Field 1. Null means absent, so it is neither written nor counted, and parsing creates it
       * only when a field-1 record arrives.
       */
      public Wxtimeline.SnsInfo sns;
      public Wxtimeline.SnsNotifyMsg[] msgList;
      public SnsInfoL() { clear(); }
      /**
       * Restores defaults and sets cachedSize to -1, so the next size request recomputes instead
       * of reusing a length measured before the reset. Returns this so calls can be chained.
       */
      public SnsInfoL clear() {
        sns = null;
        msgList = Wxtimeline.SnsNotifyMsg.emptyArray();
        cachedSize = -1;
        return this;
      }
      /**
       * Writes present fields in field-number order, then whatever the base class adds. The tests
       * here must match computeSerializedSize, because a parent writing this message as a nested
       * field uses that size as the length prefix.
       */
      @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (sns != null) { output.writeMessage(1, sns); }
        // Null slots are skipped, so an array with holes serializes as only its non-null entries,
        // each as its own field-2 record.
        if (msgList != null) { for (int i = 0; i < msgList.length; i++) { if (msgList[i] != null) { output.writeMessage(2, msgList[i]); } } }
        super.writeTo(output);
      }
      @Override protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (sns != null) { size += CodedOutputByteBufferNano.computeMessageSize(1, sns); }
        if (msgList != null) { for (int i = 0; i < msgList.length; i++) { if (msgList[i] != null) { size += CodedOutputByteBufferNano.computeMessageSize(2, msgList[i]); } } }
        return size;
      }
      /**
       * Loops until readTag gives 0 at the end of input or parseUnknownField stops it. On an
       * already filled object it merges: new sns data folds into the existing sns and new entries
       * are appended to msgList.
       */
      @Override public SnsInfoL mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            // Unknown tags are skipped and not kept. parseUnknownField returns false only at an
            // end-group tag, which ends this message.
            default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
            // Tag 10 is field 1 with wire type 2 (1*8+2). Reusing an existing sns makes repeated
            // field-1 records merge into one message instead of replacing it.
            case 10: if (sns == null) { sns = new Wxtimeline.SnsInfo(); } input.readMessage(sns); break;
            case 18: {
              // Counts the consecutive tag-18 records starting at the current one and rewinds, so
              // a run of n entries grows the array once rather than n times.
              int n = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
              int i = msgList == null ? 0 : msgList.length;
              Wxtimeline.SnsNotifyMsg[] a = new Wxtimeline.SnsNotifyMsg[i + n];
              if (i != 0) { System.arraycopy(msgList, 0, a, 0, i); }
              // Every new slot but the last reads its message and then consumes the next tag,
              // which the count ensures is another 18. For example, 2 existing entries and a run
              // of 3 give length 5: slots 2 and 3 are read here and slot 4 below.
              for (; i < a.length - 1; i++) { a[i] = new Wxtimeline.SnsNotifyMsg(); input.readMessage(a[i]); input.readTag(); }
              // The last element's following tag is left for the outer loop to read and dispatch.
              a[i] = new Wxtimeline.SnsNotifyMsg(); input.readMessage(a[i]);
              msgList = a;
              break;
            }
          }
        }
      }
      /**
       * Besides parsing, this requires the parse to stop at the end of the buffer. Malformed data
       * or an early stop raises InvalidProtocolBufferNanoException.
       */
      public static SnsInfoL parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SnsInfoL(), data);
      }
    }

    public static final class SnsInfoLList extends MessageNano {
      private static volatile SnsInfoLList[] _emptyArray;
      public static SnsInfoLList[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new SnsInfoLList[0]; } } }
        return _emptyArray;
      }
      public SnsInfoL[] infos;
      public SnsInfoLList() { clear(); }
      public SnsInfoLList clear() {
        infos = SnsInfoL.emptyArray();
        cachedSize = -1;
        return this;
      }
      @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (infos != null) { for (int i = 0; i < infos.length; i++) { if (infos[i] != null) { output.writeMessage(1, infos[i]); } } }
        super.writeTo(output);
      }
      @Override protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (infos != null) { for (int i = 0; i < infos.length; i++) { if (infos[i] != null) { size += CodedOutputByteBufferNano.computeMessageSize(1, infos[i]); } } }
        return size;
      }
      @Override public SnsInfoLList mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
            case 10: {
              // Same run counting as SnsInfoL.msgList, here on tag 10: a run of k records extends
              // infos by k in one allocation, keeping earlier entries in front.
              int n = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
              int i = infos == null ? 0 : infos.length;
              SnsInfoL[] a = new SnsInfoL[i + n];
              if (i != 0) { System.arraycopy(infos, 0, a, 0, i); }
              for (; i < a.length - 1; i++) { a[i] = new SnsInfoL(); input.readMessage(a[i]); input.readTag(); }
              a[i] = new SnsInfoL(); input.readMessage(a[i]);
              infos = a;
              break;
            }
          }
        }
      }
      public static SnsInfoLList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SnsInfoLList(), data);
      }
    }

    public static final class SnsOpKey extends MessageNano {
      private static volatile SnsOpKey[] _emptyArray;
      public static SnsOpKey[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new SnsOpKey[0]; } } }
        return _emptyArray;
      }
      /**
       * Field 1. A zero id is omitted on write, so on the wire it looks the same as an absent one.
       */
      public long id;
      public byte[] postid;
      public SnsOpKey() { clear(); }
      public SnsOpKey clear() {
        id = 0L;
        postid = WireFormatNano.EMPTY_BYTES;
        cachedSize = -1;
        return this;
      }
      @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // writeUInt64 treats the long's bits as unsigned, so a negative id such as -1 takes the
        // full ten varint bytes.
        if (id != 0L) { output.writeUInt64(1, id); }
        if (postid != null && postid.length > 0) { output.writeBytes(2, postid); }
        super.writeTo(output);
      }
      @Override protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (id != 0L) { size += CodedOutputByteBufferNano.computeUInt64Size(1, id); }
        if (postid != null && postid.length > 0) { size += CodedOutputByteBufferNano.computeBytesSize(2, postid); }
        return size;
      }
      @Override public SnsOpKey mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
            case 8: id = input.readUInt64(); break;
            // Tag 18 is field 2, length-delimited. A later occurrence replaces postid rather than
            // appending to it.
            case 18: postid = input.readBytes(); break;
          }
        }
      }
      public static SnsOpKey parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SnsOpKey(), data);
      }
    }

    /**
     * Declares no fields: writeTo adds only the base class output, its own share of the size is
     * zero, and mergeFrom skips every record it reads.
     */
    public static final class ResultInfo extends MessageNano {
        private static volatile ResultInfo[] _emptyArray;
        public static ResultInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ResultInfo[0];
                }
            }
            return _emptyArray;
        }
        public ResultInfo() {
            clear();
        }
        public ResultInfo clear() {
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
        public ResultInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static ResultInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ResultInfo(), data);
        }
        /**
         * Reads from a caller-supplied stream. Unlike the byte[] overload, it does not check that
         * parsing ended at the end of input, so it can return after an end-group tag.
         */
        public static ResultInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ResultInfo().mergeFrom(input);
        }
    }
}
