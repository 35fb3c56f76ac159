package com.tencent.weworklocal.foundation.model;

import com.tencent.wework.foundation.model.pb.WwDepartment;

import java.nio.charset.StandardCharsets;
import java.util.List;

import stubs.engine.EngineStore;

/**
 * A department (party) of the organisation: a wrapper of the engine's {@link WwDepartment.Department} record.
 * Departments live in the engine store's "department" table, keyed by their remote id.
 */
public class Department {
    public static final String TABLE = "department";

    public enum NodeType {
        Normal, GuidanceUnit, GuidancePath
    }

    private WwDepartment.Department info;

    public Department() {
        this(new WwDepartment.Department());
    }

    public Department(WwDepartment.Department info) {
        this.info = info == null ? new WwDepartment.Department() : info;
    }

    public static Department find(long remoteId) {
        WwDepartment.Department d = EngineStore.get().find(TABLE, remoteId);
        return d == null ? null : new Department(d);
    }

    /** The names of a chain of departments, joined by "/". */
    public static String buildPath(Department[] chain) {
        StringBuilder sb = new StringBuilder();
        if (chain != null) {
            for (Department d : chain) {
                if (d == null) continue;
                if (sb.length() > 0) sb.append('/');
                sb.append(d.getName());
            }
        }
        return sb.toString();
    }

    public WwDepartment.Department getInfo() {
        return info;
    }

    /** Reads the record again from the store. */
    public void forceRefreshInfo() {
        WwDepartment.Department d = EngineStore.get().find(TABLE, info.remoteId);
        if (d != null) info = d;
    }

    public long getRemoteId() {
        return info.remoteId;
    }

    public String getName() {
        return info.name == null ? "" : info.name;
    }

    public int getPartyType() {
        return info.partyType;
    }

    public NodeType getNodeType() {
        NodeType[] all = NodeType.values();
        return info.nodeType >= 0 && info.nodeType < all.length ? all[info.nodeType] : NodeType.Normal;
    }

    public boolean isCrossDeployNode() {
        return info.crossDeploy;
    }

    public int getChildDepartmentsCount() {
        final long id = info.remoteId;
        List<WwDepartment.Department> children = EngineStore.get().select(TABLE,
                (WwDepartment.Department d) -> d.parentDepartmentRemoteId == id && d.remoteId != id);
        return children.size();
    }

    /** The top node of a corp on another deployment: a cross-deploy node whose parent is not one. */
    public boolean isCrossDeployRootNode() {
        if (!info.crossDeploy) return false;
        Department parent = info.parentDepartmentRemoteId == info.remoteId ? null : find(info.parentDepartmentRemoteId);
        return parent == null || !parent.isCrossDeployNode();
    }
}
