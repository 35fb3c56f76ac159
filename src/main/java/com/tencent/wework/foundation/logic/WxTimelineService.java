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
}
