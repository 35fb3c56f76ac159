package unnamed;

/** Hears the time range and management scope picked in the scope window. */
public interface TimeAndManageScopeListener {
}
