package unnamed;

/** Runs a task, on whatever thread the implementation picks. */
public interface RunnableExecutor {
    void execute(Runnable r);
}
