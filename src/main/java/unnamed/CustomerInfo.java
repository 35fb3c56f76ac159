package unnamed;

/** One customer (customer relation) of the customer lists, as this list names it. */
public interface CustomerInfo {
    com.tencent.wework.customerservice.api.CustomerManageDefine_Key getKey();
}
