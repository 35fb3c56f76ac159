package unnamed;

/**
 * The secret the sandbox script of the pages (js/wwsandbox_v2.js) is keyed with: drawn at random once a
 * run, so a page can't guess it.
 */
public final class SandboxSecret {
    public static final String value = RandomUtil.randomString(32);

    private SandboxSecret() {
    }
}
