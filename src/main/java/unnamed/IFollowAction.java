package unnamed;

import android.content.DialogInterface;

/** What follows when the user closes a call's refusal dialog. */
public interface IFollowAction extends DialogInterface.OnClickListener {
}
