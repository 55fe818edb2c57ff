package br.com.ixvatia.bsad.framework.core.utils.support;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A principal diferença dessa lista para o java.util.ArrayList é que nessa um objeto já presente não é 
 * adicionado novamente; coleções têm seus elementos adicionados à lista
 * 
 *
 */
public class MergeArrayList extends ArrayList<Object> {

	private static final long serialVersionUID = 7791349739043913225L;

	/**
	 * Collections are flattened, and their elements are added without a duplicate check. Other
	 * objects are added only if no equal element is present. A skipped duplicate returns false.
	 */
	@Override
	public boolean add(final Object o) {
		boolean result = false;
		if(o instanceof Collection) {
			result = super.addAll((Collection<?>) o);
		} else if(!this.contains(o)) {
			result = super.add(o);
		}
		return result;
	}

	/**
	 * Same rule as add(Object), inserting at the given index.
	 */
	@Override
	public void add(final int index, final Object o) {
		if(o instanceof Collection) {
			super.addAll(index, (Collection<?>) o);
		} else if(!this.contains(o)) {
			super.add(index, o);
		}
	}

}
