package unnamed;

import com.tencent.wework.enterprisecustomerservice.IEnterpriseCustomerServiceServerMessageListToolsPanelHelperDefine;

import java.util.List;

/** Answer to a customer's info rows being rebuilt after the customer and their tags were refreshed. */
public interface CustomerInfoCallback {
    void onResult(int errorCode, List<IEnterpriseCustomerServiceServerMessageListToolsPanelHelperDefine.CustomerInfo> customerInfoList);
}
