/*
 * Converts an integer field between Java Integer values and binary COMP streams of two or four
 * bytes. The constructor maps the declared digit count to a byte width, and toObject and toStream
 * branch on that width, passing the byte work to NumberUtil. A null value on output falls back to
 * the default, which is zero unless another is given, and every failure is logged and rethrown as
 * FieldFormatException.
 */
package br.com.ixvatia.bsad.framework.ctg.programapi.field;

import br.com.ixvatia.bsad.framework.ctg.programapi.support.exception.FieldFormatException;
import br.com.ixvatia.bsad.framework.ctg.programapi.support.util.NumberUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CompFieldType extends AbstractFieldType {
	
	private static Logger logger = LoggerFactory.getLogger( CompFieldType.class );
	
	private static final byte MAX_LENGTH_SHORT_FIELD_SIZE = 4;
	private static final byte SHORT_FIELD_SIZE = 2;
	private static final byte INT_FIELD_SIZE = 4;

	public CompFieldType(String fieldName, int fieldStreamSize) {
		this(fieldName, fieldStreamSize, 0);
	}

	public CompFieldType(String fieldName, int fieldStreamSize, Integer defaultValue) {
		// Digit counts up to 4 map to 2 bytes and larger ones to 4: fieldStreamSize 4 gives 2, and
		// 5 gives 4.
		super(fieldName, fieldStreamSize > MAX_LENGTH_SHORT_FIELD_SIZE ? MAX_LENGTH_SHORT_FIELD_SIZE : SHORT_FIELD_SIZE, defaultValue);
	}
	
	@Override
	public Object toObject(byte[] data) throws FieldFormatException {
		
		try {
			
			// The check runs inside the try, so this exception is also logged and wrapped in
			// another FieldFormatException.
			if( data.length != getFieldStreamSize() ) {
				throw new FieldFormatException( "Tamanho do campo inválido - Nome do campo: [" + getName() + "] - Tamanho definido: [" + getFieldStreamSize() + "] - Tamanho recebido: [" + data.length + "]" );
			}
		
			int intData = 0;
			
			if( getFieldStreamSize() == SHORT_FIELD_SIZE ) {
				intData = NumberUtil.toShort( data );
			} else {
				intData = NumberUtil.toInt( data );
			}
			
			if (logger.isDebugEnabled()){		      
			      logger.debug( "CompFieldType.toObject() - Nome do campo: [" + getName() + "] - Tamanho: [" + getFieldStreamSize() + "] - Dados: [" + intData + "]" );
			}
			
			return intData;
			
		} catch( Exception e ) {
			logger.error( "Nome do campo: [" + getName() + "] - Tamanho: [" + getFieldStreamSize() + "]", e );
			throw new FieldFormatException(e);
		}
	}

	@Override
	public byte[] toStream(Object data) throws FieldFormatException {

		try {
			
			Object dataCopy = data;
		
			if( dataCopy == null ) {
				dataCopy = getDefaultInputValue();
			}
			
			// A non-Integer value throws ClassCastException and a null default throws
			// NullPointerException; both end up wrapped as FieldFormatException.
			Integer objIntData = (Integer) dataCopy;
			int intData = objIntData.intValue();			
			byte[] stream;
			
			if (logger.isDebugEnabled()){		      
			      logger.debug( "CompFieldType.toObject() - Nome do campo: [" + getName() + "] - Tamanho: [" + getFieldStreamSize() + "] - Dados: [" + intData + "]" );
			}
			
			if( getFieldStreamSize() == SHORT_FIELD_SIZE ) {
				// Only the two-byte width needs a range check, since any int fits four bytes;
				// 40000 on a two-byte field fails here.
				if( intData > Short.MAX_VALUE || intData < Short.MIN_VALUE ) {
					throw new FieldFormatException( "Valor fora da faixa para um tipo Short - Nome do campo: [" + getName() + "] - Valor informado: [" + intData + "] - Faixa: [" + Short.MIN_VALUE + " até " + Short.MAX_VALUE + "]" );
				}				
				short shortData = (short) intData;
				stream = NumberUtil.toByteArray( shortData );
			} else {
				stream = NumberUtil.toByteArray( intData );
			}
			
			return stream;
			
		} catch( Exception e ) {
			logger.error( "Nome do campo: [" + getName() + "] - Tamanho: [" + getFieldStreamSize() + "]", e );
			throw new FieldFormatException(e);
		}
	}
}
