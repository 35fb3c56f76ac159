/*
 * Decides which customer-service screen a user lands on, builds relation-status strings for
 * customers, and enrols people or departments as customer servers. openCustomerServiceEntry routes
 * the user. It checks the apply entry, a config gate and the welcome state, then calls the start
 * helpers, which refuse to open anything for education-industry corps. The enrolment methods chain
 * asynchronous service calls: they read the current server list, send an updated list, then fetch
 * the user's customer stats before reporting back. Both status methods read transfer status from
 * the tag info only while isAutoSucceedSupported returns true.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.web.JsWebLauncher;
import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer;
import com.tencent.wework.customerservice.controller.CustomerServiceMainActivity;
import com.tencent.wework.customerservice.controller.CustomerServiceWelcomeActivity;
import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine;
import com.tencent.wework.foundation.logic.Profile;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.login.api.AccountUtils;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.statistics.SS;
import com.tencent.weworklocal.foundation.callback.ICommonCallback2;
import com.tencent.weworklocal.foundation.callback.ICommonResultCallback;
import com.tencent.weworklocal.foundation.callback.IGetChildDepartmentsCallback;
import com.tencent.weworklocal.foundation.callback.ISuccessCallback;
import com.tencent.weworklocal.foundation.callback.ITwoLongArrCallback;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;
import com.tencent.weworklocal.foundation.model.Department;

import java.util.ArrayList;
import java.util.Calendar;

public abstract class CustomerServiceUtils {
    public static ConfigFlag<Boolean> debugAutoSucceedSwitch = new ConfigFlag<>("debug_is_support_auto_succeed", false);

    public static int getCustomerServiceTitleRes() {
        // Reads the system-info flag afresh on each call, so the chosen title follows the flag's
        // current value.
        return isAutoSucceedSupported() ? R.string.eB : R.string.dB;
    }

    /**
     * Runs runnable once the corp has at least one customer server, first creating one from the
     * first child department when the list is empty. The progress dialog is shown first and every
     * exit path dismisses it. On any failure the runnable is skipped and only the error toast
     * appears.
     */
    public static void enterAsAdminFirst(final Context context, final Runnable runnable) {
        WwLog.logInfo("CustomerServiceUtils", "adminFirstInCustomerServiceLogic");
        DialogHelper2.showProgress(context, "", 1000L);
        CustomerServiceToolService.getService().RequestCustomerServerList(new ITwoLongArrCallback() {
            @Override
            public void onResult(long[] vids, long[] pids) {
                Object str;
                boolean hasServers;
                Object[] logArgs = new Object[4];
                Object str4 = "null";
                logArgs[0] = "types";
                if (vids == null) {
                    str = str4;
                } else {
                    str = Integer.valueOf(vids.length);
                }
                logArgs[1] = str;
                logArgs[2] = "ids";
                if (pids != null) {
                    str4 = Integer.valueOf(pids.length);
                }
                logArgs[3] = str4;
                WwLog.logInfo("CustomerServiceUtils", "getCorpCustomerServiceStaffList() --> CustomerServiceWelcomeActivity.onResult", logArgs);
                // Any element in either array counts as having servers; for example vids null and
                // pids {5} still goes straight to runnable.
                if ((vids == null || vids.length <= 0) && (pids == null || pids.length <= 0)) {
                    hasServers = false;
                } else {
                    hasServers = true;
                }
                if (hasServers) {
                    runnable.run();
                    DialogHelper2.dismissProgress(context);
                    return;
                }
                // No staff yet: add the first child department as customer server
                ContactNavigator.get().getChildDepartments(null, new IGetChildDepartmentsCallback() {
                    @Override
                    public void onResult(int i, Department[] departments) {
                        Department department;
                        // A result code of 0 with a non-empty array is the only case that
                        // proceeds; everything else falls through to the toast and dismiss at the
                        // end.
                        if (i == 0 && departments != null && departments.length > 0) {
                            if (departments[0] == null) {
                                ToastUtil.showCenterToastWithDuration(WwUtil.getStringRes(R.string.OE), 0);
                                DialogHelper2.dismissProgress(context);
                                return;
                            }
                            department = departments[0];
                            ArrayList vidList = new ArrayList();
                            // This branch is reached only when both arrays were null or empty, so
                            // these loops add nothing. The update therefore sends an empty vid
                            // list and a pid list holding just the department's remote id.
                            if (!WwUtil.isEmptyLongArray(vids)) {
                                for (long vid : vids) {
                                    vidList.add(Long.valueOf(vid));
                                }
                            }
                            ArrayList pidList = new ArrayList();
                            if (!WwUtil.isEmptyLongArray(pids)) {
                                for (long pid : pids) {
                                    pidList.add(Long.valueOf(pid));
                                }
                            }
                            pidList.add(Long.valueOf(department.getRemoteId()));
                            // Passes 2 as the third argument, whereas addSelfToCustomerServers
                            // passes 1.
                            CustomerServiceToolService.getService().UpdateCustomerServerList(WwUtil.toLongArray(vidList), WwUtil.toLongArray(pidList), 2, new ICommonResultCallback() {
                                @Override
                                public void onResult(int errorCode) {
                                    // The dialog closes as soon as the update answers, whatever
                                    // the outcome. On success the runnable waits for
                                    // FetchMyCustomerStat to answer and ignores the two values it
                                    // returns.
                                    DialogHelper2.dismissProgress(context);
                                    WwLog.logDebug("CustomerServiceUtils", "onClick_newCorp_noStaff.UpdateCustomerServerList onResult errorCode", Integer.valueOf(errorCode));
                                    if (errorCode == 0) {
                                        CustomerServiceToolService.getService().FetchMyCustomerStat(new ICommonCallback2() {
                                            @Override
                                            public void onResult(int i3, int i4) {
                                                runnable.run();
                                            }
                                        });
                                    } else {
                                        ToastUtil.showCenterToastWithDuration(WwUtil.getStringRes(R.string.OE), 0);
                                    }
                                }
                            });
                            return;
                        }
                        ToastUtil.showCenterToastWithDuration(WwUtil.getStringRes(R.string.OE), 0);
                        DialogHelper2.dismissProgress(context);
                    }
                });
            }
        });
    }

    /**
     * Enterprise admins use the corp id; everyone else gets the default owner admin group id from
     * the engine.
     */
    public static long getCurrentOwnerId() {
        if (MK.service(IAccount.class).isCurrentUserEnterpriseAdmin()) {
            return MK.service(IAccount.class).getCorpId();
        }
        return EnterpriseCustomerManageEngine.getDefaultOwnerAdminGroupId();
    }

    public static String getStatusText(CustomerManageDefine_Customer customer) {
        return getRelationStatusText(customer);
    }

    /**
     * Checks run in a fixed order and the first match wins. A customer with flag bit 1, status 0
     * and a positive transferTs gets Kd even when bit 16 is also set. A null customer or null
     * relation info yields an empty string.
     */
    public static String getRelationStatusText(CustomerManageDefine_Customer customer) {
        if (customer == null) {
            return "";
        }
        WwCustomer.CustomerRelationInfo relationInfo = customer.getRelationInfo();
        if (relationInfo == null) {
            return "";
        }
        WwCustomer.NewTransferStatus transferStatus;
        // Tag transfer status is used only when it is present and auto-succeed is supported.
        // Otherwise a freshly constructed NewTransferStatus is used, and the branches below read
        // its default field values.
        if (relationInfo.curTagInfo != null && relationInfo.curTagInfo.transferStatus != null && isAutoSucceedSupported()) {
            transferStatus = relationInfo.curTagInfo.transferStatus;
        } else {
            transferStatus = new WwCustomer.NewTransferStatus();
        }
        if (WwUtil.hasFlag(relationInfo.relationFlag, 1) && transferStatus.status == 0 && transferStatus.transferTs > 0) {
            return WwUtil.getStringRes(R.string.Kd);
        }
        if (WwUtil.hasFlag(relationInfo.relationFlag, 16) && transferStatus.status == 1) {
            return StringResources.getString(R.string.Jd);
        }
        if (WwUtil.hasFlag(relationInfo.relationFlag, 16) && transferStatus.status == 2) {
            return StringResources.getString(R.string.Id);
        }
        if (WwUtil.hasFlag(relationInfo.relationFlag, 16) && transferStatus.status == 0 && transferStatus.transferTs > 0) {
            // transferTs is multiplied by 1000 for the formatters but subtracted directly from the
            // estimated server time, so both are handled as seconds.
            String timeText = TimeFormatUtil.formatTime(transferStatus.transferTs * 1000L, true);
            long serverTime = ConversationManager.getInstance().estimateCurrentServerTime();
            // Seconds until the transfer takes place
            long secondsLeft = transferStatus.transferTs - serverTime;
            String dayText;
            // Within the next 86,400 seconds but on a different calendar day uses w6, the same day
            // uses u6, and anything else a formatted date followed by the time. Example: server
            // time 1,000 and transferTs 8,200 leave 7,200 seconds, so w6 applies if midnight falls
            // between them.
            if (secondsLeft > 0L && secondsLeft <= 86400L
                    && !TimeFormatUtil.isSameDay(transferStatus.transferTs * 1000L, serverTime * 1000L)) {
                dayText = WwUtil.formatStringRes(R.string.w6, timeText);
            } else if (TimeFormatUtil.isSameDay(transferStatus.transferTs * 1000L, serverTime * 1000L)) {
                dayText = WwUtil.formatStringRes(R.string.u6, timeText);
            } else {
                dayText = DateFormatUtil.formatDate(transferStatus.transferTs * 1000L, 10, 3) + timeText;
            }
            return WwUtil.formatStringRes(R.string.Ld, dayText);
        }
        // Reached when no transfer case matched: bit 1 gives A8, otherwise education-industry
        // corps get Ku and the rest get Ji.
        return (customer.getRelationInfo().relationFlag & 1) > 0 ? WwUtil.getStringRes(R.string.A8)
                : CorpManager.get().isCurrentCorpEducationIndustry() ? WwUtil.getStringRes(R.string.Ku)
                : StringResources.getString(R.string.Ji);
    }

    /**
     * Unlike getRelationStatusText, statuses 1 and 2 match without checking flag bit 16, and the
     * pending case uses Fj. The dated case wraps with Kj and never shows a full date. A8 is also
     * returned when the current vid equals followVid and the customer belongs to the current user.
     * A null info yields an empty string.
     */
    public static String getRelationStatusLabel(WwCustomer.CustomerRelationInfo info) {
        String label;
        if (info != null) {
            WwCustomer.NewTransferStatus transferStatus;
            if (info.curTagInfo != null && info.curTagInfo.transferStatus != null && isAutoSucceedSupported()) {
                transferStatus = info.curTagInfo.transferStatus;
            } else {
                transferStatus = new WwCustomer.NewTransferStatus();
            }
            if (WwUtil.hasFlag(info.relationFlag, 1) && transferStatus.status == 0 && transferStatus.transferTs > 0) {
                label = WwUtil.getStringRes(R.string.Fj);
            } else {
                int status = transferStatus.status;
                if (status == 1) {
                    label = StringResources.getString(R.string.Jd);
                } else if (status == 2) {
                    label = StringResources.getString(R.string.Id);
                } else {
                    if (status == 0 && transferStatus.transferTs > 0) {
                        String timeText = TimeFormatUtil.formatTime(transferStatus.transferTs * 1000L, true);
                        long serverTime = ConversationManager.getInstance().estimateCurrentServerTime();
                        // Seconds until the transfer takes place
                        long secondsLeft = transferStatus.transferTs - serverTime;
                        // Only two outcomes: w6 for a time within the next day on another calendar
                        // day, u6 for everything else, including past times.
                        String dayText = secondsLeft > 0L && secondsLeft <= 86400L
                                && !TimeFormatUtil.isSameDay(transferStatus.transferTs * 1000L, serverTime * 1000L)
                                ? WwUtil.formatStringRes(R.string.w6, timeText)
                                : WwUtil.formatStringRes(R.string.u6, timeText);
                        return WwUtil.formatStringRes(R.string.Kj, dayText);
                    }
                    if ((info.relationFlag & 1) > 0) {
                        label = WwUtil.getStringRes(R.string.A8);
                    } else if (AccountManager3.get().getCurrentVid() == info.followVid
                            && AccountUtils.isCustomerOfCurrentUser(info.customerId)) {
                        label = WwUtil.getStringRes(R.string.A8);
                    } else if (CorpManager.get().isCurrentCorpEducationIndustry()) {
                        label = WwUtil.getStringRes(R.string.Ku);
                    } else {
                        label = StringResources.getString(R.string.Ji);
                    }
                }
            }
        } else {
            label = "";
        }
        return label;
    }

    /**
     * Fields 11 to 14 are Calendar.HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so this is local
     * midnight today shifted by whole 86,400,000 ms days. A dayOffset of -1 gives the midnight 24
     * hours earlier, and the long multiplication keeps large offsets from overflowing int.
     */
    public static long getDayStartMillis(int dayOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        return calendar.getTimeInMillis() + (dayOffset * 86400000L);
    }

    /**
     * industry_type is appended only when corp info exists and its type is non-zero. The title is
     * set only for a non-empty title.
     */
    public static void openCorpWebPage(Context context, String title, String url) {
        JsWebLauncher.Options options = new JsWebLauncher.Options();
        int industryType = 0;
        Corpinfo.CorpConfig currentCorpInfo = CorpManager.get().getCurrentCorpInfo();
        if (currentCorpInfo != null) {
            industryType = currentCorpInfo.industryType;
        }
        Uri uri = Uri.parse(url);
        if (industryType != 0) {
            uri = uri.buildUpon().appendQueryParameter("industry_type", String.valueOf(industryType)).build();
        }
        if (title != null && title.length() > 0) {
            options.title = title;
        }
        // Rebuilding through Uri keeps the caller's existing query and adds industry_type after
        // it.
        options.url = uri.toString();
        options.showToolbar = true;
        WwUtil.startActivitySimple(context, JsWebLauncher.createIntent(context, options));
    }

    /**
     * Returns without starting anything for education-industry corps, so callers cannot count on a
     * screen opening.
     */
    public static void startMainActivity(Context context, CustomerServiceMainActivity.Params params) {
        if (CorpManager.get().isCurrentCorpEducationIndustry()) {
            return;
        }
        CustomerServiceMainActivity.start(context, params);
    }

    public static void startWelcomeActivity(Context context) {
        if (CorpManager.get().isCurrentCorpEducationIndustry()) {
            return;
        }
        CustomerServiceWelcomeActivity.start(context);
    }

    public static boolean shouldShowApplyEntry() {
        // Shown only to users who are neither enterprise admin nor customer service staff, and
        // only when the apply-page option is non-empty; openCustomerServiceEntry opens that same
        // option value.
        return !AccountManager3.get().isCurrentUserEnterpriseAdmin() && !CustomerServiceToolService.getService().isCustomerServiceStaff() && !ConfigManager2.get().getConfigOption("tencent_apply_for_customer_h5").isEmpty();
    }

    public static boolean isWelcomePageRequired() {
        if (CorpManager.get().isCurrentCorpEducationIndustry()) {
            return false;
        }
        // XOR with true negates the result: the page is required until the welcome page is
        // finished, and never for education corps.
        return CustomerServiceWelcomeActivity.isWelcomeFinished() ^ true;
    }

    public static boolean isDefaultGroupTopLevel() {
        WwCustomer.ServiceGroupData DefaultOwnerAdminGroup = CustomerServiceToolService.getService().DefaultOwnerAdminGroup();
        // A missing default group counts as not top level; only levelId 0 counts as top level.
        return DefaultOwnerAdminGroup != null && DefaultOwnerAdminGroup.levelId == 0;
    }

    public static boolean isAutoSucceedSupported() {
        // Any positive system-info value enables the feature; the log line fires on every call
        // that finds it off.
        boolean isSupportAutoSucceed = Profile.getInstance().GetSystemInfoIntValueByKey("is_auto_succeed") > 0 ? true : false;
        if (!isSupportAutoSucceed) {
            Logger3.log("CustomerServiceUtils", "isSupportAutoSucceed = " + isSupportAutoSucceed);
        }
        return isSupportAutoSucceed;
    }

    public static boolean isNotExpired(String str) {
        boolean z;
        // The preference under key str holds a millisecond deadline. A missing or non-positive
        // value never expires; otherwise the result turns false once the current time reaches it,
        // e.g. stored 5,000 and now 5,000 gives false.
        long i = MeetingSettings.getInstance().getPreferences().getLong(str, 0L);
        if (i > 0 && System.currentTimeMillis() >= i) {
            z = false;
        } else {
            z = true;
        }
        return z;
    }

    public static void openCustomerServiceEntry(Context context, CustomerServiceMainActivity.Params params, WwOpenapi.WSNewCorpAppDetail wSNewCorpAppDetail, int i) {
        // Order matters: the apply page wins over everything, then the config gate sends users to
        // the welcome page, and only then is the welcome state consulted. For an
        // education-industry corp, every branch after the apply check ends in a start helper that
        // returns early, so nothing opens.
        if (shouldShowApplyEntry()) {
            JsWebLauncher.openUrl(context, "", ConfigManager2.get().getConfigOption("tencent_apply_for_customer_h5"));
        } else if (!ConfigManager2.get().canStartCustomerService()) {
            startWelcomeActivity(context);
        } else if (!isWelcomePageRequired()) {
            // The exposure event is reported only on this path, not when the main screen opens
            // from the last branch.
            SS.reportEvent(79505906, "cus_exposure", 1);
            startMainActivity(context, params);
        } else if (CorpManager.get().isCurrentCorpEducationIndustry() || CorpManager.get().isCurrentCorpGovIndustry()) {
            startWelcomeActivity(context);
        } else {
            startMainActivity(context, params);
        }
    }

    /**
     * Appends the current user's vid to the fetched server list and sends it back with the pids
     * unchanged. The vid is added without checking, so a user already listed appears twice in the
     * request. Reports 0 after the stats fetch on success, or 1 followed by the error toast on
     * failure.
     */
    public static void addSelfToCustomerServers(final ISuccessCallback iSuccessCallback) {
        CustomerServiceToolService.getService().RequestCustomerServerList(new ITwoLongArrCallback() {
            @Override
            public void onResult(long[] vids, long[] pids) {
                ArrayList vidList = new ArrayList();
                if (vids != null) {
                    for (long vid : vids) {
                        vidList.add(Long.valueOf(vid));
                    }
                }
                vidList.add(Long.valueOf(AccountManager3.get().getVid()));
                ArrayList pidList = new ArrayList();
                if (pids != null) {
                    for (long pid : pids) {
                        pidList.add(Long.valueOf(pid));
                    }
                }
                CustomerServiceToolService.getService().UpdateCustomerServerList(WwUtil.toLongArray(vidList), WwUtil.toLongArray(pidList), 1, new ICommonResultCallback() {
                    @Override
                    public void onResult(int errorCode) {
                        if (errorCode == 0) {
                            CustomerServiceToolService.getService().FetchMyCustomerStat(new ICommonCallback2() {
                                @Override
                                public void onResult(int i2, int i3) {
                                    ToastUtil.showCenterToastWithDuration(WwUtil.getStringRes(R.string.PE), 0);
                                    iSuccessCallback.onResult(0);
                                }
                            });
                            return;
                        }
                        iSuccessCallback.onResult(1);
                        ToastUtil.showCenterToastWithDuration(WwUtil.getStringRes(R.string.OE), 0);
                    }
                });
            }
        });
    }

    public static void warmUpDayStart(int dayOffset, String str) {
        getDayStartMillis(dayOffset);
    }
}
