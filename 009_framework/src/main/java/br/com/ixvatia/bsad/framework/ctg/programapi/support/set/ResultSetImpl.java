/*
 * A read-only view over the rows kept by DataSetImpl, for data received back from a program. Rows
 * come only from the constructors, because both write methods throw UnsupportedOperationException.
 * Each typed getter reads the current row through getField and casts the value, turning a
 * ClassCastException into a DataSetException that carries the field name and the raw value. Reads
 * depend on the inherited cursor: it starts at 0, so first() or next() must run first, or getField
 * throws IntegrationException.
 */
package br.com.ixvatia.bsad.framework.ctg.programapi.support.set;

import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;
import br.com.ixvatia.bsad.framework.ctg.programapi.program.ResultSet;
import br.com.ixvatia.bsad.framework.ctg.programapi.support.exception.DataSetException;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Implementação da Saída de dados do programa CICS/COBOL
 */
public class ResultSetImpl extends DataSetImpl implements ResultSet {

	/**
	 * Mensagem constante
	 */
	private static final String MENSAGEM_METODO_ADDNEWROW_NAO_SUPORTADO = 
		"O método addNewRow() não é suportado na classe ResultSetImpl";
	
	/**
	 * Mensagem constante
	 */
	private static final String MENSAGEM_METODO_SETFIELD_NAO_SUPORTADO = 
		"O método setField() não é suportado na classe ResultSetImpl";
	
	/**
	 * Mensagem constante
	 */
	private static final String MENSAGEM_METODO_GET_STRING_ERRO_CONVERSAO =  
		"Erro de conversão para um campo do tipo String! [Nome do campo=[{0}], Dados=[{1}]";
	
	/**
	 * Mensagem constante
	 */
	private static final String MENSAGEM_METODO_GET_LONG_ERRO_CONVERSAO =  
		"Erro de conversão para um campo do tipo Long! [Nome do campo=[{0}], Dados=[{1}]";
	
	/**
	 * Mensagem constante
	 */
	private static final String MENSAGEM_METODO_GET_SIGNEDLONG_ERRO_CONVERSAO =  
		"Erro de conversão para um campo do tipo SignedLong! [Nome do campo=[{0}], Dados=[{1}]";
	
	/**
	 * Mensagem constante
	 */
	private static final String MENSAGEM_METODO_GET_DATE_ERRO_CONVERSAO =  
		"Erro de conversão para um campo do tipo Date! [Nome do campo=[{0}], Dados=[{1}]";
	
	/**
	 * Mensagem constante
	 */
	private static final String MENSAGEM_METODO_GET_DOUBLE_ERRO_CONVERSAO =  
		"Erro de conversão para um campo do tipo Double! [Nome do campo=[{0}], Dados=[{1}]";	

	/**
	 * Mensagem constante
	 */
	private static final String MENSAGEM_METODO_GET_SIGNEDDOUBLE_ERRO_CONVERSAO =  
		"Erro de conversão para um campo do tipo SignedDouble! [Nome do campo=[{0}], Dados=[{1}]";		
	
	/**
	 * Mensagem constante
	 */
	private static final String MENSAGEM_METODO_GET_INTEGER_ERRO_CONVERSAO =  
		"Erro de conversão para um campo do tipo Integer! [Nome do campo=[{0}], Dados=[{1}]";	
	
	/**
	 * Mensagem constante
	 */
	private static final String MENSAGEM_METODO_GET_INDEXED_ERRO_CONVERSAO =  
		"Erro de conversão para um campo do tipo Indexed! [Nome do campo=[{0}], Dados=[{1}]";	
	
	/**
	 * Construtor default: Cria uma nova instância de ResultSetImpl
	 */
	public ResultSetImpl() {
		super();
	}	
	
	/**
	 * Cria uma nova instância de ResultSetImpl a partir de uma estrutura de dados pré-existente
	 * 
	 * @param data Estrutura de dados
	 */
	public ResultSetImpl(List<?> data) {
		// The list reference is stored as given, with no copy, so later changes to that list show
		// up in this result set.
		super(data);
	}
	
	/**
	 * Cria uma nova instância ResultSet contendo apenas uma linha
	 * 
	 * @param rowSet linha a ser setada
	 */
	public ResultSetImpl(Map<?,?> rowSet) {
		// This works even though addNewRow is blocked here, because DataSetImpl adds the map
		// straight to its list rather than calling addNewRow; the result has size 1 and its cursor
		// at 0.
		super(rowSet);
	}	

	/**
     * {@inheritDoc}
     */
	@Override
	public void addNewRow() {
		// No rows can be added after construction; the row count is fixed by the list or map given
		// to the constructor.
		throw new UnsupportedOperationException(MENSAGEM_METODO_ADDNEWROW_NAO_SUPORTADO);
	}

	/**
     * {@inheritDoc}
     */
 	@Override
	public void setField(String fieldName, Object value) {
		// This override drops the checked exception of the parent, so callers always get the
		// unchecked UnsupportedOperationException instead.
		throw new UnsupportedOperationException(MENSAGEM_METODO_SETFIELD_NAO_SUPORTADO);
	}

	/**
     * {@inheritDoc}
     */
	@Override
	public String getString(String fieldName) 
	throws IntegrationException {
		String fieldData = null;
		try {
			// Casting null succeeds, so a field missing from the row map yields null. On a type
			// mismatch the catch calls getField again only to put the raw value in the message;
			// the cursor has not moved, so it reads the same value.
			fieldData = (String) getField(fieldName);
		} catch (ClassCastException cce) {
			throw new DataSetException(MessageFormat.format(
					MENSAGEM_METODO_GET_STRING_ERRO_CONVERSAO,fieldName,getField(fieldName)));
		}
		return fieldData;			
	}

	/**
     * {@inheritDoc}
     */
	@Override
	public long getLong(String fieldName) throws IntegrationException {
		// A null field becomes 0L, so a missing field and a stored zero look the same here; use
		// getLongObject to tell them apart.
		Long value = getLongObject(fieldName);
		if (value == null) {
			return 0L;
		}
		return value.longValue();
	}
	
	/**
     * {@inheritDoc}
     */
	@Override
	public int getInteger(String fieldName) throws IntegrationException {
		Integer value = getIntegerObject(fieldName);
		if (value == null) {
			return 0;
		}
		return value.intValue();		
	}
	
	/**
     * {@inheritDoc}
     */
	@Override
	public long getSignedLong(String fieldName) throws IntegrationException {
		// Reads the same way as getLong; getSignedLongObject differs from getLongObject only in
		// its error message.
		Long value = getSignedLongObject(fieldName);
		if (value == null) {
			return 0L;
		}
		return value.longValue();
	}
	
	/**
     * {@inheritDoc}
     */
	@Override
	public double getDouble(String fieldName) throws IntegrationException {
		// A null field becomes 0.0, so a missing value cannot be told from a stored zero through
		// this method.
		Double value = getDoubleObject(fieldName);
		if (value == null) {
			return 0.0;
		}
		return value.doubleValue();
	}
	
	/**
     * {@inheritDoc}
     */
	@Override
	public double getSignedDouble(String fieldName) throws IntegrationException {
		Double value = getSignedDoubleObject(fieldName);
		if (value == null) {
			return 0.0;
		}
		return value.doubleValue();		
	}
	
	/**
     * {@inheritDoc}
     */
	@Override
	public Date getDate(String fieldName) throws IntegrationException {
		Date fieldData = null;
		try {
			// Only a java.util.Date instance (or subclass) passes; a string holding a date makes
			// this throw DataSetException.
			fieldData = (Date) getField(fieldName);
		} catch (ClassCastException cce) {
			throw new DataSetException(MessageFormat.format(
					MENSAGEM_METODO_GET_DATE_ERRO_CONVERSAO,fieldName,getField(fieldName)));
		}
		return fieldData;		
	}

	/**
     * {@inheritDoc}
     */
	@Override
	public ResultSet getIndexed(String fieldName) 
	throws IntegrationException {
		ResultSet fieldData = null;
		try {
			// A nested field must already hold a ResultSet; unlike InputSetImpl.getIndexed, no
			// empty set is created when the field is null, so null is returned.
			fieldData = (ResultSet) getField(fieldName);
		} catch (ClassCastException cce) {
			throw new DataSetException(MessageFormat.format(
					MENSAGEM_METODO_GET_INDEXED_ERRO_CONVERSAO,fieldName,getField(fieldName)));
		}
		return fieldData;
	}
	
	/**
	 * Obtém uma Lista de ResultSet, um para cada linha do DataSet
	 * 
	 * @param fieldName Nome do recordSet (não utilizado)
	 * @return Lista com um ResultSet por linha
	 * @throws IntegrationException	Caso ocorra algum erro	
	 */	
	@SuppressWarnings({"rawtypes", "unchecked"})
    public List<ResultSet> getResultSetList(String fieldName) 
	throws IntegrationException {
		List<ResultSet> lista = new ArrayList<ResultSet>();
		// Resetting to 0 lets the first next() land on row 1, so every row is visited. With 3 rows
		// the loop runs 3 times and returns 3 one-row result sets.
		beforeFirst();
		while( next()) {
			// getRow() is 1-based, matching the 1-based index getRowSet expects. Each new result
			// set wraps the same row map, not a copy.
			lista.add(new ResultSetImpl((Map)getRowSet(getRow())));
		}
		// The cursor ends at 0 whatever its position was before the call, so callers must
		// reposition before reading fields again.
		beforeFirst();
		return lista;
	}
	
	@Override
	public Integer getIntegerObject(String fieldName) 
	throws IntegrationException {
		Integer fieldData = null;
		try {
			// The cast is exact: a value stored as Long throws DataSetException here, even when it
			// fits in an int.
			fieldData = (Integer) getField(fieldName);				
		} catch (ClassCastException cce) {
			throw new DataSetException(MessageFormat.format(
					MENSAGEM_METODO_GET_INTEGER_ERRO_CONVERSAO,fieldName,getField(fieldName)));
		}
		return fieldData;
	}
	
	@Override
	public Long getLongObject(String fieldName) throws IntegrationException {
		Long fieldData = null;
		try {
			fieldData = (Long) getField(fieldName);
		} catch (ClassCastException cce) {
			throw new DataSetException(MessageFormat.format(
					MENSAGEM_METODO_GET_LONG_ERRO_CONVERSAO,fieldName, getField(fieldName)));
		}
		return fieldData;
	}	
	
	@Override
	public Long getSignedLongObject(String fieldName) throws IntegrationException {
		Long fieldData = null;
		try {
			fieldData = (Long) getField(fieldName);
		} catch (ClassCastException cce) {
			throw new DataSetException(MessageFormat.format(
					MENSAGEM_METODO_GET_SIGNEDLONG_ERRO_CONVERSAO,fieldName,getField(fieldName)));
		}
		return fieldData;
	}	

	@Override
	public Double getDoubleObject(String fieldName) throws IntegrationException {
		Double fieldData = null;
		try {
			// A Float or BigDecimal value is not converted; only a Double instance passes the
			// cast.
			fieldData = (Double) getField(fieldName);
		} catch (ClassCastException cce) {
			throw new DataSetException(MessageFormat.format(
					MENSAGEM_METODO_GET_DOUBLE_ERRO_CONVERSAO,fieldName,getField(fieldName)));
		}
		return fieldData;
	}

	@Override
	public Double getSignedDoubleObject(String fieldName) throws IntegrationException {
		Double fieldData = null;
		try {
			fieldData = (Double) getField(fieldName);
		} catch (ClassCastException cce) {
			throw new DataSetException(MessageFormat.format(
					MENSAGEM_METODO_GET_SIGNEDDOUBLE_ERRO_CONVERSAO,fieldName,getField(fieldName)));
		}
		return fieldData;
	}
	
}
