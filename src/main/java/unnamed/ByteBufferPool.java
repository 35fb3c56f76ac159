package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A pool of byte buffers for file copies. acquire gives a buffer of at least the size asked (never
 * less than MIN_SIZE, so a read loop always makes progress), reusing a released one when one is big
 * enough; release keeps a buffer while the pooled total stays within maxSize.
 */
public class ByteBufferPool {

    public static final int MIN_SIZE = 4096;

    public final int maxSize;
    public final List<byte[]> free = new ArrayList<>();
    public int pooledBytes = 0;

    public ByteBufferPool(int maxSize) {
        this.maxSize = maxSize;
    }

    public synchronized byte[] acquire(int size) {
        int wanted = Math.max(size, MIN_SIZE);
        for (int i = 0; i < free.size(); i++) {
            byte[] buffer = free.get(i);
            if (buffer.length >= wanted) {
                free.remove(i);
                pooledBytes -= buffer.length;
                return buffer;
            }
        }
        return new byte[wanted];
    }

    public synchronized void release(byte[] buffer) {
        if (buffer == null || pooledBytes + buffer.length > maxSize) {
            return;
        }
        for (byte[] pooled : free) {
            if (pooled == buffer) {
                return;
            }
        }
        free.add(buffer);
        pooledBytes += buffer.length;
    }
}
