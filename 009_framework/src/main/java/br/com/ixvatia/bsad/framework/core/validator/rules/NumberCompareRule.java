/*
 * Compares the context's first number, on the left, against a fixed operand using one of five
 * operators. Both sides must implement Comparable or IllegalArgumentException is thrown, and null
 * counts as failing that test.
 */
package br.com.ixvatia.bsad.framework.core.validator.rules;

import br.com.ixvatia.bsad.framework.core.validator.ValidationContext;
import br.com.ixvatia.bsad.framework.core.validator.ValidatorRule;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class NumberCompareRule implements ValidatorRule {

	public enum CompareOperator {
		LESS_THAN, // <
		LESS_THAN_OR_EQUAL, // <=
		EQUAL, // ==
		GREATER_THAN, // >
		GREATER_THAN_OR_EQUAL // >=
	}

	private CompareOperator operator;
	private Number value;

	public NumberCompareRule(CompareOperator operator, Number value) {
		if (!(value instanceof Comparable)) {
			throw new IllegalArgumentException("O operando deve ser um numérico comparável");
		}

		this.operator = operator;
		this.value = value;
	}

	@Override
	public boolean validate(ValidationContext context) {
		return this.compare(context.getValue(Number.class), value);
	}

	private boolean compare(Number left, Number right) {
		if (!(left instanceof Comparable)) {
			throw new IllegalArgumentException("O operando deve ser um numérico comparável");
		}

		if (!(right instanceof Comparable)) {
			throw new IllegalArgumentException("O operando deve ser um numérico comparável");
		}

		Comparable leftComparable = (Comparable) left;
		Comparable rightComparable = (Comparable) right;
		// The raw compareTo expects both numbers to share a class: comparing an Integer with a
		// Long throws ClassCastException.
		int compareResult = leftComparable.compareTo(rightComparable);

		// Results are mapped by their sign: negative, zero or positive.
		if (compareResult == 0) {
			// With GREATER_THAN_OR_EQUAL and operand 18, a value of 18 gives zero and passes here.
			// A value of 20 gives a positive result and passes below, while 17 gives a negative
			// result and fails.
			return operator.equals(CompareOperator.EQUAL) || operator.equals(CompareOperator.LESS_THAN_OR_EQUAL) || operator.equals(CompareOperator.GREATER_THAN_OR_EQUAL);
		} else if (compareResult < 0) {
			return operator.equals(CompareOperator.LESS_THAN) || operator.equals(CompareOperator.LESS_THAN_OR_EQUAL);
		} else if (compareResult > 0) {
			return operator.equals(CompareOperator.GREATER_THAN) || operator.equals(CompareOperator.GREATER_THAN_OR_EQUAL);
		}

		return false;

	}

}
