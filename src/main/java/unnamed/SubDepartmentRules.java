package unnamed;

import stubs.engine.EngineStore;

/** Whether a department may be picked as a whole: not when the corp's setting "department.select.forbidden.<id>" is set. */
public class SubDepartmentRules {
    public static boolean isAllowSelect(long departmentId) {
        return !"1".equals(EngineStore.get().getSetting("department.select.forbidden." + departmentId, null));
    }
}
