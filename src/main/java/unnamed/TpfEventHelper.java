package unnamed;

/**
 * The same as TpfEventDispatcher, under the name some listeners call it by.
 */
public final class TpfEventHelper extends TpfEventDispatcher {
    private TpfEventHelper() {
    }
}
