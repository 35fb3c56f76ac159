package unnamed;

/** What the member picker of a meeting's detail opens with: its title and the members already in. */
public class MemberSelectOption {
    public String title;
    public long[] selectedVids;
}
