/*
 * Each constructor mask is compiled once into a regex. A later match succeeds if the whole input
 * fits any one of them, and with no masks it never does.
 */
package br.com.ixvatia.bsad.framework.core.text.matcher;

import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class MaskTextMatcher implements TextMatcher {
    private final char NUMBER = '0';
    private final char ALPHANUMERIC = 'Z';
    private final char ALPHABETIC = 'A';
    private List<Pattern> patterns = new ArrayList<Pattern>();

    public MaskTextMatcher(final String... masks) {
        for (final String mask : masks) {
            patterns.add(compilePattern(mask));
        }
    }

    private Pattern compilePattern(final String mask) {
        final String regex = translateRegexPattern(mask);
        return Pattern.compile(regex);
    }

    /**
     * '0' becomes a digit class, 'Z' a letter-or-digit class and 'A' a letter class; for example
     * "00-A" gives "[0-9][0-9]\Q-\E[A-Za-z]".
     */
    private String translateRegexPattern(final String mask) {
        StringBuilder sb = new StringBuilder();
        StringCharacterIterator it = new StringCharacterIterator(mask);
        for (char ch = it.first(); ch != StringCharacterIterator.DONE; ch = it.next()) {
            if (ch == NUMBER) {
                sb.append("[0-9]");
            }
            else if (ch == ALPHANUMERIC) {
                sb.append("[0-9A-Za-z]");
            }
            else if (ch == ALPHABETIC) {
                sb.append("[A-Za-z]");
            }
            else {
                // Quoting keeps characters such as '.' and '/' literal instead of regex syntax.
                sb.append(Pattern.quote(ch + ""));
            }
        }

        return sb.toString();
    }

    @Override
    public boolean match(final CharSequence sequence) {
        for (final Pattern pattern : patterns) {
            // Here matches() needs the entire sequence to fit, so "12345-6789" fails the mask
            // "00000-000".
            if (pattern.matcher(sequence).matches()) {
                return true;
            }
        }

        return false;
    }

}
