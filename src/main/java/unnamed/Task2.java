package unnamed;

/** A menu entry's pool of tasks (a Pool under the task framework's names): its order, title and icon. */
public class Task2<T extends TaskBase<T, ?>> extends Pool<T> {
    /** Makes the entry's pool from its config. */
    public interface TaskFactory<T> extends Pool.PoolFactory<T> {
        Task2 create(TaskConfig<T> config);

        @Override
        default Pool create(PoolConfig<T> config) {
            return create(config == null ? null : (TaskConfig<T>) config::apply);
        }
    }

    public Task2(TaskBase.Builder<T> builder, TaskConfig<T> config, StepHandler<T, ?> handler) {
        super(builder, config, handler);
    }

    public int getPriority() {
        return 0;
    }

    public String getDescription() {
        return "";
    }

    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getTitle() {
        return getDescription();
    }
}
