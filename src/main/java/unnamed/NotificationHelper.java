/*
 * Builds and posts Android notifications through a chainable wrapper around Notification.Builder,
 * and manages the notification channels they use on API 26 and higher. A caller creates an
 * instance, chains setters that configure the wrapped builder and also record sound, vibration,
 * icon and auto-cancel choices in fields, then calls showNotification or showMessageNotification.
 * At post time getChannelId uses those recorded fields to pick the special, custom or default
 * channel. A channel whose sound or vibration no longer matches is deleted and recreated under a
 * fresh random id. Static helpers create fixed channels, open system settings pages, cancel
 * notifications and keep the shared notifiedIds set of posted ids.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.wework.common.utils.ImageUtils;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.manufacturer.ManufacturerHelper;
import com.tencent.wework.permissionutil.IPermission;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class NotificationHelper implements NotificationBuilder {
   /**
    * Static cache shared by all instances. It is set once ensureSilentChannel has found or created
    * "channel_2", so later calls skip the NotificationManager lookup. Nothing in this class resets
    * it.
    */
   public static boolean channel2Created = false;
   /**
    * Ids posted through this class: showNotification, showMessageNotification and notify add to
    * it, and cancel removes from it. Tags are not part of the key, so ("a", 5) and ("b", 5) share
    * the entry 5, and cancelling either one removes it.
    */
   public static Set<Integer> notifiedIds = new HashSet<>();
   /**
    * Vibrator pattern used by the builder, by channels and by vibrateDevice: wait 0 ms, vibrate
    * 200 ms, pause 300 ms, vibrate 200 ms.
    */
   public static long[] vibratePattern = new long[]{0L, 200L, 300L, 200L};
   public static final int channelNameRes = NotificationStrings.customChannelName;
   public static final int channelDescRes = NotificationStrings.customChannelDesc;
   public int smallIcon;
   public Notification.Builder builder;
   public boolean autoCancel;
   /**
    * Chosen notification sound, where null means none has been chosen. getChannelId routes to the
    * special or custom channel only when this is non-null.
    */
   public Uri toneUri;
   public boolean lightsOn;
   /**
    * Read when channels are created and compared by shouldReuseChannel, so it must be set through
    * setVibrate before the notification is shown.
    */
   public boolean vibrateOn;
   public boolean soundOn;
   /**
    * When true and toneUri is set, getChannelId takes the special channel ahead of the custom one.
    */
   public boolean specialChannel;

   /**
    * Defaults turn auto-cancel, lights, vibration and sound on. A small icon of 0 means none was
    * chosen, and setSmallIcon replaces it with the default icon. The builder has no channel id
    * until the show methods attach one just before build.
    */
   public NotificationHelper() {
      this.builder = null;
      this.smallIcon = 0;
      this.autoCancel = true;
      this.toneUri = null;
      this.lightsOn = true;
      this.vibrateOn = true;
      this.soundOn = true;
      this.specialChannel = false;
      this.builder = new Notification.Builder(WwUtil.appContext);
   }

   public static NotificationHelper create() {
      return new NotificationHelper();
   }

   /**
    * Returns the fixed id "DEFAULT_CHANNEL_NEW" and creates that channel on first use with lights,
    * badge, the vibration pattern and the default notification sound. An existing channel is
    * returned untouched, so settings changed here do not reach a channel that already exists. Any
    * failure is swallowed and the id is still returned, even if no channel was created.
    */
   public static String ensureDefaultChannel() {
      String DEFAULT_CHANNEL = "DEFAULT_CHANNEL_NEW";

      try {
         NotificationChannel channel = WwUtil.getNotificationManager().getNotificationChannel(DEFAULT_CHANNEL);
         if (channel != null) {
            return DEFAULT_CHANNEL;
         }

         NotificationChannel channel2 = new NotificationChannel(DEFAULT_CHANNEL, WwUtil.getStringRes(NotificationStrings.defaultChannelName), 4);
         channel2.setDescription(WwUtil.getStringRes(NotificationStrings.defaultChannelDesc));
         channel2.enableLights(true);
         channel2.setLightColor(-16711936);
         channel2.setLockscreenVisibility(1);
         channel2.setShowBadge(true);
         channel2.enableVibration(true);
         channel2.setVibrationPattern(vibratePattern);
         channel2.setSound(RingtoneManager.getDefaultUri(2), Notification.AUDIO_ATTRIBUTES_DEFAULT);
         WwUtil.getNotificationManager().createNotificationChannel(channel2);
         AppLogger.logDebug("WwNotification", "create DefaultChannel  ", DEFAULT_CHANNEL);
      } catch (Throwable e) {
      }

      return DEFAULT_CHANNEL;
   }

   /**
    * Channels do not exist below API 26, so the empty string is returned there, and getChannelId
    * replaces it with "DEFAULT_CHANNEL".
    */
   public final String getDefaultChannelId() {
      String channelId = "";
      if (isApi26OrHigher()) {
         try {
            return ensureDefaultChannel();
         } catch (Throwable e) {
            return channelId;
         }
      } else {
         return channelId;
      }
   }

   /**
    * Returns the id of the channel that plays contentUri for special messages. The id lives in
    * preferences under "key_nf_ch_sp_msg", read as "0" when nothing is stored. When the stored
    * channel's vibration or sound no longer matches, it is deleted and replaced under a new random
    * 15-character id, because the platform does not let an app change the sound or vibration of a
    * channel it has already created.
    */
   public String ensureSpecialChannel(Uri contentUri) {
      String channelId = "";
      if (isApi26OrHigher()) {
         try {
            // The system default notification sound needs no dedicated channel, because the shared
            // default channel already plays it.
            if (Settings.System.DEFAULT_NOTIFICATION_URI.equals(contentUri)) {
               return ensureDefaultChannel();
            }

            channelId = Pref.getInstance().getStorage().getString("key_nf_ch_sp_msg", "0");
            NotificationChannel mChannel = WwUtil.getNotificationManager().getNotificationChannel(channelId);
            // With sound off, the tone is cleared before the comparison. shouldReuseChannel then
            // returns false, since it needs a non-null tone, and later getChannelId calls fall
            // through to the default channel.
            this.toneUri = this.soundOn ? this.toneUri : null;
            Logger3.log(4, "WwNotification", "updateSpecialMsgChannel, mIsSound: " + this.soundOn + ", mToneUri: " + this.toneUri);
            if (this.shouldReuseChannel(mChannel)) {
               return channelId;
            }

            // Deletion comes before the new id is drawn, so the superseded channel does not stay
            // listed in the system settings.
            Logger3.log(4, "WwNotification", "deleteNotificationChannel, " + channelId);
            WwUtil.getNotificationManager().deleteNotificationChannel(channelId);
            byte nSize = 15;
            channelId = RandomUtil.randomString(nSize);
            // The new id is saved so that the next call looks up and compares this channel instead
            // of building another one.
            Pref.getInstance().getStorage().putString("key_nf_ch_sp_msg", channelId);
            String channelName = WwUtil.getStringRes(NotificationStrings.specialChannelName);
            int importance = 4;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.setDescription(WwUtil.getStringRes(NotificationStrings.specialChannelDesc));
            channel.enableLights(true);
            channel.setLightColor(-16711936);
            int lockScreenVisibility = 1;
            channel.setLockscreenVisibility(lockScreenVisibility);
            channel.setShowBadge(true);
            // Vibration follows vibrateOn as left by setVibrate, and the pattern is attached only
            // when vibration is on.
            channel.enableVibration(this.vibrateOn);
            if (this.vibrateOn) {
               long[] pattern = vibratePattern;
               channel.setVibrationPattern(pattern);
            }

            AudioAttributes audioAttributes = Notification.AUDIO_ATTRIBUTES_DEFAULT;
            channel.setSound(contentUri, audioAttributes);
            WwUtil.getNotificationManager().createNotificationChannel(channel);
         } catch (Throwable e) {
         }
      }

      // Below API 26, or when anything inside the try throws, whatever id was reached so far is
      // returned. getChannelId turns an empty result into "DEFAULT_CHANNEL".
      return channelId;
   }

   // An existing channel can only be reused if its vibration and sound still match the current settings.
   public final boolean shouldReuseChannel(NotificationChannel channel) {
      if (isApi26OrHigher()) {
         if (channel == null) {
            Logger3.log(4, "WwNotification", "shouldReuseChannel, channel is null ");
            return false;
         }

         // Either issue setting makes any existing channel reusable, so the vibration and sound
         // checks below are skipped.
         if (IssueSettings.forceReuseChannel()) {
            return true;
         }

         if (IssueSettings.reuseNotificationChannel) {
            return true;
         }

         if (channel.shouldVibrate() != this.vibrateOn) {
            Logger3.log(4, "WwNotification", "shouldReuseChannel, shouldVibrate: " + channel.shouldVibrate() + ", mIsVib: " + this.vibrateOn);
            return false;
         }

         Uri chnUri = channel.getSound();
         // Objects.equals treats two nulls as equal, so a mismatch here means exactly one side is
         // null or the URIs differ.
         if (!Objects.equals(chnUri, this.toneUri)) {
            return false;
         }

         // Reaching this point means the URIs are equal, so the result is true only when both are
         // set. For example, a channel with no sound matched against a null tone passes the equals
         // check but still returns false, and the caller recreates the channel.
         return chnUri != null && this.toneUri != null;
      }

      // Below API 26 there is no channel to compare, so the caller keeps the id it already holds.
      return true;
   }

   /**
    * Decides whether to run vibrateDevice after posting. It applies only when the manualVibrate
    * issue setting is on. A notification then counts as vibrating when its vibrate array is
    * non-empty, which setVibrate controls by storing either vibratePattern or an empty array.
    */
   public boolean hasVibration(Notification n) {

      if(!IssueSettings.manualVibrate){
         return false;
      }
      if (n == null) {
         return false;
      } else {
         return n.vibrate != null && n.vibrate.length != 0;
      }
   }

   @Override
   public NotificationHelper setAutoCancel(boolean autoCancel) {
      // The field is kept so that applyDefaults can apply the same value again just before build.
      this.autoCancel = autoCancel;
      this.builder.setAutoCancel(autoCancel);
      return this;
   }

   @Override
   public NotificationHelper setContentIntentWithFlags(Intent intent, int flag) {
      // A null intent falls back to an explicit intent for the main activity class reported by
      // ActivityStack.
      if (intent == null) {
         intent = new Intent();
         ComponentName cn = new ComponentName(WwUtil.appContext.getPackageName(), ActivityStack.get().getWwMainActivityClass().getName());
         intent.setComponent(cn);
      }

      // The millisecond clock truncated to int serves as the request code. PendingIntents for
      // equal intents created at different moments therefore get different codes instead of
      // sharing one.
      PendingIntent contentIntent = PendingIntentHelper.getActivity(WwUtil.appContext, (int)System.currentTimeMillis(), intent, flag);
      this.builder.setContentIntent(contentIntent);
      return this;
   }

   @Override
   public NotificationHelper setContentText(CharSequence text) {
      this.builder.setContentText(text);
      return this;
   }

   @Override
   public NotificationHelper setContentTitle(CharSequence text) {
      this.builder.setContentTitle(text);
      return this;
   }

   @Override
   public NotificationHelper setHighPriority(boolean highPriority) {
      // Priority is raised only when the flag is true. Passing false leaves whatever priority the
      // builder already had.
      if (highPriority) {
         this.builder.setPriority(1);
      }

      try {
         if (WwUtil.getSdkVersion() >= 21) {
            // The full-screen flag is passed with a null PendingIntent on API 21 and higher, and
            // errors are ignored. useFullScreenIntent is the variant that attaches a real intent.
            this.builder.setFullScreenIntent(null, highPriority);
         }
      } catch (Throwable e) {
      }

      return this;
   }

   @Override
   public NotificationHelper setIntent(Intent intent) {
      // Uses the same flag value that useFullScreenIntent passes when it creates its
      // PendingIntent.
      return this.setContentIntentWithFlags(intent, 134217728);
   }

   @Override
   public NotificationHelper setLargeIcon(Bitmap bitmap) {
      Bitmap container = bitmap;
      // Only non-null bitmaps are scaled. A null bitmap is passed through and leaves the
      // notification without a large icon.
      if (bitmap != null) {
         container = ImageUtils.scaleToAvatarSize(bitmap);
      }

      this.builder.setLargeIcon(container);
      return this;
   }

   @Override
   public NotificationHelper setLights(boolean isOpen) {
      // The light colour and the 300 ms on / 1000 ms off timing are applied whatever isOpen is.
      // The argument is only stored in lightsOn.
      this.builder.setLights(-16711936, 300, 1000);
      this.lightsOn = isOpen;
      return this;
   }

   public NotificationHelper setOngoing(boolean ongoing) {
      this.builder.setOngoing(ongoing);
      return this;
   }

   @Override
   public NotificationHelper setSmallIcon(int res) {
      // A value of 0 means no icon was chosen and is swapped for the default small icon.
      // applyDefaults passes the stored value, so the builder always ends up with a non-zero icon,
      // which the platform requires before it posts a notification.
      if (res == 0) {
         res = NotificationIcons.smallIcon;
      }

      this.smallIcon = res;
      this.builder.setSmallIcon(res);
      return this;
   }

   @Override
   public NotificationHelper setWhen(long when) {
      this.builder.setWhen(when);
      return this;
   }

   @Override
   public NotificationHelper addAction(int icon, CharSequence title, PendingIntent intent) {
      this.builder.addAction(icon, title, intent);
      return this;
   }

   @Override
   public NotificationHelper setTicker(CharSequence tip) {
      this.builder.setTicker(tip);
      return this;
   }

   @Override
   public NotificationHelper setSoundOn(boolean isSoundOn) {
      // On API 26 and higher, isSoundOn is not consulted: the builder always gets the chosen tone
      // or the default notification sound, and soundOn becomes true. Below 26, sound is set only
      // when requested and the ringer is in normal mode. Otherwise both the builder sound and
      // toneUri are cleared, so setSoundTone must be called again to restore a tone. Call
      // setSoundTone first so that the chosen tone is the one applied here.
      if (isApi26OrHigher()) {
         Notification.Builder notificationBuilder = this.builder;
         Uri soundUri = this.toneUri;
         if (soundUri == null) {
            soundUri = RingtoneManager.getDefaultUri(2);
         }

         notificationBuilder.setSound(soundUri);
         this.soundOn = true;
         AppLogger.logDebug("WwNotification", "setSoundOn os8 mToneUri: ", this.toneUri, RingtoneManager.getDefaultUri(2), " AudioMode: ", WwUtil.getRingerMode2(), " Volume: ", WwUtil.getStreamVolume2(5));
      } else if (isSoundOn && WwUtil.isRingerNormal()) {
         AppLogger.logDebug("WwNotification", "setSoundOn mToneUri: ", this.toneUri, RingtoneManager.getDefaultUri(2), " AudioMode: ", WwUtil.getRingerMode2(), " Volume: ", WwUtil.getStreamVolume2(5));
         Notification.Builder notificationBuilder = this.builder;
         Uri soundUri = this.toneUri;
         if (soundUri == null) {
            soundUri = RingtoneManager.getDefaultUri(2);
         }

         notificationBuilder.setSound(soundUri);
         this.soundOn = true;
      } else {
         AppLogger.logDebug("WwNotification", "setSoundOn isSoundOn: ", isSoundOn, " AudioMode: ", WwUtil.getRingerMode2(), " Volume: ", WwUtil.getStreamVolume2(5));
         Notification.Builder notificationBuilder = this.builder;
         this.toneUri = null;
         notificationBuilder.setSound(null);
         this.soundOn = false;
      }

      return this;
   }

   @Override
   public NotificationHelper setSoundTone(String singleSelectItem) {
      Logger3.log(4, "WwNotification", "setSoundTone getDefaultUri start, mToneUri: " + this.toneUri);
      // The tone is reset to the default notification sound first, so a null argument selects that
      // default rather than silence. The builder itself is not touched; setSoundOn or the channel
      // applies the tone later.
      this.toneUri = RingtoneManager.getDefaultUri(2);
      Logger3.log(4, "WwNotification", "setSoundTone getDefaultUri end, mToneUri: " + this.toneUri);
      if (singleSelectItem != null) {
         this.toneUri = Uri.parse(singleSelectItem);
         Logger3.log(4, "WwNotification", "setSoundTone, mToneUri: " + this.toneUri + ", singleSelectItem: " + singleSelectItem);
      }

      return this;
   }

   @Override
   public NotificationHelper setVibrate(boolean isVibrate) {
      AppLogger.logDebug("WwNotification", "setVibrate isVibrate: ", isVibrate, " isSilentMode(): ", WwUtil.isRingerSilent());
      // This assignment is overwritten by the branch below, where vibrateOn ends true only when
      // isVibrate is true and the ringer is not silent. For example, isVibrate true in silent mode
      // stores an empty pattern and sets vibrateOn to false, so channels created afterwards have
      // vibration disabled.
      if (isApi26OrHigher()) {
         this.vibrateOn = isVibrate;
      }

      if (isVibrate && !WwUtil.isRingerSilent()) {
         this.vibrateOn = true;
         this.builder.setVibrate(vibratePattern);
      } else {
         this.builder.setVibrate(new long[0]);
         this.vibrateOn = false;
      }

      return this;
   }

   public void vibrateDevice() {
      try {
         // Plays vibratePattern once through the Vibrator service, where -1 is the no-repeat
         // index. A null service is skipped and any exception is ignored.
         Vibrator vibrator = (Vibrator)WwUtil.appContext.getSystemService("vibrator");
         if (vibrator != null) {
            vibrator.vibrate(vibratePattern, -1);
         }
      } catch (Throwable e) {
      }

   }

   /**
    * applyDefaults must run before build so that the icon and auto-cancel reach the builder, and
    * the channel id must be set before build because the built notification carries it. The
    * notification with the same tag and id is cancelled before the new one is posted, so it is
    * replaced rather than updated in place. The id is recorded even when posting threw.
    */
   @Override
   public void showNotification(String tag, int id) {
      try {
         this.applyDefaults();
         setChannelId(this.builder, this.getChannelId());
         Notification notification = this.builder.build();
         WwUtil.getNotificationManager().cancel(tag, id);
         WwUtil.getNotificationManager().notify(tag, id, notification);
         if (this.hasVibration(notification)) {
            this.vibrateDevice();
         }
      } catch (Throwable e) {
      }

      notifiedIds.add(id);
   }

   /**
    * Builds the current builder and posts it under the given tag with id 0, cancelling the earlier
    * one first. Unlike showNotification, it does not run applyDefaults and does not record the id.
    */
   public void cancelNotification(String tag) {
      try {
         String channelId = this.getChannelId();
         setChannelId(this.builder, channelId);
         Notification notification = this.builder.build();
         int id = 0;
         WwUtil.getNotificationManager().cancel(tag, id);
         WwUtil.getNotificationManager().notify(tag, id, notification);
         if (this.hasVibration(notification)) {
            this.vibrateDevice();
         }
      } catch (Throwable e) {
      }

   }

   /**
    * Posts a message notification and sets the launcher badge according to rest mode and contact
    * settings. In rest mode with star-contact push allowed, the notification is posted; when the
    * vendor manufacturer is not active, the badge is also set to the temporary important-message
    * unread count. In rest mode without that permission, the badge is set to 0 and nothing is
    * posted. Outside rest mode, the active-vendor and default cases pass the app badge count with
    * the id and notification, and the only-important-contacts case uses the important-contact
    * count.
    */
   @Override
   public void showMessageNotification(int id) {
      this.applyDefaults();
      // This call sits before the try, so it runs even when building or posting fails later.
      ConversationManager.get().setTempImportantMsgUnreadCount(true);

      try {
         setChannelId(this.builder, this.getChannelId());
         // The one-time legacy cleanup runs after the channel id is chosen and before build.
         deleteLegacyChannels();
         Notification notification = this.builder.build();
         // The cancel is by id alone with no tag, so only an untagged notification with this id is
         // removed before it is posted again.
         WwUtil.getNotificationManager().cancel(id);
         int i;
         int level;
         if (ConfigManager2.get().isInRestMode()) {
            if (ConfigManager2.get().isAllowStarContactPush()) {
               if (VendorManufacturer.getInstance().isActive()) {
                  WwUtil.getNotificationManager().notify(id, notification);
                  if (this.hasVibration(notification)) {
                     this.vibrateDevice();
                  }
               } else {
                  level = ConversationManager.get().getTempImportantMsgUnreadCount();
                  i = 0;
                  BadgeHelper.setBadgeCount(WwUtil.appContext, level, i, null);
                  WwUtil.getNotificationManager().notify(id, notification);
                  if (this.hasVibration(notification)) {
                     this.vibrateDevice();
                  }
               }
            } else {
               i = 0;
               BadgeHelper.setBadgeCount(WwUtil.appContext, i, i, null);
            }
         } else if (VendorManufacturer.getInstance().isActive()) {
            level = ConversationManager.get().getAppBadgeUnreadCount();
            BadgeHelper.setBadgeCount(WwUtil.appContext, level, id, notification);
            WwUtil.getNotificationManager().notify(id, notification);
            if (this.hasVibration(notification)) {
               this.vibrateDevice();
            }
         } else if (ConfigManager2.get().getOnlyImportantContactNotify()) {
            level = ConversationManager.get().getImportantContactMsgUnreadCount();
            i = 0;
            BadgeHelper.setBadgeCount(WwUtil.appContext, level, i, null);
            WwUtil.getNotificationManager().notify(id, notification);
            if (this.hasVibration(notification)) {
               this.vibrateDevice();
            }
         } else {
            level = ConversationManager.get().getAppBadgeUnreadCount();
            BadgeHelper.setBadgeCount(WwUtil.appContext, level, id, notification);
            WwUtil.getNotificationManager().notify(id, notification);
            if (this.hasVibration(notification)) {
               this.vibrateDevice();
            }
         }

         boolean isHasPermission = hasNotificationPermission();
         // The log level rises from 4 to 5 when notification permission is missing, so posting
         // without permission stands out in the log.
         int moduleLoglevel = isHasPermission ? 4 : 5;
         String extend = "show notification, id: " + id + ", permission: " + isHasPermission;
         Logger3.log(moduleLoglevel, "WwNotification", extend);
      } catch (Throwable e) {
         Logger3.warn("notification", "NOTIFY_NEW_MESSAGE show exception", e);
      }

      // The id is recorded even when an exception was caught above, and also in the rest-mode case
      // where nothing was posted.
      notifiedIds.add(id);
      if (!ActivityStack.get().checkNoficationActive()) {
         ActivityStack.get().setsIsHasNewNotification(true);
      }

   }

   @Override
   public NotificationHelper setSpecialChannelFlag(boolean isSpecialChannel) {
      this.specialChannel = isSpecialChannel;
      return this;
   }

   /**
    * Worked cases: a tone with the special flag set goes to ensureSpecialChannel; a tone without
    * the flag goes to ensureCustomChannel when custom sound is enabled; everything else uses the
    * default channel. Below API 26 each of these returns "", which becomes "DEFAULT_CHANNEL".
    */
   public final String getChannelId() {
      String channelId;
      if (this.toneUri != null && this.specialChannel) {
         channelId = this.ensureSpecialChannel(this.toneUri);
      } else if (this.toneUri != null && isCustomSoundEnabled()) {
         channelId = this.ensureCustomChannel(this.toneUri);
      } else {
         channelId = this.getDefaultChannelId();
      }

      if (TextUtils.isEmpty(channelId)) {
         channelId = "DEFAULT_CHANNEL";
      }

      return channelId;
   }

   /**
    * Returns true when the check throws, so an unknown state counts as enabled.
    * jumpToNotificationSettings uses this result to choose between the channel settings page and
    * the app settings page.
    */
   public static boolean isNotificationEnabled() {
      try {
         boolean isOpened = IPermission.get().areNotificationsEnabled(WwUtil.appContext);
         AppLogger.logDebug("notification", "checkNoficationActive is isOpen: ", isOpened);
         return isOpened;
      } catch (Throwable e) {
         AppLogger.logInfo("notification", "checkNoficationActive: ", e);
         return true;
      }
   }

   /**
    * After making sure the default channel exists, creates the fixed-id "VOIP_MESSAGE_CHANNEL"
    * channel once, with its sound taken from a raw resource in the app package. An existing
    * channel is left as it is. The id is returned on every path, including below API 26 and after
    * an error, so a returned id does not prove the channel exists.
    */
   public static String registerVoipChannel() {
      try {
         if (Build.VERSION.SDK_INT >= 26) {
            AppLogger.logDebug("WwNotification", "registerSpecialChannel", "oppo register special message Channel");
            ensureDefaultChannel();
            NotificationChannel mChannel = WwUtil.getNotificationManager().getNotificationChannel("VOIP_MESSAGE_CHANNEL");
            if (mChannel == null) {
               String channelId = "VOIP_MESSAGE_CHANNEL";
               NotificationChannel msgChannel = new NotificationChannel(channelId, WwUtil.getStringRes(NotificationStrings.voipChannelName), 4);
               msgChannel.setDescription(WwUtil.getStringRes(NotificationStrings.voipChannelDesc));
               msgChannel.enableLights(true);
               msgChannel.setLightColor(-16711936);
               int lockScreenVisibility = 1;
               msgChannel.setLockscreenVisibility(lockScreenVisibility);
               msgChannel.setShowBadge(true);
               msgChannel.enableVibration(true);
               long[] pattern = vibratePattern;
               msgChannel.setVibrationPattern(pattern);
               AudioAttributes audioAttributes = Notification.AUDIO_ATTRIBUTES_DEFAULT;
               msgChannel.setSound(SafeUri.parse("android.resource://" + WwUtil.processPackageName + "/" + RawSounds.voipMessage).toUri(), audioAttributes);
               WwUtil.getNotificationManager().createNotificationChannel(msgChannel);
               AppLogger.logDebug("WwNotification", "create message channel  ", "VOIP_MESSAGE_CHANNEL");
            }
         }

         AppLogger.logDebug("WwNotification", "registerSpecialChannel", "this oppo devices os is not more than 8 ");
      } catch (Throwable e) {
         AppLogger.logError("WwNotification", "registerSpecialChannel error", e.getMessage());
      }

      return "VOIP_MESSAGE_CHANNEL";
   }

   public static void setSilentChannel(Notification.Builder builder) {
      String id = ensureSilentChannel();
      setChannelId(builder, id);
   }

   /**
    * Returns the fixed id "channel_2" for a channel with no sound, lights or vibration. The static
    * flag is set only on API 26 and higher, once the channel has been found or created. Unlike the
    * other channel helpers, this method does not catch errors from NotificationManager.
    */
   public static String ensureSilentChannel() {
      if (channel2Created) {
         return "channel_2";
      } else {
         if (isApi26OrHigher()) {
            String channelId = "channel_2";
            NotificationChannel mChannel = WwUtil.getNotificationManager().getNotificationChannel(channelId);
            if (mChannel != null) {
               channel2Created = true;
               return "channel_2";
            }

            String channelName = WwUtil.getStringRes(NotificationStrings.silentChannelName);
            int importance = 4;
            mChannel = new NotificationChannel(channelId, channelName, importance);
            mChannel.setDescription(WwUtil.getStringRes(NotificationStrings.silentChannelDesc));
            int lockScreenVisibility = 1;
            mChannel.setLockscreenVisibility(lockScreenVisibility);
            mChannel.enableLights(false);
            mChannel.enableVibration(false);
            AudioAttributes audioAttributes = Notification.AUDIO_ATTRIBUTES_DEFAULT;
            mChannel.setSound(null, audioAttributes);
            WwUtil.getNotificationManager().createNotificationChannel(mChannel);
            channel2Created = true;
         }

         return "channel_2";
      }
   }

   /**
    * The builder's channel id setter is used only on API 26 and higher. Any error is ignored, and
    * the notification is then built without a channel id.
    */
   public static void setChannelId(Notification.Builder builder, String id) {
      try {
         if (isApi26OrHigher()) {
            builder.setChannelId(id);
         }
      } catch (Throwable e) {
      }

   }

   /**
    * One-time cleanup guarded by a preference flag. The marker is written before any deletion, so
    * if a delete throws, the exception reaches the caller (showMessageNotification catches it) and
    * the cleanup is not retried. It removes "DEFAULT_CHANNEL" and the ids stored under the two
    * older keys, using "0" and "1" when nothing was stored.
    */
   public static void deleteLegacyChannels() {
      if (isApi26OrHigher()) {
         if (Pref.getInstance().getStorage().getInt("key_nf_multi_chn_key", 0) != 0) {
            return;
         }

         Pref.getInstance().getStorage().putInt("key_nf_multi_chn_key", 2);
         Logger3.log(4, "WwNotification", "deleteNotificationChannel, testMultiChannel");
         WwUtil.getNotificationManager().deleteNotificationChannel("DEFAULT_CHANNEL");
         String channelId = Pref.getInstance().getStorage().getString("key_nf_ch_id", "0");
         WwUtil.getNotificationManager().deleteNotificationChannel(channelId);
         channelId = Pref.getInstance().getStorage().getString("key_nf_ch_id2", "1");
         WwUtil.getNotificationManager().deleteNotificationChannel(channelId);
      }

   }

   /**
    * True only when custom sound is enabled and Build.MANUFACTURER matches the literal ignoring
    * case. This is the gate for createCustomNotificationChannel.
    */
   public static boolean isHuawei() {
      if (!isCustomSoundEnabled()) {
         return false;
      } else {
         return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
      }
   }

   public static boolean isCustomSoundEnabled() {
      return WwUtil.appService.isCustomSoundEnabled();
   }

   public static boolean isApi26OrHigher() {
      return Build.VERSION.SDK_INT >= 26;
   }

   public static boolean hasNotificationPermission() {
      return NotificationPermissionChecker.from(WwUtil.appContext).isGranted();
   }

   @Override
   public NotificationBuilder useFullScreenIntent() {
      // Unlike setHighPriority, attaches a real PendingIntent for the main activity, with a
      // time-based request code and the same flag that setIntent uses.
      Intent intent = new Intent(WwUtil.appContext, ActivityStack.get().getWwMainActivityClass());
      PendingIntent fullScreenIntent = PendingIntentHelper.getActivity(WwUtil.appContext, (int)System.currentTimeMillis(), intent, 134217728);
      this.builder.setFullScreenIntent(fullScreenIntent, true);
      return this;
   }

   /**
    * Follows the same reuse-or-recreate scheme as ensureSpecialChannel, with the id stored under
    * "key_nf_ch_custom_msg". It applies only when a tone is given and soundOn is true; otherwise
    * the default channel is used. It does not clear toneUri, so shouldReuseChannel compares
    * against the same tone that getChannelId passed in.
    */
   public final String ensureCustomChannel(Uri contentUri) {
      String channelId = "";
      if (isApi26OrHigher()) {
         try {
            if (Settings.System.DEFAULT_NOTIFICATION_URI.equals(contentUri)) {
               return ensureDefaultChannel();
            }

            if (contentUri != null && this.soundOn) {
               channelId = Pref.getInstance().getStorage().getString("key_nf_ch_custom_msg", "0");
               NotificationChannel mChannel = WwUtil.getNotificationManager().getNotificationChannel(channelId);
               if (this.shouldReuseChannel(mChannel)) {
                  return channelId;
               }

               Logger3.log(4, "WwNotification", "deleteNotificationChannel, " + channelId);
               WwUtil.getNotificationManager().deleteNotificationChannel(channelId);
               byte nSize = 15;
               channelId = RandomUtil.randomString(nSize);
               Pref.getInstance().getStorage().putString("key_nf_ch_custom_msg", channelId);
               String channelName = WwUtil.getStringRes(channelNameRes);
               int importance = 4;
               NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
               channel.setDescription(WwUtil.getStringRes(channelDescRes));
               channel.setShowBadge(true);
               channel.enableLights(true);
               channel.setLightColor(-16711936);
               int lockScreenVisibility = 1;
               channel.setLockscreenVisibility(lockScreenVisibility);
               channel.enableVibration(this.vibrateOn);
               if (this.vibrateOn) {
                  long[] pattern = vibratePattern;
                  channel.setVibrationPattern(pattern);
               }

               AudioAttributes audioAttributes = Notification.AUDIO_ATTRIBUTES_DEFAULT;
               channel.setSound(contentUri, audioAttributes);

               WwUtil.getNotificationManager().createNotificationChannel(channel);
               // Returning here means the default-channel fallback below is reached only when the
               // tone is null or sound is off.
               return channelId;
            }

            return ensureDefaultChannel();
         } catch (Throwable e) {
            return channelId;
         }
      } else {
         return channelId;
      }
   }

   /**
    * Important contacts get the configured voice URI. Other contacts get the raw
    * "custom_notification_sound" resource URI when custom sound is enabled, and null otherwise.
    * setSoundTone turns a null result into the default sound.
    */
   public static String getImportantSoundUri(boolean impotant) {
      return impotant ? ConfigManager2.get().getImportantContactVoiceUri() : (isCustomSoundEnabled() ? rawResourceUri("custom_notification_sound") : null);
   }

   public static String rawResourceUri(String channelSound) {
      try {
         Context context = WwUtil.appContext;
         Resources resources = context.getResources();
         String PN = context.getPackageName();
         int id = resources.getIdentifier(channelSound, "raw", PN);
         if (id != 0) {
            return "android.resource://" + PN + "/raw/" + channelSound;
         }

         StringBuilder sb = new StringBuilder();
         sb.append("not sound:");
         sb.append(channelSound);
      } catch (Throwable e) {
      }

      return null;
   }

   public static Uri parseSoundUri(String channelSound) {
      try {
         // A missing resource reaches Uri.parse as null. Any exception from parsing is caught and
         // turned into a null Uri.
         return Uri.parse(rawResourceUri(channelSound));
      } catch (Throwable e) {
         return null;
      }
   }

   /**
    * Applies the stored icon and auto-cancel values again, so a builder that was never given an
    * icon still gets the default one before build.
    */
   public final void applyDefaults() {
      this.setSmallIcon(this.smallIcon);
      this.setAutoCancel(this.autoCancel);
   }

   public static String getCustomChannelId() {
      return "customize_notification";
   }

   /**
    * Creates the "customize_notification" channel with the raw custom sound, only when isHuawei is
    * true and the API level is 26 or higher. No exception is caught here. The local builder only
    * receives the channel id.
    */
   public static void createCustomNotificationChannel() {
      if (isHuawei()) {
         Context context = WwUtil.appContext;
         NotificationManager nm = (NotificationManager)context.getSystemService("notification");
         Notification.Builder builder = new Notification.Builder(context);
         if (Build.VERSION.SDK_INT >= 26) {
            String channelId = getCustomChannelId();
            String channelName = WwUtil.getStringRes(channelNameRes);
            String channelDesc = WwUtil.getStringRes(channelDescRes);
            builder.setChannelId(channelId);
            NotificationChannel channel = new NotificationChannel(channelId, channelName, 4);
            Uri contentUri = parseSoundUri("custom_notification_sound");
            channel.setDescription(channelDesc);
            AudioAttributes audioAttributes = Notification.AUDIO_ATTRIBUTES_DEFAULT;
            channel.setSound(contentUri, audioAttributes);
            nm.createNotificationChannel(channel);
         }
      }

   }

   public static void clearAllNotifications() {
      // Push-service notifications are cleared first when supported. Then everything the app
      // posted is cancelled, and failures in that second step are logged at info level.
      if (PushHelper.isPushSupported()) {
         PushHelper.clearMiPushNotification();
      }

      try {
         cancelAllNotifications();
      } catch (Throwable e) {
         AppLogger.logInfo("WwNotification", "clearAllNotification: ", e);
      }

   }

   /**
    * Returns false below API 26 or when starting the activity throws, and true otherwise. With the
    * filter issue setting on (and, when notificationFilterOreoOnly is set, only on API 26
    * exactly), it opens a settings activity by explicit class name, passing the app name and
    * package. Otherwise it opens the default channel's page when notifications are enabled, or the
    * app-level page when they are off.
    */
   public static boolean jumpToNotificationSettings(Activity activity, String appName) {
      try {
         if (!isApi26OrHigher()) {
            return false;
         }

         if (IssueSettings.useNotificationFilterSettings() && (!IssueSettings.notificationFilterOreoOnly || Build.VERSION.SDK_INT == 26)) {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.setClassName("com.android.settings", "com.android.settings.Settings$NotificationFilterActivity");
            intent.putExtra("appName", appName);
            intent.putExtra("packageName", activity.getPackageName());
            activity.startActivity(intent);
         } else {
            Intent intent = new Intent();
            if (isNotificationEnabled()) {
               intent.setAction("android.settings.CHANNEL_NOTIFICATION_SETTINGS");
               intent.putExtra("android.provider.extra.CHANNEL_ID", ensureDefaultChannel());
            } else {
               intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            }

            intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
            activity.startActivity(intent);
            AppLogger.logDebug("WwNotification", "jumpAppNotificationSettings getPackageName: ", activity.getPackageName(), intent);
         }

         return true;
      } catch (Throwable e) {
         AppLogger.logInfo("WwNotification", "jumpAppNotificationSettings: ", e);
         return false;
      }
   }

   /**
    * Cancels every notification the app posted through NotificationManager, then lets a
    * VendorManufacturer implementation clear its own. notifiedIds is left unchanged, and
    * exceptions are logged as warnings.
    */
   public static void cancelAllNotifications() {
      try {
         WwUtil.getNotificationManager().cancelAll();
         if (ManufacturerHelper.INSTANCE.getManufacturer() instanceof VendorManufacturer) {
            ((VendorManufacturer) ManufacturerHelper.INSTANCE.getManufacturer()).clearNotifications();
         }
         Logger3.debug("notification", "clearAllNotification succ ");
      } catch (Exception e) {
         Logger3.warn("notification", "clearAllNotification: ", e);
      }

   }

   /**
    * Keeps notifiedIds in step with the system. Exceptions from NotificationManager propagate to
    * the caller here.
    */
   public static void cancel(String tag, int id) {
      WwUtil.getNotificationManager().cancel(tag, id);
      notifiedIds.remove(id);
   }

   /**
    * Records the id after posting. If notify throws, the id is not added.
    */
   public static void notify(String tag, int id, Notification notification) {
      WwUtil.getNotificationManager().notify(tag, id, notification);
      notifiedIds.add(id);
   }
}
