package com.tencent.wework.foundation.logic;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwUserLabelid;

/** The customer labels as the mass-message screens ask for them by id: handed on to the engine's label service. */
public class UserLabelService {
    private static final UserLabelService INSTANCE = new UserLabelService();

    public static UserLabelService getService() {
        return INSTANCE;
    }

    /** Answers the labels' full records (a WWContactCustomerLabelFullInfoList), with how many were asked. */
    public interface ILabelFullInfoCallback {
        void onResult(int errorCode, int retSize, int currSize, byte[] data);
    }

    /** The full records (each label with its group) of the labels named. */
    public void GetCacheLabelFullInfoById(long[] labelIds, ILabelFullInfoCallback callback) {
        long[] ids = labelIds == null ? new long[0] : labelIds;
        WwUserLabelid.ContactCustomerLabelIdList list = new WwUserLabelid.ContactCustomerLabelIdList();
        list.labelIds = new WwUserLabelid.ContactCustomerLabelId[ids.length];
        for (int i = 0; i < ids.length; i++) {
            list.labelIds[i] = new WwUserLabelid.ContactCustomerLabelId();
            list.labelIds[i].labelId = ids[i];
        }
        com.tencent.weworklocal.foundation.logic.UserLabelService.getService().GetUserTagFullInfoByIdsAndScene(0,
                MessageNano.toByteArray(list), (errCode, reqId, trigger, bytes) -> callback.onResult(errCode, ids.length, ids.length, bytes));
    }
}
