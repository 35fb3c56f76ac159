package com.tencent.wework.launch.newupgrade;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.Upgrade;
import com.tencent.wework.launch.api.CloudUpgradeRedPointType;
import com.tencent.wework.launch.newupgrade.download.DownloadFile;
import com.tencent.wework.launch.newupgrade.download.DownloadState;
import com.tencent.wework.launch.newupgrade.ui.DialogShowRule;

import java.util.EnumMap;
import java.util.Map;

/**
 * What the app keeps about the cloud upgrade it is working on: the config, the downloaded package, when a quiet
 * download may start, how many downloads and merges failed, and the red points. The counts, the start time and the
 * red points are kept in the "cloud_upgrade" settings file so they outlive the process.
 */
public class CloudUpgradeData {
    private static final String PREFS = "cloud_upgrade";
    private static final int DEFAULT_MAX_RETRY = 3;
    private static final long DEFAULT_TIMEOUT_MS = 10 * 60 * 1000L;

    private final CloudUpgradeDataType type;
    private Upgrade.AndroidUpgradeInfo androidUpgradeInfo;
    private DownloadFile downloadFile;
    private DialogShowRule dialogShowRule;
    private boolean manualCheckUpgrade;
    private long downloadStartTime;
    private final Map<CloudUpgradeRedPointType, Boolean> redPoints = new EnumMap<>(CloudUpgradeRedPointType.class);

    public CloudUpgradeData(CloudUpgradeDataType type) {
        this.type = type;
    }

    private static SharedPreferences prefs() {
        return WwUtil.appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public CloudUpgradeDataType getType() {
        return type;
    }

    public Upgrade.AndroidUpgradeInfo getAndroidUpgradeInfo() {
        return androidUpgradeInfo;
    }

    /** A config of another upgrade version starts over: counts, start time and red points go. */
    public void setAndroidUpgradeInfo(Upgrade.AndroidUpgradeInfo info) {
        int oldVersion = prefs().getInt("upgrade_version", 0);
        if (info != null && info.upgradeVersion != oldVersion) {
            prefs().edit().clear().putInt("upgrade_version", info.upgradeVersion).putBoolean("red_point_pending", true).apply();
            redPoints.clear();
        }
        this.androidUpgradeInfo = info;
        this.dialogShowRule = info == null ? null : DialogShowRule.from(info);
    }

    public DownloadFile getDownloadFile() {
        return downloadFile;
    }

    public void setDownloadFile(DownloadFile file) {
        this.downloadFile = file;
    }

    public DialogShowRule getDialogShowRule() {
        return dialogShowRule;
    }

    /** Keeps the rule the dialog was last shown under, with its show count. */
    public void recordShowRule(DialogShowRule rule) {
        this.dialogShowRule = rule;
    }

    public boolean isManualCheckUpgrade() {
        return manualCheckUpgrade;
    }

    public boolean isManual() {
        return manualCheckUpgrade;
    }

    public void setManualCheckUpgrade(boolean manual) {
        this.manualCheckUpgrade = manual;
    }

    public long getDownloadReadyTime() {
        return prefs().getLong("download_ready_time", 0L);
    }

    public void setDownloadReadyTime(long time) {
        prefs().edit().putLong("download_ready_time", time).apply();
    }

    public int getDownloadRetryCount() {
        return prefs().getInt("download_retry", 0);
    }

    public void setDownloadRetryCount(int count) {
        prefs().edit().putInt("download_retry", count).apply();
    }

    public int getMergeRetryCount() {
        return prefs().getInt("merge_retry", 0);
    }

    public void setMergeRetryCount(int count) {
        prefs().edit().putInt("merge_retry", count).apply();
    }

    /** Attempts per download, from the config or 3. */
    public int getMaxRetryCount() {
        return androidUpgradeInfo != null && androidUpgradeInfo.maxRetryCount > 0 ? androidUpgradeInfo.maxRetryCount : DEFAULT_MAX_RETRY;
    }

    /** Time one download attempt may take in ms, from the config or 10 minutes. */
    public long getDownloadTimeout() {
        return androidUpgradeInfo != null && androidUpgradeInfo.downloadTimeoutSeconds > 0
                ? androidUpgradeInfo.downloadTimeoutSeconds * 1000L : DEFAULT_TIMEOUT_MS;
    }

    /** Quiet downloads failed as often as a download may be tried: the user is asked instead. */
    public boolean isDownloadMarkFail() {
        return getDownloadRetryCount() >= getMaxRetryCount();
    }

    public boolean isMergeMarkFail() {
        return getMergeRetryCount() >= getMaxRetryCount();
    }

    public boolean isRetryLimitReached() {
        return isDownloadMarkFail() || isMergeMarkFail();
    }

    public boolean isSilentDownload() {
        return type == CloudUpgradeDataType.SILENT || (androidUpgradeInfo != null && androidUpgradeInfo.silentDownload);
    }

    public void markDownloadStart() {
        downloadStartTime = System.currentTimeMillis();
        prefs().edit().putLong("download_start_time", downloadStartTime).apply();
    }

    public boolean isDownloadFileValid() {
        return downloadFile != null && downloadFile.getDownloadState() == DownloadState.DOWNLOAD_FINISH && downloadFile.isValid();
    }

    public void deleteDownloadFile() {
        if (downloadFile != null) {
            downloadFile.delete();
        }
    }

    public boolean isRedPointEnabled() {
        return androidUpgradeInfo != null && androidUpgradeInfo.redPoint;
    }

    /** True until the red points of this upgrade were put up once. */
    public boolean isRedPointPending() {
        return prefs().getBoolean("red_point_pending", true);
    }

    public void setRedPointPending(boolean pending) {
        prefs().edit().putBoolean("red_point_pending", pending).apply();
    }

    public void setAllRedPoint(boolean show) {
        for (CloudUpgradeRedPointType type : CloudUpgradeRedPointType.values()) {
            setRedPoint(type, show);
        }
    }

    public void setRedPoint(CloudUpgradeRedPointType type, boolean show) {
        redPoints.put(type, show);
        prefs().edit().putBoolean("red_point_" + type.name(), show).apply();
    }

    public Boolean needShowRedPoint(CloudUpgradeRedPointType type) {
        Boolean show = redPoints.get(type);
        if (show == null) {
            show = prefs().getBoolean("red_point_" + type.name(), false);
            redPoints.put(type, show);
        }
        return show;
    }

    public String getRedPointData() {
        StringBuilder builder = new StringBuilder();
        for (CloudUpgradeRedPointType type : CloudUpgradeRedPointType.values()) {
            builder.append(type.name()).append('=').append(needShowRedPoint(type)).append(' ');
        }
        return builder.toString().trim();
    }

    /** Forgets the upgrade in hand: config, file, counts, start time and red points. */
    public void reset() {
        androidUpgradeInfo = null;
        downloadFile = null;
        dialogShowRule = null;
        manualCheckUpgrade = false;
        redPoints.clear();
        prefs().edit().clear().apply();
    }

    /** Like reset, also removing the downloaded package; the account that saw it is gone. */
    public void clean() {
        deleteDownloadFile();
        reset();
    }

    @Override
    public String toString() {
        return "CloudUpgradeData{type=" + type + ", version=" + (androidUpgradeInfo == null ? 0 : androidUpgradeInfo.upgradeVersion)
                + ", manual=" + manualCheckUpgrade + ", file=" + downloadFile + ", redPoint=" + getRedPointData() + "}";
    }
}
