package unnamed;

/** The sharing side of the shared views (given to InjectorRegistrar at start). */
public class ShareInjector {
}
