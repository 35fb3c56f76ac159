package unnamed;

/** The row flags every detail list builds on: whether the superiors row shows. */
public class BaseItemState {
    public boolean showSuperiors = false;
}
