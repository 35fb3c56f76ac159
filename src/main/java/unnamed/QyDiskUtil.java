package unnamed;

import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.PhotoImageView;

/** Helpers the disk's rows share: thumbnails, times and the transfer station's expiry. */
public class QyDiskUtil {
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    /** An image file shows its thumbnail, else its downloaded copy, else its type's icon. */
    public static void loadThumbnail(QyDiskFile file, PhotoImageView icon) {
        String thumbUrl = file.getFileItem() == null ? "" : StringUtil2.nullToEmpty(file.getFileItem().thumbUrl);
        if (!StringUtil.isEmpty(thumbUrl)) {
            icon.setImage(thumbUrl);
        } else if (file.isLocalFileReady()) {
            icon.setImage(file.getDownloadPath());
        } else {
            icon.setImageResource(file.getIconRes());
        }
    }

    public static String formatTime(long timeMs) {
        return TimeFormatter.format(timeMs, false, true, true, false, true, true, false, 0, false, false, false);
    }

    /** A transfer-station file expires expireMs after its upload; "" while expiry is off. */
    public static String getExpireText(boolean expireOpen, long uploadMs, long serverMs, long expireMs) {
        if (!expireOpen || expireMs <= 0) {
            return "";
        }
        long remain = uploadMs + expireMs - serverMs;
        if (remain <= 0) {
            return WwUtil.getStringRes(StringRes2.expired);
        }
        long days = remain / DAY_MS;
        return days == 0 ? WwUtil.getStringRes(StringRes2.expire_today) : WwUtil.getStringFormat(StringRes2.expire_left_days, days);
    }

    public static String decorateName(String name) {
        return name == null ? "" : name;
    }
}
