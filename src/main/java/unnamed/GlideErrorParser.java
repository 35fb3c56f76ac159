package unnamed;

import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.engine.GlideException;

import java.io.FileNotFoundException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Turns a failed Glide load into the app's error code: the HTTP status for an HTTP failure,
 * 3000 when the file is not there, 3002 when the host can't be reached or times out, 1 when no
 * cause is known, 2 for any other cause.
 */
public class GlideErrorParser {

    public int parseErrorCode(GlideException e) {
        if (e == null) {
            return 1;
        }
        for (Throwable cause : e.getRootCauses()) {
            if (cause instanceof HttpException) {
                return ((HttpException) cause).getStatusCode();
            }
            if (cause instanceof FileNotFoundException) {
                return 3000;
            }
            if (cause instanceof UnknownHostException || cause instanceof SocketTimeoutException) {
                return 3002;
            }
        }
        return e.getRootCauses().isEmpty() ? 1 : 2;
    }

    // The load state of a viewer page's tiers: which were requested and how each ended (null: not yet).
    private boolean srcRequested;
    private boolean midRequested;
    private boolean thumbRequested;
    private Boolean srcLoaded;
    private Boolean midLoaded;
    private Boolean thumbLoaded;

    public void reset() {
        srcRequested = midRequested = thumbRequested = false;
        srcLoaded = midLoaded = thumbLoaded = null;
    }

    public void setRequested(boolean src, boolean mid, boolean thumb) {
        srcRequested = src;
        midRequested = mid;
        thumbRequested = thumb;
    }

    public void setSrcLoaded(boolean loaded) {
        srcLoaded = loaded;
    }

    public void setMidThumbLoaded(boolean loaded) {
        midLoaded = loaded;
    }

    public void setThumbLoaded(boolean loaded) {
        thumbLoaded = loaded;
    }

    /** Every requested tier has ended, none with a picture. */
    public boolean isAllFailed() {
        return failed(srcRequested, srcLoaded) && failed(midRequested, midLoaded) && failed(thumbRequested, thumbLoaded);
    }

    private static boolean failed(boolean requested, Boolean loaded) {
        return !requested || Boolean.FALSE.equals(loaded);
    }

    public int getErrorCode(GlideException e) {
        return parseErrorCode(e);
    }
}
