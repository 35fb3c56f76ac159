/*
 * Collects the outcome of linking one library: state, last code, message, number of tries, time
 * spent and whether it was cancelled. Setters return the object so calls can be chained, and
 * toString puts every field on one line for logging.
 */
package unnamed;

/** What linking one library came to: state (2 = done trying), last code, every attempt's message, tries and time. */
public class LinkResult {
    public final String name;
    private int state;
    private int code;
    /**
     * Starts as "" so getMessage gives a string even before setMessage is called.
     */
    private String message = "";
    private int tryCount;
    private long costTime;
    private boolean cancelled;

    public LinkResult(String name) {
        this.name = name;
    }

    /**
     * Returns this, letting a caller write, for example, new
     * LinkResult(name).setState(2).setCode(code) in one expression.
     */
    public LinkResult setState(int state) {
        this.state = state;
        return this;
    }

    public LinkResult setCode(int code) {
        this.code = code;
        return this;
    }

    public LinkResult setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public LinkResult setTryCount(int tryCount) {
        this.tryCount = tryCount;
        return this;
    }

    public LinkResult setCostTime(long costTime) {
        this.costTime = costTime;
        return this;
    }

    public LinkResult setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
        return this;
    }

    @Override
    public String toString() {
        // Prints every field, the cancel flag included, in a fixed order.
        return "LinkResult{" + name + " state=" + state + " code=" + code + " tries=" + tryCount + " cost=" + costTime
                + " cancelled=" + cancelled + " msg=" + message + "}";
    }
}
