package unnamed

/** The blocks of the anchor's live room: its video layout, and its state line with the live's running time. */
class TrtcRoomBlockManager(blocks: List<BlockBase>) : BlockManager(blocks) {
    companion object {
        fun createBlocks(): List<BlockBase> = listOf(
            TrtcLayoutBlock(Ids.trtc_video_layout),
            LiveTimeBlock(Ids.state_txt),
        )
    }
}
