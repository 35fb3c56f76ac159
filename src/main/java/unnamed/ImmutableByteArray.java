/*
 * Wraps a byte array, stored as given and not copied, with content-based equality and a lazily
 * cached hash.
 */
package unnamed;

public final class ImmutableByteArray {

  public static final byte[] EMPTY_BYTES = new byte[0];

  public static final ImmutableByteArray EMPTY = new ImmutableByteArray(EMPTY_BYTES);

  public final byte[] bytes;
  /**
   * 0 means not yet computed; hashCode never stores 0.
   */
  public volatile int hash = 0;

  public ImmutableByteArray(byte[] bytes) {
    this.bytes = bytes;
  }

  public String encodeToString() {
    return ((ByteEncoding.Encoder) null).encode(bytes);
  }

  public static boolean contentEquals(
      ImmutableByteArray a, ImmutableByteArray b, boolean hashEarlyReturnEnabled) {
    final byte[] abytes = a.bytes;
    final int count = abytes.length;
    if (count != b.bytes.length) {
      return false;
    }
    if (hashEarlyReturnEnabled) {
      int hasha = a.hash;
      int hashb = b.hash;
      // The hash shortcut applies only when both hashes are already cached; otherwise the bytes
      // are compared one by one.
      if (hasha != 0 && hashb != 0 && hasha != hashb) {
        return false;
      }
    }
    final byte[] bbytes = b.bytes;
    for (int i = 0; i < count; i++) {
      if (abytes[i] != bbytes[i]) {
        return false;
      }
    }
    return true;
  }

  @Override
  public boolean equals(Object other) {
    return other == this
        || (other instanceof ImmutableByteArray
            && contentEquals(this, (ImmutableByteArray) other, false));
  }

  @Override
  public int hashCode() {
    int h = hash;
    if (h == 0) {
      int size = bytes.length;
      h = size;
      for (int i = 0; i < size; i++) {
        h = 31 * h + bytes[i];
      }
      // A computed 0 is stored as 1 so it is not mistaken for "not computed"; e.g. the empty array
      // starts at h = 0 and caches 1.
      h = (h == 0) ? 1 : h;
      hash = h;
    }
    return h;
  }

  @Override
  public String toString() {
    return encodeToString();
  }
}
