package unnamed;

import com.tencent.wework.multitalk.model.SharedDocInfo;

/** The document shared into the call now. */
public class ShareDocInfo extends SharedDocInfo {
}
