package unnamed;

import android.view.View;

/** The block of the live's end page: the page covers the room, so touches stop at it and don't reach the room below. */
public class EndPageBlock extends BaseBlock {
    public EndPageBlock(Config config) {
        super(config);
    }

    public static Config createConfig() {
        return new Config("end_page");
    }

    @Override
    public void onAttach() {
        View root = getFragment().getView();
        if (root != null) root.setClickable(true);
    }
}
