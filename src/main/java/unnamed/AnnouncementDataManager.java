package unnamed;

import android.content.Intent;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.WwAnnouncement;
import com.tencent.wework.setting.controller.AnnouncementListActivity;

import java.util.HashMap;
import java.util.Map;

import stubs.engine.EngineStore;

/** The corp's announcements as the engine holds them (table "announcement", by id), with a cache of those read. */
public class AnnouncementDataManager {
    public static final String TABLE = "announcement";
    private static final AnnouncementDataManager INSTANCE = new AnnouncementDataManager();
    private final Map<Long, WwAnnouncement.AnnounceInfo> cache = new HashMap<>();

    public static AnnouncementDataManager getInstance() {
        return INSTANCE;
    }

    public synchronized WwAnnouncement.AnnounceInfo find(long id) {
        WwAnnouncement.AnnounceInfo info = cache.get(id);
        if (info == null) {
            info = EngineStore.get().find(TABLE, id);
            if (info != null) {
                cache.put(id, info);
            }
        }
        return info;
    }

    public synchronized void clearCache() {
        cache.clear();
    }

    /** An announcement marked secret ("1") may not be forwarded or copied; an unknown one is not secret. */
    public static boolean isSecret(int announceId) {
        WwAnnouncement.AnnounceInfo info = getInstance().find(announceId);
        return info != null && info.issecret == 1;
    }

    /** Opens the announcement list at the given announcement. */
    public static void openAnnounceDetail(String announceId) {
        Intent intent = AnnouncementListActivity.createIntent();
        intent.putExtra(AnnouncementListActivity.EXTRA_ANNOUNCE_ID, announceId);
        WwUtil.startActivityDefault(intent);
    }
}
