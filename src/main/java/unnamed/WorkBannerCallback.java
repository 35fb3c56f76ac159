package unnamed;

import java.util.List;

/** Told the tool panel's tabs for another module (as ResultCallback4). */
public interface WorkBannerCallback {
    void onResult(int errorCode, List<WorkBannerItem> itemList);
}
