package br.com.ixvatia.bsad.framework.ctg.programapi.field;

import br.com.ixvatia.bsad.framework.ctg.programapi.support.exception.FieldFormatException;
import br.com.ixvatia.bsad.framework.ctg.programapi.support.parser.CTGEncode;

import java.math.BigDecimal;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementação de um tipo de campo do tipo Double.
 * 
 * @see FieldType
 */
public class DoubleFieldType extends AbstractFieldType
{
    /**
     * Logger para a classe. 
     */
    private static final  Logger LOGGER =  LoggerFactory.getLogger(DoubleFieldType.class);

    /**
     * Número de casas decimais do campo.
     */
    private final int decimals;

    /**
     * Base da potência usada para aplicar as casas decimais.
     */
    private static final int DEC = 10;

    /**
     * Construtor de <code>DoubleFieldType</code>.
     * @param pFieldName
     * @param pFieldStreamSize
     * @param pDecimals
     */
    public DoubleFieldType( String pFieldName, int pFieldStreamSize, int pDecimals )
    {
        // Defaults to zero, so a null input is written as a field made up entirely of zeros.
        this( pFieldName, pFieldStreamSize, pDecimals, new Double( 0 ) );
    }

    /**
     * Construtor de <code>DoubleFieldType</code>.
     * @param fieldName
     * @param fieldStreamSize
     * @param pDecimals
     * @param defaultValue
     */
    public DoubleFieldType( String fieldName, int fieldStreamSize, int pDecimals, Double defaultValue )
    {
        // The super call must come first, so the field is built before the decimals are checked.
        // Zero or negative decimals are rejected: scaling by 10^0 would treat the stream as a
        // plain integer.
        super ( fieldName, fieldStreamSize, defaultValue );
        if ( pDecimals <= 0 )
        {
            final IllegalArgumentException iae = new IllegalArgumentException( "Número de decimais inválido para o campo " + fieldName + " [Decimais: " + pDecimals + "]" );
            LOGGER.error ( "Número de decimais inválido para o campo " + fieldName + " [Decimais: " + pDecimals + "]", iae );
            throw iae;
        }//end if

        decimals = pDecimals;
    }//end constructor

    /**
     * @return número de decimails.
     */
    public int getDecimals()
    {
        return decimals;
    }//end getDecimals

    /**
     * Transforma o byte[] em <code>Object</code> do tipo <code>Double</code>;
     * 
     * @param   data Dados provenientes da <i>área comum</i>.
     * @return  dados convertidos para o tipo <code>Object</code>.
     */
    public Object toObject( byte[] data ) throws FieldFormatException
    {
        try {
            // The bytes are decoded with the shared CTG encoding before parsing. Surrounding
            // blanks are trimmed, but a blank field or non-numeric text fails in parseDouble and
            // is rethrown as FieldFormatException.
            String stringData = new String ( data, CTGEncode.getInstance().getEncoding() );
            double doubleData = Double.parseDouble ( stringData.trim() );
            double power = Math.pow( DEC, decimals );
            // The stream holds an implied decimal point. With 2 decimals, "000012345" becomes
            // 123.45.
            double doubleResultData = doubleData / power;

            if ( LOGGER.isDebugEnabled() )
            {
                StringBuilder sb = new StringBuilder();
                
                sb.append ( "DoubleFieldType.toObject() - " )
                .append ( "Nome do campo: [" ).append( getName() ).append( "] - " )
                .append ( "Tamanho: [" ).append ( getFieldStreamSize() ).append ( "] - " )
                .append ( "Dados: [" ).append( doubleResultData ).append( "]" );
                
                LOGGER.debug(sb.toString());
            }
            final Double resultData = new Double ( doubleResultData );

            return resultData;
        }//end try
        catch ( Exception e ) {
            LOGGER.error ( "Nome do campo: [" + getName() + "] - " + "Tamanho: [" + getFieldStreamSize() + "]", e );
            throw new FieldFormatException ( e );
        }//end catch
    }//end toObject

    /**
     * Este método será substituído por outro que terá o parâmetro legado. Ele foi marcado para chamar o corpo do método novo, mas
     * com o parâmetro legado setado em <b>true</b> para não alterar o comportamento atual.<br/>
     * Utilizar o toStream(Double data, boolean legado). Para novas implementações da interface.
     *
     * @deprecated Utilizar {@link #toStream(Double, boolean)}.
     * @param data dados do campo do tipo {@link Object}
     * @return campos em bytes[].
     * @throws FieldFormatException exceção de formato incompativel.
     */
    @Deprecated
    public byte[] toStream ( Object data ) throws FieldFormatException
    {
        // Any failure in this block is logged and rethrown wrapped in a new FieldFormatException.
        // This includes a non-Double argument (ClassCastException) and the FieldFormatExceptions
        // thrown inside it.
        try {
            if ( data == null ) {
                data = getDefaultInputValue();
            }//end if

            double power = Math.pow( DEC, decimals );
            int fieldStreamSize = getFieldStreamSize();
            Double doubleData = (Double) data;

            // Negative values are refused because the unsigned layout has no room for a sign.
            if ( doubleData < 0.0 ) {
                throw new FieldFormatException ( "O valor do campo " + getName() + " não pode ser negativo." );
            }//end if

            // Rounds to the nearest unit of the last decimal. With 2 decimals, 12.5 becomes "1250"
            // and 0.29 becomes "29".
            String stringData = String.valueOf( Math.round( doubleData.doubleValue() *  power ) );

            if ( LOGGER.isDebugEnabled() )
            {
                StringBuilder sb = new StringBuilder();
                
                sb.append ( "DoubleFieldType.toStream() - " )
                .append ( "Nome do campo: [" ).append( getName() ).append( "] - " )
                .append ( "Tamanho: [" ).append ( getFieldStreamSize() ).append ( "] - " )
                .append ( "Dados: [" ).append( stringData ).append( "]" );
                
                LOGGER.debug(sb.toString());
            }

            // The value is never cut to fit: a value with more digits than the field size fails
            // here.
            if ( stringData.length() > fieldStreamSize ) {
                throw new FieldFormatException ( "Os dados do campo " + getName()
                    + " tem um tamanho maior que o definido. [Tamanho definido=" + fieldStreamSize + " : Tamanho recebido= " + stringData.length() + "]" );
            }//end if

            if ( stringData.length() < fieldStreamSize ) {
                // The value is left-padded with zeros to the fixed width. With size 9, "1250"
                // becomes "000001250".
                stringData = StringUtils.repeat ( "0", fieldStreamSize - stringData.length() ) + stringData;
            }//end if

            return stringData.getBytes ( CTGEncode.getInstance().getEncoding() );
        }//end try
        catch ( Exception e ) {
            LOGGER.error ( "Nome do campo: [" + getName() + "] - " + "Tamanho: [" + getFieldStreamSize() + "]", e );
            throw new FieldFormatException ( e );
        }//end catch
    }//end toStream

    /**
     * Transforma o parâmetro em <code>byte[]</code>
     *
     * @param data       dados do campo.
     * @param legado     se <b>true</b>, usa a implementação legada.
     * @return campos em bytes[].
     * @throws FieldFormatException exceção de formato incompativel.
     */
    public byte[] toStream( Double data, boolean legado ) throws FieldFormatException
    {
        // Chama o método legado com o mesmo comportamento do antigo.
        if ( legado )
        {
            // With legado true, this delegates to the one-argument toStream, keeping its scaling
            // behavior.
            return toStream( data );
        }//end if

        try {
            if ( data == null ) {
                data = (Double) getDefaultInputValue();
            }//end if

            if ( data < 0.0 ) {
                throw new FieldFormatException ( "O valor do campo " + getName() + " não pode ser negativo." );
            }//end if

            final double power = Math.pow( DEC, decimals );
            // Unlike the legacy path, this scales in decimal arithmetic.
            final String stringData = getStringData( data, power );
            final int fieldStreamSize = getFieldStreamSize();

            if ( LOGGER.isDebugEnabled() )
            {
                StringBuilder sb = new StringBuilder();
                
                sb.append ( "DoubleFieldType.toStream() - " )
                .append ( "Nome do campo: [" ).append( getName() ).append( "] " )
                .append ( "- Tamanho: [" ).append ( getFieldStreamSize() ).append ( "] " )
                .append ( "- Dados: [" ).append( stringData ).append( "]" );
                
                LOGGER.debug(sb.toString());
            }

            if ( stringData.length() > fieldStreamSize ) {
                throw new FieldFormatException ( "Os dados do campo " + getName() + " tem um tamanho maior que o definido. "
                    + "[Tamanho definido= " + fieldStreamSize + " : Tamanho recebido= " + stringData.length() + "]" );
            }//end if

            String adjustedStringData = stringData;
            
            if ( adjustedStringData.length() < fieldStreamSize ) {
                adjustedStringData = StringUtils.repeat ( "0", fieldStreamSize - adjustedStringData.length() ) + adjustedStringData;
            }//end if

            return adjustedStringData.getBytes ( CTGEncode.getInstance().getEncoding() );
        }//end try
        catch ( Exception e ) {
            LOGGER.error ( "Nome do campo: [" + getName() + "] - " + "Tamanho: [" + getFieldStreamSize() + "]", e );
            throw new FieldFormatException ( e );
        }//end catch

    }//end toStream

    /**
     * @param obj valor do campo
     * @param power
     * @return o valor do campo
     */
    private static String getStringData( Object obj, double power )
    {
        BigDecimal bigdecimalData = new BigDecimal( String.valueOf( obj ) );
        BigDecimal powerBigDecimal = new BigDecimal( String.valueOf( power ) );
        BigDecimal multiplicacao = bigdecimalData.multiply( powerBigDecimal );
        return String.valueOf( multiplicacao.longValue() );
    }//end getStringData
}//end DoubleFieldType
