package unnamed;

/** The corp that serves an app of the app store (AppStoreService.GetAppInfo); handed on to the install as it is. */
public class ServiceCorpInfo {
}
