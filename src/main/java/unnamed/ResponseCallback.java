package unnamed;

/** Hears a picker's answer (a TaskCallback under the composers' name). */
public abstract class ResponseCallback<T> extends TaskCallback<T> {
}
