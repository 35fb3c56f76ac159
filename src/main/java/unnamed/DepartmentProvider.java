package unnamed;

import com.tencent.weworklocal.foundation.model.Department;

import stubs.engine.Engine;

/** Departments by id, as the engine keeps them. */
public class DepartmentProvider {
    /** Hears the departments asked for (in the order asked; null for an unknown id). */
    public interface DepartmentsCallback {
        void onResult(int errorCode, Department[] departments);
    }

    private static final DepartmentProvider INSTANCE = new DepartmentProvider();

    public static DepartmentProvider get() {
        return INSTANCE;
    }

    public void getDepartmentsByIds(long[] ids, DepartmentsCallback callback) {
        final Department[] departments = new Department[ids == null ? 0 : ids.length];
        for (int i = 0; i < departments.length; i++) {
            departments[i] = Department.find(ids[i]);
        }
        if (callback != null) {
            Engine.post(() -> callback.onResult(0, departments));
        }
    }
}
