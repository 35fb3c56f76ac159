package unnamed;

import com.tencent.wework.api.config.AppRouteRule;

/** The documents' link rule. */
public class WeDocRouteRule extends AppRouteRule {
}
