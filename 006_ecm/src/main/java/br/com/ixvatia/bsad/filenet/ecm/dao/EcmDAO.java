package br.com.ixvatia.bsad.filenet.ecm.dao;

import br.com.ixvatia.bsad.filenet.ecm.metadata.EcmUpdateType;

import java.util.List;
import java.util.Map;

/**
 * A Interface do DAO para conversar com o Filenet.
 * <p>
 */
public interface EcmDAO {

    /**
     * Metodo utilizado para adicionar um objeto ao repositorio de conteudo.
     *
     * @param object objeto a ser persistido
     * @return booloean
     */
    boolean insert(Object object);

    /**
     * Metodo utilizado alterar um objeto persistido no repositorio de conteudo.
     *
     * @param object objeto a ser alterado
     * @return boolean
     */
    boolean update(Object object);

    /**
     * Metodo utilizado para update once.
     *
     * @param type type
     * @param object object
     * @return true, if successful
     */
    boolean update(Object object, EcmUpdateType type);

    /**
     * Realiza a query pelo SQL informado enviando como placeholders todos os parametros e
     * suas ordens, pode ser do tipo POJO/Object/ou Long/Integer/Boolean/String/Double
     *
     * @param <T> the generic type
     * @param clazz classe da classe origem
     * @param whereClause w
     * @param orderByClause o
     * @return List<T>
     */
    <T> List<T> query(Class<T> clazz, String whereClause, String orderByClause);

    /**
     * Metodo utilizado para retornar uma consulta do FileNet.
     *
     * @param <T> the generic type
     * @param clazz o
     * @param whereClause w
     * @param orderByClause w
     * @param quantityPerPage quantidade de documentos por pagina
     * @param pageNumber numero da pagina, a partir de 1
     * @return List<T>
     */
    <T> List<T> query(Class<T> clazz, String whereClause, String orderByClause, int quantityPerPage, int pageNumber);

    /**
     * Metodo utilizado para obter os dados atraves do ID gerado pelo FileNet.
     *
     * @param <T> the generic type
     * @param object o
     * @return Object
     */
    <T> T getByKey(T object);

    /**
     * Metodo utilizado para retornar todas as versoes mapeadas via NativeID - Se o objeto
     * nao for versionado retorna apenas a versao anterior do objeto atual.
     *
     * @param <T> o
     * @param object object
     * @return Map<String, T>
     */
    <T> Map<String, T> getAllVersionsByKey(T object);

    /**
     * Metodo utilizado para deletar um objeto informado do FileNet.
     *
     * @param object o
     * @param all deleta todas as versoes
     * @return Boolean
     */
    boolean delete(Object object, boolean all);

    /**
     * Metodo utilizado para retornar o objeto inteiro a partir do Native ID.
     *
     * @param <T> the generic type
     * @param object object
     * @return Object
     */
    <T> T getByNativeId(T object);

    /**
     * Metodo utilizado para atualizar as informacoes imutaveis a partir do NativeID.
     *
     * @param object object
     * @return Boolean
     */
    boolean updateByNativeId(Object object);

    /**
     * Metodo utilizado para update once by native id.
     *
     * @param type type
     * @param object object
     * @return true, if successful
     */
    boolean updateByNativeId(Object object, EcmUpdateType type);

    /**
     * Metodo utilizado para deletar um objeto informado do FileNet.
     *
     * @param object o
     * @param async the asynch
     * @return Boolean
     */
    boolean deleteByNativeId(Object object, boolean async);

    /**
     * Metodo utilizado para retornar todas as versoes mapeadas via NativeID.
     *
     * @param <T> t
     * @param object o
     * @return Map
     */
    <T> Map<String, T> getAllVersionsByNativeId(T object);

    /**
     * Metodo utilizado para atualizacao em lote via NATIVE-ID.
     *
     * @param objects o
     * @return Boolean
     */

    boolean updateBatchByNativeId(List<Object> objects);

    /**
     * Metodo utilizado para atualizacao em lote via Key.
     *
     * @param objects o
     * @return Boolean
     */
    boolean updateBatchByKey(List<Object> objects);

}
