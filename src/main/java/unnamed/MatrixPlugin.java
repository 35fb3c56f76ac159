package unnamed;

/** One plugin of the performance monitor (a trace, memory or IO checker), known by its name. */
public interface MatrixPlugin {
    String name();
}
