// Stands in for the camera-effects SDK's face action count (the maker's SDK, not taken from a registry).
package unnamed;

/** How often the face did one action. */
public class FaceActionCount {
    public int count;
}
