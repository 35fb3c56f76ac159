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
}
