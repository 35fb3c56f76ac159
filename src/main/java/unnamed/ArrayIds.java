/*
 * Holds the config options array resource id as a constant.
 */
package unnamed;

public final class ArrayIds {
    public static final int configOptions = com.tencent.wework.R.array.config_options;
}
