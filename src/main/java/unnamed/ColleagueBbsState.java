package unnamed;

import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol;

/** The board's config as the engine last sent it. */
public class ColleagueBbsState {
    public ColleagueBbsProtocol.GetBBSconfigRsp data;

    /** Whether the signed-in member manages the board's posts. */
    public boolean canManagePosts() {
        return data != null && data.canManagePost;
    }
}
