package unnamed;

import com.tencent.weworklocal.foundation.logic.DepartmentService;
import com.tencent.weworklocal.foundation.model.Department;
import rx.Subscriber;

/** Counts the members of a department and all under it (large organisations keep no count on the department). */
public class ContactCountHelper {
    /** Emits the count the engine gives; the cached count when the department is unknown. */
    public static void loadUserCount(Subscriber<Integer> subscriber, Department department, int cachedCount) {
        if (department == null) {
            subscriber.onNext(cachedCount);
            return;
        }
        DepartmentService.getDepartmentService().GetPartyAllVid(department.getRemoteId(),
                (errorCode, vids) -> subscriber.onNext(errorCode == 0 && vids != null ? vids.length : cachedCount));
    }
}
