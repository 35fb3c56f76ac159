/*
 * Drives a check-in screen with two modes. Mode 1 checks in against the rules in a ManageInfo:
 * schedules, timelines, photo, Wi-Fi and exception checks. Mode 2 records a type-3 check-in with a
 * freely picked location, a remark, images and reporters. Manage info, schedule, records,
 * location, exception-check and create replies all write into one shared AttendanceState and then
 * call refreshUi, which rebuilds every widget in ViewHolder from that state. A check-in runs in
 * this order: get a fix, run the exception check, show any dialogs, take a photo if needed, send
 * the create request, then play the staggered entrance animations, whose end may close the screen.
 */
package com.tencent.wework.enterprise.attendance.controller;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.protobuf.nano.MessageNano;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.wework.colleague.api.IRequestLocationSession;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.launch.CustomAlbumLauncher;
import com.tencent.wework.common.utils.ImageUtils;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.utils.StatisticsUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.model.pb.WwAttendance;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.api.LocationDataItem;
import com.tencent.wework.msg.views.MapView2;
import com.tencent.wework.permissionutil.IPermission;
import com.tencent.weworklocal.foundation.callback.ICheckAttendanceExceptionCallback;
import com.tencent.weworklocal.foundation.callback.ICheckinReportListCallback;
import com.tencent.weworklocal.foundation.callback.ICreateAttendanceCallBack;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.callback.IQueryAttendanceRecordsCallBack;
import com.tencent.weworklocal.foundation.callback.SendAppDemoExperienceCallback;
import com.tencent.weworklocal.foundation.logic.AttendanceService;
import com.tencent.weworklocal.foundation.logic.WorkflowApplyService;
import com.tencent.weworklocal.foundation.model.Attendance;
import com.tencent.weworklocal.foundation.model.CalendarCheckinDataPairInfo;
import com.tencent.weworklocal.foundation.model.User;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import unnamed.AccountManager2;
import unnamed.AccountManager3;
import unnamed.Anims;
import unnamed.AppSettings;
import unnamed.CheckInState;
import unnamed.CheckinTimer;
import unnamed.Colors;
import unnamed.ConfigManager2;
import unnamed.ContactChooseService;
import unnamed.ContactNavigator;
import unnamed.ContactSelectParams;
import unnamed.ConversationItem2;
import unnamed.ConversationManager;
import unnamed.CorpManager;
import unnamed.CreateConversationCallback;
import unnamed.DialogHelper;
import unnamed.Dimens;
import unnamed.Drawables;
import unnamed.GeoUtil;
import unnamed.Ids;
import unnamed.Integers;
import unnamed.Layouts;
import unnamed.Logger3;
import unnamed.MediaStoreHelper;
import unnamed.MeetingSettings;
import unnamed.MessageHelper;
import unnamed.SensitiveInfoHook;
import unnamed.Strings;
import unnamed.TimeoutCounter;
import unnamed.ToastUtil;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.UserService;

/**
 * The fragment is itself the listener for clicks, location fixes, next-schedule and manage-info
 * replies, flow events, animator events and attendance-record queries. Each asynchronous reply
 * therefore lands on one of its methods, and most of those end in refreshUi.
 */
public class AttendanceFragment extends SuperFragment implements View.OnClickListener, IRequestLocationSession.LocationCallback,
        AttendanceEngine.NextScheduleCallback, LaunchLog.FlowListener, Animator.AnimatorListener,
        AttendanceEngine.ManageInfoCallback, IQueryAttendanceRecordsCallBack {
    /**
     * Log prefix. onCreate appends the tag from the arguments, so instances launched with
     * different tags write distinct log lines.
     */
    public String logTag = "AttendanceFragment:";
    /**
     * Widget references and the updaters that turn state into their text, colour and visibility.
     */
    public ViewHolder viewHolder = new ViewHolder();
    /**
     * Single mutable state object. Callbacks, clicks and activity results write it; the ViewHolder
     * updaters only read it.
     */
    public AttendanceState state = new AttendanceState();
    public AnimatorHolder animators = new AnimatorHolder();
    /**
     * Keeps the report-list callback in a field, so the same instance is passed to
     * requestReportList in onCreate.
     */
    public ReportListHolder reportListHolder = new ReportListHolder();
    /**
     * Work-start cache handed to ConfigManager2.getWorkTimeHourMinArray and replaced by its return
     * value. Index 0 is used as the hour and index 1 as the minute in scheduleRestMode.
     */
    public int[] workTimeHourMin = null;
    /**
     * Tracks the exception-check request. Its refreshPending() result is read by several updaters
     * as "busy", which disables the check-in button and shows the progress mask.
     */
    public CheckExceptionCallback checkExceptionCallback = new CheckExceptionCallback();
    /**
     * Tracks the create request in the same way as checkExceptionCallback. It also carries the
     * CheckinData to send, set by submitCheckin just before start().
     */
    public CreateAttendanceCallback createAttendanceCallback = new CreateAttendanceCallback();

    /**
     * Holds every animator the screen uses. The entrance sets are built once the first layout pass
     * gives iconOffset; the spinner, locating and blink animators are built in setupAnimators.
     */
    public static final class AnimatorHolder {
        /**
         * Shared by all instances because it is static. setupAnimators overwrites it from an
         * integer resource before any entrance set reads it.
         */
        public static long duration = 300L;
        /**
         * Start offsets in milliseconds for the entrance sets, in the order prepareAnimations
         * queues them. Seven entries cover the most that method can queue: four fixed sets, the
         * photo set and the two exception sets.
         */
        public static final long[] stepDelays = new long[]{0L, 200L, 250L, 300L, 350L, 400L, 450L};

        public AnimatorSet resultAnimator = null;
        public AnimatorSet timeRowAnimator = null;
        public AnimatorSet detailAnimator = null;
        public AnimatorSet positionAnimator = null;
        public AnimatorSet reportAnimator = null;
        public AnimatorSet forwardAnimator = null;
        public AnimatorSet photoAnimator = null;
        public AnimatorSet exceptionHintAnimator = null;
        public AnimatorSet exceptionRowAnimator = null;
        // the last entrance animation that gets started
        public AnimatorSet lastAnimator = null;
        /**
         * Endless rotation of the spinner view while a create request runs. Its start and end
         * reach onAnimationStart and onAnimationEnd, which flip isSpinning.
         */
        public ObjectAnimator spinAnimator = null;
        public ObjectAnimator locatingIconAnimator = null;
        /**
         * Plays the location icon pulse and the loading-text cycle together. Flow event 1 starts
         * it and every location result ends it.
         */
        public AnimatorSet locatingAnimator = null;
        /**
         * Blinks the clock separator from the moment setupAnimators runs.
         * CreateAttendanceCallback.onRequestSent ends it.
         */
        public ObjectAnimator blinkAnimator = null;
        /**
         * Vertical distance in pixels from the icon container's top to the result anchor's top. It
         * is measured on the first layout pass and used as the icon container's translationY
         * target.
         */
        public int iconOffset = 0;
    }

    /**
     * Everything the screen derives its widgets from. There is no locking here; writers are the
     * fragment's callbacks, and a new value takes effect on screen only once refreshUi runs.
     */
    public static final class AttendanceState {
        /**
         * Reply of the next-schedule request, or the schedule carried by fast check-in arguments.
         * In schedule duty mode buildCheckinData copies its schedule id, group id and date into
         * the outgoing record.
         */
        public WwAttendance.CheckNextFreeCheckinRespData nextSchedule;
        public CheckInArguments args = new CheckInArguments();
        /**
         * Null until applyManageInfo stores a reply. refreshUi returns early while it is null,
         * because many updaters dereference it without a check.
         */
        public WwAttendance.ManageInfo manageInfo = null;
        /**
         * The check-in record shown in the result rows. It comes from the create reply, the note
         * editor result or a matching attendance event.
         */
        public WwAttendance.CheckinData checkinData = null;
        /**
         * Current fix, chosen by chooseLocation, or the place picked in mode 2. Null means no
         * usable location, which keeps the check-in button disabled.
         */
        public LocationDataItem location = null;
        // 0: normal, 1: schedule duty, 2: free check in
        public int scheduleMode = 0;
        public boolean reserved = false;
        /**
         * Set when the schedule reply carries scheduleId 0 or less. In schedule duty mode it shows
         * noScheduleHint.
         */
        public boolean noSchedule = false;
        /**
         * True when no further work check-in is due today. Set from the record analysis or from a
         * null schedule reply.
         */
        public boolean isFinished = false;
        /**
         * Set by flow event 2 and cleared by flow event 1. Mode 1 updaters then show the
         * locate-failed text and icon.
         */
        public boolean isLocateFailed = false;
        /**
         * Set from bit 2 of the exception check, then overwritten from the created record's
         * exceptionType in onAttendanceCreated.
         */
        public boolean isLocationException = false;
        /**
         * Set from bit 1 of the exception check and, after creation, from the record. It selects
         * the late or left-early wording and the late icon.
         */
        public boolean isTimeException = false;
        /**
         * Set from bit 8 of the exception check and, after creation, from the record. It has the
         * highest priority in updateStatusText.
         */
        public boolean isWifiException = false;
        /**
         * Set only from bit 128 of the exception check; onAttendanceCreated does not refresh it.
         * It alone shows deviceHint when no remark exists.
         */
        public boolean isDeviceException = false;
        /**
         * True once the user asks to check in. It makes onCheckinError go on to dialogs and
         * submission instead of only refreshing. It is cleared after that handling, on a failed
         * check, or on a failed location fix.
         */
        public boolean isManualCheck = false;
        /**
         * Set false at the start of initViews and true at its end, so refreshUi never touches
         * half-bound widgets.
         */
        public boolean isViewReady = false;
        /**
         * Set by a successful create reply or a note editor result. It switches the report panel,
         * countdown, push toggle and button to their post-check-in forms.
         */
        public boolean isCheckedIn = false;
        /**
         * Reported accuracy of the last fix, 150 until a fix supplies one. It is sent alongside
         * the location through LaunchLog.toCheckinLocation.
         */
        public float accuracy = 150.0F;
        /**
         * Photo attached to a mode 1 check-in. It comes from the camera or album result, or from
         * the old record's first image in update mode.
         */
        public String picturePath = null;
        /**
         * Type of the next check-in. It starts at 3, the value mode 2 always sends; mode 1
         * replaces it from records, the schedule reply or the arguments.
         */
        public int checkInType = 3;
        /**
         * Number of type-3 records today. updateStatusHint shows this value plus one.
         */
        public int outsideCount = 0;
        /**
         * Absolute times in milliseconds, derived from the day's midnight plus configured seconds,
         * or from the schedule reply. They feed the countdown text.
         */
        public long onWorkTime = 0L;
        public long offWorkTime = 0L;
        /**
         * Starts as an empty array, but activity results may assign null from getStringArrayExtra,
         * so readers check for null.
         */
        public String[] images = new String[0];
        /**
         * Starts empty. Activity results can replace it with null when the extra is absent.
         */
        public String comment = "";
        /**
         * Sent in the record only when manageInfo.version is 1.
         */
        public int timelineId = 0;
        /**
         * Selected state of the push toggle. It is read from MeetingSettings in onCreate and
         * written back on a check-in click for types 2, 5 and 7.
         */
        public boolean noDisturb = false;
        /**
         * Set false before leaving for a picker or editor, and set true again after a create
         * reply. consumeRefreshable reads it once and then re-arms it.
         */
        public boolean refreshable = true;
        /**
         * True while the last entrance set runs. In mode 2 this keeps the check-in button
         * disabled.
         */
        public boolean isResultAnimating = false;
        /**
         * Mirrors the spin animator. It picks the spinner background and hides the push toggle for
         * type 5.
         */
        public boolean isSpinning = false;
        /**
         * Set once a photo result arrives, so the note editor result does not report the photo
         * statistic a second time.
         */
        public boolean hasPhotoTaken = false;
        /**
         * Users that check-in reports go to. Mode 2 loads it from the engine, replaces it after
         * the server list resolves, and replaces it again after the contact picker returns.
         */
        public List<User> reportUsers = new ArrayList<>();
        /**
         * guideSuccess records the demo request's outcome. delayTipShown records that the
         * three-second fallback alert already appeared, after which a late success no longer opens
         * the conversation.
         */
        public boolean guideSuccess = false;
        public boolean delayTipShown = false;
        /**
         * Latest record when the day is finished. It is handed to the update screen opened by
         * updateButton.
         */
        public WwAttendance.CheckinData lastCheckinData = null;
        /**
         * Value of SystemClock.elapsedRealtime at the last successful fix. isLocationFresh
         * compares it with a 30-second window.
         */
        public long locationTime = 0L;
        /**
         * Overtime type to offer next, alternating between 8 and 9 according to the latest
         * overtime record. It is passed to the overtime screen.
         */
        public int overtimeType = 8;
    }

    /**
     * Non-static inner class, so its updaters reach the fragment's state and helpers. Each updater
     * sets one widget for mode 1 or mode 2 and leaves it unchanged for any other mode. refreshUi
     * calls them all in a fixed order.
     */
    public final class ViewHolder {
        public View demoBanner;
        public View overtimeButton;
        public View bottomArea;
        public View root = null;
        public MapView2 mapView = null;
        public View content = null;
        public ConfigurableTextView locationButton = null;
        public ConfigurableTextView loadingText = null;
        public ConfigurableTextView positionText = null;
        public ConfigurableTextView hourText = null;
        public ConfigurableTextView separatorText = null;
        public ConfigurableTextView minuteText = null;
        public ConfigurableTextView statusHint = null;
        public ConfigurableTextView countdownText = null;
        public ConfigurableTextView addRemarkButton = null;
        public View checkInButton = null;
        public View spinnerView = null;
        public View iconContainer = null;
        public ImageView resultIcon = null;
        public View resultIconBackground = null;
        public View progressMask = null;
        public View remarkEntry = null;
        public ConfigurableTextView remarkText = null;
        public View remarkImageRow = null;
        public PhotoImageView remarkImage = null;
        public ConfigurableTextView remarkImageCount = null;
        public View pushToggle = null;
        public ImageView locationIcon = null;
        public View whitelistHint = null;
        public View checkInPanel = null;
        public View locationPanel = null;
        public View finishedHint = null;
        public View updateButton = null;
        public View resultAnchor = null;
        public ConfigurableTextView statusText = null;
        public View timeRow = null;
        public View detailRow = null;
        public ConfigurableTextView checkinTimeText = null;
        public View positionRow = null;
        public ConfigurableTextView positionTitleText = null;
        public View photoRow = null;
        public PhotoImageView photoImage = null;
        public View exceptionHintRow = null;
        public View deviceHint = null;
        public ConfigurableTextView noteButton = null;
        public View noteIndicator = null;
        public View exceptionRow = null;
        public TextView reportedText = null;
        public View reportRow = null;
        public View forwardButton = null;
        public View noScheduleHint = null;
        public View reportPanel = null;
        public TextView addReporterButton = null;
        public TextView reporterText = null;

        /**
         * In mode 1 it hides the whole report area; in mode 2 it shows the panel. Before check-in,
         * the add button reads "add" or "change" and reporterText summarises the chosen users.
         * After check-in the forward button is enabled and the add button hidden.
         */
        public final void updateReportPanel() {
            int mode = state.args.mode;
            if (mode == 1) {
                viewHolder.reportedText.setVisibility(View.GONE);
                viewHolder.forwardButton.setVisibility(View.GONE);
                viewHolder.reportRow.setVisibility(View.GONE);
                viewHolder.reportPanel.setVisibility(View.GONE);
            } else if (mode == 2) {
                viewHolder.reportPanel.setVisibility(View.VISIBLE);
                if (state.isCheckedIn) {
                    viewHolder.forwardButton.setEnabled(true);
                    viewHolder.addReporterButton.setVisibility(View.GONE);
                    viewHolder.reportedText.setVisibility(View.GONE);
                    if (state.reportUsers.isEmpty()) {
                        viewHolder.reportedText.setText("");
                        viewHolder.reporterText.setVisibility(View.GONE);
                    } else {
                        viewHolder.reporterText.setVisibility(View.GONE);
                        // A single user gets the one-name string. Several users get the first name
                        // plus the count, so three users show the first name and 3.
                        if (state.reportUsers.size() == 1) {
                            viewHolder.reportedText.setText(WwUtil.formatString(Strings.reportedToOne,
                                    state.reportUsers.get(0).getDisplayName()));
                        } else {
                            viewHolder.reportedText.setText(WwUtil.formatString(Strings.reportedToMany,
                                    state.reportUsers.get(0).getDisplayName(), Integer.valueOf(state.reportUsers.size())));
                        }
                    }
                } else {
                    viewHolder.forwardButton.setEnabled(false);
                    viewHolder.addReporterButton.setVisibility(View.VISIBLE);
                    if (state.reportUsers.isEmpty()) {
                        viewHolder.reporterText.setVisibility(View.GONE);
                        viewHolder.addReporterButton.setText(Strings.addReporter);
                    } else {
                        viewHolder.reporterText.setVisibility(View.VISIBLE);
                        // Same summary rule as the post-check-in branch, written to reporterText.
                        // The add button then reads "change" instead of "add".
                        if (state.reportUsers.size() == 1) {
                            viewHolder.reporterText.setText(WwUtil.formatString(Strings.reportToOne,
                                    state.reportUsers.get(0).getDisplayName()));
                        } else {
                            viewHolder.reporterText.setText(WwUtil.formatString(Strings.reportToMany,
                                    state.reportUsers.get(0).getDisplayName(), Integer.valueOf(state.reportUsers.size())));
                        }
                        viewHolder.addReporterButton.setText(Strings.changeReporter);
                    }
                }
            }
        }

        /**
         * In mode 2 the add-remark button is shown only while there is neither a comment nor an
         * image. Once either exists, remarkEntry (updateRemarkEntry) shows the remark instead.
         * Mode 1 never shows it.
         */
        public final void updateAddRemarkButton() {
            int mode = state.args.mode;
            if (mode == 1) {
                viewHolder.addRemarkButton.setVisibility(View.GONE);
            } else if (mode == 2) {
                if (state.comment.equals("") && (state.images == null || state.images.length <= 0)) {
                    viewHolder.addRemarkButton.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.addRemarkButton.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Fills the line under the location button with place or Wi-Fi wording. It hides the line
         * while a fix or exception check is outstanding.
         */
        public final void updatePositionText() {
            int mode = state.args.mode;
            if (mode == 1) {
                // The line stays hidden until both the location request and the exception check
                // have finished, so it only reflects settled results.
                if (!isRequestingLocation() && !checkExceptionCallback.refreshPending()) {
                    if (hasLocation()) {
                        // refreshUi has already returned when manageInfo is null, so this
                        // dereference is reached only with a value.
                        if (state.manageInfo.needWifi) {
                            if (state.isWifiException) {
                                // A Wi-Fi exception shows the connected network's name in warning
                                // colour when Wi-Fi is connected, and the "not connected" text
                                // otherwise.
                                if (NetworkUtil.isWifiConnected(getActivity())) {
                                    viewHolder.positionText.setVisibility(View.VISIBLE);
                                    viewHolder.positionText.setText(NetworkUtil.formatWithWifiName(WwUtil.getString(Strings.wifiTip)));
                                    viewHolder.positionText.setTextColor(WwUtil.getColor(Colors.warning));
                                } else {
                                    viewHolder.positionText.setVisibility(View.VISIBLE);
                                    viewHolder.positionText.setText(Strings.wifiNotConnected);
                                    viewHolder.positionText.setTextColor(WwUtil.getColor(Colors.warning));
                                }
                            } else {
                                viewHolder.positionText.setVisibility(View.VISIBLE);
                                viewHolder.positionText.setText(getCorpShortName());
                                viewHolder.positionText.setTextColor(getResources().getColor(Colors.normalText));
                            }
                        } else if (state.isLocationException) {
                            if (state.location != null) {
                                viewHolder.positionText.setVisibility(View.VISIBLE);
                                viewHolder.positionText.setText(state.location.getLocationName() + state.location.getAddress());
                                viewHolder.positionText.setTextColor(getResources().getColor(Colors.warning));
                            }
                        } else {
                            viewHolder.positionText.setVisibility(View.VISIBLE);
                            viewHolder.positionText.setText(getCorpShortName());
                            viewHolder.positionText.setTextColor(getResources().getColor(Colors.normalText));
                        }
                    } else {
                        viewHolder.positionText.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.positionText.setVisibility(View.GONE);
                }
            } else if (mode == 2) {
                // In mode 2 a missing location makes the line INVISIBLE rather than GONE, so it
                // keeps its layout space.
                if (isRequestingLocation()) {
                    viewHolder.positionText.setVisibility(View.GONE);
                } else {
                    viewHolder.positionText.setVisibility(View.VISIBLE);
                    if (hasLocation()) {
                        if (state.location != null) {
                            viewHolder.positionText.setText(state.location.getLocationName());
                        } else {
                            viewHolder.positionText.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        viewHolder.positionText.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        /**
         * Resets the text colour to the default list first; each branch then overrides colour,
         * text, icon and clickability. In mode 1 the button is clickable only in states where
         * relocating can change the outcome.
         */
        public final void updateLocationButton() {
            ColorStateList defaultColors = getResources().getColorStateList(Colors.locationButtonText);
            ColorStateList locatingColors = getResources().getColorStateList(Colors.locationButtonLocating);
            ColorStateList actionColors = getResources().getColorStateList(Colors.locationButtonAction);
            viewHolder.locationButton.setTextColor(defaultColors);
            int mode = state.args.mode;
            if (mode == 1) {
                if (!isRequestingLocation() && !checkExceptionCallback.refreshPending()) {
                    // hasLocation() guarantees state.location is non-null below, so the name and
                    // address reads in the exception branch cannot fail on null.
                    if (hasLocation()) {
                        if (state.manageInfo.needWifi) {
                            if (state.isWifiException) {
                                viewHolder.locationButton.setTextColor(actionColors);
                                viewHolder.locationButton.setText(Strings.relocate);
                                viewHolder.locationButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, Drawables.refreshIcon, 0);
                                viewHolder.locationButton.setClickable(true);
                            } else {
                                viewHolder.locationButton.setText(Strings.inRange);
                                viewHolder.locationButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                viewHolder.locationButton.setClickable(false);
                            }
                        } else if (state.isLocateFailed) {
                            viewHolder.locationButton.setTextColor(actionColors);
                            viewHolder.locationButton.setText(Strings.locateFailed);
                            viewHolder.locationButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, Drawables.refreshIcon, 0);
                            viewHolder.locationButton.setClickable(true);
                        } else if (state.isLocationException) {
                            // When the concatenated name and address are empty, the button shows
                            // "locate failed" rather than "relocate"; both keep the refresh icon
                            // and stay clickable.
                            if (!StringUtil.isNullOrEmpty(state.location.getLocationName() + state.location.getAddress())) {
                                viewHolder.locationButton.setTextColor(actionColors);
                                viewHolder.locationButton.setText(Strings.relocate);
                                viewHolder.locationButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, Drawables.refreshIcon, 0);
                                viewHolder.locationButton.setClickable(true);
                            } else {
                                viewHolder.locationButton.setTextColor(actionColors);
                                viewHolder.locationButton.setText(Strings.locateFailed);
                                viewHolder.locationButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, Drawables.refreshIcon, 0);
                                viewHolder.locationButton.setClickable(true);
                            }
                        } else {
                            viewHolder.locationButton.setText(Strings.inRange);
                            viewHolder.locationButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            viewHolder.locationButton.setClickable(false);
                        }
                    } else {
                        viewHolder.locationButton.setTextColor(actionColors);
                        viewHolder.locationButton.setText(Strings.locateFailed);
                        viewHolder.locationButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, Drawables.refreshIcon, 0);
                        viewHolder.locationButton.setClickable(true);
                    }
                } else {
                    viewHolder.locationButton.setTextColor(locatingColors);
                    viewHolder.locationButton.setText(Strings.locating);
                    viewHolder.locationButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    viewHolder.locationButton.setClickable(false);
                }
            } else if (mode == 2) {
                viewHolder.locationButton.setClickable(true);
                if (isRequestingLocation()) {
                    viewHolder.locationButton.setTextColor(locatingColors);
                    viewHolder.locationButton.setText(Strings.locating);
                    viewHolder.locationButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else if (state.isLocateFailed) {
                    viewHolder.locationButton.setText(Strings.locateFailed);
                    viewHolder.locationButton.setTextColor(actionColors);
                    viewHolder.locationButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else if (hasLocation()) {
                    if (state.location != null) {
                        viewHolder.locationButton.setText(state.location.getAddress());
                        viewHolder.locationButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, Drawables.arrowIcon, 0);
                    }
                } else {
                    viewHolder.locationButton.setText(Strings.locateFailed);
                    viewHolder.locationButton.setTextColor(actionColors);
                    viewHolder.locationButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, Drawables.refreshIcon, 0);
                }
            }
        }

        /**
         * The loading text is visible exactly while the host activity reports a location request
         * in progress.
         */
        public final void updateLoadingText() {
            if (isRequestingLocation()) {
                viewHolder.loadingText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.loadingText.setVisibility(View.GONE);
            }
        }

        /**
         * Mode 1 reason priority is Wi-Fi exception, then location exception, then time exception;
         * without any of these it shows normal. Mode 2 always shows normal.
         */
        public final void updateStatusText() {
            int mode = state.args.mode;
            if (mode == 1) {
                if (state.isWifiException) {
                    viewHolder.statusText.setTextColor(getResources().getColor(Colors.statusAbnormal));
                    viewHolder.statusText.setText(Strings.abnormal);
                } else if (state.isLocationException) {
                    viewHolder.statusText.setTextColor(getResources().getColor(Colors.statusAbnormal));
                    viewHolder.statusText.setText(Strings.abnormal);
                } else if (state.isTimeException) {
                    if (state.checkinData != null) {
                        // Time exceptions need the created record. Types 1, 4 and 6 read "late",
                        // types 2, 5 and 7 read "left early", and any other type leaves the
                        // previous text unchanged.
                        switch (state.checkinData.checkinType) {
                            case 1:
                            case 4:
                            case 6:
                                viewHolder.statusText.setTextColor(getResources().getColor(Colors.statusAbnormal));
                                viewHolder.statusText.setText(Strings.late);
                                break;
                            case 2:
                            case 5:
                            case 7:
                                viewHolder.statusText.setTextColor(getResources().getColor(Colors.statusAbnormal));
                                viewHolder.statusText.setText(Strings.leftEarly);
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    viewHolder.statusText.setTextColor(getResources().getColor(Colors.statusNormal));
                    viewHolder.statusText.setText(Strings.normal);
                }
            } else if (mode == 2) {
                viewHolder.statusText.setTextColor(getResources().getColor(Colors.statusNormal));
                viewHolder.statusText.setText(Strings.normal);
            }
        }

        /**
         * checkinTime is whole seconds, since buildCheckinData divides server milliseconds by
         * 1000. It is multiplied back before formatting as HH:mm. Mode 1 switches to the late
         * colour on a time exception.
         */
        public final void updateCheckinTime() {
            int mode = state.args.mode;
            if (mode == 1) {
                if (state.checkinData != null) {
                    viewHolder.checkinTimeText.setText(StringUtil.formatTime("HH:mm", state.checkinData.checkinTime * 1000L));
                    viewHolder.checkinTimeText.setTextColor(WwUtil.getColor(Colors.timeNormal));
                    if (state.isTimeException) {
                        viewHolder.checkinTimeText.setTextColor(WwUtil.getColor(Colors.timeLate));
                    }
                }
            } else if (mode == 2 && state.checkinData != null) {
                viewHolder.checkinTimeText.setText(StringUtil.formatTime("HH:mm", state.checkinData.checkinTime * 1000L));
                viewHolder.checkinTimeText.setTextColor(WwUtil.getColor(Colors.timeNormal));
            }
        }

        /**
         * Shows the device hint only when the device exception is the sole flag and no remark or
         * image has been added yet. Mode 2 always hides it.
         */
        public final void updateDeviceHint() {
            int mode = state.args.mode;
            if (mode == 1) {
                if (!state.isLocationException && !state.isWifiException && !state.isTimeException) {
                    if (state.isDeviceException) {
                        if (hasRemarkOrImages()) {
                            viewHolder.deviceHint.setVisibility(View.GONE);
                        } else {
                            viewHolder.deviceHint.setVisibility(View.VISIBLE);
                        }
                    } else {
                        viewHolder.deviceHint.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.deviceHint.setVisibility(View.GONE);
                }
            } else if (mode == 2) {
                viewHolder.deviceHint.setVisibility(View.GONE);
            }
        }

        /**
         * Titles the position row of the result and does nothing until a record exists. Wi-Fi
         * exceptions name the network when any network is available; location exceptions show the
         * record's location detail.
         */
        public final void updatePositionTitle() {
            int normalColor = WwUtil.getColor(Colors.timeNormal);
            int warningColor = WwUtil.getColor(Colors.timeLate);
            if (state.checkinData != null) {
                int mode = state.args.mode;
                if (mode == 1) {
                    if (state.isWifiException) {
                        if (hasNetwork()) {
                            viewHolder.positionTitleText.setTextColor(warningColor);
                            viewHolder.positionTitleText.setText(NetworkUtil.formatWithWifiName(WwUtil.getString(Strings.wifiException)));
                        } else {
                            viewHolder.positionTitleText.setTextColor(warningColor);
                            viewHolder.positionTitleText.setText(Strings.wifiException);
                        }
                    } else if (state.isLocationException) {
                        // The byte field is decoded with the platform default charset.
                        viewHolder.positionTitleText.setText(new String(state.checkinData.location.locationDetail));
                        viewHolder.positionTitleText.setTextColor(warningColor);
                    } else {
                        viewHolder.positionTitleText.setTextColor(normalColor);
                        viewHolder.positionTitleText.setText(Strings.normalPosition);
                    }
                } else if (mode == 2) {
                    viewHolder.positionTitleText.setText(new String(state.checkinData.location.locationTitle));
                    viewHolder.positionTitleText.setTextColor(normalColor);
                }
            }
        }

        /**
         * Only acts in mode 1 after check-in; otherwise the row keeps its previous state. The
         * photo shown is picturePath, not the record's image list.
         */
        public final void updatePhotoRow() {
            if (state.args.mode == 1 && state.isCheckedIn) {
                if (state.manageInfo.needPhoto) {
                    viewHolder.photoRow.setVisibility(View.VISIBLE);
                    viewHolder.photoImage.setImage(state.picturePath);
                } else {
                    viewHolder.photoRow.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Mode 1 shows the exception row when any of the four exception flags is set. Mode 2
         * always hides it.
         */
        public final void updateExceptionRow() {
            int mode = state.args.mode;
            if (mode == 1) {
                if (!state.isTimeException && !state.isLocationException && !state.isWifiException && !state.isDeviceException) {
                    viewHolder.exceptionRow.setVisibility(View.GONE);
                } else {
                    viewHolder.exceptionRow.setVisibility(View.VISIBLE);
                }
            } else if (mode == 2) {
                viewHolder.exceptionRow.setVisibility(View.GONE);
            }
        }

        /**
         * The note indicator needs both an exception and an existing remark or image. It sits
         * alongside noteButton, which then reads "view note".
         */
        public final void updateNoteIndicator() {
            int mode = state.args.mode;
            if (mode == 1) {
                if (!state.isTimeException && !state.isLocationException && !state.isWifiException && !state.isDeviceException) {
                    viewHolder.noteIndicator.setVisibility(View.GONE);
                } else if (hasRemarkOrImages()) {
                    viewHolder.noteIndicator.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.noteIndicator.setVisibility(View.GONE);
                }
            } else if (mode == 2) {
                viewHolder.noteIndicator.setVisibility(View.GONE);
            }
        }

        /**
         * Mode 1 only, before check-in and while the day is not finished. The toggle is hidden for
         * types 1, 4 and 6. For types 2 and 7 it shows unless the record's own type is 1, 4 or 6.
         * For type 5 it hides while checked in, manually checking, spinning or in rest mode.
         */
        public final void updatePushToggle() {
            int mode = state.args.mode;
            if (mode == 1) {
                if (state.isCheckedIn) {
                    viewHolder.pushToggle.setVisibility(View.GONE);
                } else if (state.isFinished) {
                    viewHolder.pushToggle.setVisibility(View.GONE);
                } else {
                    switch (state.checkInType) {
                        case 1:
                        case 4:
                        case 6:
                            viewHolder.pushToggle.setVisibility(View.GONE);
                            break;
                        case 2:
                        case 7:
                            if (state.checkinData != null) {
                                int checkinType = state.checkinData.checkinType;
                                if (checkinType != 1 && checkinType != 4 && checkinType != 6) {
                                    viewHolder.pushToggle.setVisibility(View.VISIBLE);
                                    viewHolder.pushToggle.setSelected(state.noDisturb);
                                } else {
                                    viewHolder.pushToggle.setVisibility(View.GONE);
                                }
                            } else {
                                viewHolder.pushToggle.setVisibility(View.VISIBLE);
                                viewHolder.pushToggle.setSelected(state.noDisturb);
                            }
                            break;
                        case 5:
                            if (state.isCheckedIn || state.isManualCheck || state.isSpinning
                                    || ConfigManager2.getInstance().isInRestMode()) {
                                viewHolder.pushToggle.setVisibility(View.GONE);
                            } else {
                                viewHolder.pushToggle.setVisibility(View.VISIBLE);
                                viewHolder.pushToggle.setSelected(state.noDisturb);
                            }
                            break;
                        default:
                            break;
                    }
                }
            } else if (mode == 2) {
                viewHolder.pushToggle.setVisibility(View.GONE);
            }
        }

        /**
         * Enables the button first from the check-in kind, then force-disables it below. In mode
         * 1, overtime and update check-ins are always enabled. Ordinary ones are enabled only on a
         * work day, while the day is not finished and before a check-in is made.
         */
        public final void updateCheckInButton() {
            int mode = state.args.mode;
            if (mode == 1) {
                if (state.args.isOvertimeCheckIn) {
                    viewHolder.checkInButton.setEnabled(true);
                } else if (state.args.isUpdateCheckIn) {
                    viewHolder.checkInButton.setEnabled(true);
                } else if (state.manageInfo.isWorkCheckinToday) {
                    if (state.isFinished) {
                        if (state.isCheckedIn) {
                            viewHolder.checkInButton.setEnabled(false);
                        } else {
                            viewHolder.checkInButton.setEnabled(false);
                        }
                    } else if (state.isCheckedIn) {
                        viewHolder.checkInButton.setEnabled(false);
                    } else {
                        viewHolder.checkInButton.setEnabled(true);
                    }
                } else {
                    viewHolder.checkInButton.setEnabled(false);
                }
                // Overrides the choice above: mode 1 never enables the button without a location,
                // or while the fix, the create request or the exception check is outstanding.
                if (!hasLocation() || isRequestingLocation() || createAttendanceCallback.refreshPending()
                        || checkExceptionCallback.refreshPending()) {
                    viewHolder.checkInButton.setEnabled(false);
                }
            } else if (mode == 2) {
                // Mode 2 allows a single record per visit. The button is enabled only before a
                // record exists and while no entrance animation runs, then disabled by the same
                // location and create-request conditions as mode 1. The exception-check state is
                // not consulted here.
                viewHolder.checkInButton.setEnabled(true);
                if (state.isResultAnimating) {
                    viewHolder.checkInButton.setEnabled(false);
                } else if (state.checkinData == null) {
                    viewHolder.checkInButton.setEnabled(true);
                } else {
                    viewHolder.checkInButton.setEnabled(false);
                }
                if (!hasLocation() || isRequestingLocation() || createAttendanceCallback.refreshPending()) {
                    viewHolder.checkInButton.setEnabled(false);
                }
            }
        }

        /**
         * Later assignments win, so a location or Wi-Fi exception shows the abnormal icon even
         * when a time exception also set the late icon.
         */
        public final void updateResultIcon() {
            int mode = state.args.mode;
            if (mode == 1) {
                viewHolder.resultIcon.setImageResource(Drawables.resultNormal);
                if (state.isTimeException) {
                    viewHolder.resultIcon.setImageResource(Drawables.resultLate);
                }
                if (state.isLocationException) {
                    viewHolder.resultIcon.setImageResource(Drawables.resultAbnormal);
                }
                if (state.isWifiException) {
                    viewHolder.resultIcon.setImageResource(Drawables.resultAbnormal);
                }
            } else if (mode == 2) {
                viewHolder.resultIcon.setImageResource(Drawables.resultNormal);
            }
        }

        /**
         * Uses the same precedence as updateResultIcon, so the background always matches the icon.
         */
        public final void updateResultIconBackground() {
            int mode = state.args.mode;
            if (mode == 1) {
                viewHolder.resultIconBackground.setBackgroundResource(Drawables.resultBgNormal);
                if (state.isTimeException) {
                    viewHolder.resultIconBackground.setBackgroundResource(Drawables.resultBgLate);
                }
                if (state.isLocationException) {
                    viewHolder.resultIconBackground.setBackgroundResource(Drawables.resultBgAbnormal);
                }
                if (state.isWifiException) {
                    viewHolder.resultIconBackground.setBackgroundResource(Drawables.resultBgAbnormal);
                }
            } else if (mode == 2) {
                viewHolder.resultIconBackground.setBackgroundResource(Drawables.resultBgNormal);
            }
        }

        /**
         * Starts hidden. In both modes the mask appears while a location request, create request
         * or exception check is outstanding.
         */
        public final void updateProgressMask() {
            viewHolder.progressMask.setVisibility(View.GONE);
            int mode = state.args.mode;
            if (mode == 1) {
                if (isRequestingLocation() || createAttendanceCallback.refreshPending()
                        || checkExceptionCallback.refreshPending()) {
                    viewHolder.progressMask.setVisibility(View.VISIBLE);
                }
            } else if (mode == 2) {
                if (!isRequestingLocation() && !createAttendanceCallback.refreshPending()
                        && !checkExceptionCallback.refreshPending()) {
                    viewHolder.progressMask.setVisibility(View.GONE);
                } else {
                    viewHolder.progressMask.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Swaps the spinner background between the active and idle drawables, following
         * isSpinning.
         */
        public final void updateSpinner() {
            if (state.isSpinning) {
                viewHolder.spinnerView.setBackgroundResource(Drawables.spinnerActive);
            } else {
                viewHolder.spinnerView.setBackgroundResource(Drawables.spinnerIdle);
            }
        }

        /**
         * Chooses the hint under the button. With work check-in enabled and the user on the
         * whitelist, nothing is changed, because updateWhitelist hides the panel. Mode 2, or no
         * work check-in, shows the running outside count.
         */
        public final void updateStatusHint() {
            if (state.manageInfo.workCheckin) {
                if (!state.manageInfo.isInWorkWhitelist) {
                    int mode = state.args.mode;
                    if (mode == 1) {
                        if (state.args.isUpdateCheckIn) {
                            viewHolder.statusHint.setText(Strings.statusHintUpdate);
                        } else if (state.manageInfo.isWorkCheckinToday) {
                            // Finished days show the secondary hint if this visit checked in,
                            // otherwise the finished hint. On-work types show the photo or primary
                            // hint. Off-work types check noneedOffWorkCheck, then check-in state,
                            // then photo.
                            if (state.isFinished) {
                                if (state.isCheckedIn) {
                                    viewHolder.statusHint.setText(Strings.statusHintSecondary);
                                } else {
                                    viewHolder.statusHint.setText(Strings.statusHintFinished);
                                }
                            } else if (LaunchLog.isOnWorkType(state.checkInType)) {
                                if (state.manageInfo.needPhoto) {
                                    viewHolder.statusHint.setText(Strings.statusHintPhoto);
                                } else {
                                    viewHolder.statusHint.setText(Strings.statusHintPrimary);
                                }
                            } else if (state.manageInfo.noneedOffWorkCheck) {
                                viewHolder.statusHint.setText(Strings.statusHintFinished);
                            } else if (state.isCheckedIn) {
                                viewHolder.statusHint.setText(Strings.statusHintPrimary);
                            } else if (state.manageInfo.needPhoto) {
                                viewHolder.statusHint.setText(Strings.statusHintPhoto);
                            } else {
                                viewHolder.statusHint.setText(Strings.statusHintSecondary);
                            }
                        } else {
                            viewHolder.statusHint.setText(Strings.statusHintPrimary);
                        }
                    } else if (mode == 2) {
                        // The count shown is the next number. With outsideCount 2 the text reads
                        // 3, naming the record about to be made.
                        viewHolder.statusHint.setText(WwUtil.formatString(Strings.outsideCheckinCount,
                                Integer.valueOf(state.outsideCount + 1)));
                    }
                }
            } else {
                viewHolder.statusHint.setText(WwUtil.formatString(Strings.outsideCheckinCount,
                        Integer.valueOf(state.outsideCount + 1)));
            }
        }

        /**
         * Mode 1 shows "finished" only when the day is finished, the user is off the whitelist,
         * and no check-in happened in this visit.
         */
        public final void updateFinishedHint() {
            int mode = state.args.mode;
            if (mode == 1) {
                if (state.manageInfo.isInWorkWhitelist) {
                    viewHolder.finishedHint.setVisibility(View.GONE);
                } else if (state.isFinished) {
                    if (state.isCheckedIn) {
                        viewHolder.finishedHint.setVisibility(View.GONE);
                    } else {
                        viewHolder.finishedHint.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewHolder.finishedHint.setVisibility(View.GONE);
                }
            } else if (mode == 2) {
                viewHolder.finishedHint.setVisibility(View.GONE);
            }
        }

        /**
         * Mode 2 only. It shows the comment text when it is non-empty and hides the view
         * otherwise.
         */
        public final void updateRemarkText() {
            if (state.args.mode == 2) {
                if (state.comment != null && !state.comment.equals("")) {
                    viewHolder.remarkText.setVisibility(View.VISIBLE);
                    viewHolder.remarkText.setText(state.comment);
                } else {
                    viewHolder.remarkText.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Mode 2 shows the entry while a comment or any image exists. Otherwise it is INVISIBLE,
         * keeping its space; mode 1 is always INVISIBLE.
         */
        public final void updateRemarkEntry() {
            int mode = state.args.mode;
            if (mode == 1) {
                viewHolder.remarkEntry.setVisibility(View.INVISIBLE);
            } else if (mode == 2) {
                if (state.comment != null && !state.comment.equals("")) {
                    viewHolder.remarkEntry.setVisibility(View.VISIBLE);
                } else if (state.images != null && state.images.length != 0) {
                    viewHolder.remarkEntry.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.remarkEntry.setVisibility(View.INVISIBLE);
                }
            }
        }

        /**
         * Only the first image is previewed; updateRemarkImageCount shows how many there are.
         */
        public final void updateRemarkImage() {
            if (state.args.mode == 2 && state.images != null && state.images.length > 0) {
                viewHolder.remarkImage.setImage(state.images[0]);
            }
        }

        public final void updateRemarkImageRow() {
            if (state.args.mode == 2) {
                if (state.images != null && state.images.length != 0) {
                    viewHolder.remarkImageRow.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.remarkImageRow.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Displays the image total, so three images show "3". Nothing is written when there are
         * none, because the row is then hidden.
         */
        public final void updateRemarkImageCount() {
            if (state.args.mode == 2 && state.images != null && state.images.length > 0) {
                viewHolder.remarkImageCount.setText(String.valueOf(state.images.length));
            }
        }

        /**
         * Reads the server clock twice, once for the hour and once for the minute. Both come from
         * AttendanceEngine's server time rather than the device clock.
         */
        public final void updateClock() {
            viewHolder.hourText.setText(StringUtil.formatTime("HH", AttendanceEngine.getInstance().getServerTimeMillis()));
            viewHolder.minuteText.setText(StringUtil.formatTime("mm", AttendanceEngine.getInstance().getServerTimeMillis()));
        }

        /**
         * In mode 2 the banner appears when the debug flag forces it, or when the demo flag for
         * scene 3 is still 0, the user is an enterprise admin and the banner setting is on. Mode 1
         * always hides it.
         */
        public final void updateDemoBanner() {
            if (state.args.mode == 2) {
                if (LaunchLog.DebugConfig.forceDemoBanner) {
                    viewHolder.demoBanner.setVisibility(View.VISIBLE);
                } else if (AppSettings.getInstance().GetAppDemoExperienceFlag(3) == 0
                        && CorpManager.getInstance().isCurrentEnterpriseAdmin()
                        && AppSettings.getInstance().isShowAttendanceBanner()) {
                    // This statistic fires on every refresh in which the banner condition holds,
                    // not just once per visit.
                    StatisticsUtil.report(78502254, "app_guide_bannershow", 1);
                    viewHolder.demoBanner.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.demoBanner.setVisibility(View.GONE);
                }
            } else {
                viewHolder.demoBanner.setVisibility(View.GONE);
            }
        }

        /**
         * Mode 1 shows the locating icon while a fix or exception check runs. Afterwards it shows
         * the failed icon for a failed fix, no location, or a location or Wi-Fi exception, and the
         * located icon otherwise.
         */
        public final void updateLocationIcon() {
            int mode = state.args.mode;
            if (mode == 1) {
                if (!isRequestingLocation() && !checkExceptionCallback.refreshPending()) {
                    if (state.isLocateFailed) {
                        viewHolder.locationIcon.setImageResource(Drawables.locateFailedIcon);
                    } else if (hasLocation()) {
                        if (state.isLocationException) {
                            viewHolder.locationIcon.setImageResource(Drawables.locateFailedIcon);
                        } else if (state.isWifiException) {
                            viewHolder.locationIcon.setImageResource(Drawables.locateFailedIcon);
                        } else {
                            viewHolder.locationIcon.setImageResource(Drawables.locatedIcon);
                        }
                    } else {
                        viewHolder.locationIcon.setImageResource(Drawables.locateFailedIcon);
                    }
                } else {
                    viewHolder.locationIcon.setImageResource(Drawables.locatingIcon);
                }
            } else if (mode == 2) {
                if (isRequestingLocation()) {
                    viewHolder.locationIcon.setImageResource(Drawables.locatingIcon);
                } else if (hasLocation()) {
                    viewHolder.locationIcon.setImageResource(Drawables.locatedIcon);
                } else {
                    viewHolder.locationIcon.setImageResource(Drawables.locateFailedIcon);
                }
            }
        }

        /**
         * The overtime button appears only in mode 1 for a normal schedule (scheduleMode 0)
         * outside an overtime check-in. Off-workday check-ins must be allowed and today must not
         * be a work day.
         */
        public final void updateOvertimeButton() {
            int mode = state.args.mode;
            if (mode == 1) {
                if (state.args.isOvertimeCheckIn) {
                    viewHolder.overtimeButton.setVisibility(View.GONE);
                } else if (state.scheduleMode != 0) {
                    viewHolder.overtimeButton.setVisibility(View.GONE);
                } else if (state.manageInfo.allowCheckinOffworkday) {
                    if (state.manageInfo.isWorkCheckinToday) {
                        viewHolder.overtimeButton.setVisibility(View.GONE);
                    } else {
                        viewHolder.overtimeButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewHolder.overtimeButton.setVisibility(View.GONE);
                }
            } else if (mode == 2) {
                viewHolder.overtimeButton.setVisibility(View.GONE);
            }
        }

        /**
         * Mode 1 with a normal schedule shows the hint on non-work days outside overtime. Schedule
         * duty shows it when the schedule reply had no schedule, and free check-in never shows it.
         */
        public final void updateNoScheduleHint() {
            int mode = state.args.mode;
            if (mode == 1) {
                int scheduleMode = state.scheduleMode;
                if (scheduleMode == 0) {
                    if (state.args.isOvertimeCheckIn) {
                        viewHolder.noScheduleHint.setVisibility(View.GONE);
                    } else if (state.manageInfo.isWorkCheckinToday) {
                        viewHolder.noScheduleHint.setVisibility(View.GONE);
                    } else {
                        viewHolder.noScheduleHint.setVisibility(View.VISIBLE);
                    }
                } else if (scheduleMode == 1) {
                    if (state.noSchedule) {
                        viewHolder.noScheduleHint.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.noScheduleHint.setVisibility(View.GONE);
                    }
                } else if (scheduleMode == 2) {
                    viewHolder.noScheduleHint.setVisibility(View.GONE);
                }
            } else if (mode == 2) {
                viewHolder.noScheduleHint.setVisibility(View.GONE);
            }
        }

        /**
         * The note button appears in mode 1 whenever any exception flag is set. It reads "view
         * note" once a remark or image exists and "add note" otherwise.
         */
        public final void updateNoteButton() {
            int mode = state.args.mode;
            if (mode == 1) {
                if (!state.isTimeException && !state.isLocationException && !state.isWifiException && !state.isDeviceException) {
                    viewHolder.noteButton.setVisibility(View.GONE);
                } else {
                    viewHolder.noteButton.setVisibility(View.VISIBLE);
                    if (hasRemarkOrImages()) {
                        viewHolder.noteButton.setText(Strings.viewNote);
                    } else {
                        viewHolder.noteButton.setText(Strings.addNote);
                    }
                }
            } else if (mode == 2) {
                viewHolder.noteButton.setVisibility(View.GONE);
            }
        }

        /**
         * Free check-in (scheduleMode 2) shows a rest-mode or free-check-in hint depending on type
         * and rest mode. The other schedule modes show work times only on work days. Mode 2 always
         * hides the countdown.
         */
        public final void updateCountdown() {
            int mode = state.args.mode;
            if (mode == 1) {
                int scheduleMode = state.scheduleMode;
                if (scheduleMode != 0 && scheduleMode != 1) {
                    if (scheduleMode == 2) {
                        if (state.isCheckedIn) {
                            viewHolder.countdownText.setVisibility(View.GONE);
                        } else if (LaunchLog.isOnWorkType(state.checkInType)) {
                            if (ConfigManager2.getInstance().isInRestMode()) {
                                viewHolder.countdownText.setVisibility(View.VISIBLE);
                                viewHolder.countdownText.setText(getString(Strings.restModeHint));
                            } else {
                                viewHolder.countdownText.setVisibility(View.GONE);
                            }
                        } else if (ConfigManager2.getInstance().isInRestMode()) {
                            viewHolder.countdownText.setVisibility(View.GONE);
                        } else {
                            viewHolder.countdownText.setVisibility(View.VISIBLE);
                            viewHolder.countdownText.setText(getString(Strings.freeCheckinHint));
                        }
                    }
                } else if (state.manageInfo.isWorkCheckinToday) {
                    if (state.isFinished) {
                        viewHolder.countdownText.setVisibility(View.GONE);
                    } else if (LaunchLog.isOnWorkType(state.checkInType)) {
                        long now = AttendanceEngine.getInstance().getCurrentTimeMillis();
                        if (state.isCheckedIn) {
                            viewHolder.countdownText.setVisibility(View.GONE);
                        } else {
                            viewHolder.countdownText.setVisibility(View.VISIBLE);
                            // Before work start the text is prefixed. With onWorkTime 09:00 and
                            // now 08:40 the difference is positive, giving the prefixed 09:00.
                            // After 09:00 it reads "rest until 09:00" in rest mode, and the plain
                            // start time otherwise.
                            if (state.onWorkTime - now > 0L) {
                                viewHolder.countdownText.setText(String.format(getString(Strings.workStartsAt),
                                        getString(Strings.workTimePrefix) + formatHourMinute(state.onWorkTime)));
                            } else if (ConfigManager2.getInstance().isInRestMode()) {
                                viewHolder.countdownText.setText(String.format(getString(Strings.restUntil),
                                        formatHourMinute(state.onWorkTime)));
                            } else {
                                viewHolder.countdownText.setText(String.format(getString(Strings.workStartsAt),
                                        formatHourMinute(state.onWorkTime)));
                            }
                        }
                    } else if (state.isCheckedIn) {
                        viewHolder.countdownText.setVisibility(View.GONE);
                    } else {
                        viewHolder.countdownText.setVisibility(View.VISIBLE);
                        if (state.isCheckedIn) {
                            viewHolder.countdownText.setText(String.format(getString(Strings.workStartsAt),
                                    formatHourMinute(state.onWorkTime)));
                        } else {
                            // Off-work types show offWorkTime through the string resource's own
                            // format argument.
                            viewHolder.countdownText.setText(getString(Strings.offWorkAt, formatHourMinute(state.offWorkTime)));
                        }
                    }
                } else {
                    viewHolder.countdownText.setVisibility(View.GONE);
                }
            } else if (mode == 2) {
                if (state.isCheckedIn) {
                    if (state.reportUsers.isEmpty()) {
                        viewHolder.countdownText.setVisibility(View.GONE);
                    } else {
                        viewHolder.countdownText.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.countdownText.setVisibility(View.GONE);
                }
            }
        }

        /**
         * The bottom area is hidden when updating an earlier check-in and in mode 2.
         */
        public final void updateBottomArea() {
            int mode = state.args.mode;
            if (mode == 1) {
                if (state.args.isUpdateCheckIn) {
                    viewHolder.bottomArea.setVisibility(View.GONE);
                } else {
                    viewHolder.bottomArea.setVisibility(View.VISIBLE);
                }
            } else if (mode == 2) {
                viewHolder.bottomArea.setVisibility(View.GONE);
            }
        }

        /**
         * The update button appears only for a normal schedule on a work day once the day is
         * finished, and only when an off-work check is still required.
         */
        public final void updateUpdateButton() {
            int mode = state.args.mode;
            if (mode == 1) {
                int scheduleMode = state.scheduleMode;
                if (scheduleMode != 0) {
                    if (scheduleMode != 1) {
                        if (scheduleMode != 2) {
                            viewHolder.updateButton.setVisibility(View.GONE);
                        } else {
                            viewHolder.updateButton.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.updateButton.setVisibility(View.GONE);
                    }
                } else if (state.manageInfo.isWorkCheckinToday) {
                    if (state.isFinished) {
                        if (state.manageInfo.noneedOffWorkCheck) {
                            viewHolder.updateButton.setVisibility(View.GONE);
                        } else {
                            viewHolder.updateButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        viewHolder.updateButton.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.updateButton.setVisibility(View.GONE);
                }
            } else if (mode == 2) {
                viewHolder.updateButton.setVisibility(View.GONE);
            }
        }

        /**
         * Whitelisted users in mode 1 see only the whitelist hint; the check-in and location
         * panels and the countdown are hidden. This runs before updateCountdown in refreshUi, so
         * the countdown's own rules decide its final visibility.
         */
        public final void updateWhitelist() {
            int mode = state.args.mode;
            if (mode == 1) {
                if (state.manageInfo.isInWorkWhitelist) {
                    viewHolder.whitelistHint.setVisibility(View.VISIBLE);
                    viewHolder.checkInPanel.setVisibility(View.GONE);
                    viewHolder.locationPanel.setVisibility(View.GONE);
                    viewHolder.countdownText.setVisibility(View.GONE);
                } else {
                    viewHolder.whitelistHint.setVisibility(View.GONE);
                    viewHolder.checkInPanel.setVisibility(View.VISIBLE);
                    viewHolder.locationPanel.setVisibility(View.VISIBLE);
                    viewHolder.countdownText.setVisibility(View.VISIBLE);
                }
            } else if (mode == 2) {
                viewHolder.whitelistHint.setVisibility(View.GONE);
                viewHolder.checkInPanel.setVisibility(View.VISIBLE);
                viewHolder.locationPanel.setVisibility(View.VISIBLE);
                viewHolder.countdownText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Launch options carried through the fragment arguments. When no arguments exist these
     * defaults apply: mode 1, from 3, no fast, update or overtime check-in.
     */
    public static class CheckInArguments {
        /**
         * Entry point. Values 1 to 4 each map to their own statistic key when the check-in button
         * is clicked in mode 1.
         */
        public int from = 3;
        /**
         * 1 runs the rule-based check-in flow, 2 the free-location type-3 flow. Other values leave
         * most widgets untouched.
         */
        public int mode = 1;
        public String tag = "";
        public boolean isFastCheckIn = false;
        public AttendanceEngine.FastCheckInType fastCheckInType = AttendanceEngine.FastCheckInType.LOCAL;
        /**
         * Must be present for a fast check-in, because onCreate reads its type, timeline and time
         * without a null check.
         */
        public CheckInState nextCheckIn = null;
        public boolean isUpdateCheckIn = false;
        /**
         * Must be present for an update check-in. Its type becomes checkInType, and a copy of it
         * is resubmitted with a new time and location.
         */
        public WwAttendance.CheckinData oldCheckinData = null;
        public boolean isOvertimeCheckIn = false;
        public int overtimeCheckinType = 8;
    }

    /**
     * Asks the attendance service whether a check-in made now would carry exceptions. The reply
     * goes to onCheckinError, which sets the flags and, for a manual check-in, continues toward
     * submission.
     */
    public final class CheckExceptionCallback extends TimeoutCounter implements ICheckAttendanceExceptionCallback {

        @Override
        public void onRequestSent() {
            // Both manageInfo and a location are needed to build the request. Without either, a
            // failure is recorded and nothing is sent.
            if (state.manageInfo == null) {
                Logger3.info(logTag, Logger3.where(), "manageInfo is null, skip");
                recordFailure();
                return;
            }

            if (state.location == null) {
                Logger3.info(logTag, Logger3.where(), "location is null, skip");
                recordFailure();
                return;
            }

            Logger3.info(logTag, Logger3.where(), "start work");

            // Marks the start time that onResult reads back through getAutoCheckDuration.
            CheckinTimer.markAutoCheckStart();
            if (state.args.isUpdateCheckIn) {
                // Update check-ins check a copy of the old record carrying the new time and
                // location. Its checkinId is zeroed on the copy only, leaving the arguments
                // intact.
                WwAttendance.CheckinData checkinData = parseExistingCheckin();
                checkinData.checkinId = 0L;

                AttendanceService.getService().CheckAttendanceException(checkinData, this);
            } else {
                // Builds the record without comment or images; those are added only when
                // submitCheckin builds the real request.
                AttendanceService.getService().CheckAttendanceException(buildCheckinData(false, false), this);
            }
        }

        @Override
        public void onResult(int errorCode, int exceptionType, String exceptionWording) {
            // Every reply first calls recordFailure, whatever errorCode it carries, before timing
            // statistics are reported.
            recordFailure();
            Logger3.info(logTag, Logger3.where());
            long requestDuration = CheckinTimer.getAutoCheckDuration();

            if (errorCode == 0) {
                // -1 from the timer means no start mark exists, and no duration is reported.
                if (requestDuration != -1L) {
                    StatisticsUtil.reportValue(78502376, "attendance_checkin_autojcsuccess", requestDuration);
                }
            } else {
                StatisticsUtil.report(78502376, "attendance_checkin_errorcode", errorCode);
                if (requestDuration != -1L) {
                    StatisticsUtil.reportValue(78502376, "attendance_checkin_autojcfail", requestDuration);
                }
            }

            // Passes successful replies too; onCheckinError handles errorCode 0 as the normal
            // path.
            onCheckinError(errorCode, exceptionType, exceptionWording);
        }
    }

    /**
     * Sends the prepared record to the attendance service and hands the reply to
     * onAttendanceCreated after a short delay. While it runs, the spinner turns and the clock
     * separator stops blinking.
     */
    public final class CreateAttendanceCallback extends TimeoutCounter implements ICreateAttendanceCallBack {
        public WwAttendance.CheckinData checkinData = null;

        @Override
        public void onRequestSent() {
            Logger3.info(logTag, Logger3.where(), "start");
            CheckinTimer.markCreateStart();
            // Starting the spinner triggers onAnimationStart, which sets isSpinning and refreshes
            // the spinner and push toggle.
            animators.spinAnimator.start();
            animators.blinkAnimator.end();
            AttendanceService.getService().CreateAttendace(checkinData, null, this);
        }

        @Override
        public void onResult(int errorCode, Attendance attendance) {
            Logger3.info(logTag, Logger3.where(), "start errorCode:", errorCode);
            // With the debug mock enabled every reply becomes error 1555, or 901 when forced image
            // upload failure is also on. This drives the failure branches of onAttendanceCreated.
            if (LaunchLog.DebugConfig.CreateFailureMock.enabled) {
                Logger3.debug(logTag, Logger3.where(), "mock failure");
                errorCode = 1555;
                if (LaunchLog.DebugConfig.forceUploadImageFail) {
                    Logger3.debug(logTag, Logger3.where(), "IsForceUploadImageFailWhenCreateAttendanceFailure");
                    errorCode = 901;
                }
            }

            recordFailure();
            long totalDuration = CheckinTimer.getCreateDuration();
            if (totalDuration != -1L) {
                StatisticsUtil.reportValue(78502376, "attendance_checkin_dk_time", totalDuration);
            }

            if (errorCode == 0) {
                Logger3.info(logTag, Logger3.where());
                StatisticsUtil.report(78502376, "attendance_checkin_success", 1);
                if (state.args.isFastCheckIn) {
                    StatisticsUtil.reportIncrement(78502376, "attendance_checkin_autocorpid", 1);
                }
                CheckinTimer.markCreateSuccess();
                // errorCode is reassigned by the mock above, so it is not effectively final and
                // must be copied before the anonymous Runnable can capture it.
                final int code = errorCode;
                // Both outcomes reach onAttendanceCreated 800 ms later through the content view's
                // message queue. The spinner keeps turning until then.
                viewHolder.content.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onAttendanceCreated(code, attendance);
                    }
                }, 800L);
            } else {
                StatisticsUtil.report(78502376, "attendance_checkin_errorcode", errorCode);
                final int code = errorCode;
                viewHolder.content.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onAttendanceCreated(code, attendance);
                    }
                }, 800L);
            }
        }

        public void setCheckinData(WwAttendance.CheckinData checkinData) {
            this.checkinData = checkinData;
        }
    }

    /**
     * Parses the stored report list, resolves its ids to users, and replaces state.reportUsers. It
     * also stores the list in the engine and refreshes the panel.
     */
    public class ReportListCallback implements ICheckinReportListCallback {
        @Override
        public void onResult(int errorCode, byte[] data) {
            Logger3.info(logTag, Logger3.where(), "err:", errorCode, "data:", data == null ? "null" : "ok");
            if (errorCode == 0 && data != null) {
                try {
                    WwAttendance.CheckinReportListRespData respData = WwAttendance.CheckinReportListRespData.parseFrom(data);
                    if (respData != null) {
                        long[] reportvids = respData.reportvids;
                        if (reportvids != null) {
                            Logger3.info(logTag, Logger3.where(), "count:", reportvids.length, "vids:", Arrays.toString(reportvids));
                            UserService.getInstance().getUserByIdWithScene(reportvids, 4, 0L, new IGetUserByIdCallback() {
                                @Override
                                public void onResult(int errorCode, User[] users) {
                                    if (errorCode == 0) {
                                        // The list is cleared only when the user lookup succeeds,
                                        // so a failed lookup keeps the users already shown.
                                        state.reportUsers.clear();
                                        if (users != null) {
                                            for (User user : users) {
                                                state.reportUsers.add(user);
                                                AttendanceEngine.getInstance().setReportUsers(state.reportUsers);
                                            }
                                        }
                                        refreshUi();
                                        Logger3.info(logTag, Logger3.where(), "get user count:", state.reportUsers.size());
                                    }
                                }
                            });
                        }
                    }
                } catch (Throwable error) {
                    Logger3.error(logTag, Logger3.where(), error);
                }
            }
        }
    }

    public class ReportListHolder {
        public ReportListCallback callback = new ReportListCallback();
    }

    /**
     * Packs the arguments into a Bundle under keys that readArguments reads back. Null arguments
     * give a fragment without a bundle, which then keeps CheckInArguments' defaults.
     */
    public static AttendanceFragment newInstance(CheckInArguments arguments) {
        AttendanceFragment fragment = new AttendanceFragment();
        if (arguments == null) {
            return fragment;
        }

        Bundle bundle = new Bundle();

        bundle.putInt("check_in_mode_key", arguments.mode);
        bundle.putInt("key_from", arguments.from);
        bundle.putBoolean("key_is_fast_check_in", arguments.isFastCheckIn);
        bundle.putSerializable("key_fast_check_in_type", arguments.fastCheckInType);
        bundle.putBoolean("key_is_update_check_in", arguments.isUpdateCheckIn);
        bundle.putBoolean("key_is_over_time_check_in", arguments.isOvertimeCheckIn);
        if (arguments.oldCheckinData != null) {
            // The old record travels as serialized bytes, and readArguments parses it into a new
            // object.
            bundle.putByteArray("key_old_check_in_data", MessageNano.toByteArray(arguments.oldCheckinData));
        }

        if (arguments.nextCheckIn != null) {
            // CheckInState writes its own keys here and reads them back through
            // CheckInState.fromBundle.
            arguments.nextCheckIn.toBundle(bundle);
        }
        bundle.putString("key_tag", arguments.tag);
        bundle.putInt("key_over_time_check_in_type", arguments.overtimeCheckinType);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Computes the seconds from now until the next work start and hands them to setRestTime. It is
     * called when the user checks in with the push toggle on for types 2, 5 or 7.
     */
    private void scheduleRestMode() {
        Date now = new Date();
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(now.getTime());
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);

        Date checkOutDate = new Date();
        GregorianCalendar checkOutCalendar = new GregorianCalendar();
        checkOutCalendar.setTimeInMillis(now.getTime());
        int currentMinute = checkOutCalendar.get(Calendar.MINUTE);

        int currentTimeInSeconds = ConfigManager2.getInstance().toSeconds(currentHour, currentMinute);
        // The returned array is kept in workTimeHourMin and reused as the argument on the next
        // call.
        workTimeHourMin = ConfigManager2.getInstance().getWorkTimeHourMinArray(workTimeHourMin);

        // the rest lasts until the next work start, which is tomorrow once today's has passed
        if (currentTimeInSeconds >= ConfigManager2.getInstance().toSeconds(workTimeHourMin)) {
            checkOutCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // The calendar is moved to the work start with seconds and milliseconds cleared. At 20:00
        // with a 09:00 start it lands on 09:00 tomorrow, giving 46800 seconds.
        checkOutCalendar.set(Calendar.HOUR_OF_DAY, workTimeHourMin[0]);
        checkOutCalendar.set(Calendar.MINUTE, workTimeHourMin[1]);
        checkOutCalendar.set(Calendar.SECOND, 0);
        checkOutCalendar.set(Calendar.MILLISECOND, 0);
        checkOutDate.setTime(checkOutCalendar.getTimeInMillis());

        long timeInterval = checkOutDate.getTime() - now.getTime();

        // Converts the difference from milliseconds to whole seconds before the int cast below.
        timeInterval /= 1000;

        // A zero or negative interval leaves the rest time unchanged.
        if (timeInterval > 0) {
            ConfigManager2.getInstance().setRestTime((int) timeInterval);
        }
    }

    /**
     * Runs after a successful on-work check-in. It zeroes the rest time and passes the current
     * time in epoch seconds to cancelRestMode.
     */
    private void cancelRestMode() {
        ConfigManager2.getInstance().setRestTime(0L);
        ConfigManager2.getInstance().cancelRestMode((int) (System.currentTimeMillis() / 1000));
    }

    /**
     * Re-derives every widget from state; it is the single path by which state changes reach the
     * screen. The updaters run in a fixed order, and later ones can override earlier ones for
     * shared views, such as updateCountdown after updateWhitelist.
     */
    private void refreshUi() {
        // Widget references are still null while initViews runs.
        if (!state.isViewReady) {
            return;
        }

        // Many updaters dereference manageInfo without a check, so nothing is drawn until
        // applyManageInfo stores a reply.
        if (state.manageInfo == null) {
            return;
        }

        // Resources and strings need the fragment attached to an activity.
        if (!isAdded()) {
            return;
        }

        Logger3.info(logTag, Logger3.where(), "isRequestingLocation:", isRequestingLocation(),
                "creating:", createAttendanceCallback.refreshPending(), "checking:", checkExceptionCallback.refreshPending());
        viewHolder.updateNoScheduleHint();
        viewHolder.updateFinishedHint();
        viewHolder.updateWhitelist();
        viewHolder.updateClock();
        viewHolder.updatePhotoRow();
        viewHolder.updateResultIcon();
        viewHolder.updateResultIconBackground();
        viewHolder.updateProgressMask();
        viewHolder.updateSpinner();
        viewHolder.updateCheckInButton();
        viewHolder.updateStatusHint();
        viewHolder.updateLocationIcon();
        viewHolder.updateLocationButton();
        viewHolder.updateLoadingText();
        viewHolder.updatePositionText();
        viewHolder.updateAddRemarkButton();
        viewHolder.updateStatusText();
        viewHolder.updateCheckinTime();
        viewHolder.updatePositionTitle();
        viewHolder.updateRemarkEntry();
        viewHolder.updateRemarkImageRow();
        viewHolder.updateRemarkText();
        viewHolder.updateRemarkImage();
        viewHolder.updateRemarkImageCount();
        viewHolder.updateCountdown();
        viewHolder.updatePushToggle();
        viewHolder.updateNoteIndicator();
        viewHolder.updateNoteButton();
        viewHolder.updateReportPanel();
        viewHolder.updateDemoBanner();
        viewHolder.updateDeviceHint();
        viewHolder.updateExceptionRow();
        viewHolder.updateUpdateButton();
        viewHolder.updateBottomArea();
        viewHolder.updateOvertimeButton();
    }

    /**
     * Returns HH:mm unless the time_12_24 setting is present and not "24". In that case it uses am
     * or pm prefixes: 15:05 becomes pm plus 3:05, 12:30 becomes pm plus 12:30, and 09:15 becomes
     * am plus 09:15, keeping the leading zero.
     */
    private String formatHourMinute(long time) {
        String format24Mode = SensitiveInfoHook.getAndroidId(getActivity().getContentResolver(), "time_12_24");
        String timeString = StringUtil.formatTime("HH:mm", time);

        if (format24Mode == null) {
            return timeString;
        }

        if (format24Mode.equals("24")) {
            return timeString;
        }

        String[] hourMinuteArray = timeString.split(":");
        int hour = Integer.valueOf(hourMinuteArray[0]);

        // Hour 12 stays 12 rather than 0. Hours 13 to 23 are reduced modulo 12 and lose any
        // leading zero.
        if (hour >= 12) {
            return getString(Strings.pm) + (hour == 12 ? hour : hour % 12) + ":" + hourMinuteArray[1];
        }

        return getString(Strings.am) + timeString;
    }

    /**
     * Keeps the previous fix when the new one lies within maxDistance of it, keeping the displayed
     * place stable across small moves. With maxDistance 50, a new fix 30 away keeps the old one
     * and a fix 80 away replaces it.
     */
    private LocationDataItem chooseLocation(LocationDataItem oldLocation, LocationDataItem newLocation, double maxDistance) {
        if (oldLocation == null) {
            Logger3.info(logTag, Logger3.where(), "first location");
            return newLocation;
        }

        double distance = GeoUtil.distance(newLocation.getLatitude(),
                newLocation.getLongitude(),
                oldLocation.getLatitude(),
                oldLocation.getLongitude());
        Logger3.info(logTag, Logger3.where(), "distance:", distance, "Max Distance:", maxDistance);
        if (distance > maxDistance) {
            Logger3.info(logTag, Logger3.where(), "exceed maxDistance, use new location");
            return newLocation;
        }

        Logger3.info(logTag, Logger3.where(), "not exceed maxDistance, use old location");

        // The old fix is kept only if both its address and its name are non-blank. Otherwise the
        // nearby new fix replaces it, since it may carry the missing text.
        if (!oldLocation.getAddress().trim().equals("") && !oldLocation.getLocationName().trim().equals("")) {
            return oldLocation;
        }

        return newLocation;
    }

    /**
     * Ignores failed or empty replies; otherwise applyManageInfo stores the rules and starts the
     * next step of the flow.
     */
    @Override
    public void onManageInfo(int errorCode, WwAttendance.ManageInfo newManageInfo) {
        Logger3.info(logTag, Logger3.where(), "errorCode:", errorCode);
        if (errorCode == 0 && newManageInfo != null) {
            applyManageInfo(newManageInfo);
        }
    }

    /**
     * A fix counts as fresh when one exists, has no location exception, and arrived at most 30
     * seconds ago by elapsedRealtime. A fix 20 seconds old lets a click skip a new location
     * request.
     */
    private boolean isLocationFresh() {
        return hasLocation() && !state.isLocationException && SystemClock.elapsedRealtime() - state.locationTime <= 30L * 1000L;
    }

    /**
     * Assembles the record sent for the exception check (without comment or images) and for the
     * create request (with both). The fields are type, timeline, server time, location, user and
     * department ids, attachments, Wi-Fi identity and duty-schedule ids.
     */
    private WwAttendance.CheckinData buildCheckinData(boolean needComment, boolean needImage) {
        Logger3.info(logTag, Logger3.where(), "needSetComment", needComment, "needSetImage", needImage);
        WwAttendance.CheckinData data = new WwAttendance.CheckinData();

        LocationDataItem location = state.location;

        switch (state.args.mode) {
            case 1:
                data.checkinType = state.checkInType;
                WwAttendance.ManageInfo manageInfo = state.manageInfo;
                // The timeline id is sent only for version 1 rules, which define timelines.
                if (manageInfo != null && manageInfo.version == 1) {
                    data.timelineId = state.timelineId;
                }
                break;
            case 2:
                data.checkinType = 3;
                break;
        }

        Logger3.info(logTag, Logger3.where(), "CheckInData type:", LaunchLog.Format.typeName(data.checkinType), "param.mode", state.args.mode);
        // Time comes from the server clock in whole seconds, matching the multiplication by 1000
        // in updateCheckinTime.
        data.checkinTime = (int) (AttendanceEngine.getInstance().getServerTimeMillis() / 1000L);

        data.location = LaunchLog.toCheckinLocation(location, state.accuracy);

        // The login user is read without a null check, so a logged-in account is a precondition.
        User loginUser = AccountManager3.getInstance().getLoginUser();

        data.username = StringUtil.toBytes(loginUser.getDisplayName());
        data.usernameEx = StringUtil.toBytes(loginUser.getEnglishName());

        data.corpid = AccountManager2.getCorpId();

        // Copies each department's partyid in list order; an absent or empty list leaves departid
        // unset.
        if (loginUser.getInfo().userDeptInfoList != null && loginUser.getInfo().userDeptInfoList.length > 0) {
            data.departid = new long[loginUser.getInfo().userDeptInfoList.length];

            for (int i = 0; i < loginUser.getInfo().userDeptInfoList.length; i += 1) {
                WwUser.UserDepartmentInfo userDeptInfo = loginUser.getInfo().userDeptInfoList[i];
                data.departid[i] = userDeptInfo.partyid;
            }
        }

        // Notes are attached only in mode 2 and only when requested, with surrounding whitespace
        // trimmed.
        if (needComment && state.args.mode == 2) {
            data.notes = state.comment.trim().getBytes();
        }

        if (needImage) {
            switch (state.args.mode) {
                case 2:
                    int len = state.images.length;
                    WwAttendance.ImageCell[] imageCells = new WwAttendance.ImageCell[len];
                    byte[][] compressedImageList = new byte[len][];

                    // Each image is compressed into the engine's image cache directory under its
                    // own file name. The record then points at the compressed copies, not the
                    // originals.
                    for (int i = 0; i < state.images.length; i += 1) {
                        String compressedImagePath = AttendanceEngine.getInstance().getImageCacheDir().getAbsolutePath()
                                + File.separator + new File(state.images[i]).getName();
                        ImageUtils.compressForUpload(state.images[i], compressedImagePath);
                        imageCells[i] = new WwAttendance.ImageCell();
                        imageCells[i].imageurl = compressedImagePath.getBytes();
                        imageCells[i].imageUnableDelete = false;
                        compressedImageList[i] = imageCells[i].imageurl;
                    }

                    data.celllist = imageCells;
                    data.imagelist = compressedImageList;
                    break;

                case 1:
                    // Mode 1 attaches the single photo only when the rules require one, and marks
                    // it as not deletable, unlike mode 2 images.
                    if (state.manageInfo.needPhoto) {
                        WwAttendance.ImageCell[] photoCells = new WwAttendance.ImageCell[] {
                            new WwAttendance.ImageCell()
                        };

                        photoCells[0].imageUnableDelete = true;
                        photoCells[0].imageurl = StringUtil.toBytes(state.picturePath);
                        data.celllist = photoCells;
                        data.imagelist = new byte[][]{
                                photoCells[0].imageurl
                        };
                    }
                    break;
            }
        }

        // Wi-Fi name, MAC and BSSID are always included, converted with toBytesSafe.
        data.wifiInfo = new WwAttendance.WifiInfo();
        data.wifiInfo.wifiname = StringUtil.toBytesSafe(NetworkUtil.getWifiSsid());
        data.wifiInfo.wifimac = StringUtil.toBytesSafe(NetworkUtil.getWifiMac());
        data.wifiInfo.bssid = StringUtil.toBytesSafe(NetworkUtil.getBssid());

        // In schedule duty mode with a known schedule, the record carries its schedule id, group
        // id and date.
        if (LaunchLog.isScheduleDutyMode(state.manageInfo) && state.nextSchedule != null) {
            Logger3.debug(logTag, Logger3.where(), "isScheduleDutyMode");
            WwAttendance.CheckNextFreeCheckinRespData nextSchedule = state.nextSchedule;

            data.scheduleid = nextSchedule.scheduleId;
            data.groupid = nextSchedule.groupid;
            data.daymonthyear = nextSchedule.daymonthyear;
        }

        Logger3.info(logTag, Logger3.where(), LaunchLog.Format.describe(data));

        return data;
    }

    /**
     * Flow code 1 clears the failed flag and starts the locating animation. Flow code 2 marks the
     * fix as failed and refreshes. Other codes are ignored.
     */
    @Override
    public void onFlowEvent(int flowCode) {
        switch (flowCode) {
            case 1:
                state.isLocateFailed = false;
                if (animators.locatingAnimator != null) {
                    animators.locatingAnimator.start();
                }
                break;
            case 2:
                state.isLocateFailed = true;
                refreshUi();
                break;
        }
    }

    /**
     * Maps users to remote ids in list order. Null or empty input gives an empty array, never
     * null.
     */
    private long[] toRemoteIds(List<User> userList) {
        if (userList == null || userList.isEmpty()) {
            return new long[0];
        }
        long[] ids = new long[userList.size()];
        for (int i = 0; i < userList.size(); i++) {
            ids[i] = userList.get(i).getRemoteId();
        }
        return ids;
    }

    /**
     * Builds the final record, either the old record re-stamped for an update or a fresh one with
     * comment and images. It hands the record to createAttendanceCallback before calling start().
     */
    private void submitCheckin() {
        Logger3.info(logTag, Logger3.where(), "start");
        WwAttendance.CheckinData checkinData;

        if (state.args.isUpdateCheckIn) {
            checkinData = parseExistingCheckin();
        } else {
            checkinData = buildCheckinData(true, true);
        }

        Logger3.info(logTag, Logger3.where(), LaunchLog.Format.describe(checkinData));

        createAttendanceCallback.setCheckinData(checkinData);
        createAttendanceCallback.start();
    }

    /**
     * Marks the check-in as manual and asks for a new fix. When the fix arrives, onLocationResult
     * starts the exception check, and onCheckinError continues to submission because isManualCheck
     * is set.
     */
    private void startCheckinFlow() {
        state.isManualCheck = true;

        refreshBaseActivity();

        refreshUi();
    }

    /**
     * Returns the flag and re-arms it: after a false value is returned once, the next call returns
     * true. It lets one refresh be skipped after returning from a picker or editor.
     */
    public boolean consumeRefreshable() {
        boolean ret = state.refreshable;

        if (!ret) {
            state.refreshable = true;
        }

        return ret;
    }

    /**
     * Midnight of the server-clock day, obtained by formatting the time with a zeroed clock and
     * parsing it back.
     */
    private long getTodayStartMillis() {
        return StringUtil.parseTime(StringUtil.formatTime("yyyy-MM-dd 00:00:00", AttendanceEngine.getInstance().getServerTimeMillis()));
    }

    /**
     * Copies the old record through a serialize and parse round trip, then stamps it with the
     * current location and server time. Edits to the copy never reach state.args.oldCheckinData.
     * It returns null if the copy fails.
     */
    private WwAttendance.CheckinData parseExistingCheckin() {
        WwAttendance.CheckinData checkinData = null;

        try {
            checkinData = WwAttendance.CheckinData.parseFrom(MessageNano.toByteArray(state.args.oldCheckinData));
            checkinData.location = LaunchLog.toCheckinLocation(state.location, state.accuracy);
            checkinData.checkinTime = (int) (AttendanceEngine.getInstance().getServerTimeMillis() / 1000L);
        } catch (Throwable error) {
            Logger3.info(logTag, Logger3.where(), error);
        }

        return checkinData;
    }

    /**
     * Handles the exception-check reply. It reports timing statistics and, on success, turns the
     * exception bits into flags. For a manual check-in it then shows the matching confirmation
     * dialog or submits directly. Error 900 opens the state-protect screen, and other errors show
     * a toast for manual checks.
     */
    private void onCheckinError(int errorCode, int exceptionType, String exceptionWording) {
        Logger3.info(logTag, Logger3.where(), "errorCode:", errorCode, "exceptionId:", Integer.toHexString(exceptionType), "wording", exceptionWording);

        // Fast check-ins report no timing. Manual checks report the manual duration split by
        // outcome; automatic checks report the initial-check duration.
        if (!state.args.isFastCheckIn) {
            if (state.isManualCheck) {
                long manualCheckDuration = CheckinTimer.getManualCheckDuration();

                if (errorCode == 0) {
                    if (manualCheckDuration != -1L) {
                        StatisticsUtil.reportValue(78502376, "attendance_checkin_manualjcsuccess", manualCheckDuration);
                    }
                } else {
                    if (manualCheckDuration != -1L) {
                        StatisticsUtil.reportValue(78502376, "attendance_checkin_manualjcfail", manualCheckDuration);
                    }
                }
            } else {
                long initCheckDuration = CheckinTimer.getInitialCheckDuration();

                if (initCheckDuration != -1L) {
                    StatisticsUtil.reportValue(78502376, "attendance_checkin_initial_time", initCheckDuration);
                }
            }
        }

        if (errorCode == 0) {
            // exceptionType is a bit set of the check-in exceptions
            state.isTimeException = WwUtil.hasFlag(exceptionType, 1);

            if (WwUtil.hasFlag(exceptionType, 2)) {
                state.isLocationException = true;
                StatisticsUtil.report(78502610, "abnormal_location", 1);
            } else {
                state.isLocationException = false;
                StatisticsUtil.report(78502610, "normal_location", 1);
            }

            state.isWifiException = WwUtil.hasFlag(exceptionType, 8);
            state.isDeviceException = WwUtil.hasFlag(exceptionType, 128);

            // Bit 32 marks the account exception and bit 16 allows its dialog; neither is kept in
            // state.
            boolean isAccountUsedException = WwUtil.hasFlag(exceptionType, 32);
            boolean canShowAccountDialog = WwUtil.hasFlag(exceptionType, 16);

            Logger3.info(logTag, Logger3.where(), "isTimeException:", state.isTimeException, "isLocationException:", state.isLocationException,
                    "isWifiException:", state.isWifiException, "isDeviceException:", state.isDeviceException);
            // Without a manual request only the flags and widgets are updated. With one, dialogs
            // are tried in a fixed order: account, then Wi-Fi, then location, then time, then
            // device, and submission happens at once when none applies.
            if (state.isManualCheck) {
                if (isAccountUsedException) {
                    if (canShowAccountDialog) {
                        new AttendanceCheckInExceptionDialog(getActivity(),
                                AttendanceCheckInExceptionDialog.DialogContent.accountException(exceptionWording)).show();
                    } else {
                        ToastUtil.showDebug("cannot continue");
                    }
                } else if (state.isWifiException) {
                    AttendanceCheckInExceptionDialog dialog = new AttendanceCheckInExceptionDialog(getActivity(),
                            AttendanceCheckInExceptionDialog.DialogContent.wifiException());

                    dialog.setOnButtonClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getId() == Ids.dialogConfirmButton) {
                                checkInDirect(true);
                            }
                        }
                    });

                    dialog.show();
                } else if (state.isLocationException) {
                    AttendanceCheckInExceptionDialog dialog = new AttendanceCheckInExceptionDialog(getActivity(),
                            AttendanceCheckInExceptionDialog.DialogContent.locationException());

                    dialog.setOnButtonClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getId() == Ids.dialogConfirmButton) {
                                checkInDirect(true);
                            }
                        }
                    });

                    dialog.show();
                } else if (state.isTimeException) {
                    if (LaunchLog.isOffWorkType(state.checkInType)) {
                        AttendanceCheckInExceptionDialog dialog = new AttendanceCheckInExceptionDialog(getActivity(),
                                AttendanceCheckInExceptionDialog.DialogContent.timeException(state.checkInType));

                        dialog.setOnButtonClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v.getId() == Ids.dialogConfirmButton) {
                                    checkInDirect(true);
                                }
                            }
                        });

                        dialog.show();
                    } else if (LaunchLog.isOnWorkType(state.checkInType)) {
                        checkInDirect(true);
                    }
                } else if (state.isDeviceException) {
                    AttendanceCheckInExceptionDialog dialog = new AttendanceCheckInExceptionDialog(getActivity(),
                            AttendanceCheckInExceptionDialog.DialogContent.deviceException());

                    dialog.setOnButtonClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getId() == Ids.dialogConfirmButton) {
                                checkInDirect(true);
                            }
                        }
                    });

                    dialog.show();
                } else {
                    checkInDirect(true);
                }

                // Cleared after any successful reply, so a later automatic check does not re-open
                // dialogs.
                state.isManualCheck = false;
            }
        } else if (900 == errorCode) {
            AttendanceEngine.showStateProtect(getActivity());
        } else {
            boolean showList = state.isFinished;
            if (state.isManualCheck) {
                ToastUtil.show(Strings.checkinFailed, Toast.LENGTH_SHORT);
                state.isManualCheck = false;
            }
        }

        refreshUi();
    }

    /**
     * Every caller ends in doCheckin for modes 1 and 2. The flag only decides whether the
     * abnormal-attendance statistic is reported.
     */
    private void checkInDirect(boolean hasException) {
        Logger3.info(logTag, Logger3.where(), "hasException:", hasException);
        if (hasException) {
            StatisticsUtil.report(78502610, "abnormal_attendance", 1);
        }

        Logger3.debug(logTag, "param.mode:", state.args.mode);
        switch (state.args.mode) {
            case 1:
                doCheckin();
                break;
            case 2:
                doCheckin();
                break;
        }
    }

    /**
     * Handles the delayed create reply. It stops the spinner and, on success, parses the record,
     * plays the entrance animations and updates engine and location bookkeeping. Failures show the
     * matching toast.
     */
    public void onAttendanceCreated(int errorCode, Attendance attendance) {
        Logger3.info(logTag, Logger3.where(), "errorCode:", errorCode);
        // Re-enables refreshes that a photo or editor round trip may have suppressed.
        state.refreshable = true;

        animators.spinAnimator.end();
        if (errorCode == 0) {
            // Cleared first, so an attendance object that fails to parse leaves it null and takes
            // the failure toast below.
            state.checkinData = null;
            state.isCheckedIn = true;

            if (attendance != null) {
                try {
                    state.checkinData = WwAttendance.CheckinData.parseFrom(attendance.nativeGetInfo());
                } catch (Throwable error) {
                    Logger3.warn(logTag, error);
                }
            }

            if (state.checkinData != null) {
                // The entrance list is chosen from the flags set by the earlier exception check;
                // the record's own flags are copied only below.
                prepareAnimations();

                if (LaunchLog.isWorkCheckin(state.checkinData.checkinType)) {
                    AttendanceEngine.getInstance().setWorkCheckedIn(true);
                }

                if (LaunchLog.isLocationCheckin(state.checkinData.checkinType)) {
                    // Uses state.location without a null check; a location check-in is only
                    // reachable after a fix existed.
                    state.location.markUsed();
                    LaunchLog.onLocationCheckinDone();
                }

                state.isTimeException = LaunchLog.isTimeException(state.checkinData.exceptionType);
                state.isLocationException = LaunchLog.isLocationException(state.checkinData.exceptionType);
                state.isWifiException = LaunchLog.isWifiException(state.checkinData.exceptionType);
                if (LaunchLog.isOnWorkType(state.checkinData.checkinType)) {
                    // A successful on-work check-in ends any rest mode set at the previous
                    // off-work check-in.
                    cancelRestMode();
                }

                if (LaunchLog.isLocationException(state.checkinData.exceptionType)) {
                    StatisticsUtil.report(78502610, "abnormal_location_attendance", 1);
                }

                if (state.checkinData.exceptionType == 0) {
                    StatisticsUtil.report(78502610, "normal_attendance", 1);
                }

            } else {
                ToastUtil.show(Strings.checkinFailed, Toast.LENGTH_SHORT);
            }
        } else {
            StatisticsUtil.report(78502610, "checkin_user_fail", 1);
            // 900 opens state protect, 901 reports an image upload failure, and any other code
            // shows the generic failure toast.
            if (900 == errorCode) {
                AttendanceEngine.showStateProtect(getActivity());
            } else if (901 == errorCode) {
                StatisticsUtil.report(78502610, "addpic_fail_attendance", 1);
                ToastUtil.show(Strings.uploadImageFailed, Toast.LENGTH_SHORT);
            } else {
                ToastUtil.show(Strings.checkinFailed, Toast.LENGTH_SHORT);
            }
        }

        refreshUi();
    }

    /**
     * Applies the duty-schedule reply. Null means nothing remains today. A positive scheduleId
     * sets the timeline and type, then starts the exception check. Zero or less marks that no
     * schedule exists.
     */
    private void onNextScheduleResult(WwAttendance.CheckNextFreeCheckinRespData nextScheduleData) {
        Logger3.info(logTag, Logger3.where(), "start");

        state.nextSchedule = nextScheduleData;

        if (nextScheduleData == null) {
            Logger3.debug(logTag, Logger3.where(), "nextScheduleData is null");
            state.isFinished = true;
        } else if (nextScheduleData.scheduleId > 0) {
            state.timelineId = nextScheduleData.timelineId;
            state.checkInType = nextScheduleData.checkinType;

            // Type 6 fills the on-work time and type 7 the off-work time, converting the reply's
            // seconds to milliseconds; other types keep the earlier times.
            switch (state.checkInType) {
                case 6:
                    state.isFinished = false;
                    state.onWorkTime = nextScheduleData.correctNextCheckinTime * 1000L;
                    break;
                case 7:
                    state.isFinished = false;
                    state.offWorkTime = nextScheduleData.correctNextCheckinTime * 1000L;
                    break;
            }

            checkExceptionCallback.start();
        } else {
            state.noSchedule = true;
        }

        Logger3.debug(logTag, Logger3.where(), "mTimelineId", state.timelineId, " mData.currentCheckInType", LaunchLog.Format.typeName(state.checkInType));
        refreshUi();
    }

    /**
     * Stores the rules, applies debug overrides, derives today's work times, picks scheduleMode,
     * and starts either the schedule request or the exception check. Fast check-ins skip the time
     * derivation and only resolve a duty schedule.
     */
    private void applyManageInfo(WwAttendance.ManageInfo newManageInfo) {
        Logger3.info(logTag, Logger3.where(), "start");

        if (newManageInfo == null) {
            Logger3.info(logTag, Logger3.where(), "manageInfo is null");
            return;
        }

        // manageInfo and newManageInfo are the same object, so the debug overrides below are
        // visible through state.
        state.manageInfo = newManageInfo;

        if (LaunchLog.DebugConfig.forceLocalPic) {
            newManageInfo.noteCanUseLocalPic = true;
        }

        if (LaunchLog.DebugConfig.forceOffworkday) {
            newManageInfo.allowCheckinOffworkday = true;
        }

        long todayStartTime = StringUtil.parseTime(StringUtil.formatTime("yyyy-MM-dd", AttendanceEngine.getInstance().getServerTimeMillis()));
        if (!state.args.isFastCheckIn) {
            if (state.manageInfo.version == 0 || state.manageInfo.version == 1) {
                // Both times are the day's midnight plus configured seconds converted to
                // milliseconds. workSec 32400 gives 09:00 and offWorkSec 64800 gives 18:00.
                state.onWorkTime = state.manageInfo.workSec * 1000 + todayStartTime;
                state.offWorkTime = todayStartTime + state.manageInfo.offWorkSec * 1000;
                Logger3.info(logTag, Logger3.where(), "work time: on:", StringUtil.formatTime("yyyy-MM-dd HH:mm:ss", state.onWorkTime));
                Logger3.info(logTag, Logger3.where(), "work time: off:", StringUtil.formatTime("yyyy-MM-dd HH:mm:ss", state.offWorkTime));
            }

            // Only mode 1 uses the rules to drive checks. Duty mode waits for the schedule reply
            // before checking; free and normal modes check at once.
            if (state.args.mode == 1) {
                if (LaunchLog.isScheduleDutyMode(newManageInfo)) {
                    state.scheduleMode = 1;
                    AttendanceEngine.requestNextSchedule(this);
                    CheckinTimer.markScheduleStart();
                } else {
                    if (state.manageInfo.freeCheckin) {
                        state.scheduleMode = 2;
                    } else {
                        state.scheduleMode = 0;
                    }
                    checkExceptionCallback.start();
                }
            }
        } else if (state.args.mode == 1 && LaunchLog.isScheduleDutyMode(newManageInfo)) {
            state.scheduleMode = 1;
            if (state.args.nextCheckIn != null) {
                if (state.args.nextCheckIn.schedule != null) {
                    Logger3.info(logTag, Logger3.where(), "current is fast checkin, use nextCheckIn.schedule");
                    state.nextSchedule = state.args.nextCheckIn.schedule;
                } else {
                    Logger3.info(logTag, Logger3.where(), "current is fast checkin, nextCheckIn.schedule is null");
                    AttendanceEngine.requestNextSchedule(this);
                }
            } else {
                Logger3.info(logTag, Logger3.where(), "current is fast checkin, nextCheckIn is null");
                AttendanceEngine.requestNextSchedule(this);
            }
        }

        refreshUi();
    }

    /**
     * Failed queries are logged and dropped, leaving the earlier type and finished state.
     */
    @Override
    public void onResult(int errorCode, Attendance[] attendances, CalendarCheckinDataPairInfo[] infos, int request) {
        Logger3.info(logTag, Logger3.where(), "errorCode:", errorCode, "source:", request);

        if (errorCode == 0) {
            onAttendanceRecords(attendances);
        }
    }

    /**
     * Mode 2 counts outside records. Mode 1 ignores records in duty mode, where the schedule reply
     * decides the type. Normal mode works out overtime and the next work type by rules version;
     * free mode alternates types 4 and 5.
     */
    private void onAttendanceRecords(Attendance[] attendances) {
        Logger3.info(logTag, Logger3.where(), "start");

        switch (state.args.mode) {
            case 2:
                countOutsideCheckins(attendances);
                break;
            case 1:
                if (state.scheduleMode == 1) {
                    return;
                }

                switch (state.scheduleMode) {
                    case 0:
                        updateOvertimeType(attendances);
                        switch (state.manageInfo.version) {
                            case 0:
                                decideCheckinType(attendances);
                                break;
                            case 1:
                                decideTimelineCheckinType(attendances);
                                break;
                        }
                        break;
                    case 2:
                        updateAlternateCheckinType(attendances);
                        break;
                }

                break;
        }

        refreshUi();
    }

    /**
     * Free check-in alternates between types 4 and 5. With no type-4 or type-5 record it is 4. A
     * latest record of 4 gives 5, and a latest record of 5 gives 4.
     */
    private void updateAlternateCheckinType(Attendance[] attendances) {
        Logger3.info(logTag, Logger3.where(), "start");
        if (attendances == null || attendances.length == 0) {
            state.checkInType = 4;
            return;
        }

        List<WwAttendance.CheckinData> checkinDataList = LaunchLog.sortByTime(
                LaunchLog.filterByType(LaunchLog.toCheckinDataList(attendances), new int[]{4, 5}));

        if (checkinDataList.size() == 0) {
            state.checkInType = 4;
        } else {
            WwAttendance.CheckinData checkinData = checkinDataList.get(checkinDataList.size() - 1);

            if (checkinData.checkinType != 4) {
                state.checkInType = 4;
            } else {
                state.checkInType = 5;
            }
        }
    }

    /**
     * An empty or null list resets the count to 0. Otherwise each type-3 record is added onto the
     * current outsideCount.
     */
    private void countOutsideCheckins(Attendance[] attendances) {
        Logger3.info(logTag, Logger3.where(), "start");
        if (attendances == null || attendances.length == 0) {
            state.outsideCount = 0;
        } else {
            for (WwAttendance.CheckinData checkinData : LaunchLog.toCheckinDataList(attendances)) {
                if (checkinData.checkinType == 3) {
                    state.outsideCount += 1;
                }
            }
        }

        Logger3.info(logTag, Logger3.where(), "outside checkIn count:", state.outsideCount);
    }

    /**
     * Alternates overtime types. With no type-8 or type-9 record the next is 8; a latest record of
     * 8 gives 9, and a latest record of 9 gives 8.
     */
    private void updateOvertimeType(Attendance[] attendances) {
        List<WwAttendance.CheckinData> checkinDataList = LaunchLog.filterByType(
                LaunchLog.sortByTime(LaunchLog.toCheckinDataList(attendances)), new int[]{8, 9});

        if (checkinDataList == null || checkinDataList.isEmpty()) {
            state.overtimeType = 8;
            return;
        }

        WwAttendance.CheckinData checkinData = checkinDataList.get(checkinDataList.size() - 1);
        if (checkinData.checkinType == 8) {
            state.overtimeType = 9;
        } else {
            state.overtimeType = 8;
        }
    }

    /**
     * Version 0 rules have one on and one off check per day. No records, or neither type 1 nor 2,
     * means type 1 is next. Only type 1 means type 2 is next. Any type-2 record finishes the day
     * and keeps the latest record for the update screen.
     */
    private void decideCheckinType(Attendance[] attendances) {
        Logger3.info(logTag, Logger3.where(), "start");
        if (attendances == null || attendances.length == 0) {
            state.isFinished = false;
            state.checkInType = 1;
            return;
        }

        List<WwAttendance.CheckinData> checkinDataList = LaunchLog.sortByTime(LaunchLog.toCheckinDataList(attendances));

        boolean hasClockIn = false;
        boolean hasClockOut = false;
        for (WwAttendance.CheckinData checkinData : checkinDataList) {
            switch (checkinData.checkinType) {
                case 1:
                    hasClockIn = true;
                    break;
                case 2:
                    hasClockOut = true;
                    break;
            }
        }

        if (hasClockIn) {
            if (hasClockOut) {
                state.isFinished = true;
                state.lastCheckinData = LaunchLog.lastCheckin(checkinDataList);
            } else {
                state.isFinished = false;
                state.checkInType = 2;
            }
        } else if (hasClockOut) {
            state.isFinished = true;
            state.lastCheckinData = LaunchLog.lastCheckin(checkinDataList);
        } else {
            state.isFinished = false;
            state.checkInType = 1;
        }
    }

    /**
     * Version 1 rules split the day into timelines. With no records, the first timeline sets times
     * and type 1. Otherwise LaunchLog.findTimelineId picks the current timeline, where -1 means
     * finished. A type-1 or type-2 record then decides the next type and that timeline's times.
     */
    private void decideTimelineCheckinType(Attendance[] attendances) {
        Logger3.info(logTag, Logger3.where(), "start");

        if (attendances == null || attendances.length == 0) {
            // No timelines configured means nothing can be checked today.
            if (WwUtil.isArrayEmpty(state.manageInfo.timelines)) {
                state.isFinished = true;
            } else {
                state.timelineId = state.manageInfo.timelines[0].id;
                state.onWorkTime = getTodayStartMillis() + state.manageInfo.timelines[0].workSec * 1000L;
                state.offWorkTime = getTodayStartMillis() + state.manageInfo.timelines[0].offWorkSec * 1000L;
                state.checkInType = 1;
            }
        } else {
            WwAttendance.CheckinTimeLine[] timelines = state.manageInfo.timelines;
            if (timelines == null || timelines.length == 0) {
                state.isFinished = true;
            } else {
                List<WwAttendance.CheckinData> checkinDataList = LaunchLog.sortByTime(
                        LaunchLog.filterByType(LaunchLog.toCheckinDataList(attendances), new int[]{1, 2}));
                state.timelineId = LaunchLog.findTimelineId(state.manageInfo, checkinDataList);

                if (state.timelineId == -1) {
                    state.isFinished = true;
                    state.lastCheckinData = LaunchLog.lastCheckin(checkinDataList);
                } else {
                    state.isFinished = false;

                    if (checkinDataList.size() != 0) {
                        WwAttendance.CheckinData checkinData = checkinDataList.get(checkinDataList.size() - 1);

                        state.checkInType = LaunchLog.nextCheckinType(checkinData.checkinType, state.manageInfo);

                        // Looks up the chosen timeline by id to set the work times; if no id
                        // matches, the previous times remain.
                        for (int i = 0; i < state.manageInfo.timelines.length; i += 1) {
                            WwAttendance.CheckinTimeLine timeline = state.manageInfo.timelines[i];

                            if (timeline.id == state.timelineId) {
                                state.onWorkTime = getTodayStartMillis() + timeline.workSec * 1000L;
                                state.offWorkTime = getTodayStartMillis() + timeline.offWorkSec * 1000L;
                            }
                        }

                        Logger3.info(logTag, Logger3.where(), "timelineId:", state.timelineId, "checkInType:", LaunchLog.Format.typeName(state.checkInType));

                        return;
                    }

                    // The records held no type 1 or 2 entries, so the first timeline starts again
                    // with type 1.
                    if (WwUtil.isArrayEmpty(state.manageInfo.timelines)) {
                        state.isFinished = true;
                        state.lastCheckinData = LaunchLog.lastCheckin(checkinDataList);
                    } else {
                        state.timelineId = state.manageInfo.timelines[0].id;
                        state.onWorkTime = getTodayStartMillis() + state.manageInfo.timelines[0].workSec * 1000L;
                        state.offWorkTime = getTodayStartMillis() + state.manageInfo.timelines[0].offWorkSec * 1000L;
                        state.checkInType = 1;
                    }
                }
            }
        }

        Logger3.info(logTag, Logger3.where(), "timelineId:", state.timelineId, "checkInType:", LaunchLog.Format.typeName(state.checkInType));
    }

    /**
     * True when the comment is non-null and non-empty, or the image array is non-null and
     * non-empty.
     */
    private boolean hasRemarkOrImages() {
        String remark = state.comment;

        if (!(remark == null || remark.equals(""))) {
            return true;
        }

        String[] images = state.images;

        return !(images == null || images.length == 0);
    }

    private String getCorpShortName() {
        return CorpManager.getInstance().getCurrentCorpShortName();
    }

    private void checkInWithoutException() {
        checkInDirect(false);
    }

    /**
     * Flow-listener data changes only need a redraw.
     */
    @Override
    public void onDataChanged() {
        refreshUi();
    }

    /**
     * A non-null location is the single test for "has a fix" used throughout the updaters.
     */
    private boolean hasLocation() {
        return state.location != null;
    }

    private boolean hasNetwork() {
        return NetworkUtil.isNetworkAvailable();
    }

    /**
     * Starts the set after the given delay through the loading text's message queue.
     */
    private void startDelayedAnimation(final AnimatorSet indicator, long delayTime) {
        viewHolder.loadingText.postDelayed(new Runnable() {
            @Override
            public void run() {
                indicator.start();
            }
        }, delayTime);
    }

    public void setRefreshable(boolean isRefreshable) {
        state.refreshable = isRefreshable;
    }

    /**
     * Builds the animators that do not depend on layout: the create spinner (one turn every 666
     * ms, repeating), the locating pulse with loading-text cycle, and the clock separator blink.
     * The blink starts at once.
     */
    private void setupAnimators() {
        // The entrance sets use this resource value as their duration, so it must be read before
        // setupEntranceAnimators runs.
        AnimatorHolder.duration = getResources().getInteger(Integers.animDuration);
        animators.spinAnimator = new ObjectAnimator();
        animators.spinAnimator.setRepeatCount(-1);
        animators.spinAnimator.setPropertyName("rotation");
        animators.spinAnimator.setDuration(666L);
        animators.spinAnimator.setFloatValues(0.0F, 360.0F);
        animators.spinAnimator.setInterpolator(new LinearInterpolator());
        animators.spinAnimator.setTarget(viewHolder.spinnerView);
        animators.spinAnimator.addListener(this);
        animators.locatingIconAnimator = new ObjectAnimator();
        animators.locatingIconAnimator.setRepeatCount(-1);
        animators.locatingIconAnimator.setPropertyName("alpha");
        animators.locatingIconAnimator.setFloatValues(1.0F, 0.9F, 1.0F);
        animators.locatingIconAnimator.setTarget(viewHolder.locationIcon);
        // Animates the "text" property through the three dot string resources, the last listed
        // twice. The view receives resource ids as integer values.
        ObjectAnimator loadingTextAnimator = ObjectAnimator.ofInt(viewHolder.loadingText, "text",
                Strings.loadingDot1, Strings.loadingDot2, Strings.loadingDot3, Strings.loadingDot3);
        loadingTextAnimator.setRepeatCount(-1);
        loadingTextAnimator.setRepeatMode(ValueAnimator.RESTART);
        animators.locatingAnimator = new AnimatorSet();
        animators.locatingAnimator.playTogether(animators.locatingIconAnimator, loadingTextAnimator);
        animators.locatingAnimator.setDuration(1000L);
        animators.blinkAnimator = new ObjectAnimator();
        animators.blinkAnimator.setRepeatCount(-1);
        animators.blinkAnimator.setPropertyName("alpha");
        animators.blinkAnimator.setFloatValues(1.0F, 0.0F, 1.0F);
        animators.blinkAnimator.setDuration(1000L);
        animators.blinkAnimator.setTarget(viewHolder.separatorText);
        animators.blinkAnimator.start();
    }

    /**
     * Builds the entrance sets. They need iconOffset, so they are created from the first layout
     * change rather than in initViews. resultAnimator fades and lifts the location widgets while
     * the result icon pops in and the icon container moves down and shrinks to 0.8. Every other
     * set slides one row up into view.
     */
    private void setupEntranceAnimators() {
        animators.resultAnimator = new AnimatorSet();
        List<Animator> locationAnimators = new ArrayList<Animator>();
        locationAnimators.add(ObjectAnimator.ofFloat(viewHolder.locationButton, "alpha", 1.0F, 0.0F));
        locationAnimators.add(ObjectAnimator.ofFloat(viewHolder.locationButton, "translationY", 0.0F, -getResources().getDimensionPixelSize(Dimens.slideOffset)));
        locationAnimators.add(ObjectAnimator.ofFloat(viewHolder.positionText, "alpha", 1.0F, 0.0F));
        locationAnimators.add(ObjectAnimator.ofFloat(viewHolder.positionText, "translationY", 0.0F, -getResources().getDimensionPixelSize(Dimens.slideOffset)));
        locationAnimators.add(ObjectAnimator.ofFloat(viewHolder.addRemarkButton, "alpha", 1.0F, 0.0F));
        locationAnimators.add(ObjectAnimator.ofFloat(viewHolder.addRemarkButton, "translationY", 0.0F, -getResources().getDimensionPixelSize(Dimens.slideOffset)));
        locationAnimators.add(ObjectAnimator.ofFloat(viewHolder.content, "alpha", 1.0F, 0.0F));
        locationAnimators.add(ObjectAnimator.ofFloat(viewHolder.content, "translationY", 0.0F, -getResources().getDimensionPixelSize(Dimens.slideOffset)));
        locationAnimators.add(ObjectAnimator.ofFloat(viewHolder.remarkEntry, "alpha", 1.0F, 0.0F));
        locationAnimators.add(ObjectAnimator.ofFloat(viewHolder.remarkEntry, "translationY", 0.0F, -getResources().getDimensionPixelSize(Dimens.slideOffset)));
        locationAnimators.add(ObjectAnimator.ofFloat(viewHolder.resultIcon, "alpha", 0.0F, 1.0F));
        // The icon grows to 1.1 scale, then the settle animators bring it back to 1.0 after a 200
        // ms start delay.
        final ObjectAnimator growX = ObjectAnimator.ofFloat(viewHolder.resultIcon, "scaleX", 0.0F, 1.1F);
        growX.setDuration(300L);
        locationAnimators.add(growX);
        final ObjectAnimator growY = ObjectAnimator.ofFloat(viewHolder.resultIcon, "scaleY", 0.0F, 1.1F);
        growY.setDuration(300L);
        locationAnimators.add(growY);
        final ObjectAnimator settleX = ObjectAnimator.ofFloat(viewHolder.resultIcon, "scaleX", 1.1F, 1.0F);
        settleX.setStartDelay(200L);
        settleX.setDuration(300L);
        locationAnimators.add(settleX);
        final ObjectAnimator settleY = ObjectAnimator.ofFloat(viewHolder.resultIcon, "scaleY", 1.1F, 1.0F);
        settleY.setStartDelay(200L);
        settleY.setDuration(300L);
        locationAnimators.add(settleY);
        locationAnimators.add(ObjectAnimator.ofFloat(viewHolder.resultIconBackground, "alpha", 0.0F, 1.0F));
        locationAnimators.add(ObjectAnimator.ofFloat(viewHolder.iconContainer, "translationY", 0.0F, animators.iconOffset));
        locationAnimators.add(ObjectAnimator.ofFloat(viewHolder.iconContainer, "scaleX", 1.0F, 0.8F));
        locationAnimators.add(ObjectAnimator.ofFloat(viewHolder.iconContainer, "scaleY", 1.0F, 0.8F));
        locationAnimators.add(ObjectAnimator.ofFloat(viewHolder.statusText, "translationY", getResources().getDimensionPixelSize(Dimens.slideOffset), 0.0F));
        locationAnimators.add(ObjectAnimator.ofFloat(viewHolder.statusText, "alpha", 0.0F, 1.0F));
        animators.resultAnimator.playTogether(locationAnimators);
        animators.resultAnimator.addListener(this);
        // setDuration on a set applies to all its children, so this replaces the 300 ms given to
        // the scale animators; their start delays remain.
        animators.resultAnimator.setDuration(AnimatorHolder.duration);
        animators.timeRowAnimator = new AnimatorSet();
        List<Animator> timeAnimators = new ArrayList<Animator>();
        timeAnimators.add(ObjectAnimator.ofFloat(viewHolder.timeRow, "translationY", getResources().getDimensionPixelSize(Dimens.slideOffset), 0.0F));
        timeAnimators.add(ObjectAnimator.ofFloat(viewHolder.timeRow, "alpha", 0.0F, 1.0F));
        animators.timeRowAnimator.playTogether(timeAnimators);
        animators.timeRowAnimator.addListener(this);
        animators.timeRowAnimator.setDuration(AnimatorHolder.duration);
        animators.detailAnimator = new AnimatorSet();
        List<Animator> detailAnimators = new ArrayList<Animator>();
        detailAnimators.add(ObjectAnimator.ofFloat(viewHolder.detailRow, "translationY", getResources().getDimensionPixelSize(Dimens.slideOffset), 0.0F));
        detailAnimators.add(ObjectAnimator.ofFloat(viewHolder.detailRow, "alpha", 0.0F, 1.0F));
        animators.detailAnimator.playTogether(detailAnimators);
        animators.detailAnimator.addListener(this);
        animators.detailAnimator.setDuration(AnimatorHolder.duration);
        animators.positionAnimator = new AnimatorSet();
        List<Animator> actionAnimators = new ArrayList<Animator>();
        actionAnimators.add(ObjectAnimator.ofFloat(viewHolder.positionRow, "translationY", getResources().getDimensionPixelSize(Dimens.slideOffset), 0.0F));
        actionAnimators.add(ObjectAnimator.ofFloat(viewHolder.positionRow, "alpha", 0.0F, 1.0F));
        animators.positionAnimator.playTogether(actionAnimators);
        animators.positionAnimator.addListener(this);
        animators.positionAnimator.setDuration(AnimatorHolder.duration);
        animators.reportAnimator = new AnimatorSet();
        List<Animator> detailDividerAnimators = new ArrayList<Animator>();
        detailDividerAnimators.add(ObjectAnimator.ofFloat(viewHolder.reportRow, "translationY", getResources().getDimensionPixelSize(Dimens.slideOffset), 0.0F));
        detailDividerAnimators.add(ObjectAnimator.ofFloat(viewHolder.reportRow, "alpha", 0.0F, 1.0F));
        animators.reportAnimator.playTogether(detailDividerAnimators);
        animators.reportAnimator.addListener(this);
        animators.reportAnimator.setDuration(AnimatorHolder.duration);
        animators.forwardAnimator = new AnimatorSet();
        List<Animator> remarkAnimators = new ArrayList<Animator>();
        remarkAnimators.add(ObjectAnimator.ofFloat(viewHolder.forwardButton, "translationY", getResources().getDimensionPixelSize(Dimens.slideOffset), 0.0F));
        remarkAnimators.add(ObjectAnimator.ofFloat(viewHolder.forwardButton, "alpha", 0.0F, 1.0F));
        animators.forwardAnimator.playTogether(remarkAnimators);
        animators.forwardAnimator.addListener(this);
        animators.forwardAnimator.setDuration(AnimatorHolder.duration);
        animators.photoAnimator = new AnimatorSet();
        List<Animator> photoAnimators = new ArrayList<Animator>();
        photoAnimators.add(ObjectAnimator.ofFloat(viewHolder.photoRow, "translationY", getResources().getDimensionPixelSize(Dimens.slideOffset), 0.0F));
        photoAnimators.add(ObjectAnimator.ofFloat(viewHolder.photoRow, "alpha", 0.0F, 1.0F));
        animators.photoAnimator.playTogether(photoAnimators);
        animators.photoAnimator.addListener(this);
        animators.photoAnimator.setDuration(AnimatorHolder.duration);
        animators.exceptionHintAnimator = new AnimatorSet();
        List<Animator> indicatorAnimators = new ArrayList<Animator>();
        indicatorAnimators.add(ObjectAnimator.ofFloat(viewHolder.exceptionHintRow, "translationY", getResources().getDimensionPixelSize(Dimens.slideOffset), 0.0F));
        indicatorAnimators.add(ObjectAnimator.ofFloat(viewHolder.exceptionHintRow, "alpha", 0.0F, 1.0F));
        animators.exceptionHintAnimator.playTogether(indicatorAnimators);
        animators.exceptionHintAnimator.addListener(this);
        animators.exceptionHintAnimator.setDuration(AnimatorHolder.duration);
        animators.exceptionRowAnimator = new AnimatorSet();
        List<Animator> infoAnimators = new ArrayList<Animator>();
        infoAnimators.add(ObjectAnimator.ofFloat(viewHolder.exceptionRow, "translationY", getResources().getDimensionPixelSize(Dimens.slideOffset), 0.0F));
        infoAnimators.add(ObjectAnimator.ofFloat(viewHolder.exceptionRow, "alpha", 0.0F, 1.0F));
        animators.exceptionRowAnimator.playTogether(infoAnimators);
        animators.exceptionRowAnimator.addListener(this);
        animators.exceptionRowAnimator.setDuration(AnimatorHolder.duration);
    }

    /**
     * Binds every widget, wires click listeners, and builds the animators. isViewReady stays false
     * until the last reference is bound, so refreshUi skips any call made in between.
     */
    private void initViews() {
        state.isViewReady = false;
        viewHolder.content = viewHolder.root.findViewById(Ids.content);
        viewHolder.mapView = ((MapView2) viewHolder.root.findViewById(Ids.mapView));
        // Hides the map's scale control and sets the map's display mode.
        viewHolder.mapView.getMap().getUiSettings().setScaleViewEnabled(false);
        viewHolder.mapView.setMapMode(3);
        viewHolder.locationButton = ((ConfigurableTextView) viewHolder.root.findViewById(Ids.locationButton));
        viewHolder.locationButton.setOnClickListener(this);
        viewHolder.loadingText = ((ConfigurableTextView) viewHolder.root.findViewById(Ids.loadingText));
        viewHolder.positionText = ((ConfigurableTextView) viewHolder.root.findViewById(Ids.positionText));
        viewHolder.hourText = ((ConfigurableTextView) viewHolder.root.findViewById(Ids.hourText));
        viewHolder.separatorText = ((ConfigurableTextView) viewHolder.root.findViewById(Ids.separatorText));
        viewHolder.minuteText = ((ConfigurableTextView) viewHolder.root.findViewById(Ids.minuteText));
        viewHolder.statusHint = ((ConfigurableTextView) viewHolder.root.findViewById(Ids.statusHint));
        viewHolder.countdownText = ((ConfigurableTextView) viewHolder.root.findViewById(Ids.countdownText));
        viewHolder.addRemarkButton = ((ConfigurableTextView) viewHolder.root.findViewById(Ids.addRemarkButton));
        viewHolder.addRemarkButton.setOnClickListener(this);
        viewHolder.checkInButton = viewHolder.root.findViewById(Ids.checkInButton);
        viewHolder.checkInButton.setOnClickListener(this);
        viewHolder.spinnerView = viewHolder.root.findViewById(Ids.spinnerView);
        viewHolder.iconContainer = viewHolder.root.findViewById(Ids.iconContainer);
        viewHolder.resultIcon = ((ImageView) viewHolder.root.findViewById(Ids.resultIcon));
        viewHolder.resultIconBackground = viewHolder.root.findViewById(Ids.resultIconBackground);
        viewHolder.statusText = ((ConfigurableTextView) viewHolder.root.findViewById(Ids.statusText));
        viewHolder.timeRow = viewHolder.root.findViewById(Ids.timeRow);
        viewHolder.checkinTimeText = ((ConfigurableTextView) viewHolder.root.findViewById(Ids.checkinTimeText));
        viewHolder.positionTitleText = ((ConfigurableTextView) viewHolder.root.findViewById(Ids.positionTitleText));
        viewHolder.progressMask = viewHolder.root.findViewById(Ids.progressMask);
        viewHolder.remarkEntry = viewHolder.root.findViewById(Ids.remarkEntry);
        viewHolder.remarkEntry.setOnClickListener(this);
        viewHolder.remarkText = ((ConfigurableTextView) viewHolder.root.findViewById(Ids.remarkText));
        viewHolder.remarkImage = ((PhotoImageView) viewHolder.root.findViewById(Ids.remarkImage));
        viewHolder.remarkImageCount = ((ConfigurableTextView) viewHolder.root.findViewById(Ids.remarkImageCount));
        viewHolder.remarkImageRow = viewHolder.root.findViewById(Ids.remarkImageRow);
        viewHolder.noteButton = ((ConfigurableTextView) viewHolder.root.findViewById(Ids.noteButton));
        viewHolder.noteButton.setOnClickListener(this);
        viewHolder.exceptionRow = viewHolder.root.findViewById(Ids.exceptionRow);
        viewHolder.noScheduleHint = viewHolder.root.findViewById(Ids.noScheduleHint);
        viewHolder.pushToggle = viewHolder.root.findViewById(Ids.pushToggle);
        viewHolder.pushToggle.setOnClickListener(this);
        viewHolder.noteIndicator = viewHolder.root.findViewById(Ids.noteIndicator);
        viewHolder.locationIcon = ((ImageView) viewHolder.root.findViewById(Ids.locationIcon));
        viewHolder.whitelistHint = viewHolder.root.findViewById(Ids.whitelistHint);
        viewHolder.checkInPanel = viewHolder.root.findViewById(Ids.checkInPanel);
        viewHolder.locationPanel = viewHolder.root.findViewById(Ids.locationPanel);
        viewHolder.finishedHint = viewHolder.root.findViewById(Ids.finishedHint);
        viewHolder.detailRow = viewHolder.root.findViewById(Ids.detailRow);
        viewHolder.positionRow = viewHolder.root.findViewById(Ids.positionRow);
        viewHolder.photoRow = viewHolder.root.findViewById(Ids.photoRow);
        viewHolder.photoImage = ((PhotoImageView) viewHolder.root.findViewById(Ids.photoImage));
        viewHolder.exceptionHintRow = viewHolder.root.findViewById(Ids.exceptionHintRow);
        viewHolder.resultAnchor = viewHolder.root.findViewById(Ids.resultAnchor);
        // Measures once: on the first layout change it computes iconOffset, builds the entrance
        // sets, and removes itself. Later layouts keep the first measurement.
        viewHolder.resultAnchor.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int suggestionTop = viewHolder.resultAnchor.getTop();
                int headerTop = viewHolder.iconContainer.getTop();

                animators.iconOffset = suggestionTop - headerTop;

                setupEntranceAnimators();
                viewHolder.resultAnchor.removeOnLayoutChangeListener(this);
            }
        });
        viewHolder.reportPanel = viewHolder.root.findViewById(Ids.reportPanel);
        viewHolder.addReporterButton = ((TextView) viewHolder.root.findViewById(Ids.addReporterButton));
        viewHolder.addReporterButton.setOnClickListener(this);
        viewHolder.reporterText = ((TextView) viewHolder.root.findViewById(Ids.reporterText));
        viewHolder.reportedText = ((TextView) viewHolder.root.findViewById(Ids.reportedText));

        viewHolder.reportedText.setVisibility(View.GONE);
        viewHolder.reportRow = viewHolder.root.findViewById(Ids.reportRow);
        viewHolder.forwardButton = viewHolder.root.findViewById(Ids.forwardButton);
        viewHolder.forwardButton.setOnClickListener(this);

        setupAnimators();

        viewHolder.demoBanner = viewHolder.root.findViewById(Ids.demoBanner);
        viewHolder.demoBanner.setOnClickListener(this);

        viewHolder.deviceHint = viewHolder.root.findViewById(Ids.deviceHint);
        viewHolder.updateButton = viewHolder.root.findViewById(Ids.updateButton);
        viewHolder.updateButton.setOnClickListener(this);
        viewHolder.bottomArea = viewHolder.root.findViewById(Ids.bottomArea);

        viewHolder.overtimeButton = viewHolder.root.findViewById(Ids.overtimeButton);
        viewHolder.overtimeButton.setOnClickListener(this);
        state.isViewReady = true;
    }

    /**
     * Asks the host activity whether a location request is in flight. A host of another type or a
     * missing activity counts as not requesting.
     */
    private boolean isRequestingLocation() {
        AttendanceBaseActivity activity = null;
        boolean isRequesting = false;

        try {
            activity = (AttendanceBaseActivity) getActivity();
        } catch (Throwable error) {
            Logger3.warn(logTag, Logger3.where(), error);
        }

        if (activity == null) {
            return isRequesting;
        }

        return activity.isRequestingLocation();
    }

    /**
     * Handles returns from the place picker (1), photo capture or album (4), remark editor (5),
     * note editor (6), reporter picker (7) and forward chooser (8). Only RESULT_OK (-1) is acted
     * on, except that case 4 always restores the exit transition.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                Logger3.info(logTag, Logger3.where(), "GET_LOCATION");
                if (resultCode == -1) {
                    state.refreshable = false;
                    final LocationDataItem locationDataItem = LocationDataItem.fromIntent(data);
                    // A picked place replaces the fix and is checked again; refreshable is false
                    // so the return does not trigger a refresh elsewhere.
                    state.location = locationDataItem;

                    checkExceptionCallback.start();
                    refreshUi();
                }
                break;

            case 5:
                // Comment and images replace the previous ones wholesale, and either may become
                // null when the extra is absent.
                if (resultCode != 0 && resultCode == -1) {
                    state.comment = data.getStringExtra("intent_key_comment");
                    state.images = data.getStringArrayExtra("intent_key_image_list");

                    if (state.comment != null && !state.comment.equals("")) {
                        StatisticsUtil.report(78502610, "addremark_outattendance", 1);
                    }

                    if (state.images != null && state.images.length > 0) {
                        StatisticsUtil.report(78502610, "addpic_outattendance", 1);
                    }

                    state.refreshable = false;
                    refreshUi();
                }
                break;

            case 4:
                String picturePath = "";
                overridePendingTransition(Anims.stay, Anims.slideOut);
                if (resultCode == -1) {
                    // The photo source matches pickPhoto's choice: the first selected album image,
                    // or the camera's capture path. An empty path is stored if neither yields one.
                    if (state.manageInfo.noteCanUseLocalPic) {
                        List<String> selectedImages = MessageHelper.getInstance().obtainSelectedImagePathList(data);
                        if (selectedImages != null && selectedImages.size() >= 1) {
                            picturePath = selectedImages.get(0);
                        }
                    } else {
                        picturePath = MediaStoreHelper.getCapturedPhotoPath();
                    }

                    state.picturePath = picturePath;
                    StatisticsUtil.report(78502610, "addpic_attendance", 1);
                    state.hasPhotoTaken = true;

                    // Compresses the photo in place before submission; the record then references
                    // the compressed file.
                    ImageUtils.compressForUpload(state.picturePath, state.picturePath);
                    Logger3.debug(logTag, Logger3.where(), "picturePath", state.picturePath);

                    state.refreshable = false;
                    submitCheckin();
                }
                break;

            case 6:
                if (resultCode == -1) {
                    try {
                        // The editor returns the updated record. A parse failure keeps the earlier
                        // record, while the comment and images are still replaced.
                        state.checkinData = WwAttendance.CheckinData.parseFrom(data.getByteArrayExtra("intent_key_check_in_data"));
                    } catch (Throwable error) {
                        Logger3.info(logTag, Logger3.where(), error);
                    }
                    state.comment = data.getStringExtra("intent_key_comment");
                    state.images = data.getStringArrayExtra("intent_key_image_list");
                    if (state.images != null && state.images.length > 0 && !state.hasPhotoTaken) {
                        StatisticsUtil.report(78502610, "addpic_attendance", 1);
                    }

                    state.refreshable = false;
                    state.isCheckedIn = true;
                    refreshUi();
                }
                break;

            case 7:
                if (resultCode == -1) {
                    // The picker's selection replaces the list entirely, and the new ids are sent
                    // to the server. The server's reply is only logged.
                    state.reportUsers.clear();
                    IContactItem[] items = ContactChooseService.getInstance().getSelectedResultFromIntent(data);
                    if (items != null) {
                        for (IContactItem item : items) {
                            state.reportUsers.add(item.getUser());
                        }
                    }

                    AttendanceService.getService().setReportList(toRemoteIds(state.reportUsers), new ICheckinReportListCallback() {
                        @Override
                        public void onResult(int errorCode, byte[] bytes) {
                            Logger3.info(logTag, Logger3.where(), "ICheckinReportListCallback.onResult errorCode", errorCode);
                        }
                    });
                    refreshUi();
                }
                break;

            case 8:
                if (resultCode == -1) {
                    // The forward message is built asynchronously from the current record. Success
                    // or failure of forwarding shows a toast with an icon.
                    LaunchLog.buildForwardMessage(state.checkinData, new LaunchLog.ForwardCallback() {
                        @Override
                        public void onMessageReady(IMsgItem msgItem) {
                            if (MessageHelper.getInstance().forwardMessage(getActivity(), data, msgItem)) {
                                ToastUtil.showWithIcon(WwUtil.getString(Strings.forwardSuccess), Drawables.toastSuccess);
                            } else {
                                ToastUtil.showWithIcon(WwUtil.getString(Strings.forwardFailed), Drawables.toastFail);
                            }
                        }
                    });
                }
                break;

            default:
                break;
        }
    }

    /**
     * Only the last entrance set and the spinner matter: they set isResultAnimating and
     * isSpinning, then refresh.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        if (animation == animators.lastAnimator) {
            state.isResultAnimating = true;
            refreshUi();
        } else if (animation == animators.spinAnimator) {
            state.isSpinning = true;
            refreshUi();
        }
    }

    /**
     * When the last entrance set ends, a fast check-in without time, location or Wi-Fi exceptions
     * closes 700 ms later with a fade. Update and overtime check-ins without any of the four
     * exceptions close immediately. A flagged check-in stays open for notes.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        if (animation == animators.lastAnimator) {
            state.isResultAnimating = false;
            refreshUi();
            if (state.args.isFastCheckIn) {
                if (!state.isTimeException && !state.isLocationException && !state.isWifiException) {
                    viewHolder.locationButton.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            try {
                                getActivity().overridePendingTransition(Anims.fadeIn, Anims.fadeOut);
                            } catch (Throwable error) {
                                Logger3.warn(logTag, Logger3.where(), "onAnimationEnd", error.getMessage());
                            }
                        }
                    }, 700L);
                }
            } else if ((state.args.isUpdateCheckIn || state.args.isOvertimeCheckIn) && !state.isTimeException
                    && !state.isLocationException && !state.isWifiException && !state.isDeviceException) {
                finish();
            }
        } else if (animation == animators.spinAnimator) {
            state.isSpinning = false;
            refreshUi();
        }
    }

    /**
     * Cancellation needs no handling here; Android's Animator also calls onAnimationEnd after a
     * cancel, and that resets the flags.
     */
    @Override
    public void onAnimationCancel(Animator animation) {

    }

    /**
     * Repeats of the endless animators need no handling.
     */
    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * Routes clicks by view id. The check-in button is the main path. Mode 1 reports the entry
     * point, applies the no-disturb choice, then either starts the exception check or first
     * fetches a new fix; mode 2 submits directly.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == Ids.demoBanner) {
            StatisticsUtil.report(78502254, "app_guide_bannerclick", 1);
            // Without a network the demo cannot start. With one, the request is sent and an alert
            // appears after 3 seconds unless success has already arrived; once that alert shows, a
            // later success no longer opens the conversation.
            if (!NetworkUtil.isNetworkAvailable()) {
                DialogHelper.showAlert(getActivity(), null, WwUtil.getString(Strings.demoUnavailableMessage), WwUtil.getString(Strings.confirm), null);
            } else {
                WorkflowApplyService.getService().SendAppDemoExperience(3, new SendAppDemoExperienceCallback() {
                    @Override
                    public void onResult(boolean isSucc) {
                        Logger3.info(logTag, Logger3.where(), "isSucc", isSucc, "isDelayTipShow", state.delayTipShown);
                        state.guideSuccess = isSucc;
                        if (!state.delayTipShown && isSucc) {
                            AppSettings.getInstance().SetAppDemoExperienceFlag(3, 1);
                            StatisticsUtil.report(78502254, "app_guide_nowclick", 1);
                            // Opens the demo conversation, creating it first when no local item
                            // exists for its remote id.
                            ConversationItem2 item = ConversationManager.getInstance().getConversationItemByRemoteId(10011L);
                            if (item == null) {
                                ConversationManager.getInstance().createSpecialConversation(3, 10011L, new CreateConversationCallback() {
                                    @Override
                                    public void onCreated(int error, long localConversationId) {
                                        MessageHelper.getInstance().startActivityByConversation_MessageListActivity(localConversationId, false);
                                    }
                                });
                            } else {
                                MessageHelper.getInstance().startActivityByConversation_MessageListActivity(item.getLocalId(), false);
                            }
                        }

                        refreshUi();
                    }
                });
                viewHolder.demoBanner.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger3.info(logTag, Logger3.where(), "postDelayed.run isGuiderSuccess", state.guideSuccess);
                        if (!state.guideSuccess) {
                            state.delayTipShown = true;
                            DialogHelper.showAlert(getActivity(), null, WwUtil.getString(Strings.demoUnavailableMessage), WwUtil.getString(Strings.confirm), null);
                        }
                    }
                }, 3000L);
            }
        } else if (id == Ids.forwardButton) {
            Intent intent = ContactChooseService.getInstance().obtainSelectForMsgForward(getActivity(), null, null, null);
            startActivityForResult(intent, 8);
        } else if (id == Ids.addReporterButton) {
            state.refreshable = false;
            ContactSelectParams arguments = new ContactSelectParams();

            arguments.scene = 124;
            arguments.multiSelect = true;
            arguments.showSelectedBar = true;
            arguments.allowDepartment = true;
            arguments.maxCount = 64;
            arguments.title = WwUtil.getString(Strings.selectReporterTitle);

            // Pre-selects the current reporters in the picker, which allows up to 64 users and
            // whole departments.
            if (state.reportUsers != null && state.reportUsers.size() > 0) {
                IContactItem[] defaultSelectedContactItems = ContactNavigator.getInstance().initContactItems(state.reportUsers.size());
                long[] defaultSelectedVidList = new long[state.reportUsers.size()];

                for (int i = 0; i < state.reportUsers.size(); i += 1) {
                    defaultSelectedContactItems[i] = ContactNavigator.getInstance().initContactItem(1, state.reportUsers.get(i), false);
                    defaultSelectedVidList[i] = state.reportUsers.get(i).getRemoteId();
                }

                arguments.selectedItems = defaultSelectedContactItems;
            }

            Intent intent = ContactChooseService.getInstance().obtainIntent(getActivity(), arguments);
            startActivityForResult(intent, 7);
        } else if (id == Ids.checkInButton) {
            Logger3.info(logTag, Logger3.where(), "click check-in-button");
            reportCheckinClick();

            if (state.args.isUpdateCheckIn) {
                StatisticsUtil.report(78502610, "checkin_time_update", 1);
            }

            // Without a network an info dialog appears and nothing else happens; a failure to show
            // it is only logged.
            if (!hasNetwork()) {
                AttendanceCheckInInfoDialog dialog = new AttendanceCheckInInfoDialog(getActivity(), 2, 0L, null);
                try {
                    dialog.show();
                } catch (Exception error) {
                    Logger3.info(logTag, Logger3.where(), error);
                }
                return;
            }

            if (state.args.mode == 1) {
                Logger3.info(logTag, Logger3.where(), "from:", state.args.from);
                switch (state.args.from) {
                    case 1:
                        StatisticsUtil.report(78502610, "signin_push", 1);
                        break;
                    case 2:
                        StatisticsUtil.report(78502610, "signin_card", 1);
                        break;
                    case 3:
                        StatisticsUtil.report(78502610, "signin_table", 1);
                        break;
                    case 4:
                        StatisticsUtil.report(78502610, "signin_attendance_setting", 1);
                        break;
                }

                // For types 2, 5 and 7 the toggle's no-disturb choice is saved. When it is on,
                // go-home mode is enabled and rest mode is scheduled until the next work start.
                switch (state.checkInType) {
                    case 2:
                    case 7:
                    case 5:
                        MeetingSettings.setNoDisturbEnabled(state.noDisturb, AccountManager3.getInstance().getGid());
                        if (state.noDisturb) {
                            ConfigManager2.getInstance().setGoHomeNoDisturbMode(state.noDisturb);
                            scheduleRestMode();
                            StatisticsUtil.report(78502555, "push_budaka", 1);
                        }
                        break;
                }

                // Fast check-ins always run the exception check, because the location came from
                // the engine. Others reuse a fix younger than 30 seconds, or request a new one
                // through startCheckinFlow.
                if (state.args.isFastCheckIn) {
                    state.isManualCheck = true;
                    checkExceptionCallback.start();
                } else {
                    CheckinTimer.markClickTime();
                    CheckinTimer.markManualCheckStart();
                    if (isLocationFresh()) {
                        Logger3.info(logTag, Logger3.where(), "no request location create check in");

                        state.isManualCheck = true;
                        checkExceptionCallback.start();
                    } else {
                        startCheckinFlow();
                    }
                }
            } else {
                StatisticsUtil.report(78502610, "out_attendance", 1);
                checkInWithoutException();
            }
        } else if (id == Ids.locationButton) {
            switch (state.args.mode) {
                case 1:
                    StatisticsUtil.report(78502610, "relocate_outattendance", 1);
                    // In mode 1 a click does nothing when the fix is present and free of location
                    // and Wi-Fi exceptions, matching the button being non-clickable then.
                    if (hasLocation() && !state.isLocationException && !state.isWifiException) {
                        return;
                    }
                    refreshBaseActivity();
                    refreshUi();
                    break;
                case 2:
                    // Mode 2 opens the place picker pre-filled with the current location; without
                    // a location it requests a fix instead.
                    if (hasLocation()) {
                        StatisticsUtil.report(78502610, "modify_location__outattendance", 1);
                        Intent intent = ShareLocationActivity.createIntent(getActivity(), 3);
                        if (state.location != null) {
                            LocationDataItem locationDataItem = state.location;
                            locationDataItem.writeTo(intent);
                        }
                        startActivityForResult(intent, 1);
                    } else {
                        refreshBaseActivity();
                        refreshUi();
                    }
                    break;
            }
        } else if (id == Ids.addRemarkButton) {
            state.refreshable = false;
            AttendanceModifyActivity.Params arguments = new AttendanceModifyActivity.Params();

            arguments.mode = 2;
            startActivityForResult(AttendanceModifyActivity.createIntent(getActivity(), arguments), 5);
        } else if (id == Ids.remarkEntry) {
            state.refreshable = false;
            AttendanceModifyActivity.Params arguments = new AttendanceModifyActivity.Params();

            arguments.mode = 2;
            arguments.comment = state.comment;
            arguments.images = state.images;

            startActivityForResult(AttendanceModifyActivity.createIntent(getActivity(), arguments), 5);
        } else if (id == Ids.pushToggle) {
            togglePushCheckin();
        } else if (id == Ids.noteButton) {
            AttendanceModifyActivity.Params arguments = new AttendanceModifyActivity.Params();

            arguments.mode = 3;
            arguments.checkinData = state.checkinData;
            arguments.comment = state.comment;

            // The editor receives the check-in photo together with the remark images. The photo is
            // appended when not already listed, so images [a, b] with photo c become [a, b, c].
            if (state.picturePath != null && !state.picturePath.equals("")) {
                if (state.images != null) {
                    boolean containsCurrentPhoto = false;

                    for (String path : state.images) {
                        if (path.equals(state.picturePath)) {
                            containsCurrentPhoto = true;
                            break;
                        }
                    }

                    if (!containsCurrentPhoto) {
                        String[] newImageList = new String[state.images.length + 1];

                        for (int i = 0; i < state.images.length; i++) {
                            newImageList[i] = state.images[i];
                        }

                        newImageList[state.images.length] = state.picturePath;

                        arguments.images = newImageList;
                    } else {
                        arguments.images = state.images;
                    }
                } else {
                    arguments.images = new String[]{state.picturePath};
                }
            } else {
                arguments.images = state.images;
            }

            startActivityForResult(AttendanceModifyActivity.createIntent(getActivity(), arguments), 6);
        } else if (id == Ids.updateButton) {
            AttendanceUpdateActivity.Params arguments = new AttendanceUpdateActivity.Params();

            arguments.lastCheckinData = state.lastCheckinData;
            startActivity(AttendanceUpdateActivity.createIntent(getActivity(), arguments));
        } else if (id == Ids.overtimeButton) {
            AttendanceOvertimeActivity.Params arguments = new AttendanceOvertimeActivity.Params();

            arguments.overtimeType = state.overtimeType;
            startActivity(AttendanceOvertimeActivity.createIntent(getActivity(), arguments));
        }
    }

    /**
     * Reads the arguments and seeds state for the launch kind. Fast check-ins request rules and
     * take the engine's last fix and the passed schedule times. Update and overtime check-ins
     * reuse cached rules or request them. Mode 2 loads a cached location and the reporters. It
     * finally subscribes to attendance events, which onDestroy undoes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettings.getInstance().setShowAttendanceBanner(true);

        AccountManager3.getInstance().getLoginUserInfo(new com.tencent.wework.login.api.UserInfoModel.UserInfoUpdateListener() {
            @Override
            public void onUserInfoUpdate(User user, com.tencent.wework.login.api.UserInfoModel info) {
            }
        }, true);

        readArguments();
        // The tag is appended after readArguments, so log lines carry it from here on.
        logTag = logTag + state.args.tag;

        if (state.args.isFastCheckIn) {
            AttendanceEngine.getInstance().requestManageInfo(this);
            state.checkInType = state.args.nextCheckIn.checkInType;
            state.timelineId = state.args.nextCheckIn.timeLineId;

            state.location = AttendanceEngine.getInstance().getLastLocation();

            // Push-launched fast check-ins request a new fix at once; local ones rely on the
            // engine's last fix.
            if (state.args.fastCheckInType == AttendanceEngine.FastCheckInType.PUSH) {
                refreshBaseActivity();
            }

            if (LaunchLog.isOnWorkType(state.checkInType)) {
                state.onWorkTime = state.args.nextCheckIn.correctCheckInTime;
                state.isFinished = false;
            } else if (LaunchLog.isOffWorkType(state.checkInType)) {
                state.offWorkTime = state.args.nextCheckIn.correctCheckInTime;
                state.isFinished = false;
            }

        } else {
            if (state.args.isUpdateCheckIn) {
                state.manageInfo = AttendanceEngine.getInstance().getManageInfo();
                state.checkInType = state.args.oldCheckinData.checkinType;
                if (state.manageInfo == null) {
                    AttendanceEngine.getInstance().requestManageInfo(this);
                }
                // An update check-in starts with the old record's first image as its photo.
                String[] lastTimeImages = LaunchLog.getImagePaths(state.args.oldCheckinData);
                if (lastTimeImages != null && lastTimeImages.length > 0) {
                    state.picturePath = lastTimeImages[0];
                }
            } else if (state.args.isOvertimeCheckIn) {
                state.manageInfo = AttendanceEngine.getInstance().getManageInfo();
                if (state.manageInfo == null) {
                    AttendanceEngine.getInstance().requestManageInfo(this);
                }
                state.checkInType = state.args.overtimeCheckinType;
            }
        }

        if (state.args.mode == 2) {
            state.location = LocationDataItem.getCached();

            // A cached location that is not valid is dropped, so mode 2 starts without a fix.
            if (!state.location.isValid()) {
                state.location = null;
            }
        }

        state.noDisturb = MeetingSettings.isNoDisturbEnabled(false, AccountManager3.getInstance().getGid());
        if (state.args.mode == 2) {
            state.reportUsers = AttendanceEngine.getInstance().getReportUsers();

            AttendanceService.getService().requestReportList(reportListHolder.callback);
        }

        WwUtil.getEventCenter().subscribe(this, new String[] {
            "event_topic_attendance"
        });
    }

    /**
     * Inflates without a parent, then binds views and animators; refreshUi can draw only after
     * this.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewHolder.root = inflater.inflate(Layouts.attendanceFragment, null);

        initViews();
        return viewHolder.root;
    }

    /**
     * Releases the map and drops the event subscription made in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger3.info(logTag, Logger3.where(), "onDestroy");

        viewHolder.mapView.onDestroy();

        WwUtil.getEventCenter().unsubscribe(new String[] {
            "event_topic_attendance"
        }, this);
    }

    /**
     * Showing the fragment again in mode 1 requests a new fix unless one is already in progress.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden && state.args.mode == 1) {
            refreshBaseActivity();
        }
    }

    /**
     * The map is stopped on pause, not paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        Logger3.info(logTag, Logger3.where(), "onPause");
        viewHolder.mapView.onStop();
    }

    /**
     * Redraws on every resume, because activity results may have changed state while the screen
     * was away.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshUi();
    }

    /**
     * Only mode 1 reacts. An attendance event carrying a record with the same checkinId as the
     * displayed one replaces it, and reloads the comment and image paths from it. Other payloads
     * are logged and ignored.
     */
    @Override
    public void onTPFEvent(String topic, int code, int count, int curIndex, Object obj) {
        super.onTPFEvent(topic, code, count, curIndex, obj);
        if (state.args.mode != 1) {
            return;
        }

        if (topic.equals("event_topic_attendance")) {
            Logger3.info(logTag, Logger3.where(), "checkInData modified");
            if (obj == null) {
                Logger3.info(logTag, Logger3.where(), "data is null");
            } else if (obj instanceof WwAttendance.CheckinData) {
                WwAttendance.CheckinData checkinData = (WwAttendance.CheckinData) obj;
                if (state.checkinData != null && state.checkinData.checkinId == checkinData.checkinId) {
                    state.checkinData = checkinData;
                    state.comment = new String(checkinData.notes);
                    state.images = LaunchLog.getImagePaths(state.checkinData);
                    refreshUi();
                }
            } else {
                Logger3.info(logTag, Logger3.where(), "data is not CheckinData class");
            }
        }
    }

    /**
     * Hands the event object to TpfEventDispatcher.
     */
    @Override
    public void onTPFEvent(TpfEvent event) {
        TpfEventDispatcher.dispatch(this, event);
    }

    /**
     * Flips the no-disturb choice. It is stored in settings only on the next check-in click for
     * types 2, 5 or 7.
     */
    private void togglePushCheckin() {
        state.noDisturb = !state.noDisturb;
        refreshUi();
        if (!state.noDisturb) {
            StatisticsUtil.report(78502555, "push_daka", 1);
        }
    }

    /**
     * Mirrors newInstance's keys. Missing keys fall back to Bundle defaults: 0 for ints, false for
     * booleans, null for the fast type, and "" for the tag. A missing bundle keeps
     * CheckInArguments' defaults.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        state.args.isFastCheckIn = args.getBoolean("key_is_fast_check_in", state.args.isFastCheckIn);
        state.args.fastCheckInType = (AttendanceEngine.FastCheckInType) args.getSerializable("key_fast_check_in_type");
        state.args.mode = args.getInt("check_in_mode_key");
        state.args.from = args.getInt("key_from");
        state.args.nextCheckIn = CheckInState.fromBundle(args);
        state.args.isUpdateCheckIn = args.getBoolean("key_is_update_check_in", false);

        byte[] bytes = args.getByteArray("key_old_check_in_data");

        if (bytes != null) {
            try {
                // A corrupt old-record payload is logged and leaves oldCheckinData null.
                state.args.oldCheckinData = WwAttendance.CheckinData.parseFrom(bytes);
            } catch (Throwable error) {
                Logger3.warn(logTag, error);
            }
        }

        state.args.tag = args.getString("key_tag", "");
        state.args.isOvertimeCheckIn = args.getBoolean("key_is_over_time_check_in");
        state.args.overtimeCheckinType = args.getInt("key_over_time_check_in_type");
    }

    /**
     * Uses the album picker limited to one image when local pictures are allowed for notes, and
     * the camera otherwise. Both return with request code 4.
     */
    private void pickPhoto() {
        if (state.manageInfo.noteCanUseLocalPic) {
            Intent intent = CustomAlbumLauncher.createIntent(getActivity(), null, null, 1, false, 0);
            startActivityForResult(intent, 4);
        } else {
            startActivityForResult(MediaStoreHelper.getInstance().createCaptureIntent(), 4);
            overridePendingTransition(Anims.slideIn, Anims.stay);
        }
    }

    /**
     * Fast check-ins report whether they were launched locally or from a push.
     */
    private void reportCheckinClick() {
        if (state.args.isFastCheckIn) {
            switch (state.args.fastCheckInType) {
                case LOCAL:
                    StatisticsUtil.report(78502610, "attendance_checkin_autozdcheckin", 1);
                    break;
                case PUSH:
                    StatisticsUtil.report(78502610, "attendance_checkin_autopushcheckin", 1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reports the schedule request's duration by outcome, then applies the reply whether or not
     * errCode is 0.
     */
    @Override
    public void onNextSchedule(int errCode, WwAttendance.CheckNextFreeCheckinRespData nextScheduleData) {
        Logger3.debug(logTag, Logger3.where(), "errorCode", errCode, "nextScheduleData", nextScheduleData != null);
        long requestDuration = CheckinTimer.getScheduleDuration();

        if (errCode == 0) {
            if (requestDuration != -1L) {
                StatisticsUtil.reportValue(78502376, "attendance_checkin_zypbsuccess", requestDuration);
            }
        } else {
            if (requestDuration != -1L) {
                StatisticsUtil.reportValue(78502376, "attendance_checkin_zypbfail", requestDuration);
            }
        }

        onNextScheduleResult(nextScheduleData);
    }

    /**
     * Mode 1 update check-ins and mode 2 submit directly. Mode 1 check-ins that need a photo open
     * the picker first and submit when it returns; others submit directly.
     */
    private void doCheckin() {
        Logger3.info(logTag, Logger3.where(), "start");

        switch (state.args.mode) {
            case 1:
                if (state.args.isUpdateCheckIn) {
                    submitCheckin();
                } else {
                    if (state.manageInfo.needPhoto) {
                        // A true return means a tip dialog was shown and its click opens the
                        // picker; false means no tip, so the picker opens at once.
                        if (!AttendanceEngine.showPhotoTipIfNeeded(getActivity(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                pickPhoto();
                            }
                        })) {
                            pickPhoto();
                        }

                        state.refreshable = false;
                    } else {
                        submitCheckin();
                    }
                }
                break;
            case 2:
                submitCheckin();
                break;
        }
    }

    /**
     * Ends the locating animation and stores accuracy. A good fix is timestamped and merged
     * through chooseLocation: 50 in mode 1 and 300 in mode 2, in GeoUtil.distance's units. Mode 1
     * then starts the exception check unless already checked in. A failure clears the location,
     * may prompt for location permission, and drops the manual request.
     */
    @Override
    public void onLocationResult(TencentLocation location, int error, String reason) {
        Logger3.info(logTag, Logger3.where(), "start error:", error, "reason:", reason, LaunchLog.Format.describeLocation(location));
        // The debug mock turns every result into error 999 with no location, to exercise the
        // failure branch.
        if (LaunchLog.DebugConfig.LocationFailureMock.enabled) {
            error = 999;
            location = null;
        }

        if (animators.locatingAnimator != null) {
            animators.locatingAnimator.end();
        }

        if (location != null) {
            state.accuracy = location.getAccuracy();
        }

        if (error == 0) {
            LocationDataItem newLocation = com.tencent.wework.enterprise.attendance.model.LocationConverter.toLocationDataItem(location);

            Logger3.info(logTag, Logger3.where(), LocationDataItem.toLogString(newLocation));
            state.locationTime = SystemClock.elapsedRealtime();

            if (state.location == null) {
                state.location = newLocation;
            } else {
                if (state.args.mode == 1) {
                    state.location = chooseLocation(state.location, newLocation, 50.0);
                } else {
                    state.location = chooseLocation(state.location, newLocation, 300.0);
                }
            }

            if (state.args.mode == 1 && !state.isCheckedIn) {
                checkExceptionCallback.start();
            }
        } else {
            StatisticsUtil.report(78502610, "position_fail", 1);

            state.location = null;
            if (!IPermission.get().hasGPSPermission()) {
                DialogHelper.showAlert(getActivity(), getString(Strings.locateFailed),
                        getString(Strings.locationPermissionMessage), getString(Strings.openSettings), null);
            }

            // Clearing the flag stops a later fix from continuing a check-in the user had started
            // before this failure.
            if (state.isManualCheck) {
                state.isManualCheck = false;
            }
        }

        refreshUi();
    }

    /**
     * Avoids a second location request while one is in flight. The host must be an
     * AttendanceBaseActivity, because the cast here is not guarded.
     */
    private void refreshBaseActivity() {
        if (!isRequestingLocation()) {
            ((AttendanceBaseActivity) getActivity()).requestLocation();
        }

        refreshUi();
    }

    /**
     * Queues the entrance sets in display order: result, time, detail and position rows, then in
     * mode 1 the photo row and, with any exception, the two exception rows. Set i starts after
     * stepDelays[i] milliseconds. The last queued set becomes lastAnimator, whose end decides
     * whether the screen closes.
     */
    private void prepareAnimations() {
        List<AnimatorSet> entranceAnimators = new ArrayList<AnimatorSet>();
        entranceAnimators.add(animators.resultAnimator);
        entranceAnimators.add(animators.timeRowAnimator);
        entranceAnimators.add(animators.detailAnimator);
        entranceAnimators.add(animators.positionAnimator);

        if (state.args.mode == 1) {
            if (state.manageInfo.needPhoto) {
                entranceAnimators.add(animators.photoAnimator);
            }

            if (state.isTimeException || state.isLocationException || state.isWifiException || state.isDeviceException) {
                entranceAnimators.add(animators.exceptionHintAnimator);
                entranceAnimators.add(animators.exceptionRowAnimator);
            }
        }

        // The list always holds at least the four fixed sets, so lastAnimator is set on every
        // call.
        if (entranceAnimators.size() > 0) {
            animators.lastAnimator = entranceAnimators.get(entranceAnimators.size() - 1);
        }

        for (int i = 0; i < entranceAnimators.size(); i += 1) {
            startDelayedAnimation(entranceAnimators.get(i), AnimatorHolder.stepDelays[i]);
        }
    }
}
