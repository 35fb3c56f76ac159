// Stand-in for the JiaoZi standard player view (cn.jzvd.JZVideoPlayerStandard): the plain player
// with its title, thumbnail and retry views, under the (minified) names the app calls.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

public class JZVideoPlayerStandard extends JZVideoPlayer {
    /** The title. */
    public TextView A0;
    /** The thumbnail. */
    public ImageView B0;
    /** The retry button shown on an error. */
    public TextView J0;

    public JZVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        A0 = new TextView(context);
        B0 = new ImageView(context);
        J0 = new TextView(context);
        p.addView(B0);
        addView(A0);
        addView(J0);
    }
}
