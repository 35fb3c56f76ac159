/*
 * Glide ResourceDecoder that turns a File into a Bitmap. decode passes the file's path through a
 * chain of WwFileCrypto.decryptFileToDir calls, opens the path the chain returns, and hands it to
 * Glide's Downsampler through a pooled, wrapped stream. ExceptionCheckingCallbacks then checks for
 * any read error the wrapper held back. handles instead checks the source file as it is on disk.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ExceptionCatchingInputStream;
import com.bumptech.glide.util.MarkEnforcingInputStream;
import com.tencent.wework.common.encript.WwFileCrypto;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.FileUtilLocal;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BitmapDecryptDecoder implements ResourceDecoder<File, Bitmap> {
    /**
     * Sizes and decodes the image; decode and handles both delegate to it.
     */
    public final Downsampler downsampler;
    /**
     * Lends the byte arrays behind the buffered stream; decode's finally gives them back through
     * bis.release().
     */
    public final ArrayPool arrayPool;

    public BitmapDecryptDecoder(Downsampler downsampler, ArrayPool arrayPool) {
        this.downsampler = downsampler;
        this.arrayPool = arrayPool;
    }

    @Override
    public Resource<Bitmap> decode(File sourceFile, int width, int height, Options options) throws IOException {
        DebugLog.info("BitmapDecryptDecoder", "decode sourceFile: ", sourceFile.getAbsolutePath());
        // Each call takes the previous result as both path arguments, so the four directory names
        // are applied in this order; f, the last result, is the path actually opened.
        String tmpF = WwFileCrypto.decryptFileToDir(FileUtilLocal.getImageCacheDirName(), sourceFile.getAbsolutePath(), sourceFile.getAbsolutePath());
        String tmpF1 = WwFileCrypto.decryptFileToDir("voicemsg", tmpF, tmpF);
        String tmpF2 = WwFileCrypto.decryptFileToDir("cps_video", tmpF1, tmpF1);
        String f = WwFileCrypto.decryptFileToDir(FileUtil.getFileCacheSubdir(), tmpF2, tmpF2);
        RecyclableBufferedInputStream bis = new RecyclableBufferedInputStream(new FileInputStream(f), arrayPool);
        Resource<Bitmap> result = null;
        // ExceptionCatchingInputStream stores an IOException instead of throwing it, so a read
        // failure cannot abort the decode midway; the callbacks get the raw streams to adjust the
        // mark and look up that stored error.
        ExceptionCatchingInputStream exceptionStream =
                ExceptionCatchingInputStream.obtain(bis);
        MarkEnforcingInputStream invalidatingStream =
                new MarkEnforcingInputStream(exceptionStream);
        ExceptionCheckingCallbacks exceptionCheckingCallbacks = new ExceptionCheckingCallbacks(bis, exceptionStream);
        try {
            result =
                    downsampler.decode(invalidatingStream, width, height, options, exceptionCheckingCallbacks);
            Bitmap bitmap = result != null ? result.get() : null;
            if (bitmap != null) {
                new StringBuilder().append(bitmap.getWidth()).append(", ").append(bitmap.getHeight());
            }
        } finally {
            // Runs whether decoding succeeds or throws: the wrapper goes back to its pool, the
            // buffer goes back to arrayPool, and only then is the file closed.
            exceptionStream.release();
            bis.release();
            bis.close();
        }

        return result;
    }

    @Override
    public boolean handles(File source, Options options) throws IOException {
        FileInputStream is = new FileInputStream(source);
        try {
            return downsampler.handles(is);
        } finally {
            is.close();
        }
    }

    public static class ExceptionCheckingCallbacks implements Downsampler.DecodeCallbacks {

        public final RecyclableBufferedInputStream stream;
        public final ExceptionCatchingInputStream exceptionStream;

        public ExceptionCheckingCallbacks(RecyclableBufferedInputStream stream, ExceptionCatchingInputStream exceptionStream) {
            this.stream = stream;
            this.exceptionStream = exceptionStream;
        }

        @Override
        public void onObtainBounds() {
            // Called after the bounds pass; fixing the mark limit at the buffer size lets the
            // stream reset to the start for the full decode.
            stream.fixMarkLimit();
        }

        @Override
        public void onDecodeComplete(BitmapPool bitmapPool, Bitmap downsampled) throws IOException {
            // A stored IOException means the bytes read may be incomplete, so any bitmap made from
            // them goes back to the pool and the error is thrown instead of returning a result.
            IOException e = exceptionStream.getException();
            if (e != null) {
                if (downsampled != null) {
                    bitmapPool.put(downsampled);
                }
                throw e;
            }
        }
    }
}
