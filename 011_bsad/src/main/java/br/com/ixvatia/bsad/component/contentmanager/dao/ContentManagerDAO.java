package br.com.ixvatia.bsad.component.contentmanager.dao;

import br.com.ixvatia.bsad.exception.IntegrationException;

import java.io.Serializable;
import java.util.List;

/**
 *	Esta interface define os contratos para manipulação dos repositórios do Content Manager.
 * 	Aqui estão declarados os métodos CRUD suportados por esta tecnologia.
 * 	
 *
 */
public interface ContentManagerDAO {
	
	/**
	 * Default cap on the number of items one query returns. The implementation starts its limit at
	 * this same value of 100 and passes it to the search as the maximum result count.
	 * setLimiteResultados changes it for later queries without checking the value. Matches beyond
	 * the cap are dropped without notice, so a store with 150 matches yields 100 items.
	 * recuperarPorChave takes the first item of such a capped search.
	 */
	public static final int LIMITE_PADRAO = 100;
	
	/**
	 * Insere um documento no content
	 * @param item item a ser manipulado
	 * @throws IntegrationException
	 */
	public void inserir(Serializable item) throws IntegrationException;
	
	/**
	 * Atualiza tudo o item, incluindo conteudo e metadados.
	 * @param item item a ser manipulado
	 * @throws IntegrationException
	 */
	public void atualizarTudo(Serializable item) throws IntegrationException;
	
	/**
	 * Atualiza somente os metadados do item.
	 * @param item item a ser manipulado
	 * @throws IntegrationException
	 */
	public void atualizarSomenteDados(Serializable item) throws IntegrationException;
	
	/**
	 * Remove o item do repositório.
	 * @param item item a ser manipulado
	 * @throws IntegrationException
	 */
	public void excluir(Serializable item) throws IntegrationException;
	
	
	/**
	 * Será efetuada uma busca no repositório pelo item cuja propriedade anotada
	 * com ItemId corresponde à chave informada.
	 * Este metodo resulta em somente um resultado no maximo.
	 * 
	 * @param <T> 	Valor Generico
	 * @param classe
	 * @param chave
	 * @return Retorna um VO que corresponde ao id passado.
	 * @throws IntegrationException
	 */
	public <T extends Serializable>T recuperarPorChave(Class<T> classe, String chave)
	throws IntegrationException;
	
	/**
	 * Função que recupera uma lista de VOs através de um exemplo. 
	 * Esta função recupera os valores do arquivo, ou seja, todos os attributos que são definidos como {@code ContentPropertyType}.DATA.
	 * 
	 * @see ContentPropertyType
	 * 
	 * @param <T>
	 * @param classe
	 * @param exemplo
	 * @return Retorna uma lista de objetos que são criados a partir das propriedades do exemplo preenchidas.
	 * @throws IntegrationException
	 */
	public <T>List<T> recuperarPorExemplo(Class<T> classe, Serializable exemplo)
	throws IntegrationException;
	
	/**
	 * Função que recupera uma lista de VOs através de um exemplo. 
	 * Esta função recupera somente <strong>METADADOS</strong>.
	 * 
	 * @param <T>
	 * @param classe
	 * @param exemplo
	 * @return Lista de objetos que seguem o exemplo passado por parametro.
	 * @throws IntegrationException
	 */
	public <T>List<T> recuperarMetadadosPorExemplo(Class<T> classe, Serializable exemplo) 
	throws IntegrationException;
	
	/**
	 * Função que recupera uma lista de VOs com base em critérios passados como parâmetro.
	 * Essas critérios compoem um gerenciador de buscas que foi contruído internamente e 
	 * utiliza alguns conceitos do Criteria. Portanto, basta definir uma lista de critérios que
	 * descrevam quais os atributos, qual operador deverá ser usado, e qual é o valor do critério.
	 * <strong>ATENÇÃO:</strong> lembre que o nome do atributo é o mesmo que está definido em seu modelo
	 * orientado a objetos.
	 * 
	 * <strong>EXEMPLO:</strong>
	 * 
	 * <pre>{@code
	 * List<CriterioBusca> criterios = new ArrayList<CriterioBusca>();
	 * criterios.add(new CriterioBusca("classAgent", OperadorCriterio.lte, 1000));
	 * List<Agente> itens = dao.recuperarMetadadosPorCriterio(Agente.class, criterios);
	 * }</pre>
	 * 
	 * @param <T>
	 * @param classe
	 * @param criterios - classe de repositório que deverá ser preenchida para que seja encontrado algo.
	 * @return 
	 * @throws IntegrationException
	 */
	public <T>List<T> recuperarMetadadosPorCriterio(Class<T> classe, List<CriterioBusca> criterios)
	throws IntegrationException;

	/**
	 * Atualiza o limite de resultados consultados para um detemerminado Content Manager DAO.
	 * @param limite
	 */
	public void setLimiteResultados(int limite);
	
}
