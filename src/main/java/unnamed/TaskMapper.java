package unnamed;

public interface TaskMapper<I, O> {
    O map(I input);
}
