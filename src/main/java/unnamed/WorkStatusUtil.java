package unnamed;

/** The icon a member's work status shows in lists: none for status 0 (working normally), the status dot otherwise. */
public class WorkStatusUtil {
    public static int conditionToListIcon(int condition) {
        return condition == 0 ? 0 : com.tencent.wework.R.drawable.work_status_dot;
    }
}
