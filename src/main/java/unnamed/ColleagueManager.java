/*
 * Builds intents that open one of three post-list screens, the screen chosen by the data source,
 * and passes the request to mark the board's conversation read on to ColleagueBbsUtil. One shared
 * instance serves every caller.
 */
package unnamed;

import android.content.Intent;

import com.tencent.wework.colleague.controller.ColleagueCreatedPostListActivity;
import com.tencent.wework.colleague.controller.ColleagueFollowedPostListActivity;
import com.tencent.wework.colleague.controller.ColleaguePostListActivity;
import com.tencent.wework.common.utils.WwUtil;

/** How other parts open the colleague board. */
public class ColleagueManager {
    private static final ColleagueManager INSTANCE = new ColleagueManager();

    public static ColleagueManager getInstance() {
        return INSTANCE;
    }

    /**
     * The list of one data source: 0 all posts, 1 the followed ones, 2 one's own. isRoot marks a
     * board opened from the conversation list.
     */
    public Intent obtainIntent_ColleaguePostListActivity(int dataSource, String title, boolean isRoot) {
        // Any data source other than 1 or 2, for example 0 or 5, falls through to the all-posts
        // screen.
        Class<?> cls = dataSource == 1 ? ColleagueFollowedPostListActivity.class
                : dataSource == 2 ? ColleagueCreatedPostListActivity.class : ColleaguePostListActivity.class;
        Intent intent = new Intent(WwUtil.appContext, cls);
        intent.putExtra("extra_key_is_from_conv_list", isRoot);
        intent.putExtra("extra_data_source", dataSource);
        if (title != null) {
            intent.putExtra("extra_data_title", title);
        }
        return intent;
    }

    public void markReadConversation() {
        ColleagueBbsUtil.markConversationRead();
    }

    public Intent obtainIntent_ColleaguePostListActivity(int dataSource, String title) {
        // Defaults isRoot to false, so the screen is treated as not opened from the conversation
        // list.
        return obtainIntent_ColleaguePostListActivity(dataSource, title, false);
    }
}
