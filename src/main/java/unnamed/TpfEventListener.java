package unnamed;

/**
 * An event center listener (MessageDelegate), under the name some listeners implement.
 */
public interface TpfEventListener extends MessageDelegate {
}
