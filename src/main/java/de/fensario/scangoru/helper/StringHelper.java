/*
 * Decodes HTML entities in one left-to-right pass. Named entities come from a fixed table, and
 * numeric ones are parsed as decimal or hexadecimal code points. Text outside entities is copied
 * unchanged.
 */
package de.fensario.scangoru.helper;

import java.util.HashMap;
import java.util.Map;

/**
 * String helpers.
 */
public class StringHelper {

    /**
     * Named entities this decoder knows. Names are case sensitive, so &Auml; and &auml; differ,
     * and any name not listed is left as written.
     */
    private static final Map<String, String> ENTITIES = new HashMap<String, String>();

    static {
        ENTITIES.put("amp", "&");
        ENTITIES.put("lt", "<");
        ENTITIES.put("gt", ">");
        ENTITIES.put("quot", "\"");
        ENTITIES.put("apos", "'");
        ENTITIES.put("nbsp", "\u00a0");
        ENTITIES.put("auml", "\u00e4");
        ENTITIES.put("ouml", "\u00f6");
        ENTITIES.put("uuml", "\u00fc");
        ENTITIES.put("Auml", "\u00c4");
        ENTITIES.put("Ouml", "\u00d6");
        ENTITIES.put("Uuml", "\u00dc");
        ENTITIES.put("szlig", "\u00df");
        ENTITIES.put("euro", "\u20ac");
    }

    /**
     * Replaces HTML entities by their characters: named ones (&amp;amp;, &amp;uuml;, ...) and
     * numeric ones (&amp;#228;, &amp;#xE4;). Unknown entities stay as they are.
     */
    public static String unescapeHTML(String source) {
        // A null string, or one without '&', is returned as the same object without copying.
        if (source == null || source.indexOf('&') < 0) {
            return source;
        }
        StringBuilder sb = new StringBuilder(source.length());
        int i = 0;
        while (i < source.length()) {
            char c = source.charAt(i);
            int end = (c == '&') ? source.indexOf(';', i) : -1;
            // The entity body must be non-empty and at most 9 characters long. For example,
            // "&amp;" has end - i = 4. A bare "&;" or a longer run is copied literally.
            if (end > i + 1 && end - i <= 10) {
                String name = source.substring(i + 1, end);
                String value = null;
                try {
                    if (name.startsWith("#x") || name.startsWith("#X")) {
                        value = new String(Character.toChars(Integer.parseInt(name.substring(2), 16)));
                    } else if (name.startsWith("#")) {
                        value = new String(Character.toChars(Integer.parseInt(name.substring(1))));
                    } else {
                        value = ENTITIES.get(name);
                    }
                } catch (IllegalArgumentException e) {
                    // A malformed number (NumberFormatException) and a code point outside Unicode
                    // both throw IllegalArgumentException, and the entity then stays as written.
                    value = null;
                }
                if (value != null) {
                    sb.append(value);
                    i = end + 1;
                    continue;
                }
            }
            // Not an entity: copy only the '&' and rescan from the next character, so in "&&amp;"
            // the second one still decodes.
            sb.append(c);
            i++;
        }
        return sb.toString();
    }
}
