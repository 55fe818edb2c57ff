package br.com.ixvatia.bsad.framework.ctg.programapi.field;

import br.com.ixvatia.bsad.framework.ctg.programapi.support.exception.FieldFormatException;
import br.com.ixvatia.bsad.framework.ctg.programapi.support.parser.CTGEncode;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Representa um tipo de campo do tipo <b>Long</b>.
 */
public class LongFieldType extends AbstractFieldType {
	
	/** 
	 * Logger para a classe.
	 */
	private static Logger logger =  LoggerFactory.getLogger(LongFieldType.class);

	/**
	 * Construtor de <code>LongFieldType</code>.
	 * 
	 * @param name o nome.
	 * @param size o tamnho do campo.
	 */
	public LongFieldType( String name, int size ) {
		// Defaults to zero, so a null input is written as a field made up entirely of zeros.
		this( name, size, new Long ( 0 ) );
	}//end constructor
	
	/**
	 * Construtor de <code>LongFieldType</code>.
	 * 
	 * @param name nome do campo.
	 * @param size tamanho do campo.
	 * @param pDefaultValue valor <i>default</i>.
	 */
	public LongFieldType( String name, int size, Long pDefaultValue ) {
		super ( name, size, pDefaultValue );
	}//end constructor

	/**
	 * Transforma o byte[] em <code>Object</code> do tipo <code>Long</code>;
	 * 
	 * @param data
	 * 		  dados em byte[].
	 * @return O <code>Object</code> do tipo <code>Long</code>.
	 */
	public Object toObject( byte[] data ) throws FieldFormatException {
	     // cast para o tipo Long.
	     try {
	         String stringData = new String ( data, CTGEncode.getInstance().getEncoding() );
	    	 
	         if ( logger.isDebugEnabled() ) {
	        	 logger.debug( "LongFieldType.toObject() - Nome do campo: [" + getName() + "] - Tamanho: [" + getFieldStreamSize() + "] - Dados: [" + stringData + "]" );
	         }//end if
	    	 
	         // Trimming lets the field be blank-padded. A blank field, non-digits, or a value
	         // outside the long range throws NumberFormatException, which is wrapped in
	         // FieldFormatException.
	         Long resultData = new Long ( stringData.trim() );
	         return resultData;
	      }//end try 
	      catch ( Exception e ) {
	    	 logger.error( "Nome do campo: [" + getName() + "] - " + "Tamanho: [" + getFieldStreamSize() + "]", e );
	    	 throw new FieldFormatException ( e );
	      }//end catch
	}//end toObject

	/**
	 * Transforma em <code>byte[]</code>
	 * 
	 * @param data
	 * 		  dados para fazer a conversão .
	 * @return Data em <code>byte[]</code>
	 */
	public byte[] toStream( Object data ) throws FieldFormatException {

	     try {
	    	 if ( data == null ) {
	    		 data = getDefaultInputValue();
	    	 }//end if

	    	 int fieldStreamSize = getFieldStreamSize();
	    	 // Passing an Integer or any other non-Long value throws ClassCastException here,
	    	 // which is then wrapped in FieldFormatException.
	    	 Long longData = ( (Long) data ).longValue();

	    	 // Negative values are refused because the unsigned layout has no room for a minus
	    	 // sign.
	    	 if ( longData < 0 ) {
                 throw new FieldFormatException ( "O valor do campo " + getName() + " não pode ser negativo." );
	    	 }//end if
             
	    	 String stringData = String.valueOf ( longData );

	    	 if ( logger.isDebugEnabled() ) {
	    		 logger.debug( "LongFieldType.toStream() - Nome do campo: [" + getName() + "] - Tamanho: [" + getFieldStreamSize() + "] - Dados: [" + stringData + "]" );
	    	 }//end if

	    	 // The value is never cut to fit: too many digits fail here.
	    	 if ( stringData.length() > fieldStreamSize ) {
	    		 throw new FieldFormatException( "Os dados do campo " + getName() + " tem um tamanho maior que o definido. [Tamanho definido=" + fieldStreamSize + " : Tamanho recebido= " + stringData.length() + "]" );
	    	 }//end if
             
	    	 if ( stringData.length() < fieldStreamSize ) {
	    		 // The value is left-padded with zeros to the fixed width. With size 16, 7 becomes
	    		 // fifteen zeros followed by "7".
	    		 stringData = StringUtils.repeat( "0", fieldStreamSize - stringData.length() ) + stringData;
	    	 }//end if
	    	 return stringData.getBytes ( CTGEncode.getInstance().getEncoding() );
	     }//end try 
	     catch ( Exception e ) {
	    	 logger.error( "Nome do campo: [" + getName() + "] - " + "Tamanho: [" + getFieldStreamSize() + "]", e );
	    	 throw new FieldFormatException ( e );
	     }//end catch
	}//end toStream

}//end LongFieldType
