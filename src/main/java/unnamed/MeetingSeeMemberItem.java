/*
 * Drives the meeting "see members" ImageView button. It shows only when the call type is not
 * restricted, flag 4 is set, flag 32 is clear, the model has not ended and the base class agrees.
 * It is visible only for model type 5. It refreshes on meeting start or the host-ready event, and
 * a click reports two statistics and then opens MeetingCtrlActivity.
 */
package unnamed;

import android.app.Activity;
import android.widget.ImageView;

import com.tencent.wework.multitalk.controller.meeting.MeetingCtrlActivity;
import com.tencent.wework.multitalk.data.VoipEvent;
import com.tencent.wework.multitalk.model.BaseTalkModel;
import com.tencent.wework.statistics.SS;

public class MeetingSeeMemberItem extends BaseViewModel2<ImageView> {
    public MeetingSeeMemberItem(BaseTalkModel model) {
        super(model);
    }

    @Override // unnamed.BaseViewModel2
    public boolean shouldShow() {
        if (CallTypeProvider.isRestricted()) {
            return false;
        }
        int flags = this.model.getFlags();
        return FlagUtil.hasFlag(flags, 4) && !FlagUtil.hasFlag(flags, 32) && !this.model.isEnded() && super.shouldShow();
    }

    @Override // unnamed.BaseViewModel2
    public int getVisibility() {
        if (this.model.getType() != 5) {
            // 8 is View.GONE, so for any other model type the button takes no space.
            return 8;
        }
        if (this.model.isEnded()) {
            return 8;
        }
        return super.getVisibility();
    }

    @Override // unnamed.BaseViewModel2
    public boolean isRefreshEvent(VoipEvent event) {
        return VoipEvent.STATE_MEETING_START == event || VoipEvent.ACTION_HOSTMAN_READY == event;
    }

    @Override // unnamed.BaseViewModel2
    public void bindView(ImageView view) {
        // The base binding runs first, and the icon is set only when the view is not null.
        super.bindView(view);
        if (view != null) {
            view.setImageResource(DrawableRes2.meeting_see_member_icon);
        }
    }

    @Override // unnamed.BaseViewModel2
    public void onClick(BaseTalkModel model) {
        if (this.view != null) {
            MeetingTracker.report("meeting_see_member");
            SS.report(79505324, "quick_meeting_contact_click", 1);
            // The view's context must be an Activity, or this cast throws ClassCastException.
            MeetingCtrlActivity.launch((Activity) this.view.getContext());
        }
    }
}
