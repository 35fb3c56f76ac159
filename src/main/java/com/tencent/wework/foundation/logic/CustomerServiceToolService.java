package com.tencent.wework.foundation.logic;

/** The engine's customer-service tool service as this package names it (the calls are on weworklocal's). */
public final class CustomerServiceToolService {
    private CustomerServiceToolService() {
    }

    public static com.tencent.weworklocal.foundation.logic.CustomerServiceToolService getService() {
        return com.tencent.weworklocal.foundation.logic.CustomerServiceToolService.getService();
    }

    /** Answers the corp's mass-message limits and wordings. */
    public interface FetchGroupSendConfigWordingCallback {
        void onResult(int errorCode, String errorMsg, com.tencent.wework.foundation.model.pb.WwCustomer.GetCrmConfigRsp rsp);
    }

    /** Answers a service-group operation (the moments service's callback of the same shape). */
    public interface IServiceGroupDataCallback extends WxTimelineService.IServiceGroupDataCallback {
    }
}
