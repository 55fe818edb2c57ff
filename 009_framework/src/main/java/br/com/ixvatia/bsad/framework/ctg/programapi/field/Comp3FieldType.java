package br.com.ixvatia.bsad.framework.ctg.programapi.field;

import br.com.ixvatia.bsad.framework.ctg.programapi.support.exception.FieldFormatException;

import java.text.MessageFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementa a conversão do tipo Comp3 (PIC 9).
 * 
 * Esse campo pode ser preenchido com o índice decimal para suportar valores "Double". Na classe que 
 * representa esse campo, deve ser utilizado o tipo de dados "Double" nas getters / setters.
 * 
 */
public class Comp3FieldType extends AbstractFieldType {
	
	private static Logger logger = LoggerFactory.getLogger( Comp3FieldType.class );
	
	private static final byte INDICADOR_SINAL_POSITIVO = (byte)0xC;
	private static final byte INDICADOR_SINAL_NEGATIVO = (byte)0xD;
	private static final byte MASK_DIG_SIGNIFICATIVOS = 0xF;
	private static final String MSG_TAMANHO_CAMPO_DIFERENTE = "Tamanho do campo diferente do definido - Nome do campo: [{0}] - Tamanho definido: [{1}] - Tamanho recebido: [{2}]";
	private static final String MSG_TAMANHO_CAMPO3 = "Comp3FieldType.toObject() - Nome do campo: [{0}] - Tamanho: [{1}] - Dados: [{2}]";
	private static final String MSG_TAMANHO_CAMPO = "Nome do campo: [{0}] - Tamanho: [{1}]]";
	private static final String MSG_VALOR_FORA_FAIXA = "Valor fora da faixa para o tamanho definido - Nome do campo: [{0}]";
	
	private static final byte DEC = 10;
	private static final double DEC_D = 10d;
	private static final byte DESLOC_4 = 4;
	
	private final int digits;
	private final int decimals;
	
	/**
	 * Cria uma instância desse tipo
	 * @param fieldName nome do campo
	 * @param fieldStreamSize tamanho do campo em dígitos (sem considerar o byte que indica o sinal). 
	 * Por exemplo, para um campo do cobol "s9(8)v9(2) comp-3" este parâmetro deve ser preenchido
	 * com 8 e o parâmetro decimals deve ser preenchido com 2 
	 */	
	public Comp3FieldType(final String fieldName, final int fieldStreamSize) {
		this(fieldName, fieldStreamSize, 0);
	}
	
	/**
	 * Cria uma instância desse tipo
	 * @param fieldName nome do campo
	 * @param fieldStreamSize tamanho do campo em dígitos (sem considerar o byte que indica o sinal).
	 * Por exemplo, para um campo do cobol "s9(8)v9(2) comp-3" este parâmetro deve ser preenchido
	 * com 8 e o parâmetro decimals deve ser preenchido com 2 
	 * @param decimals indica a quantidade de dígitos após a vírgula. Por exemplo, para
	 * um campo do cobol "s9(8)v9(2) comp-3" este parâmetro deve ser preenchido
	 * com 2 e o parâmetro fieldStreamSize deve ser preenchido com 8
	 */
	public Comp3FieldType(final String fieldName, final int fieldStreamSize, final int decimals) {
		this(fieldName, fieldStreamSize, decimals, new Double(0));
	}
	
	/**
	 * Cria uma instância desse tipo
	 * @param fieldName nome do campo
	 * @param fieldStreamSize tamanho do campo em dígitos (sem considerar o byte que indica o sinal).
	 * Por exemplo, para um campo do cobol "s9(8)v9(2) comp-3" este parâmetro deve ser preenchido
	 * com 8 e o parâmetro decimals deve ser preenchido com 2 
	 * @param decimals indica a quantidade de dígitos após a vírgula. Por exemplo, para
	 * um campo do cobol "s9(8)v9(2) comp-3" este parâmetro deve ser preenchido
	 * com 2 e o parâmetro fieldStreamSize deve ser preenchido com 8
	 * @param defaultValue valor padrão que deve ser utilizado quando não for enviado valor para este campo
	 */
	public Comp3FieldType(final String fieldName, final int fieldStreamSize, final int decimals, final Double defaultValue) {
		
		// Byte length is digits/2 + 1, with two digits per byte and the last byte holding one
		// digit plus the sign nibble. E.g. 8 digits gives 5 bytes.
		super( fieldName, fieldStreamSize / 2 + 1, defaultValue);
		this.decimals = decimals;
		this.digits = fieldStreamSize;
	}

	@Override
	public Object toObject( byte[] data ) throws FieldFormatException {
				
		try {		
			
			// The length is checked in bytes, not digits. This exception is also caught below and
			// wrapped again.
			if( data.length != getFieldStreamSize() ) {
				throw new FieldFormatException( MessageFormat.format( MSG_TAMANHO_CAMPO_DIFERENTE, getName(), String.valueOf( getFieldStreamSize() ), String.valueOf( data.length ) ) );
			}
			
			long longValue = 0;
			byte signByte;
			byte byteValue;
			int sign = 1;
			
			// Each byte adds its high nibble as a digit, and every byte except the last also adds
			// its low nibble. E.g. bytes 0x12 0x3D give 123.
			for( int i = 0; i < data.length; i++ ) {
				      
				byteValue = (byte)data[i];
				longValue *= DEC;
			    longValue += (long)((byteValue & 0xF0) >> DESLOC_4);
			    
			    if( i == data.length - 1 ) {
			    	// Only a low nibble of 0xD makes the value negative. 0xC, 0xF or any other
			    	// nibble reads as positive.
			    	signByte = (byte) (data[data.length - 1] & MASK_DIG_SIGNIFICATIVOS);
			    	sign = (signByte == INDICADOR_SINAL_NEGATIVO) ? -1 : 1;		    	
			    } else {
			    	longValue *= DEC;
			    	longValue += (long)(byteValue & MASK_DIG_SIGNIFICATIVOS);
			    }
			}
			
		   // Decimals are implied, not stored: 123 with sign D and decimals=1 gives -12.3.
		   double valor = (Double.valueOf(longValue) * sign) / Math.pow(DEC_D, decimals);
		   if (logger.isDebugEnabled()){		      
		      logger.debug( MessageFormat.format( MSG_TAMANHO_CAMPO3, getName(), String.valueOf( getFieldStreamSize() ), String.valueOf( valor ) ) );
		   }
		    
		   return valor;

		} catch( Exception e ) {
			
			logger.error( MessageFormat.format( MSG_TAMANHO_CAMPO, getName(), String.valueOf( getFieldStreamSize() ) ), e );
			
			throw new FieldFormatException( e );
		}
	}

	@Override
	public byte[] toStream( final Object data ) throws FieldFormatException {
		
		try {					
			
			Object dataCopy = data;
			
			if( dataCopy == null ) {
				// With no value, the default is sent. The shorter constructors set it to Double 0.
				dataCopy = getDefaultInputValue();
			}
					
			// Anything but a Double fails this cast and is rethrown as FieldFormatException.
			Double doubleObj = (Double)dataCopy;
			byte[] stream = new byte[getFieldStreamSize()];
			
			if (logger.isDebugEnabled()){		      
			      logger.debug( MessageFormat.format( MSG_TAMANHO_CAMPO3, getName(), String.valueOf( getFieldStreamSize() ), String.valueOf( dataCopy ) ) );
			}
			
			// Scales to an integer, rounded to the nearest unit: 12.345 with decimals=2 becomes 1235,
			// and -1.15 becomes -115.
			double doubleValue = Math.round(doubleObj * Math.pow(DEC_D, decimals));
			// The limit applies to the scaled value. With digits=8 and decimals=2 the maximum is
			// 99999999, that is 999999.99.
			long maxValue = (long)(Math.pow(DEC_D, digits) - 1);
			byte dig1;
			byte dig2;
			byte sign = INDICADOR_SINAL_POSITIVO;
			
			if( (long) doubleValue > maxValue || (long) doubleValue < -maxValue ) {
				throw new FieldFormatException( MessageFormat.format( MSG_VALOR_FORA_FAIXA, getName() ) );
			}
			
			if( doubleValue < 0 ) {
				sign = INDICADOR_SINAL_NEGATIVO;
				doubleValue = Math.abs(doubleValue);
			}
			
			// Fills from the last byte backwards. The last byte gets the sign in its low nibble
			// and earlier bytes get two digits each. E.g. -123 in 2 bytes becomes 0x12 0x3D.
			for( int i = stream.length - 1; i >= 0; i-- ) {
				
				if( i == stream.length - 1 ) {
					stream[i] = sign;					
				} else {
					doubleValue = (long)doubleValue;
					doubleValue = doubleValue / DEC_D;
					// Math.round absorbs floating error in the fraction, e.g. (12.3 - 12) * 10
					// yielding 2.999... instead of 3.
					dig2 = (byte)(Math.round(((doubleValue - (long)doubleValue) * DEC_D)));
					stream[i] = dig2;
				}

				doubleValue = (long)doubleValue;
				doubleValue = doubleValue / DEC_D;
				dig1 = (byte)(Math.round(((doubleValue - (long)doubleValue) * DEC_D)));				
				stream[i] |= dig1 << DESLOC_4;										
			}

			return stream;
			
		} catch( Exception e ) {
			logger.error( MessageFormat.format( MSG_TAMANHO_CAMPO, getName(), String.valueOf( getFieldStreamSize() ) ), e );
			throw new FieldFormatException( e );
		}
	}
}
