/*
 * Holds one protobuf-nano message of fourteen fields and converts it to and from the wire format.
 * The constructor calls clear, mergeFrom fills fields from a byte stream tag by tag, and writeTo
 * writes them back. writeTo and computeSerializedSize test the same condition for each field, so
 * the size computed beforehand matches the bytes written. Tags that match no field are handed to
 * storeUnknownField and written after the known fields.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * One image or attachment entry of a PostInfo (its images and attachments lists), and an app's message settings.
 * Fields it doesn't name are carried as unknown field data and written back unchanged.
 */
public final class AppMessageConfig extends ExtendableMessageNano<AppMessageConfig> {

    /**
     * One shared zero-length array, built lazily by emptyArray(). It is volatile so a thread that
     * skips the lock still sees the fully published array.
     */
    public static volatile AppMessageConfig[] emptyArray;

    /** The app's settings that a message card of it shows (its id, labels, cover images, layout codes, keys). */
    public String tapdId;
    public String defaultCode;
    public String teamCollabLabel;
    public int defaultCodeValue;
    public long placeholderLong;
    public String[] imageUrls;
    public String emptyDescription;
    public String avatarBaseUrl;
    public String productName;
    public int[] layoutCodes;
    public int[] pairCodes;
    public String corpAppId;
    public String encodedSecret;
    public String blankTitle;

    /**
     * Because construction goes through clear(), no string or array field starts out null. writeTo
     * and computeSerializedSize call isEmpty and loop over the arrays without null checks, so
     * callers must not assign null to these fields.
     */
    public AppMessageConfig() {
        clear();
    }

    /**
     * The first null test skips the lock once the array exists; the second stops two threads that
     * both saw null from each building one.
     */
    public static AppMessageConfig[] emptyArray() {
        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new AppMessageConfig[0];
                }
            }
        }
        return emptyArray;
    }

    /**
     * Resets each field to its proto default and drops any carried unknown fields. Setting
     * cachedSize to -1 forces the next size request to recompute rather than reuse a stale value.
     */
    public AppMessageConfig clear() {
        tapdId = "";
        defaultCode = "";
        teamCollabLabel = "";
        defaultCodeValue = 0;
        placeholderLong = 0L;
        imageUrls = WireFormatNano.EMPTY_STRING_ARRAY;
        emptyDescription = "";
        avatarBaseUrl = "";
        productName = "";
        layoutCodes = WireFormatNano.EMPTY_INT_ARRAY;
        pairCodes = WireFormatNano.EMPTY_INT_ARRAY;
        corpAppId = "";
        encodedSecret = "";
        blankTitle = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    /**
     * Reads tags until readTag returns 0, the end of the input. A tag is the field number times 8
     * plus the wire type: 10 is field 1 with wire type 2 (a string), and 32 is field 4 with wire
     * type 0 (a varint). A singular field keeps the last value read. Fields missing from the input
     * keep their current values, so call clear() first for a fresh parse.
     */
    @Override
    public AppMessageConfig mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: tapdId = input.readString(); continue;
                case 18: defaultCode = input.readString(); continue;
                case 26: teamCollabLabel = input.readString(); continue;
                case 32: defaultCodeValue = input.readInt32(); continue;
                case 40: placeholderLong = input.readInt64(); continue;
                // Each entry of a repeated field comes under its own tag and is appended, so three
                // tag-50 entries give imageUrls of length 3 in wire order.
                case 50: imageUrls = appendString(imageUrls, input.readString()); continue;
                case 58: emptyDescription = input.readString(); continue;
                case 66: avatarBaseUrl = input.readString(); continue;
                case 74: productName = input.readString(); continue;
                case 80: layoutCodes = appendInt(layoutCodes, input.readInt32()); continue;
                case 88: pairCodes = appendInt(pairCodes, input.readInt32()); continue;
                case 98: corpAppId = input.readString(); continue;
                case 106: encodedSecret = input.readString(); continue;
                case 114: blankTitle = input.readString(); continue;
                default:
                    break;
            }
            // A false result from storeUnknownField ends the merge without reading further.
            if (!storeUnknownField(input, tag)) {
                return this;
            }
        }
    }

    /**
     * Copies a into an array one longer and puts v last; from an empty array this gives length 1
     * with v at index 0. Each entry copies the whole array again.
     */
    private static String[] appendString(String[] a, String v) {
        String[] b = java.util.Arrays.copyOf(a, a.length + 1);
        b[a.length] = v;
        return b;
    }

    private static int[] appendInt(int[] a, int v) {
        int[] b = java.util.Arrays.copyOf(a, a.length + 1);
        b[a.length] = v;
        return b;
    }

    /**
     * Empty strings and zero numbers are skipped because clear() gives a reader those values
     * anyway. Repeated entries are written one tag each, in array order.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (!tapdId.isEmpty()) output.writeString(1, tapdId);
        if (!defaultCode.isEmpty()) output.writeString(2, defaultCode);
        if (!teamCollabLabel.isEmpty()) output.writeString(3, teamCollabLabel);
        if (defaultCodeValue != 0) output.writeInt32(4, defaultCodeValue);
        if (placeholderLong != 0L) output.writeInt64(5, placeholderLong);
        for (String url : imageUrls) output.writeString(6, url);
        if (!emptyDescription.isEmpty()) output.writeString(7, emptyDescription);
        if (!avatarBaseUrl.isEmpty()) output.writeString(8, avatarBaseUrl);
        if (!productName.isEmpty()) output.writeString(9, productName);
        for (int code : layoutCodes) output.writeInt32(10, code);
        for (int code : pairCodes) output.writeInt32(11, code);
        if (!corpAppId.isEmpty()) output.writeString(12, corpAppId);
        if (!encodedSecret.isEmpty()) output.writeString(13, encodedSecret);
        if (!blankTitle.isEmpty()) output.writeString(14, blankTitle);
        super.writeTo(output);
    }

    /**
     * Must test exactly the same conditions as writeTo, or the cached size will disagree with the
     * bytes that are actually written.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!tapdId.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(1, tapdId);
        if (!defaultCode.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(2, defaultCode);
        if (!teamCollabLabel.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(3, teamCollabLabel);
        if (defaultCodeValue != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, defaultCodeValue);
        if (placeholderLong != 0L) size += CodedOutputByteBufferNano.computeInt64Size(5, placeholderLong);
        for (String url : imageUrls) size += CodedOutputByteBufferNano.computeStringSize(6, url);
        if (!emptyDescription.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(7, emptyDescription);
        if (!avatarBaseUrl.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(8, avatarBaseUrl);
        if (!productName.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(9, productName);
        for (int code : layoutCodes) size += CodedOutputByteBufferNano.computeInt32Size(10, code);
        for (int code : pairCodes) size += CodedOutputByteBufferNano.computeInt32Size(11, code);
        if (!corpAppId.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(12, corpAppId);
        if (!encodedSecret.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(13, encodedSecret);
        if (!blankTitle.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(14, blankTitle);
        return size;
    }
}
