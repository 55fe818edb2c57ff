package br.com.ixvatia.bsad.framework.ctg.programapi.field;

import br.com.ixvatia.bsad.framework.ctg.programapi.program.CommonAreaMetaData;
import br.com.ixvatia.bsad.framework.ctg.programapi.program.InputSet;
import br.com.ixvatia.bsad.framework.ctg.programapi.support.exception.CommonAreaParserException;
import br.com.ixvatia.bsad.framework.ctg.programapi.support.exception.FieldFormatException;
import br.com.ixvatia.bsad.framework.ctg.programapi.support.parser.CTGEncode;
import br.com.ixvatia.bsad.framework.ctg.programapi.support.parser.CommonAreaParser;
import br.com.ixvatia.bsad.framework.ctg.programapi.support.set.InputSetImpl;
import br.com.ixvatia.bsad.framework.ctg.programapi.support.set.ResultSetImpl;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Representa um conjunto de campos com o mesmo formato 
 * que podem ocorrer <b><i>n</i></b> vezes. Normalmente um vetor.
 * 
 * <p> Representação em XMLs.
 * 
 * <pre>
 * &lt;indexedFields&gt;
 *   &lt;indexedField objectMetaDataDescription="TAB-CON-URF-LOJA" fieldSize="200" numOccurs="60"&gt;
 *     &lt;commonArea&gt;
 *       &lt;charField objectMetaDataDescription="SIS-ESTRUTURA" fieldSize="02"/&gt;
 *       ...
 *       &lt;charField objectMetaDataDescription="TAB-COD-URF-ORIGEM" fieldSize="2"/&gt;
 *       &lt;intField objectMetaDataDescription="TAB-DES-URF-ORIGEM" fieldSize="5"/&gt;
 *       &lt;intField objectMetaDataDescription="XAA-SDSP-CODE" fieldSize="5"/&gt;
 *       ...
 *     &lt;/commonArea&gt;
 *   &lt;/indexedField&gt;
 *     ...
 * &lt;/indexedFields&gt;
 * </pre>
 */
public class IndexedFieldType extends AbstractFieldType 
{
	/**
	 * Logger para a classe. 
	 */
    private static Logger logger =  LoggerFactory.getLogger(IndexedFieldType.class);

	/**
	 * Número de ocorrência ( vetor, matriz e etc).
	 */
	private final int numOccurs;

	/**
	 * Metadata do campo. Todos os Metadatas do campo indexado.
     *
     * <p><code>
     * &lt;atomicFields&gt;
     *		&lt;charField objectMetaDataDescription="LOJ-TIP-DOCUMENTO" fieldSize="2"/&gt;
     * </code>
     *
	 * @see AbstractFieldType
	 */
	private final CommonAreaMetaData commonAreaMetaData;

	/**
	 * Construtor da implementação de <code>IndexedField</code>.
	 * 
	 * @param pFieldName nome do campo
	 * @param pNumOccurs número de ocorrência
	 * @param pCommonAreaMetaData meta dados da <i>área comum</i>.
	 */
	public IndexedFieldType( String pFieldName, int pNumOccurs, CommonAreaMetaData pCommonAreaMetaData )
	{
		// The total width is the width of one occurrence times numOccurs. For example, 200 × 60
		// gives 12000 bytes.
		super ( pFieldName , pCommonAreaMetaData.getStreamSize () * pNumOccurs );
		numOccurs = pNumOccurs;
		commonAreaMetaData = pCommonAreaMetaData;
	}//end constructor

	/**
	 * Transforma em um <code>ResultSet</code> de dados indexados.
	 * @see ResultSetImpl 
	 * @return o Resultado da requisição dos dados indexados.
	 * @throws FieldFormatException o formato do campo não é OK.  
	 */
	public Object toObject( byte[] data ) throws FieldFormatException
	{
	    // The data is cut into numOccurs consecutive slices of the same width. If the data is
	    // shorter than streamSize × numOccurs, arraycopy throws IndexOutOfBoundsException. That
	    // exception is not wrapped, because the catch below only handles parser errors.
	    final int streamSize = commonAreaMetaData.getStreamSize();
	    final List<Map<String, Object>> list = new ArrayList<> ();
	    
	    int parseIndex = 0;

	    for( int i = 0; i < numOccurs; i++ )
	    {
	        // Each occurrence is copied into its own buffer so the parser sees only that
	        // occurrence's bytes, starting at offset 0.
	        final byte[] tokenData = new byte[streamSize];
	        System.arraycopy( data, parseIndex, tokenData,  0, streamSize );
	        
	        if ( logger.isDebugEnabled() )
	        {
	            try 
	            {
	                logger.debug ( "Iniciando IndexedFieldType.toObject() - Nome do campo [" + getName() + "] - Dados: [" + new String(tokenData, CTGEncode.getInstance().getEncoding()) + "]" );
	            }//end try
	            catch ( UnsupportedEncodingException uee ) {
	                // An encoding failure here only affects the debug text, so it is logged as a
	                // warning and parsing continues.
	                logger.warn( uee.getMessage(), uee );
	            }//end catch
	        }//end if
	        
	        parseIndex += streamSize;
	        // A new parser is created for every occurrence, so no parser state is carried from one
	        // element to the next.
	        final CommonAreaParser commonAreaParser = new CommonAreaParser( commonAreaMetaData );
	        
	        try 
	        {
	            list.add ( 
                    commonAreaParser.parseCommonArea( tokenData ) 
                );
	        }//end try
	        catch ( CommonAreaParserException cape )
	        {
	            throw new FieldFormatException ( cape );
	        }//end catch
	        
	        if ( logger.isDebugEnabled() )
	        {
	            logger.debug ( "Finalizando IndexedFieldType.toObject()" );
	        }//end if
	    }//end for

	    // The result keeps one map per occurrence, in stream order.
	    return new ResultSetImpl ( list );
	}//end toObject

	/**
	 * Builds the stream from an InputSet; any other type fails with ClassCastException, wrapped in
	 * FieldFormatException.
	 */
	public byte[] toStream( Object data ) throws FieldFormatException 
	{
	    try 
	    {
    	    if ( data == null ) {
    	        // A null input is replaced by an empty InputSetImpl. It is still asked for
    	        // numOccurs occurrences below.
    	        data = new InputSetImpl();
    	    }//end if
    	    
    	    int fieldStreamSize = getFieldStreamSize();
    	    InputSet indexedData = (InputSet) data;
    	    byte[] streamData = indexedData.toByteArray( commonAreaMetaData, numOccurs );
    	    
    	    String stringData = new String( streamData, CTGEncode.getInstance().getEncoding() );
    	    
            if ( logger.isDebugEnabled() )
            {
                logger.debug( "IndexedFieldType.toStream() - Nome do campo: [" + getName() + "] - Dados: [" + stringData + "]" );
            }//end if
           
            // The length must match exactly, not just fit: both shorter and longer streams are
            // rejected, because the field has a fixed width.
            if ( streamData.length != fieldStreamSize ) {
                throw new FieldFormatException ( "Os dados do campo " + getName() + " tem um tamanho maior que o definido. [Tamanho definido=" + fieldStreamSize + " : Tamanho recebido= " + stringData.length() + "]" );
            }//end if
            
    	    return streamData;
	    }//end try
	    catch ( Exception e )
	    {
	        logger.error( "Nome do campo: [" + getName() + "] - " + "Tamanho: [" + getFieldStreamSize() + "]", e );
	        throw new FieldFormatException ( e );
	    }//end catch
	}//end toStream
}//end IndexedFieldType
