package unnamed;

import com.tencent.wework.common.utils.WwUtil;

/** The open document's floating window, hidden while the app is away (event 2 on ProxyChecker.TOPIC_WEDOC_FLOAT). */
public final class CollectUrlChecker {
    private static final CollectUrlChecker INSTANCE = new CollectUrlChecker();

    public static CollectUrlChecker get() {
        return INSTANCE;
    }

    public void hideWeDocFloatViewCtrlFactory() {
        WwUtil.getSingletonHelper().publish(ProxyChecker.TOPIC_WEDOC_FLOAT, 2, 0, 0, null);
    }

    public static CollectUrlChecker getInstance() {
        return INSTANCE;
    }

    /** The label put before a shared document's title, by its type (doc, sheet, form, drive file). */
    public String getDocTypeDesc(int docType) {
        switch (docType) {
            case LinkMessageConverter.DOC_TYPE_SHEET:
                return com.tencent.wework.common.utils.WwUtil.getString(StringRes10.docTypeSheet);
            case LinkMessageConverter.DOC_TYPE_FORM:
                return com.tencent.wework.common.utils.WwUtil.getString(StringRes10.docTypeForm);
            case LinkMessageConverter.DOC_TYPE_DRIVE:
                return com.tencent.wework.common.utils.WwUtil.getString(StringRes10.docTypeDrive);
            default:
                return com.tencent.wework.common.utils.WwUtil.getString(StringRes10.docTypeDoc);
        }
    }
}
