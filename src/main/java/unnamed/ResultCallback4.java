package unnamed;

import java.util.List;

/** Told the tool panel's tabs once they are fetched (error code 0: fetched). */
public interface ResultCallback4 {
    void onResult(int errorCode, List<WorkBannerItem> itemList);
}
