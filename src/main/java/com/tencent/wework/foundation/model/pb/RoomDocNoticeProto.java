// Plain nano messages of the program's own schema: the fields the code reads and writes.
// A group notice is a list of items: 0 text, 1 document link, 2 file link, 3 image, 4 @mention, 5 attached file.
package com.tencent.wework.foundation.model.pb;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface RoomDocNoticeProto {

  final class RoomDocNotice extends MessageNano {
    /**
     * Lazily built zero-length array shared by every caller; the volatile field plus the second
     * null check inside the lock mean only one array is ever published, and threads never see a
     * half-built one.
     */
    private static volatile RoomDocNotice[] _emptyArray;
    public static RoomDocNotice[] emptyArray() {
      if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new RoomDocNotice[0]; } } }
      return _emptyArray;
    }
    /**
     * Raw bytes of field 1; an empty array is treated as absent and is not written.
     */
    public byte[] buffer;
    /**
     * Each entry is serialized as its own field 2 record in array order, so item order on the wire
     * matches this array.
     */
    public RoomDocNoticeItem[] items;
    public long senderVid;
    /** When the notice was published, in seconds. */
    public long time;
    public RoomDocNotice() { clear(); }
    /**
     * Resets every field to the value writeTo skips, so a cleared message encodes to zero bytes;
     * cachedSize -1 marks the cached length as stale so the next size query recomputes it. Returns
     * this for chaining.
     */
    public RoomDocNotice clear() {
      buffer = WireFormatNano.EMPTY_BYTES;
      items = RoomDocNoticeItem.emptyArray();
      senderVid = 0L;
      time = 0L;
      cachedSize = -1;
      return this;
    }
    /**
     * Fields go out in field-number order, and defaults (empty buffer, zero senderVid or time) are
     * skipped. Null entries in items are dropped, so a decoded copy can hold fewer items than the
     * array written.
     */
    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (buffer != null && buffer.length > 0) { output.writeBytes(1, buffer); }
      if (items != null) { for (int i = 0; i < items.length; i++) { if (items[i] != null) { output.writeMessage(2, items[i]); } } }
      if (senderVid != 0L) { output.writeInt64(3, senderVid); }
      if (time != 0L) { output.writeInt64(4, time); }
      super.writeTo(output);
    }
    /**
     * The skip conditions must match writeTo exactly, because when this message is nested its
     * length prefix comes from this size; a mismatch would make the prefix disagree with the bytes
     * actually written.
     */
    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (buffer != null && buffer.length > 0) { size += CodedOutputByteBufferNano.computeBytesSize(1, buffer); }
      if (items != null) { for (int i = 0; i < items.length; i++) { if (items[i] != null) { size += CodedOutputByteBufferNano.computeMessageSize(2, items[i]); } } }
      if (senderVid != 0L) { size += CodedOutputByteBufferNano.computeInt64Size(3, senderVid); }
      if (time != 0L) { size += CodedOutputByteBufferNano.computeInt64Size(4, time); }
      return size;
    }
    /**
     * Merges into the current state rather than replacing it: scalars take the last value read,
     * while items are appended after any existing entries. Each tag is the field number shifted
     * left by 3 plus the wire type, so 10 is field 1 length-delimited, 18 is field 2, and 24 and
     * 32 are fields 3 and 4 as varints.
     */
    @Override public RoomDocNotice mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // readTag returns 0 at the end of the input, which ends the message normally.
          case 0: return this;
          // Unrecognized fields are skipped; parseUnknownField returns false on an end-group tag,
          // which also ends this message.
          default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
          case 10: buffer = input.readBytes(); break;
          case 18: {
            // Counts the run of consecutive tag-18 records ahead without consuming them, so the
            // array grows once per run. For example, with 2 existing items and 3 records ahead, a
            // holds 5 slots; the loop fills slots 2 and 3, reading the following tag after each,
            // and slot 4 is read without a tag so the main loop's readTag picks up the next field.
            int n = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = items == null ? 0 : items.length;
            RoomDocNoticeItem[] a = new RoomDocNoticeItem[i + n];
            if (i != 0) { System.arraycopy(items, 0, a, 0, i); }
            for (; i < a.length - 1; i++) { a[i] = new RoomDocNoticeItem(); input.readMessage(a[i]); input.readTag(); }
            a[i] = new RoomDocNoticeItem(); input.readMessage(a[i]);
            items = a;
            break;
          }
          case 24: senderVid = input.readInt64(); break;
          case 32: time = input.readInt64(); break;
        }
      }
    }
    /**
     * Throws InvalidProtocolBufferNanoException when the bytes are not a well-formed message.
     */
    public static RoomDocNotice parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RoomDocNotice(), data);
    }
  }

  final class RoomDocNoticeItem extends MessageNano {
    private static volatile RoomDocNoticeItem[] _emptyArray;
    public static RoomDocNoticeItem[] emptyArray() {
      if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new RoomDocNoticeItem[0]; } } }
      return _emptyArray;
    }
    /**
     * Selects the item kind described above; 0 is never written, so an item of kind 0 carries no
     * type field and reads back as 0 by default.
     */
    public int type;
    public String text;
    public String url;
    public RoomDocNoticeFileInfo fileInfo;
    public RoomDocNoticeImageInfo imageInfo;
    /**
     * Encoded as an unsigned varint; a value read above Long.MAX_VALUE shows up in this Java long
     * as negative.
     */
    public long mentionToVid;
    public RoomDocNoticeItem() { clear(); }
    public RoomDocNoticeItem clear() {
      type = 0;
      text = "";
      url = "";
      fileInfo = null;
      imageInfo = null;
      mentionToVid = 0L;
      cachedSize = -1;
      return this;
    }
    /**
     * Empty and null strings are both left out, so either one decodes as "" after a round trip.
     */
    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (type != 0) { output.writeInt32(1, type); }
      if (text != null && !text.equals("")) { output.writeString(2, text); }
      if (url != null && !url.equals("")) { output.writeString(3, url); }
      if (fileInfo != null) { output.writeMessage(4, fileInfo); }
      if (imageInfo != null) { output.writeMessage(5, imageInfo); }
      if (mentionToVid != 0L) { output.writeUInt64(6, mentionToVid); }
      super.writeTo(output);
    }
    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (type != 0) { size += CodedOutputByteBufferNano.computeInt32Size(1, type); }
      if (text != null && !text.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(2, text); }
      if (url != null && !url.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(3, url); }
      if (fileInfo != null) { size += CodedOutputByteBufferNano.computeMessageSize(4, fileInfo); }
      if (imageInfo != null) { size += CodedOutputByteBufferNano.computeMessageSize(5, imageInfo); }
      if (mentionToVid != 0L) { size += CodedOutputByteBufferNano.computeUInt64Size(6, mentionToVid); }
      return size;
    }
    /**
     * Tags 34 and 42 are fields 4 and 5 as nested messages, and 48 is field 6 as a varint.
     */
    @Override public RoomDocNoticeItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
          case 8: type = input.readInt32(); break;
          case 18: text = input.readString(); break;
          case 26: url = input.readString(); break;
          // An existing fileInfo is merged into rather than replaced, so two field 4 records
          // combine, with later non-empty fields winning.
          case 34: if (fileInfo == null) { fileInfo = new RoomDocNoticeFileInfo(); } input.readMessage(fileInfo); break;
          case 42: if (imageInfo == null) { imageInfo = new RoomDocNoticeImageInfo(); } input.readMessage(imageInfo); break;
          case 48: mentionToVid = input.readUInt64(); break;
        }
      }
    }
    public static RoomDocNoticeItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RoomDocNoticeItem(), data);
    }
  }

  final class RoomDocNoticeFileInfo extends MessageNano {
    private static volatile RoomDocNoticeFileInfo[] _emptyArray;
    public static RoomDocNoticeFileInfo[] emptyArray() {
      if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new RoomDocNoticeFileInfo[0]; } } }
      return _emptyArray;
    }
    public String id;
    public String name;
    public String ext;
    /**
     * Written as uint32 but held in a Java int, so a size of 2^31 or more reads back negative.
     */
    public int size;
    public String aesKey;
    public String storeid;
    public String forwardInfo;
    public RoomDocNoticeFileInfo() { clear(); }
    public RoomDocNoticeFileInfo clear() {
      id = "";
      name = "";
      ext = "";
      size = 0;
      aesKey = "";
      storeid = "";
      forwardInfo = "";
      cachedSize = -1;
      return this;
    }
    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (id != null && !id.equals("")) { output.writeString(1, id); }
      if (name != null && !name.equals("")) { output.writeString(2, name); }
      if (ext != null && !ext.equals("")) { output.writeString(3, ext); }
      if (size != 0) { output.writeUInt32(4, size); }
      if (aesKey != null && !aesKey.equals("")) { output.writeString(5, aesKey); }
      if (storeid != null && !storeid.equals("")) { output.writeString(6, storeid); }
      if (forwardInfo != null && !forwardInfo.equals("")) { output.writeString(7, forwardInfo); }
      super.writeTo(output);
    }
    /**
     * Tags 10, 18 and 26 are string fields 1 to 3; 32 is field 4 as a varint; 42, 50 and 58 are
     * string fields 5 to 7.
     */
    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (id != null && !id.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(1, id); }
      if (name != null && !name.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(2, name); }
      if (ext != null && !ext.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(3, ext); }
      // The local variable size shadows the field, so this.size is needed here to read the stored
      // value and not the running total.
      if (this.size != 0) { size += CodedOutputByteBufferNano.computeUInt32Size(4, this.size); }
      if (aesKey != null && !aesKey.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(5, aesKey); }
      if (storeid != null && !storeid.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(6, storeid); }
      if (forwardInfo != null && !forwardInfo.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(7, forwardInfo); }
      return size;
    }
    @Override public RoomDocNoticeFileInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
          case 10: id = input.readString(); break;
          case 18: name = input.readString(); break;
          case 26: ext = input.readString(); break;
          case 32: size = input.readUInt32(); break;
          case 42: aesKey = input.readString(); break;
          case 50: storeid = input.readString(); break;
          case 58: forwardInfo = input.readString(); break;
        }
      }
    }
    public static RoomDocNoticeFileInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RoomDocNoticeFileInfo(), data);
    }
  }

  /**
   * Carries width and height as strings, so an empty string stands for absent and is never
   * written.
   */
  final class RoomDocNoticeImageInfo extends MessageNano {
    private static volatile RoomDocNoticeImageInfo[] _emptyArray;
    public static RoomDocNoticeImageInfo[] emptyArray() {
      if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new RoomDocNoticeImageInfo[0]; } } }
      return _emptyArray;
    }
    public String width;
    public String height;
    public RoomDocNoticeImageInfo() { clear(); }
    public RoomDocNoticeImageInfo clear() {
      width = "";
      height = "";
      cachedSize = -1;
      return this;
    }
    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (width != null && !width.equals("")) { output.writeString(1, width); }
      if (height != null && !height.equals("")) { output.writeString(2, height); }
      super.writeTo(output);
    }
    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (width != null && !width.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(1, width); }
      if (height != null && !height.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(2, height); }
      return size;
    }
    @Override public RoomDocNoticeImageInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
          case 10: width = input.readString(); break;
          case 18: height = input.readString(); break;
        }
      }
    }
    public static RoomDocNoticeImageInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RoomDocNoticeImageInfo(), data);
    }
  }
}
