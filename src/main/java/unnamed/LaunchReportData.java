/*
 * Reads and writes the five launch durations as protobuf-nano fields 1 to 5, each an int64 varint.
 * writeTo and computeSerializedSize must test and write the same fields in the same way, because
 * the nano runtime trusts the computed size. mergeFrom overwrites each field it meets and stops at
 * the end of the input.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The start's durations in ms, as one report record: create, start to show, create to show, whole start, data ready. */
public final class LaunchReportData extends MessageNano {
    public long createCost;
    public long startToShowCost;
    public long createToShowCost;
    public long totalLaunchTime;
    public long dataReadyCost;

    public LaunchReportData() {
        // A size of -1 marks it as not yet computed, so the first getSerializedSize call runs
        // computeSerializedSize.
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A field equal to 0 is left out, and a reader keeps such a field at its default of 0, so
        // the value survives a round trip.
        if (createCost != 0L) output.writeInt64(1, createCost);
        if (startToShowCost != 0L) output.writeInt64(2, startToShowCost);
        if (createToShowCost != 0L) output.writeInt64(3, createToShowCost);
        if (totalLaunchTime != 0L) output.writeInt64(4, totalLaunchTime);
        if (dataReadyCost != 0L) output.writeInt64(5, dataReadyCost);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // For createCost 250 this adds 3: one tag byte plus two varint bytes.
        if (createCost != 0L) size += CodedOutputByteBufferNano.computeInt64Size(1, createCost);
        if (startToShowCost != 0L) size += CodedOutputByteBufferNano.computeInt64Size(2, startToShowCost);
        if (createToShowCost != 0L) size += CodedOutputByteBufferNano.computeInt64Size(3, createToShowCost);
        if (totalLaunchTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(4, totalLaunchTime);
        if (dataReadyCost != 0L) size += CodedOutputByteBufferNano.computeInt64Size(5, dataReadyCost);
        return size;
    }

    @Override
    public LaunchReportData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means the input has ended.
                case 0:
                    return this;
                // Each tag is the field number shifted left by 3, joined with wire type 0
                // (varint), so field 1 gives 8 and field 5 gives 40.
                case 8:
                    createCost = input.readInt64();
                    break;
                case 16:
                    startToShowCost = input.readInt64();
                    break;
                case 24:
                    createToShowCost = input.readInt64();
                    break;
                case 32:
                    totalLaunchTime = input.readInt64();
                    break;
                case 40:
                    dataReadyCost = input.readInt64();
                    break;
                default:
                    // An unknown field is skipped; a false result, as on an end-group tag, ends
                    // this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }
}
