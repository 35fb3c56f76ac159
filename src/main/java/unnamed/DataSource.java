package unnamed;

import com.tencent.weworklocal.foundation.model.Department;

/** Loads a department's rows for a picker page. */
public interface DataSource {
    void load(Department department, DepartmentDataCallback callback);
}
