package br.com.ixvatia.bsad.framework.ctg.programapi.support.set;

import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;

/**
 * Interface que define os métodos a serem implementados por um DataSet
 */
public interface DataSet {

    /**
     * Obtém a linha corrente
     *
     * @return Linha Corrente do DataSet
     */
    int getRow();

    /**
     * Obtém a quantidade de linhas que possui o DataSet
     *
     * @return Quantidade de linhas do DataSet
     */
    int getSize();

    /**
     * Seta o estado de cursor do DataSet para a posição denominada 'antes da primeira linha'
     */
    void beforeFirst();

    /**
     * Seta o estado de cursor do DataSet para a primeira linha
     *
     * @return {@code true} se estiver posicionado em um registro válido, {@code false} se estiver posicionado antes do primeiro registro ou subsequente ao
     * último registro
     */
    boolean first();

    /**
     * Seta o estado de cursor do DataSet para a última linha
     *
     * @return {@code true} se estiver posicionado em um registro válido, {@code false} se estiver posicionado antes do primeiro registro ou subsequente ao
     * último registro
     */
    boolean last();

    /**
     * Seta o estado de cursor do DataSet para a próxima linha
     *
     * @return {@code true} se estiver posicionado em um registro válido, {@code false} se estiver posicionado antes do primeiro registro ou subsequente ao
     * último registro
     */
    boolean next();

    /**
     * Adiciona uma nova linha à estrutura interna do DataSet
     */
    void addNewRow();


    /**
     * Seta um valor em um determinado campo da linha corrente
     *
     * @param fieldName Nome do campo
     * @param value     Valor a ser setado
     * @throws IntegrationException Caso ocorra algum erro
     */
    void setField(String fieldName, Object value) throws IntegrationException;

    /**
     * Obtém o valor de um determinado campo da linha corrente
     *
     * @param fieldName Nome do campo
     * @return Valor do campo
     * @throws IntegrationException Caso ocorra algum erro
     */
    Object getField(String fieldName) throws IntegrationException;
}
