package unnamed;

/** Sets up a request that shows a progress dialog while it works on the screen it is given. */
public interface ProgressOptions {
    void setActivityRef(WeakRef weakRef);

    void setResultCallback(ResultCallback resultCallback);

    void setHintText(String hintText);

    void setDelay(long delayMsec);

    void setProgressStep(int progressStep);

    void setCancelled(boolean cancelled);

    void setPositions(int[] positions);
}
