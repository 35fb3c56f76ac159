package unnamed;

import com.tencent.wework.statistics.SS;

/** One report of a red point: shown ("expo") or clicked ("click"), its case and item. */
public class RedPointReport {
    private String type = "";
    private long caseId;
    private String item = "";

    public void setType(String type) {
        this.type = type;
    }

    public void setCaseId(long caseId) {
        this.caseId = caseId;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void report() {
        SS.reportCount(78502734, "red_point_" + type, caseId, item);
    }
}
