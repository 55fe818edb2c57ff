package br.com.ixvatia.bsad.framework.ctg.programapi.field;

import br.com.ixvatia.bsad.framework.ctg.programapi.support.exception.FieldFormatException;
import br.com.ixvatia.bsad.framework.ctg.programapi.support.parser.CTGEncode;
import br.com.ixvatia.bsad.framework.ctg.programapi.support.util.SignNumberUtil;

import java.text.MessageFormat;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementacao de um tipo de campo do tipo SignedDouble. (Duplo com sinal).
 *  
 * @see AbstractFieldType
 * @see FieldType
 */
public class SignedDoubleFieldType extends AbstractFieldType {
	
    /**
     * Logger da classe
     */
	private static Logger logger =  LoggerFactory.getLogger( SignedDoubleFieldType.class );

	/**
	 * Número de decimais do campo.
	 */
	private final int decimals;
	
	/**
	 * Base da potência usada para aplicar as casas decimais.
	 */
	private static final int DEC = 10;
	
	/**
	 * Mensagem de excessão com o logger.
	 */
	private static final String MESSAGE_EXCEPTION_METHOD_SIGNEDDOUBLEFIELDTYPE = "Número de decimais inválido para o campo [{0}] " +
	                              "[decimais = [{1}] "; 
	
	/**
	 * Mensagem de debug do método <code>toObject(byte[] data)</code>.
	 */
	private static final String MESSAGE_DEBUG_METHOD_TOOBJECT = "SignedDoubleFieldType.toObject() - " +
	                               "Nome do campo: [ [{0}] ] - " +
	                               "Tamanho: [ [{1}] ] - " +
	                               "Dados: [ [{2}] ] ";
	
	/**
	 * Mensagem de fatal do método <code>toObject(byte[] data)</code>.
	 */
	private static final String MESSAGE_FATAL_METHOD_TOOBJECT = "Nome do campo: [ [{0}] ] - " +
	                               "Tamanho: [ [{1}] ] ";
	
	/**
	 * Mensagem de debug do método <code>toStream(Object data)</code>.
	 */
	private static final String MESSAGE_DEBUG_METHOD_TOBYTEARRAY =  "SignedDoubleFieldType.toByteArray() - " +
		"Nome do campo: [ [{0}] ] - " +
		"Tamanho: [ [{1}] ] - " +
		"Dados: [ [{2}] ]";

	/**
	 * Mensagem de fatal do método <code>toStream(Object data)</code>.
	 */
	private static final String MESSAGE_FATAL_METHOD_TOBYTEARRAY =  "Nome do campo: [ [{0} ] - " +
	   "Tamanho: [ [{1}] ] ";	
	
	/**
	 * Mensagem de excessão do método <code>toStream(Object data)</code>.
	 */
	private static final String MESSAGE_EXCEPTION_METHOD_TOBYTEARRAY = "Os dados do campo [{0}] " +
		"tem um tamanho maior que o definido. [Tamanho definido= [{1}] - " +
		"Tamanho recebido= [{2}] ";

	/**
	 * Construtor com valor <code>default</code> zero.
	 * 
	 * @param name nome do campo
	 * @param size tamanho do campo
	 * @param pDecimals número de <i>decimais</i> do campo.
	 */
	public SignedDoubleFieldType( String name, int size, int pDecimals ) {
		// Defaults to zero, so a null input is written as zero in the signed form produced by
		// SignNumberUtil.
		this( name, size, pDecimals, new Double ( 0 ) );
	}//end constructor
	
	/**
	 * Construtor da implementacao de <code>SignedDoubleField</code>.
	 * 
	 * @param name nome do campo
	 * @param size tamanho do campo
	 * @param pDecimals número de decimais do campo
	 * @param defaultValue valor <i>default</i>.
	 */
	public SignedDoubleFieldType( String name, int size, int pDecimals, Double defaultValue ) {
		// The super call must come first, so the decimals check runs after the base field is
		// built. Zero or negative decimals are rejected, the same rule as in DoubleFieldType.
		super ( name, size, defaultValue);
		
		if ( pDecimals <= 0 ) {
		   IllegalArgumentException iae = new IllegalArgumentException( 
		        MessageFormat.format ( MESSAGE_EXCEPTION_METHOD_SIGNEDDOUBLEFIELDTYPE, getName (), String.valueOf ( pDecimals ) )
            );
		   
		   logger.error( MessageFormat.format ( MESSAGE_EXCEPTION_METHOD_SIGNEDDOUBLEFIELDTYPE, getName(), String.valueOf ( pDecimals ) ), iae );
		   throw iae;		   
		}//end if

		this.decimals = pDecimals;
	}//end constructor
	
	/**
	 * Quantidade de decimais para exibição.
	 * 
	 * @return decimais
	 */
	public int getDecimals() {
	    return decimals;
	}//end getDecimals
	
	/**
	 * Transforma o <code>byte[] data</code> em <code>Object</code> do tipo <code>Double</code>;
	 * 
	 * @param   data
	 * 			um tipo de bytes.
	 * @return  Object
	 */
	public Object toObject( byte[] data ) throws FieldFormatException {
	    // cast para o tipo Double.
	    try {
    		String stringData = new String ( data, CTGEncode.getInstance().getEncoding() );
    		String signedStringData = stringData.trim();
        	// The trimmed text goes through SignNumberUtil.unsignNumber before parsing. Whatever
        	// that returns must be accepted by Double.parseDouble, or the field fails with
        	// FieldFormatException.
        	double doubleData = Double.parseDouble( SignNumberUtil.unsignNumber ( signedStringData ) );
        	double power = Math.pow( DEC, decimals );
        	// The stream holds an implied decimal point. With 2 decimals, a parsed 12345 becomes
        	// 123.45.
        	double doubleResultData = doubleData / power;

        	if ( logger.isDebugEnabled() ){
        	    Object[] message = {
        	       getName (),
        	       String.valueOf ( getFieldStreamSize () ),
        	       String.valueOf ( doubleResultData )
        	    };
        	    
        	    logger.debug( MessageFormat.format ( MESSAGE_DEBUG_METHOD_TOOBJECT, message ) );
        	}//end if
        		
        	Double resultData = new Double ( doubleResultData );
        	return resultData;
	    }//end try 
	    catch ( Exception e ) {
	        // The format arguments are converted to String first, so MessageFormat does not apply
	        // its locale number grouping to the size.
	        Object[] message = { 
                getName (),
                String.valueOf ( getFieldStreamSize () )
	        };
	        
	        logger.error( 
	           MessageFormat.format ( MESSAGE_FATAL_METHOD_TOOBJECT , message ),
                e 
            );

        	throw new FieldFormatException ( e );
	    }//end catch
	}//end toObject

	/**
	 * Transforma em um <code>byte[]</code>. 
	 * 
	 * @param data dados do campo.
	 * @return byte[]
	 */
	public byte[] toStream( Object data ) throws FieldFormatException {
	      // There is no negative check here, unlike DoubleFieldType: the sign is carried by the
	      // text from SignNumberUtil.signNumber.
	      try {
	    	  if ( data == null ) {
	    		  data = getDefaultInputValue();
	    	  }//end if

	    	  double power = Math.pow( DEC, decimals );
	    	  int fieldSize = getFieldStreamSize();
	    	  // Rounds to the nearest unit of the last decimal. With 2 decimals, 12.5 gives "1250"
	    	  // and -4.35 gives "-435" before signing. A non-Double argument throws
	    	  // ClassCastException, which is wrapped below.
	    	  String stringData = String.valueOf( Math.round( ( (Double) data ).doubleValue() * power ) );
	    	  stringData = SignNumberUtil.signNumber( stringData );

	    	  if ( logger.isDebugEnabled() ) {
	    	      Object[] message = {
	    	         getName (),
	    	         String.valueOf ( getFieldStreamSize () ),
	    	         stringData
	    	      };
	    	      
	    	      logger.debug( MessageFormat.format ( MESSAGE_DEBUG_METHOD_TOBYTEARRAY , message ) );
	    	  }//end if

	    	  // The length is checked after signing, so the signed text as a whole must fit in the
	    	  // field size.
	    	  if ( stringData.length() > fieldSize ) {
	    	      throw new FieldFormatException ( 
	    	          MessageFormat.format ( 
	    	              MESSAGE_EXCEPTION_METHOD_TOBYTEARRAY, 
	    	              getName (), 
	    	              String.valueOf ( fieldSize ), 
	    	              String.valueOf ( stringData.length() )
	    	          )
    	          );
	    	  }//end if

	    	  if ( stringData.length() < fieldSize ) {
	    		  // Zeros are prepended to the already signed text until it reaches the fixed
	    		  // width.
	    		  stringData = StringUtils.repeat( "0", fieldSize - stringData.length() ) + stringData;
	    	  }//end if
	    	  return stringData.getBytes ( CTGEncode.getInstance().getEncoding() );
	      }//end try 
	      catch ( Exception e ) {
	          Object[] message = {
                 getName (),
                 String.valueOf ( getFieldStreamSize () )
	          };
	          
	          logger.error( MessageFormat.format ( MESSAGE_FATAL_METHOD_TOBYTEARRAY, message ), e );
	    	  throw new FieldFormatException ( e );
	      }//end catch
	}//end toStream

}//end SignedDoubleFieldType
