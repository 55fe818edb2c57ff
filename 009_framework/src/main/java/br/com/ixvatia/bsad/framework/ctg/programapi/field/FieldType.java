package br.com.ixvatia.bsad.framework.ctg.programapi.field;

import br.com.ixvatia.bsad.framework.ctg.programapi.support.exception.FieldFormatException;

/**
 * Representa o protocolo para <i>campos</i>.
 * 
 * <br><br><i> Veja exemplo dos mesmos dentro de um <br>
 * arquivo XMLs.</i><br><br>
 * 
 * <pre>
 * &lt;atomicFields&gt;
 *      &lt;charField objectMetaDataDescription="LOJ-ID-LOJA" fieldSize="8"/&gt;
 *      &lt;doubleField objectMetaDataDescription="LOJ-DAT-SUBMISSAO" fieldSize="9" decimals="2"/&gt;
 *      &lt;signedDoubleField objectMetaDataDescription="LOJ-DAT-SUBMISSAO" fieldSize="9" decimals="2"/&gt;
 *      &lt;intField objectMetaDataDescription="STRUCTURE-ID" fieldSize="9"/&gt;
 *      &lt;longField objectMetaDataDescription="LOJ-ID-LOJA" fieldSize="16"/&gt;
 *      &lt;signedLongField objectMetaDataDescription="LOJ-VLR-FAT-LOJA" fieldSize="18" /&gt;
 * &lt;/atomicFields&gt;
 * </pre>
 */
public interface FieldType
{        
    /**
     * @return nome do campo
     */
    String getName();

    /**
     * @return o tamanho do campo.
     */
    int getFieldStreamSize();    

    /**
     * @return valor default de entrada.
     */
    Object getDefaultInputValue();
    
    /**
     * Transforma o byte[] em <code>Object</code>
     * 
     * @param data bytes correspondentes ao campo
     * @return <code>Object</code> com o tipo correto 
     * @throws FieldFormatException erro de formato do campo.
     */
	Object toObject( byte[] data ) throws FieldFormatException;

	/**
	 * Transforma o parâmetro em <code>byte[]</code> 
	 * 
	 * @param data de entrada para transforma em byte[]
	 * @return data de entrada em <code>byte[]</code>
	 * @throws FieldFormatException erro de formato do campo.
	 */
	byte[] toStream( Object data ) throws FieldFormatException;
}//end FieldType
