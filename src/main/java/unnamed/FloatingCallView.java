package unnamed;

import android.widget.TextView;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.floating.FloatingViewGroup;

/**
 * The floating call window: shown over the screens with the call's time (a touch opens the call screen), shown as
 * a box, hidden, or dismissed.
 */
public class FloatingCallView extends FloatingViewGroup {
    public static final int STATE_DISMISSED = 0;
    public static final int STATE_SHOWN = 1;
    public static final int STATE_BOX = 2;
    public static final int STATE_HIDDEN = 3;
    public final CallStateHelper helper;
    public int state = STATE_DISMISSED;
    public String text = "";
    private TextView timeView;
    /** Redraws the call's time each second while the window is shown. */
    private final Runnable tick = () -> VoipServiceManager.getSdkApi().showFloatingView();

    public FloatingCallView(CallStateHelper helper) {
        super(WwUtil.appContext);
        this.helper = helper;
    }

    @Override
    public void inflateView() {
        timeView = new TextView(getContext());
        addView(timeView);
        setOnClickListener(v -> WwUtil.startActivity(VoipServiceManager.getSdkApi().buildCallActivityIntent()));
    }

    public void show(long elapsedMs) {
        state = STATE_SHOWN;
        text = helper.getStateText(elapsedMs);
        show();
        timeView.setText(text);
        removeCallbacks(tick);
        postDelayed(tick, 1000);
    }

    public void showBox(long elapsedMs) {
        state = STATE_BOX;
        text = helper.getStateText(elapsedMs);
    }

    public void hide() {
        if (state != STATE_DISMISSED) {
            state = STATE_HIDDEN;
        }
        removeCallbacks(tick);
        super.dismiss();
    }

    @Override
    public void dismiss() {
        state = STATE_DISMISSED;
        text = "";
        removeCallbacks(tick);
        super.dismiss();
    }
}
