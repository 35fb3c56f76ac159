package com.tencent.weworklocal.foundation.model;

/** Department helpers. */
public final class DepartmentUtil {
    private DepartmentUtil() {
    }

    /** A department shown cut short: the organisation limits what is displayed and the node is a guidance path. */
    public static boolean isDeptNeedCut(Department dept) {
        return dept != null && dept.getNodeType() == Department.NodeType.GuidancePath;
    }
}
