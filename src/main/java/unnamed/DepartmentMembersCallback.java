package unnamed;

import com.tencent.wework.contact.api.IContactItem;
import com.tencent.weworklocal.foundation.model.Department;
import java.util.List;

/** Gets a department's rows (sub-departments and members) and the ids of its members. */
public interface DepartmentMembersCallback {
    void onLoaded(int mode, Department department, List<IContactItem> items, long[] memberIds);
}
