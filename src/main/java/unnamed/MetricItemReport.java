/*
 * Protobuf nano message with a double and three byte strings as fields 1 to 4. writeTo and
 * computeSerializedSize both skip fields at their default, and mergeFrom reads tags until input
 * ends; parseFrom fills a new instance through mergeFrom.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** One performance figure: its kind (memory, cpu …), the aggregation (min, average, max), the item and its value. */
public final class MetricItemReport extends MessageNano {
    public double value;
    public byte[] dataType = WireFormatNano.EMPTY_BYTES;
    public byte[] aggregation = WireFormatNano.EMPTY_BYTES;
    public byte[] itemName = WireFormatNano.EMPTY_BYTES;

    public MetricItemReport() {
        // -1 marks the serialized size as not yet computed, so the base class recomputes it
        // through computeSerializedSize.
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Compares raw bits, so 0.0 is skipped but -0.0 (sign bit set) and NaN are still written.
        if (Double.doubleToLongBits(value) != 0) {
            output.writeDouble(1, value);
        }
        if (dataType.length > 0) {
            output.writeBytes(2, dataType);
        }
        if (aggregation.length > 0) {
            output.writeBytes(3, aggregation);
        }
        if (itemName.length > 0) {
            output.writeBytes(4, itemName);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Same tests as writeTo, or the cached size would differ from the bytes actually written.
        if (Double.doubleToLongBits(value) != 0) {
            size += CodedOutputByteBufferNano.computeDoubleSize(1, value);
        }
        if (dataType.length > 0) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, dataType);
        }
        if (aggregation.length > 0) {
            size += CodedOutputByteBufferNano.computeBytesSize(3, aggregation);
        }
        if (itemName.length > 0) {
            size += CodedOutputByteBufferNano.computeBytesSize(4, itemName);
        }
        return size;
    }

    @Override
    public MetricItemReport mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // A tag is the field number shifted left three bits plus the wire type: 9 = field 1 as
            // 64-bit (1<<3|1), 18 = field 2 length-delimited (2<<3|2), 26 = field 3, 34 = field 4;
            // tag 0 means end of input.
            switch (tag) {
                case 0:
                    return this;
                case 9:
                    value = input.readDouble();
                    break;
                case 18:
                    dataType = input.readBytes();
                    break;
                case 26:
                    aggregation = input.readBytes();
                    break;
                case 34:
                    itemName = input.readBytes();
                    break;
                default:
                    // Other tags are skipped by their wire type; a false return, such as for an
                    // end-group tag, ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    public static MetricItemReport parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MetricItemReport(), data);
    }
}
