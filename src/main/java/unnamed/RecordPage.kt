package unnamed

import com.tencent.wework.foundation.model.pb.Wxtimeline

/** One page of members' moments records, newest first; nextSeq is where the next page starts. */
class RecordPage(val records: List<Wxtimeline.MemberTaskRecord>, val nextSeq: String, val hasMore: Boolean)
