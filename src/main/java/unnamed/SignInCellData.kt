package unnamed

import com.tencent.wework.foundation.model.pb.GroupliveCgi

/** A row of a living's sign-in record: its kind (1: the sign-in's detail, 2: who watched), its title, the living. */
data class SignInCellData(val type: Int, val title: String, val detail: GroupliveCgi.GetLivingDetailRsp?)
