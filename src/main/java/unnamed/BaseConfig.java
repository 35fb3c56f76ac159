package unnamed;

/** One named part of the APM SDK's configuration. */
public class BaseConfig {
    public final String name;

    public BaseConfig(String name) {
        this.name = name;
    }
}
