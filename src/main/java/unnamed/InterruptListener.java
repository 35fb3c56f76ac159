package unnamed;

/** May stop a tapped entry of a selection bar from being removed (true: keep it). */
public interface InterruptListener {
    boolean shouldInterrupt(SelectableItem item);
}
