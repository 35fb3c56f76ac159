package unnamed;

import androidx.fragment.app.Fragment;

/** The block of a live room's page shown as a fragment: set up with the page, ended with its view. */
public class BaseBlock {
    /** Which block it is. */
    public static class Config {
        public final String name;

        public Config(String name) {
            this.name = name;
        }
    }

    private final Config config;
    private Fragment fragment;

    public BaseBlock(Config config) {
        this.config = config;
    }

    public Config getConfig() {
        return config;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void attach(Fragment fragment) {
        this.fragment = fragment;
        onAttach();
    }

    public void onAttach() {
    }

    public void release() {
        fragment = null;
    }
}
