package br.com.ixvatia.bsad.component.ctggateway.field;

import br.com.ixvatia.bsad.component.ctggateway.exception.FieldFormatException;

/**
 * A field converts between a Java value and its fixed-width bytes for CICS. Implementations here
 * replace a null toStream argument with the default value and wrap every conversion failure in
 * FieldFormatException.
 */
public interface FieldType {

    /**
     * Obtem o nome do campo
     * 
     * @return Nome do campo.
     */
    public String getName();

    /**
     * Obtem o tamanho em bytes do campo 
     * 
     * @return Tamanho do campo.
     */
    public int getFieldStreamSize();
    
    /**
     * Obtem o valor padrao definido para o campo caso o mesmo não seja informado 
     * 
     * @return Valor padrão do campo.
     */
    public Object getDefaultInputValue();

    /**
     * Converte um array de bytes recebido do CICS em um objeto.
     * 
     * @param data
     *            dados que serão convertidos.
     * @return dados transformados no tipo de objeto para o campo.
     * @throws FieldFormatException
     *             exceção caso os dados passados não possam ser convertidos no
     *             objeto.
     */
    public Object toObject(byte[] data) throws FieldFormatException;

    
    /**
     * Converte um objeto em um array de bytes no formato necessário para ida ao CICS.
     * 
     * @param toStream
     *          Objeto que será convertido. Atenção: o campo deve ser do tipo indicado para a conversão correta.
     * @return Array de bytes
     * @throws  FieldFormatException
     *              Erro de conversão.
     */
    public byte[] toStream(Object toStream) throws FieldFormatException;

}
