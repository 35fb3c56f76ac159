// Stand-in for the JiaoZi video player view (cn.jzvd.JZVideoPlayer), a library no registry serves.
// It keeps the address and the play state its callers drive (no decoding); the member names are
// the (minified) ones the app calls.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public abstract class JZVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /** The player that plays (or last played). */
    static JZVideoPlayer current;

    public int currentState = CURRENT_STATE_NORMAL;
    public String url;
    public int screen;
    /** The start/pause button. */
    public View h;
    /** The surface's container. */
    public FrameLayout p;

    public JZVideoPlayer(Context context) {
        this(context, null);
    }

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        h = new View(context);
        p = new FrameLayout(context);
        addView(p, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(h, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setUp(String url, int screen) {
        this.url = url;
        this.screen = screen;
        currentState = CURRENT_STATE_NORMAL;
    }

    /** This player holds the current playback. */
    public boolean n() {
        return current == this && currentState != CURRENT_STATE_NORMAL;
    }

    /** Starts playing its address. */
    public void P() {
        if (current != null && current != this) {
            current.currentState = CURRENT_STATE_NORMAL;
        }
        current = this;
        currentState = CURRENT_STATE_PLAYING;
    }

    /** Pauses. */
    public void m0() {
        if (currentState == CURRENT_STATE_PLAYING) {
            currentState = CURRENT_STATE_PAUSE;
        }
    }

    /** Resumes. */
    public void n0() {
        if (currentState == CURRENT_STATE_PAUSE) {
            currentState = CURRENT_STATE_PLAYING;
        }
    }

    /** Redraws the start button for the state. */
    public void q0() {
        h.setSelected(currentState == CURRENT_STATE_PLAYING);
    }

    /** Playing again (after a seek). */
    public void F() {
        current = this;
        currentState = CURRENT_STATE_PLAYING;
    }

    /** Pauses the current playback (the screen goes to the background). */
    public static void i() {
        if (current != null) {
            current.m0();
        }
    }

    /** Pauses the current playback before release. */
    public static void b() {
        i();
    }

    /** Releases every player. */
    public static void G() {
        if (current != null) {
            current.currentState = CURRENT_STATE_NORMAL;
        }
        current = null;
    }
}
