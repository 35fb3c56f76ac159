package unnamed;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.web.api.IWeb;

/** The web module's API, as registered with MK; null while the module is not there. */
public class WebService {
    public static IWeb get() {
        return MK.service(IWeb.class);
    }
}
