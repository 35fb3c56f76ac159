package unnamed;

/** Where a post's detail view was scrolled to, so it reopens at the same place. */
public class PostViewPosition {
    public int position;
    public int offset;
}
