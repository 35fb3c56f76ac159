package unnamed;

import com.tencent.weworklocal.foundation.logic.CloudDiskService;

/** A request to set the members of a cloud disk entry; execute is false when there is nothing to send. */
public class ChmodRequest {
    public final String tag;
    private CloudEntry entry;
    private MemberList members;

    public ChmodRequest(String tag) {
        this.tag = tag;
    }

    public ChmodRequest prepare(CloudEntry entry, MemberList members) {
        this.entry = entry;
        this.members = members;
        return this;
    }

    public ChmodRequest build() {
        return this;
    }

    public boolean execute(CloudDiskService.IOnOpCloudObjectEntryListCallback callback) {
        if (entry == null || members == null) {
            return false;
        }
        return CloudDiskService.getService().chmod(entry, members, callback);
    }
}
