// Stand-in for the mini-program runtime's reporter that hands reports to the host app (com.tencent.mm.plugin.appbrand
// .report): the runtime is not here and reports nothing. Called members only.
package com.tencent.mm.plugin.appbrand.report;

import com.tencent.luggage.reporter.ISmcKVReportService;

public class WwProxyReporter implements ISmcKVReportService {
}
