package unnamed;

/** A JS API that wants to hear when its page comes back to the front (it overrides CheckableJsApi.notifyPageResume). */
public interface ResumableJsApi {
}
