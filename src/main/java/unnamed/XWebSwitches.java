package unnamed;

/** The corp's switches for the XWeb core and its file viewer, read by the web page screen when it opens. */
public final class XWebSwitches {
    public static boolean enableXwebAndXfile;
    public static boolean disableUseXwebXfileAndroid15;

    private XWebSwitches() {
    }
}
