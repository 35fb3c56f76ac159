package unnamed;

/** The app side of SvgLoader (given at start). */
public class SvgLoaderInjector {
}
