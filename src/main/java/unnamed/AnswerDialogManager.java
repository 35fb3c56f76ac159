/*
 * Shows the call-answer prompt from one shared instance. A single listener serves every button and
 * turns the pressed button into the callback's two flags.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.tencent.wework.common.utils.WwUtil;

import kotlin.jvm.functions.Function2;

/**
 * Asks whether to take a ringing call: answer, answer with voice only (a video call), or decline; the result
 * (answered, video turned off) goes to the callback.
 */
public final class AnswerDialogManager {
    private static final AnswerDialogManager INSTANCE = new AnswerDialogManager();

    public static AnswerDialogManager getInstance() {
        return INSTANCE;
    }

    public void showAnswerDialog(Context context, boolean multi, boolean video,
            Function2<Boolean, Boolean, kotlin.Unit> callback) {
        // Only an Activity context hosts the dialog here. Any other context returns with no dialog
        // and no callback.
        if (!(context instanceof Activity)) {
            return;
        }
        // The first flag is true for positive or neutral, and the second is true only for neutral.
        // So positive gives (true, false), neutral gives (true, true) and negative gives (false,
        // false).
        DialogInterface.OnClickListener listener = (dialog, which) -> callback.invoke(
                which == DialogInterface.BUTTON_POSITIVE || which == DialogInterface.BUTTON_NEUTRAL,
                which == DialogInterface.BUTTON_NEUTRAL);
        android.app.AlertDialog.Builder b = new android.app.AlertDialog.Builder(context)
                .setMessage(WwUtil.getString(ErrorCodes.ANSWER_CALL_TIP))
                .setPositiveButton(WwUtil.getString(ErrorCodes.CONFIRM), listener)
                .setNegativeButton(WwUtil.getString(ErrorCodes.CANCEL), listener);
        // The voice-only button is added only when video is true. Otherwise the dialog has just
        // the confirm and cancel buttons.
        if (video) {
            b.setNeutralButton(WwUtil.getString(ErrorCodes.ANSWER_VOICE_ONLY), listener);
        }
        b.show();
    }
}
