package unnamed;

import org.jdeferred.DonePipe;

/** A step of a promise chain (jdeferred): once the promise is done with D, the next promise comes from its result. */
public interface PromisePipe<D, D_OUT, F_OUT, P_OUT> extends DonePipe<D, D_OUT, F_OUT, P_OUT> {
}
