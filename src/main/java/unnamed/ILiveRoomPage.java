package unnamed;

import com.tencent.wework.foundation.model.pb.GroupliveCgi;

/** A live room's screen: the living it holds. */
public interface ILiveRoomPage {
    long getLivingId();

    GroupliveCgi.LivingConfig getLivingConfig();
}
