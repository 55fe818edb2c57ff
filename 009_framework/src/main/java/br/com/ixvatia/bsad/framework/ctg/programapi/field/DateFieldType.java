package br.com.ixvatia.bsad.framework.ctg.programapi.field;

import br.com.ixvatia.bsad.framework.ctg.programapi.support.exception.FieldFormatException;
import br.com.ixvatia.bsad.framework.ctg.programapi.support.parser.CTGEncode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fixed-width text date field. The pattern's formatted length must equal the field size.
 */
public class DateFieldType extends AbstractFieldType {
	
	private static Logger logger = LoggerFactory.getLogger( DateFieldType.class );
	private final SimpleDateFormat simpleDateFormat;
	private final String pattern;

	/**
	 * Cria uma instância do tipo data que será transmitida
	 * @param fieldName nome do campo
	 * @param fieldStreamSize tamanho do campo
	 * @param pPattern padrão utilizado para fazer a tradução da data recebida no formato da especificação de classes
	 * {@link SimpleDateFormat} para um objeto Date da linguagem Java. A tradução de um objeto Date da linguagem java
	 * para um formato de data suportado pelo CICS é feito da seguinte forma: <p>
	 * - No caso de uma data no formato dd/MM/aa, no CICS os parâmetros de tamanho do campo devem ser preenchidos
	 * com valores de tamanho 6 na localização (posição 0) e tamanho 6 na chamada pelo Java. Já no Java os parametros
	 * de tamanho utilizados para chamar a classe DateFieldType devem ser um tamanho de 8 e um fieldStreamSize de 8<p>
	 * - No caso de uma data no formato dd/MM/aaaa, no CICS os parâmetros de tamanho do campo devem ser preenchidos
	 * com valores de tamanho 8 na localização (posição 0) e tamanho 8 na chamada pelo Java. Já no Java os parametros
	 * de tamanho utilizados para chamar a classe DateFieldType devem ser um tamanho de 10 e um fieldStreamSize de 10<p>
	 */
	public DateFieldType(String fieldName, int fieldStreamSize, String pPattern) {
	    this(fieldName, fieldStreamSize, pPattern, null);
	}
	
	/**
	 * Cria uma instância do tipo data que será transmitida
	 * @param fieldName nome do campo
	 * @param fieldStreamSize tamanho do campo
	 * @param pPattern padrão utilizado para fazer a tradução da data recebida no formato da especificação de classes
	 * {@link SimpleDateFormat} para um objeto Date da linguagem Java. A tradução de um objeto Date da linguagem java
	 * para um formato de data suportado pelo CICS é feito da seguinte forma: <p>
	 * - No caso de uma data no formato dd/MM/aa, no CICS os parâmetros de tamanho do campo devem ser preenchidos
	 * com valores de tamanho 6 na localização (posição 0) e tamanho 6 na chamada pelo Java. Já no Java os parametros
	 * de tamanho utilizados para chamar a classe DateFieldType devem ser um tamanho de 8 e um fieldStreamSize de 8<p>
	 * - No caso de uma data no formato dd/MM/aaaa, no CICS os parâmetros de tamanho do campo devem ser preenchidos
	 * com valores de tamanho 8 na localização (posição 0) e tamanho 8 na chamada pelo Java. Já no Java os parametros
	 * de tamanho utilizados para chamar a classe DateFieldType devem ser um tamanho de 10 e um fieldStreamSize de 10<p>
	 * @param defaultInputValue valor padrão usado caso o objeto que chamou não tenha enviado nenhum valor
	 * para essa propriedade.
	 */
    public DateFieldType(String fieldName, int fieldStreamSize, String pPattern, Date defaultInputValue) {
		
        super(fieldName, fieldStreamSize, defaultInputValue);
		this.pattern = pPattern;
		// Non-lenient, so impossible dates such as 31/02 are rejected instead of rolled over.
		// SimpleDateFormat keeps internal state, so one instance must not be used by two threads
		// at once.
		simpleDateFormat = new SimpleDateFormat(pPattern);
		simpleDateFormat.setLenient(false);
	}
	
	public String getPattern() {
		return pattern;
	}

	@Override
	public Object toObject(byte[] data) throws FieldFormatException {
		
		try {
			
			// Decodes with the encoding configured in CTGEncode.
			String stringData = new String(data, CTGEncode.getInstance().getEncoding());
			
			if (logger.isDebugEnabled()){		      
			      logger.debug("DateFieldType.toObject() - Nome do campo: [" + this.getName() + "] - Tamanho: [" + this.getFieldStreamSize() + "] - Dados: [" + stringData + "]");
			}
			
			Date resultData = null;
			try {
				// Trimming lets space-padded fields parse. An all-blank field trims to empty and
				// fails to parse.
				resultData = (Date) this.simpleDateFormat.parse(stringData.trim());
			} catch (ParseException e) {
				// An unparseable or blank date is logged and returned as null rather than thrown.
				logger.warn("Os dados recebidos do CICS não representam uma data válida - Nome do campo: [" + this.getName() + "] - Tamanho: [" + this.getFieldStreamSize() + "] - Dados: [" + stringData + "]");
			}
			return (Object) resultData;
			
		} catch (Exception e) {
			
			logger.error("Nome do campo: [" + this.getName() + "] - Tamanho: [" + this.getFieldStreamSize() + "]", e);
			throw new FieldFormatException(e);
		}
	}

	@Override
	public byte[] toStream(Object data) throws FieldFormatException {
		
		try {
		    
		    // envia o valor padrão quando não for passado nenhum valor para essa propriedade
            Date defaultDate = (Date) getDefaultInputValue();
            // The default only replaces null. Without a default, null falls through to the blank
            // filling below.
            if(data == null && defaultDate != null){
                data = getDefaultInputValue();
            }
            
            int fieldStreamSize = getFieldStreamSize();
            String stringData;
			if (data == null) {
				// A missing date is sent as spaces filling the field, e.g. 10 spaces for size 10.
				stringData = StringUtils.repeat(" ", fieldStreamSize);
			} else {
				Date dateData = (Date) data;
				stringData = this.simpleDateFormat.format((Object)dateData);
			}
			
			if (logger.isDebugEnabled()){		      
			      logger.debug("DateFieldType.toStream() - Nome do campo: [" + this.getName() + "] - Tamanho: [" + this.getFieldStreamSize() + "] - Dados: [" + stringData + "]");
			}
			
			// The formatted date must fill the field exactly: pattern dd/MM/yyyy gives 10
			// characters, so the size must be 10.
			if (stringData.length() != fieldStreamSize) {
				throw new FieldFormatException("Os dados do campo " + this.getName() + " tem um tamanho diferente do definido. [Tamanho definido=" + fieldStreamSize + " : Tamanho recebido= " + stringData.length() + "]");
			}
			
			// Encoded with the CTGEncode encoding, the same one toObject decodes with.
			byte[] stream = stringData.getBytes(CTGEncode.getInstance().getEncoding());
			return stream;
			
		} catch (Exception e) {
			
			logger.error("Nome do campo: [" + this.getName() + "] - Tamanho: [" + this.getFieldStreamSize() + "]", e);			
			throw new FieldFormatException(e);
		}
	}
}
