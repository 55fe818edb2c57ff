/*
 * Shared matchers, one per constant. CEP passes two masks, so the hyphenated or the plain
 * eight-digit form matches.
 */
package br.com.ixvatia.bsad.framework.core.text.matcher;

public enum DefaultMaskMatchers {

    CEP("00000-000", "00000000"), CNPJ("00.000.000/0000-00"), CPF("000.000.000-00");

    private MaskTextMatcher matcher;

    DefaultMaskMatchers(final String... value) {
        this.matcher = new MaskTextMatcher(value);
    }

    public MaskTextMatcher value() {
        return matcher;
    }
}
