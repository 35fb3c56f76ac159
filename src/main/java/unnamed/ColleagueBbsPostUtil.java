package unnamed;

import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol;

/** Checks on board posts. */
public class ColleagueBbsPostUtil {
    /** A post needs its id and its author. */
    public static boolean isPostValid(ColleagueBbsProtocol.PostCompleteInfo info) {
        return ColleagueBbsUtil.isPostValid(info);
    }
}
