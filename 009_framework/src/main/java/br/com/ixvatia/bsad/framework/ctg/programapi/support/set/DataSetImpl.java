package br.com.ixvatia.bsad.framework.ctg.programapi.support.set;

import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementação simples do DataSet
 */
public class DataSetImpl implements DataSet {
	
	/**
	 * Estrutura de dados da DataSet
	 */
	private final List data;
	
	/**
	 * Posição corrente do DataSet
	 */
	private int currentPos = 0;

	/**
	 * Mensagem constante
	 */
	private static final String MENSAGEM_ESTADO_INVALIDO = "Estado inválido!";
	
	/**
	 * Construtor Default
	 */
	public DataSetImpl() {
		super();
		data = new ArrayList();
	}
	
	/**
	 * Cria uma nova instância de DataSetImpl a partir de uma estrutura de dados pré-existente
	 * 
	 * @param pData estrutura de dados
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
    public DataSetImpl(List pData) {
		// The list is kept by reference, not copied, so rows added through this set show up in the
		// caller's list and the reverse.
		data = pData;
	}
	
	/**
	 * Cria uma nova instância DataSet contendo apenas uma linha
	 * 
	 * @param rowSet linha a ser setada
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
    public DataSetImpl(Map rowSet) {
		this();
		data.add(rowSet);
	}

	/**
	 * Obtém a linha de dados de uma determinada posição (iniciando em 1)
	 * 
	 * @param rowNumber Número da linha
	 * @return Linha de dados, ou {@code null} caso a posição seja inválida
	 */
	@SuppressWarnings("rawtypes")
	protected Map getRowSet(int rowNumber) {
		try {
			// Row numbers start at 1. Row 0, a row past the end, or an element that is not a Map
			// all give null.
			return (Map) data.get(rowNumber - 1);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
	public void setField(String fieldName, Object value) 
	throws IntegrationException {
		// Position 0 is the 'before first row' state, where there is no row to write to.
		if (currentPos == 0) {
			throw new IntegrationException(MENSAGEM_ESTADO_INVALIDO);
		}
		((Map)data.get(currentPos - 1)).put(fieldName, value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object getField(String fieldName) 
	throws IntegrationException {
		// Reads need the cursor on an existing row, from 1 to getSize().
		if (currentPos == 0 || currentPos > data.size()) {
			throw new IntegrationException(MENSAGEM_ESTADO_INVALIDO);
		}
		final Object field = ((Map)data.get(currentPos - 1)).get(fieldName);
		return field;
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
    @Override
	public void addNewRow() {
		data.add(new HashMap());
		// The cursor moves to the new row, so the setField calls that follow fill it.
		currentPos = data.size();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean first() {
		if (data.size() == 0) {
			return false;
		}
		currentPos = 1;
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean last() {
		if (data.size() == 0) {
			return false;
		}
		currentPos = data.size();
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean next() {
		if (currentPos < data.size()) {
			currentPos++;
			return true;
		}
		// At the last row, or on an empty set, the cursor does not move.
		return false;
	}
	
	/**
	 * Obtém a linha corrente
	 * 
	 * @return Linha corrente
	 */
	public int getRow() {
		return currentPos;
	}

	/**
	 * Obtém o tamanho do DataSet
	 * 
	 * @return Tamanho do DataSet
	 */
	public int getSize() {
		return data.size();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void beforeFirst() {
		currentPos = 0;
	}
	
}
