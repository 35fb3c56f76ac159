/*
 * All four public methods call load. load filters the engine's department and user tables by
 * parent id and builds department rows. It then builds member rows sorted by remote id and cut to
 * the limit. Finally it posts the rows, the member ids and a more-to-come mode to the callback.
 */
package unnamed;

import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.foundation.model.pb.WwDepartment;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.model.User;
import java.util.ArrayList;
import java.util.List;
import stubs.engine.Engine;
import stubs.engine.EngineStore;

/**
 * Reads a department's rows from the engine: its sub-departments (type 2) then its members
 * (type 1, ordered by vid); the root (null) lists the top departments. Members come in pages:
 * those after afterId, at most limit of them. The answer comes on the engine's thread.
 */
public class DepartmentLoader {
    public static void loadDepartment(Department department, DepartmentDataCallback callback) {
        // Adapts onDepartmentLoaded, which must take the same four arguments; afterId 0 and no
        // limit deliver the whole department in one call.
        load(department, 0L, Integer.MAX_VALUE, true, callback::onDepartmentLoaded);
    }

    public static void loadDepartmentPaged(Department department, DepartmentMembersCallback callback, long afterId, int limit) {
        // Sub-department rows come only with the first page (afterId 0), so later pages hold
        // members alone and never repeat the departments.
        load(department, afterId, limit, afterId == 0, callback);
    }

    /** All members at once (showAll), else a page of them. */
    public static void loadDepartmentWithTimeout(Department department, DepartmentMembersCallback callback, long afterId, int limit, boolean showAll) {
        load(department, afterId, showAll ? Integer.MAX_VALUE : limit, afterId == 0, callback);
    }

    /** Only the members (for a department picked as a whole). */
    public static void loadMembers(Department department, DepartmentMembersCallback callback, long afterId, int limit, boolean withDepartments) {
        load(department, afterId, limit, withDepartments, callback);
    }

    private static void load(Department department, long afterId, int limit, boolean withDepartments, DepartmentMembersCallback callback) {
        final long id = department == null ? 0L : department.getRemoteId();
        List<IContactItem> rows = new ArrayList<>();
        if (withDepartments) {
            // At the root this keeps departments whose parent is 0 or themselves; elsewhere it
            // keeps direct children only, and a department is never listed under itself.
            for (WwDepartment.Department d : EngineStore.get().<WwDepartment.Department>select(Department.TABLE,
                    (WwDepartment.Department x) -> x.remoteId != id && (id == 0 ? x.parentDepartmentRemoteId == 0 || x.parentDepartmentRemoteId == x.remoteId : x.parentDepartmentRemoteId == id))) {
                ContactItem row = new ContactItem(2, new Department(d), false);
                rows.add(row);
            }
        }
        List<WwUser.User> members = new ArrayList<>();
        // The root has no members of its own, so members are read only for a nonzero id.
        if (id != 0) {
            for (WwUser.User u : EngineStore.get().<WwUser.User>select(User.TABLE, (WwUser.User x) -> inDepartment(x, id) && x.remoteId > afterId)) {
                members.add(u);
            }
        }
        // Ascending ids make a page's last id the right afterId for the next call.
        members.sort((a, b) -> Long.compare(a.remoteId, b.remoteId));
        // Example: 25 matching members and limit 10 give n 10 and mode 1; a call with afterId
        // ids[9] then gets the other 15 and mode 0. A negative limit fails when the id array is
        // made.
        int n = Math.min(limit, members.size());
        long[] ids = new long[n];
        for (int i = 0; i < n; i++) {
            User user = new User(members.get(i));
            rows.add(new ContactItem(1, user, false));
            ids[i] = user.getRemoteId();
        }
        final int mode = n < members.size() ? 1 : 0;
        Engine.post(() -> callback.onLoaded(mode, department, rows, ids));
    }

    private static boolean inDepartment(WwUser.User user, long departmentId) {
        // A user with no department list is in no department.
        if (user.userDeptInfoList == null) return false;
        for (WwUser.UserDepartmentInfo info : user.userDeptInfoList) {
            if (info.partyid == departmentId) return true;
        }
        return false;
    }
}
