package unnamed;

/** An app store app's tags (AppStoreService.GetAppInfo). */
public class AppTagInfo {
}
