package unnamed;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

/** A sign-in that failed on the network: the result carries the request's error. */
public class NetworkLoginResult extends LoginResult {
    private final QMNetworkError error;

    public NetworkLoginResult(QMNetworkError error) {
        super(error != null ? error.code : -1, error != null ? error.desp : "");
        this.error = error;
    }

    public QMNetworkError getError() {
        return error;
    }
}
