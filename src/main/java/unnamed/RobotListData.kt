package unnamed

import com.tencent.wework.foundation.model.pb.RobotProfileProtocol

/** A page of robots (their profiles) for the robot guide list. */
class RobotListData(val robots: List<RobotProfileProtocol.RobotProfile>)
