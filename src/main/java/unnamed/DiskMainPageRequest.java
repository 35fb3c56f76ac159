/*
 * Carries one optional DiskMainPageParam as protobuf-nano message field 1. writeTo and
 * computeSerializedSize both skip it when it is null, so the computed size matches the bytes
 * written. mergeFrom and parseFrom rebuild it from bytes and skip fields they do not know.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.wework.foundation.model.pb.FlutterEnterpriseDisk;

import java.io.IOException;

/** A call that opens the disk's main page with its parameter. */
public final class DiskMainPageRequest extends MessageNano {
    public FlutterEnterpriseDisk.DiskMainPageParam param;

    public DiskMainPageRequest() {
        clear();
    }

    /**
     * Setting cachedSize to -1 makes the next size query recompute it; the constructor calls this
     * to start from an empty message.
     */
    public DiskMainPageRequest clear() {
        param = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (param != null) output.writeMessage(1, param);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (param != null) size += CodedOutputByteBufferNano.computeMessageSize(1, param);
        return size;
    }

    @Override
    public DiskMainPageRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with the length-delimited wire type ((1 << 3) | 2). A param
                // that already exists is merged into rather than replaced.
                case 10:
                    if (param == null) param = new FlutterEnterpriseDisk.DiskMainPageParam();
                    input.readMessage(param);
                    break;
                // Unknown tags are skipped. A false result from parseUnknownField ends the parse
                // the same way tag 0 (end of input) does.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static DiskMainPageRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DiskMainPageRequest(), data);
    }
}
