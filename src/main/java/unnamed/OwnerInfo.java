package unnamed;

/** Who owns a cloud disk entry: the space it lies in. */
public class OwnerInfo {
    public int spaceId;
}
