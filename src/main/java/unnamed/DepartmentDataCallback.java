/*
 * Callback that receives a loaded department, its contact items and ids, and a mode value.
 */
package unnamed;

import com.tencent.wework.contact.api.IContactItem;
import com.tencent.weworklocal.foundation.model.Department;
import java.util.List;

public interface DepartmentDataCallback {
    void onDepartmentLoaded(int mode, Department department, List<IContactItem> items, long[] ids);
}
