package unnamed;

/** A floating call window as the factories hand it out (a FloatingViewGroup). */
public interface FloatingView extends IFloatingView {
}
