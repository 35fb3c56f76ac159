package unnamed;

/** A menu row of its own id that makes its task from a pool factory (TaskRequest under the group-send composer's name). */
public class TaskEntry<T> extends TaskRequest<T> {
    public TaskEntry(int id, Pool.PoolFactory<T> factory) {
        super(id, factory);
    }
}
