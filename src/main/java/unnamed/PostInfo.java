/*
 * Holds one post record as a protobuf nano message and converts it to and from the protobuf wire
 * format. computeSerializedSize and writeTo walk the fields in field-number order under the same
 * skip conditions, so the size they agree on is what the output buffer receives. mergeFrom reads
 * tags until the input ends, then assigns or appends each recognised field and keeps the rest as
 * unknown fields, which writeTo emits last. The constructor runs clear, which resets all thirteen
 * fields to the defaults that are never written. The nested PostExtra message follows the same
 * pattern with two fields and is stored as repeated field 12.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

public final class PostInfo extends ExtendableMessageNano<PostInfo> {


    /**
     * Field 1, written as a signed varint, so a negative value takes ten payload bytes, unlike
     * status below.
     */
    public int postType;
    public String title;
    public int viewCount;
    /**
     * Repeated field 4. Each non-null element is written as its own length-delimited entry, and
     * decoding appends to whatever array is already here.
     */
    public AppMessageConfig[] images;
    public String content;
    /**
     * Field 6, encoded as an unsigned varint, so a negative int such as -1 takes five payload
     * bytes rather than ten.
     */
    public int status;
    /**
     * Field 7. Null means absent, and decoding merges into an existing instance instead of
     * replacing it.
     */
    public Author author;
    /**
     * Repeated string field 8. Null entries are skipped when sizing and writing.
     */
    public String[] keywords;
    public boolean anonymous;
    public String location;
    public PostExtra[] extras;
    public String summary;
    /**
     * Repeated field 99, whose tag needs two bytes: (99 << 3) | 2 = 794, which is the value
     * mergeFrom matches.
     */
    public AppMessageConfig[] attachments;

    public PostInfo() {
        clear();
    }

    /**
     * Shared zero-length array, created on the first call to emptyArray and reused by every later
     * caller. It is volatile so that the double-checked lock publishes it correctly.
     */
    public static volatile PostInfo[] emptyArray;

    public static PostInfo[] emptyArray() {

        // Checks once without the lock for the common already-created case, and again under the
        // shared nano lock so that concurrent first calls create only one array.
        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new PostInfo[0];
                }
            }
        }
        return emptyArray;
    }

    /**
     * Restores the values that writeTo skips, and also drops retained unknown fields.
     */
    public PostInfo clear() {
        postType = 0;
        title = "";
        viewCount = 0;
        // Repeated fields start as shared empty arrays rather than null.
        images = AppMessageConfig.emptyArray();
        content = "";
        status = 0;
        author = null;
        keywords = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
        anonymous = false;
        location = "";
        extras = PostExtra.emptyArray();
        summary = "";
        attachments = AppMessageConfig.emptyArray();
        unknownFieldData = null;
        // -1 marks the cached serialized size as not yet computed.
        cachedSize = -1;
        return this;
    }

    /**
     * Starts from the size of the retained unknown fields, then adds tag plus payload for each
     * field that writeTo will emit. Any change to a condition here must be mirrored in writeTo, or
     * the precomputed size and the bytes written disagree.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.postType != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.postType);
        }
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, this.title);
        }
        if (this.viewCount != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(3, this.viewCount);
        }
        if (this.images != null && this.images.length > 0) {
            for (int i = 0; i < this.images.length; i++) {
                AppMessageConfig element = this.images[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(4, element);
                }
            }
        }
        if (!this.content.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(5, this.content);
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano
                    .computeUInt32Size(6, this.status);
        }
        if (this.author != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(7, this.author);
        }
        // Strings are summed without tags, and one tag byte is added per non-null entry, since
        // field 8 with wire type 2 gives tag 66, which fits in one varint byte. Example: {"ab",
        // null, "c"} gives (1+2) + (1+1) = 5 data bytes plus 2 tag bytes, 7 in total.
        if (this.keywords != null && this.keywords.length > 0) {
            int dataSize = 0;
            int dataCount = 0;
            for (int i = 0; i < this.keywords.length; i++) {
                String element = this.keywords[i];
                if (element != null) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano
                            .computeStringSizeNoTag(element);
                }
            }
            size += dataSize;
            // one tag byte per non-null keyword
            size += 1 * dataCount;
        }
        // A false flag is the default and is left out.
        if (this.anonymous) {
            size += CodedOutputByteBufferNano
                    .computeBoolSize(9, this.anonymous);
        }
        if (!this.location.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(10, this.location);
        }
        if (this.extras != null && this.extras.length > 0) {
            for (int i = 0; i < this.extras.length; i++) {
                PostExtra element = this.extras[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(12, element);
                }
            }
        }
        if (!this.summary.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(13, this.summary);
        }
        // Each field-99 entry costs a two-byte tag, which computeMessageSize derives from the
        // field number.
        if (this.attachments != null && this.attachments.length > 0) {
            for (int i = 0; i < this.attachments.length; i++) {
                AppMessageConfig element = this.attachments[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(99, element);
                }
            }
        }
        return size;
    }

    /**
     * Writes fields in ascending field-number order. It skips zero numbers, empty strings, false
     * flags, null messages and null array elements exactly as computeSerializedSize does. Unknown
     * fields kept from parsing go after all known ones.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (this.postType != 0) {
            output.writeInt32(1, this.postType);
        }
        if (!this.title.equals("")) {
            output.writeString(2, this.title);
        }
        if (this.viewCount != 0) {
            output.writeInt32(3, this.viewCount);
        }
        if (this.images != null && this.images.length > 0) {
            for (int i = 0; i < this.images.length; i++) {
                AppMessageConfig element = this.images[i];
                if (element != null) {
                    output.writeMessage(4, element);
                }
            }
        }
        if (!this.content.equals("")) {
            output.writeString(5, this.content);
        }
        if (this.status != 0) {
            output.writeUInt32(6, this.status);
        }
        if (this.author != null) {
            output.writeMessage(7, this.author);
        }
        if (this.keywords != null && this.keywords.length > 0) {
            for (int i = 0; i < this.keywords.length; i++) {
                String element = this.keywords[i];
                if (element != null) {
                    output.writeString(8, element);
                }
            }
        }
        if (this.anonymous) {
            output.writeBool(9, this.anonymous);
        }
        if (!this.location.equals("")) {
            output.writeString(10, this.location);
        }
        if (this.extras != null && this.extras.length > 0) {
            for (int i = 0; i < this.extras.length; i++) {
                PostExtra element = this.extras[i];
                if (element != null) {
                    output.writeMessage(12, element);
                }
            }
        }
        if (!this.summary.equals("")) {
            output.writeString(13, this.summary);
        }
        if (this.attachments != null && this.attachments.length > 0) {
            for (int i = 0; i < this.attachments.length; i++) {
                AppMessageConfig element = this.attachments[i];
                if (element != null) {
                    output.writeMessage(99, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public PostInfo mergeFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        // Reads one tag at a time. The switch lists default first, but Java still matches the
        // numbered cases, so default handles only tags that no case names. Each case value is
        // (field number << 3) | wire type, for example 18 = (2 << 3) | 2 for the title string.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at the end of input, which ends a normal parse.
                case 0:
                    return this;
                default: {
                    // Unknown tags are kept for re-serialization. A false result means an
                    // end-group tag was reached, so parsing stops there.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    // Scalar fields simply overwrite, so when a tag repeats, the last value read
                    // wins.
                    this.postType = input.readInt32();
                    break;
                }
                case 18: {
                    this.title = input.readString();
                    break;
                }
                case 24: {
                    this.viewCount = input.readInt32();
                    break;
                }
                case 34: {
                    // getRepeatedFieldArrayLength counts how many consecutive entries carry tag 34
                    // from this one on and rewinds the input, so the array grows once for the
                    // whole run. Existing elements are kept and the new ones appended.
                    int arrayLength = com.google.protobuf.nano.WireFormatNano
                            .getRepeatedFieldArrayLength(input, 34);
                    int i = this.images == null ? 0 : this.images.length;
                    AppMessageConfig[] newArray = new AppMessageConfig[i
                            + arrayLength];
                    if (i != 0) {
                        java.lang.System.arraycopy(this.images, 0, newArray, 0, i);
                    }
                    // Every entry but the last is followed by reading the next tag, which is known
                    // to be 34 again. The last entry is read without consuming the following tag,
                    // so the outer loop sees it. Example: three consecutive images on an empty
                    // array give length 3. The loop reads entries 0 and 1 plus two tags, and entry
                    // 2 is read after the loop.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new AppMessageConfig();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }

                    newArray[i] = new AppMessageConfig();
                    input.readMessage(newArray[i]);
                    this.images = newArray;
                    break;
                }
                case 42: {
                    this.content = input.readString();
                    break;
                }
                case 48: {
                    this.status = input.readUInt32();
                    break;
                }
                case 58: {
                    // A repeated field-7 entry is merged into the same Author object rather than
                    // replacing it.
                    if (this.author == null) {
                        this.author = new Author();
                    }
                    input.readMessage(this.author);
                    break;
                }
                case 66: {
                    int arrayLength = com.google.protobuf.nano.WireFormatNano
                            .getRepeatedFieldArrayLength(input, 66);
                    // Same count, grow and read pattern as images, with strings instead of
                    // messages.
                    int i = this.keywords == null ? 0 : this.keywords.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        java.lang.System.arraycopy(this.keywords, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        input.readTag();
                    }
                    newArray[i] = input.readString();
                    this.keywords = newArray;
                    break;
                }
                case 72: {
                    this.anonymous = input.readBool();
                    break;
                }
                case 82: {
                    this.location = input.readString();
                    break;
                }
                case 98: {
                    int arrayLength = com.google.protobuf.nano.WireFormatNano
                            .getRepeatedFieldArrayLength(input, 98);
                    int i = this.extras == null ? 0 : this.extras.length;
                    PostExtra[] newArray = new PostExtra[i + arrayLength];
                    if (i != 0) {
                        java.lang.System.arraycopy(this.extras, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new PostExtra();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }

                    newArray[i] = new PostExtra();
                    input.readMessage(newArray[i]);
                    this.extras = newArray;
                    break;
                }
                case 106: {
                    this.summary = input.readString();
                    break;
                }
                // Two-byte tag of field 99. Counting and appending work as for the other repeated
                // message fields.
                case 794: {
                    int arrayLength =
                            WireFormatNano.getRepeatedFieldArrayLength(input, 794);
                    int index = this.attachments == null ? 0 : this.attachments.length;
                    AppMessageConfig[] newArray = new AppMessageConfig[arrayLength + index];
                    if (index != 0) {
                        System.arraycopy(this.attachments, 0, newArray, 0, index);
                    }
                    for (; index < newArray.length - 1; index++) {
                        newArray[index] = new AppMessageConfig();
                        input.readMessage(newArray[index]);
                        input.readTag();
                    }
                    newArray[index] = new AppMessageConfig();
                    input.readMessage(newArray[index]);
                    this.attachments = newArray;
                    break;
                }
            }
        }
    }


    /**
     * Nested message with an int code as field 1 and a name string as field 2, encoded the same
     * way as the outer fields.
     */
    public static final class PostExtra extends
            ExtendableMessageNano<PostExtra> {


        public int code;
        public String name;

        public PostExtra() {
            clear();
        }

        /**
         * Shared zero-length array, lazily created under the same double-checked lock as the outer
         * class.
         */
        public static volatile PostExtra[] emptyArray;

        public static PostExtra[] emptyArray() {

            if (emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArray == null) {
                        emptyArray = new PostExtra[0];
                    }
                }
            }
            return emptyArray;
        }

        public PostExtra clear() {
            code = 0;
            name = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Zero code and empty name are omitted, so a cleared PostExtra embedded in PostInfo
            // costs only its one-byte tag and a zero length byte, 2 bytes in all.
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.code);
            }
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.name);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.name.equals("")) {
                output.writeString(2, this.name);
            }
            super.writeTo(output);
        }

        @Override
        public PostExtra mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Same loop as the outer mergeFrom: tag 0 ends it, unknown tags are kept, and tags 8
            // and 18 are fields 1 and 2.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!super.storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.code = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.name = input.readString();
                        break;
                    }
                }
            }
        }
    }
}
