package unnamed;

/** The outcome of the confirm dialog of a share coming from another app. */
public interface ThirdShareListener {
    void onShareResult(boolean isSuccess, ForwardResult forwardResult);
}
