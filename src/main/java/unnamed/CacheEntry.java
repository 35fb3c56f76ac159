package unnamed;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

/** Writes one piece of data into the disk cache with the encoder Glide has for its type. */
public class CacheEntry<DataType> implements DiskCache.Writer {

    public final Encoder<DataType> encoder;
    public final DataType data;
    public final Options options;

    public CacheEntry(Encoder<DataType> encoder, DataType data, Options options) {
        this.encoder = encoder;
        this.data = data;
        this.options = options;
    }

    @Override
    public boolean write(File file) {
        return encoder.encode(data, file, options);
    }
}
