package unnamed;

import com.tencent.wework.foundation.model.pb.Corpinfo;

/** Whether texts take the wording of the corp's industry: on for a corp that names its industry. */
public final class IndustryWording {
    private IndustryWording() {
    }

    public static boolean isEnabled() {
        Corpinfo.CorpConfig config = CorpManager.getInstance().getCurrentCorpInfo();
        return config != null && config.industryType != 0;
    }
}
