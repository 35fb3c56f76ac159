package unnamed;

/** The options of a forward from a screen: send options carrying the screen's forward extra. */
public class ForwardOptions extends SendOptions {
    public ForwardOptions(Object extra) {
        setExtra(extra);
    }
}
