package unnamed;

import java.io.File;
import java.util.List;

/** Receives the meeting SDK's log files collected for an upload. */
public interface LocalCollectLogCallback {
    void onCollected(List<File> files);
}
