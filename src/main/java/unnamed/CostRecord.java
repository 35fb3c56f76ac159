/*
 * Plain mutable holder of one content type's scan cost and item count, filled through setters and
 * printed through toString.
 */
package unnamed;

/**
 * Time spent on one content type during a storage scan, and how many items it took.
 */
public class CostRecord {
    private int contentType;
    private long costTime;
    private long count;
    private boolean recorded;

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public long getCostTime() {
        return costTime;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setRecorded(boolean recorded) {
        this.recorded = recorded;
    }

    @Override
    public String toString() {
        // The recorded flag is left out, so records that differ only in it print alike.
        return "CostRecord{type=" + contentType + ", cost=" + costTime + ", count=" + count + "}";
    }
}
