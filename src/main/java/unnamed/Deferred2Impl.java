package unnamed;

/** The deferred result the call model hands out (resolved or rejected once). */
public class Deferred2Impl<D, F, P> extends Deferred2<D, F, P> {
}
