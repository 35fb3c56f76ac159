package unnamed;

import com.tencent.wework.common.views.TopBarView;

/** A screen made of a top bar over the content layout it names. */
public interface TopBarHost {
    TopBarView getTopBar();

    /** The layout resource of the content under the top bar. */
    int baseContentLayout();
}
