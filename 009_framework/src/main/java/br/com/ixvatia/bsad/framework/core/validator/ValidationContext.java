/*
 * Holds the values a rule checks and gathers the error messages rules add. Only the first value is
 * ever read: getValue returns it, passes a null through for any type, and throws when no value
 * exists or the type does not match.
 */
package br.com.ixvatia.bsad.framework.core.validator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ValidationContext {

	private Object[] values;
	private List<CharSequence> errors = new ArrayList<CharSequence>();

	public ValidationContext(Object... values) {
		this.values = values;
	}

	public <T> T getValue(Class<T> type) {
		if (values == null || values.length <= 0) {
			throw new ArrayIndexOutOfBoundsException("Não existe nenhum valor para obter");
		}
		if (values[0] == null || type.isInstance(values[0])) {
			return (T) values[0];
		} else {
			throw new ClassCastException("Valor " + values[0].getClass().getSimpleName() + "@'" + values[0] + "' não é compatível com a classe " + type.getSimpleName());
		}
	}

	public void addError(CharSequence... error) {
		this.errors.addAll(Arrays.asList(error));
	}
}
