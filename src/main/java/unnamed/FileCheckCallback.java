package unnamed;

import com.tencent.wework.foundation.model.pb.Crtxcgi;

/**
 * Receives the outcome of building a file check request: -1 with the request to send, or an error
 * code (1 nothing to check, 10/11 file problems) with null.
 */
public interface FileCheckCallback {
    void onCheckResult(int code, Crtxcgi.FileCheckChainsReq request);
}
