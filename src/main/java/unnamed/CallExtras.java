package unnamed;

/** The extra data a call is placed with, as the talk room takes it. */
public interface CallExtras {
}
