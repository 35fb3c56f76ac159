package unnamed;

import android.animation.ArgbEvaluator;

/** The colour between two ARGB colours, channel by channel. */
public class ColorEvaluator extends ArgbEvaluator {
}
