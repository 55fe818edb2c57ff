package br.com.ixvatia.bsad.framework.core.format;

import java.util.Locale;

import org.springframework.format.Formatter;

/**
 * Indica "nenhum formatador" em {@link br.com.ixvatia.bsad.framework.core.reader.csv.CsvField}:
 * campos não String usam o formatador padrão do seu tipo; em campos String o texto passa sem
 * alteração.
 */
public class NoFormatter implements Formatter<Object> {

	@Override
	public String print(Object object, Locale locale) {
		return object == null ? null : object.toString();
	}

	@Override
	public Object parse(String text, Locale locale) {
		return text;
	}

}
