package unnamed;

/** Outcome of one step of linking a native library: 100 success, other codes name the failure; msg tells more. */
public class SoResult {
    public int code;
    public String msg;

    public SoResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "SoResult{code=" + code + ", msg=" + msg + "}";
    }
}
