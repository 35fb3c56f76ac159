package unnamed;

import java.util.HashMap;
import java.util.Map;

/** A file or folder of the cloud disk as the engine keeps it (its entry id is its object id). */
public class CloudEntry extends CloudObjectEntry {
    public String entryId = "";
    public String name = "";
    public long size;
    public long permissionBits;
    /** 1 the corp space. */
    public int spaceType;
    public String dirType = "";
    public int kind;
    public long userId;
    public long createdTime;
    public long modifiedTime;
    public OwnerInfo ownerInfo;
    public MemberList memberList = new MemberList();
    public final Map<String, EntryExtensions.ExtensionInfo> extensions = new HashMap<>();

    public EntryExtensions.ExtensionInfo getExtension(String key) {
        return extensions.get(key);
    }
}
