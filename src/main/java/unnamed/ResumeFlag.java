package unnamed;

/** Marks a download that carries on from where it stopped (status 3: paused by an error). */
public class ResumeFlag {
    private final int status;

    public ResumeFlag(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
