package unnamed;

import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.Map;
import java.util.List;

/**
 * One member of a disk space as the member lists show it: the right it has (an {@link QyDiskProto.AuthInfo}), the
 * person (type 1) or department (type 2) it names, and the name it sorts by.
 */
public class FolderInfo {
    private final QyDiskProto.AuthInfo info;
    public User user;
    public Department department;
    public String sortName = "";
    private final boolean pinned;

    public FolderInfo(QyDiskProto.AuthInfo info, boolean pinned) {
        this.info = info;
        this.pinned = pinned;
        if (isUser()) {
            user = User.find(info.id);
            sortName = user == null ? "" : StringUtil2.orEmpty(user.getDisplayName());
        } else if (isDepartment()) {
            department = Department.find(info.id);
            sortName = department == null ? "" : StringUtil2.orEmpty(department.getName());
        }
    }

    /** The member of an auth entry; a pinned one leads its list. */
    public static FolderInfo fromAuthInfo(QyDiskProto.AuthInfo info, boolean pinned) {
        return info == null ? null : new FolderInfo(info, pinned);
    }

    /** The members of a space's auth list, over its entries. */
    public static List<FolderInfo> listFromAuthList(QyDiskProto.AuthList list) {
        List<FolderInfo> out = new ArrayList<>();
        if (list != null) {
            for (QyDiskProto.AuthInfo info : list.info) out.add(fromAuthInfo(info, false));
        }
        return out;
    }

    /** The same over copies of the entries, to be edited without touching the space. */
    public static List<FolderInfo> copyListFromAuthList(QyDiskProto.AuthList list) {
        List<FolderInfo> out = new ArrayList<>();
        if (list != null) {
            for (QyDiskProto.AuthInfo info : list.info) {
                QyDiskProto.AuthInfo copy = new QyDiskProto.AuthInfo();
                copy.type = info.type;
                copy.id = info.id;
                copy.auth = info.auth;
                out.add(fromAuthInfo(copy, false));
            }
        }
        return out;
    }

    public QyDiskProto.AuthInfo getInfo() {
        return info;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isUser() {
        return info.type == 1;
    }

    public boolean isDepartment() {
        return info.type == 2;
    }

    /** The auth entry: its type (1 member, 2 department), id and right. */
    public QyDiskProto.AuthInfo getMember() {
        return info;
    }

    public boolean isAdmin() {
        return info.auth == 3;
    }

    /** The member or department it names is not known. */
    public boolean isInvalid() {
        return user == null && department == null;
    }

    /** An entry that holds no right. */
    public boolean isHidden() {
        return info.auth == 0;
    }

    public interface MemberLoadCallback {
        void onLoaded(List<FolderInfo> folderInfos);
    }

    /** The members again, each with the person or department it names looked up now. */
    public static void loadMemberDetail(List<FolderInfo> members, MemberLoadCallback callback) {
        List<FolderInfo> out = new ArrayList<>();
        if (members != null) {
            for (FolderInfo info : members) out.add(new FolderInfo(info.info, info.pinned));
        }
        if (callback != null) callback.onLoaded(out);
    }

    /**
     * Adds to out a member for each chosen person (type 1) or department (type 2), with the right authMap gives its
     * id (0 without one); those in existing are left out.
     */
    public static void convertContactItems(List<IContactItem> items, Map<Long, Integer> authMap, List<FolderInfo> existing,
            List<FolderInfo> out, boolean pinned) {
        if (items == null) return;
        for (IContactItem item : items) {
            QyDiskProto.AuthInfo auth = new QyDiskProto.AuthInfo();
            if (item.getUser() != null) {
                auth.type = 1;
                auth.id = item.getUser().getInfo().remoteId;
            } else if (item.getDepartment() != null) {
                auth.type = 2;
                auth.id = item.getDepartment().getInfo().remoteId;
            } else {
                continue;
            }
            Integer right = authMap == null ? null : authMap.get(auth.id);
            auth.auth = right == null ? 0 : right;
            boolean known = false;
            if (existing != null) {
                for (FolderInfo info : existing) known |= info.info.type == auth.type && info.info.id == auth.id;
            }
            if (!known) out.add(new FolderInfo(auth, pinned));
        }
    }
}
