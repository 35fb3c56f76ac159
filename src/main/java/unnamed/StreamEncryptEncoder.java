/*
 * Implements a Glide Encoder that stores a stream encrypted in the cache file. The data is first
 * written in plain form to a temp file next to the target: as a PNG rendered from SVG when an
 * SvgConfig option is present, otherwise as a raw copy. That temp file is then encrypted into the
 * target and deleted. encode returns true only when both the write and the encryption succeed.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.tencent.wework.common.encript.WwFileCrypto;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.svg.SvgConfig;
import com.tencent.wework.svg.inflater.XmlInflater;
import com.tencent.wework.svg.util.SvgRenderUtil;
import com.tencent.xweb.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamEncryptEncoder implements Encoder<InputStream> {
    private static final String TAG = "StreamEncryptEncoder";
    public final ArrayPool byteArrayPool;

    public StreamEncryptEncoder(ArrayPool byteArrayPool) {
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public boolean encode(InputStream data, File file, Options options) {
        Logger3.info(TAG, "encode: " + file.getAbsolutePath());

        // A 64 KiB buffer is borrowed from the pool and is always returned in the finally block.
        byte[] buffer = byteArrayPool.get(64 * 1024, byte[].class);
        boolean success = false;
        // The temp path is derived from the target path, so each target gets its own plain copy.
        final String tmpFileName = TempPaths.tempPathHelper.getTempImagePath(file.getAbsolutePath());
        // The mere presence of this option switches the encoder from copying bytes to rendering
        // SVG.
        SvgConfig config = options.get(SvgConfig.SVG_PARAMETER_OPTION);
        OutputStream os = null;
        try {
            FileUtil.createNewFileSafely(new File(tmpFileName));
            os = new FileOutputStream(tmpFileName);
            if (config != null) {
                Bitmap bitmap = SvgRenderUtil.renderBitmap(new XmlInflater().inflater(data), config);
                if (bitmap != null) {
                    Logger3.debug("SvgLoadError", "svg format success");
                    // PNG output is lossless. A false return from compress becomes an IOException,
                    // and encode returns false.
                    if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, os)) {
                        throw new IOException("png compress error");
                    }
                } else {
                    Logger3.debug("SvgLoadError", "svg format error");
                    // This exception is not caught here. The finally block still runs, but the
                    // exception leaves encode instead of producing false.
                    throw new IllegalStateException("svg format error");
                }
            } else {

                // Copies until read returns -1.
                for (int read; (read = data.read(buffer)) != -1; ) {
                    os.write(buffer, 0, read);
                }
            }

            // This marks only the plain write. The encryption below decides the final result.
            success = true;
        } catch (IOException e) {
            Log.isLoggable(TAG, Log.DEBUG);
        } finally {
            // on success the plain temp file is encrypted into the target file; it is removed in any case
            if (os != null) {
                try {
                    // Closing flushes the temp file before encryption. A failed close or encrypt
                    // fails the encode and the temp file is removed.
                    os.close();
                    if (success) {
                        success = WwFileCrypto.encryptFile(new File(tmpFileName), file);
                    }
                    // The temp file is deleted whether encryption succeeded or not.
                    FileUtils.deleteFile(tmpFileName);
                } catch (IOException e) {
                    success = false;
                    new File(tmpFileName).delete();
                }
            }
            byteArrayPool.put(buffer, byte[].class);
        }

        return success;
    }
}
