package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The anchor's beauty panel over the live room: three sliders (smoothing, whitening, ruddiness, 0 … 9), each change
 * told at once; closing the panel is told too.
 */
public class BeautyPanel extends Dialog {
    /** Hears the sliders and the panel's closing. */
    public interface Listener {
        void onSkinLevelChanged(int level);

        void onWhiteLevelChanged(int level);

        void onRuddinessLevelChanged(int level);

        void onClose(BeautyPanel panel);
    }

    private static final int MAX_LEVEL = 9;

    private final LinearLayout content;

    public BeautyPanel(Activity activity) {
        super(activity);
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        setContentView(content);
    }

    /** Lays the sliders out at the given levels; their changes and the panel's closing go to listener. */
    public void setup(Listener listener, int skinLevel, int whiteLevel, int ruddinessLevel) {
        content.removeAllViews();
        addSlider(Strings.live_beauty_skin, skinLevel, listener::onSkinLevelChanged);
        addSlider(Strings.live_beauty_white, whiteLevel, listener::onWhiteLevelChanged);
        addSlider(Strings.live_beauty_ruddiness, ruddinessLevel, listener::onRuddinessLevelChanged);
        setOnCancelListener(dialog -> listener.onClose(this));
    }

    private interface LevelChange {
        void onChanged(int level);
    }

    private void addSlider(int labelRes, int level, LevelChange change) {
        TextView label = new TextView(getContext());
        label.setText(labelRes);
        content.addView(label);
        SeekBar bar = new SeekBar(getContext());
        bar.setMax(MAX_LEVEL);
        bar.setProgress(level);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) change.onChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        content.addView(bar);
    }
}
