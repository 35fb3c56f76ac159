package unnamed;

/** Does a task's work and answers its callback (a PoolItemHandler under the task framework's names). */
public interface StepHandler<T, R> extends PoolItemHandler<T, R> {
}
