/*
 * Shows, hides, enables and sizes the single button that lets a meeting start its host-ready flow,
 * based on a meeting model. bindView attaches the click handler, looks up the enclosing
 * hostman_ready_container as parentView and stores the view. It then calls refreshButton, which
 * chooses visibility and enabled state, sets the container height and sets the label. onVoipEvent
 * calls refreshButton again on room, member, meeting-time, meeting-start and hostman-ready events,
 * so the button follows the model. hostView and parentView are null until bindView runs, and every
 * method that uses them returns early in that case.
 */
package com.tencent.wework.multitalk.viewmodel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.multitalk.data.VoipEvent;
import com.tencent.wework.multitalk.model.BaseTalkModel;
import com.tencent.wework.statistics.SS;

import unnamed.DimenRes4;
import unnamed.ErrorCodes;
import unnamed.ViewBinder;
import unnamed.ViewTags;
import unnamed.ViewUtil;
import unnamed.WwLog;

public class HostmanReadyViewModel implements ViewBinder<View> {
    /**
     * Set by bindView; while null, refreshButton and updateHostText do nothing. Its tag caches the
     * label TextView found by updateHostText.
     */
    public View hostView;
    /**
     * Container found under hostman_ready_container in the root view; only its height is touched,
     * by applyHeight. It stays null, or keeps its earlier value, if the lookup in bindView throws.
     */
    public ViewGroup parentView;

    public final BaseTalkModel meetingModel;
    public final VoipButtonConstraints buttonStates;

    public HostmanReadyViewModel(BaseTalkModel meetingModel) {
        this.meetingModel = meetingModel;
        // Constraint table keyed by numeric button ids; getState later combines these entries with
        // the model to give one UIState for this button.
        this.buttonStates = new VoipButtonConstraints();
        {
            this.buttonStates.setState(16, VoipButtonConstraints.UIState.DISABLE);
            this.buttonStates.setState(4, VoipButtonConstraints.UIState.GONE);
            this.buttonStates.setState(8, VoipButtonConstraints.UIState.GONE);
            this.buttonStates.setState(16777216, VoipButtonConstraints.UIState.GONE);
        }
    }

    public final boolean isMeetingReady() {
        return this.meetingModel.isHostmanReadyEnabled();
    }

    public void refreshButton() {
        if (this.hostView == null) {
            return;
        }
        // The feature check comes before the constraint table: when the model reports the flow
        // disabled, the view is hidden whatever the table says.
        if (!this.isMeetingReady()) {
            ViewUtil.setGone(this.hostView);
            return;
        }
        VoipButtonConstraints.UIState state = this.buttonStates.getState(this.meetingModel);
        if (state == VoipButtonConstraints.UIState.GONE) {
            ViewUtil.setGone(this.hostView);
            return;
        }
        // DISABLE keeps the button visible but not clickable; any other state that is not GONE
        // enables it.
        ViewUtil.setEnabled(this.hostView, state != VoipButtonConstraints.UIState.DISABLE);
        ViewUtil.setVisible(this.hostView);
        // Runs on every refresh; applyHeight skips the layout update when the height already
        // matches.
        this.applyHeight(DimenRes4.hostman_ready_bar_height);
        this.updateHostText();
    }

    public final void updateHostText() {
        if (this.hostView == null) {
            return;
        }
        // Finds the label in three steps: the TextView cached in the tag, the host view itself, or
        // the first child of a group. The result is written back to the tag so later refreshes
        // skip the search. If the first child is not a TextView the cast throws, the catch
        // swallows it, hostText stays null and the text is left unchanged.
        TextView hostText = null;
        try {
            Object tag = this.hostView.getTag();
            if (tag instanceof TextView) {
                hostText = (TextView) tag;
            } else {
                View view = this.hostView;
                if (view instanceof TextView) {
                    hostText = (TextView) view;
                } else if (view instanceof ViewGroup) {
                    hostText = (TextView) ((ViewGroup) view).getChildAt(0);
                }
            }

            this.hostView.setTag(hostText);
        } catch (Throwable th) {
            // Ignore
        }
        if (hostText == null) {
            return;
        }
        hostText.setText(ErrorCodes.hostman_ready_text);
    }

    public final void applyHeight(int expectedDimensRes) {
        if (this.parentView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = this.parentView.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        // Comparing with the current height avoids calling setLayoutParams, which would request a
        // new layout pass on every refresh.
        int newHeight = WwUtil.getDimensionPixelSize(expectedDimensRes);
        if (newHeight == layoutParams.height) {
            return;
        }
        layoutParams.height = newHeight;
        // Assigning the params back is what makes the changed height take effect on screen.
        this.parentView.setLayoutParams(layoutParams);
    }

    @Override
    public void onVoipEvent(VoipEvent event) {
        // STATE_ROOM_SET is a set of events; the other four are compared one by one. Any event not
        // listed here is ignored.
        if (VoipEvent.STATE_ROOM_SET.contains(event) ||
            VoipEvent.STATE_MEMBER_CHANGE == event ||
            VoipEvent.STATE_MEETING_TIME_READY == event ||
            VoipEvent.STATE_MEETING_START == event ||
            VoipEvent.ACTION_HOSTMAN_READY == event) {
            this.refreshButton();
        }
    }

    @Override
    public void bindView(View view) {
        if (view == null) {
            return;
        }

        view.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WwLog.logDebug("VoipMeetingHostmanReadyViewModel", "VoipMeetingHostmanReadyViewModel bindView onClick");

                // The model action runs before the counter report; the report picks one of two
                // keys depending on whether the user owns the meeting.
                meetingModel.hostmanReady();

                if (meetingModel.isMeetingOwner()) {
                    SS.reportCount(79505634, "meeting_host_ostart", 1);
                } else {
                    SS.reportCount(79505634, "meeting_host_bstart", 1);
                }
            }
        });

        try {
            // Chain of lookups from the root to the container. A missing container, a null result
            // or a failed cast throws into the catch below, so parentView keeps its previous
            // value.
            final ViewGroup rootView = (ViewGroup) view.getRootView();
            final View groupView = rootView.findViewById(ViewTags.hostman_ready_container);
            final View hostingView = groupView.findViewById(view.getId());
            // hostView still holds the previously bound view here, or null, so the warning fires
            // on the first bind and whenever a different view is bound. hostingView is used only
            // in this log.
            if (this.hostView != view) {
                WwLog.logWarnDev("VoipMeetingHostmanReadyViewModel", "bindView:", groupView, hostingView, view);
            }
            this.parentView = (ViewGroup) groupView;
        } catch (Throwable th) {
            // Ignore
        }

        // Assigned after the lookup so the comparison above sees the old view; refreshButton then
        // draws the new one.
        this.hostView = view;
        this.refreshButton();
    }
}
