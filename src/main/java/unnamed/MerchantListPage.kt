package unnamed

import com.tencent.wework.foundation.model.pb.Externalpay

/** A page of the member's merchant accounts whose applications went through. */
class MerchantListPage(val list: List<Externalpay.MerchantInfo>)
