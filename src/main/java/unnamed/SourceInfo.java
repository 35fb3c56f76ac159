package unnamed;

/** A phone model's known trait for one audio record source, as the adaptation server gives it. */
public class SourceInfo {
    public int source;
    public int mode;

    @Override
    public String toString() {
        return "SourceInfo{source=" + source + ",mode=" + mode + "}";
    }
}
