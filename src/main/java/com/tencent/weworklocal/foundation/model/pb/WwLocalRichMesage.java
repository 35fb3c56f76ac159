// Plain nano messages of the program's own schema: the fields the code reads and writes.
package com.tencent.weworklocal.foundation.model.pb;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * TemplateCard is the root: it holds four optional sub-messages (CardAction, CardImage,
 * ImageTextArea, MainTitle) and three lists (HorizontalContentList, JumpList,
 * VerticalContentList). Each type reads and writes its own fields, and TemplateCard recurses into
 * the others through readMessage and writeMessage. Text fields come in two forms: String fields
 * are decoded as UTF-8 by readString, while byte[] fields are kept raw. Both use wire type 2, so
 * the choice decides the decoding, not the encoding on the wire.
 */
public interface WwLocalRichMesage {

    /**
     * Root card. A singular sub-message is present when non-null and absent when null, and a list
     * is present when it holds elements. writeTo emits fields 1 to 7 in number order, interleaving
     * singles and lists.
     */
    public static final class TemplateCard extends MessageNano {
        private static volatile TemplateCard[] _emptyArray;
        /**
         * Zero-length array returned by every emptyArray call and created once under the library's
         * lazy-init lock; clear uses these arrays so that empty lists allocate nothing.
         */
        public static TemplateCard[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new TemplateCard[0];
                }
            }
            return _emptyArray;
        }
        /**
         * cardAction, cardImage, imageTextArea and mainTitle are null after clear, so readers must
         * check for null before reading their fields.
         */
        public CardAction cardAction;
        public CardImage cardImage;
        /**
         * The three list fields default to shared empty arrays, not null, and keep the element
         * order of the input.
         */
        public HorizontalContentList[] horizontalContentList;
        public ImageTextArea imageTextArea;
        public JumpList[] jumpList;
        public MainTitle mainTitle;
        public VerticalContentList[] verticalContentList;
        public TemplateCard() {
            clear();
        }
        /**
         * Resets to the empty card. Sub-message objects are dropped rather than cleared in place,
         * so any reference a caller still holds keeps its old contents.
         */
        public TemplateCard clear() {
            this.cardAction = null;
            this.cardImage = null;
            this.horizontalContentList = HorizontalContentList.emptyArray();
            this.imageTextArea = null;
            this.jumpList = JumpList.emptyArray();
            this.mainTitle = null;
            this.verticalContentList = VerticalContentList.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Presence goes by null, not by content: a default CardAction still costs 2 bytes (tag
            // 10 plus a zero length), so an empty sub-message survives a round trip as present.
            if (this.cardAction != null) output.writeMessage(1, this.cardAction);
            if (this.cardImage != null) output.writeMessage(2, this.cardImage);
            // Each non-null list element is a separate field-3 record; null slots are skipped and
            // disappear after a round trip.
            if (this.horizontalContentList != null) for (HorizontalContentList e : this.horizontalContentList) if (e != null) output.writeMessage(3, e);
            if (this.imageTextArea != null) output.writeMessage(4, this.imageTextArea);
            if (this.jumpList != null) for (JumpList e : this.jumpList) if (e != null) output.writeMessage(5, e);
            if (this.mainTitle != null) output.writeMessage(6, this.mainTitle);
            // verticalContentList is written last, as field 7, so its elements follow mainTitle in
            // the output.
            if (this.verticalContentList != null) for (VerticalContentList e : this.verticalContentList) if (e != null) output.writeMessage(7, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Must stay in step with writeTo field for field, because nested sizes computed here
            // are cached and reused as length prefixes when writing.
            if (this.cardAction != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.cardAction);
            if (this.cardImage != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.cardImage);
            if (this.horizontalContentList != null) for (HorizontalContentList e : this.horizontalContentList) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(3, e);
            if (this.imageTextArea != null) size += CodedOutputByteBufferNano.computeMessageSize(4, this.imageTextArea);
            if (this.jumpList != null) for (JumpList e : this.jumpList) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(5, e);
            if (this.mainTitle != null) size += CodedOutputByteBufferNano.computeMessageSize(6, this.mainTitle);
            if (this.verticalContentList != null) for (VerticalContentList e : this.verticalContentList) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(7, e);
            return size;
        }
        @Override
        public TemplateCard mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tag values are the field number times 8 plus wire type 2: 10, 18, 26, 34, 42, 50
                // and 58 for fields 1 to 7.
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // A second field-1 record merges into the existing CardAction instead of
                        // replacing it: scalars it carries overwrite, and fields it lacks keep
                        // their earlier values.
                        if (this.cardAction == null) this.cardAction = new CardAction();
                        input.readMessage(this.cardAction);
                        break;
                    }
                    case 18: {
                        if (this.cardImage == null) this.cardImage = new CardImage();
                        input.readMessage(this.cardImage);
                        break;
                    }
                    case 26: {
                        // Counts the run of consecutive tag-26 records and appends them after any
                        // existing entries; two runs of field 3 separated by another field end up
                        // concatenated in one array.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.horizontalContentList == null ? 0 : this.horizontalContentList.length;
                        HorizontalContentList[] a = new HorizontalContentList[i + len];
                        if (i != 0) System.arraycopy(this.horizontalContentList, 0, a, 0, i);
                        // The tag read between elements is the repeated 26, which the count
                        // already guarantees.
                        for (; i < a.length - 1; i++) { a[i] = new HorizontalContentList(); input.readMessage(a[i]); input.readTag(); }
                        // After the loop, i is a.length - 1. This last slot is read without a
                        // following readTag, so the outer loop reads whatever tag comes after the
                        // run.
                        a[i] = new HorizontalContentList(); input.readMessage(a[i]);
                        this.horizontalContentList = a;
                        break;
                    }
                    case 34: {
                        // Same merge rule as cardAction: imageTextArea is created only on its
                        // first record and is reused after that.
                        if (this.imageTextArea == null) this.imageTextArea = new ImageTextArea();
                        input.readMessage(this.imageTextArea);
                        break;
                    }
                    case 42: {
                        // Same run-and-append scheme for field 5. For example, an existing
                        // jumpList of 1 plus a run of 2 gives 3 slots with i starting at 1; the
                        // loop fills slot 1 and the line after it fills slot 2.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int i = this.jumpList == null ? 0 : this.jumpList.length;
                        JumpList[] a = new JumpList[i + len];
                        if (i != 0) System.arraycopy(this.jumpList, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new JumpList(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new JumpList(); input.readMessage(a[i]);
                        this.jumpList = a;
                        break;
                    }
                    case 50: {
                        // Tag 50 is field 6: (6 << 3) | 2 = 50.
                        if (this.mainTitle == null) this.mainTitle = new MainTitle();
                        input.readMessage(this.mainTitle);
                        break;
                    }
                    case 58: {
                        // Tag 58 is field 7: (7 << 3) | 2 = 58, handled like the other two lists.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        int i = this.verticalContentList == null ? 0 : this.verticalContentList.length;
                        VerticalContentList[] a = new VerticalContentList[i + len];
                        if (i != 0) System.arraycopy(this.verticalContentList, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new VerticalContentList(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new VerticalContentList(); input.readMessage(a[i]);
                        this.verticalContentList = a;
                        break;
                    }
                    default:
                        // Unknown tags are skipped without being kept, so a card written back out
                        // drops them; a false result ends the parse early.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses one complete buffer into a fresh card; malformed bytes raise
         * InvalidProtocolBufferNanoException.
         */
        public static TemplateCard parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TemplateCard(), data);
        }
        public static TemplateCard parseFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads from the stream's current position until readTag returns 0, which happens at
            // the end of input or at a pushed length limit.
            return new TemplateCard().mergeFrom(input);
        }
    }

    /**
     * Two string fields, desc on field 1 and title on field 2. The layout is identical to
     * VerticalContentList, so bytes of one parse as the other.
     */
    public static final class MainTitle extends MessageNano {
        private static volatile MainTitle[] _emptyArray;
        public static MainTitle[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MainTitle[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Both fields must be non-null before writeTo or size computation, since equals is called
         * on them; clear sets them to the empty string.
         */
        public String desc;
        public String title;
        public MainTitle() {
            clear();
        }
        public MainTitle clear() {
            this.desc = "";
            this.title = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An empty desc or title is omitted, so it reads back as "" whether it was empty or
            // never set.
            if (!this.desc.equals("")) output.writeString(1, this.desc);
            if (!this.title.equals("")) output.writeString(2, this.title);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Sizes count UTF-8 bytes. A title of "ab" costs 4 bytes (tag 18, length 2, then two
            // bytes), and a title of two CJK characters, which is 6 UTF-8 bytes, costs 8.
            if (!this.desc.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.desc);
            if (!this.title.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
            return size;
        }
        @Override
        public MainTitle mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // readString decodes the bytes as UTF-8, and a later record for the same tag
                    // replaces the earlier string.
                    case 10: {
                        this.desc = input.readString();
                        break;
                    }
                    case 18: {
                        this.title = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static MainTitle parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MainTitle(), data);
        }
        public static MainTitle parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MainTitle().mergeFrom(input);
        }
    }

    /**
     * Mixes types: desc and title are Strings, imageUrl, pagepath and url are raw bytes, and appid
     * and type are varints. Each field has its own case in mergeFrom and its own guarded line in
     * writeTo and computeSerializedSize.
     */
    public static final class ImageTextArea extends MessageNano {
        private static volatile ImageTextArea[] _emptyArray;
        public static ImageTextArea[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ImageTextArea[0];
                }
            }
            return _emptyArray;
        }
        public long appid;
        /**
         * desc and title must stay non-null for writeTo and size computation, since equals is
         * called on them.
         */
        public String desc;
        public byte[] imageUrl;
        public byte[] pagepath;
        public String title;
        public int type;
        public byte[] url;
        public ImageTextArea() {
            clear();
        }
        /**
         * The constructor runs this too, so Strings start as "", byte fields start as the shared
         * empty array and varints start at 0.
         */
        public ImageTextArea clear() {
            this.appid = 0L;
            this.desc = "";
            this.imageUrl = WireFormatNano.EMPTY_BYTES;
            this.pagepath = WireFormatNano.EMPTY_BYTES;
            this.title = "";
            this.type = 0;
            this.url = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // appid and type are omitted when 0, so 0 cannot be told apart from unset; a negative
            // type still costs a 10-byte varint.
            if (this.appid != 0) output.writeInt64(1, this.appid);
            if (!this.desc.equals("")) output.writeString(2, this.desc);
            // A byte field counts as absent when it has zero length, compared by content with
            // Arrays.equals rather than by identity with EMPTY_BYTES.
            if (!java.util.Arrays.equals(this.imageUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.imageUrl);
            if (!java.util.Arrays.equals(this.pagepath, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.pagepath);
            if (!this.title.equals("")) output.writeString(5, this.title);
            if (this.type != 0) output.writeInt32(6, this.type);
            if (!java.util.Arrays.equals(this.url, WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, this.url);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Worked size: appid 1 on field 1 and a 10-byte url on field 7 give 2 + 12 = 14 bytes.
            if (this.appid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.appid);
            if (!this.desc.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.desc);
            if (!java.util.Arrays.equals(this.imageUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.imageUrl);
            if (!java.util.Arrays.equals(this.pagepath, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.pagepath);
            if (!this.title.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, this.title);
            if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.type);
            if (!java.util.Arrays.equals(this.url, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(7, this.url);
            return size;
        }
        @Override
        public ImageTextArea mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags: 8 appid, 18 desc, 26 imageUrl, 34 pagepath, 42 title, 48 type and 58
                    // url, with wire type 0 for the two varints and 2 for the rest.
                    case 8: {
                        this.appid = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.desc = input.readString();
                        break;
                    }
                    // imageUrl is read as raw bytes, unlike desc and title, which go through UTF-8
                    // decoding.
                    case 26: {
                        this.imageUrl = input.readBytes();
                        break;
                    }
                    case 34: {
                        this.pagepath = input.readBytes();
                        break;
                    }
                    case 42: {
                        this.title = input.readString();
                        break;
                    }
                    // 48 is field 6 with the varint wire type: (6 << 3) | 0.
                    case 48: {
                        this.type = input.readInt32();
                        break;
                    }
                    case 58: {
                        this.url = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ImageTextArea parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImageTextArea(), data);
        }
        public static ImageTextArea parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImageTextArea().mergeFrom(input);
        }
    }

    /**
     * Same two-string layout as MainTitle, but repeated inside TemplateCard field 7, so each list
     * element carries its own desc and title pair.
     */
    public static final class VerticalContentList extends MessageNano {
        private static volatile VerticalContentList[] _emptyArray;
        public static VerticalContentList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new VerticalContentList[0];
                }
            }
            return _emptyArray;
        }
        /**
         * desc and title must be non-null, as equals is called on them in writeTo and
         * computeSerializedSize.
         */
        public String desc;
        public String title;
        public VerticalContentList() {
            clear();
        }
        public VerticalContentList clear() {
            this.desc = "";
            this.title = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An element with both strings empty writes zero bytes of its own, yet TemplateCard
            // still emits a tag and a zero length for it, so it stays in the list on a round trip.
            if (!this.desc.equals("")) output.writeString(1, this.desc);
            if (!this.title.equals("")) output.writeString(2, this.title);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.desc.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.desc);
            if (!this.title.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
            return size;
        }
        @Override
        public VerticalContentList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // A repeated tag within one element overwrites, so the last desc or title in
                    // that element wins.
                    case 10: {
                        this.desc = input.readString();
                        break;
                    }
                    case 18: {
                        this.title = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static VerticalContentList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VerticalContentList(), data);
        }
        public static VerticalContentList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new VerticalContentList().mergeFrom(input);
        }
    }

    /**
     * Action target: appid and type are varints, pagepath is raw bytes and url is a String. type
     * sits on field 3 here but on field 4 in JumpList, so fields with the same name are not
     * interchangeable on the wire.
     */
    public static final class CardAction extends MessageNano {
        private static volatile CardAction[] _emptyArray;
        public static CardAction[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CardAction[0];
                }
            }
            return _emptyArray;
        }
        public long appid;
        public byte[] pagepath;
        public int type;
        /**
         * url must be non-null for writeTo and computeSerializedSize; clear sets it to "".
         */
        public String url;
        public CardAction() {
            clear();
        }
        public CardAction clear() {
            this.appid = 0L;
            this.pagepath = WireFormatNano.EMPTY_BYTES;
            this.type = 0;
            this.url = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The field order on the wire is appid, pagepath, type, url, and each field is skipped
            // when it holds its default.
            if (this.appid != 0) output.writeInt64(1, this.appid);
            if (!java.util.Arrays.equals(this.pagepath, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.pagepath);
            if (this.type != 0) output.writeInt32(3, this.type);
            // url is a String here, unlike JumpList.url, so readString decodes it as UTF-8 while
            // JumpList keeps the raw bytes.
            if (!this.url.equals("")) output.writeString(4, this.url);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.appid);
            if (!java.util.Arrays.equals(this.pagepath, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.pagepath);
            if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.type);
            // A 5-character ASCII url costs 7 bytes: tag 34, length 5, then the text.
            if (!this.url.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, this.url);
            return size;
        }
        @Override
        public CardAction mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 8, 18, 24 and 34 are fields 1 to 4; 24 = (3 << 3) | 0 marks type as a
                    // varint.
                    case 8: {
                        this.appid = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.pagepath = input.readBytes();
                        break;
                    }
                    case 24: {
                        this.type = input.readInt32();
                        break;
                    }
                    case 34: {
                        this.url = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CardAction parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CardAction(), data);
        }
        public static CardAction parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CardAction().mergeFrom(input);
        }
    }

    /**
     * Two fields: aspectRatio as raw bytes on field 1 and url as a String on field 2. aspectRatio
     * is not read as a number here.
     */
    public static final class CardImage extends MessageNano {
        private static volatile CardImage[] _emptyArray;
        public static CardImage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CardImage[0];
                }
            }
            return _emptyArray;
        }
        public byte[] aspectRatio;
        /**
         * url starts as "" and must stay non-null, since writeTo calls equals on it.
         */
        public String url;
        public CardImage() {
            clear();
        }
        public CardImage clear() {
            this.aspectRatio = WireFormatNano.EMPTY_BYTES;
            this.url = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A cleared CardImage writes nothing itself, but TemplateCard still records it as
            // present while the cardImage reference is non-null.
            if (!java.util.Arrays.equals(this.aspectRatio, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.aspectRatio);
            if (!this.url.equals("")) output.writeString(2, this.url);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.aspectRatio, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.aspectRatio);
            if (!this.url.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.url);
            return size;
        }
        @Override
        public CardImage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 replaces aspectRatio and tag 18 replaces url; repeats keep the last
                    // value.
                    case 10: {
                        this.aspectRatio = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.url = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CardImage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CardImage(), data);
        }
        public static CardImage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CardImage().mergeFrom(input);
        }
    }

    /**
     * One list entry of TemplateCard field 3: keyname, url and value are raw bytes, and type and
     * userid are varints. Every field is optional on the wire and is omitted at its default.
     */
    public static final class HorizontalContentList extends MessageNano {
        private static volatile HorizontalContentList[] _emptyArray;
        public static HorizontalContentList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new HorizontalContentList[0];
                }
            }
            return _emptyArray;
        }
        public byte[] keyname;
        public int type;
        public byte[] url;
        public long userid;
        public byte[] value;
        public HorizontalContentList() {
            clear();
        }
        public HorizontalContentList clear() {
            this.keyname = WireFormatNano.EMPTY_BYTES;
            this.type = 0;
            this.url = WireFormatNano.EMPTY_BYTES;
            this.userid = 0L;
            this.value = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.keyname, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.keyname);
            if (this.type != 0) output.writeInt32(2, this.type);
            if (!java.util.Arrays.equals(this.url, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.url);
            // userid is int64 and is written only when non-zero, so 0 reads back as unset.
            if (this.userid != 0) output.writeInt64(4, this.userid);
            if (!java.util.Arrays.equals(this.value, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.value);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo field for field; changing one without the other breaks the length
            // prefixes that a parent TemplateCard writes.
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.keyname, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.keyname);
            if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
            if (!java.util.Arrays.equals(this.url, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.url);
            // Worked size: type 1 plus userid 300 cost 2 + 3 = 5 bytes, which are tag 16 with
            // varint 1 and tag 32 with 0xAC 0x02.
            if (this.userid != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, this.userid);
            if (!java.util.Arrays.equals(this.value, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.value);
            return size;
        }
        @Override
        public HorizontalContentList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags: 10 keyname, 16 type, 26 url, 32 userid and 42 value; 32 = (4 << 3) |
                    // 0.
                    case 10: {
                        this.keyname = input.readBytes();
                        break;
                    }
                    case 16: {
                        this.type = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.url = input.readBytes();
                        break;
                    }
                    case 32: {
                        this.userid = input.readInt64();
                        break;
                    }
                    // 42 is field 5, length-delimited; a later value record replaces the earlier
                    // bytes.
                    case 42: {
                        this.value = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static HorizontalContentList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new HorizontalContentList(), data);
        }
        public static HorizontalContentList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new HorizontalContentList().mergeFrom(input);
        }
    }

    /**
     * One list entry of TemplateCard field 5. Unlike CardAction, its url is raw bytes on field 5
     * and type is on field 4, so the type and url tags of one type do not line up with the
     * other's.
     */
    public static final class JumpList extends MessageNano {
        private static volatile JumpList[] _emptyArray;
        public static JumpList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new JumpList[0];
                }
            }
            return _emptyArray;
        }
        public long appid;
        /**
         * pagepath, title and url stay as raw bytes; no text decoding happens here.
         */
        public byte[] pagepath;
        public byte[] title;
        public int type;
        public byte[] url;
        public JumpList() {
            clear();
        }
        public JumpList clear() {
            this.appid = 0L;
            this.pagepath = WireFormatNano.EMPTY_BYTES;
            this.title = WireFormatNano.EMPTY_BYTES;
            this.type = 0;
            this.url = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The field order on the wire is appid, pagepath, title, type, url, and each field is
            // omitted at its default.
            if (this.appid != 0) output.writeInt64(1, this.appid);
            if (!java.util.Arrays.equals(this.pagepath, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.pagepath);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.title);
            if (this.type != 0) output.writeInt32(4, this.type);
            if (!java.util.Arrays.equals(this.url, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.url);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.appid);
            if (!java.util.Arrays.equals(this.pagepath, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.pagepath);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.title);
            // Must stay in step with writeTo; a type of 3 adds 2 bytes, tag 32 followed by varint
            // 3.
            if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.type);
            if (!java.util.Arrays.equals(this.url, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.url);
            return size;
        }
        @Override
        public JumpList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags: 8 appid, 18 pagepath, 26 title, 32 type and 42 url. Repeated records
                    // for one field overwrite, with the last one winning.
                    case 8: {
                        this.appid = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.pagepath = input.readBytes();
                        break;
                    }
                    case 26: {
                        // title is raw bytes here while MainTitle.title is a String; both use the
                        // same length-delimited encoding on the wire.
                        this.title = input.readBytes();
                        break;
                    }
                    case 32: {
                        this.type = input.readInt32();
                        break;
                    }
                    case 42: {
                        this.url = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static JumpList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new JumpList(), data);
        }
        public static JumpList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new JumpList().mergeFrom(input);
        }
    }
}
