/* Stand-in for the mini-program runtime's launch request (com.tencent.luggage.struct; no registry serves it): which mini program, which version, where. */
package com.tencent.luggage.struct;

public class LaunchContainerAction {
    public String appId;
    public int versionType;
    public String enterPath;
    public long launchTimestampNs;
}
