/*
 * Reads and writes the quick permission page's answer as protobuf-nano fields 1 to 4. writeTo and
 * computeSerializedSize leave any field at its default (false, -1 or empty) off the wire. A field
 * absent from the bytes stays at its default, so parsed results keep those defaults.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The quick permission page's answer (the result's "permission_select_result" bytes). */
public final class DiskQuickPermissionResult extends MessageNano {
    public boolean isCancelled;
    public boolean isNotify;
    /**
     * -1 is the unset value. writeTo omits it, and bytes without field 3 leave it at -1.
     */
    public int supportAuthenticateIdx = -1;
    public String vipOptionUrl = "";

    /** The answer in the bytes, null when they hold none. */
    public static DiskQuickPermissionResult parse(byte[] data) {
        // Both null data and malformed bytes give null, so callers must check the result before
        // reading its fields.
        if (data == null) {
            return null;
        }
        try {
            return MessageNano.mergeFrom(new DiskQuickPermissionResult(), data);
        } catch (InvalidProtocolBufferNanoException e) {
            return null;
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (isCancelled) output.writeBool(1, isCancelled);
        if (isNotify) output.writeBool(2, isNotify);
        if (supportAuthenticateIdx != -1) output.writeInt32(3, supportAuthenticateIdx);
        if (!vipOptionUrl.isEmpty()) output.writeString(4, vipOptionUrl);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (isCancelled) size += CodedOutputByteBufferNano.computeBoolSize(1, isCancelled);
        if (isNotify) size += CodedOutputByteBufferNano.computeBoolSize(2, isNotify);
        if (supportAuthenticateIdx != -1) size += CodedOutputByteBufferNano.computeInt32Size(3, supportAuthenticateIdx);
        if (!vipOptionUrl.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(4, vipOptionUrl);
        return size;
    }

    @Override
    public DiskQuickPermissionResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Each tag is the field number shifted left by 3 plus the wire type. So 8, 16 and 24
            // are the varints of fields 1 to 3, and 34 is field 4's length-delimited string.
            // Fields missing from the bytes keep their current values.
            if (tag == 0) return this;
            else if (tag == 8) isCancelled = input.readBool();
            else if (tag == 16) isNotify = input.readBool();
            else if (tag == 24) supportAuthenticateIdx = input.readInt32();
            else if (tag == 34) vipOptionUrl = input.readString();
            else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
    }
}
