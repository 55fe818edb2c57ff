/*
 * Tests whether a character sequence satisfies the implementation's rule.
 */
package br.com.ixvatia.bsad.framework.core.text.matcher;

public interface TextMatcher {

    boolean match(CharSequence sequence);
}
