/*
 * Converts Boolean fields to and from text for Spring formatting. Input is trimmed and lowercased
 * with the root locale before matching, so " SIM " parses as true; any unrecognized text raises a
 * ParseException at offset 0.
 */
package br.com.ixvatia.bsad.framework.core.format;

import java.text.ParseException;
import java.util.Locale;

import org.springframework.format.Formatter;

/**
 * Formatador de campos {@link Boolean}: aceita "true"/"false", "sim"/"não", "s"/"n" e "1"/"0"
 * (sem diferenciar maiúsculas); texto vazio resulta em null.
 */
public class BooleanFormatter implements Formatter<Boolean> {

	@Override
	public String print(Boolean object, Locale locale) {
		// A null value prints as the four-letter text "null", not as an empty string.
		return String.valueOf(object);
	}

	@Override
	public Boolean parse(String text, Locale locale) throws ParseException {
		String value = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
		if (value.isEmpty()) {
			return null;
		}
		if ("true".equals(value) || "sim".equals(value) || "s".equals(value) || "1".equals(value)) {
			return Boolean.TRUE;
		}
		// Both "não" and the unaccented "nao" map to false.
		if ("false".equals(value) || "não".equals(value) || "nao".equals(value) || "n".equals(value) || "0".equals(value)) {
			return Boolean.FALSE;
		}
		throw new ParseException("Valor booleano inválido: " + text, 0);
	}

}
