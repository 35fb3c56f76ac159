/*
 * Collects every IPv4 and MAC address in a string, in order of appearance, by one shared regex
 * scan.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds IPv4 and MAC addresses in a line of text (e.g. of /proc/net/arp).
 */
public final class AddressPatternUtil {
    public static final Pattern IPV4 = Pattern.compile(
            "\\b(?:(?:25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(?:25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\b");
    /**
     * Six hex pairs joined by colons or hyphens, which may be mixed.
     */
    public static final Pattern MAC = Pattern.compile("\\b(?:[0-9a-fA-F]{2}[:-]){5}[0-9a-fA-F]{2}\\b");

    private AddressPatternUtil() {
    }

    /**
     * Null text yields an empty list instead of an exception.
     */
    private static List<String> findAll(Pattern pattern, String text) {
        List<String> found = new ArrayList<>();
        if (text == null) {
            return found;
        }
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            found.add(matcher.group());
        }
        return found;
    }

    public static List<String> findIpAddresses(String text) {
        return findAll(IPV4, text);
    }

    public static List<String> findMacAddresses(String text) {
        return findAll(MAC, text);
    }
}
