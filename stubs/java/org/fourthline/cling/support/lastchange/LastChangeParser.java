// Stands in for Cling's org.fourthline.cling.support.lastchange.LastChangeParser (UPnP library, not served by a registry).
package org.fourthline.cling.support.lastchange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads and writes a service's LastChange text: {@code <Event><InstanceID val="0"><Name val="value"/>...}. Each
 * service's parser turns the variables it knows into typed values.
 */
public abstract class LastChangeParser {
    private static final Pattern VARIABLE = Pattern.compile("<(\\w+) val=\"([^\"]*)\"/>");

    public List<EventedValue<?>> parse(String lastChange) {
        List<EventedValue<?>> values = new ArrayList<>();
        Matcher m = VARIABLE.matcher(lastChange);
        while (m.find()) {
            values.add(createValue(m.group(1), unescape(m.group(2))));
        }
        return values;
    }

    public String generate(Map<String, String> variables) {
        StringBuilder sb = new StringBuilder("<Event><InstanceID val=\"0\">");
        for (Map.Entry<String, String> e : variables.entrySet()) {
            sb.append('<').append(e.getKey()).append(" val=\"").append(escape(e.getValue())).append("\"/>");
        }
        return sb.append("</InstanceID></Event>").toString();
    }

    protected EventedValue<?> createValue(String name, String value) {
        return new EventedValue<>(name, value);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }

    private static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&quot;", "\"").replace("&amp;", "&");
    }
}
