package unnamed;

/** One issue a monitor plugin reports; it logs as what it says. */
public class MatrixIssue {
    public final String content;

    public MatrixIssue(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return content;
    }
}
