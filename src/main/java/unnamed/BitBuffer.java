/*
 * Keeps a fixed 32768-byte array with a read cursor split into bytePos and a 0–7 bitPos; advance
 * moves the cursor and peekBits returns the 16 bits at it.
 */
package unnamed;

public class BitBuffer {
    public byte[] buffer = new byte[32768];
    public int bitPos;
    public int bytePos;

    public void reset() {
        this.bytePos = 0;
        this.bitPos = 0;
    }

    public void advance(final int bitCount) {
        this.bitPos += bitCount;
        // Whole bytes carry out of bitPos: advance(13) from bitPos 5 gives 18, so bytePos grows by
        // 2 and bitPos becomes 2.
        this.bytePos += this.bitPos >> 3;
        this.bitPos &= 0x7;
    }

    public boolean wouldOverflow(final int sizeBytes) {
        return bytePos + sizeBytes >= 32768;
    }

    public int peekBits() {
        int bits = buffer[bytePos] & 0xFF;
        bits <<= 8;
        bits += buffer[bytePos + 1] & 0xFF;
        bits <<= 8;
        bits += buffer[bytePos + 2] & 0xFF;

        // Keeps the 16 bits that start bitPos bits into the current byte, which reads bytes up to
        // bytePos + 2.
        bits >>>= 8 - bitPos;
        bits &= 0xFFFF;

        return bits;
    }

    public void writeBits(final int bitCount) {
        advance(bitCount);
    }

    public int readBits() {
        return peekBits();
    }

    public byte[] getBuffer() {
        return buffer;
    }
}
