package unnamed;

import com.tencent.wework.foundation.model.pb.Gap;

/** A part of the live room that hears the room's pushed notices (audience coming and going, mic changes). */
public interface BlockEventListener {
    default void onLiveNotifyMessage(Gap.LiveNotifyMessage message) {
        onLiveNotify(message);
    }

    default void onLiveNotify(Gap.LiveNotifyMessage message) {
    }
}
