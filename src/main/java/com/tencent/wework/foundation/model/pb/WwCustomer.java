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
 * Acts only as a namespace: apart from one callback interface, each nested class is a message type
 * extending MessageNano from the protobuf nano library. Every message keeps the same contract:
 * public mutable fields, a constructor that calls clear(), clear() resetting each field to its
 * wire default, writeTo and computeSerializedSize that test and emit exactly the same fields, and
 * mergeFrom that reads tags until the input ends. The field numbers in the write calls and case
 * labels are the wire contract. Java field names can change freely; changing a number or type
 * breaks bytes already stored or exchanged.
 */
public interface WwCustomer {

    /**
     * One entry of a group-send list: the content pieces, creator and id, several int32 counters
     * and timestamps, and two nested messages. Field numbers run from 1 to 13. Field 13,
     * sendmodel, is handled first in every method, which changes nothing for readers that dispatch
     * on the tag value. Nothing here checks ranges or the relation between counters such as
     * confirmCnt and totalCnt; callers own the meaning of each value.
     */
    public static final class GroupMsgListData extends MessageNano {
      /**
       * Holds the shared zero-length array that emptyArray() hands out. It is volatile so that a
       * reference written inside the lock is visible to threads that read it outside the lock.
       */
      private static volatile GroupMsgListData[] _emptyArray;
      public static GroupMsgListData[] emptyArray() {
        // Double-checked lazy creation. The outer null test avoids locking once the array exists.
        // The inner test stops two threads that both saw null from each creating an array. The
        // lock is the library's InternalNano.LAZY_INIT_LOCK, which every message class shares, so
        // first calls across classes briefly serialize and later calls never lock.
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new GroupMsgListData[0]; } } }
        return _emptyArray;
      }
      /**
       * Repeated message field 1, kept as a plain array. clear() sets it to the shared empty array
       * rather than to null. mergeFrom never writes into the current array; it builds a larger
       * copy, so the shared instance is never modified.
       */
      public GroupSendData[] contentlist;
      /**
       * Fields 2 to 11 are scalars that are sent only when nonzero. Because a zero is never
       * written, a receiver cannot tell zero from absent; a counter that is really 0 simply does
       * not appear in the bytes.
       */
      public long creator;
      public long id;
      public int sendtype;
      public int status;
      public int timeStamp;
      public int laterTimestamp;
      public int conversationType;
      public int totalCnt;
      public int confirmCnt;
      public int nowCnt;
      /**
       * Nested messages (fields 12 and 13) are null when unset. writeTo sends a non-null one even
       * when all of its own fields are default. That costs two bytes, a tag and a zero length, so
       * presence still reaches the wire.
       */
      public GroupMsgExtralInfo extralInfo;
        /**
         * This is the same GroupSendMode type that CreateGroupMsgReq sends as its mode field, so
         * one object can be copied from one parent to the other. Nested field numbers are local to
         * each parent (13 here, 7 there).
         */
        public GroupSendMode sendmodel;
      /**
       * Calls clear() so that a fresh instance already holds the defaults the write methods test
       * against, including the empty array for contentlist.
       */
      public GroupMsgListData() { clear(); }
      /**
       * Resets every field to its wire default and returns this for chaining. mergeFrom never
       * calls clear(), so to reuse an instance for a second parse you must call clear() first.
       * Otherwise the second input merges onto the first: scalars are overwritten, nested messages
       * merge, and arrays grow.
       */
      public GroupMsgListData clear() {
            this.sendmodel = null;
        contentlist = GroupSendData.emptyArray();
        creator = 0L;
        id = 0L;
        sendtype = 0;
        status = 0;
        timeStamp = 0;
        laterTimestamp = 0;
        conversationType = 0;
        totalCnt = 0;
        confirmCnt = 0;
        nowCnt = 0;
        extralInfo = null;
        // The value -1 tells the library that the size is unknown, so the next getSerializedSize()
        // calls computeSerializedSize() again instead of returning a length cached for earlier
        // contents.
        cachedSize = -1;
        return this;
      }
      /**
       * Emits each non-default field as a tag followed by its value. The order of fields here is
       * free, since parsers dispatch on the tag. Each test must match the one in
       * computeSerializedSize exactly: a parent writes this message's length prefix from that
       * size, so any mismatch shifts every byte that follows.
       */
      @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.sendmodel != null) output.writeMessage(13, this.sendmodel);
        // Writes one tag-and-length record per element, so the element count is implied by how
        // many field-1 records appear. A null slot is skipped here and in the size, which shortens
        // the list the receiver sees.
        if (contentlist != null) { for (int i = 0; i < contentlist.length; i++) { if (contentlist[i] != null) { output.writeMessage(1, contentlist[i]); } } }
        if (creator != 0L) { output.writeInt64(2, creator); }
        if (id != 0L) { output.writeInt64(3, id); }
        // int32 values go out as varints, and a negative value is sign-extended to 64 bits. So
        // sendtype = -1 costs one tag byte plus ten value bytes, while sendtype = 5 costs two
        // bytes in all.
        if (sendtype != 0) { output.writeInt32(4, sendtype); }
        if (status != 0) { output.writeInt32(5, status); }
        if (timeStamp != 0) { output.writeInt32(6, timeStamp); }
        if (laterTimestamp != 0) { output.writeInt32(7, laterTimestamp); }
        if (conversationType != 0) { output.writeInt32(8, conversationType); }
        if (totalCnt != 0) { output.writeInt32(9, totalCnt); }
        if (confirmCnt != 0) { output.writeInt32(10, confirmCnt); }
        if (nowCnt != 0) { output.writeInt32(11, nowCnt); }
        if (extralInfo != null) { output.writeMessage(12, extralInfo); }
        // The MessageNano base writes nothing here. mergeFrom skips unknown tags and keeps none of
        // them, so a message that is parsed and written again loses any field this class does not
        // declare.
        super.writeTo(output);
      }
      /**
       * Returns the exact byte count writeTo will produce, adding a tag-plus-value size for each
       * field that writeTo would emit. The library caches the result in cachedSize, and writing a
       * nested message reuses that cached length, so set every field before serializing rather
       * than between sizing and writing.
       */
      @Override protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
            // Field 13 with wire type 2 needs one tag byte (value 106). computeMessageSize adds
            // that byte, the varint of the nested size, and the nested size itself. Example: a
            // GroupSendMode whose only set field is type = 1 is 2 bytes long, so this line adds 1
            // + 1 + 2 = 4.
            if (this.sendmodel != null) size += CodedOutputByteBufferNano.computeMessageSize(13, this.sendmodel);
        if (contentlist != null) { for (int i = 0; i < contentlist.length; i++) { if (contentlist[i] != null) { size += CodedOutputByteBufferNano.computeMessageSize(1, contentlist[i]); } } }
        if (creator != 0L) { size += CodedOutputByteBufferNano.computeInt64Size(2, creator); }
        if (id != 0L) { size += CodedOutputByteBufferNano.computeInt64Size(3, id); }
        if (sendtype != 0) { size += CodedOutputByteBufferNano.computeInt32Size(4, sendtype); }
        if (status != 0) { size += CodedOutputByteBufferNano.computeInt32Size(5, status); }
        if (timeStamp != 0) { size += CodedOutputByteBufferNano.computeInt32Size(6, timeStamp); }
        if (laterTimestamp != 0) { size += CodedOutputByteBufferNano.computeInt32Size(7, laterTimestamp); }
        if (conversationType != 0) { size += CodedOutputByteBufferNano.computeInt32Size(8, conversationType); }
        if (totalCnt != 0) { size += CodedOutputByteBufferNano.computeInt32Size(9, totalCnt); }
        if (confirmCnt != 0) { size += CodedOutputByteBufferNano.computeInt32Size(10, confirmCnt); }
        if (nowCnt != 0) { size += CodedOutputByteBufferNano.computeInt32Size(11, nowCnt); }
        if (extralInfo != null) { size += CodedOutputByteBufferNano.computeMessageSize(12, extralInfo); }
        return size;
      }
      /**
       * Reads tag after tag into this instance, merging with whatever it already holds. It returns
       * this when the input is exhausted or an end-group tag is met. Each case label is (field
       * number << 3) | wire type, so changing a field's number or type means updating the label,
       * the write call and the size call together.
       */
      @Override public GroupMsgListData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          // readTag() returns 0 at the end of the input or at the end of the current length limit;
          // the case 0 branch treats that as done. A nested message therefore stops at its own
          // length rather than running into the parent's bytes.
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
                    // Tag 106 is field 13, length-delimited. If sendmodel already exists,
                    // readMessage merges into it, so two field-13 records combine instead of the
                    // second replacing the first.
                    case 106: if (this.sendmodel == null) this.sendmodel = new GroupSendMode(); input.readMessage(this.sendmodel); break;

            // Any tag not listed below lands here, wherever the default sits in the switch,
            // because Java selects cases by value. parseUnknownField skips the value. It returns
            // false only for an end-group tag, which ends this message.
            default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
            case 10: {
              // Counts how many field-1 records appear back to back, starting with the one whose
              // tag was just read, then rewinds so the loop below can read them. The count is
              // always at least 1.
              int n = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
              int i = contentlist == null ? 0 : contentlist.length;
              // Allocates a new array of the old length plus the run length. Existing entries are
              // copied first, so earlier records, including those from a previous mergeFrom, stay
              // ahead of the new ones in order.
              GroupSendData[] a = new GroupSendData[i + n];
              if (i != 0) { System.arraycopy(contentlist, 0, a, 0, i); }
              // Reads every element of the run except the last, consuming the repeated tag after
              // each one. Example: with 2 entries already held and a run of 3, the array has 5
              // slots. Slots 2 and 3 are read here, each followed by readTag, and slot 4 is read
              // on the next line without one.
              for (; i < a.length - 1; i++) { a[i] = new GroupSendData(); input.readMessage(a[i]); input.readTag(); }
              // The last element is read without a following readTag, so the outer loop's readTag
              // sees the next, different tag. If field-1 records are not contiguous, a later
              // record triggers this case again and appends another run.
              a[i] = new GroupSendData(); input.readMessage(a[i]);
              // The field is switched to the new array only after every element has been read. A
              // read that throws partway through leaves contentlist as it was before this run.
              contentlist = a;
              break;
            }
            // Tag 16 is field 2 as a varint. Scalar cases simply overwrite, so if a field appears
            // twice the last value wins.
            case 16: creator = input.readInt64(); break;
            case 24: id = input.readInt64(); break;
            case 32: sendtype = input.readInt32(); break;
            case 40: status = input.readInt32(); break;
            case 48: timeStamp = input.readInt32(); break;
            case 56: laterTimestamp = input.readInt32(); break;
            case 64: conversationType = input.readInt32(); break;
            case 72: totalCnt = input.readInt32(); break;
            case 80: confirmCnt = input.readInt32(); break;
            case 88: nowCnt = input.readInt32(); break;
            // Tag 98 is field 12, length-delimited. Like field 13, it merges into an existing
            // instance instead of replacing it.
            case 98: if (extralInfo == null) { extralInfo = new GroupMsgExtralInfo(); } input.readMessage(extralInfo); break;
          }
        }
      }
      /**
       * Parses a whole byte array into a fresh instance through the library, which throws
       * InvalidProtocolBufferNanoException on truncated or malformed bytes. Unlike most classes
       * here, this one has no overload that takes a CodedInputByteBufferNano.
       */
      public static GroupMsgListData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GroupMsgListData(), data);
      }
    }

    /**
     * Pairs a count with one CustomerRelationInfo and an int64 followVid, as fields 1 to 3. The
     * code does not tie count to the nested message; the two are independent values that callers
     * set.
     */
    public static final class Newestcustomerinfo extends MessageNano {
        private static volatile Newestcustomerinfo[] _emptyArray;
        public static Newestcustomerinfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new Newestcustomerinfo[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Here count is int32 field 1, customerinfo is message field 2, and followVid is int64
         * field 3. Each is written only when it differs from the value clear() leaves.
         */
        public int count;
        public CustomerRelationInfo customerinfo;
        public long followVid;
        public Newestcustomerinfo() {
            clear();
        }
        /**
         * Resets the three fields and the cached size. A nested customerinfo left over from
         * earlier use is dropped rather than cleared in place, so other holders of that object are
         * unaffected.
         */
        public Newestcustomerinfo clear() {
            this.count = 0;
            this.customerinfo = null;
            this.followVid = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.count != 0) output.writeInt32(1, this.count);
            if (this.customerinfo != null) output.writeMessage(2, this.customerinfo);
            // The long is compared with the int literal 0, which Java widens to 0L, so this test
            // behaves like the explicit 0L tests in other classes.
            if (this.followVid != 0) output.writeInt64(3, this.followVid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.count != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.count);
            // A non-null customerinfo whose fields are all default still adds two bytes here: one
            // tag byte for field 2 and a zero length.
            if (this.customerinfo != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.customerinfo);
            if (this.followVid != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.followVid);
            return size;
        }
        @Override
        public Newestcustomerinfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.count = input.readInt32();
                        break;
                    }
                    case 18: {
                        // Creates the nested message the first time field 2 appears. A repeated
                        // field-2 record merges into the same object rather than replacing it.
                        if (this.customerinfo == null) this.customerinfo = new CustomerRelationInfo();
                        input.readMessage(this.customerinfo);
                        break;
                    }
                    case 24: {
                        this.followVid = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Entry point for a complete byte array. The overload below continues from a stream the
         * caller already holds.
         */
        public static Newestcustomerinfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Newestcustomerinfo(), data);
        }
        /**
         * Reads from the stream's current position until readTag returns 0 or an end-group tag.
         * Use it when the caller has already positioned or limited the input.
         */
        public static Newestcustomerinfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Newestcustomerinfo().mergeFrom(input);
        }
    }

    /**
     * Describes one service group: id, name, level, owner, owner right and the people who serve
     * it, as fields 1 to 6. groupName is the only string field; the rest are int64 values or
     * nested messages.
     */
    public static final class ServiceGroupData extends MessageNano {
        private static volatile ServiceGroupData[] _emptyArray;
        public static ServiceGroupData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ServiceGroupData[0];
                }
            }
            return _emptyArray;
        }
        /**
         * groupId, levelId and ownerRight are int64 fields 1, 3 and 5. Each is sent only when
         * nonzero.
         */
        public long groupId;
        /**
         * clear() sets this to the empty string, not null. Both write methods call equals on it,
         * so it must stay non-null while the message is sized or written.
         */
        public String groupName;
        public long levelId;
        /**
         * This uses the top-level UsersAndPartiesData type, not the nested OwnerData class below,
         * although both carry the same two repeated int64 fields under the same numbers.
         */
        public UsersAndPartiesData ownerData;
        public long ownerRight;
        /**
         * This is the nested ServicePeople class, field 6. It is null until set or parsed.
         */
        public ServicePeople servicePeople;
        public ServiceGroupData() {
            clear();
        }
        /**
         * Resets all six fields; groupName returns to "" so the write methods' equals call has a
         * non-null receiver.
         */
        public ServiceGroupData clear() {
            this.groupId = 0L;
            this.groupName = "";
            this.levelId = 0L;
            this.ownerData = null;
            this.ownerRight = 0L;
            this.servicePeople = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.groupId != 0) output.writeInt64(1, this.groupId);
            // An empty name is not sent. writeString and computeStringSize use the UTF-8 byte
            // length, so a two-character name made of characters between U+0800 and U+FFFF takes
            // six bytes plus a tag byte and a length byte.
            if (!this.groupName.equals("")) output.writeString(2, this.groupName);
            if (this.levelId != 0) output.writeInt64(3, this.levelId);
            // The owner is sent as a nested message whenever it is non-null, even if both of its
            // id arrays are empty.
            if (this.ownerData != null) output.writeMessage(4, this.ownerData);
            if (this.ownerRight != 0) output.writeInt64(5, this.ownerRight);
            if (this.servicePeople != null) output.writeMessage(6, this.servicePeople);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.groupId != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.groupId);
            if (!this.groupName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.groupName);
            if (this.levelId != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.levelId);
            if (this.ownerData != null) size += CodedOutputByteBufferNano.computeMessageSize(4, this.ownerData);
            if (this.ownerRight != 0) size += CodedOutputByteBufferNano.computeInt64Size(5, this.ownerRight);
            if (this.servicePeople != null) size += CodedOutputByteBufferNano.computeMessageSize(6, this.servicePeople);
            return size;
        }
        @Override
        public ServiceGroupData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.groupId = input.readInt64();
                        break;
                    }
                    case 18: {
                        // readString decodes the length-delimited bytes as UTF-8 and replaces any
                        // earlier name; strings are never appended.
                        this.groupName = input.readString();
                        break;
                    }
                    case 24: {
                        this.levelId = input.readInt64();
                        break;
                    }
                    case 34: {
                        // The nested owner data is created lazily and then merged. Two field-4
                        // records yield the concatenation of their id arrays, in arrival order,
                        // with duplicates kept.
                        if (this.ownerData == null) this.ownerData = new UsersAndPartiesData();
                        input.readMessage(this.ownerData);
                        break;
                    }
                    case 40: {
                        this.ownerRight = input.readInt64();
                        break;
                    }
                    case 50: {
                        // Same lazy create-and-merge for the serving people, field 6.
                        if (this.servicePeople == null) this.servicePeople = new ServicePeople();
                        input.readMessage(this.servicePeople);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a complete byte array into a new instance; malformed input throws
         * InvalidProtocolBufferNanoException.
         */
        public static ServiceGroupData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ServiceGroupData(), data);
        }
        /**
         * Continues parsing from the caller's stream until its end or current limit.
         */
        public static ServiceGroupData parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ServiceGroupData().mergeFrom(input);
        }

        /**
         * Nested message with two repeated int64 fields, partyIds (1) and vids (2). This is the
         * same layout as UsersAndPartiesData and ServicePeople, so bytes written by any one of the
         * three parse into the others with identical arrays.
         */
        public static final class OwnerData extends MessageNano {
            private static volatile OwnerData[] _emptyArray;
            public static OwnerData[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new OwnerData[0];
                    }
                }
                return _emptyArray;
            }
            /**
             * Both arrays start as the library's shared empty long array. mergeFrom replaces them
             * with fresh copies rather than writing in place.
             */
            public long[] partyIds;
            public long[] vids;
            public OwnerData() {
                clear();
            }
            /**
             * Resets both lists to the shared empty array. Arrays that callers still hold are left
             * untouched.
             */
            public OwnerData clear() {
                this.partyIds = WireFormatNano.EMPTY_LONG_ARRAY;
                this.vids = WireFormatNano.EMPTY_LONG_ARRAY;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Writes each id as its own tag-and-varint record (the unpacked form), never as
                // one packed block. Three small ids cost three tag bytes plus their varints.
                if (this.partyIds != null) for (long e : this.partyIds) output.writeInt64(1, e);
                if (this.vids != null) for (long e : this.vids) output.writeInt64(2, e);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Mirrors writeTo element by element. An id of 0 still counts, because array
                // elements are written whatever their value, unlike singular fields.
                if (this.partyIds != null) for (long e : this.partyIds) size += CodedOutputByteBufferNano.computeInt64Size(1, e);
                if (this.vids != null) for (long e : this.vids) size += CodedOutputByteBufferNano.computeInt64Size(2, e);
                return size;
            }
            @Override
            public OwnerData mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            // Counts the run of consecutive tag-8 records so the array grows by
                            // the whole run in a single copy.
                            int len = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                            int i = this.partyIds == null ? 0 : this.partyIds.length;
                            long[] a = new long[i + len];
                            if (i != 0) System.arraycopy(this.partyIds, 0, a, 0, i);
                            // Reads ids one per record, consuming the repeated tag after each one
                            // except the last. Example: a run of 2 onto an empty array reads slot
                            // 0, consumes the tag, then reads slot 1 on the next line.
                            for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                            a[i] = input.readInt64();
                            this.partyIds = a;
                            break;
                        }
                        case 16: {
                            // The same run handling for vids, field 2, under tag 16; it has its
                            // own count and copy.
                            int len = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                            int i = this.vids == null ? 0 : this.vids.length;
                            long[] a = new long[i + len];
                            if (i != 0) System.arraycopy(this.vids, 0, a, 0, i);
                            for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                            a[i] = input.readInt64();
                            this.vids = a;
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            /**
             * Parses a complete byte array; the overload below reads from an existing stream.
             */
            public static OwnerData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OwnerData(), data);
            }
            public static OwnerData parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new OwnerData().mergeFrom(input);
            }
        }

        /**
         * Carries the same two repeated int64 lists as OwnerData, with identical parsing and
         * writing. ServiceGroupData holds an instance of it as servicePeople.
         */
        public static final class ServicePeople extends MessageNano {
            private static volatile ServicePeople[] _emptyArray;
            public static ServicePeople[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new ServicePeople[0];
                    }
                }
                return _emptyArray;
            }
            /**
             * Both lists default to the shared empty long array and are replaced, not mutated,
             * when parsed.
             */
            public long[] partyIds;
            public long[] vids;
            public ServicePeople() {
                clear();
            }
            public ServicePeople clear() {
                this.partyIds = WireFormatNano.EMPTY_LONG_ARRAY;
                this.vids = WireFormatNano.EMPTY_LONG_ARRAY;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Ids go out unpacked and in array order, all partyIds before any vids. mergeFrom
                // restores each array's order independently, so the interleaving between the two
                // lists does not matter.
                if (this.partyIds != null) for (long e : this.partyIds) output.writeInt64(1, e);
                if (this.vids != null) for (long e : this.vids) output.writeInt64(2, e);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Each element adds its tag byte plus its varint length. An id of 300 costs 1 + 2
                // = 3 bytes; a negative id costs 1 + 10.
                if (this.partyIds != null) for (long e : this.partyIds) size += CodedOutputByteBufferNano.computeInt64Size(1, e);
                if (this.vids != null) for (long e : this.vids) size += CodedOutputByteBufferNano.computeInt64Size(2, e);
                return size;
            }
            @Override
            public ServicePeople mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            // Run length for partyIds. getRepeatedFieldArrayLength skips ahead to
                            // count and then rewinds, so the values are read on the pass below.
                            int len = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                            int i = this.partyIds == null ? 0 : this.partyIds.length;
                            long[] a = new long[i + len];
                            if (i != 0) System.arraycopy(this.partyIds, 0, a, 0, i);
                            // Fills the new slots after the copied old ones, consuming the
                            // repeated tag between values.
                            for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                            a[i] = input.readInt64();
                            this.partyIds = a;
                            break;
                        }
                        case 16: {
                            // The same run handling for vids.
                            int len = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                            int i = this.vids == null ? 0 : this.vids.length;
                            long[] a = new long[i + len];
                            if (i != 0) System.arraycopy(this.vids, 0, a, 0, i);
                            for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                            a[i] = input.readInt64();
                            this.vids = a;
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static ServicePeople parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ServicePeople(), data);
            }
            public static ServicePeople parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new ServicePeople().mergeFrom(input);
            }
        }
    }

    /**
     * Describes a member range with six repeated fields: label items, raw keyword bytes, and four
     * int64 id lists. Each id list accepts two encodings on input, one tag per value or a packed
     * block where all values share one length-delimited record, and both append to the same array.
     * Output always uses one tag per value.
     */
    public static final class KFMemInfo extends MessageNano {
        private static volatile KFMemInfo[] _emptyArray;
        public static KFMemInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new KFMemInfo[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Repeated message field 1. Each element is its own labelItem holding a list of label ids.
         */
        public labelItem[] itemlist;
        /**
         * Repeated bytes field 2. Each element is an independent byte array; the code never looks
         * inside them.
         */
        public byte[][] keywords;
        /**
         * Four id lists follow: partyids (3), roomids (4), tagid (5) and vids (6). Each is parsed
         * from both encodings.
         */
        public long[] partyids;
        public long[] roomids;
        public long[] tagid;
        public long[] vids;
        public KFMemInfo() {
            clear();
        }
        /**
         * Resets all six lists to shared empty arrays and marks the size unknown.
         */
        public KFMemInfo clear() {
            this.itemlist = labelItem.emptyArray();
            this.keywords = WireFormatNano.EMPTY_BYTES_ARRAY;
            this.partyids = WireFormatNano.EMPTY_LONG_ARRAY;
            this.roomids = WireFormatNano.EMPTY_LONG_ARRAY;
            this.tagid = WireFormatNano.EMPTY_LONG_ARRAY;
            this.vids = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Label items are written as nested messages, field 1; null slots are skipped here and
            // in the size.
            if (this.itemlist != null) for (labelItem e : this.itemlist) if (e != null) output.writeMessage(1, e);
            // Keyword arrays are written as they are, including zero-length ones, since only a
            // null element is skipped. An empty keyword costs two bytes: a tag and a zero length.
            if (this.keywords != null) for (byte[] e : this.keywords) if (e != null) output.writeBytes(2, e);
            // Each id becomes its own tag-and-varint record, even when the input used the packed
            // form; re-encoding can therefore be longer than the bytes that were parsed.
            if (this.partyids != null) for (long e : this.partyids) output.writeInt64(3, e);
            if (this.roomids != null) for (long e : this.roomids) output.writeInt64(4, e);
            if (this.tagid != null) for (long e : this.tagid) output.writeInt64(5, e);
            if (this.vids != null) for (long e : this.vids) output.writeInt64(6, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Must mirror writeTo list by list and element by element, including the null-slot
            // skips for the message and bytes lists.
            if (this.itemlist != null) for (labelItem e : this.itemlist) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            if (this.keywords != null) for (byte[] e : this.keywords) if (e != null) size += CodedOutputByteBufferNano.computeBytesSize(2, e);
            if (this.partyids != null) for (long e : this.partyids) size += CodedOutputByteBufferNano.computeInt64Size(3, e);
            if (this.roomids != null) for (long e : this.roomids) size += CodedOutputByteBufferNano.computeInt64Size(4, e);
            if (this.tagid != null) for (long e : this.tagid) size += CodedOutputByteBufferNano.computeInt64Size(5, e);
            if (this.vids != null) for (long e : this.vids) size += CodedOutputByteBufferNano.computeInt64Size(6, e);
            return size;
        }
        @Override
        public KFMemInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Case 10 reads a run of labelItem messages. Each gets a new instance, so
                        // no element is shared with the existing array.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.itemlist == null ? 0 : this.itemlist.length;
                        labelItem[] a = new labelItem[i + len];
                        if (i != 0) System.arraycopy(this.itemlist, 0, a, 0, i);
                        // Each message element is read with readMessage, which applies a length
                        // limit so the nested parse stops at that element's end.
                        for (; i < a.length - 1; i++) { a[i] = new labelItem(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new labelItem(); input.readMessage(a[i]);
                        this.itemlist = a;
                        break;
                    }
                    case 18: {
                        // Counts a run of field-2 bytes records before growing the keyword array.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.keywords == null ? 0 : this.keywords.length;
                        // Array of arrays: only the outer level is allocated here, and each inner
                        // slot receives the array returned by readBytes.
                        byte[][] a = new byte[i + len][];
                        if (i != 0) System.arraycopy(this.keywords, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readBytes(); input.readTag(); }
                        a[i] = input.readBytes();
                        this.keywords = a;
                        break;
                    }
                    case 24: {
                        // Unpacked field 3: tag 24 is (3 << 3) | 0. Tag 26 below is the same field
                        // with wire type 2, the packed form; both append to partyids.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                        int i = this.partyids == null ? 0 : this.partyids.length;
                        long[] a = new long[i + len];
                        if (i != 0) System.arraycopy(this.partyids, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                        a[i] = input.readInt64();
                        this.partyids = a;
                        break;
                    }
                    // Packed partyids. A sender may put all values of field 3 into one record;
                    // this case accepts that form alongside the unpacked one above.
                    case 26: {
                        // The varint read first is the byte length of the block, not the number of
                        // values. pushLimit stops reads at the end of the block and returns the
                        // old limit for popLimit; a length that runs past the enclosing limit
                        // makes it throw.
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int start = input.getPosition();
                        // Varints vary in size, so the number of values is not known from the byte
                        // length and has to be counted.
                        int count = 0;
                        // The first pass only counts. Example: a 4-byte block holding 1, 2 and 300
                        // gives count 3, since those take 1, 1 and 2 bytes.
                        while (input.getBytesUntilLimit() > 0) { input.readInt64(); count++; }
                        // Returns to the start of the block so the second pass can read the same
                        // values into the new array.
                        input.rewindToPosition(start);
                        int i = this.partyids == null ? 0 : this.partyids.length;
                        // The array grows by the counted values in one copy; earlier entries, from
                        // either encoding, stay in front.
                        long[] a = new long[i + count];
                        if (i != 0) System.arraycopy(this.partyids, 0, a, 0, i);
                        // The second pass fills the slots after the copied ones. The loop runs to
                        // a.length because no tags sit between packed values, unlike the unpacked
                        // loops.
                        for (; i < a.length; i++) a[i] = input.readInt64();
                        this.partyids = a;
                        // Restores the outer limit. Without it, readTag would see the exhausted
                        // block limit and report end of input, and the message's remaining fields
                        // would be lost.
                        input.popLimit(limit);
                        break;
                    }
                    // roomids, field 4, unpacked under tag 32; same steps as the unpacked partyids
                    // case.
                    case 32: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 32);
                        int i = this.roomids == null ? 0 : this.roomids.length;
                        long[] a = new long[i + len];
                        if (i != 0) System.arraycopy(this.roomids, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                        a[i] = input.readInt64();
                        this.roomids = a;
                        break;
                    }
                    // roomids in packed form under tag 34: count, rewind, fill, then restore the
                    // limit.
                    case 34: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int start = input.getPosition();
                        int count = 0;
                        while (input.getBytesUntilLimit() > 0) { input.readInt64(); count++; }
                        input.rewindToPosition(start);
                        int i = this.roomids == null ? 0 : this.roomids.length;
                        long[] a = new long[i + count];
                        if (i != 0) System.arraycopy(this.roomids, 0, a, 0, i);
                        for (; i < a.length; i++) a[i] = input.readInt64();
                        this.roomids = a;
                        input.popLimit(limit);
                        break;
                    }
                    // tagid, field 5, unpacked under tag 40.
                    case 40: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 40);
                        int i = this.tagid == null ? 0 : this.tagid.length;
                        long[] a = new long[i + len];
                        if (i != 0) System.arraycopy(this.tagid, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                        a[i] = input.readInt64();
                        this.tagid = a;
                        break;
                    }
                    // tagid in packed form under tag 42, the same two-pass read as the other
                    // packed cases.
                    case 42: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int start = input.getPosition();
                        int count = 0;
                        while (input.getBytesUntilLimit() > 0) { input.readInt64(); count++; }
                        input.rewindToPosition(start);
                        int i = this.tagid == null ? 0 : this.tagid.length;
                        long[] a = new long[i + count];
                        if (i != 0) System.arraycopy(this.tagid, 0, a, 0, i);
                        for (; i < a.length; i++) a[i] = input.readInt64();
                        this.tagid = a;
                        input.popLimit(limit);
                        break;
                    }
                    // vids, field 6, unpacked under tag 48.
                    case 48: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 48);
                        int i = this.vids == null ? 0 : this.vids.length;
                        long[] a = new long[i + len];
                        if (i != 0) System.arraycopy(this.vids, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                        a[i] = input.readInt64();
                        this.vids = a;
                        break;
                    }
                    // vids in packed form under tag 50. All four packed cases share this pattern,
                    // so a change to one should be applied to all of them.
                    case 50: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int start = input.getPosition();
                        int count = 0;
                        while (input.getBytesUntilLimit() > 0) { input.readInt64(); count++; }
                        input.rewindToPosition(start);
                        int i = this.vids == null ? 0 : this.vids.length;
                        long[] a = new long[i + count];
                        if (i != 0) System.arraycopy(this.vids, 0, a, 0, i);
                        for (; i < a.length; i++) a[i] = input.readInt64();
                        this.vids = a;
                        input.popLimit(limit);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a complete byte array; malformed packed lengths or truncated varints throw.
         */
        public static KFMemInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KFMemInfo(), data);
        }
        /**
         * Continues from an existing stream until its end or its current limit.
         */
        public static KFMemInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new KFMemInfo().mergeFrom(input);
        }

        /**
         * Nested message with a single bytes field 1 holding a keyword list as raw bytes. The code
         * stores and returns the bytes without interpreting them.
         */
        public static final class Keywords extends MessageNano {
            private static volatile Keywords[] _emptyArray;
            public static Keywords[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new Keywords[0];
                    }
                }
                return _emptyArray;
            }
            /**
             * Starts as the library's shared empty byte array.
             */
            public byte[] keywordList;
            public Keywords() {
                clear();
            }
            public Keywords clear() {
                this.keywordList = WireFormatNano.EMPTY_BYTES;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Arrays.equals compares contents, so any zero-length array, not just the shared
                // EMPTY_BYTES instance, counts as the default and is not written.
                if (!java.util.Arrays.equals(this.keywordList, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.keywordList);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!java.util.Arrays.equals(this.keywordList, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.keywordList);
                return size;
            }
            @Override
            public Keywords mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            this.keywordList = input.readBytes();
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static Keywords parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Keywords(), data);
            }
            public static Keywords parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Keywords().mergeFrom(input);
            }
        }
    }

    /**
     * Links a customer to a following member: the current tag info as a nested message plus seven
     * int64 values, fields 1 to 8. Newestcustomerinfo embeds it as field 2.
     */
    public static final class CustomerRelationInfo extends MessageNano {
        private static volatile CustomerRelationInfo[] _emptyArray;
        public static CustomerRelationInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CustomerRelationInfo[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1. It is null unless set or parsed, and is merged into, not replaced, when more
         * field-1 records arrive.
         */
        public CurTagInfo curTagInfo;
        /**
         * Fields 2 to 8 are int64 values sent only when nonzero. The code attaches no unit to the
         * time fields; it stores the numbers as given.
         */
        public long customerId;
        public long followVid;
        public long relationFlag;
        public long shiftTime;
        public long infoId;
        public long addTime;
        public long lastTime;
        public CustomerRelationInfo() {
            clear();
        }
        /**
         * Resets the nested message to null and all seven numbers to 0.
         */
        public CustomerRelationInfo clear() {
            this.curTagInfo = null;
            this.customerId = 0L;
            this.followVid = 0L;
            this.relationFlag = 0L;
            this.shiftTime = 0L;
            this.infoId = 0L;
            this.addTime = 0L;
            this.lastTime = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written in field order 1 to 8. Each int64 is a varint: a value of 1,000,000,000
            // takes 5 bytes after its one-byte tag, and a negative value always takes 10.
            if (this.curTagInfo != null) output.writeMessage(1, this.curTagInfo);
            // The long fields are compared with the int literal 0, which Java widens to 0L.
            if (this.customerId != 0) output.writeInt64(2, this.customerId);
            if (this.followVid != 0) output.writeInt64(3, this.followVid);
            if (this.relationFlag != 0) output.writeInt64(4, this.relationFlag);
            if (this.shiftTime != 0) output.writeInt64(5, this.shiftTime);
            if (this.infoId != 0) output.writeInt64(6, this.infoId);
            if (this.addTime != 0) output.writeInt64(7, this.addTime);
            if (this.lastTime != 0) output.writeInt64(8, this.lastTime);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A non-null curTagInfo with an empty label list and no transfer status still adds 2
            // bytes.
            if (this.curTagInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.curTagInfo);
            if (this.customerId != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.customerId);
            if (this.followVid != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.followVid);
            if (this.relationFlag != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, this.relationFlag);
            if (this.shiftTime != 0) size += CodedOutputByteBufferNano.computeInt64Size(5, this.shiftTime);
            if (this.infoId != 0) size += CodedOutputByteBufferNano.computeInt64Size(6, this.infoId);
            if (this.addTime != 0) size += CodedOutputByteBufferNano.computeInt64Size(7, this.addTime);
            if (this.lastTime != 0) size += CodedOutputByteBufferNano.computeInt64Size(8, this.lastTime);
            return size;
        }
        @Override
        public CustomerRelationInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Creates curTagInfo on first sight and merges later records into it, so
                        // label ids from several records accumulate.
                        if (this.curTagInfo == null) this.curTagInfo = new CurTagInfo();
                        input.readMessage(this.curTagInfo);
                        break;
                    }
                    // Scalar cases overwrite: the last customerId in the input wins.
                    case 16: {
                        this.customerId = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.followVid = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.relationFlag = input.readInt64();
                        break;
                    }
                    case 40: {
                        this.shiftTime = input.readInt64();
                        break;
                    }
                    case 48: {
                        this.infoId = input.readInt64();
                        break;
                    }
                    case 56: {
                        this.addTime = input.readInt64();
                        break;
                    }
                    case 64: {
                        this.lastTime = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a complete byte array; the overload below continues from a stream.
         */
        public static CustomerRelationInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CustomerRelationInfo(), data);
        }
        public static CustomerRelationInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CustomerRelationInfo().mergeFrom(input);
        }

        /**
         * Nested in CustomerRelationInfo as field 1: an optional NewTransferStatus and a repeated
         * list of label ids. The label id type comes from the WwUserLabelid outer type, not from
         * this file.
         */
        public static final class CurTagInfo extends MessageNano {
            private static volatile CurTagInfo[] _emptyArray;
            public static CurTagInfo[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new CurTagInfo[0];
                    }
                }
                return _emptyArray;
            }
            /**
             * Field 1, null until set or parsed.
             */
            public NewTransferStatus transferStatus;
            /**
             * Field 2, repeated messages of the WwUserLabelid.ContactCustomerLabelId type.
             */
            public WwUserLabelid.ContactCustomerLabelId[] labelId;
            public CurTagInfo() {
                clear();
            }
            public CurTagInfo clear() {
                this.transferStatus = null;
                // The default is that type's own shared empty array, so this class relies on
                // WwUserLabelid exposing emptyArray().
                this.labelId = WwUserLabelid.ContactCustomerLabelId.emptyArray();
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.transferStatus != null) output.writeMessage(1, this.transferStatus);
                // Each label id is written as a nested message, field 2. Null slots are skipped
                // here and in the size.
                if (this.labelId != null) for (WwUserLabelid.ContactCustomerLabelId e : this.labelId) if (e != null) output.writeMessage(2, e);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.transferStatus != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.transferStatus);
                if (this.labelId != null) for (WwUserLabelid.ContactCustomerLabelId e : this.labelId) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(2, e);
                return size;
            }
            @Override
            public CurTagInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            // Lazy create-and-merge; two field-1 records combine, with later
                            // scalar values winning.
                            if (this.transferStatus == null) this.transferStatus = new NewTransferStatus();
                            input.readMessage(this.transferStatus);
                            break;
                        }
                        case 18: {
                            // Counts the run of field-2 records before growing the label array.
                            int len = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                            int i = this.labelId == null ? 0 : this.labelId.length;
                            WwUserLabelid.ContactCustomerLabelId[] a = new WwUserLabelid.ContactCustomerLabelId[i + len];
                            if (i != 0) System.arraycopy(this.labelId, 0, a, 0, i);
                            // Each element is a new instance filled by readMessage, which confines
                            // the nested parse to that element's length.
                            for (; i < a.length - 1; i++) { a[i] = new WwUserLabelid.ContactCustomerLabelId(); input.readMessage(a[i]); input.readTag(); }
                            a[i] = new WwUserLabelid.ContactCustomerLabelId(); input.readMessage(a[i]);
                            this.labelId = a;
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static CurTagInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new CurTagInfo(), data);
            }
            public static CurTagInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new CurTagInfo().mergeFrom(input);
            }
        }
    }

    /**
     * Two repeated int64 lists, partyIds (field 1) and vids (field 2). ServiceGroupData uses it
     * for owner data, and MsgListFilterCondition uses it for the creator filter.
     */
    public static final class UsersAndPartiesData extends MessageNano {
        private static volatile UsersAndPartiesData[] _emptyArray;
        public static UsersAndPartiesData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new UsersAndPartiesData[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Both lists default to the shared empty long array.
         */
        public long[] partyIds;
        public long[] vids;
        public UsersAndPartiesData() {
            clear();
        }
        /**
         * Resets both lists and the cached size.
         */
        public UsersAndPartiesData clear() {
            this.partyIds = WireFormatNano.EMPTY_LONG_ARRAY;
            this.vids = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each element becomes its own tag-and-varint record, zero values included.
            if (this.partyIds != null) for (long e : this.partyIds) output.writeInt64(1, e);
            if (this.vids != null) for (long e : this.vids) output.writeInt64(2, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.partyIds != null) for (long e : this.partyIds) size += CodedOutputByteBufferNano.computeInt64Size(1, e);
            if (this.vids != null) for (long e : this.vids) size += CodedOutputByteBufferNano.computeInt64Size(2, e);
            return size;
        }
        @Override
        public UsersAndPartiesData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // Counts consecutive tag-8 records so partyIds grows once per run.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        int i = this.partyIds == null ? 0 : this.partyIds.length;
                        long[] a = new long[i + len];
                        if (i != 0) System.arraycopy(this.partyIds, 0, a, 0, i);
                        // Reads each id and consumes the repeated tag after it, except for the
                        // last id of the run.
                        for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                        a[i] = input.readInt64();
                        this.partyIds = a;
                        break;
                    }
                    // The same run handling for vids under tag 16.
                    case 16: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                        int i = this.vids == null ? 0 : this.vids.length;
                        long[] a = new long[i + len];
                        if (i != 0) System.arraycopy(this.vids, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                        a[i] = input.readInt64();
                        this.vids = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static UsersAndPartiesData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UsersAndPartiesData(), data);
        }
        public static UsersAndPartiesData parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UsersAndPartiesData().mergeFrom(input);
        }
    }

    /**
     * Wraps a WelcomeMsgDataV2List together with an int64 id and an int32 type, as fields 1 to 3.
     * GroupWelcomeMsgData carries one of these as its field 1.
     */
    public static final class WelcomMsgDataInfo extends MessageNano {
        private static volatile WelcomMsgDataInfo[] _emptyArray;
        public static WelcomMsgDataInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WelcomMsgDataInfo[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1, null until set. It holds the list of welcome items.
         */
        public WelcomeMsgDataV2List data;
        public long id;
        public int type;
        public WelcomMsgDataInfo() {
            clear();
        }
        public WelcomMsgDataInfo clear() {
            this.data = null;
            this.id = 0L;
            this.type = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The list is written as a nested message whenever it is non-null, even when its items
            // array is empty; that costs 2 bytes.
            if (this.data != null) output.writeMessage(1, this.data);
            if (this.id != 0) output.writeInt64(2, this.id);
            if (this.type != 0) output.writeInt32(3, this.type);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Adds the tag byte, the varint of the list's size and the list's size. The list's own
            // size is cached on it while this is computed.
            if (this.data != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.data);
            if (this.id != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.id);
            if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.type);
            return size;
        }
        @Override
        public WelcomMsgDataInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Lazily creates the list and merges into it, so two field-1 records
                        // concatenate their items.
                        if (this.data == null) this.data = new WelcomeMsgDataV2List();
                        input.readMessage(this.data);
                        break;
                    }
                    case 16: {
                        this.id = input.readInt64();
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
        public static WelcomMsgDataInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WelcomMsgDataInfo(), data);
        }
        public static WelcomMsgDataInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WelcomMsgDataInfo().mergeFrom(input);
        }
    }

    /**
     * Notification fields for a group send: two int32 flags and types, repeated raw keyword bytes,
     * a later timestamp, an int64 msgid and a send type, as fields 1 to 6.
     */
    public static final class GroupSendNotifyMsg extends MessageNano {
        private static volatile GroupSendNotifyMsg[] _emptyArray;
        public static GroupSendNotifyMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GroupSendNotifyMsg[0];
                }
            }
            return _emptyArray;
        }
        /**
         * bAllowSelect is an int32 here, while CreateGroupMsgExtInfo has a boolean of the same
         * name. On the wire both are varints, so the value 1 and true share an encoding.
         */
        public int bAllowSelect;
        public int conversationType;
        /**
         * Repeated bytes field 3. Each keyword is an independent array, and a null slot is skipped
         * when writing.
         */
        public byte[][] keywords;
        public int laterTimestamp;
        public long msgid;
        public int sendtype;
        public GroupSendNotifyMsg() {
            clear();
        }
        public GroupSendNotifyMsg clear() {
            this.bAllowSelect = 0;
            this.conversationType = 0;
            this.keywords = WireFormatNano.EMPTY_BYTES_ARRAY;
            this.laterTimestamp = 0;
            this.msgid = 0L;
            this.sendtype = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.bAllowSelect != 0) output.writeInt32(1, this.bAllowSelect);
            if (this.conversationType != 0) output.writeInt32(2, this.conversationType);
            // Zero-length keywords are still written, costing a tag and a zero length; only null
            // slots are left out.
            if (this.keywords != null) for (byte[] e : this.keywords) if (e != null) output.writeBytes(3, e);
            if (this.laterTimestamp != 0) output.writeInt32(4, this.laterTimestamp);
            if (this.msgid != 0) output.writeInt64(5, this.msgid);
            if (this.sendtype != 0) output.writeInt32(6, this.sendtype);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.bAllowSelect != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.bAllowSelect);
            if (this.conversationType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.conversationType);
            // Mirrors writeTo, including the null-slot skip for keywords.
            if (this.keywords != null) for (byte[] e : this.keywords) if (e != null) size += CodedOutputByteBufferNano.computeBytesSize(3, e);
            if (this.laterTimestamp != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.laterTimestamp);
            if (this.msgid != 0) size += CodedOutputByteBufferNano.computeInt64Size(5, this.msgid);
            if (this.sendtype != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.sendtype);
            return size;
        }
        @Override
        public GroupSendNotifyMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.bAllowSelect = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.conversationType = input.readInt32();
                        break;
                    }
                    case 26: {
                        // Counts the run of field-3 records so the keyword array grows once per
                        // run.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.keywords == null ? 0 : this.keywords.length;
                        byte[][] a = new byte[i + len][];
                        if (i != 0) System.arraycopy(this.keywords, 0, a, 0, i);
                        // Reads each keyword's bytes and consumes the repeated tag after each one
                        // except the last.
                        for (; i < a.length - 1; i++) { a[i] = input.readBytes(); input.readTag(); }
                        a[i] = input.readBytes();
                        this.keywords = a;
                        break;
                    }
                    case 32: {
                        this.laterTimestamp = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.msgid = input.readInt64();
                        break;
                    }
                    case 48: {
                        this.sendtype = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GroupSendNotifyMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GroupSendNotifyMsg(), data);
        }
        public static GroupSendNotifyMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GroupSendNotifyMsg().mergeFrom(input);
        }
    }

    /**
     * One content piece: opaque content bytes plus an int32 content type, as fields 1 and 2. It
     * appears as contentlist in GroupMsgListData, CreateGroupMsgReq and
     * GroupSendMsgForCustomerReq, and as dataList in CreateGroupSendMaterialReq. WelcomeMsgDataV2
     * and AttachmentData have the same layout, so their bytes are interchangeable.
     */
    public static final class GroupSendData extends MessageNano {
        private static volatile GroupSendData[] _emptyArray;
        public static GroupSendData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GroupSendData[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Raw bytes. Nothing here decodes them; how they are read depends on contentType and on
         * the caller.
         */
        public byte[] content;
        public int contentType;
        public GroupSendData() {
            clear();
        }
        public GroupSendData clear() {
            this.content = WireFormatNano.EMPTY_BYTES;
            this.contentType = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A zero-length content is not written, whichever array instance holds it, because
            // Arrays.equals compares contents.
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.content);
            if (this.contentType != 0) output.writeInt32(2, this.contentType);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.content);
            if (this.contentType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.contentType);
            return size;
        }
        @Override
        public GroupSendData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // readBytes returns this record's bytes and replaces any earlier content;
                        // bytes are never appended.
                        this.content = input.readBytes();
                        break;
                    }
                    case 16: {
                        this.contentType = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GroupSendData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GroupSendData(), data);
        }
        public static GroupSendData parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GroupSendData().mergeFrom(input);
        }
    }

    /**
     * Request to create a group message: business type, content pieces, conversation type, send
     * type, id, a later timestamp, a GroupSendMode and an extension message, as fields 1 to 8.
     * extInfo, field 8, is handled first in every method.
     */
    public static final class CreateGroupMsgReq extends MessageNano {
        private static volatile CreateGroupMsgReq[] _emptyArray;
        public static CreateGroupMsgReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CreateGroupMsgReq[0];
                }
            }
            return _emptyArray;
        }
        public int businessType;
        /**
         * Field 2, repeated content pieces, which default to the shared empty array.
         */
        public GroupSendData[] contentlist;
        public int conversationType;
        public int groupsendtype;
        public long id;
        public int laterTimestamp;
        /**
         * Field 7, the targeting description, null until set.
         */
        public GroupSendMode mode;
        /**
         * Field 8, extra settings, null until set.
         */
        public CreateGroupMsgExtInfo extInfo;
        public CreateGroupMsgReq() {
            clear();
        }
        /**
         * Resets all eight fields. Nested objects are dropped, not cleared, so callers still
         * holding them keep their values.
         */
        public CreateGroupMsgReq clear() {
            this.extInfo = null;
            this.businessType = 0;
            this.contentlist = GroupSendData.emptyArray();
            this.conversationType = 0;
            this.groupsendtype = 0;
            this.id = 0L;
            this.laterTimestamp = 0;
            this.mode = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Field 8 is emitted before field 1, so the bytes are not in field-number order.
            // Parsers that dispatch on the tag, as mergeFrom here does, accept that.
            if (this.extInfo != null) output.writeMessage(8, this.extInfo);
            if (this.businessType != 0) output.writeInt32(1, this.businessType);
            // Each content piece becomes one field-2 record; null slots are skipped.
            if (this.contentlist != null) for (GroupSendData e : this.contentlist) if (e != null) output.writeMessage(2, e);
            if (this.conversationType != 0) output.writeInt32(3, this.conversationType);
            if (this.groupsendtype != 0) output.writeInt32(4, this.groupsendtype);
            if (this.id != 0) output.writeInt64(5, this.id);
            if (this.laterTimestamp != 0) output.writeInt32(6, this.laterTimestamp);
            if (this.mode != null) output.writeMessage(7, this.mode);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Sizes field 8 first, in the same order as writeTo, although only the total matters.
            if (this.extInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(8, this.extInfo);
            if (this.businessType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.businessType);
            if (this.contentlist != null) for (GroupSendData e : this.contentlist) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(2, e);
            if (this.conversationType != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.conversationType);
            if (this.groupsendtype != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.groupsendtype);
            if (this.id != 0) size += CodedOutputByteBufferNano.computeInt64Size(5, this.id);
            if (this.laterTimestamp != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.laterTimestamp);
            if (this.mode != null) size += CodedOutputByteBufferNano.computeMessageSize(7, this.mode);
            return size;
        }
        @Override
        public CreateGroupMsgReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 66 is field 8, length-delimited. Written on one line, it does the same
                    // lazy create-and-merge as the mode case below.
                    case 66: if (this.extInfo == null) this.extInfo = new CreateGroupMsgExtInfo(); input.readMessage(this.extInfo); break;
                    case 8: {
                        this.businessType = input.readInt32();
                        break;
                    }
                    case 18: {
                        // Counts the run of field-2 content records before growing contentlist.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.contentlist == null ? 0 : this.contentlist.length;
                        GroupSendData[] a = new GroupSendData[i + len];
                        if (i != 0) System.arraycopy(this.contentlist, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new GroupSendData(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new GroupSendData(); input.readMessage(a[i]);
                        this.contentlist = a;
                        break;
                    }
                    case 24: {
                        this.conversationType = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.groupsendtype = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.id = input.readInt64();
                        break;
                    }
                    case 48: {
                        this.laterTimestamp = input.readInt32();
                        break;
                    }
                    case 58: {
                        // Tag 58 is field 7. The mode is created once and merged, so its sendlist
                        // grows when more field-7 records arrive.
                        if (this.mode == null) this.mode = new GroupSendMode();
                        input.readMessage(this.mode);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CreateGroupMsgReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CreateGroupMsgReq(), data);
        }
        public static CreateGroupMsgReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CreateGroupMsgReq().mergeFrom(input);
        }
    }

    /**
     * A message with no declared fields. writeTo and the size add nothing, and mergeFrom skips
     * every tag, so any bytes parsed into it are dropped. ExportCustomerDataReq still sends it,
     * and a non-null instance costs 2 bytes there.
     */
    public static final class TimeFilter extends MessageNano {
        private static volatile TimeFilter[] _emptyArray;
        public static TimeFilter[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new TimeFilter[0];
                }
            }
            return _emptyArray;
        }
        public TimeFilter() {
            clear();
        }
        /**
         * Only the cached size needs resetting, since there are no fields.
         */
        public TimeFilter clear() {
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes nothing; an instance serializes to zero bytes.
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }
        @Override
        public TimeFilter mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        // Every tag goes through parseUnknownField, which skips it. The loop ends
                        // on 0 or on an end-group tag.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static TimeFilter parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TimeFilter(), data);
        }
        public static TimeFilter parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TimeFilter().mergeFrom(input);
        }
    }

    /**
     * A response with no declared fields. It serializes to zero bytes, and parsing only walks the
     * bytes tag by tag, throwing if they cannot be skipped.
     */
    public static final class CreateGroupSendMaterialRsp extends MessageNano {
        private static volatile CreateGroupSendMaterialRsp[] _emptyArray;
        public static CreateGroupSendMaterialRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CreateGroupSendMaterialRsp[0];
                }
            }
            return _emptyArray;
        }
        public CreateGroupSendMaterialRsp() {
            clear();
        }
        public CreateGroupSendMaterialRsp clear() {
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
        public CreateGroupSendMaterialRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static CreateGroupSendMaterialRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CreateGroupSendMaterialRsp(), data);
        }
        public static CreateGroupSendMaterialRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CreateGroupSendMaterialRsp().mergeFrom(input);
        }
    }

    /**
     * Configuration response made of six optional nested messages, fields 1 to 6. Each stays null
     * unless the bytes held it. Five of these types are nested in this class; NewGroupSendConfig
     * is top-level. GetCrmConfigReq has one boolean per field, named to match, in the same order.
     */
    public static final class GetCrmConfigRsp extends MessageNano {
        private static volatile GetCrmConfigRsp[] _emptyArray;
        public static GetCrmConfigRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetCrmConfigRsp[0];
                }
            }
            return _emptyArray;
        }
        /**
         * All six fields are nullable. After mergeFrom, a config that was absent from the bytes
         * stays null, so readers must check each field before using it.
         */
        public NewGroupSendConfig newGroupSendLimit;
        public OfficialPersonGroupSend officialPersonGroupSend;
        public OfficialRoomGroupSend officialRoomGroupSend;
        public PersonGroupSend personGroupSend;
        public RoomGroupSend roomGroupSend;
        public RoomGroupSendBatchlimit roomGroupSendBatchlimit;
        public GetCrmConfigRsp() {
            clear();
        }
        public GetCrmConfigRsp clear() {
            this.newGroupSendLimit = null;
            this.officialPersonGroupSend = null;
            this.officialRoomGroupSend = null;
            this.personGroupSend = null;
            this.roomGroupSend = null;
            this.roomGroupSendBatchlimit = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each nested config is written only when non-null; a non-null config with all
            // defaults costs 2 bytes.
            if (this.newGroupSendLimit != null) output.writeMessage(1, this.newGroupSendLimit);
            if (this.officialPersonGroupSend != null) output.writeMessage(2, this.officialPersonGroupSend);
            if (this.officialRoomGroupSend != null) output.writeMessage(3, this.officialRoomGroupSend);
            if (this.personGroupSend != null) output.writeMessage(4, this.personGroupSend);
            if (this.roomGroupSend != null) output.writeMessage(5, this.roomGroupSend);
            if (this.roomGroupSendBatchlimit != null) output.writeMessage(6, this.roomGroupSendBatchlimit);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.newGroupSendLimit != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.newGroupSendLimit);
            if (this.officialPersonGroupSend != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.officialPersonGroupSend);
            if (this.officialRoomGroupSend != null) size += CodedOutputByteBufferNano.computeMessageSize(3, this.officialRoomGroupSend);
            if (this.personGroupSend != null) size += CodedOutputByteBufferNano.computeMessageSize(4, this.personGroupSend);
            if (this.roomGroupSend != null) size += CodedOutputByteBufferNano.computeMessageSize(5, this.roomGroupSend);
            if (this.roomGroupSendBatchlimit != null) size += CodedOutputByteBufferNano.computeMessageSize(6, this.roomGroupSendBatchlimit);
            return size;
        }
        @Override
        public GetCrmConfigRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Lazy create-and-merge, the same for all six configs: a repeated record
                        // updates the existing object.
                        if (this.newGroupSendLimit == null) this.newGroupSendLimit = new NewGroupSendConfig();
                        input.readMessage(this.newGroupSendLimit);
                        break;
                    }
                    case 18: {
                        if (this.officialPersonGroupSend == null) this.officialPersonGroupSend = new OfficialPersonGroupSend();
                        input.readMessage(this.officialPersonGroupSend);
                        break;
                    }
                    case 26: {
                        if (this.officialRoomGroupSend == null) this.officialRoomGroupSend = new OfficialRoomGroupSend();
                        input.readMessage(this.officialRoomGroupSend);
                        break;
                    }
                    case 34: {
                        if (this.personGroupSend == null) this.personGroupSend = new PersonGroupSend();
                        input.readMessage(this.personGroupSend);
                        break;
                    }
                    case 42: {
                        if (this.roomGroupSend == null) this.roomGroupSend = new RoomGroupSend();
                        input.readMessage(this.roomGroupSend);
                        break;
                    }
                    case 50: {
                        // Tag 50 is field 6, the batch limit config.
                        if (this.roomGroupSendBatchlimit == null) this.roomGroupSendBatchlimit = new RoomGroupSendBatchlimit();
                        input.readMessage(this.roomGroupSendBatchlimit);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetCrmConfigRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetCrmConfigRsp(), data);
        }
        public static GetCrmConfigRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetCrmConfigRsp().mergeFrom(input);
        }

        /**
         * Nested config holding one int32 limit, field 1. OfficialRoomGroupSend and
         * RoomGroupSendBatchlimit share exactly this layout.
         */
        public static final class OfficialPersonGroupSend extends MessageNano {
            private static volatile OfficialPersonGroupSend[] _emptyArray;
            public static OfficialPersonGroupSend[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new OfficialPersonGroupSend[0];
                    }
                }
                return _emptyArray;
            }
            public int limit;
            public OfficialPersonGroupSend() {
                clear();
            }
            public OfficialPersonGroupSend clear() {
                this.limit = 0;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // A limit of 0 is not written, so the parsed message cannot tell a zero limit from
                // a missing one.
                if (this.limit != 0) output.writeInt32(1, this.limit);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.limit != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.limit);
                return size;
            }
            @Override
            public OfficialPersonGroupSend mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            // Tag 8 is field 1 as a varint. A later value overwrites an earlier
                            // one.
                            this.limit = input.readInt32();
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static OfficialPersonGroupSend parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OfficialPersonGroupSend(), data);
            }
            public static OfficialPersonGroupSend parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new OfficialPersonGroupSend().mergeFrom(input);
            }
        }

        /**
         * Same single int32 limit, field 1, as OfficialPersonGroupSend; their bytes are
         * interchangeable.
         */
        public static final class OfficialRoomGroupSend extends MessageNano {
            private static volatile OfficialRoomGroupSend[] _emptyArray;
            public static OfficialRoomGroupSend[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new OfficialRoomGroupSend[0];
                    }
                }
                return _emptyArray;
            }
            public int limit;
            public OfficialRoomGroupSend() {
                clear();
            }
            public OfficialRoomGroupSend clear() {
                this.limit = 0;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.limit != 0) output.writeInt32(1, this.limit);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.limit != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.limit);
                return size;
            }
            @Override
            public OfficialRoomGroupSend mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            this.limit = input.readInt32();
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static OfficialRoomGroupSend parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OfficialRoomGroupSend(), data);
            }
            public static OfficialRoomGroupSend parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new OfficialRoomGroupSend().mergeFrom(input);
            }
        }

        /**
         * Holds one bytes field, groupsendWording, field 1. RoomGroupSend has the same layout. The
         * bytes are kept raw, and turning them into text is left to the caller.
         */
        public static final class PersonGroupSend extends MessageNano {
            private static volatile PersonGroupSend[] _emptyArray;
            public static PersonGroupSend[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new PersonGroupSend[0];
                    }
                }
                return _emptyArray;
            }
            public byte[] groupsendWording;
            public PersonGroupSend() {
                clear();
            }
            public PersonGroupSend clear() {
                this.groupsendWording = WireFormatNano.EMPTY_BYTES;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Any zero-length array counts as default and is not written.
                if (!java.util.Arrays.equals(this.groupsendWording, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.groupsendWording);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!java.util.Arrays.equals(this.groupsendWording, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.groupsendWording);
                return size;
            }
            @Override
            public PersonGroupSend mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            // Tag 10 is field 1, length-delimited; the new bytes replace the old.
                            this.groupsendWording = input.readBytes();
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static PersonGroupSend parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new PersonGroupSend(), data);
            }
            public static PersonGroupSend parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new PersonGroupSend().mergeFrom(input);
            }
        }

        /**
         * The same single wording bytes field as PersonGroupSend.
         */
        public static final class RoomGroupSend extends MessageNano {
            private static volatile RoomGroupSend[] _emptyArray;
            public static RoomGroupSend[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new RoomGroupSend[0];
                    }
                }
                return _emptyArray;
            }
            public byte[] groupsendWording;
            public RoomGroupSend() {
                clear();
            }
            public RoomGroupSend clear() {
                this.groupsendWording = WireFormatNano.EMPTY_BYTES;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (!java.util.Arrays.equals(this.groupsendWording, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.groupsendWording);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!java.util.Arrays.equals(this.groupsendWording, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.groupsendWording);
                return size;
            }
            @Override
            public RoomGroupSend mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            this.groupsendWording = input.readBytes();
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static RoomGroupSend parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RoomGroupSend(), data);
            }
            public static RoomGroupSend parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new RoomGroupSend().mergeFrom(input);
            }
        }

        /**
         * The same single int32 limit, field 1, as the two official configs above.
         */
        public static final class RoomGroupSendBatchlimit extends MessageNano {
            private static volatile RoomGroupSendBatchlimit[] _emptyArray;
            public static RoomGroupSendBatchlimit[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new RoomGroupSendBatchlimit[0];
                    }
                }
                return _emptyArray;
            }
            public int limit;
            public RoomGroupSendBatchlimit() {
                clear();
            }
            public RoomGroupSendBatchlimit clear() {
                this.limit = 0;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.limit != 0) output.writeInt32(1, this.limit);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.limit != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.limit);
                return size;
            }
            @Override
            public RoomGroupSendBatchlimit mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            this.limit = input.readInt32();
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static RoomGroupSendBatchlimit parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RoomGroupSendBatchlimit(), data);
            }
            public static RoomGroupSendBatchlimit parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new RoomGroupSendBatchlimit().mergeFrom(input);
            }
        }
    }

    /**
     * A request with no declared fields. It serializes to zero bytes, and parsing keeps nothing.
     */
    public static final class B2BSendMassMsgReq extends MessageNano {
        private static volatile B2BSendMassMsgReq[] _emptyArray;
        public static B2BSendMassMsgReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new B2BSendMassMsgReq[0];
                }
            }
            return _emptyArray;
        }
        public B2BSendMassMsgReq() {
            clear();
        }
        public B2BSendMassMsgReq clear() {
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes nothing, since there are no fields and the base class adds none.
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }
        @Override
        public B2BSendMassMsgReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static B2BSendMassMsgReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new B2BSendMassMsgReq(), data);
        }
        public static B2BSendMassMsgReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new B2BSendMassMsgReq().mergeFrom(input);
        }
    }

    /**
     * Request to send to customers: content pieces, conversation type, customer ids, an id, a
     * confirm flag, room ids and a member selection, as fields 1 to 7. customerList and roomidlist
     * accept packed and unpacked input and are always written unpacked.
     */
    public static final class GroupSendMsgForCustomerReq extends MessageNano {
        private static volatile GroupSendMsgForCustomerReq[] _emptyArray;
        public static GroupSendMsgForCustomerReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GroupSendMsgForCustomerReq[0];
                }
            }
            return _emptyArray;
        }
        public GroupSendData[] contentlist;
        public int conversationType;
        /**
         * Field 3, a repeated int64 list of customer ids. The code does not remove duplicates.
         */
        public long[] customerList;
        public long id;
        /**
         * Field 5. A bool is written only when true, as the single byte 1 after its tag, so false
         * and absent look the same on the wire.
         */
        public boolean isConfirmSend;
        /**
         * Field 6, a repeated int64 list of room ids.
         */
        public long[] roomidlist;
        /**
         * Field 7, null until set.
         */
        public GroupSendSelfSelectVidItem selectvid;
        public GroupSendMsgForCustomerReq() {
            clear();
        }
        public GroupSendMsgForCustomerReq clear() {
            this.contentlist = GroupSendData.emptyArray();
            this.conversationType = 0;
            this.customerList = WireFormatNano.EMPTY_LONG_ARRAY;
            this.id = 0L;
            this.isConfirmSend = false;
            this.roomidlist = WireFormatNano.EMPTY_LONG_ARRAY;
            this.selectvid = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.contentlist != null) for (GroupSendData e : this.contentlist) if (e != null) output.writeMessage(1, e);
            if (this.conversationType != 0) output.writeInt32(2, this.conversationType);
            if (this.customerList != null) for (long e : this.customerList) output.writeInt64(3, e);
            if (this.id != 0) output.writeInt64(4, this.id);
            // Writes the bool as tag 40 followed by the byte 1, 2 bytes in all.
            if (this.isConfirmSend) output.writeBool(5, this.isConfirmSend);
            if (this.roomidlist != null) for (long e : this.roomidlist) output.writeInt64(6, e);
            if (this.selectvid != null) output.writeMessage(7, this.selectvid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.contentlist != null) for (GroupSendData e : this.contentlist) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            if (this.conversationType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.conversationType);
            if (this.customerList != null) for (long e : this.customerList) size += CodedOutputByteBufferNano.computeInt64Size(3, e);
            if (this.id != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, this.id);
            if (this.isConfirmSend) size += CodedOutputByteBufferNano.computeBoolSize(5, this.isConfirmSend);
            if (this.roomidlist != null) for (long e : this.roomidlist) size += CodedOutputByteBufferNano.computeInt64Size(6, e);
            if (this.selectvid != null) size += CodedOutputByteBufferNano.computeMessageSize(7, this.selectvid);
            return size;
        }
        @Override
        public GroupSendMsgForCustomerReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.contentlist == null ? 0 : this.contentlist.length;
                        GroupSendData[] a = new GroupSendData[i + len];
                        if (i != 0) System.arraycopy(this.contentlist, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new GroupSendData(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new GroupSendData(); input.readMessage(a[i]);
                        this.contentlist = a;
                        break;
                    }
                    case 16: {
                        this.conversationType = input.readInt32();
                        break;
                    }
                    case 24: {
                        // customerList unpacked: counts the run of tag-24 records and appends them
                        // in one copy.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                        int i = this.customerList == null ? 0 : this.customerList.length;
                        long[] a = new long[i + len];
                        if (i != 0) System.arraycopy(this.customerList, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                        a[i] = input.readInt64();
                        this.customerList = a;
                        break;
                    }
                    case 26: {
                        // customerList packed under tag 26. The varint is the block's byte length,
                        // and the limit confines the counting pass.
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int start = input.getPosition();
                        int count = 0;
                        // Counts values by reading them. A block of 3 bytes holding 5, 6 and 7
                        // gives count 3.
                        while (input.getBytesUntilLimit() > 0) { input.readInt64(); count++; }
                        // Rewinds to the block start so the second pass reads the same values into
                        // the grown array.
                        input.rewindToPosition(start);
                        int i = this.customerList == null ? 0 : this.customerList.length;
                        long[] a = new long[i + count];
                        if (i != 0) System.arraycopy(this.customerList, 0, a, 0, i);
                        // Fills the new slots with no tags in between, then popLimit restores the
                        // outer limit for the remaining fields.
                        for (; i < a.length; i++) a[i] = input.readInt64();
                        this.customerList = a;
                        input.popLimit(limit);
                        break;
                    }
                    case 32: {
                        this.id = input.readInt64();
                        break;
                    }
                    case 40: {
                        this.isConfirmSend = input.readBool();
                        break;
                    }
                    case 48: {
                        // roomidlist unpacked under tag 48, with the same run handling as
                        // customerList.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 48);
                        int i = this.roomidlist == null ? 0 : this.roomidlist.length;
                        long[] a = new long[i + len];
                        if (i != 0) System.arraycopy(this.roomidlist, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                        a[i] = input.readInt64();
                        this.roomidlist = a;
                        break;
                    }
                    // roomidlist packed under tag 50, with the same two-pass read.
                    case 50: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int start = input.getPosition();
                        int count = 0;
                        while (input.getBytesUntilLimit() > 0) { input.readInt64(); count++; }
                        input.rewindToPosition(start);
                        int i = this.roomidlist == null ? 0 : this.roomidlist.length;
                        long[] a = new long[i + count];
                        if (i != 0) System.arraycopy(this.roomidlist, 0, a, 0, i);
                        for (; i < a.length; i++) a[i] = input.readInt64();
                        this.roomidlist = a;
                        input.popLimit(limit);
                        break;
                    }
                    case 58: {
                        // Lazily creates the selection and merges into it, so vids from several
                        // field-7 records accumulate.
                        if (this.selectvid == null) this.selectvid = new GroupSendSelfSelectVidItem();
                        input.readMessage(this.selectvid);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GroupSendMsgForCustomerReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GroupSendMsgForCustomerReq(), data);
        }
        public static GroupSendMsgForCustomerReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GroupSendMsgForCustomerReq().mergeFrom(input);
        }
    }

    /**
     * A selection of members for a send: a flag and a repeated vids list, as fields 1 and 2.
     */
    public static final class GroupSendSelfSelectVidItem extends MessageNano {
        private static volatile GroupSendSelfSelectVidItem[] _emptyArray;
        public static GroupSendSelfSelectVidItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GroupSendSelfSelectVidItem[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1. It is written only when true.
         */
        public boolean isSelfSelect;
        public long[] vids;
        public GroupSendSelfSelectVidItem() {
            clear();
        }
        public GroupSendSelfSelectVidItem clear() {
            this.isSelfSelect = false;
            this.vids = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes the flag as tag 8 and the byte 1 when true; nothing is written when false.
            if (this.isSelfSelect) output.writeBool(1, this.isSelfSelect);
            if (this.vids != null) for (long e : this.vids) output.writeInt64(2, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.isSelfSelect) size += CodedOutputByteBufferNano.computeBoolSize(1, this.isSelfSelect);
            if (this.vids != null) for (long e : this.vids) size += CodedOutputByteBufferNano.computeInt64Size(2, e);
            return size;
        }
        @Override
        public GroupSendSelfSelectVidItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.isSelfSelect = input.readBool();
                        break;
                    }
                    case 16: {
                        // Counts the run of tag-16 records and appends them to vids in one copy.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                        int i = this.vids == null ? 0 : this.vids.length;
                        long[] a = new long[i + len];
                        if (i != 0) System.arraycopy(this.vids, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                        a[i] = input.readInt64();
                        this.vids = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GroupSendSelfSelectVidItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GroupSendSelfSelectVidItem(), data);
        }
        public static GroupSendSelfSelectVidItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GroupSendSelfSelectVidItem().mergeFrom(input);
        }
    }

    /**
     * Holds a single boolean, isOpen, field 1. The matching request, GetAddCustomerSwitchReq, has
     * no fields.
     */
    public static final class GetAddCustomerSwitchRsp extends MessageNano {
        private static volatile GetAddCustomerSwitchRsp[] _emptyArray;
        public static GetAddCustomerSwitchRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetAddCustomerSwitchRsp[0];
                }
            }
            return _emptyArray;
        }
        public boolean isOpen;
        public GetAddCustomerSwitchRsp() {
            clear();
        }
        public GetAddCustomerSwitchRsp clear() {
            this.isOpen = false;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Only true is written, so a parsed false may mean the field was absent.
            if (this.isOpen) output.writeBool(1, this.isOpen);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.isOpen) size += CodedOutputByteBufferNano.computeBoolSize(1, this.isOpen);
            return size;
        }
        @Override
        public GetAddCustomerSwitchRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // readBool reads a varint and treats any nonzero value as true, so an
                        // integer 2 sent here also parses as true.
                        this.isOpen = input.readBool();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetAddCustomerSwitchRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetAddCustomerSwitchRsp(), data);
        }
        public static GetAddCustomerSwitchRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetAddCustomerSwitchRsp().mergeFrom(input);
        }
    }

    /**
     * Holds a single boolean, enableSet, field 1. GetStatisticsTopRankSwitchCallback receives this
     * type in OnCallback.
     */
    public static final class GetStatisticsTopRankSwitchRsp extends MessageNano {
        private static volatile GetStatisticsTopRankSwitchRsp[] _emptyArray;
        public static GetStatisticsTopRankSwitchRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetStatisticsTopRankSwitchRsp[0];
                }
            }
            return _emptyArray;
        }
        public boolean enableSet;
        public GetStatisticsTopRankSwitchRsp() {
            clear();
        }
        public GetStatisticsTopRankSwitchRsp clear() {
            this.enableSet = false;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written as tag 8 and the byte 1 only when true.
            if (this.enableSet) output.writeBool(1, this.enableSet);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.enableSet) size += CodedOutputByteBufferNano.computeBoolSize(1, this.enableSet);
            return size;
        }
        @Override
        public GetStatisticsTopRankSwitchRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.enableSet = input.readBool();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetStatisticsTopRankSwitchRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetStatisticsTopRankSwitchRsp(), data);
        }
        public static GetStatisticsTopRankSwitchRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetStatisticsTopRankSwitchRsp().mergeFrom(input);
        }
    }

    /**
     * A request with no declared fields; it serializes to zero bytes.
     */
    public static final class GetAddCustomerSwitchReq extends MessageNano {
        private static volatile GetAddCustomerSwitchReq[] _emptyArray;
        public static GetAddCustomerSwitchReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetAddCustomerSwitchReq[0];
                }
            }
            return _emptyArray;
        }
        public GetAddCustomerSwitchReq() {
            clear();
        }
        public GetAddCustomerSwitchReq clear() {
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
        public GetAddCustomerSwitchReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static GetAddCustomerSwitchReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetAddCustomerSwitchReq(), data);
        }
        public static GetAddCustomerSwitchReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetAddCustomerSwitchReq().mergeFrom(input);
        }
    }

    /**
     * Wraps one WelcomMsgDataInfo as field 1, which in turn wraps the item list. That makes three
     * levels of nesting, each with its own length prefix.
     */
    public static final class GroupWelcomeMsgData extends MessageNano {
        private static volatile GroupWelcomeMsgData[] _emptyArray;
        public static GroupWelcomeMsgData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GroupWelcomeMsgData[0];
                }
            }
            return _emptyArray;
        }
        public WelcomMsgDataInfo info;
        public GroupWelcomeMsgData() {
            clear();
        }
        public GroupWelcomeMsgData clear() {
            this.info = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.info != null) output.writeMessage(1, this.info);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Worked size: an info whose only set field is id = 1 is 2 bytes (tag 16 and value 1),
            // so this adds 1 + 1 + 2 = 4.
            if (this.info != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.info);
            return size;
        }
        @Override
        public GroupWelcomeMsgData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Lazily creates the info and merges later field-1 records into it.
                        if (this.info == null) this.info = new WelcomMsgDataInfo();
                        input.readMessage(this.info);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GroupWelcomeMsgData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GroupWelcomeMsgData(), data);
        }
        public static GroupWelcomeMsgData parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GroupWelcomeMsgData().mergeFrom(input);
        }
    }

    /**
     * Holds a repeated list of WelcomeMsgDataV2 items, field 1.
     */
    public static final class WelcomeMsgDataV2List extends MessageNano {
        private static volatile WelcomeMsgDataV2List[] _emptyArray;
        public static WelcomeMsgDataV2List[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WelcomeMsgDataV2List[0];
                }
            }
            return _emptyArray;
        }
        public WelcomeMsgDataV2[] items;
        public WelcomeMsgDataV2List() {
            clear();
        }
        public WelcomeMsgDataV2List clear() {
            this.items = WelcomeMsgDataV2.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each item is written as its own field-1 record; null slots are skipped.
            if (this.items != null) for (WelcomeMsgDataV2 e : this.items) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.items != null) for (WelcomeMsgDataV2 e : this.items) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public WelcomeMsgDataV2List mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts the run of field-1 records so items grows once per run.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.items == null ? 0 : this.items.length;
                        WelcomeMsgDataV2[] a = new WelcomeMsgDataV2[i + len];
                        if (i != 0) System.arraycopy(this.items, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new WelcomeMsgDataV2(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new WelcomeMsgDataV2(); input.readMessage(a[i]);
                        this.items = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static WelcomeMsgDataV2List parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WelcomeMsgDataV2List(), data);
        }
        public static WelcomeMsgDataV2List parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WelcomeMsgDataV2List().mergeFrom(input);
        }
    }

    /**
     * Per-recipient send detail: detail id, customer id, int32 status and the member vid, as
     * fields 1 to 4.
     */
    public static final class GroupMsgMessageSendData extends MessageNano {
        private static volatile GroupMsgMessageSendData[] _emptyArray;
        public static GroupMsgMessageSendData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GroupMsgMessageSendData[0];
                }
            }
            return _emptyArray;
        }
        public long detailid;
        public long customerId;
        public int status;
        /** The member who follows the customer. */
        public long vid;
        public GroupMsgMessageSendData() {
            clear();
        }
        public GroupMsgMessageSendData clear() {
            detailid = 0L;
            customerId = 0L;
            status = 0;
            vid = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each field is written only when nonzero, in field order.
            if (detailid != 0) output.writeInt64(1, detailid);
            if (customerId != 0) output.writeInt64(2, customerId);
            if (status != 0) output.writeInt32(3, status);
            if (vid != 0) output.writeInt64(4, vid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (detailid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, detailid);
            if (customerId != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, customerId);
            if (status != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, status);
            if (vid != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, vid);
            return size;
        }
        @Override
        public GroupMsgMessageSendData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 8, 16, 24 and 32 are fields 1 to 4 with wire type 0, one case per line.
                    // Each assignment overwrites the previous value.
                    case 8: detailid = input.readInt64(); break;
                    case 16: customerId = input.readInt64(); break;
                    case 24: status = input.readInt32(); break;
                    case 32: vid = input.readInt64(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GroupMsgMessageSendData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GroupMsgMessageSendData(), data);
        }
        public static GroupMsgMessageSendData parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GroupMsgMessageSendData().mergeFrom(input);
        }
    }

    /**
     * Filter for a message list: an optional TimeRange and an optional creator set of party and
     * member ids, as fields 1 and 2.
     */
    public static final class MsgListFilterCondition extends MessageNano {
        private static volatile MsgListFilterCondition[] _emptyArray;
        public static MsgListFilterCondition[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MsgListFilterCondition[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1, null when the time range is not used.
         */
        public TimeRange timeRange;
        /**
         * Field 2, null when the creator is not used; it uses the UsersAndPartiesData layout.
         */
        public UsersAndPartiesData creator;
        public MsgListFilterCondition() {
            clear();
        }
        public MsgListFilterCondition clear() {
            this.timeRange = null;
            this.creator = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each filter part is written only when non-null. An empty TimeRange object still
            // costs 2 bytes.
            if (this.timeRange != null) output.writeMessage(1, this.timeRange);
            if (this.creator != null) output.writeMessage(2, this.creator);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.timeRange != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.timeRange);
            if (this.creator != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.creator);
            return size;
        }
        @Override
        public MsgListFilterCondition mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // Lazily creates the time range and merges into it, so a later record
                        // overwrites start and end individually.
                        if (this.timeRange == null) this.timeRange = new TimeRange();
                        input.readMessage(this.timeRange);
                        break;
                    case 18:
                        // Lazily creates the creator set; ids from repeated field-2 records are
                        // concatenated.
                        if (this.creator == null) this.creator = new UsersAndPartiesData();
                        input.readMessage(this.creator);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static MsgListFilterCondition parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MsgListFilterCondition(), data);
        }
        public static MsgListFilterCondition parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MsgListFilterCondition().mergeFrom(input);
        }
    }

    /**
     * Group-send configuration: an open flag, a per-day limit and six raw wording byte arrays, as
     * fields 1 to 8. GetCrmConfigRsp holds it as newGroupSendLimit.
     */
    public static final class NewGroupSendConfig extends MessageNano {
        private static volatile NewGroupSendConfig[] _emptyArray;
        public static NewGroupSendConfig[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new NewGroupSendConfig[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1, written only when true.
         */
        public boolean bOpen;
        public byte[] combineWording;
        /**
         * Field 3, an int32 written only when nonzero.
         */
        public int limitPerDay;
        public byte[] roomGroupSendChooseWording;
        public byte[] roomGroupSendCreateWording;
        public byte[] roomGroupSendIntroWording;
        public byte[] singleGroupSendCreateWording;
        public byte[] singleGroupSendIntroWording;
        public NewGroupSendConfig() {
            clear();
        }
        public NewGroupSendConfig clear() {
            this.bOpen = false;
            this.combineWording = WireFormatNano.EMPTY_BYTES;
            this.limitPerDay = 0;
            this.roomGroupSendChooseWording = WireFormatNano.EMPTY_BYTES;
            this.roomGroupSendCreateWording = WireFormatNano.EMPTY_BYTES;
            this.roomGroupSendIntroWording = WireFormatNano.EMPTY_BYTES;
            this.singleGroupSendCreateWording = WireFormatNano.EMPTY_BYTES;
            this.singleGroupSendIntroWording = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Field order in the bytes follows the field numbers 1 to 8.
            if (this.bOpen) output.writeBool(1, this.bOpen);
            // Each wording array is skipped when it has zero length, judged by content through
            // Arrays.equals.
            if (!java.util.Arrays.equals(this.combineWording, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.combineWording);
            if (this.limitPerDay != 0) output.writeInt32(3, this.limitPerDay);
            if (!java.util.Arrays.equals(this.roomGroupSendChooseWording, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.roomGroupSendChooseWording);
            if (!java.util.Arrays.equals(this.roomGroupSendCreateWording, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.roomGroupSendCreateWording);
            if (!java.util.Arrays.equals(this.roomGroupSendIntroWording, WireFormatNano.EMPTY_BYTES)) output.writeBytes(6, this.roomGroupSendIntroWording);
            if (!java.util.Arrays.equals(this.singleGroupSendCreateWording, WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, this.singleGroupSendCreateWording);
            if (!java.util.Arrays.equals(this.singleGroupSendIntroWording, WireFormatNano.EMPTY_BYTES)) output.writeBytes(8, this.singleGroupSendIntroWording);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.bOpen) size += CodedOutputByteBufferNano.computeBoolSize(1, this.bOpen);
            if (!java.util.Arrays.equals(this.combineWording, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.combineWording);
            if (this.limitPerDay != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.limitPerDay);
            if (!java.util.Arrays.equals(this.roomGroupSendChooseWording, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.roomGroupSendChooseWording);
            if (!java.util.Arrays.equals(this.roomGroupSendCreateWording, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.roomGroupSendCreateWording);
            if (!java.util.Arrays.equals(this.roomGroupSendIntroWording, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(6, this.roomGroupSendIntroWording);
            if (!java.util.Arrays.equals(this.singleGroupSendCreateWording, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(7, this.singleGroupSendCreateWording);
            if (!java.util.Arrays.equals(this.singleGroupSendIntroWording, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(8, this.singleGroupSendIntroWording);
            return size;
        }
        @Override
        public NewGroupSendConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.bOpen = input.readBool();
                        break;
                    }
                    case 18: {
                        this.combineWording = input.readBytes();
                        break;
                    }
                    case 24: {
                        this.limitPerDay = input.readInt32();
                        break;
                    }
                    case 34: {
                        this.roomGroupSendChooseWording = input.readBytes();
                        break;
                    }
                    case 42: {
                        this.roomGroupSendCreateWording = input.readBytes();
                        break;
                    }
                    case 50: {
                        this.roomGroupSendIntroWording = input.readBytes();
                        break;
                    }
                    case 58: {
                        this.singleGroupSendCreateWording = input.readBytes();
                        break;
                    }
                    case 66: {
                        this.singleGroupSendIntroWording = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static NewGroupSendConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NewGroupSendConfig(), data);
        }
        public static NewGroupSendConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new NewGroupSendConfig().mergeFrom(input);
        }
    }

    /**
     * Holds a single repeated int64 list of customer ids, field 1. Its mergeFrom grows the array
     * by one value at a time and treats a null list as empty.
     */
    public static final class QueryCustomerCanGroupSendRsp extends MessageNano {
        private static volatile QueryCustomerCanGroupSendRsp[] _emptyArray;
        public static QueryCustomerCanGroupSendRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new QueryCustomerCanGroupSendRsp[0];
                }
            }
            return _emptyArray;
        }
        public long[] customeridlist;
        public QueryCustomerCanGroupSendRsp() {
            clear();
        }
        public QueryCustomerCanGroupSendRsp clear() {
            this.customeridlist = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Every id is written as its own field-1 record, zero values included.
            if (this.customeridlist != null) for (long e : this.customeridlist) output.writeInt64(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.customeridlist != null) for (long e : this.customeridlist) size += CodedOutputByteBufferNano.computeInt64Size(1, e);
            return size;
        }
        @Override
        public QueryCustomerCanGroupSendRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Unpacked value: copies the current list into an array one longer and stores
                    // the new value last, keeping arrival order. A null list is read as empty,
                    // which gives a one-element array.
                    case 8: { long[] a = java.util.Arrays.copyOf(this.customeridlist == null ? new long[0] : this.customeridlist, (this.customeridlist == null ? 0 : this.customeridlist.length) + 1); a[a.length - 1] = input.readInt64(); this.customeridlist = a; break; }
                    // Packed block under tag 10. pushLimit confines reads to the block, each
                    // varint inside is appended with the same one-longer copy, and popLimit then
                    // restores the outer limit. A block holding three values leaves the list three
                    // longer.
                    case 10: { int limit = input.pushLimit(input.readRawVarint32()); while (input.getBytesUntilLimit() > 0) { long[] a = java.util.Arrays.copyOf(this.customeridlist == null ? new long[0] : this.customeridlist, (this.customeridlist == null ? 0 : this.customeridlist.length) + 1); a[a.length - 1] = input.readInt64(); this.customeridlist = a; } input.popLimit(limit); break; }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static QueryCustomerCanGroupSendRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryCustomerCanGroupSendRsp(), data);
        }
        public static QueryCustomerCanGroupSendRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryCustomerCanGroupSendRsp().mergeFrom(input);
        }
    }

    /**
     * Six booleans, fields 1 to 6, named after the six nested configs of GetCrmConfigResp in the
     * same order. Only true flags reach the wire, so a request with every flag false serializes to
     * zero bytes.
     */
    public static final class GetCrmConfigReq extends MessageNano {
        private static volatile GetCrmConfigReq[] _emptyArray;
        public static GetCrmConfigReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetCrmConfigReq[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1, and so on in declaration order through field 6.
         */
        public boolean bGetNewGroupSendLimit;
        public boolean bGetOfficialPersonGroupSend;
        public boolean bGetOfficialRoomGroupSend;
        public boolean bGetPersonGroupSend;
        public boolean bGetRoomGroupSend;
        public boolean bGetRoomGroupSendBatchlimit;
        public GetCrmConfigReq() {
            clear();
        }
        public GetCrmConfigReq clear() {
            this.bGetNewGroupSendLimit = false;
            this.bGetOfficialPersonGroupSend = false;
            this.bGetOfficialRoomGroupSend = false;
            this.bGetPersonGroupSend = false;
            this.bGetRoomGroupSend = false;
            this.bGetRoomGroupSendBatchlimit = false;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each true flag costs 2 bytes, a tag and the byte 1, so all six true make 12 bytes.
            if (this.bGetNewGroupSendLimit) output.writeBool(1, this.bGetNewGroupSendLimit);
            if (this.bGetOfficialPersonGroupSend) output.writeBool(2, this.bGetOfficialPersonGroupSend);
            if (this.bGetOfficialRoomGroupSend) output.writeBool(3, this.bGetOfficialRoomGroupSend);
            if (this.bGetPersonGroupSend) output.writeBool(4, this.bGetPersonGroupSend);
            if (this.bGetRoomGroupSend) output.writeBool(5, this.bGetRoomGroupSend);
            if (this.bGetRoomGroupSendBatchlimit) output.writeBool(6, this.bGetRoomGroupSendBatchlimit);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.bGetNewGroupSendLimit) size += CodedOutputByteBufferNano.computeBoolSize(1, this.bGetNewGroupSendLimit);
            if (this.bGetOfficialPersonGroupSend) size += CodedOutputByteBufferNano.computeBoolSize(2, this.bGetOfficialPersonGroupSend);
            if (this.bGetOfficialRoomGroupSend) size += CodedOutputByteBufferNano.computeBoolSize(3, this.bGetOfficialRoomGroupSend);
            if (this.bGetPersonGroupSend) size += CodedOutputByteBufferNano.computeBoolSize(4, this.bGetPersonGroupSend);
            if (this.bGetRoomGroupSend) size += CodedOutputByteBufferNano.computeBoolSize(5, this.bGetRoomGroupSend);
            if (this.bGetRoomGroupSendBatchlimit) size += CodedOutputByteBufferNano.computeBoolSize(6, this.bGetRoomGroupSendBatchlimit);
            return size;
        }
        @Override
        public GetCrmConfigReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.bGetNewGroupSendLimit = input.readBool();
                        break;
                    }
                    case 16: {
                        this.bGetOfficialPersonGroupSend = input.readBool();
                        break;
                    }
                    case 24: {
                        this.bGetOfficialRoomGroupSend = input.readBool();
                        break;
                    }
                    case 32: {
                        this.bGetPersonGroupSend = input.readBool();
                        break;
                    }
                    case 40: {
                        this.bGetRoomGroupSend = input.readBool();
                        break;
                    }
                    case 48: {
                        this.bGetRoomGroupSendBatchlimit = input.readBool();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetCrmConfigReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetCrmConfigReq(), data);
        }
        public static GetCrmConfigReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetCrmConfigReq().mergeFrom(input);
        }
    }

    /**
     * Holds a repeated list of DimissUserItem messages, field 1.
     */
    public static final class DimissUserItemList extends MessageNano {
        private static volatile DimissUserItemList[] _emptyArray;
        public static DimissUserItemList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new DimissUserItemList[0];
                }
            }
            return _emptyArray;
        }
        public DimissUserItem[] infoList;
        public DimissUserItemList() {
            clear();
        }
        public DimissUserItemList clear() {
            this.infoList = DimissUserItem.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each item is written as its own field-1 record; null slots are skipped.
            if (this.infoList != null) for (DimissUserItem e : this.infoList) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.infoList != null) for (DimissUserItem e : this.infoList) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public DimissUserItemList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts the run of field-1 records and appends that many new items.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.infoList == null ? 0 : this.infoList.length;
                        DimissUserItem[] a = new DimissUserItem[i + len];
                        if (i != 0) System.arraycopy(this.infoList, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new DimissUserItem(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new DimissUserItem(); input.readMessage(a[i]);
                        this.infoList = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static DimissUserItemList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DimissUserItemList(), data);
        }
        public static DimissUserItemList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DimissUserItemList().mergeFrom(input);
        }
    }

    /**
     * Pairs a repeated int64 party list, field 1, with one int64 vid, field 2.
     */
    public static final class DimissUserItem extends MessageNano {
        private static volatile DimissUserItem[] _emptyArray;
        public static DimissUserItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new DimissUserItem[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1, defaulting to the shared empty long array.
         */
        public long[] partylist;
        public long vid;
        public DimissUserItem() {
            clear();
        }
        public DimissUserItem clear() {
            this.partylist = WireFormatNano.EMPTY_LONG_ARRAY;
            this.vid = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Party ids are written unpacked, one tag each, followed by the vid when it is
            // nonzero.
            if (this.partylist != null) for (long e : this.partylist) output.writeInt64(1, e);
            if (this.vid != 0) output.writeInt64(2, this.vid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.partylist != null) for (long e : this.partylist) size += CodedOutputByteBufferNano.computeInt64Size(1, e);
            if (this.vid != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.vid);
            return size;
        }
        @Override
        public DimissUserItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // Counts the run of tag-8 records and appends them to partylist in one
                        // copy.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        int i = this.partylist == null ? 0 : this.partylist.length;
                        long[] a = new long[i + len];
                        if (i != 0) System.arraycopy(this.partylist, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                        a[i] = input.readInt64();
                        this.partylist = a;
                        break;
                    }
                    case 16: {
                        this.vid = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static DimissUserItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DimissUserItem(), data);
        }
        public static DimissUserItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DimissUserItem().mergeFrom(input);
        }
    }

    /**
     * Per-item statistics: int32 counters, a double replyPer and an int64 hongbao_money, as fields
     * 1 to 9. BehaviorDataTimeItem has the same fields plus time as field 10, so bytes of either
     * parse into the other; field 10 is skipped or left at 0.
     */
    public static final class BehaviorDataItem extends MessageNano {
        private static volatile BehaviorDataItem[] _emptyArray;
        public static BehaviorDataItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new BehaviorDataItem[0];
                }
            }
            return _emptyArray;
        }
        public int chatNum;
        public int sendMsgNum;
        /**
         * Field 3, a double sent as 8 fixed bytes.
         */
        public double replyPer;
        public int firstReplyTime;
        public int feedbackNum;
        public int applyContactNum;
        public int customerIncr;
        public int hongbao_cnt;
        public long hongbao_money;
        public BehaviorDataItem() {
            clear();
        }
        public BehaviorDataItem clear() {
            this.chatNum = 0;
            this.sendMsgNum = 0;
            // Cleared to positive zero, which the write test treats as the default.
            this.replyPer = 0.0;
            this.firstReplyTime = 0;
            this.feedbackNum = 0;
            this.applyContactNum = 0;
            this.customerIncr = 0;
            this.hongbao_cnt = 0;
            this.hongbao_money = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.chatNum != 0) output.writeInt32(1, this.chatNum);
            if (this.sendMsgNum != 0) output.writeInt32(2, this.sendMsgNum);
            // Doubles are compared by raw bits. -0.0, whose bits differ from 0.0, is written, and
            // so is NaN; only exact positive zero is left out. A written value takes 9 bytes: a
            // one-byte tag and 8 fixed bytes.
            if (Double.doubleToLongBits(this.replyPer) != Double.doubleToLongBits(0.0)) output.writeDouble(3, this.replyPer);
            if (this.firstReplyTime != 0) output.writeInt32(4, this.firstReplyTime);
            if (this.feedbackNum != 0) output.writeInt32(5, this.feedbackNum);
            if (this.applyContactNum != 0) output.writeInt32(6, this.applyContactNum);
            if (this.customerIncr != 0) output.writeInt32(7, this.customerIncr);
            if (this.hongbao_cnt != 0) output.writeInt32(8, this.hongbao_cnt);
            // Field 9, an int64 varint, written only when nonzero.
            if (this.hongbao_money != 0L) output.writeInt64(9, this.hongbao_money);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.chatNum != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.chatNum);
            if (this.sendMsgNum != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.sendMsgNum);
            if (Double.doubleToLongBits(this.replyPer) != Double.doubleToLongBits(0.0)) size += CodedOutputByteBufferNano.computeDoubleSize(3, this.replyPer);
            if (this.firstReplyTime != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.firstReplyTime);
            if (this.feedbackNum != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.feedbackNum);
            if (this.applyContactNum != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.applyContactNum);
            if (this.customerIncr != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, this.customerIncr);
            if (this.hongbao_cnt != 0) size += CodedOutputByteBufferNano.computeInt32Size(8, this.hongbao_cnt);
            if (this.hongbao_money != 0L) size += CodedOutputByteBufferNano.computeInt64Size(9, this.hongbao_money);
            return size;
        }
        @Override
        public BehaviorDataItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: this.chatNum = input.readInt32(); break;
                    case 16: this.sendMsgNum = input.readInt32(); break;
                    // Tag 25 is field 3 with wire type 1, the 64-bit fixed form used for doubles.
                    // readDouble reads those 8 bytes little-endian.
                    case 25: this.replyPer = input.readDouble(); break;
                    case 32: this.firstReplyTime = input.readInt32(); break;
                    case 40: this.feedbackNum = input.readInt32(); break;
                    case 48: this.applyContactNum = input.readInt32(); break;
                    case 56: this.customerIncr = input.readInt32(); break;
                    case 64: this.hongbao_cnt = input.readInt32(); break;
                    // Tag 72 is field 9 as a varint. The value is stored as read, with no unit
                    // conversion here.
                    case 72: this.hongbao_money = input.readInt64(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static BehaviorDataItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BehaviorDataItem(), data);
        }
        public static BehaviorDataItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BehaviorDataItem().mergeFrom(input);
        }
    }

    /**
     * The same statistics as BehaviorDataItem plus time, field 10, which every method handles
     * first. Field 10's tag is 80, still one byte, because field numbers up to 15 fit in a single
     * tag byte.
     */
    public static final class BehaviorDataTimeItem extends MessageNano {
        private static volatile BehaviorDataTimeItem[] _emptyArray;
        public static BehaviorDataTimeItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new BehaviorDataTimeItem[0];
                }
            }
            return _emptyArray;
        }
        public int chatNum;
        public int sendMsgNum;
        public double replyPer;
        public int firstReplyTime;
        public int feedbackNum;
        public int applyContactNum;
        public int customerIncr;
        public int hongbao_cnt;
        public long hongbao_money;
        /** The day (its start, in seconds). */
        public int time;
        public BehaviorDataTimeItem() {
            clear();
        }
        public BehaviorDataTimeItem clear() {
            // Resets time along with the nine statistics.
            this.time = 0;
            this.chatNum = 0;
            this.sendMsgNum = 0;
            this.replyPer = 0.0;
            this.firstReplyTime = 0;
            this.feedbackNum = 0;
            this.applyContactNum = 0;
            this.customerIncr = 0;
            this.hongbao_cnt = 0;
            this.hongbao_money = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Field 10 goes first in the bytes, ahead of field 1. Parsers that dispatch on the
            // tag, as mergeFrom here does, accept that order.
            if (this.time != 0) output.writeInt32(10, this.time);
            if (this.chatNum != 0) output.writeInt32(1, this.chatNum);
            if (this.sendMsgNum != 0) output.writeInt32(2, this.sendMsgNum);
            if (Double.doubleToLongBits(this.replyPer) != Double.doubleToLongBits(0.0)) output.writeDouble(3, this.replyPer);
            if (this.firstReplyTime != 0) output.writeInt32(4, this.firstReplyTime);
            if (this.feedbackNum != 0) output.writeInt32(5, this.feedbackNum);
            if (this.applyContactNum != 0) output.writeInt32(6, this.applyContactNum);
            if (this.customerIncr != 0) output.writeInt32(7, this.customerIncr);
            if (this.hongbao_cnt != 0) output.writeInt32(8, this.hongbao_cnt);
            if (this.hongbao_money != 0L) output.writeInt64(9, this.hongbao_money);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Sizes field 10 first to mirror writeTo; a time of 0 adds nothing.
            if (this.time != 0) size += CodedOutputByteBufferNano.computeInt32Size(10, this.time);
            if (this.chatNum != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.chatNum);
            if (this.sendMsgNum != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.sendMsgNum);
            if (Double.doubleToLongBits(this.replyPer) != Double.doubleToLongBits(0.0)) size += CodedOutputByteBufferNano.computeDoubleSize(3, this.replyPer);
            if (this.firstReplyTime != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.firstReplyTime);
            if (this.feedbackNum != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.feedbackNum);
            if (this.applyContactNum != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.applyContactNum);
            if (this.customerIncr != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, this.customerIncr);
            if (this.hongbao_cnt != 0) size += CodedOutputByteBufferNano.computeInt32Size(8, this.hongbao_cnt);
            if (this.hongbao_money != 0L) size += CodedOutputByteBufferNano.computeInt64Size(9, this.hongbao_money);
            return size;
        }
        @Override
        public BehaviorDataTimeItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 80 is field 10 as a varint.
                    case 80: this.time = input.readInt32(); break;
                    case 8: this.chatNum = input.readInt32(); break;
                    case 16: this.sendMsgNum = input.readInt32(); break;
                    // Tag 25 is the fixed 64-bit double, the same as in BehaviorDataItem.
                    case 25: this.replyPer = input.readDouble(); break;
                    case 32: this.firstReplyTime = input.readInt32(); break;
                    case 40: this.feedbackNum = input.readInt32(); break;
                    case 48: this.applyContactNum = input.readInt32(); break;
                    case 56: this.customerIncr = input.readInt32(); break;
                    case 64: this.hongbao_cnt = input.readInt32(); break;
                    case 72: this.hongbao_money = input.readInt64(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static BehaviorDataTimeItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BehaviorDataTimeItem(), data);
        }
        public static BehaviorDataTimeItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BehaviorDataTimeItem().mergeFrom(input);
        }
    }

    /**
     * Holds a repeated list of BehaviorDataTimeItem entries, field 1. The code does not sort the
     * items or check them for duplicate times.
     */
    public static final class BehaviorDataTimeItemList extends MessageNano {
        private static volatile BehaviorDataTimeItemList[] _emptyArray;
        public static BehaviorDataTimeItemList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new BehaviorDataTimeItemList[0];
                }
            }
            return _emptyArray;
        }
        public BehaviorDataTimeItem[] items;
        public BehaviorDataTimeItemList() {
            clear();
        }
        public BehaviorDataTimeItemList clear() {
            this.items = BehaviorDataTimeItem.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.items != null) for (BehaviorDataTimeItem e : this.items) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.items != null) for (BehaviorDataTimeItem e : this.items) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public BehaviorDataTimeItemList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts the run of field-1 records; each record becomes a new item
                        // appended in arrival order.
                        int n = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.items == null ? 0 : this.items.length;
                        BehaviorDataTimeItem[] a = new BehaviorDataTimeItem[i + n];
                        if (i != 0) System.arraycopy(this.items, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new BehaviorDataTimeItem(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new BehaviorDataTimeItem(); input.readMessage(a[i]);
                        this.items = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static BehaviorDataTimeItemList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BehaviorDataTimeItemList(), data);
        }
        public static BehaviorDataTimeItemList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BehaviorDataTimeItemList().mergeFrom(input);
        }
    }

    /**
     * Holds a single int32 type, field 1, which is not sent when it is 0.
     */
    public static final class GetStatisticsTopRankSwitchReq extends MessageNano {
        private static volatile GetStatisticsTopRankSwitchReq[] _emptyArray;
        public static GetStatisticsTopRankSwitchReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetStatisticsTopRankSwitchReq[0];
                }
            }
            return _emptyArray;
        }
        public int type;
        public GetStatisticsTopRankSwitchReq() {
            clear();
        }
        public GetStatisticsTopRankSwitchReq clear() {
            this.type = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A type of 0 writes nothing, so this request can serialize to zero bytes.
            if (this.type != 0) output.writeInt32(1, this.type);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
            return size;
        }
        @Override
        public GetStatisticsTopRankSwitchReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.type = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetStatisticsTopRankSwitchReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetStatisticsTopRankSwitchReq(), data);
        }
        public static GetStatisticsTopRankSwitchReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetStatisticsTopRankSwitchReq().mergeFrom(input);
        }
    }

    /**
     * Request carrying raw appinfo bytes, field 1, and a repeated list of GroupSendData pieces,
     * field 2.
     */
    public static final class CreateGroupSendMaterialReq extends MessageNano {
        private static volatile CreateGroupSendMaterialReq[] _emptyArray;
        public static CreateGroupSendMaterialReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CreateGroupSendMaterialReq[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1, kept as raw bytes and never decoded here.
         */
        public byte[] appinfo;
        public GroupSendData[] dataList;
        public CreateGroupSendMaterialReq() {
            clear();
        }
        public CreateGroupSendMaterialReq clear() {
            this.appinfo = WireFormatNano.EMPTY_BYTES;
            this.dataList = GroupSendData.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Zero-length appinfo is not written. Pieces follow as field-2 records, with null
            // slots skipped.
            if (!java.util.Arrays.equals(this.appinfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.appinfo);
            if (this.dataList != null) for (GroupSendData e : this.dataList) if (e != null) output.writeMessage(2, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.appinfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.appinfo);
            if (this.dataList != null) for (GroupSendData e : this.dataList) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(2, e);
            return size;
        }
        @Override
        public CreateGroupSendMaterialReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.appinfo = input.readBytes();
                        break;
                    }
                    case 18: {
                        // Counts the run of field-2 records so dataList grows once per run.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.dataList == null ? 0 : this.dataList.length;
                        GroupSendData[] a = new GroupSendData[i + len];
                        if (i != 0) System.arraycopy(this.dataList, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new GroupSendData(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new GroupSendData(); input.readMessage(a[i]);
                        this.dataList = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CreateGroupSendMaterialReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CreateGroupSendMaterialReq(), data);
        }
        public static CreateGroupSendMaterialReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CreateGroupSendMaterialReq().mergeFrom(input);
        }
    }

    /**
     * A message with no declared fields; it serializes to zero bytes, and parsing keeps nothing.
     */
    public static final class BehaviorDataVidItemList extends MessageNano {
        private static volatile BehaviorDataVidItemList[] _emptyArray;
        public static BehaviorDataVidItemList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new BehaviorDataVidItemList[0];
                }
            }
            return _emptyArray;
        }
        public BehaviorDataVidItemList() {
            clear();
        }
        public BehaviorDataVidItemList clear() {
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
        public BehaviorDataVidItemList mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static BehaviorDataVidItemList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BehaviorDataVidItemList(), data);
        }
        public static BehaviorDataVidItemList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BehaviorDataVidItemList().mergeFrom(input);
        }
    }

    /**
     * Paging request carrying nextPageStr, field 1, as raw bytes. A null or empty value is not
     * written, so a request with no token serializes to zero bytes.
     */
    public static final class QueryGroupSendNeedConfirmListReq extends MessageNano {
        private static volatile QueryGroupSendNeedConfirmListReq[] _emptyArray;
        public static QueryGroupSendNeedConfirmListReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new QueryGroupSendNeedConfirmListReq[0];
                }
            }
            return _emptyArray;
        }
        public byte[] nextPageStr;
        public QueryGroupSendNeedConfirmListReq() {
            clear();
        }
        public QueryGroupSendNeedConfirmListReq clear() {
            this.nextPageStr = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Unlike the Arrays.equals test in other classes, this test also accepts null and
            // treats it as empty.
            if (this.nextPageStr != null && this.nextPageStr.length > 0) output.writeBytes(1, this.nextPageStr);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.nextPageStr != null && this.nextPageStr.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(1, this.nextPageStr);
            return size;
        }
        @Override
        public QueryGroupSendNeedConfirmListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Tag 10 is field 1. The new token replaces any earlier one.
                        this.nextPageStr = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static QueryGroupSendNeedConfirmListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryGroupSendNeedConfirmListReq(), data);
        }
        public static QueryGroupSendNeedConfirmListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryGroupSendNeedConfirmListReq().mergeFrom(input);
        }
    }

    /**
     * Wraps one BatchUrgeOfficialGroupMsgItem as field 1.
     */
    public static final class UrgeOfficialGroupMsgReq extends MessageNano {
        private static volatile UrgeOfficialGroupMsgReq[] _emptyArray;
        public static UrgeOfficialGroupMsgReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new UrgeOfficialGroupMsgReq[0];
                }
            }
            return _emptyArray;
        }
        public BatchUrgeOfficialGroupMsgItem batchIds;
        public UrgeOfficialGroupMsgReq() {
            clear();
        }
        public UrgeOfficialGroupMsgReq clear() {
            this.batchIds = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The wrapper is written whenever it is non-null, even if its msgid list is empty.
            if (this.batchIds != null) output.writeMessage(1, this.batchIds);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.batchIds != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.batchIds);
            return size;
        }
        @Override
        public UrgeOfficialGroupMsgReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (this.batchIds == null) this.batchIds = new BatchUrgeOfficialGroupMsgItem();
                        input.readMessage(this.batchIds);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static UrgeOfficialGroupMsgReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UrgeOfficialGroupMsgReq(), data);
        }
        public static UrgeOfficialGroupMsgReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UrgeOfficialGroupMsgReq().mergeFrom(input);
        }
    }

    /**
     * Holds a single repeated int64 msgid list, field 1, accepted in both unpacked and packed form
     * and written unpacked.
     */
    public static final class BatchUrgeOfficialGroupMsgItem extends MessageNano {
        private static volatile BatchUrgeOfficialGroupMsgItem[] _emptyArray;
        public static BatchUrgeOfficialGroupMsgItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new BatchUrgeOfficialGroupMsgItem[0];
                }
            }
            return _emptyArray;
        }
        public long[] msgid;
        public BatchUrgeOfficialGroupMsgItem() {
            clear();
        }
        public BatchUrgeOfficialGroupMsgItem clear() {
            this.msgid = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each msgid becomes its own tag-8 record.
            if (this.msgid != null) for (long e : this.msgid) output.writeInt64(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.msgid != null) for (long e : this.msgid) size += CodedOutputByteBufferNano.computeInt64Size(1, e);
            return size;
        }
        @Override
        public BatchUrgeOfficialGroupMsgItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // Unpacked run under tag 8: count, grow once, and read with the tag
                        // consumed between values.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        int i = this.msgid == null ? 0 : this.msgid.length;
                        long[] a = new long[i + len];
                        if (i != 0) System.arraycopy(this.msgid, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                        a[i] = input.readInt64();
                        this.msgid = a;
                        break;
                    }
                    case 10: {
                        // Packed block under tag 10: byte length first, then a counting pass, a
                        // rewind, a filling pass, and popLimit to restore the outer limit.
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int start = input.getPosition();
                        int count = 0;
                        while (input.getBytesUntilLimit() > 0) { input.readInt64(); count++; }
                        input.rewindToPosition(start);
                        int i = this.msgid == null ? 0 : this.msgid.length;
                        long[] a = new long[i + count];
                        if (i != 0) System.arraycopy(this.msgid, 0, a, 0, i);
                        for (; i < a.length; i++) a[i] = input.readInt64();
                        this.msgid = a;
                        input.popLimit(limit);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static BatchUrgeOfficialGroupMsgItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BatchUrgeOfficialGroupMsgItem(), data);
        }
        public static BatchUrgeOfficialGroupMsgItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BatchUrgeOfficialGroupMsgItem().mergeFrom(input);
        }
    }

    /**
     * Plug-in settings, as fields 1 and 2.
     */
    public static final class StoreMiniAppPlugInfo extends MessageNano {
        private static volatile StoreMiniAppPlugInfo[] _emptyArray;
        public static StoreMiniAppPlugInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new StoreMiniAppPlugInfo[0];
                }
            }
            return _emptyArray;
        }
        /** 0: one member; 1: several members. */
        public int type;
        /** The members parents reach through the plug-in. */
        public long[] vids;
        public StoreMiniAppPlugInfo() {
            clear();
        }
        public StoreMiniAppPlugInfo clear() {
            this.type = 0;
            this.vids = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.type != 0) output.writeInt32(1, this.type);
            // Writes every vid as its own field-2 record, zero values included. There is no null
            // test here, so vids must stay non-null, which clear() and mergeFrom both maintain.
            for (long v : this.vids) output.writeInt64(2, v);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
            // Mirrors writeTo: one tag byte plus the varint of each vid.
            for (long v : this.vids) size += CodedOutputByteBufferNano.computeInt64Size(2, v);
            return size;
        }
        @Override
        public StoreMiniAppPlugInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: this.type = input.readInt32(); break;
                    case 16: {
                        // Appends one vid by copying the list into an array one longer and putting
                        // the value at the old length, which keeps arrival order. Example: with
                        // two vids held and a third arriving, the copy has 3 slots and slot 2 gets
                        // the new value.
                        long[] a = java.util.Arrays.copyOf(this.vids, this.vids.length + 1);
                        a[this.vids.length] = input.readInt64();
                        this.vids = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static StoreMiniAppPlugInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StoreMiniAppPlugInfo(), data);
        }
        public static StoreMiniAppPlugInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StoreMiniAppPlugInfo().mergeFrom(input);
        }
    }

    /**
     * One welcome item: content bytes, field 1, and an int32 contentType, field 2. This is the
     * same layout as GroupSendData and AttachmentData.
     */
    public static final class WelcomeMsgDataV2 extends MessageNano {
        private static volatile WelcomeMsgDataV2[] _emptyArray;
        public static WelcomeMsgDataV2[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WelcomeMsgDataV2[0];
                }
            }
            return _emptyArray;
        }
        public byte[] content;
        public int contentType;
        public WelcomeMsgDataV2() {
            clear();
        }
        public WelcomeMsgDataV2 clear() {
            this.content = WireFormatNano.EMPTY_BYTES;
            this.contentType = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A zero-length content is not written; contentType follows when it is nonzero.
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.content);
            if (this.contentType != 0) output.writeInt32(2, this.contentType);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.content);
            if (this.contentType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.contentType);
            return size;
        }
        @Override
        public WelcomeMsgDataV2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.contentType = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static WelcomeMsgDataV2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WelcomeMsgDataV2(), data);
        }
        public static WelcomeMsgDataV2 parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WelcomeMsgDataV2().mergeFrom(input);
        }
    }

    /**
     * Holds a repeated list of SingleCusDateData points, field 1.
     */
    public static final class SingleCusDateDataList extends MessageNano {
        private static volatile SingleCusDateDataList[] _emptyArray;
        public static SingleCusDateDataList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SingleCusDateDataList[0];
                }
            }
            return _emptyArray;
        }
        public SingleCusDateData[] cusDateDatas;
        public SingleCusDateDataList() {
            clear();
        }
        public SingleCusDateDataList clear() {
            this.cusDateDatas = SingleCusDateData.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.cusDateDatas != null) for (SingleCusDateData e : this.cusDateDatas) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.cusDateDatas != null) for (SingleCusDateData e : this.cusDateDatas) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public SingleCusDateDataList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts the run of field-1 records and appends a new point for each.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.cusDateDatas == null ? 0 : this.cusDateDatas.length;
                        SingleCusDateData[] a = new SingleCusDateData[i + len];
                        if (i != 0) System.arraycopy(this.cusDateDatas, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new SingleCusDateData(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new SingleCusDateData(); input.readMessage(a[i]);
                        this.cusDateDatas = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static SingleCusDateDataList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SingleCusDateDataList(), data);
        }
        public static SingleCusDateDataList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SingleCusDateDataList().mergeFrom(input);
        }
    }

    /**
     * One data point: an int32 amplitude and two int64 values, timestamp and total, as fields 1 to
     * 3.
     */
    public static final class SingleCusDateData extends MessageNano {
        private static volatile SingleCusDateData[] _emptyArray;
        public static SingleCusDateData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SingleCusDateData[0];
                }
            }
            return _emptyArray;
        }
        public int amplitude;
        public long timestamp;
        public long total;
        public SingleCusDateData() {
            clear();
        }
        public SingleCusDateData clear() {
            this.amplitude = 0;
            this.timestamp = 0L;
            this.total = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each value is written only when nonzero. A negative amplitude costs 10 varint bytes
            // because int32 is sign-extended.
            if (this.amplitude != 0) output.writeInt32(1, this.amplitude);
            if (this.timestamp != 0) output.writeInt64(2, this.timestamp);
            if (this.total != 0) output.writeInt64(3, this.total);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.amplitude != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.amplitude);
            if (this.timestamp != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.timestamp);
            if (this.total != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.total);
            return size;
        }
        @Override
        public SingleCusDateData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.amplitude = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.timestamp = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.total = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static SingleCusDateData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SingleCusDateData(), data);
        }
        public static SingleCusDateData parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SingleCusDateData().mergeFrom(input);
        }
    }

    /**
     * Request holding a repeated list of RapidReplyItem entries, field 1, and an int32 opType,
     * field 2.
     */
    public static final class OpRapidReplyItemReq extends MessageNano {
        private static volatile OpRapidReplyItemReq[] _emptyArray;
        public static OpRapidReplyItemReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new OpRapidReplyItemReq[0];
                }
            }
            return _emptyArray;
        }
        public RapidReplyItem[] item;
        /**
         * Field 2, sent only when nonzero.
         */
        public int opType;
        public OpRapidReplyItemReq() {
            clear();
        }
        public OpRapidReplyItemReq clear() {
            this.item = RapidReplyItem.emptyArray();
            this.opType = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.item != null) for (RapidReplyItem e : this.item) if (e != null) output.writeMessage(1, e);
            if (this.opType != 0) output.writeInt32(2, this.opType);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.item != null) for (RapidReplyItem e : this.item) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            if (this.opType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.opType);
            return size;
        }
        @Override
        public OpRapidReplyItemReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts the run of field-1 records; each becomes a new RapidReplyItem,
                        // with its attachment parsed inside.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.item == null ? 0 : this.item.length;
                        RapidReplyItem[] a = new RapidReplyItem[i + len];
                        if (i != 0) System.arraycopy(this.item, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new RapidReplyItem(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new RapidReplyItem(); input.readMessage(a[i]);
                        this.item = a;
                        break;
                    }
                    case 16: {
                        this.opType = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static OpRapidReplyItemReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OpRapidReplyItemReq(), data);
        }
        public static OpRapidReplyItemReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OpRapidReplyItemReq().mergeFrom(input);
        }
    }

    /**
     * Holds one bytes field, orderBuffer, field 1, kept raw. Only a byte-array parseFrom is
     * provided.
     */
    public static final class SetRapidReplyOrderReq extends MessageNano {
      private static volatile SetRapidReplyOrderReq[] _emptyArray;
      public static SetRapidReplyOrderReq[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new SetRapidReplyOrderReq[0]; } } }
        return _emptyArray;
      }
      public byte[] orderBuffer;
      public SetRapidReplyOrderReq() { clear(); }
      public SetRapidReplyOrderReq clear() {
        orderBuffer = WireFormatNano.EMPTY_BYTES;
        cachedSize = -1;
        return this;
      }
      @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A null or empty buffer is not written.
        if (orderBuffer != null && orderBuffer.length > 0) { output.writeBytes(1, orderBuffer); }
        super.writeTo(output);
      }
      @Override protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (orderBuffer != null && orderBuffer.length > 0) { size += CodedOutputByteBufferNano.computeBytesSize(1, orderBuffer); }
        return size;
      }
      @Override public SetRapidReplyOrderReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
            // Tag 10 replaces the buffer. The default case sits above it, which does not change
            // how tags are matched.
            case 10: orderBuffer = input.readBytes(); break;
          }
        }
      }
      /**
       * Parses a complete byte array; malformed bytes throw InvalidProtocolBufferNanoException.
       */
      public static SetRapidReplyOrderReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetRapidReplyOrderReq(), data);
      }
    }

    /**
     * Holds a repeated list of MergedRapidReplyGroup entries, field 1.
     */
    public static final class MergedRapidReplyGroupList extends MessageNano {
      private static volatile MergedRapidReplyGroupList[] _emptyArray;
      public static MergedRapidReplyGroupList[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new MergedRapidReplyGroupList[0]; } } }
        return _emptyArray;
      }
      public MergedRapidReplyGroup[] groupList;
      public MergedRapidReplyGroupList() { clear(); }
      public MergedRapidReplyGroupList clear() {
        groupList = MergedRapidReplyGroup.emptyArray();
        cachedSize = -1;
        return this;
      }
      @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (groupList != null) { for (int i = 0; i < groupList.length; i++) { if (groupList[i] != null) { output.writeMessage(1, groupList[i]); } } }
        super.writeTo(output);
      }
      @Override protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (groupList != null) { for (int i = 0; i < groupList.length; i++) { if (groupList[i] != null) { size += CodedOutputByteBufferNano.computeMessageSize(1, groupList[i]); } } }
        return size;
      }
      @Override public MergedRapidReplyGroupList mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
            case 10: {
              // Counts the run of field-1 records; each becomes a new group with its own info and
              // item list.
              int n = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
              int i = groupList == null ? 0 : groupList.length;
              MergedRapidReplyGroup[] a = new MergedRapidReplyGroup[i + n];
              if (i != 0) { System.arraycopy(groupList, 0, a, 0, i); }
              for (; i < a.length - 1; i++) { a[i] = new MergedRapidReplyGroup(); input.readMessage(a[i]); input.readTag(); }
              a[i] = new MergedRapidReplyGroup(); input.readMessage(a[i]);
              groupList = a;
              break;
            }
          }
        }
      }
      public static MergedRapidReplyGroupList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MergedRapidReplyGroupList(), data);
      }
    }

    /** Told the top-rank switch asked for (ret 0: rsp holds it). */
    public interface GetStatisticsTopRankSwitchCallback {
        void OnCallback(long ret, GetStatisticsTopRankSwitchRsp rsp);

        String getTag();
    }

    /**
     * Describes one quick-reply group: business group id, flags, reply group id, a raw name, a
     * reply type and the creator's vid, as fields 1 to 6.
     */
    public static final class RapidReplyGroupInfo extends MessageNano {
      private static volatile RapidReplyGroupInfo[] _emptyArray;
      public static RapidReplyGroupInfo[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new RapidReplyGroupInfo[0]; } } }
        return _emptyArray;
      }
      public long businessGroupid;
      /**
       * Field 2, an int32 stored as received; the code gives no meaning to its bits.
       */
      public int flags;
      public long replyGroupid;
      /**
       * Field 4, raw name bytes that are not decoded here.
       */
      public byte[] replyGroupname;
      public int replyType;
      public long creatorVid;
      public RapidReplyGroupInfo() { clear(); }
      public RapidReplyGroupInfo clear() {
        businessGroupid = 0L;
        flags = 0;
        replyGroupid = 0L;
        replyGroupname = WireFormatNano.EMPTY_BYTES;
        replyType = 0;
        creatorVid = 0L;
        cachedSize = -1;
        return this;
      }
      @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (businessGroupid != 0L) { output.writeInt64(1, businessGroupid); }
        if (flags != 0) { output.writeInt32(2, flags); }
        if (replyGroupid != 0L) { output.writeInt64(3, replyGroupid); }
        // The name is skipped when null or empty.
        if (replyGroupname != null && replyGroupname.length > 0) { output.writeBytes(4, replyGroupname); }
        if (replyType != 0) { output.writeInt32(5, replyType); }
        if (creatorVid != 0L) { output.writeInt64(6, creatorVid); }
        super.writeTo(output);
      }
      @Override protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (businessGroupid != 0L) { size += CodedOutputByteBufferNano.computeInt64Size(1, businessGroupid); }
        if (flags != 0) { size += CodedOutputByteBufferNano.computeInt32Size(2, flags); }
        if (replyGroupid != 0L) { size += CodedOutputByteBufferNano.computeInt64Size(3, replyGroupid); }
        if (replyGroupname != null && replyGroupname.length > 0) { size += CodedOutputByteBufferNano.computeBytesSize(4, replyGroupname); }
        if (replyType != 0) { size += CodedOutputByteBufferNano.computeInt32Size(5, replyType); }
        if (creatorVid != 0L) { size += CodedOutputByteBufferNano.computeInt64Size(6, creatorVid); }
        return size;
      }
      /**
       * Tags 8, 16, 24, 34, 40 and 48 are fields 1 to 6. The default case sits first in the
       * switch, which does not change matching.
       */
      @Override public RapidReplyGroupInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
            case 8: businessGroupid = input.readInt64(); break;
            case 16: flags = input.readInt32(); break;
            case 24: replyGroupid = input.readInt64(); break;
            case 34: replyGroupname = input.readBytes(); break;
            case 40: replyType = input.readInt32(); break;
            case 48: creatorVid = input.readInt64(); break;
          }
        }
      }
      public static RapidReplyGroupInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RapidReplyGroupInfo(), data);
      }
    }

    /**
     * One quick-reply item: an optional attachment, ids for its groups, raw content bytes, the
     * creator's vid, a reply type and its own id, as fields 1 to 7.
     */
    public static final class RapidReplyItem extends MessageNano {
      private static volatile RapidReplyItem[] _emptyArray;
      public static RapidReplyItem[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new RapidReplyItem[0]; } } }
        return _emptyArray;
      }
      /**
       * Field 1, null unless set. It uses the AttachmentData layout of content bytes and type.
       */
      public AttachmentData attachment;
      public long businessGroupid;
      /**
       * Field 3, raw bytes that are not decoded here.
       */
      public byte[] content;
      public long creatorVid;
      public long replyGroupid;
      public int replyType;
      public long replyid;
      public RapidReplyItem() { clear(); }
      public RapidReplyItem clear() {
        attachment = null;
        businessGroupid = 0L;
        content = WireFormatNano.EMPTY_BYTES;
        creatorVid = 0L;
        replyGroupid = 0L;
        replyType = 0;
        replyid = 0L;
        cachedSize = -1;
        return this;
      }
      @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (attachment != null) { output.writeMessage(1, attachment); }
        if (businessGroupid != 0L) { output.writeInt64(2, businessGroupid); }
        // Content is skipped when null or empty.
        if (content != null && content.length > 0) { output.writeBytes(3, content); }
        if (creatorVid != 0L) { output.writeInt64(4, creatorVid); }
        if (replyGroupid != 0L) { output.writeInt64(5, replyGroupid); }
        if (replyType != 0) { output.writeInt32(6, replyType); }
        if (replyid != 0L) { output.writeInt64(7, replyid); }
        super.writeTo(output);
      }
      @Override protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (attachment != null) { size += CodedOutputByteBufferNano.computeMessageSize(1, attachment); }
        if (businessGroupid != 0L) { size += CodedOutputByteBufferNano.computeInt64Size(2, businessGroupid); }
        if (content != null && content.length > 0) { size += CodedOutputByteBufferNano.computeBytesSize(3, content); }
        if (creatorVid != 0L) { size += CodedOutputByteBufferNano.computeInt64Size(4, creatorVid); }
        if (replyGroupid != 0L) { size += CodedOutputByteBufferNano.computeInt64Size(5, replyGroupid); }
        if (replyType != 0) { size += CodedOutputByteBufferNano.computeInt32Size(6, replyType); }
        if (replyid != 0L) { size += CodedOutputByteBufferNano.computeInt64Size(7, replyid); }
        return size;
      }
      @Override public RapidReplyItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
            // Tag 10 lazily creates the attachment and merges later field-1 records into it.
            case 10: if (attachment == null) { attachment = new AttachmentData(); } input.readMessage(attachment); break;
            case 16: businessGroupid = input.readInt64(); break;
            case 26: content = input.readBytes(); break;
            case 32: creatorVid = input.readInt64(); break;
            case 40: replyGroupid = input.readInt64(); break;
            case 48: replyType = input.readInt32(); break;
            case 56: replyid = input.readInt64(); break;
          }
        }
      }
      public static RapidReplyItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RapidReplyItem(), data);
      }
    }

    /**
     * Response holding a repeated list of RapidReplyItem entries, field 1. It has the same layout
     * as the request's field 1, without opType.
     */
    public static final class OpRapidReplyItemRsp extends MessageNano {
      private static volatile OpRapidReplyItemRsp[] _emptyArray;
      public static OpRapidReplyItemRsp[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new OpRapidReplyItemRsp[0]; } } }
        return _emptyArray;
      }
      public RapidReplyItem[] item;
      public OpRapidReplyItemRsp() { clear(); }
      public OpRapidReplyItemRsp clear() {
        item = RapidReplyItem.emptyArray();
        cachedSize = -1;
        return this;
      }
      @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (item != null) { for (int i = 0; i < item.length; i++) { if (item[i] != null) { output.writeMessage(1, item[i]); } } }
        super.writeTo(output);
      }
      @Override protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (item != null) { for (int i = 0; i < item.length; i++) { if (item[i] != null) { size += CodedOutputByteBufferNano.computeMessageSize(1, item[i]); } } }
        return size;
      }
      @Override public OpRapidReplyItemRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
            case 10: {
              // Counts the run of field-1 records and appends new items in arrival order.
              int n = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
              int i = item == null ? 0 : item.length;
              RapidReplyItem[] a = new RapidReplyItem[i + n];
              if (i != 0) { System.arraycopy(item, 0, a, 0, i); }
              for (; i < a.length - 1; i++) { a[i] = new RapidReplyItem(); input.readMessage(a[i]); input.readTag(); }
              a[i] = new RapidReplyItem(); input.readMessage(a[i]);
              item = a;
              break;
            }
          }
        }
      }
      public static OpRapidReplyItemRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OpRapidReplyItemRsp(), data);
      }
    }

    /**
     * Request holding a repeated list of RapidReplyGroupInfo entries, field 1, and an int32
     * opType, field 2.
     */
    public static final class OpRapidReplyGroupReq extends MessageNano {
        private static volatile OpRapidReplyGroupReq[] _emptyArray;
        public static OpRapidReplyGroupReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new OpRapidReplyGroupReq[0];
                }
            }
            return _emptyArray;
        }
        public RapidReplyGroupInfo[] info;
        public int opType;
        public OpRapidReplyGroupReq() {
            clear();
        }
        public OpRapidReplyGroupReq clear() {
            this.info = RapidReplyGroupInfo.emptyArray();
            this.opType = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.info != null) for (RapidReplyGroupInfo e : this.info) if (e != null) output.writeMessage(1, e);
            if (this.opType != 0) output.writeInt32(2, this.opType);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.info != null) for (RapidReplyGroupInfo e : this.info) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            if (this.opType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.opType);
            return size;
        }
        @Override
        public OpRapidReplyGroupReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts the run of field-1 records; each becomes a new group info.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.info == null ? 0 : this.info.length;
                        RapidReplyGroupInfo[] a = new RapidReplyGroupInfo[i + len];
                        if (i != 0) System.arraycopy(this.info, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new RapidReplyGroupInfo(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new RapidReplyGroupInfo(); input.readMessage(a[i]);
                        this.info = a;
                        break;
                    }
                    case 16: {
                        this.opType = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static OpRapidReplyGroupReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OpRapidReplyGroupReq(), data);
        }
        public static OpRapidReplyGroupReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OpRapidReplyGroupReq().mergeFrom(input);
        }
    }

    /**
     * Response holding a repeated list of RapidReplyGroupInfo entries, field 1.
     */
    public static final class OpRapidReplyGroupRsp extends MessageNano {
      private static volatile OpRapidReplyGroupRsp[] _emptyArray;
      public static OpRapidReplyGroupRsp[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new OpRapidReplyGroupRsp[0]; } } }
        return _emptyArray;
      }
      public RapidReplyGroupInfo[] info;
      public OpRapidReplyGroupRsp() { clear(); }
      public OpRapidReplyGroupRsp clear() {
        info = RapidReplyGroupInfo.emptyArray();
        cachedSize = -1;
        return this;
      }
      @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (info != null) { for (int i = 0; i < info.length; i++) { if (info[i] != null) { output.writeMessage(1, info[i]); } } }
        super.writeTo(output);
      }
      @Override protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (info != null) { for (int i = 0; i < info.length; i++) { if (info[i] != null) { size += CodedOutputByteBufferNano.computeMessageSize(1, info[i]); } } }
        return size;
      }
      @Override public OpRapidReplyGroupRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
            case 10: {
              int n = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
              int i = info == null ? 0 : info.length;
              RapidReplyGroupInfo[] a = new RapidReplyGroupInfo[i + n];
              if (i != 0) { System.arraycopy(info, 0, a, 0, i); }
              for (; i < a.length - 1; i++) { a[i] = new RapidReplyGroupInfo(); input.readMessage(a[i]); input.readTag(); }
              a[i] = new RapidReplyGroupInfo(); input.readMessage(a[i]);
              info = a;
              break;
            }
          }
        }
      }
      public static OpRapidReplyGroupRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OpRapidReplyGroupRsp(), data);
      }
    }

    /**
     * Holds content bytes, field 1, and an int32 contentType, field 2. RapidReplyItem carries it
     * as its attachment.
     */
    public static final class AttachmentData extends MessageNano {
        private static volatile AttachmentData[] _emptyArray;
        public static AttachmentData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new AttachmentData[0];
                }
            }
            return _emptyArray;
        }
        public byte[] content;
        public int contentType;
        public AttachmentData() {
            clear();
        }
        public AttachmentData clear() {
            this.content = WireFormatNano.EMPTY_BYTES;
            this.contentType = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Zero-length content is left out, judged by content, not by array identity.
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.content);
            if (this.contentType != 0) output.writeInt32(2, this.contentType);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.content);
            if (this.contentType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.contentType);
            return size;
        }
        @Override
        public AttachmentData mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.contentType = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static AttachmentData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AttachmentData(), data);
        }
        public static AttachmentData parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AttachmentData().mergeFrom(input);
        }
    }

    /**
     * Combines one group's info, field 1, with its items, field 2.
     */
    public static final class MergedRapidReplyGroup extends MessageNano {
      private static volatile MergedRapidReplyGroup[] _emptyArray;
      public static MergedRapidReplyGroup[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new MergedRapidReplyGroup[0]; } } }
        return _emptyArray;
      }
      /**
       * Field 1, null until set or parsed.
       */
      public RapidReplyGroupInfo groupInfo;
      public RapidReplyItem[] itemList;
      public MergedRapidReplyGroup() { clear(); }
      public MergedRapidReplyGroup clear() {
        groupInfo = null;
        itemList = RapidReplyItem.emptyArray();
        cachedSize = -1;
        return this;
      }
      @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (groupInfo != null) { output.writeMessage(1, groupInfo); }
        if (itemList != null) { for (int i = 0; i < itemList.length; i++) { if (itemList[i] != null) { output.writeMessage(2, itemList[i]); } } }
        super.writeTo(output);
      }
      @Override protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (groupInfo != null) { size += CodedOutputByteBufferNano.computeMessageSize(1, groupInfo); }
        if (itemList != null) { for (int i = 0; i < itemList.length; i++) { if (itemList[i] != null) { size += CodedOutputByteBufferNano.computeMessageSize(2, itemList[i]); } } }
        return size;
      }
      @Override public MergedRapidReplyGroup mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
            // Lazily creates the group info and merges later field-1 records into it.
            case 10: if (groupInfo == null) { groupInfo = new RapidReplyGroupInfo(); } input.readMessage(groupInfo); break;
            case 18: {
              // Counts the run of field-2 item records before growing itemList.
              int n = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
              int i = itemList == null ? 0 : itemList.length;
              RapidReplyItem[] a = new RapidReplyItem[i + n];
              if (i != 0) { System.arraycopy(itemList, 0, a, 0, i); }
              for (; i < a.length - 1; i++) { a[i] = new RapidReplyItem(); input.readMessage(a[i]); input.readTag(); }
              a[i] = new RapidReplyItem(); input.readMessage(a[i]);
              itemList = a;
              break;
            }
          }
        }
      }
      public static MergedRapidReplyGroup parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MergedRapidReplyGroup(), data);
      }
    }

    /**
     * Holds a repeated list of RapidReplyGroupOder entries, field 1, whose array order is the
     * order written.
     */
    public static final class RapidReplyGroupOderList extends MessageNano {
      private static volatile RapidReplyGroupOderList[] _emptyArray;
      public static RapidReplyGroupOderList[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new RapidReplyGroupOderList[0]; } } }
        return _emptyArray;
      }
      public RapidReplyGroupOder[] groupOrderList;
      public RapidReplyGroupOderList() { clear(); }
      public RapidReplyGroupOderList clear() {
        groupOrderList = RapidReplyGroupOder.emptyArray();
        cachedSize = -1;
        return this;
      }
      @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (groupOrderList != null) { for (int i = 0; i < groupOrderList.length; i++) { if (groupOrderList[i] != null) { output.writeMessage(1, groupOrderList[i]); } } }
        super.writeTo(output);
      }
      @Override protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (groupOrderList != null) { for (int i = 0; i < groupOrderList.length; i++) { if (groupOrderList[i] != null) { size += CodedOutputByteBufferNano.computeMessageSize(1, groupOrderList[i]); } } }
        return size;
      }
      @Override public RapidReplyGroupOderList mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
            case 10: {
              int n = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
              int i = groupOrderList == null ? 0 : groupOrderList.length;
              RapidReplyGroupOder[] a = new RapidReplyGroupOder[i + n];
              if (i != 0) { System.arraycopy(groupOrderList, 0, a, 0, i); }
              for (; i < a.length - 1; i++) { a[i] = new RapidReplyGroupOder(); input.readMessage(a[i]); input.readTag(); }
              a[i] = new RapidReplyGroupOder(); input.readMessage(a[i]);
              groupOrderList = a;
              break;
            }
          }
        }
      }
      public static RapidReplyGroupOderList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RapidReplyGroupOderList(), data);
      }
    }

    /**
     * One group's entry: its reply group id, field 1, and the ordered list of its items, field 2.
     */
    public static final class RapidReplyGroupOder extends MessageNano {
      private static volatile RapidReplyGroupOder[] _emptyArray;
      public static RapidReplyGroupOder[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new RapidReplyGroupOder[0]; } } }
        return _emptyArray;
      }
      public long replyGroupid;
      /**
       * Field 2. The array order is preserved on write and on parse, since runs append in arrival
       * order.
       */
      public RapidReplyItemOder[] itemOrderList;
      public RapidReplyGroupOder() { clear(); }
      public RapidReplyGroupOder clear() {
        replyGroupid = 0L;
        itemOrderList = RapidReplyItemOder.emptyArray();
        cachedSize = -1;
        return this;
      }
      @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (replyGroupid != 0L) { output.writeInt64(1, replyGroupid); }
        if (itemOrderList != null) { for (int i = 0; i < itemOrderList.length; i++) { if (itemOrderList[i] != null) { output.writeMessage(2, itemOrderList[i]); } } }
        super.writeTo(output);
      }
      @Override protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (replyGroupid != 0L) { size += CodedOutputByteBufferNano.computeInt64Size(1, replyGroupid); }
        if (itemOrderList != null) { for (int i = 0; i < itemOrderList.length; i++) { if (itemOrderList[i] != null) { size += CodedOutputByteBufferNano.computeMessageSize(2, itemOrderList[i]); } } }
        return size;
      }
      @Override public RapidReplyGroupOder mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
            case 8: replyGroupid = input.readInt64(); break;
            case 18: {
              // Counts the run of field-2 records and appends one RapidReplyItemOder for each.
              int n = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
              int i = itemOrderList == null ? 0 : itemOrderList.length;
              RapidReplyItemOder[] a = new RapidReplyItemOder[i + n];
              if (i != 0) { System.arraycopy(itemOrderList, 0, a, 0, i); }
              for (; i < a.length - 1; i++) { a[i] = new RapidReplyItemOder(); input.readMessage(a[i]); input.readTag(); }
              a[i] = new RapidReplyItemOder(); input.readMessage(a[i]);
              itemOrderList = a;
              break;
            }
          }
        }
      }
      public static RapidReplyGroupOder parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RapidReplyGroupOder(), data);
      }
    }

    /**
     * Holds a single int64 replyId, field 1. An id of 0 is not written.
     */
    public static final class RapidReplyItemOder extends MessageNano {
      private static volatile RapidReplyItemOder[] _emptyArray;
      public static RapidReplyItemOder[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new RapidReplyItemOder[0]; } } }
        return _emptyArray;
      }
      public long replyId;
      public RapidReplyItemOder() { clear(); }
      public RapidReplyItemOder clear() {
        replyId = 0L;
        cachedSize = -1;
        return this;
      }
      @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (replyId != 0L) { output.writeInt64(1, replyId); }
        super.writeTo(output);
      }
      @Override protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (replyId != 0L) { size += CodedOutputByteBufferNano.computeInt64Size(1, replyId); }
        return size;
      }
      @Override public RapidReplyItemOder mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
            case 8: replyId = input.readInt64(); break;
          }
        }
      }
      public static RapidReplyItemOder parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RapidReplyItemOder(), data);
      }
    }

    /**
     * Describes how a group send picks its targets: a group id, a KFMemInfo range, an explicit
     * list of customer-member pairs, an int32 type and convAllSelect, as fields 1 to 5.
     * convAllSelect, field 5, is handled first everywhere.
     */
    public static final class GroupSendMode extends MessageNano {
        private static volatile GroupSendMode[] _emptyArray;
        public static GroupSendMode[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GroupSendMode[0];
                }
            }
            return _emptyArray;
        }
        public long groupid;
        /**
         * Field 2, a member range using the KFMemInfo layout, null until set.
         */
        public KFMemInfo range;
        /**
         * Field 3, a repeated list of pairs. clear() sets it to the shared empty array.
         */
        public CustomerPair[] sendlist;
        public int type;
        /**
         * Field 5, written only when true.
         */
        public boolean convAllSelect;
        public GroupSendMode() {
            clear();
        }
        public GroupSendMode clear() {
            this.convAllSelect = false;
            this.groupid = 0L;
            this.range = null;
            this.sendlist = CustomerPair.emptyArray();
            this.type = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written before field 1, so the bytes are not in field-number order.
            if (this.convAllSelect) output.writeBool(5, this.convAllSelect);
            if (this.groupid != 0) output.writeInt64(1, this.groupid);
            if (this.range != null) output.writeMessage(2, this.range);
            // There is no null test on the list itself, so sendlist must stay non-null. clear()
            // sets the shared empty array, and mergeFrom always replaces it with a copy.
            for (CustomerPair pair : this.sendlist) if (pair != null) output.writeMessage(3, pair);
            if (this.type != 0) output.writeInt32(4, this.type);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.convAllSelect) size += CodedOutputByteBufferNano.computeBoolSize(5, this.convAllSelect);
            if (this.groupid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.groupid);
            if (this.range != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.range);
            for (CustomerPair pair : this.sendlist) if (pair != null) size += CodedOutputByteBufferNano.computeMessageSize(3, pair);
            if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.type);
            return size;
        }
        @Override
        public GroupSendMode mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 40 is field 5 as a varint; readBool maps any nonzero value to true.
                    case 40: this.convAllSelect = input.readBool(); break;
                    case 8: {
                        this.groupid = input.readInt64();
                        break;
                    }
                    case 18: {
                        if (this.range == null) this.range = new KFMemInfo();
                        input.readMessage(this.range);
                        break;
                    }
                    case 26: {
                        // Each pair is parsed into a new object first and then appended, so a
                        // field-3 record never merges into an existing pair. Three records give
                        // three pairs in arrival order.
                        CustomerPair pair = new CustomerPair();
                        input.readMessage(pair);
                        // Copies the list into an array one longer and stores the pair in the last
                        // slot; the shared empty array is only read, never written.
                        CustomerPair[] grown = java.util.Arrays.copyOf(this.sendlist, this.sendlist.length + 1);
                        grown[this.sendlist.length] = pair;
                        this.sendlist = grown;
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
        public static GroupSendMode parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GroupSendMode(), data);
        }
        public static GroupSendMode parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GroupSendMode().mergeFrom(input);
        }
    }

    /**
     * Pairs an int64 customerId, field 1, with an int64 vid, field 2. A pair with both values 0
     * serializes to zero bytes, yet it still counts as a list element in GroupSendMode.
     */
    public static final class CustomerPair extends MessageNano {
        private static volatile CustomerPair[] _emptyArray;
        public static CustomerPair[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CustomerPair[0];
                }
            }
            return _emptyArray;
        }
        public long customerId;
        public long vid;
        public CustomerPair() {
            clear();
        }
        public CustomerPair clear() {
            this.customerId = 0L;
            this.vid = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each value is written only when nonzero.
            if (this.customerId != 0) output.writeInt64(1, this.customerId);
            if (this.vid != 0) output.writeInt64(2, this.vid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.customerId != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.customerId);
            if (this.vid != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.vid);
            return size;
        }
        @Override
        public CustomerPair mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.customerId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.vid = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CustomerPair parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CustomerPair(), data);
        }
        public static CustomerPair parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CustomerPair().mergeFrom(input);
        }
    }

    /**
     * Plug-in room settings: an int32 deriveRoomType and two raw byte fields, bornRoomname and
     * roomTemplate, as fields 1 to 3.
     */
    public static final class MiniAppPlugInfo extends MessageNano {
        private static volatile MiniAppPlugInfo[] _emptyArray;
        public static MiniAppPlugInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MiniAppPlugInfo[0];
                }
            }
            return _emptyArray;
        }
        public int deriveRoomType;
        public byte[] bornRoomname;
        public byte[] roomTemplate;
        public MiniAppPlugInfo() {
            clear();
        }
        public MiniAppPlugInfo clear() {
            this.deriveRoomType = 0;
            this.bornRoomname = WireFormatNano.EMPTY_BYTES;
            this.roomTemplate = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.deriveRoomType != 0) output.writeInt32(1, this.deriveRoomType);
            // Byte fields are skipped when null or empty.
            if (this.bornRoomname != null && this.bornRoomname.length > 0) output.writeBytes(2, this.bornRoomname);
            if (this.roomTemplate != null && this.roomTemplate.length > 0) output.writeBytes(3, this.roomTemplate);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.deriveRoomType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.deriveRoomType);
            if (this.bornRoomname != null && this.bornRoomname.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(2, this.bornRoomname);
            if (this.roomTemplate != null && this.roomTemplate.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(3, this.roomTemplate);
            return size;
        }
        @Override
        public MiniAppPlugInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.deriveRoomType = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.bornRoomname = input.readBytes();
                        break;
                    }
                    case 26: {
                        this.roomTemplate = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static MiniAppPlugInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MiniAppPlugInfo(), data);
        }
        public static MiniAppPlugInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MiniAppPlugInfo().mergeFrom(input);
        }
    }

    /**
     * Extension for CreateGroupMsgReq, carried there as field 8: bAllowSelect as a bool, field 1,
     * and materialId as an int64, field 2. Both methods handle field 2 first.
     */
    public static final class CreateGroupMsgExtInfo extends MessageNano {
        private static volatile CreateGroupMsgExtInfo[] _emptyArray;
        public static CreateGroupMsgExtInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CreateGroupMsgExtInfo[0];
                }
            }
            return _emptyArray;
        }
        public boolean bAllowSelect;
        public long materialId;
        public CreateGroupMsgExtInfo() {
            clear();
        }
        public CreateGroupMsgExtInfo clear() {
            this.materialId = 0L;
            this.bAllowSelect = false;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Field 2 is written before field 1; the order is free for tag-dispatching readers.
            if (this.materialId != 0L) output.writeInt64(2, this.materialId);
            if (this.bAllowSelect) output.writeBool(1, this.bAllowSelect);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.materialId != 0L) size += CodedOutputByteBufferNano.computeInt64Size(2, this.materialId);
            if (this.bAllowSelect) size += CodedOutputByteBufferNano.computeBoolSize(1, this.bAllowSelect);
            return size;
        }
        @Override
        public CreateGroupMsgExtInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 16 is field 2 and tag 8 is field 1. Both are varints, and later values
                    // overwrite earlier ones.
                    case 16: this.materialId = input.readInt64(); break;
                    case 8: this.bAllowSelect = input.readBool(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CreateGroupMsgExtInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CreateGroupMsgExtInfo(), data);
        }
        public static CreateGroupMsgExtInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CreateGroupMsgExtInfo().mergeFrom(input);
        }
    }

    /**
     * A time range of two int32 values, startTime, field 1, and endTime, field 2. The code does
     * not check that start comes before end, and a zero bound is not sent.
     */
    public static final class TimeRange extends MessageNano {
        private static volatile TimeRange[] _emptyArray;
        public static TimeRange[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new TimeRange[0];
                }
            }
            return _emptyArray;
        }
        public int startTime;
        public int endTime;
        public TimeRange() {
            clear();
        }
        public TimeRange clear() {
            this.startTime = 0;
            this.endTime = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A bound of 0 is left out, so a parsed range reads 0 for a missing bound.
            if (this.startTime != 0) output.writeInt32(1, this.startTime);
            if (this.endTime != 0) output.writeInt32(2, this.endTime);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.startTime != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.startTime);
            if (this.endTime != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.endTime);
            return size;
        }
        @Override
        public TimeRange mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.startTime = input.readInt32();
                        break;
                    case 16:
                        this.endTime = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static TimeRange parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TimeRange(), data);
        }
        public static TimeRange parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TimeRange().mergeFrom(input);
        }
    }

    /**
     * Holds a repeated list of BannerItem entries, field 1.
     */
    public static final class RightBannerList extends MessageNano {
        private static volatile RightBannerList[] _emptyArray;
        public static RightBannerList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new RightBannerList[0];
                }
            }
            return _emptyArray;
        }
        public BannerItem[] infoList;
        public RightBannerList() {
            clear();
        }
        public RightBannerList clear() {
            this.infoList = BannerItem.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.infoList != null) for (BannerItem e : this.infoList) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.infoList != null) for (BannerItem e : this.infoList) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public RightBannerList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.infoList == null ? 0 : this.infoList.length;
                        BannerItem[] a = new BannerItem[i + len];
                        if (i != 0) System.arraycopy(this.infoList, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new BannerItem(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new BannerItem(); input.readMessage(a[i]);
                        this.infoList = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static RightBannerList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RightBannerList(), data);
        }
        public static RightBannerList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RightBannerList().mergeFrom(input);
        }
    }

    /**
     * Request with one optional NotiFilter, field 1. With no filter it serializes to zero bytes.
     */
    public static final class GetNotificationListReq extends MessageNano {
        private static volatile GetNotificationListReq[] _emptyArray;
        public static GetNotificationListReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetNotificationListReq[0];
                }
            }
            return _emptyArray;
        }
        public NotiFilter filter;
        public GetNotificationListReq() {
            clear();
        }
        public GetNotificationListReq clear() {
            this.filter = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.filter != null) output.writeMessage(1, this.filter);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.filter != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.filter);
            return size;
        }
        @Override
        public GetNotificationListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // Lazily creates the filter and merges into it, so id lists from several
                        // field-1 records accumulate.
                        if (this.filter == null) this.filter = new NotiFilter();
                        input.readMessage(this.filter);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetNotificationListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetNotificationListReq(), data);
        }
        public static GetNotificationListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetNotificationListReq().mergeFrom(input);
        }
    }

    /**
     * Notification filter: int32 type and viewOther, two repeated int64 id lists, and an int64
     * begin and end time, as fields 1 to 6.
     */
    public static final class NotiFilter extends MessageNano {
        private static volatile NotiFilter[] _emptyArray;
        public static NotiFilter[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new NotiFilter[0];
                }
            }
            return _emptyArray;
        }
        public int type;
        public int viewOther;
        public long[] viewVids;
        public long[] viewPartyids;
        public long beginTime;
        public long endTime;
        public NotiFilter() {
            clear();
        }
        public NotiFilter clear() {
            this.type = 0;
            this.viewOther = 0;
            this.viewVids = WireFormatNano.EMPTY_LONG_ARRAY;
            this.viewPartyids = WireFormatNano.EMPTY_LONG_ARRAY;
            this.beginTime = 0L;
            this.endTime = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.type != 0) output.writeInt32(1, this.type);
            if (this.viewOther != 0) output.writeInt32(2, this.viewOther);
            // Both id lists are written unpacked, one tag per id, zero values included.
            if (this.viewVids != null) for (long e : this.viewVids) output.writeInt64(3, e);
            if (this.viewPartyids != null) for (long e : this.viewPartyids) output.writeInt64(4, e);
            if (this.beginTime != 0L) output.writeInt64(5, this.beginTime);
            if (this.endTime != 0L) output.writeInt64(6, this.endTime);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
            if (this.viewOther != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.viewOther);
            if (this.viewVids != null) for (long e : this.viewVids) size += CodedOutputByteBufferNano.computeInt64Size(3, e);
            if (this.viewPartyids != null) for (long e : this.viewPartyids) size += CodedOutputByteBufferNano.computeInt64Size(4, e);
            if (this.beginTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(5, this.beginTime);
            if (this.endTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(6, this.endTime);
            return size;
        }
        @Override
        public NotiFilter mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.type = input.readInt32();
                        break;
                    case 16:
                        this.viewOther = input.readInt32();
                        break;
                    case 24: {
                        // Counts the run of tag-24 viewVids records; viewPartyids under tag 32
                        // follows the same pattern.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                        int i = this.viewVids == null ? 0 : this.viewVids.length;
                        long[] a = new long[i + len];
                        if (i != 0) System.arraycopy(this.viewVids, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                        a[i] = input.readInt64();
                        this.viewVids = a;
                        break;
                    }
                    case 32: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 32);
                        int i = this.viewPartyids == null ? 0 : this.viewPartyids.length;
                        long[] a = new long[i + len];
                        if (i != 0) System.arraycopy(this.viewPartyids, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                        a[i] = input.readInt64();
                        this.viewPartyids = a;
                        break;
                    }
                    case 40:
                        this.beginTime = input.readInt64();
                        break;
                    case 48:
                        this.endTime = input.readInt64();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static NotiFilter parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NotiFilter(), data);
        }
        public static NotiFilter parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new NotiFilter().mergeFrom(input);
        }
    }

    /**
     * One banner entry: an id, a name, raw info bytes, an int32 type and order, two icon URL
     * strings, and two optional nested app messages, as fields 1 to 9.
     */
    public static final class BannerItem extends MessageNano {
        private static volatile BannerItem[] _emptyArray;
        public static BannerItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new BannerItem[0];
                }
            }
            return _emptyArray;
        }
        public long itemId;
        /**
         * A string field that clear() sets to "". The write methods also accept null and skip it.
         */
        public String itemName;
        public byte[] itemInfo;
        public int itemType;
        public int order;
        public String toolbarIconUrl;
        public String listIconUrl;
        public BannerCorpApp corpApp;
        public BannerWeApp app;
        public BannerItem() {
            clear();
        }
        public BannerItem clear() {
            this.itemId = 0L;
            this.itemName = "";
            this.itemInfo = WireFormatNano.EMPTY_BYTES;
            this.itemType = 0;
            this.order = 0;
            this.toolbarIconUrl = "";
            this.listIconUrl = "";
            this.corpApp = null;
            this.app = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.itemId != 0) output.writeInt64(1, this.itemId);
            // Strings are skipped when null or empty. A non-empty one is written as UTF-8, with a
            // length prefix giving its byte count rather than its character count.
            if (this.itemName != null && !this.itemName.isEmpty()) output.writeString(2, this.itemName);
            if (this.itemInfo != null && this.itemInfo.length > 0) output.writeBytes(3, this.itemInfo);
            if (this.itemType != 0) output.writeInt32(4, this.itemType);
            if (this.order != 0) output.writeInt32(5, this.order);
            if (this.toolbarIconUrl != null && !this.toolbarIconUrl.isEmpty()) output.writeString(6, this.toolbarIconUrl);
            if (this.listIconUrl != null && !this.listIconUrl.isEmpty()) output.writeString(7, this.listIconUrl);
            if (this.corpApp != null) output.writeMessage(8, this.corpApp);
            if (this.app != null) output.writeMessage(9, this.app);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.itemId != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.itemId);
            if (this.itemName != null && !this.itemName.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(2, this.itemName);
            if (this.itemInfo != null && this.itemInfo.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(3, this.itemInfo);
            if (this.itemType != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.itemType);
            if (this.order != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.order);
            if (this.toolbarIconUrl != null && !this.toolbarIconUrl.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(6, this.toolbarIconUrl);
            if (this.listIconUrl != null && !this.listIconUrl.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(7, this.listIconUrl);
            if (this.corpApp != null) size += CodedOutputByteBufferNano.computeMessageSize(8, this.corpApp);
            if (this.app != null) size += CodedOutputByteBufferNano.computeMessageSize(9, this.app);
            return size;
        }
        @Override
        public BannerItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: this.itemId = input.readInt64(); break;
                    case 18: this.itemName = input.readString(); break;
                    case 26: this.itemInfo = input.readBytes(); break;
                    case 32: this.itemType = input.readInt32(); break;
                    case 40: this.order = input.readInt32(); break;
                    case 50: this.toolbarIconUrl = input.readString(); break;
                    case 58: this.listIconUrl = input.readString(); break;
                    // Tags 66 and 74 lazily create the nested app messages and merge later records
                    // into them.
                    case 66: if (this.corpApp == null) this.corpApp = new BannerCorpApp(); input.readMessage(this.corpApp); break;
                    case 74: if (this.app == null) this.app = new BannerWeApp(); input.readMessage(this.app); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static BannerItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BannerItem(), data);
        }
        public static BannerItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BannerItem().mergeFrom(input);
        }
    }

    /**
     * A request with no declared fields; it serializes to zero bytes.
     */
    public static final class GetCrmPersonalActivateMsgReq extends MessageNano {
        private static volatile GetCrmPersonalActivateMsgReq[] _emptyArray;
        public static GetCrmPersonalActivateMsgReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetCrmPersonalActivateMsgReq[0];
                }
            }
            return _emptyArray;
        }
        public GetCrmPersonalActivateMsgReq() {
            clear();
        }
        public GetCrmPersonalActivateMsgReq clear() {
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
        public GetCrmPersonalActivateMsgReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static GetCrmPersonalActivateMsgReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetCrmPersonalActivateMsgReq(), data);
        }
        public static GetCrmPersonalActivateMsgReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetCrmPersonalActivateMsgReq().mergeFrom(input);
        }
    }

    /**
     * Holds one boolean, needThrow, field 1, written only when true.
     */
    public static final class GetCrmPersonalActivateMsgRsp extends MessageNano {
        private static volatile GetCrmPersonalActivateMsgRsp[] _emptyArray;
        public static GetCrmPersonalActivateMsgRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetCrmPersonalActivateMsgRsp[0];
                }
            }
            return _emptyArray;
        }
        public boolean needThrow;
        public GetCrmPersonalActivateMsgRsp() {
            clear();
        }
        public GetCrmPersonalActivateMsgRsp clear() {
            this.needThrow = false;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.needThrow) output.writeBool(1, this.needThrow);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.needThrow) size += CodedOutputByteBufferNano.computeBoolSize(1, this.needThrow);
            return size;
        }
        @Override
        public GetCrmPersonalActivateMsgRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.needThrow = input.readBool();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetCrmPersonalActivateMsgRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetCrmPersonalActivateMsgRsp(), data);
        }
        public static GetCrmPersonalActivateMsgRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetCrmPersonalActivateMsgRsp().mergeFrom(input);
        }
    }

    /**
     * Holds a raw taskid, field 1. QueryExportCustomerDataReq has the same layout, so the bytes of
     * this response parse as that request with the same taskid.
     */
    public static final class ExportCustomerDataRsp extends MessageNano {
        private static volatile ExportCustomerDataRsp[] _emptyArray;
        public static ExportCustomerDataRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ExportCustomerDataRsp[0];
                }
            }
            return _emptyArray;
        }
        public byte[] taskid;
        public ExportCustomerDataRsp() {
            clear();
        }
        public ExportCustomerDataRsp clear() {
            this.taskid = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.taskid, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.taskid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.taskid, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.taskid);
            return size;
        }
        @Override
        public ExportCustomerDataRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.taskid = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ExportCustomerDataRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExportCustomerDataRsp(), data);
        }
        public static ExportCustomerDataRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ExportCustomerDataRsp().mergeFrom(input);
        }
    }

    /**
     * Holds a raw taskid, field 1, which is not sent when it is empty.
     */
    public static final class QueryExportCustomerDataReq extends MessageNano {
        private static volatile QueryExportCustomerDataReq[] _emptyArray;
        public static QueryExportCustomerDataReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new QueryExportCustomerDataReq[0];
                }
            }
            return _emptyArray;
        }
        public byte[] taskid;
        public QueryExportCustomerDataReq() {
            clear();
        }
        public QueryExportCustomerDataReq clear() {
            this.taskid = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.taskid, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.taskid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.taskid, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.taskid);
            return size;
        }
        @Override
        public QueryExportCustomerDataReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.taskid = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static QueryExportCustomerDataReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryExportCustomerDataReq(), data);
        }
        public static QueryExportCustomerDataReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryExportCustomerDataReq().mergeFrom(input);
        }
    }

    /**
     * Export request: an int32 type, an int64 msgId, a KFMemInfo range, a TimeFilter and an int64
     * groupid, as fields 1 to 5.
     */
    public static final class ExportCustomerDataReq extends MessageNano {
        private static volatile ExportCustomerDataReq[] _emptyArray;
        public static ExportCustomerDataReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ExportCustomerDataReq[0];
                }
            }
            return _emptyArray;
        }
        public int type;
        public long msgId;
        public KFMemInfo range;
        public TimeFilter timefilter;
        public long groupid;
        public ExportCustomerDataReq() {
            clear();
        }
        public ExportCustomerDataReq clear() {
            this.type = 0;
            this.msgId = 0L;
            this.range = null;
            this.timefilter = null;
            this.groupid = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.type != 0) output.writeInt32(1, this.type);
            if (this.msgId != 0L) output.writeInt64(2, this.msgId);
            // The range is written as a nested message when non-null; its id lists go out
            // unpacked.
            if (this.range != null) output.writeMessage(3, this.range);
            // A TimeFilter has no fields, so a non-null one adds exactly 2 bytes, tag 34 and a
            // zero length, and nothing else.
            if (this.timefilter != null) output.writeMessage(4, this.timefilter);
            if (this.groupid != 0L) output.writeInt64(5, this.groupid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
            if (this.msgId != 0L) size += CodedOutputByteBufferNano.computeInt64Size(2, this.msgId);
            if (this.range != null) size += CodedOutputByteBufferNano.computeMessageSize(3, this.range);
            if (this.timefilter != null) size += CodedOutputByteBufferNano.computeMessageSize(4, this.timefilter);
            if (this.groupid != 0L) size += CodedOutputByteBufferNano.computeInt64Size(5, this.groupid);
            return size;
        }
        @Override
        public ExportCustomerDataReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.type = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.msgId = input.readInt64();
                        break;
                    }
                    case 26: {
                        // Lazily creates the range and merges into it, so its id lists grow when
                        // more field-3 records arrive.
                        if (this.range == null) this.range = new KFMemInfo();
                        input.readMessage(this.range);
                        break;
                    }
                    case 34: {
                        if (this.timefilter == null) this.timefilter = new TimeFilter();
                        input.readMessage(this.timefilter);
                        break;
                    }
                    case 40: {
                        this.groupid = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ExportCustomerDataReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExportCustomerDataReq(), data);
        }
        public static ExportCustomerDataReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ExportCustomerDataReq().mergeFrom(input);
        }
    }

    /**
     * Holds two int32 values, status, field 1, and transferTs, field 2, each written only when
     * nonzero.
     */
    public static final class NewTransferStatus extends MessageNano {
        private static volatile NewTransferStatus[] _emptyArray;
        public static NewTransferStatus[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new NewTransferStatus[0];
                }
            }
            return _emptyArray;
        }
        public int status;
        public int transferTs;
        public NewTransferStatus() {
            clear();
        }
        public NewTransferStatus clear() {
            this.status = 0;
            this.transferTs = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.status != 0) output.writeInt32(1, this.status);
            if (this.transferTs != 0) output.writeInt32(2, this.transferTs);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.status != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
            if (this.transferTs != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.transferTs);
            return size;
        }
        @Override
        public NewTransferStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.status = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.transferTs = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static NewTransferStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NewTransferStatus(), data);
        }
        public static NewTransferStatus parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new NewTransferStatus().mergeFrom(input);
        }
    }

    /**
     * Holds a single repeated int64 labelid list, field 1, accepted unpacked under tag 8 and
     * packed under tag 10, and written unpacked.
     */
    public static final class labelItem extends MessageNano {
        private static volatile labelItem[] _emptyArray;
        public static labelItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new labelItem[0];
                }
            }
            return _emptyArray;
        }
        public long[] labelid;
        public labelItem() {
            clear();
        }
        public labelItem clear() {
            this.labelid = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each label id becomes its own tag-8 record, zero values included.
            if (this.labelid != null) for (long e : this.labelid) output.writeInt64(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.labelid != null) for (long e : this.labelid) size += CodedOutputByteBufferNano.computeInt64Size(1, e);
            return size;
        }
        @Override
        public labelItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        int i = this.labelid == null ? 0 : this.labelid.length;
                        long[] a = new long[i + len];
                        if (i != 0) System.arraycopy(this.labelid, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                        a[i] = input.readInt64();
                        this.labelid = a;
                        break;
                    }
                    case 10: {
                        // Packed block: the byte length, then a counting pass under the pushed
                        // limit, a rewind, a filling pass, and popLimit.
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int start = input.getPosition();
                        int count = 0;
                        while (input.getBytesUntilLimit() > 0) { input.readInt64(); count++; }
                        input.rewindToPosition(start);
                        int i = this.labelid == null ? 0 : this.labelid.length;
                        long[] a = new long[i + count];
                        if (i != 0) System.arraycopy(this.labelid, 0, a, 0, i);
                        for (; i < a.length; i++) a[i] = input.readInt64();
                        this.labelid = a;
                        input.popLimit(limit);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static labelItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new labelItem(), data);
        }
        public static labelItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new labelItem().mergeFrom(input);
        }
    }

    /**
     * Holds a single int64 appId, field 1.
     */
    public static final class BannerCorpApp extends MessageNano {
        private static volatile BannerCorpApp[] _emptyArray;
        public static BannerCorpApp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new BannerCorpApp[0];
                }
            }
            return _emptyArray;
        }
        public long appId;
        public BannerCorpApp() {
            clear();
        }
        public BannerCorpApp clear() {
            this.appId = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.appId != 0) output.writeInt64(1, this.appId);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appId != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.appId);
            return size;
        }
        @Override
        public BannerCorpApp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: this.appId = input.readInt64(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static BannerCorpApp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BannerCorpApp(), data);
        }
        public static BannerCorpApp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BannerCorpApp().mergeFrom(input);
        }
    }

    /**
     * Nested app details: raw appId bytes, field 1, and three strings (name, pagePath and
     * username), fields 2 to 4.
     */
    public static final class BannerWeApp extends MessageNano {
        private static volatile BannerWeApp[] _emptyArray;
        public static BannerWeApp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new BannerWeApp[0];
                }
            }
            return _emptyArray;
        }
        public byte[] appId;
        public String name;
        public String pagePath;
        public String username;
        public BannerWeApp() {
            clear();
        }
        public BannerWeApp clear() {
            this.appId = WireFormatNano.EMPTY_BYTES;
            this.name = "";
            this.pagePath = "";
            this.username = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each field is skipped when it is null or empty; strings are written as UTF-8.
            if (this.appId != null && this.appId.length > 0) output.writeBytes(1, this.appId);
            if (this.name != null && !this.name.isEmpty()) output.writeString(2, this.name);
            if (this.pagePath != null && !this.pagePath.isEmpty()) output.writeString(3, this.pagePath);
            if (this.username != null && !this.username.isEmpty()) output.writeString(4, this.username);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appId != null && this.appId.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(1, this.appId);
            if (this.name != null && !this.name.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
            if (this.pagePath != null && !this.pagePath.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(3, this.pagePath);
            if (this.username != null && !this.username.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(4, this.username);
            return size;
        }
        @Override
        public BannerWeApp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: this.appId = input.readBytes(); break;
                    case 18: this.name = input.readString(); break;
                    case 26: this.pagePath = input.readString(); break;
                    case 34: this.username = input.readString(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static BannerWeApp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BannerWeApp(), data);
        }
        public static BannerWeApp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BannerWeApp().mergeFrom(input);
        }
    }

    /**
     * Three int32 values, senderNums, senderTotalNums and bAllowSelect, as fields 1 to 3.
     * GroupMsgListData carries it as field 12.
     */
    public static final class GroupMsgExtralInfo extends MessageNano {
      private static volatile GroupMsgExtralInfo[] _emptyArray;
      public static GroupMsgExtralInfo[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new GroupMsgExtralInfo[0]; } } }
        return _emptyArray;
      }
      public int senderNums;
      public int senderTotalNums;
      /** Whether the member may change whom the message goes to (0: not). */
      public int bAllowSelect;
      public GroupMsgExtralInfo() { clear(); }
      public GroupMsgExtralInfo clear() {
        senderNums = 0;
        senderTotalNums = 0;
        bAllowSelect = 0;
        cachedSize = -1;
        return this;
      }
      @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (senderNums != 0) { output.writeInt32(1, senderNums); }
        if (senderTotalNums != 0) { output.writeInt32(2, senderTotalNums); }
        if (bAllowSelect != 0) { output.writeInt32(3, bAllowSelect); }
        super.writeTo(output);
      }
      @Override protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (senderNums != 0) { size += CodedOutputByteBufferNano.computeInt32Size(1, senderNums); }
        if (senderTotalNums != 0) { size += CodedOutputByteBufferNano.computeInt32Size(2, senderTotalNums); }
        if (bAllowSelect != 0) { size += CodedOutputByteBufferNano.computeInt32Size(3, bAllowSelect); }
        return size;
      }
      @Override public GroupMsgExtralInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            // The default case sits first, and tags 8, 16 and 24 follow; Java matches by value, so
            // position does not matter.
            default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
            case 8: senderNums = input.readInt32(); break;
            case 16: senderTotalNums = input.readInt32(); break;
            case 24: bAllowSelect = input.readInt32(); break;
          }
        }
      }
      public static GroupMsgExtralInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GroupMsgExtralInfo(), data);
      }
    }
    /**
     * Export status: an int32 status, field 1, and raw downloadUrl bytes, field 2, which are not
     * decoded here.
     */
    public static final class QueryExportCustomerDataRsp extends MessageNano {
        private static volatile QueryExportCustomerDataRsp[] _emptyArray;
        public static QueryExportCustomerDataRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new QueryExportCustomerDataRsp[0];
                }
            }
            return _emptyArray;
        }
        public int status;
        public byte[] downloadUrl;
        public QueryExportCustomerDataRsp() {
            clear();
        }
        public QueryExportCustomerDataRsp clear() {
            this.status = 0;
            this.downloadUrl = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.status != 0) output.writeInt32(1, this.status);
            // A zero-length downloadUrl is not written, judged by content through Arrays.equals.
            if (!java.util.Arrays.equals(this.downloadUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.downloadUrl);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.status != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
            if (!java.util.Arrays.equals(this.downloadUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.downloadUrl);
            return size;
        }
        @Override
        public QueryExportCustomerDataRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.status = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.downloadUrl = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static QueryExportCustomerDataRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryExportCustomerDataRsp(), data);
        }
        public static QueryExportCustomerDataRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryExportCustomerDataRsp().mergeFrom(input);
        }
    }

    /**
     * Holds a single int32 status, field 1, which is not sent when it is 0.
     */
    public static final class GetGroupSendMaterialSwitchRsp extends MessageNano {
        private static volatile GetGroupSendMaterialSwitchRsp[] _emptyArray;
        public static GetGroupSendMaterialSwitchRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetGroupSendMaterialSwitchRsp[0];
                }
            }
            return _emptyArray;
        }
        public int status;
        public GetGroupSendMaterialSwitchRsp() {
            clear();
        }
        public GetGroupSendMaterialSwitchRsp clear() {
            this.status = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.status != 0) output.writeInt32(1, this.status);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.status != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
            return size;
        }
        @Override
        public GetGroupSendMaterialSwitchRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 as a varint; a later value overwrites an earlier one.
                    case 8: this.status = input.readInt32(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetGroupSendMaterialSwitchRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetGroupSendMaterialSwitchRsp(), data);
        }
        public static GetGroupSendMaterialSwitchRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetGroupSendMaterialSwitchRsp().mergeFrom(input);
        }
    }

}
