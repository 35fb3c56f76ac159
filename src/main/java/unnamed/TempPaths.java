package unnamed;

import com.tencent.wecomponent.MK;
import com.tencent.wework.msg.api.IMsg;

/** Where a file is written before it is encrypted into place: the message module's temp image paths. */
public class TempPaths {
    public static final IMsg tempPathHelper = MK.service(IMsg.class);
}
