package unnamed;

/** The first return to the app of a signed-in person: the WeChat profile and the corp facts are read again. */
public final class FirstForegroundTasks {
    private FirstForegroundTasks() {
    }

    public static void run() {
        AccountManager3.get().updateWxInfo();
        EnterpriseInjector.needRefresh = true;
    }
}
