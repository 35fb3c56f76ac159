package unnamed;

/** Answer of StepCounterManager.queryStepCount: resultCode 0 with today's steps, 1 no sensor, 2 no permission. */
public interface StepCountCallback {
    void onResult(int resultCode, int count);
}
