package unnamed;

import io.grpc.Status;

/** The answer of a disk service call: the service's code, its answer, its message and the call's status. */
public interface ForwardInfoCallback<T> {
    void onResult(int code, T rsp, String errMsg, Status status);
}
