package unnamed;

import okhttp3.CertificatePinner;

/**
 * The certificate pins of the mail module's clients: the setting "mail.cert.pins" holds "host=sha256/…" entries
 * separated by commas; without any, nothing is pinned.
 */
public final class CertificatePinConfig {
    private CertificatePinConfig() {
    }

    public static CertificatePinner getCertificatePinner() {
        CertificatePinner.Builder builder = new CertificatePinner.Builder();
        for (String entry : stubs.engine.EngineStore.get().getSetting("mail.cert.pins", "").split(",")) {
            int eq = entry.indexOf('=');
            if (eq > 0) {
                builder.add(entry.substring(0, eq).trim(), entry.substring(eq + 1).trim());
            }
        }
        return builder.build();
    }
}
