package unnamed

/** A page of the robot guide list: from offset, at most limit robots. */
class RobotListParam(val offset: Int, val limit: Int)
