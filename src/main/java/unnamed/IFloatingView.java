package unnamed;

/** A call's small window floating over the screens. */
public interface IFloatingView {
    void show();

    void dismiss();
}
