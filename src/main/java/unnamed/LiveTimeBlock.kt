package unnamed

import android.widget.TextView
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.trtc.TrtcManager

/** The anchor room's state line: each tick of the room's timer shows how long the live has run ("Live 1:05"). */
class LiveTimeBlock(blockId: Int) : BlockBase(blockId) {
    override fun initListeners() {
        super.initListeners()
        eventBus.signal(RoomEvents.TIMER_TICK).observe { showDuration() }
    }

    private fun showDuration() {
        val seconds = (TrtcManager.getInstance().liveDuration / 1000L).toInt()
        (contentView as? TextView)?.text = WwUtil.formatStringRes(Strings.live_state_living, DateUtils.formatDuration(seconds))
    }
}
