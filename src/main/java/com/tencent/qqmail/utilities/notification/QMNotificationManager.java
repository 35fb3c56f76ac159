/*
 * Registers the app's Android 8+ notification channels and picks the channel each new notification
 * uses. Each Channel id is its enum name plus a version kept in the "notification_channel_info"
 * preference store. A global version in the same store forces every channel to be recreated when
 * it is below the constant in initNotificationChannel. On Android 8+, builders first make sure
 * their channel exists, then compare the sound the system channel really has with the sound the
 * app settings ask for. When these differ, a builder may move to a silent channel and play the
 * ringtone itself through playSound after a delay.
 */
package com.tencent.qqmail.utilities.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;

import com.tencent.qqmail.model.mail.QMSettingManager;
import com.tencent.qqmail.utilities.log.QMLog;
import com.tencent.wework.common.utils.WwUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import unnamed.BackgroundExecutor;
import unnamed.ColorRes5;
import unnamed.DeviceBrand;
import unnamed.NotifyCompat;
import unnamed.PreferenceItem;
import unnamed.ReflectUtil;
import unnamed.SoundRes;
import unnamed.StringRes7;

public class QMNotificationManager {
    /**
     * Resolved once when the class loads; requireNonNull makes class initialization throw if the
     * system returns no notification service, so the static methods use it without null checks.
     */
    public static final NotificationManager notificationManager = (NotificationManager) Objects.requireNonNull(WwUtil.appContext.getSystemService(Context.NOTIFICATION_SERVICE));
    public static final AudioManager audioManager = (AudioManager) WwUtil.appContext.getSystemService(Context.AUDIO_SERVICE);

    /**
     * Integer preference stored in "notification_channel_info" with a default of 0. It holds the
     * global channel-set version and, keyed by enum name, each channel's own version.
     */
    public static class ChannelVersion extends PreferenceItem<Integer> {
        /**
         * Global version of the whole channel set, compared against newVersion in
         * initNotificationChannel. Its key differs from every per-channel key because no Channel
         * constant is named VERSION.
         */
        public static final ChannelVersion VERSION = new ChannelVersion("VERSION", 0);

        public ChannelVersion(String key, Integer defValue) {
            super(key, defValue);
        }

        @Override
        public String getStoreName() {
            return "notification_channel_info";
        }
    }

    /*
    覆蓋Android系統通知的聲音/震動（Android 8.0新增功能：NotificationChannel）
     */
    public enum Channel {
        /**
         * Titles are resolved from string resources when the enum first loads, so they follow the
         * app context's locale at that moment.
         */
        MAIL_NORMAL(WwUtil.appContext.getString(StringRes7.channel_mail_normal)),
        MAIL_NO_VIBRATE(WwUtil.appContext.getString(StringRes7.channel_mail_no_vibrate)),
        VIP_NORMAL(WwUtil.appContext.getString(StringRes7.channel_vip_normal)),
        VIP_NO_VIBRATE(WwUtil.appContext.getString(StringRes7.channel_vip_no_vibrate)),
        NO_SOUND(WwUtil.appContext.getString(StringRes7.channel_no_sound)),
        NO_SOUND_VIBRATE(WwUtil.appContext.getString(StringRes7.channel_no_sound_vibrate)),
        SEND_MAIL(WwUtil.appContext.getString(StringRes7.channel_send_mail)),
        ON_GOING(WwUtil.appContext.getString(StringRes7.channel_on_going));

        /**
         * id is what the system channel and the builders use; title is the user-visible channel
         * name and also its description.
         */
        public String id, title;
        public ChannelVersion version;

        /**
         * The stored version is read here: MAIL_NORMAL with nothing stored gets id
         * "MAIL_NORMAL_0", and with a stored 2 it gets "MAIL_NORMAL_2".
         */
        Channel(String title) {
            this.title = title;
            this.version = new ChannelVersion(name(), 0);
            this.id = name() + "_" + String.valueOf(version.get(true));
        }

        /**
         * Increments this channel's stored version and rebuilds id, e.g. "VIP_NORMAL_0" becomes
         * "VIP_NORMAL_1". On the next initNotificationChannel the new id is missing, so
         * areAllChannelsCreated is false and all channels are created again. deleteInvalidChannels
         * removes the old id because it starts with the enum name but no longer matches.
         */
        public void upgrade() {
            int oldVersion = version.get(true);
            int newVersion = oldVersion + 1;
            version.set(newVersion, true);
            this.id = name() + "_" + String.valueOf(version.get(true));
        }

        @Override
        public String toString() {
            return "[id: " + id + ", title: " + title + "]";
        }
    }

    /**
     * Logged at warning level so removals stand out; the system drops the channel with this id.
     */
    public static void deleteChannel(String id) {
        QMLog.log(Log.WARN, "QMNotificationManager", "deleteChannel, id: " + id);
        notificationManager.deleteNotificationChannel(id);
    }

    /**
     * True only when each current Channel id exists among the system's channels; extra system
     * channels such as the Oppo push channel are ignored. A null or empty system list leaves
     * sysChannelSet empty, so the result is false because there are eight app ids.
     */
    public static boolean areAllChannelsCreated() {
        Set<String> appChannelSet = new HashSet<>();
        Set<String> sysChannelSet = new HashSet<>();
        for (Channel channel : Channel.values()) {
            appChannelSet.add(channel.id);
        }
        List<NotificationChannel> sysChannelList = notificationManager.getNotificationChannels();
        if (sysChannelList != null && sysChannelList.size() > 0) {
            for (NotificationChannel channel : sysChannelList) {
                sysChannelSet.add(channel.getId());
            }
        }
        return sysChannelSet.containsAll(appChannelSet);
    }

    /**
     * Deletes system channels that look like an earlier version of an app channel, meaning an id
     * that matches no current Channel id but starts with some Channel name. With MAIL_NORMAL at
     * version 1, "MAIL_NORMAL_0" is deleted, while "OPPO PUSH" is kept because it starts with no
     * enum name.
     */
    public static void deleteInvalidChannels() {
        List<NotificationChannel> sysChannelList = notificationManager.getNotificationChannels();
        if (sysChannelList == null || sysChannelList.size() <= 0) {
            return;
        }
        for (NotificationChannel channel : sysChannelList) {
            boolean isAppChannel = false;
            boolean isInvalidChannel = false;
            // The break protects a current id even when an earlier name is its prefix. For
            // "NO_SOUND_VIBRATE_0", NO_SOUND sets isInvalidChannel first, but the later exact
            // match sets isAppChannel, which prevents the deletion.
            for (Channel appChannel : Channel.values()) {
                if (appChannel.id.equals(channel.getId())) {
                    isAppChannel = true;
                    break;
                }
                isInvalidChannel |= channel.getId().startsWith(appChannel.name());
            }
            if (!isAppChannel && isInvalidChannel) {
                QMLog.log(Log.WARN, "QMNotificationManager", "invalid channel: " + channel.getId() + ", delete it!");
                deleteChannel(channel.getId());
            }
        }
    }

    /**
     * High-importance channel whose sound is a raw resource packaged with the app, addressed by an
     * android.resource URI built from the package name and resource id. newSendMailBuilder builds
     * the same URI to compare against.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static void createSendMailChannel() {
        Channel appChannel = Channel.SEND_MAIL;
        NotificationChannel notificationChannel = new NotificationChannel(appChannel.id, appChannel.title, NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setDescription(appChannel.title);
        Uri soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + WwUtil.appContext.getPackageName() + "/" + SoundRes.send_mail);
        notificationChannel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
        // Android reads the pattern as alternating off and on durations in milliseconds: wait 200,
        // vibrate 200, wait 200, vibrate 200.
        notificationChannel.setVibrationPattern(new long[]{200, 200, 200, 200});
        QMLog.log(Log.INFO, "QMNotificationManager", "createSendMailChannel, appChannel: " + appChannel + ", soundUri: " + soundUri);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    /**
     * Low importance, with no sound, no vibration and no badge; used by newOnGoingBuilder.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static void createOnGoingChannel() {
        Channel appChannel = Channel.ON_GOING;
        NotificationChannel notificationChannel = new NotificationChannel(appChannel.id, appChannel.title, NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setDescription(appChannel.title);
        notificationChannel.setSound(null, null);
        notificationChannel.enableVibration(false);
        notificationChannel.setShowBadge(false);
        QMLog.log(Log.INFO, "QMNotificationManager", "createOnGoingChannel, appChannel: " + appChannel);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    /**
     * Maps two flags onto four channels: vip picks VIP over MAIL, and vibrate picks NORMAL over
     * NO_VIBRATE, so (false, false) gives MAIL_NO_VIBRATE. newBuilder uses the same mapping when
     * playSound is true, so its lookups find these channels.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static void createSoundChannel(boolean vip, boolean vibrate) {
        Channel appChannel;
        if (vip && vibrate) {
            appChannel = Channel.VIP_NORMAL;
        } else if (vip && !vibrate) {
            appChannel = Channel.VIP_NO_VIBRATE;
        } else if (!vip && vibrate) {
            appChannel = Channel.MAIL_NORMAL;
        } else {
            appChannel = Channel.MAIL_NO_VIBRATE;
        }
        NotificationChannel notificationChannel = new NotificationChannel(appChannel.id, appChannel.title, NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setDescription(appChannel.title);
        // Push sound from the app settings for VIP or ordinary mail; a null setting falls back to
        // the system default notification sound.
        Uri soundUri = QMSettingManager.sharedInstance().getPushSoundUri(vip);
        if (soundUri == null) {
            soundUri = Settings.System.DEFAULT_NOTIFICATION_URI;
        }
        notificationChannel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
        notificationChannel.setVibrationPattern(new long[]{200, 200, 200, 200});
        // The pattern above stays set while vibration is switched on or off, so both variants
        // share one pattern.
        notificationChannel.enableVibration(vibrate);
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(WwUtil.appContext.getResources().getColor(ColorRes5.notification_light));
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        notificationChannel.setShowBadge(true);
        QMLog.log(Log.INFO, "QMNotificationManager", "createSoundChannel, appChannel: " + appChannel
                + ", isVip: " + vip + ", vibrate: " + vibrate + ", soundUri: " + soundUri);
        // Once a channel exists, the system keeps its sound and vibration and the user may change
        // them. That is why the builders read the sound back from the system channel instead of
        // trusting these values.
        notificationManager.createNotificationChannel(notificationChannel);
    }

    @TargetApi(Build.VERSION_CODES.O)
    public static void createSilentChannel(boolean vibrate) {
        Channel appChannel;
        if (vibrate) {
            appChannel = Channel.NO_SOUND;
        } else {
            appChannel = Channel.NO_SOUND_VIBRATE;
        }
        // Default importance with no channel sound; any sound for these notifications comes from
        // playSound.
        NotificationChannel notificationChannel = new NotificationChannel(appChannel.id, appChannel.title, NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.setDescription(appChannel.title);
        notificationChannel.setSound(null, null);
        notificationChannel.setVibrationPattern(new long[]{200, 200, 200, 200});
        notificationChannel.enableVibration(vibrate);
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(WwUtil.appContext.getResources().getColor(ColorRes5.notification_light));
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        notificationChannel.setShowBadge(true);
        QMLog.log(Log.INFO, "QMNotificationManager", "createSilentChannel, appChannel: " + appChannel + ", vibrate: " + vibrate);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    /**
     * Extra channel created only on Oppo devices, with a fixed id that is not a Channel constant.
     * It has no version suffix, so deleteInvalidChannels never removes it.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static void createOppoPushChannel() {
        String channelId = "OPPO PUSH";
        String channelTitle = WwUtil.appContext.getString(StringRes7.channel_oppo_push);
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelTitle, NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.setDescription(WwUtil.appContext.getString(StringRes7.channel_oppo_push));
        notificationChannel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);
        notificationChannel.setVibrationPattern(new long[]{200, 200, 200, 200});
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(WwUtil.appContext.getResources().getColor(ColorRes5.notification_light));
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        notificationChannel.setShowBadge(true);
        QMLog.log(Log.INFO, "QMNotificationManager", "createOppoPushChannel");
        notificationManager.createNotificationChannel(notificationChannel);
    }

    /**
     * A missing channel is created by rebuilding the whole set through initNotificationChannel.
     * The lookup is then polled up to 50 more times with 50 ms sleeps, so the calling thread can
     * block for about 2.5 seconds. If the channel is still absent, sysChannel stays null and is
     * only logged. This method has no SDK check; each builder calls it only on Android 8 or later.
     */
    public static void ensureChannelCreated(String appChannelId) {
        NotificationChannel sysChannel = notificationManager.getNotificationChannel(appChannelId);
        if (sysChannel == null) {
            long start = SystemClock.elapsedRealtime();
            initNotificationChannel();
            for (int i = 0; (sysChannel = notificationManager.getNotificationChannel(appChannelId)) == null && i < 50; i++) {
                SystemClock.sleep(50);
            }
            QMLog.log(Log.INFO, "QMNotificationManager",
                    "ensureChannelCreated, create, cost: " + (SystemClock.elapsedRealtime() - start) + "ms, appChannelId: "
                            + appChannelId + ", channel: " + sysChannel);
        } else {
            QMLog.log(Log.INFO, "QMNotificationManager",
                    "ensureChannelCreated, exist, appChannelId: " + appChannelId + ", channel: " + sysChannel);
        }
    }

    /**
     * Synchronized so two callers cannot interleave the delete and create steps. When the stored
     * global version is below 4, it is raised to 4 and every channel is created again; otherwise
     * creation is skipped if all current ids already exist.
     */
    public static synchronized void initNotificationChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        boolean justUpgrade = false;
        int newVersion = 4;
        QMLog.log(Log.INFO, "QMNotificationManager", "initNotificationChannel, curVersion: " + ChannelVersion.VERSION.current() + ", newVersion: " + newVersion);
        int curVersion = ChannelVersion.VERSION.current();
        if (curVersion < newVersion) {
            justUpgrade = true;
            ChannelVersion.VERSION.set(newVersion, true);
        }
        // Stale versioned channels are deleted before the early return, so leftovers are removed
        // even on runs that create nothing.
        listNotificationChannels();
        deleteInvalidChannels();
        if (!justUpgrade && areAllChannelsCreated()) {
            return;
        }
        // Creates all eight Channel constants: one sound channel for each VIP and vibrate
        // combination, two silent channels, and the send-mail and ongoing channels.
        createSoundChannel(false, true);
        createSoundChannel(false, false);
        createSoundChannel(true, true);
        createSoundChannel(true, false);
        createSilentChannel(true);
        createSilentChannel(false);
        createSendMailChannel();
        createOnGoingChannel();
        if (DeviceBrand.isOppo() || DeviceBrand.isOppoSeries()) {
            createOppoPushChannel();
        }
        // Listing again after creation logs what the system actually kept, including any sound the
        // user changed.
        listNotificationChannels();
    }

    /**
     * Delegates straight to playSound; the builders schedule it when they switch to a silent
     * fallback channel.
     */
    public static void playSoundRetry(Uri soundUri) {
        playSound(soundUri);
    }

    /**
     * Delegates straight to playSound; the builders schedule it 200 ms later when the chosen
     * channel itself has no sound.
     */
    public static void playSoundLater(Uri soundUri) {
        playSound(soundUri);
    }

    /**
     * Plays one notification sound through the system Ringtone API, and only in normal ringer
     * mode, so silent and vibrate modes play nothing. A null URI means the default notification
     * sound.
     */
    public static void playSound(Uri soundUri) {
        int audioMode = audioManager.getRingerMode();
        QMLog.log(Log.INFO, "QMNotificationManager", "playSound, mode: " + audioMode);
        if (audioMode == AudioManager.RINGER_MODE_NORMAL) {
            Uri schema = soundUri != null ? soundUri : RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            QMLog.log(Log.INFO, "QMNotificationManager", "playSound, schema: " + schema);
            Ringtone ringtone = RingtoneManager.getRingtone(WwUtil.appContext, schema);
            if (ringtone != null) {
                try {
                    // Reads Ringtone's private mLocalPlayer field by reflection to turn off
                    // looping on its MediaPlayer. Any exception here is logged, and playback still
                    // goes ahead in the next try block.
                    ReflectUtil.forClass(Ringtone.class).field("mLocalPlayer").get(ringtone);
                    ((MediaPlayer) ReflectUtil.forClass(Ringtone.class).field("mLocalPlayer").get(ringtone))
                            .setLooping(false);
                } catch (Exception e) {
                    QMLog.logWithException(Log.WARN, "QMNotificationManager", "set non-looping failed", e);
                }
                try {
                    ringtone.play();
                } catch (Exception e) {
                    QMLog.logWithException(Log.WARN, "QMNotificationManager", "play system ringtone failed", e);
                }
            } else {
                QMLog.log(Log.WARN, "QMNotificationManager", "ringtone is null!");
            }
        }
    }

    /**
     * Logs each channel the system holds; exceptions are caught and ignored, so this listing never
     * stops initNotificationChannel.
     */
    public static void listNotificationChannels() {
        QMLog.log(Log.INFO, "QMNotificationManager", "listNotificationChannel");
        try {
            List<NotificationChannel> notificationChannelList = notificationManager.getNotificationChannels();
            if (notificationChannelList != null && notificationChannelList.size() > 0) {
                for (NotificationChannel channel : notificationChannelList) {
                    QMLog.log(Log.INFO, "QMNotificationManager", "exist channel: " + channel);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Picks a channel from three flags: isVip true, playSound false and vibrate true gives
     * NO_SOUND, because the VIP flag counts only when there is sound. On Android 8+, the system
     * channel's real sound is then checked against the app setting, and the result may move to a
     * silent channel with self-played sound. The returned builder carries only the channel id.
     */
    public static NotifyCompat.Builder newBuilder(boolean isVip, boolean playSound,
                                                  boolean vibrate) {
        Channel appChannel;
        if (isVip && playSound && vibrate) {
            appChannel = Channel.VIP_NORMAL;
        } else if (isVip && playSound) {
            appChannel = Channel.VIP_NO_VIBRATE;
        } else if (playSound && vibrate) {
            appChannel = Channel.MAIL_NORMAL;
        } else if (playSound) {
            appChannel = Channel.MAIL_NO_VIBRATE;
        } else if (vibrate) {
            appChannel = Channel.NO_SOUND;
        } else {
            appChannel = Channel.NO_SOUND_VIBRATE;
        }
        QMLog.log(Log.INFO, "QMNotificationManager", "newBuilder, channel: " + appChannel
                + ", isVip: " + isVip + ", isSound: " + playSound + ", isVibrate: " + vibrate);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ensureChannelCreated(appChannel.id);
            NotificationChannel sysChannel = notificationManager.getNotificationChannel(appChannel.id);
            // A null setting stands for the default notification sound in the comparisons below;
            // the lambdas capture this value.
            Uri soundUri = QMSettingManager.sharedInstance().getPushSoundUri(isVip);
            QMLog.log(Log.INFO, "QMNotificationManager", "channel info: " + sysChannel);
            // 通道添加声音失败
            if (playSound && sysChannel.getSound() == null) {
                // The channel plays nothing, so the chosen sound is played through
                // BackgroundExecutor after 200 ms while the notification stays on this channel.
                QMLog.log(Log.WARN, "QMNotificationManager", "system disable sound, play sound self, soundUri: " + soundUri);
                BackgroundExecutor.runDelayed(
                        () -> {
                            playSoundLater(soundUri);
                        }, 200);
                // 通道声音成功，判断通道声音是不是和app设置的铃声一致，不一致需要切换通道播放声音
            } else if (playSound && ((soundUri == null && !sysChannel.getSound().equals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))) || (soundUri != null && !sysChannel
                    .getSound().equals(soundUri)))) {
                // The fallback keeps the vibrate choice through the same pairing as
                // createSilentChannel. A vibrating non-VIP notification whose channel got a
                // user-changed ringtone moves from MAIL_NORMAL to NO_SOUND.
                Channel desiredChannel;
                if (vibrate) {
                    desiredChannel = Channel.NO_SOUND;
                } else {
                    desiredChannel = Channel.NO_SOUND_VIBRATE;
                }
                NotificationChannel desiredSysChannel = notificationManager.getNotificationChannel(desiredChannel.id);
                QMLog.log(Log.WARN, "QMNotificationManager", "system sound is not the same as app setting, change channel to " + desiredChannel
                        + ", and play sound self, soundUri: " + soundUri + ", channel: " + desiredSysChannel);
                // 备选通道也有不同的声音时沿用原来通道，否则切换
                if (desiredSysChannel.getSound() != null && ((soundUri == null && !desiredSysChannel.getSound().equals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))) || (soundUri != null && !desiredSysChannel
                        .getSound().equals(soundUri)))) {
                    QMLog.log(Log.WARN, "QMNotificationManager", "chanel: " + desiredChannel + " also has different sound, abort to switch, use original channel: " +
                            sysChannel);
                } else {
                    // Self-played sound is needed only when the fallback has no sound; a fallback
                    // whose sound already equals the setting is used as it is.
                    if (desiredSysChannel.getSound() == null) {
                        BackgroundExecutor.runDelayed(
                                () -> {
                                    playSoundRetry(soundUri);
                                }, 200);
                    }
                    sysChannel = desiredSysChannel;
                    appChannel = desiredChannel;
                }
            }
            // Only logged; no vibration is produced here when the channel cannot vibrate.
            if (vibrate && (sysChannel.getVibrationPattern() == null || !sysChannel.shouldVibrate())) {
                QMLog.log(Log.WARN, "QMNotificationManager", "need vibrate self!");
            }
        }
        return new NotifyCompat.Builder(WwUtil.appContext, appChannel.id);
    }

    /**
     * Same sound check as newBuilder, but against the fixed send-mail resource URI. Its fallback
     * is always NO_SOUND, and the vibration check runs without any flag.
     */
    public static NotifyCompat.Builder newSendMailBuilder() {
        QMLog.log(Log.INFO, "QMNotificationManager", "newSendMailBuilder");
        Channel channel = Channel.SEND_MAIL;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ensureChannelCreated(channel.id);
            NotificationChannel sysChannel = notificationManager.getNotificationChannel(channel.id);
            // Built the same way as in createSendMailChannel, so equals matches when the channel
            // still has its original sound.
            Uri soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + WwUtil.appContext.getPackageName() + "/" + SoundRes.send_mail);
            QMLog.log(Log.INFO, "QMNotificationManager", "channel info: " + sysChannel);
            if (sysChannel.getSound() == null) {
                QMLog.log(Log.WARN, "QMNotificationManager", "need play sound self, soundUri: " + soundUri);
                BackgroundExecutor.runDelayed(
                        () -> {
                            playSoundLater(soundUri);
                        }, 200);
            } else if ((soundUri == null && !sysChannel.getSound().equals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))) || (soundUri != null && !sysChannel
                    .getSound().equals(soundUri))) {
                Channel desiredChannel = Channel.NO_SOUND;
                NotificationChannel desiredSysChannel = notificationManager.getNotificationChannel(desiredChannel.id);
                QMLog.log(Log.WARN, "QMNotificationManager", "system sound is not the same as app setting, change channel to " + desiredChannel
                        + ", and play sound self, soundUri: " + soundUri + "， channel: " + desiredSysChannel);
                // A fallback with no sound is switched to and its sound is self-played; a fallback
                // with a sound is used only if that sound equals the resource URI.
                if (desiredSysChannel.getSound() != null) {
                    // 备选通道也有不同的声音时沿用原来通道，否则切换
                    if ((soundUri == null && !desiredSysChannel.getSound().equals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))) || (soundUri != null && !desiredSysChannel
                            .getSound().equals(soundUri))) {
                        QMLog.log(Log.WARN, "QMNotificationManager", "chanel: " + desiredChannel + " also has different sound, abort to switch, use original channel: " +
                                sysChannel);
                    } else {
                        sysChannel = desiredSysChannel;
                        channel = desiredChannel;
                    }
                } else {
                    // 备选通道无声音，切换后自行播放声音
                    BackgroundExecutor.runDelayed(
                            () -> {
                                playSoundRetry(soundUri);
                            }, 200);
                    sysChannel = desiredSysChannel;
                    channel = desiredChannel;
                }
            }
            // Logged only, as in newBuilder.
            if (sysChannel.getVibrationPattern() == null || !sysChannel.shouldVibrate()) {
                QMLog.log(Log.WARN, "QMNotificationManager", "need vibrate self!");
            }
        }
        return new NotifyCompat.Builder(WwUtil.appContext, channel.id);
    }

    /**
     * Only ensures the ongoing channel exists; there is no sound comparison because that channel
     * is created without sound.
     */
    public static NotifyCompat.Builder newOnGoingBuilder() {
        QMLog.log(Log.INFO, "QMNotificationManager", "newOnGoingBuilder");
        Channel channel = Channel.ON_GOING;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ensureChannelCreated(channel.id);
        }
        return new NotifyCompat.Builder(WwUtil.appContext, channel.id);
    }
}
