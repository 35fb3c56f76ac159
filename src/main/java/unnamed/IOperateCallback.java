package unnamed;

/** Engine callback: the operation's result code (0: done) and the server's message. */
public interface IOperateCallback {
    void onResult(int errorCode, String errorMsg);
}
