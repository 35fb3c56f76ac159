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
    /** As the member lists show it: the name, the job (a member's), the photo's address. */
    public String name = "";
    public String subTitle = "";
    public String photoUrl = "";
    /** The member made the space (set when the space's members are listed). */
    public boolean creator;

    public FolderInfo(QyDiskProto.AuthInfo info, boolean pinned) {
        this.info = info;
        this.pinned = pinned;
        if (isUser()) {
            user = User.find(info.id);
            sortName = user == null ? "" : StringUtil2.orEmpty(user.getDisplayName());
            subTitle = user == null ? "" : StringUtil2.orEmpty(user.getAllJob());
        } else if (isDepartment()) {
            department = Department.find(info.id);
            sortName = department == null ? "" : StringUtil2.orEmpty(department.getName());
        }
        name = sortName;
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

    public boolean hasId(long id) {
        return info.id == id;
    }

    public boolean isCreator() {
        return creator;
    }

    /** The signed-in person. */
    public boolean isSelf() {
        return isUser() && info.id == AccountManager.getInstance().getVid();
    }

    /** The corp of the member (0 for a department, or a member not known). */
    public long getCorpId() {
        return user == null ? 0L : user.getCorpId();
    }

    /** A member of another corp than the signed-in person's. */
    public boolean isExternal() {
        return getCorpId() > 0L && getCorpId() != AccountManager.getInstance().getCorpId();
    }

    /** 1 for a member of another corp, else 0. */
    public int getCorpFlag() {
        return isExternal() ? 1 : 0;
    }

    /** 0 an own corp's member or department, 1 another corp's member. */
    public int getMemberType() {
        return getCorpFlag();
    }

    /** A member or department no longer known, whose right can't be changed. */
    public boolean isDisabled() {
        return isInvalid();
    }

    public String getDisplayName(String spaceId) {
        return name;
    }

    public String getSubtitle(String spaceId) {
        return subTitle;
    }

    public int getDefaultPhotoRes() {
        return isDepartment() ? ColorResources.CORP_ICON : ColorResources.USER_ICON;
    }

    /** Puts the members' ids into memberIds and the managers' (right 3) into adminIds. */
    public static void collectIds(List<FolderInfo> members, java.util.Set<Long> memberIds, java.util.Set<Long> adminIds) {
        for (FolderInfo member : members) {
            if (member.isAdmin()) {
                adminIds.add(member.info.id);
            } else {
                memberIds.add(member.info.id);
            }
        }
    }
}
