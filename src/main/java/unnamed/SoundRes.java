/*
 * Gives the mail-sent sound's raw resource id under a short name.
 */
package unnamed;

public final class SoundRes {
    public static final int send_mail = com.tencent.wework.R.raw.send_mail;
}
