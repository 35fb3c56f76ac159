package unnamed;

import com.tencent.wework.multitalk.model.BaseTalkModel;

/**
 * The phone's one call at a time, over the audio device's lock: a call takes it by its kind before it rings or is
 * placed, and gives it up when it ends; the current session is the model that carries calls of the current kind.
 */
public final class VoipSessionLock {
    private VoipSessionLock() {
    }

    /** Takes the lock for a call of this kind; false while a call of another kind holds it. */
    public static boolean acquire(int kind) {
        return AudioManagerHolder.get().acquireLocked(kind);
    }

    public static void release() {
        AudioManagerHolder.get().releaseLocked();
    }

    public static BaseTalkModel getCurrentSession() {
        return CallTypeProvider.getCurrentCall();
    }
}
