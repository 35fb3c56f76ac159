// Colleague board (BBS) messages of the program's own schema: posts, comments, notices and the board's config.
// Plain nano messages with the fields the app reads and writes.
package com.tencent.wework.foundation.model.pb;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The board's messages are nested classes of this interface. The six constants that follow are
 * extensions read from PostCompleteInfo, the only class here built on ExtendableMessageNano.
 */
public interface ColleagueBbsProtocol {
  /**
   * Each extension is keyed by its full tag. 808 is field 101 with wire type 0 (101<<3|0), and the
   * next five step by 8, giving fields 102 through 106. They are accessed with getExtension and
   * setExtension on a PostCompleteInfo.
   */
  Extension<PostCompleteInfo, Boolean> sETTOPSTRONG = Extension.createPrimitiveTyped(Extension.TYPE_BOOL, Boolean.class, 808L);
  Extension<PostCompleteInfo, Boolean> sETTOPWEAK = Extension.createPrimitiveTyped(Extension.TYPE_BOOL, Boolean.class, 816L);
  /**
   * uNREADCOUNT and lINKTIME are int32 varints. The other four are bools, so any nonzero varint on
   * the wire reads as true.
   */
  Extension<PostCompleteInfo, Integer> uNREADCOUNT = Extension.createPrimitiveTyped(Extension.TYPE_INT32, Integer.class, 824L);
  Extension<PostCompleteInfo, Boolean> uNREADCONTAINREPLYME = Extension.createPrimitiveTyped(Extension.TYPE_BOOL, Boolean.class, 832L);
  Extension<PostCompleteInfo, Integer> lINKTIME = Extension.createPrimitiveTyped(Extension.TYPE_INT32, Integer.class, 840L);
  Extension<PostCompleteInfo, Boolean> sHOWBLUEBAR = Extension.createPrimitiveTyped(Extension.TYPE_BOOL, Boolean.class, 848L);

  /**
   * Identifies a post by three unsigned 64-bit values. Several messages below embed it as a nested
   * field, so its size feeds their length prefixes.
   */
  final class BBSPostId extends MessageNano {
    private static volatile BBSPostId[] _emptyArray;
    public static BBSPostId[] emptyArray() {
      // Double-checked lazy creation of a shared zero-length array under the library's common
      // lock. Every class here has the same helper.
      if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new BBSPostId[0]; } } }
      return _emptyArray;
    }
    /**
     * Declared uint64 but held in a Java long, so an id above Long.MAX_VALUE appears negative here
     * while its 64 bits go over the wire unchanged.
     */
    public long corpId;
    public long postId;
    public long localId;
    /**
     * The constructor clears, so every id starts at 0 and a new instance encodes to zero bytes.
     */
    public BBSPostId() { clear(); }
    public BBSPostId clear() {
      corpId = 0L;
      postId = 0L;
      localId = 0L;
      cachedSize = -1;
      return this;
    }
    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Zero ids are omitted. A BBSPostId with all three at 0 has an empty body, but a parent
      // still writes it as an empty nested message, because parents only test for null.
      if (corpId != 0L) { output.writeUInt64(1, corpId); }
      if (postId != 0L) { output.writeUInt64(2, postId); }
      if (localId != 0L) { output.writeUInt64(3, localId); }
      super.writeTo(output);
    }
    /**
     * Returns only this message's body size. A parent adds the tag and length prefix through
     * computeMessageSize.
     */
    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (corpId != 0L) { size += CodedOutputByteBufferNano.computeUInt64Size(1, corpId); }
      if (postId != 0L) { size += CodedOutputByteBufferNano.computeUInt64Size(2, postId); }
      if (localId != 0L) { size += CodedOutputByteBufferNano.computeUInt64Size(3, localId); }
      return size;
    }
    @Override public BBSPostId mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: return this;
          // The default branch sits first, but Java matches case labels by value, so its position
          // changes nothing. Unknown fields are skipped and dropped.
          default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
          // Tags 8, 16 and 24 are fields 1, 2 and 3 as varints. A repeated tag overwrites the
          // earlier value.
          case 8: corpId = input.readUInt64(); break;
          case 16: postId = input.readUInt64(); break;
          case 24: localId = input.readUInt64(); break;
        }
      }
    }
    /**
     * Parses a full byte array into a new, cleared instance. Bad input raises
     * InvalidProtocolBufferNanoException.
     */
    public static BBSPostId parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new BBSPostId(), data);
    }
  }

  /**
   * Describes a user on the board. On write, a null string field is treated like the empty
   * default.
   */
  final class BBSUserInfo extends MessageNano {
    private static volatile BBSUserInfo[] _emptyArray;
    public static BBSUserInfo[] emptyArray() {
      if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new BBSUserInfo[0]; } } }
      return _emptyArray;
    }
    public long userId;
    public String name;
    public String imageUrl;
    public boolean isAnonymous;
    public BBSUserInfo() { clear(); }
    public BBSUserInfo clear() {
      userId = 0L;
      name = "";
      imageUrl = "";
      isAnonymous = false;
      cachedSize = -1;
      return this;
    }
    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (userId != 0L) { output.writeUInt64(1, userId); }
      // The null check makes a null name write nothing. The same test in computeSerializedSize
      // keeps size and bytes in step.
      if (name != null && !name.equals("")) { output.writeString(2, name); }
      if (imageUrl != null && !imageUrl.equals("")) { output.writeString(3, imageUrl); }
      // Only true is written, as one tag byte plus one value byte. False and absent both read back
      // as false.
      if (isAnonymous) { output.writeBool(4, isAnonymous); }
      super.writeTo(output);
    }
    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Each uint64 costs a one-byte tag plus 1 to 10 varint bytes. For example, userId = 300 adds
      // 1 + 2 = 3.
      if (userId != 0L) { size += CodedOutputByteBufferNano.computeUInt64Size(1, userId); }
      if (name != null && !name.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(2, name); }
      if (imageUrl != null && !imageUrl.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(3, imageUrl); }
      if (isAnonymous) { size += CodedOutputByteBufferNano.computeBoolSize(4, isAnonymous); }
      return size;
    }
    @Override public BBSUserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
          case 8: userId = input.readUInt64(); break;
          case 18: name = input.readString(); break;
          case 26: imageUrl = input.readString(); break;
          case 32: isAnonymous = input.readBool(); break;
        }
      }
    }
    public static BBSUserInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new BBSUserInfo(), data);
    }
  }

  /**
   * Picture reference: a URL string plus int32 width and height.
   */
  final class BBSPictureInfo extends MessageNano {
    private static volatile BBSPictureInfo[] _emptyArray;
    public static BBSPictureInfo[] emptyArray() {
      // This shared array is the default for the pictureList fields of PostCompleteInfo and
      // CreatePostInfo, so those fields start as this empty instance rather than null.
      if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new BBSPictureInfo[0]; } } }
      return _emptyArray;
    }
    public String picUrl;
    public int width;
    public int height;
    public BBSPictureInfo() { clear(); }
    public BBSPictureInfo clear() {
      picUrl = "";
      width = 0;
      height = 0;
      cachedSize = -1;
      return this;
    }
    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (picUrl != null && !picUrl.equals("")) { output.writeString(1, picUrl); }
      // A zero width or height is omitted. A negative size would be encoded as a ten-byte varint.
      if (width != 0) { output.writeInt32(2, width); }
      if (height != 0) { output.writeInt32(3, height); }
      super.writeTo(output);
    }
    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (picUrl != null && !picUrl.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(1, picUrl); }
      if (width != 0) { size += CodedOutputByteBufferNano.computeInt32Size(2, width); }
      if (height != 0) { size += CodedOutputByteBufferNano.computeInt32Size(3, height); }
      return size;
    }
    @Override public BBSPictureInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
          // Tag 10 is field 1, length-delimited. Tags 16 and 24 are varint fields 2 and 3.
          case 10: picUrl = input.readString(); break;
          case 16: width = input.readInt32(); break;
          case 24: height = input.readInt32(); break;
        }
      }
    }
    public static BBSPictureInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new BBSPictureInfo(), data);
    }
  }

  /**
   * Two strings, title as field 1 and content as field 2. Each is skipped when null or empty.
   */
  final class PostContent extends MessageNano {
    private static volatile PostContent[] _emptyArray;
    public static PostContent[] emptyArray() {
      if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new PostContent[0]; } } }
      return _emptyArray;
    }
    public String title;
    public String content;
    public PostContent() { clear(); }
    public PostContent clear() {
      title = "";
      content = "";
      cachedSize = -1;
      return this;
    }
    /**
     * Writes title before content, in field-number order. Empty strings cost nothing.
     */
    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (title != null && !title.equals("")) { output.writeString(1, title); }
      if (content != null && !content.equals("")) { output.writeString(2, content); }
      super.writeTo(output);
    }
    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (title != null && !title.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(1, title); }
      if (content != null && !content.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(2, content); }
      return size;
    }
    @Override public PostContent mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
          // A later occurrence of the same string tag overwrites the earlier value.
          case 10: title = input.readString(); break;
          case 18: content = input.readString(); break;
        }
      }
    }
    public static PostContent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PostContent(), data);
    }
  }

  /**
   * Full post record. Because it extends ExtendableMessageNano, fields it does not declare are
   * kept in unknownFieldData rather than dropped. That is how the six extension values can be read
   * from a parsed instance and are written back out.
   */
  final class PostCompleteInfo extends ExtendableMessageNano<PostCompleteInfo> {
    private static volatile PostCompleteInfo[] _emptyArray;
    public static PostCompleteInfo[] emptyArray() {
      if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new PostCompleteInfo[0]; } } }
      return _emptyArray;
    }
    /**
     * id and userInfo start null. writeTo skips them until they are set, and mergeFrom creates
     * them on the first matching tag.
     */
    public BBSPostId id;
    public BBSUserInfo userInfo;
    /**
     * The post body is raw bytes in field 3, not a string, so the text encoding is left to whoever
     * fills it.
     */
    public byte[] content;
    public long flag;
    public int updateSeq;
    public int updateTime;
    public int createTime;
    public int readCount;
    public int commentCount;
    public int totalCommentCount;
    /**
     * delList and tagIds are repeated uint64 fields. They are written one tag per element, but
     * mergeFrom accepts both the packed and unpacked forms.
     */
    public long[] delList;
    public boolean isDeleted;
    public boolean hasFollowed;
    public int toptype;
    /**
     * Repeated nested messages. Null slots are skipped on write, so the array length and the
     * encoded count can differ.
     */
    public BBSPictureInfo[] pictureList;
    public long[] tagIds;
    public boolean isPostCreater;
    /**
     * The constructor clears every field, including unknownFieldData, so a new instance holds no
     * extension values.
     */
    public PostCompleteInfo() { clear(); }
    public PostCompleteInfo clear() {
      id = null;
      userInfo = null;
      content = WireFormatNano.EMPTY_BYTES;
      flag = 0L;
      updateSeq = 0;
      updateTime = 0;
      createTime = 0;
      readCount = 0;
      commentCount = 0;
      totalCommentCount = 0;
      delList = WireFormatNano.EMPTY_LONG_ARRAY;
      isDeleted = false;
      hasFollowed = false;
      toptype = 0;
      pictureList = BBSPictureInfo.emptyArray();
      tagIds = WireFormatNano.EMPTY_LONG_ARRAY;
      isPostCreater = false;
      // Clearing unknownFieldData also discards any stored extension values, so after clear()
      // fields 101 to 106 are gone too.
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }
    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Nested messages are length-prefixed with their cached size, which computeSerializedSize
      // sets before toByteArray writes. A child changed between sizing and writing would be framed
      // with a stale length.
      if (id != null) { output.writeMessage(1, id); }
      if (userInfo != null) { output.writeMessage(2, userInfo); }
      if (content != null && content.length > 0) { output.writeBytes(3, content); }
      if (flag != 0L) { output.writeUInt64(4, flag); }
      if (updateSeq != 0) { output.writeInt32(5, updateSeq); }
      if (updateTime != 0) { output.writeInt32(6, updateTime); }
      if (createTime != 0) { output.writeInt32(7, createTime); }
      if (readCount != 0) { output.writeInt32(8, readCount); }
      if (commentCount != 0) { output.writeInt32(9, commentCount); }
      if (totalCommentCount != 0) { output.writeInt32(10, totalCommentCount); }
      // Each element gets its own tag 88, so three ids cost three tag bytes plus their varints.
      // Zero elements are still written here, since in a repeated field every element counts.
      if (delList != null) { for (int i = 0; i < delList.length; i++) { output.writeUInt64(11, delList[i]); } }
      if (isDeleted) { output.writeBool(12, isDeleted); }
      if (hasFollowed) { output.writeBool(13, hasFollowed); }
      if (toptype != 0) { output.writeInt32(14, toptype); }
      // Each picture is written as tag 122, then its length, then its bytes.
      if (pictureList != null) { for (int i = 0; i < pictureList.length; i++) { if (pictureList[i] != null) { output.writeMessage(15, pictureList[i]); } } }
      if (tagIds != null) { for (int i = 0; i < tagIds.length; i++) { output.writeUInt64(16, tagIds[i]); } }
      if (isPostCreater) { output.writeBool(17, isPostCreater); }
      // For an extendable message, super.writeTo writes the stored unknown fields, extensions
      // included, after the declared ones.
      super.writeTo(output);
    }
    @Override protected int computeSerializedSize() {
      // super.computeSerializedSize counts the stored unknown and extension bytes, matching what
      // super.writeTo emits.
      int size = super.computeSerializedSize();
      if (id != null) { size += CodedOutputByteBufferNano.computeMessageSize(1, id); }
      if (userInfo != null) { size += CodedOutputByteBufferNano.computeMessageSize(2, userInfo); }
      if (content != null && content.length > 0) { size += CodedOutputByteBufferNano.computeBytesSize(3, content); }
      if (flag != 0L) { size += CodedOutputByteBufferNano.computeUInt64Size(4, flag); }
      if (updateSeq != 0) { size += CodedOutputByteBufferNano.computeInt32Size(5, updateSeq); }
      if (updateTime != 0) { size += CodedOutputByteBufferNano.computeInt32Size(6, updateTime); }
      if (createTime != 0) { size += CodedOutputByteBufferNano.computeInt32Size(7, createTime); }
      if (readCount != 0) { size += CodedOutputByteBufferNano.computeInt32Size(8, readCount); }
      if (commentCount != 0) { size += CodedOutputByteBufferNano.computeInt32Size(9, commentCount); }
      if (totalCommentCount != 0) { size += CodedOutputByteBufferNano.computeInt32Size(10, totalCommentCount); }
      // Must loop exactly as writeTo does: one tag plus one varint per element. For example,
      // delList = {1, 300} gives (1+1) + (1+2) = 5 bytes.
      if (delList != null) { for (int i = 0; i < delList.length; i++) { size += CodedOutputByteBufferNano.computeUInt64Size(11, delList[i]); } }
      if (isDeleted) { size += CodedOutputByteBufferNano.computeBoolSize(12, isDeleted); }
      if (hasFollowed) { size += CodedOutputByteBufferNano.computeBoolSize(13, hasFollowed); }
      if (toptype != 0) { size += CodedOutputByteBufferNano.computeInt32Size(14, toptype); }
      if (pictureList != null) { for (int i = 0; i < pictureList.length; i++) { if (pictureList[i] != null) { size += CodedOutputByteBufferNano.computeMessageSize(15, pictureList[i]); } } }
      // The tag for field 16 is 128, which needs two varint bytes. So each tagIds element costs at
      // least three bytes; tagIds = {5} adds 2 + 1 = 3.
      if (tagIds != null) { for (int i = 0; i < tagIds.length; i++) { size += CodedOutputByteBufferNano.computeUInt64Size(16, tagIds[i]); } }
      if (isPostCreater) { size += CodedOutputByteBufferNano.computeBoolSize(17, isPostCreater); }
      return size;
    }
    /**
     * Scalar tags overwrite earlier values, nested ids and users merge into what is already there,
     * and repeated fields append to the current arrays.
     */
    @Override public PostCompleteInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: return this;
          // Unknown fields go through storeUnknownField, which saves their bytes in
          // unknownFieldData instead of discarding them; the extension values for fields 101 to
          // 106 are kept this way. It returns false on an end-group tag, which ends the parse.
          default: if (!storeUnknownField(input, tag)) { return this; } break;
          // An existing id is merged into, not replaced. Two chunks that each set part of the id
          // yield one combined BBSPostId.
          case 10: if (id == null) { id = new BBSPostId(); } input.readMessage(id); break;
          case 18: if (userInfo == null) { userInfo = new BBSUserInfo(); } input.readMessage(userInfo); break;
          // Tag 26 (field 3, wire type 2) replaces content whole; bytes fields are not merged.
          case 26: content = input.readBytes(); break;
          case 32: flag = input.readUInt64(); break;
          case 40: updateSeq = input.readInt32(); break;
          case 48: updateTime = input.readInt32(); break;
          case 56: createTime = input.readInt32(); break;
          case 64: readCount = input.readInt32(); break;
          case 72: commentCount = input.readInt32(); break;
          case 80: totalCommentCount = input.readInt32(); break;
          // Unpacked delList. getRepeatedFieldArrayLength counts how many tag-88 entries follow in
          // a row without consuming them. The new array holds the old contents plus that count, so
          // repeated merges append.
          case 88: {
            int n = WireFormatNano.getRepeatedFieldArrayLength(input, 88);
            int i = delList == null ? 0 : delList.length;
            long[] a = new long[i + n];
            if (i != 0) { System.arraycopy(delList, 0, a, 0, i); }
            // Between elements, readTag consumes the next tag 88. The last element is read without
            // it, so the loop's own readTag sees whatever follows. With 2 stored ids and 3 on the
            // wire, the array has length 5 and slots 2 to 4 are filled.
            for (; i < a.length - 1; i++) { a[i] = input.readUInt64(); input.readTag(); }
            a[i] = input.readUInt64();
            delList = a;
            break;
          }
          // Tag 90 is field 11 with wire type 2, the packed form: one length prefix followed by
          // the varints back to back.
          case 90: {
            // pushLimit caps reading at the packed length and returns the outer limit, which
            // popLimit then restores. Without the pop, the rest of the message would look like end
            // of input.
            int limit = input.pushLimit(input.readRawVarint32());
            java.util.ArrayList<Long> l = new java.util.ArrayList<>();
            // The element count is not known ahead of time in packed form, so values go into a
            // boxed list first and are copied into a right-sized array afterwards.
            while (input.getBytesUntilLimit() > 0) { l.add(input.readUInt64()); }
            input.popLimit(limit);
            int i = delList == null ? 0 : delList.length;
            long[] a = new long[i + l.size()];
            if (i != 0) { System.arraycopy(delList, 0, a, 0, i); }
            // a[i + j] places the packed values after the i existing entries, so a mix of packed
            // and unpacked chunks keeps wire order.
            for (int j = 0; j < l.size(); j++) { a[i + j] = l.get(j); }
            delList = a;
            break;
          }
          case 96: isDeleted = input.readBool(); break;
          case 104: hasFollowed = input.readBool(); break;
          case 112: toptype = input.readInt32(); break;
          // Tag 122 is field 15, length-delimited. Each slot gets a fresh BBSPictureInfo, so
          // entries share no state with an earlier array.
          case 122: {
            int n = WireFormatNano.getRepeatedFieldArrayLength(input, 122);
            int i = pictureList == null ? 0 : pictureList.length;
            BBSPictureInfo[] a = new BBSPictureInfo[i + n];
            if (i != 0) { System.arraycopy(pictureList, 0, a, 0, i); }
            for (; i < a.length - 1; i++) { a[i] = new BBSPictureInfo(); input.readMessage(a[i]); input.readTag(); }
            a[i] = new BBSPictureInfo(); input.readMessage(a[i]);
            pictureList = a;
            break;
          }
          // Tags above 127 take two bytes: 128 is field 16 as a varint and 130 is field 16 packed.
          // Both append to tagIds, just as delList is handled.
          case 128: {
            int n = WireFormatNano.getRepeatedFieldArrayLength(input, 128);
            int i = tagIds == null ? 0 : tagIds.length;
            long[] a = new long[i + n];
            if (i != 0) { System.arraycopy(tagIds, 0, a, 0, i); }
            for (; i < a.length - 1; i++) { a[i] = input.readUInt64(); input.readTag(); }
            a[i] = input.readUInt64();
            tagIds = a;
            break;
          }
          case 130: {
            int limit = input.pushLimit(input.readRawVarint32());
            java.util.ArrayList<Long> l = new java.util.ArrayList<>();
            while (input.getBytesUntilLimit() > 0) { l.add(input.readUInt64()); }
            input.popLimit(limit);
            int i = tagIds == null ? 0 : tagIds.length;
            long[] a = new long[i + l.size()];
            if (i != 0) { System.arraycopy(tagIds, 0, a, 0, i); }
            for (int j = 0; j < l.size(); j++) { a[i + j] = l.get(j); }
            tagIds = a;
            break;
          }
          // Tag 136 is field 17, a varint bool.
          case 136: isPostCreater = input.readBool(); break;
        }
      }
    }
    /**
     * Starts from a cleared instance. To merge into an existing post instead,
     * MessageNano.mergeFrom(existing, data) appends to that post's repeated arrays.
     */
    public static PostCompleteInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PostCompleteInfo(), data);
    }
  }

  /**
   * Lighter post summary: the id and a few counters, without the body, author or lists.
   */
  final class PostMetaInfo extends MessageNano {
    private static volatile PostMetaInfo[] _emptyArray;
    public static PostMetaInfo[] emptyArray() {
      if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new PostMetaInfo[0]; } } }
      return _emptyArray;
    }
    public BBSPostId id;
    public int updateSeq;
    public int readCount;
    public int commentCount;
    public boolean isDeleted;
    public PostMetaInfo() { clear(); }
    public PostMetaInfo clear() {
      id = null;
      updateSeq = 0;
      readCount = 0;
      commentCount = 0;
      isDeleted = false;
      cachedSize = -1;
      return this;
    }
    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // The nested id gets its own length prefix even when every field in it is 0, since only null
      // skips it.
      if (id != null) { output.writeMessage(1, id); }
      if (updateSeq != 0) { output.writeInt32(2, updateSeq); }
      if (readCount != 0) { output.writeInt32(3, readCount); }
      if (commentCount != 0) { output.writeInt32(4, commentCount); }
      if (isDeleted) { output.writeBool(5, isDeleted); }
      super.writeTo(output);
    }
    /**
     * Same conditions as writeTo. An all-zero id still adds 2 bytes, one for the tag and one for
     * the zero length.
     */
    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (id != null) { size += CodedOutputByteBufferNano.computeMessageSize(1, id); }
      if (updateSeq != 0) { size += CodedOutputByteBufferNano.computeInt32Size(2, updateSeq); }
      if (readCount != 0) { size += CodedOutputByteBufferNano.computeInt32Size(3, readCount); }
      if (commentCount != 0) { size += CodedOutputByteBufferNano.computeInt32Size(4, commentCount); }
      if (isDeleted) { size += CodedOutputByteBufferNano.computeBoolSize(5, isDeleted); }
      return size;
    }
    /**
     * Counters in tags 16, 24 and 32 replace earlier values. Tag 10 merges into any existing id.
     */
    @Override public PostMetaInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
          case 10: if (id == null) { id = new BBSPostId(); } input.readMessage(id); break;
          case 16: updateSeq = input.readInt32(); break;
          case 24: readCount = input.readInt32(); break;
          case 32: commentCount = input.readInt32(); break;
          case 40: isDeleted = input.readBool(); break;
        }
      }
    }
    public static PostMetaInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PostMetaInfo(), data);
    }
  }

  /**
   * Comment key: the parent post's BBSPostId nested in field 1, plus two uint64 values.
   */
  final class PostCommentId extends MessageNano {
    private static volatile PostCommentId[] _emptyArray;
    public static PostCommentId[] emptyArray() {
      if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new PostCommentId[0]; } } }
      return _emptyArray;
    }
    public BBSPostId postId;
    public long commentId;
    public long localId;
    public PostCommentId() { clear(); }
    public PostCommentId clear() {
      postId = null;
      commentId = 0L;
      localId = 0L;
      cachedSize = -1;
      return this;
    }
    /**
     * Fields go out in number order: the nested post id, then the two uint64 values, each skipped
     * when 0.
     */
    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (postId != null) { output.writeMessage(1, postId); }
      if (commentId != 0L) { output.writeUInt64(2, commentId); }
      if (localId != 0L) { output.writeUInt64(3, localId); }
      super.writeTo(output);
    }
    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (postId != null) { size += CodedOutputByteBufferNano.computeMessageSize(1, postId); }
      if (commentId != 0L) { size += CodedOutputByteBufferNano.computeUInt64Size(2, commentId); }
      if (localId != 0L) { size += CodedOutputByteBufferNano.computeUInt64Size(3, localId); }
      return size;
    }
    @Override public PostCommentId mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
          // The nested BBSPostId is created lazily, so a parsed PostCommentId has postId null
          // unless tag 10 was present.
          case 10: if (postId == null) { postId = new BBSPostId(); } input.readMessage(postId); break;
          case 16: commentId = input.readUInt64(); break;
          case 24: localId = input.readUInt64(); break;
        }
      }
    }
    public static PostCommentId parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PostCommentId(), data);
    }
  }

  /**
   * Comment record that can nest another PostCommentInfo in field 6, hostCommentInfo, so instances
   * can form a chain of any depth.
   */
  final class PostCommentInfo extends MessageNano {
    private static volatile PostCommentInfo[] _emptyArray;
    public static PostCommentInfo[] emptyArray() {
      if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new PostCommentInfo[0]; } } }
      return _emptyArray;
    }
    public PostCommentId id;
    public BBSUserInfo userInfo;
    public String content;
    public int status;
    public int createTime;
    /**
     * Self-referencing field. writeTo and computeSerializedSize recurse into it. On parse,
     * readMessage tracks nesting depth and throws once the input's recursion limit is exceeded.
     */
    public PostCommentInfo hostCommentInfo;
    public BBSUserInfo hostUser;
    public int flag;
    public PostCommentInfo() { clear(); }
    public PostCommentInfo clear() {
      id = null;
      userInfo = null;
      content = "";
      status = 0;
      createTime = 0;
      hostCommentInfo = null;
      hostUser = null;
      flag = 0;
      cachedSize = -1;
      return this;
    }
    /**
     * Eight optional fields in number order. Four of them (id, userInfo, hostCommentInfo,
     * hostUser) are nested messages with their own length prefixes.
     */
    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (id != null) { output.writeMessage(1, id); }
      if (userInfo != null) { output.writeMessage(2, userInfo); }
      if (content != null && !content.equals("")) { output.writeString(3, content); }
      if (status != 0) { output.writeInt32(4, status); }
      if (createTime != 0) { output.writeInt32(5, createTime); }
      if (hostCommentInfo != null) { output.writeMessage(6, hostCommentInfo); }
      if (hostUser != null) { output.writeMessage(7, hostUser); }
      // flag is written as uint32, so a negative int becomes a five-byte varint. status is written
      // as int32, where a negative value takes ten bytes.
      if (flag != 0) { output.writeUInt32(8, flag); }
      super.writeTo(output);
    }
    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (id != null) { size += CodedOutputByteBufferNano.computeMessageSize(1, id); }
      if (userInfo != null) { size += CodedOutputByteBufferNano.computeMessageSize(2, userInfo); }
      if (content != null && !content.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(3, content); }
      if (status != 0) { size += CodedOutputByteBufferNano.computeInt32Size(4, status); }
      if (createTime != 0) { size += CodedOutputByteBufferNano.computeInt32Size(5, createTime); }
      if (hostCommentInfo != null) { size += CodedOutputByteBufferNano.computeMessageSize(6, hostCommentInfo); }
      if (hostUser != null) { size += CodedOutputByteBufferNano.computeMessageSize(7, hostUser); }
      if (flag != 0) { size += CodedOutputByteBufferNano.computeUInt32Size(8, flag); }
      return size;
    }
    @Override public PostCommentInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
          case 10: if (id == null) { id = new PostCommentId(); } input.readMessage(id); break;
          case 18: if (userInfo == null) { userInfo = new BBSUserInfo(); } input.readMessage(userInfo); break;
          case 26: content = input.readString(); break;
          case 32: status = input.readInt32(); break;
          case 40: createTime = input.readInt32(); break;
          // A nested hostCommentInfo is parsed by this same mergeFrom, and an existing one is
          // merged into rather than replaced.
          case 50: if (hostCommentInfo == null) { hostCommentInfo = new PostCommentInfo(); } input.readMessage(hostCommentInfo); break;
          case 58: if (hostUser == null) { hostUser = new BBSUserInfo(); } input.readMessage(hostUser); break;
          case 64: flag = input.readUInt32(); break;
        }
      }
    }
    public static PostCommentInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PostCommentInfo(), data);
    }
  }

  /**
   * Notice entry pairing a comment with an int type code.
   */
  final class BBSNoticeRecord extends MessageNano {
    private static volatile BBSNoticeRecord[] _emptyArray;
    public static BBSNoticeRecord[] emptyArray() {
      if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new BBSNoticeRecord[0]; } } }
      return _emptyArray;
    }
    public PostCommentInfo comment;
    public int noticeType;
    public BBSNoticeRecord() { clear(); }
    public BBSNoticeRecord clear() {
      comment = null;
      noticeType = 0;
      cachedSize = -1;
      return this;
    }
    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (comment != null) { output.writeMessage(1, comment); }
      if (noticeType != 0) { output.writeInt32(2, noticeType); }
      super.writeTo(output);
    }
    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (comment != null) { size += CodedOutputByteBufferNano.computeMessageSize(1, comment); }
      if (noticeType != 0) { size += CodedOutputByteBufferNano.computeInt32Size(2, noticeType); }
      return size;
    }
    @Override public BBSNoticeRecord mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
          // The embedded comment is parsed by PostCommentInfo.mergeFrom, so any host comment
          // nested inside it is parsed as well.
          case 10: if (comment == null) { comment = new PostCommentInfo(); } input.readMessage(comment); break;
          case 16: noticeType = input.readInt32(); break;
        }
      }
    }
    public static BBSNoticeRecord parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new BBSNoticeRecord(), data);
    }
  }

  /**
   * Request for a page of posts. Every field is optional on the wire and omitted at its zero
   * default.
   */
  final class GetPostListReq extends MessageNano {
    private static volatile GetPostListReq[] _emptyArray;
    public static GetPostListReq[] emptyArray() {
      if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new GetPostListReq[0]; } } }
      return _emptyArray;
    }
    public long corpId;
    public int limit;
    public int orderType;
    public int lastUpdateTime;
    /**
     * Opaque bytes field. Only a non-empty array is written, so an empty array and null both send
     * nothing.
     */
    public byte[] orderData;
    public boolean isGetHot;
    public long tagId;
    public GetPostListReq() { clear(); }
    public GetPostListReq clear() {
      corpId = 0L;
      limit = 0;
      orderType = 0;
      lastUpdateTime = 0;
      orderData = WireFormatNano.EMPTY_BYTES;
      isGetHot = false;
      tagId = 0L;
      cachedSize = -1;
      return this;
    }
    /**
     * Seven optional fields in number order; any field at its default is left out.
     */
    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (corpId != 0L) { output.writeUInt64(1, corpId); }
      if (limit != 0) { output.writeInt32(2, limit); }
      if (orderType != 0) { output.writeInt32(3, orderType); }
      if (lastUpdateTime != 0) { output.writeInt32(4, lastUpdateTime); }
      if (orderData != null && orderData.length > 0) { output.writeBytes(5, orderData); }
      if (isGetHot) { output.writeBool(6, isGetHot); }
      if (tagId != 0L) { output.writeUInt64(7, tagId); }
      super.writeTo(output);
    }
    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (corpId != 0L) { size += CodedOutputByteBufferNano.computeUInt64Size(1, corpId); }
      if (limit != 0) { size += CodedOutputByteBufferNano.computeInt32Size(2, limit); }
      if (orderType != 0) { size += CodedOutputByteBufferNano.computeInt32Size(3, orderType); }
      if (lastUpdateTime != 0) { size += CodedOutputByteBufferNano.computeInt32Size(4, lastUpdateTime); }
      if (orderData != null && orderData.length > 0) { size += CodedOutputByteBufferNano.computeBytesSize(5, orderData); }
      if (isGetHot) { size += CodedOutputByteBufferNano.computeBoolSize(6, isGetHot); }
      if (tagId != 0L) { size += CodedOutputByteBufferNano.computeUInt64Size(7, tagId); }
      return size;
    }
    @Override public GetPostListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
          case 8: corpId = input.readUInt64(); break;
          case 16: limit = input.readInt32(); break;
          case 24: orderType = input.readInt32(); break;
          case 32: lastUpdateTime = input.readInt32(); break;
          // Tag 42 is field 5 with wire type 2; the last occurrence wins.
          case 42: orderData = input.readBytes(); break;
          case 48: isGetHot = input.readBool(); break;
          // Tag 56 is field 7 as a varint. The uint64 tagId keeps all 64 bits in a Java long.
          case 56: tagId = input.readUInt64(); break;
        }
      }
    }
    public static GetPostListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GetPostListReq(), data);
    }
  }

  /**
   * Page of full posts, with an end flag, an opaque orderData blob and a bool.
   */
  final class GetPostCompleteListRsp extends MessageNano {
    private static volatile GetPostCompleteListRsp[] _emptyArray;
    public static GetPostCompleteListRsp[] emptyArray() {
      if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new GetPostCompleteListRsp[0]; } } }
      return _emptyArray;
    }
    public PostCompleteInfo[] postCompleteList;
    public boolean isEnd;
    public byte[] orderData;
    public boolean isGetHot;
    public GetPostCompleteListRsp() { clear(); }
    public GetPostCompleteListRsp clear() {
      // Starts from the shared empty PostCompleteInfo array. mergeFrom never writes into that
      // array, because it always builds a new one.
      postCompleteList = PostCompleteInfo.emptyArray();
      isEnd = false;
      orderData = WireFormatNano.EMPTY_BYTES;
      isGetHot = false;
      cachedSize = -1;
      return this;
    }
    /**
     * Each non-null post is written as its own tag-10 entry, in array order.
     */
    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (postCompleteList != null) { for (int i = 0; i < postCompleteList.length; i++) { if (postCompleteList[i] != null) { output.writeMessage(1, postCompleteList[i]); } } }
      if (isEnd) { output.writeBool(2, isEnd); }
      if (orderData != null && orderData.length > 0) { output.writeBytes(3, orderData); }
      if (isGetHot) { output.writeBool(4, isGetHot); }
      super.writeTo(output);
    }
    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (postCompleteList != null) { for (int i = 0; i < postCompleteList.length; i++) { if (postCompleteList[i] != null) { size += CodedOutputByteBufferNano.computeMessageSize(1, postCompleteList[i]); } } }
      if (isEnd) { size += CodedOutputByteBufferNano.computeBoolSize(2, isEnd); }
      if (orderData != null && orderData.length > 0) { size += CodedOutputByteBufferNano.computeBytesSize(3, orderData); }
      if (isGetHot) { size += CodedOutputByteBufferNano.computeBoolSize(4, isGetHot); }
      return size;
    }
    @Override public GetPostCompleteListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
          // Each post is parsed by PostCompleteInfo.mergeFrom, so every post keeps its extension
          // fields in its own unknownFieldData.
          case 10: {
            int n = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = postCompleteList == null ? 0 : postCompleteList.length;
            PostCompleteInfo[] a = new PostCompleteInfo[i + n];
            if (i != 0) { System.arraycopy(postCompleteList, 0, a, 0, i); }
            // Same count-then-fill pattern as the repeated scalars: n consecutive tag-10 entries,
            // each read into a fresh instance, with tags consumed between entries but not after
            // the last.
            for (; i < a.length - 1; i++) { a[i] = new PostCompleteInfo(); input.readMessage(a[i]); input.readTag(); }
            a[i] = new PostCompleteInfo(); input.readMessage(a[i]);
            postCompleteList = a;
            break;
          }
          case 16: isEnd = input.readBool(); break;
          case 26: orderData = input.readBytes(); break;
          case 32: isGetHot = input.readBool(); break;
        }
      }
    }
    public static GetPostCompleteListRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GetPostCompleteListRsp(), data);
    }
  }

  /**
   * Search request: a corp id, a keyword string and a result limit.
   */
  final class SearchPostReq extends MessageNano {
    private static volatile SearchPostReq[] _emptyArray;
    public static SearchPostReq[] emptyArray() {
      if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new SearchPostReq[0]; } } }
      return _emptyArray;
    }
    public long corpId;
    public String keyword;
    public int limit;
    public SearchPostReq() { clear(); }
    public SearchPostReq clear() {
      corpId = 0L;
      keyword = "";
      limit = 0;
      cachedSize = -1;
      return this;
    }
    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (corpId != 0L) { output.writeUInt64(1, corpId); }
      // A null or empty keyword is not sent, so a reader of these bytes gets "".
      if (keyword != null && !keyword.equals("")) { output.writeString(2, keyword); }
      if (limit != 0) { output.writeInt32(3, limit); }
      super.writeTo(output);
    }
    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (corpId != 0L) { size += CodedOutputByteBufferNano.computeUInt64Size(1, corpId); }
      if (keyword != null && !keyword.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(2, keyword); }
      if (limit != 0) { size += CodedOutputByteBufferNano.computeInt32Size(3, limit); }
      return size;
    }
    @Override public SearchPostReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
          case 8: corpId = input.readUInt64(); break;
          case 18: keyword = input.readString(); break;
          case 24: limit = input.readInt32(); break;
        }
      }
    }
    public static SearchPostReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SearchPostReq(), data);
    }
  }

  /**
   * Payload for a new post: body bytes, an optional BBSUserInfo, a flag, a corp id, tag ids and
   * pictures.
   */
  final class CreatePostInfo extends MessageNano {
    private static volatile CreatePostInfo[] _emptyArray;
    public static CreatePostInfo[] emptyArray() {
      if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new CreatePostInfo[0]; } } }
      return _emptyArray;
    }
    public byte[] content;
    /**
     * Nested BBSUserInfo; while it is null, field 2 is omitted entirely.
     */
    public BBSUserInfo anonyInfo;
    public int flag;
    public long corpId;
    public long[] tagIds;
    public BBSPictureInfo[] pictureList;
    public CreatePostInfo() { clear(); }
    /**
     * tagIds and pictureList are reset to shared empty arrays, so neither starts null.
     */
    public CreatePostInfo clear() {
      content = WireFormatNano.EMPTY_BYTES;
      anonyInfo = null;
      flag = 0;
      corpId = 0L;
      tagIds = WireFormatNano.EMPTY_LONG_ARRAY;
      pictureList = BBSPictureInfo.emptyArray();
      cachedSize = -1;
      return this;
    }
    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (content != null && content.length > 0) { output.writeBytes(1, content); }
      if (anonyInfo != null) { output.writeMessage(2, anonyInfo); }
      if (flag != 0) { output.writeUInt32(3, flag); }
      if (corpId != 0L) { output.writeUInt64(4, corpId); }
      // Tags go out unpacked, one tag 40 each, while mergeFrom also accepts the packed tag 42.
      if (tagIds != null) { for (int i = 0; i < tagIds.length; i++) { output.writeUInt64(5, tagIds[i]); } }
      if (pictureList != null) { for (int i = 0; i < pictureList.length; i++) { if (pictureList[i] != null) { output.writeMessage(6, pictureList[i]); } } }
      super.writeTo(output);
    }
    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (content != null && content.length > 0) { size += CodedOutputByteBufferNano.computeBytesSize(1, content); }
      if (anonyInfo != null) { size += CodedOutputByteBufferNano.computeMessageSize(2, anonyInfo); }
      if (flag != 0) { size += CodedOutputByteBufferNano.computeUInt32Size(3, flag); }
      if (corpId != 0L) { size += CodedOutputByteBufferNano.computeUInt64Size(4, corpId); }
      if (tagIds != null) { for (int i = 0; i < tagIds.length; i++) { size += CodedOutputByteBufferNano.computeUInt64Size(5, tagIds[i]); } }
      if (pictureList != null) { for (int i = 0; i < pictureList.length; i++) { if (pictureList[i] != null) { size += CodedOutputByteBufferNano.computeMessageSize(6, pictureList[i]); } } }
      return size;
    }
    @Override public CreatePostInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
          case 10: content = input.readBytes(); break;
          case 18: if (anonyInfo == null) { anonyInfo = new BBSUserInfo(); } input.readMessage(anonyInfo); break;
          case 24: flag = input.readUInt32(); break;
          case 32: corpId = input.readUInt64(); break;
          // Tag 40 is field 5 as a varint. Each run of consecutive entries is appended after any
          // existing ids.
          case 40: {
            int n = WireFormatNano.getRepeatedFieldArrayLength(input, 40);
            int i = tagIds == null ? 0 : tagIds.length;
            long[] a = new long[i + n];
            if (i != 0) { System.arraycopy(tagIds, 0, a, 0, i); }
            for (; i < a.length - 1; i++) { a[i] = input.readUInt64(); input.readTag(); }
            a[i] = input.readUInt64();
            tagIds = a;
            break;
          }
          // Tag 42 is field 5 packed. Values are collected until the pushed limit is used up, then
          // the outer limit is restored.
          case 42: {
            int limit = input.pushLimit(input.readRawVarint32());
            java.util.ArrayList<Long> l = new java.util.ArrayList<>();
            while (input.getBytesUntilLimit() > 0) { l.add(input.readUInt64()); }
            input.popLimit(limit);
            int i = tagIds == null ? 0 : tagIds.length;
            long[] a = new long[i + l.size()];
            if (i != 0) { System.arraycopy(tagIds, 0, a, 0, i); }
            for (int j = 0; j < l.size(); j++) { a[i + j] = l.get(j); }
            tagIds = a;
            break;
          }
          // Tag 50 is field 6. Pictures are parsed into fresh BBSPictureInfo objects and appended
          // after existing ones.
          case 50: {
            int n = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
            int i = pictureList == null ? 0 : pictureList.length;
            BBSPictureInfo[] a = new BBSPictureInfo[i + n];
            if (i != 0) { System.arraycopy(pictureList, 0, a, 0, i); }
            for (; i < a.length - 1; i++) { a[i] = new BBSPictureInfo(); input.readMessage(a[i]); input.readTag(); }
            a[i] = new BBSPictureInfo(); input.readMessage(a[i]);
            pictureList = a;
            break;
          }
        }
      }
    }
    /**
     * Parses a full byte array. If field 1 is missing, content stays the empty default.
     */
    public static CreatePostInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CreatePostInfo(), data);
    }
  }

  /**
   * Payload for a new comment: the target post id, the text, a flag and an optional PostCommentId.
   */
  final class CreateCommentInfo extends MessageNano {
    private static volatile CreateCommentInfo[] _emptyArray;
    public static CreateCommentInfo[] emptyArray() {
      if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new CreateCommentInfo[0]; } } }
      return _emptyArray;
    }
    public BBSPostId postId;
    public String content;
    public int flag;
    public PostCommentId commentId;
    public CreateCommentInfo() { clear(); }
    public CreateCommentInfo clear() {
      postId = null;
      content = "";
      flag = 0;
      commentId = null;
      cachedSize = -1;
      return this;
    }
    /**
     * postId and commentId are nested messages, written only when non-null.
     */
    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (postId != null) { output.writeMessage(1, postId); }
      if (content != null && !content.equals("")) { output.writeString(2, content); }
      if (flag != 0) { output.writeUInt32(3, flag); }
      if (commentId != null) { output.writeMessage(4, commentId); }
      super.writeTo(output);
    }
    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (postId != null) { size += CodedOutputByteBufferNano.computeMessageSize(1, postId); }
      if (content != null && !content.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(2, content); }
      if (flag != 0) { size += CodedOutputByteBufferNano.computeUInt32Size(3, flag); }
      if (commentId != null) { size += CodedOutputByteBufferNano.computeMessageSize(4, commentId); }
      return size;
    }
    @Override public CreateCommentInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
          case 10: if (postId == null) { postId = new BBSPostId(); } input.readMessage(postId); break;
          case 18: content = input.readString(); break;
          case 24: flag = input.readUInt32(); break;
          // Tag 34 is field 4, the nested PostCommentId, which itself nests a BBSPostId.
          case 34: if (commentId == null) { commentId = new PostCommentId(); } input.readMessage(commentId); break;
        }
      }
    }
    public static CreateCommentInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CreateCommentInfo(), data);
    }
  }

  /**
   * Wraps only a post id. The whole encoding is tag 10, a length and the BBSPostId bytes, or
   * nothing at all when postId is null.
   */
  final class OperatePostInfo extends MessageNano {
    private static volatile OperatePostInfo[] _emptyArray;
    public static OperatePostInfo[] emptyArray() {
      if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new OperatePostInfo[0]; } } }
      return _emptyArray;
    }
    public BBSPostId postId;
    public OperatePostInfo() { clear(); }
    public OperatePostInfo clear() {
      postId = null;
      cachedSize = -1;
      return this;
    }
    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (postId != null) { output.writeMessage(1, postId); }
      super.writeTo(output);
    }
    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // computeMessageSize counts the tag, the length varint and the body. A postId holding only
      // corpId = 1 has a 2-byte body, so this returns 1 + 1 + 2 = 4.
      if (postId != null) { size += CodedOutputByteBufferNano.computeMessageSize(1, postId); }
      return size;
    }
    @Override public OperatePostInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
          case 10: if (postId == null) { postId = new BBSPostId(); } input.readMessage(postId); break;
        }
      }
    }
    public static OperatePostInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new OperatePostInfo(), data);
    }
  }

  /**
   * Wraps only a comment id, in field 1.
   */
  final class OperateCommentInfo extends MessageNano {
    private static volatile OperateCommentInfo[] _emptyArray;
    public static OperateCommentInfo[] emptyArray() {
      if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new OperateCommentInfo[0]; } } }
      return _emptyArray;
    }
    public PostCommentId id;
    public OperateCommentInfo() { clear(); }
    public OperateCommentInfo clear() {
      id = null;
      cachedSize = -1;
      return this;
    }
    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (id != null) { output.writeMessage(1, id); }
      super.writeTo(output);
    }
    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (id != null) { size += CodedOutputByteBufferNano.computeMessageSize(1, id); }
      return size;
    }
    @Override public OperateCommentInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
          // Merges into an existing id, so parsing the same bytes twice into one instance still
          // leaves a single id.
          case 10: if (id == null) { id = new PostCommentId(); } input.readMessage(id); break;
        }
      }
    }
    public static OperateCommentInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new OperateCommentInfo(), data);
    }
  }

  /**
   * Tag definition: a uint64 id, a name string and an int status.
   */
  final class BBSTagInfo extends MessageNano {
    private static volatile BBSTagInfo[] _emptyArray;
    public static BBSTagInfo[] emptyArray() {
      if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new BBSTagInfo[0]; } } }
      return _emptyArray;
    }
    public long tagId;
    public String name;
    public int status;
    public BBSTagInfo() { clear(); }
    public BBSTagInfo clear() {
      tagId = 0L;
      name = "";
      status = 0;
      cachedSize = -1;
      return this;
    }
    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (tagId != 0L) { output.writeUInt64(1, tagId); }
      if (name != null && !name.equals("")) { output.writeString(2, name); }
      // A status of 0 is omitted and reads back as 0.
      if (status != 0) { output.writeInt32(3, status); }
      super.writeTo(output);
    }
    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (tagId != 0L) { size += CodedOutputByteBufferNano.computeUInt64Size(1, tagId); }
      if (name != null && !name.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(2, name); }
      if (status != 0) { size += CodedOutputByteBufferNano.computeInt32Size(3, status); }
      return size;
    }
    @Override public BBSTagInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
          case 8: tagId = input.readUInt64(); break;
          case 18: name = input.readString(); break;
          case 24: status = input.readInt32(); break;
        }
      }
    }
    public static BBSTagInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new BBSTagInfo(), data);
    }
  }

  /**
   * Display setting with a bool and two int32 codes.
   */
  final class BBSShowParty extends MessageNano {
    private static volatile BBSShowParty[] _emptyArray;
    public static BBSShowParty[] emptyArray() {
      if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new BBSShowParty[0]; } } }
      return _emptyArray;
    }
    public boolean isShow;
    public int showLevel;
    public int type;
    public BBSShowParty() { clear(); }
    public BBSShowParty clear() {
      isShow = false;
      showLevel = 0;
      type = 0;
      cachedSize = -1;
      return this;
    }
    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Only true is encoded. With all three fields at their defaults, the message is zero bytes.
      if (isShow) { output.writeBool(1, isShow); }
      if (showLevel != 0) { output.writeInt32(2, showLevel); }
      if (type != 0) { output.writeInt32(3, type); }
      super.writeTo(output);
    }
    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (isShow) { size += CodedOutputByteBufferNano.computeBoolSize(1, isShow); }
      if (showLevel != 0) { size += CodedOutputByteBufferNano.computeInt32Size(2, showLevel); }
      if (type != 0) { size += CodedOutputByteBufferNano.computeInt32Size(3, type); }
      return size;
    }
    @Override public BBSShowParty mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
          case 8: isShow = input.readBool(); break;
          case 16: showLevel = input.readInt32(); break;
          case 24: type = input.readInt32(); break;
        }
      }
    }
    public static BBSShowParty parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new BBSShowParty(), data);
    }
  }

  /**
   * Board configuration reply: a tag list, a display setting and a bool.
   */
  final class GetBBSconfigRsp extends MessageNano {
    private static volatile GetBBSconfigRsp[] _emptyArray;
    public static GetBBSconfigRsp[] emptyArray() {
      if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new GetBBSconfigRsp[0]; } } }
      return _emptyArray;
    }
    public BBSTagInfo[] tagList;
    public BBSShowParty showParty;
    public boolean canManagePost;
    public GetBBSconfigRsp() { clear(); }
    public GetBBSconfigRsp clear() {
      tagList = BBSTagInfo.emptyArray();
      showParty = null;
      canManagePost = false;
      cachedSize = -1;
      return this;
    }
    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Null entries in tagList are skipped on write.
      if (tagList != null) { for (int i = 0; i < tagList.length; i++) { if (tagList[i] != null) { output.writeMessage(1, tagList[i]); } } }
      if (showParty != null) { output.writeMessage(2, showParty); }
      if (canManagePost) { output.writeBool(3, canManagePost); }
      super.writeTo(output);
    }
    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (tagList != null) { for (int i = 0; i < tagList.length; i++) { if (tagList[i] != null) { size += CodedOutputByteBufferNano.computeMessageSize(1, tagList[i]); } } }
      if (showParty != null) { size += CodedOutputByteBufferNano.computeMessageSize(2, showParty); }
      if (canManagePost) { size += CodedOutputByteBufferNano.computeBoolSize(3, canManagePost); }
      return size;
    }
    @Override public GetBBSconfigRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
          // tagList is built like the other repeated messages: count the consecutive tag-10
          // entries, grow the array, then fill fresh BBSTagInfo objects.
          case 10: {
            int n = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = tagList == null ? 0 : tagList.length;
            BBSTagInfo[] a = new BBSTagInfo[i + n];
            if (i != 0) { System.arraycopy(tagList, 0, a, 0, i); }
            for (; i < a.length - 1; i++) { a[i] = new BBSTagInfo(); input.readMessage(a[i]); input.readTag(); }
            a[i] = new BBSTagInfo(); input.readMessage(a[i]);
            tagList = a;
            break;
          }
          // showParty is created the first time tag 18 appears and merged into after that.
          case 18: if (showParty == null) { showParty = new BBSShowParty(); } input.readMessage(showParty); break;
          case 24: canManagePost = input.readBool(); break;
        }
      }
    }
    public static GetBBSconfigRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GetBBSconfigRsp(), data);
    }
  }

  /**
   * Share data kept as four raw byte arrays rather than strings, so the text encoding is left to
   * the caller.
   */
  final class BBSPostShareInfo extends MessageNano {
    private static volatile BBSPostShareInfo[] _emptyArray;
    public static BBSPostShareInfo[] emptyArray() {
      if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new BBSPostShareInfo[0]; } } }
      return _emptyArray;
    }
    public byte[] url;
    public byte[] imageUrl;
    public byte[] title;
    public byte[] description;
    public BBSPostShareInfo() { clear(); }
    public BBSPostShareInfo clear() {
      url = WireFormatNano.EMPTY_BYTES;
      imageUrl = WireFormatNano.EMPTY_BYTES;
      title = WireFormatNano.EMPTY_BYTES;
      description = WireFormatNano.EMPTY_BYTES;
      cachedSize = -1;
      return this;
    }
    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Arrays.equals compares contents, so any zero-length array is skipped, not only the shared
      // EMPTY_BYTES instance.
      if (!java.util.Arrays.equals(url, WireFormatNano.EMPTY_BYTES)) { output.writeBytes(1, url); }
      if (!java.util.Arrays.equals(imageUrl, WireFormatNano.EMPTY_BYTES)) { output.writeBytes(2, imageUrl); }
      if (!java.util.Arrays.equals(title, WireFormatNano.EMPTY_BYTES)) { output.writeBytes(3, title); }
      if (!java.util.Arrays.equals(description, WireFormatNano.EMPTY_BYTES)) { output.writeBytes(4, description); }
      super.writeTo(output);
    }
    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!java.util.Arrays.equals(url, WireFormatNano.EMPTY_BYTES)) { size += CodedOutputByteBufferNano.computeBytesSize(1, url); }
      if (!java.util.Arrays.equals(imageUrl, WireFormatNano.EMPTY_BYTES)) { size += CodedOutputByteBufferNano.computeBytesSize(2, imageUrl); }
      if (!java.util.Arrays.equals(title, WireFormatNano.EMPTY_BYTES)) { size += CodedOutputByteBufferNano.computeBytesSize(3, title); }
      if (!java.util.Arrays.equals(description, WireFormatNano.EMPTY_BYTES)) { size += CodedOutputByteBufferNano.computeBytesSize(4, description); }
      return size;
    }
    /**
     * Each bytes field takes the value of its last occurrence in the input.
     */
    @Override public BBSPostShareInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
          case 10: url = input.readBytes(); break;
          case 18: imageUrl = input.readBytes(); break;
          case 26: title = input.readBytes(); break;
          case 34: description = input.readBytes(); break;
        }
      }
    }
    public static BBSPostShareInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new BBSPostShareInfo(), data);
    }
  }

  /**
   * Conversation summary: an int type, an optional BBSUserInfo and two strings.
   */
  final class ConvAbstractInfo extends MessageNano {
    private static volatile ConvAbstractInfo[] _emptyArray;
    public static ConvAbstractInfo[] emptyArray() {
      if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new ConvAbstractInfo[0]; } } }
      return _emptyArray;
    }
    public int noticetype;
    public BBSUserInfo userInfo;
    public String title;
    public String content;
    public ConvAbstractInfo() { clear(); }
    public ConvAbstractInfo clear() {
      noticetype = 0;
      userInfo = null;
      title = "";
      content = "";
      cachedSize = -1;
      return this;
    }
    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (noticetype != 0) { output.writeInt32(1, noticetype); }
      if (userInfo != null) { output.writeMessage(2, userInfo); }
      if (title != null && !title.equals("")) { output.writeString(3, title); }
      if (content != null && !content.equals("")) { output.writeString(4, content); }
      super.writeTo(output);
    }
    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (noticetype != 0) { size += CodedOutputByteBufferNano.computeInt32Size(1, noticetype); }
      if (userInfo != null) { size += CodedOutputByteBufferNano.computeMessageSize(2, userInfo); }
      if (title != null && !title.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(3, title); }
      if (content != null && !content.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(4, content); }
      return size;
    }
    @Override public ConvAbstractInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
          // Tag 8 is field 1 as a varint and tag 18 merges a nested BBSUserInfo. Tags 26 and 34
          // are the two strings.
          case 8: noticetype = input.readInt32(); break;
          case 18: if (userInfo == null) { userInfo = new BBSUserInfo(); } input.readMessage(userInfo); break;
          case 26: title = input.readString(); break;
          case 34: content = input.readString(); break;
        }
      }
    }
    public static ConvAbstractInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ConvAbstractInfo(), data);
    }
  }

  /**
   * Notice counters of two widths: replyMeCount as uint64 in a long, commentMeCount as int32.
   */
  final class NoticeUnReadDigest extends MessageNano {
    private static volatile NoticeUnReadDigest[] _emptyArray;
    public static NoticeUnReadDigest[] emptyArray() {
      if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new NoticeUnReadDigest[0]; } } }
      return _emptyArray;
    }
    public long replyMeCount;
    public int commentMeCount;
    public NoticeUnReadDigest() { clear(); }
    public NoticeUnReadDigest clear() {
      replyMeCount = 0L;
      commentMeCount = 0;
      cachedSize = -1;
      return this;
    }
    @Override public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Each count is written only when nonzero, so with both at 0 the message is empty.
      if (replyMeCount != 0L) { output.writeUInt64(1, replyMeCount); }
      if (commentMeCount != 0) { output.writeInt32(2, commentMeCount); }
      super.writeTo(output);
    }
    @Override protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (replyMeCount != 0L) { size += CodedOutputByteBufferNano.computeUInt64Size(1, replyMeCount); }
      if (commentMeCount != 0) { size += CodedOutputByteBufferNano.computeInt32Size(2, commentMeCount); }
      return size;
    }
    @Override public NoticeUnReadDigest mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) { return this; } break;
          case 8: replyMeCount = input.readUInt64(); break;
          case 16: commentMeCount = input.readInt32(); break;
        }
      }
    }
    /**
     * Parses a full byte array; a missing count reads back as 0.
     */
    public static NoticeUnReadDigest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new NoticeUnReadDigest(), data);
    }
  }
}
