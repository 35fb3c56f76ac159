package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/** What the heads screen shows: the photos (urls) of several people, the title over them, and the photo shown first. */
public class ShowMultiHeadParam implements Serializable {
    public String title;
    public ArrayList<String> headUrls = new ArrayList<>();
    public int selectedIndex;
}
