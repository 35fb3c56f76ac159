package unnamed;

/**
 * An event center listener (MessageDelegate), under the name some listeners implement.
 */
public interface TpfEventReceiver extends MessageDelegate {
}
