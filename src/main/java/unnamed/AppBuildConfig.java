package unnamed;

/** The build's flags as the cloud disk screens read them: a published build, and test switch 23 (EnvFlags'). */
public final class AppBuildConfig {
    private AppBuildConfig() {
    }

    public static boolean isPublish = AppConfig.isPublish;
    public static boolean toggle23 = EnvFlags.toggle23;
}
