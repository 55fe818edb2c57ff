package br.com.ixvatia.bsad.framework.ctg.programapi.support.set;

import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;
import br.com.ixvatia.bsad.framework.ctg.programapi.field.FieldType;
import br.com.ixvatia.bsad.framework.ctg.programapi.program.CommonAreaMetaData;
import br.com.ixvatia.bsad.framework.ctg.programapi.program.InputSet;
import br.com.ixvatia.bsad.framework.ctg.programapi.support.exception.FieldFormatException;

import java.text.MessageFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementação da Entrada de dados do programa CICS/COBOL
 */
public class InputSetImpl extends DataSetImpl implements InputSet {

	private static Logger logger = LoggerFactory.getLogger(InputSetImpl.class);
	
	/**
	 * Mensagem de Log de Erro indicando que a quantidade de registros no campo indexado é maior que a definida na common area
	 */
	private static final String MSG_QTDE_REGISTROS_IDX_MAIOR = 
		"Quantidade de registros no campo indexado maior que o definido na Common Area [Quantidade definida: {0} " +
		 "- Quantidade recebida: {1}]";
	
	/**
	 * Construtor Default
	 */
	public InputSetImpl() {
		super();
	}	
	
	/**
	 * Cria uma nova instância de InputSetImpl a partir de uma estrutura de dados pré-existente
	 * 
	 * @param data estrutura de dados
	 */
	public InputSetImpl(List<?> data) {
		super(data);
	}

	/**
	 * Cria uma nova instância DataSet contendo apenas uma linha
	 * 
	 * @param rowSet linha a ser setada
	 */
	public InputSetImpl(Map<?,?> rowSet) {
		super(rowSet);
	}	

    /**
     * {@inheritDoc}
     */
	@Override
	public void setString(String fieldName, String value) throws IntegrationException {
		setField(fieldName, value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setInteger(String fieldName, Integer value) throws IntegrationException {
		setField(fieldName, value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setLong(String fieldName, Long value) throws IntegrationException {
		setField(fieldName, value);		
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setSignedLong(String fieldName, Long value) throws IntegrationException {
		setField(fieldName, value);		
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setDouble(String fieldName, Double value) throws IntegrationException {
		setField(fieldName, value);		
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setSignedDouble(String fieldName, Double value) throws IntegrationException {
		setField(fieldName, value);		
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setDate(String fieldName, Date value) throws IntegrationException {
		setField(fieldName, value);		
	}

	/**
	 * Seta uma data em um campo identificado através de seu nome (o formato é ignorado)
	 * 
	 * @param fieldName	Nome do campo
	 * @param dateFormat	Formato da data
	 * @param value	Valor a ser setado
	 * @throws IntegrationException	Caso ocorra algum erro
	 */
	public void setDate(String fieldName, String dateFormat, Date value) throws IntegrationException {
		// The format is not used. The Date is stored as is and converted later like any other
		// Date.
		setField(fieldName, value);		
	}	
	
	/**
	 * Seta um valor do tipo data/hora em um campo identificado através de seu nome
	 * 
	 * @param fieldName	Nome do campo
	 * @param value	Valor a ser setado
	 * @throws IntegrationException	Caso ocorra algum erro
	 */	
    public void setTimestamp(String fieldName, Date value) throws IntegrationException {
        setField(fieldName, value);
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setInteger(String fieldName, int value) throws IntegrationException {
		// The primitive overloads box and delegate, so a subclass that overrides the boxed setter
		// covers both.
		setInteger(fieldName, Integer.valueOf(value));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setLong(String fieldName, long value) throws IntegrationException {
		setLong(fieldName, Long.valueOf(value));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setSignedLong(String fieldName, long value) throws IntegrationException {
		setSignedLong(fieldName, Long.valueOf(value));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setDouble(String fieldName, double value) throws IntegrationException {
		setDouble(fieldName, Double.valueOf(value));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setSignedDouble(String fieldName, double value) throws IntegrationException {
		setSignedDouble(fieldName, Double.valueOf(value));
	}	

	/**
	 * Seta um array de dados em um determinado campo
	 * 
	 * @param fieldName Nome do campo
	 * @param value InputSet a ser adicionado
	 * @throws IntegrationException	Caso ocorra algum erro
	 */
	private void setIndexed(String fieldName, InputSet value) throws IntegrationException {
		setField(fieldName, value);
	}	

	/**
     * {@inheritDoc}
     */
	@Override
	public InputSet getIndexed(String fieldName)  {
		// An absent field gets a new empty InputSet stored in the current row, so later calls
		// return that same instance.
		Object field = getField(fieldName);
		InputSet value = null;
		if(field!=null){
			if (!(field instanceof InputSet)){
				// A value of another type is reported, not replaced.
				throw new IntegrationException("O campo " + fieldName + " não é um InputSet");
			}
			value = (InputSet) field;
		}else{
			value = new InputSetImpl();
			setIndexed(fieldName, value);
		}
		return value;
	}

	/**
     * {@inheritDoc}
     */
	@Override
    public byte[] toByteArray(CommonAreaMetaData commonAreaMetaData) throws FieldFormatException {
        // This uses the current row count as occurs, so no empty occurrences are added.
        return toByteArray(commonAreaMetaData, getSize());
	}

	/**
     * {@inheritDoc}
     */
	@Override
	public byte[] toByteArray(CommonAreaMetaData commonAreaMetaData, int occurs) throws FieldFormatException {
        
		//Caso a quantidade de registros no campo indexado seja maior que o definido na commonArea então
		//lança uma exception
    	if(getSize() > occurs){
    		// The counts are passed as strings so MessageFormat does not group digits; for
    		// example, 1000 stays "1000".
    		String msg = MessageFormat.format(MSG_QTDE_REGISTROS_IDX_MAIOR,
    										  String.valueOf(occurs),
    										  String.valueOf(getSize()));
    		logger.info(msg);
    		throw new FieldFormatException(msg);
    	}    	
    	
        // There is one record of getStreamSize() bytes per occurrence; for example, 40 bytes and
        // occurs 3 give 120 bytes. The field streams of one record must add up to no more than
        // that, or arraycopy throws.
        byte[] buffer = new byte[commonAreaMetaData.getStreamSize() * occurs];
        int pos = 0;        
        
        // Ocorrências sem registro correspondente são preenchidas com dados nulos
        boolean temRegistros = first(); 
        // first() moves the cursor, so the caller's position is lost. After the loop the cursor
        // rests on the last row.
        for (int row = 0; row < occurs; row++) {
            for (int i = 0; i < commonAreaMetaData.getFieldTypes().length; i++) {
                final FieldType fieldType = commonAreaMetaData.getFieldTypes()[i];
                
                // This stays null for occurrences past the last row, and toStream decides how a
                // null field is written.
                Object inputData = null;
                
                if(temRegistros){
					try {
						inputData = getField(fieldType.getName());
					} catch (IntegrationException e) {//NOPMD
						// The exception is wrapped so callers see only FieldFormatException from
						// serialization.
						throw new FieldFormatException(e);
					}
                }
                
                byte[] inputStream = fieldType.toStream(inputData);
                System.arraycopy(inputStream, 0, buffer, pos, inputStream.length);
                pos += inputStream.length;
            }
            
            // Once next() returns false it keeps returning false, so every later occurrence is
            // filled. For example, 2 rows and occurs 4 pad occurrences 3 and 4.
            temRegistros = next();
        }
        
        return buffer;
	}
	
}
