package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.model.pb.Wxtimeline;
import com.tencent.wework.foundation.model.pb.WxtimelineModel;

import java.util.List;

/** The callbacks of the engine's moments service (the calls are on weworklocal's WxTimelineService). */
public class WxTimelineService {
    public interface IConfirmSendWxtimelineTaskCallback {
        void onResult(int errorCode, String errorMsg, WxtimelineModel.ResultInfo resultInfo);
    }

    public interface IGetTaskSendStatusListCallback {
        void onResult(int errorCode, String errorMsg, List<Wxtimeline.TaskSendStatus> list);
    }

    /** The engine's moments service (weworklocal's). */
    public static com.tencent.weworklocal.foundation.logic.WxTimelineService getWxTimelineService() {
        return com.tencent.weworklocal.foundation.logic.WxTimelineService.getWxTimelineService();
    }

    /** Answer of a service-group operation: the group as it now stands (null when deleted or refused). */
    public interface IServiceGroupDataCallback {
        void onResult(int errType, String errMsg, com.tencent.wework.foundation.model.pb.WwCustomer.ServiceGroupData serviceGroupData);
    }

    /** Answer of a service-group list request. */
    public interface IServiceGroupDataListCallback {
        void onResult(int result, List<com.tencent.wework.foundation.model.pb.WwCustomer.ServiceGroupData> serviceGroupDataList);
    }
}
