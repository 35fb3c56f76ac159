package unnamed;

/** An app store app's introduction (AppStoreService.GetAppInfo). */
public class AppIntroduction {
}
