package unnamed;

/**
 * The same as TpfEventDispatcher, under the name some listeners call it by.
 */
public final class TpfEventDispatcherHolderDefaults extends TpfEventDispatcher {
    private TpfEventDispatcherHolderDefaults() {
    }
}
