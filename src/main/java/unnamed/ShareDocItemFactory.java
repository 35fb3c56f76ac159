package unnamed;

/**
 * Makes the item of a mark being drawn: one id for a stroke from its first point until the finger is lifted, the
 * next stroke a new one. A stroke with no points makes no item.
 */
public final class ShareDocItemFactory {
    private static long session;
    private static int lastId;
    private static int strokeId = -1;

    private ShareDocItemFactory() {
    }

    public static synchronized ShareDocItem create(long sessionId, int pageIndex, StrokeData stroke) {
        if (stroke == null || stroke.points == null || stroke.points.length < 2) {
            return null;
        }
        if (sessionId != session) {
            session = sessionId;
            lastId = 0;
            strokeId = -1;
        }
        if (strokeId < 0) {
            strokeId = ++lastId;
        }
        ShareDocItem item = new ShareDocItem(strokeId, pageIndex, stroke.copy());
        if (stroke.finishFlag == 1) {
            strokeId = -1;
        }
        return item;
    }
}
