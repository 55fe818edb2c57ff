/*
 * Adds nothing to IndexedFieldType; it passes name, occurrence count and metadata straight
 * through, so it parses and serializes the same way.
 */
package br.com.ixvatia.bsad.component.ctggateway.field;

import br.com.ixvatia.bsad.component.ctggateway.CommonAreaMetaData;

public class ResultSetListFieldType extends IndexedFieldType {

	public ResultSetListFieldType(final String fieldName, final int numOccurs,
			final CommonAreaMetaData commonAreaMetaData) {
		super(fieldName, numOccurs, commonAreaMetaData);
	}

}
