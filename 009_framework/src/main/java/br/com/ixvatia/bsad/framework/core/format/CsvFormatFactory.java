/*
 * Spring annotation formatter factory that builds one Formatter for each @CsvField field and uses
 * it both to print and to parse. Spring reads getFieldTypes for the supported classes, then calls
 * getPrinter or getParser, and both delegate to configureFormatterFrom. The choice comes from the
 * annotation's formatter class, then from its pattern, then from the field type.
 */
package br.com.ixvatia.bsad.framework.core.format;

import br.com.ixvatia.bsad.framework.core.reader.csv.CsvField;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.springframework.beans.BeanUtils;
import org.springframework.format.AnnotationFormatterFactory;
import org.springframework.format.Formatter;
import org.springframework.format.Parser;
import org.springframework.format.Printer;
import org.springframework.format.datetime.DateFormatter;
import org.springframework.format.number.NumberFormatter;

/**
 * Factory para criar instâncias de formatadores para a partir das anotações
 * implementadas com {@link CsvField}.
 */
public class CsvFormatFactory implements
		AnnotationFormatterFactory<CsvField> {
	private final Set<Class<?>> fieldTypes;

	public CsvFormatFactory() {
		this.fieldTypes = Collections.unmodifiableSet(createFieldTypes());
	}

	public Set<Class<?>> getFieldTypes() {
		return fieldTypes;
	}

	public Printer<?> getPrinter(CsvField annotation, Class<?> fieldType) {
		return (Printer<?>) configureFormatterFrom(annotation, fieldType);
	}

	public Parser<?> getParser(CsvField annotation, Class<?> fieldType) {
		return (Parser<?>) configureFormatterFrom(annotation, fieldType);
	}

	private Set<Class<?>> createFieldTypes() {
		// The capacity of 7 only sizes the set, which ends up holding ten classes.
		Set<Class<?>> fieldTypes = new HashSet<Class<?>>(7);
		fieldTypes.add(Short.class);
		fieldTypes.add(Integer.class);
		fieldTypes.add(Long.class);
		fieldTypes.add(Float.class);
		fieldTypes.add(Double.class);
		fieldTypes.add(BigDecimal.class);
		fieldTypes.add(BigInteger.class);
		fieldTypes.add(Date.class);
		fieldTypes.add(String.class);
		fieldTypes.add(Boolean.class);
		return fieldTypes;
	}

	private Formatter<?> configureFormatterFrom(CsvField annotation,
			Class<?> fieldType) {

		// Campos String usam sempre o formatador indicado em @CsvField#formatter;
		// para tratar padding e truncagem nestes campos indique "sua" classe
		// de formatação nessa propriedade.
		if (fieldType.equals(String.class)) {
			// String fields skip the NoFormatter check, so the class in formatter() is
			// instantiated even when it is NoFormatter.
			return (Formatter<?>) BeanUtils.instantiate(annotation.formatter());
		}

		// For non-String types, any formatter class other than NoFormatter or one of its
		// subclasses takes priority over the pattern-based defaults.
		if (annotation.formatter() != null
				&& !NoFormatter.class.isAssignableFrom(annotation.formatter())) {
			return (Formatter<?>) BeanUtils.instantiate(annotation.formatter());
		}

		// With an empty pattern, DateFormatter keeps its default style; a pattern such as
		// "dd/MM/yyyy" becomes the date pattern.
		if (Date.class.isAssignableFrom(fieldType)) {
			if ("".equals(annotation.pattern())) {
				return new DateFormatter();
			} else {
				return new DateFormatter(annotation.pattern());
			}
		} else if (Number.class.isAssignableFrom(fieldType)) {
			if ("".equals(annotation.pattern())) {
				return new NumberFormatter();
			} else {
				return new NumberFormatter(annotation.pattern());
			}
		} else if (Boolean.class.isAssignableFrom(fieldType)) {
			return new BooleanFormatter();
		}

		// Reached only for types outside these branches, in which case getPrinter and getParser
		// return null.
		return null;
	}

}
