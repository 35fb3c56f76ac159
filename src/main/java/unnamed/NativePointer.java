/*
 * Holds a raw native address, fills or zeroes memory from it through JNA, and treats two pointers
 * as equal exactly when their addresses match.
 */
package unnamed;

import com.sun.jna.Native;

public class NativePointer {
	public long address;

	public void clear(long size) {
		this.setMemory(0, size, (byte)0);
	}

	/**
	 * offset is counted from address, and the caller must keep offset plus length inside the
	 * native block.
	 */
	public void setMemory(long offset, long length, byte value) {
		Native.setMemory(this, this.address, offset, length, value);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		} else if (o == null) {
			return false;
		} else if (!(o instanceof NativePointer)) {
			return false;
		} else {
			return ((NativePointer) o).address == this.address;
		}
	}

	@Override
	public int hashCode() {
		// Built only from address, so equal pointers always hash alike.
		return (int) ((address >>> 32) + (address & ~0L));
	};

	@Override
	public String toString () {
		return "native@0x" + Long.toHexString(address);
	}
}
