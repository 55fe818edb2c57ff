package br.com.ixvatia.bsad.framework.ctg.programapi.field;

import br.com.ixvatia.bsad.framework.ctg.programapi.support.exception.FieldFormatException;
import br.com.ixvatia.bsad.framework.ctg.programapi.support.parser.CTGEncode;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementação de um tipo de campo do tipo Integer.
 * 
 * @see AbstractFieldType 
 * @see FieldType
 */
public class IntegerFieldType extends AbstractFieldType {

	/**
	 * Logger para a classe. 
	 */
    private static Logger logger =  LoggerFactory.getLogger(IntegerFieldType.class);
    
    /**
     * Construtor da implementação de <code>IntegerFieldType</code>
     * 
     * @param name nome do campo
     * @param size tamanho do campo
     */
    public IntegerFieldType( String name, int size ) {
        // Defaults to zero, so a null input is written as a field made up entirely of zeros.
        this( name, size, new Integer ( 0 ) );
    }

    /**
     * Construtor da implementação de <code>IntegerFieldType</code>
     * 
     * @param name nome do campo
     * @param size o tamanho do campo
     * @param pDefaultValue o valor default.
     */
    public IntegerFieldType( String name, int size, Integer pDefaultValue ) {
        super ( name, size, pDefaultValue );
    }//end constructor


    /**
     * Transforma o byte[] em <code>Object</code> do tipo <code>Integer</code>;
     * 
     * @param   data
     * @return  Object
     * @throws  FieldFormatException erro de formato do campo.
     */
    public Object toObject( byte[] data ) throws FieldFormatException {
        // cast para o tipo Integer.
        try {
            String stringData = new String ( data, CTGEncode.getInstance().getEncoding() );

            if ( logger.isDebugEnabled() ) {
                logger.debug( "IntegerFieldType.toObject() - Nome do campo: [" + getName() + "] - Tamanho: [" + getFieldStreamSize() + "] - Dados: [" + stringData + "]" );
            }//end if

            // Trimming lets the field be blank-padded. A blank field, non-digits, or a value
            // outside the int range throws NumberFormatException, which is wrapped in
            // FieldFormatException.
            Integer resultData = new Integer ( stringData.trim());
            return resultData;
        }//end try
        catch ( Exception e ) {
            logger.error( "Nome do campo: [" + getName() + "] - " + "Tamanho: [" + getFieldStreamSize() + "]", e );
            throw new FieldFormatException ( e );
        }//end catch
    }//end toObject

    /**
     * Transforma em <code>byte[]</code>.
     * 
     * @param data
     * @return byte[]
     */
    public byte[] toStream( Object data ) throws FieldFormatException {
    	 try {
    	     if ( data == null ) {
    	         data = getDefaultInputValue();
    	     }//end if
    	     
             int fieldStreamSize = getFieldStreamSize();
             // A non-Integer argument throws ClassCastException, which the catch below wraps in
             // FieldFormatException.
             Integer integerData = ( (Integer) data );

             // Negative values are refused because the unsigned layout has no room for a minus
             // sign.
             if ( integerData.intValue () < 0 ) {
            	 throw new FieldFormatException( "O valor do campo " +getName() + " não pode ser negativo.");
             }//end if

             String stringData = String.valueOf( integerData.intValue() ); 
             
             if ( logger.isDebugEnabled() ) {
                 logger.debug( "IntegerFieldType.toStream() - Nome do campo: [" + getName() + "] - Tamanho: [" + getFieldStreamSize() + "] - Dados: [" + stringData + "]" );
             }//end if

             // The value is never cut to fit: 123456 in a field of size 5 fails here.
             if ( stringData.length() > fieldStreamSize ) {
            	 throw new FieldFormatException( "Os dados do campo " +getName() + " tem um tamanho maior que o definido. [Tamanho definido =" + fieldStreamSize + " - Tamanho recebido = " + stringData.length() + "]");
             }//end if

             if ( stringData.length() < fieldStreamSize ) {
                 // The value is left-padded with zeros to the fixed width. With size 5, 42 becomes
                 // "00042".
                 stringData = StringUtils.repeat( "0", fieldStreamSize - stringData.length() ) + stringData;
             }//end if

             return stringData.getBytes ( CTGEncode.getInstance().getEncoding() );
          }//end try 
          catch ( Exception e ) {
        	 logger.error( "Nome do campo: [" + getName() + "] - " + "Tamanho: [" + getFieldStreamSize() + "]", e );
        	 throw new FieldFormatException ( e );
          }//end catch

    }//end toStream
}//end IntegerFieldType
