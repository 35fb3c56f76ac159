package unnamed;

/** Hears a picker's answer (a TaskCallback under the group-send composer's name). */
public abstract class RequestCallback<T> extends TaskCallback<T> {
}
