package unnamed;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.tencent.wework.common.utils.WwUtil;

/** How a call's member list marks its members. */
public final class MeetingTracker {
    private MeetingTracker() {
    }

    /** An external contact's entry: it shows the external tag instead of a corp name. */
    public static boolean isCorpItem(ContactItem3 item) {
        return item != null && item.isExternal;
    }

    /** The text with its suffix (the last occurrence) in the colour (a colour resource). */
    public static CharSequence highlightText(String text, String suffix, int colorRes) {
        SpannableString span = new SpannableString(text);
        int start = text.lastIndexOf(suffix);
        if (start >= 0 && !suffix.isEmpty()) {
            span.setSpan(new ForegroundColorSpan(WwUtil.appContext.getColor(colorRes)), start, start + suffix.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** Counts a meeting action under its key. */
    public static void report(String key) {
        com.tencent.wework.statistics.SS.reportCount(79505324, key, 1);
    }

    public static final MeetingTracker INSTANCE = new MeetingTracker();
    /** A meeting's status once it has ended (0 booked, 1 under way). */
    public static final int STATUS_OVER = 2;

    public boolean isMeetingOver(com.tencent.wework.foundation.model.pb.VoipConference.MeetingAppoint appoint) {
        return appoint != null && appoint.status == STATUS_OVER;
    }

    /** Loads the member's head image into the avatar view. */
    public static void loadAvatar(long vid, android.widget.ImageView avatarView, boolean large) {
        com.tencent.weworklocal.foundation.model.User user = com.tencent.weworklocal.foundation.model.User.find(vid);
        if (user != null && avatarView instanceof com.tencent.wework.common.views.PhotoImageView) {
            ((com.tencent.wework.common.views.PhotoImageView) avatarView).setImage(user.getHeadUrl());
        }
    }

    /** Opens the member's profile. */
    public static void openProfile(android.content.Context context, long vid) {
        com.tencent.weworklocal.foundation.model.User user = com.tencent.weworklocal.foundation.model.User.find(vid);
        if (user != null) {
            com.tencent.wework.contact.controller.ContactDetailActivity.startForUser(context, user, 0);
        }
    }

    public static void reportEvent(String key) {
        report(key);
    }

    public static void reportVideoEvent(String key) {
        report(key);
    }

    /** A member from outside the corp (isCorpItem). */
    public static boolean isExternalMember(ContactItem3 item) {
        return isCorpItem(item);
    }

    public static void openMemberProfile(android.content.Context context, long vid) {
        openProfile(context, vid);
    }

    /** The text with the corp's name after it, when there is one. */
    public static String appendCorpName(String text, CharSequence corpName) {
        return corpName == null || corpName.length() == 0 ? text : text + " (" + corpName + ")";
    }

    /** A member the account's contacts don't know: the meeting calls them rather than inviting them. */
    public static boolean isInviteRestricted(long vid) {
        return com.tencent.weworklocal.foundation.model.User.find(vid) == null;
    }

    /** The meeting in progress may still take the member: it runs and the member isn't in it. */
    public static boolean canInvite(long vid) {
        com.tencent.wework.multitalk.model.BaseTalkModel call = CallTypeProvider.getCurrentCall();
        return call.isInCall() && !call.getMemberVidList().contains(vid);
    }

    /** The member is of the corp the account is signed in to. */
    public static boolean isCurrentCorp(ContactItem3 item) {
        return item != null && item.member != null && item.member.corpid == ServerTimeUtil.getCorpId();
    }
}
