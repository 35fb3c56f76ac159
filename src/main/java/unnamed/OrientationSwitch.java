package unnamed;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Follows how the device is held and tells its callback when it turns: 0 upright, 90 turned right (reverse
 * landscape), -90 turned left (landscape). The screen may also be turned by hand (toggle, switchToLandscape).
 */
public final class OrientationSwitch {
    /** Hears the device turn. */
    public interface Callback {
        void onOrientationChange(int orientation);
    }

    private final OrientationEventListener listener;
    private Callback callback;
    private int orientation;

    private OrientationSwitch(Context context) {
        listener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN) return;
                int turned;
                if (degrees >= 315 || degrees < 45) {
                    turned = 0;
                } else if (degrees >= 45 && degrees < 135) {
                    turned = 90;
                } else if (degrees >= 225 && degrees < 315) {
                    turned = -90;
                } else {
                    return;
                }
                setOrientation(turned);
            }
        };
    }

    public static OrientationSwitch create(Context context) {
        return new OrientationSwitch(context);
    }

    public void setListener(Callback callback) {
        this.callback = callback;
    }

    /** Starts following the device while the page is shown. */
    public void start(Context context) {
        if (listener.canDetectOrientation()) listener.enable();
    }

    public void stop() {
        listener.disable();
    }

    /** Turns the screen by hand: upright to landscape and back. */
    public void toggle() {
        setOrientation(orientation == 0 ? -90 : 0);
    }

    public void switchToLandscape() {
        setOrientation(-90);
    }

    public boolean isPortrait() {
        return orientation == 0;
    }

    private void setOrientation(int turned) {
        if (turned == orientation) return;
        orientation = turned;
        if (callback != null) callback.onOrientationChange(turned);
    }
}
