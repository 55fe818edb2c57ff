/*
 * Contract for storing serializable objects as content items. It covers insert, full or data-only
 * update, delete, and lookups by key, by example or by search criteria. LIMITE_PADRAO (100) is the
 * default cap on query results.
 */
package br.com.ixvatia.bsad.framework.contentmanager.dao;

import java.io.Serializable;
import java.util.List;

public interface ContentManagerDAO {

	public static final int LIMITE_PADRAO = 100;

	void inserir(Serializable obj);

	void atualizarTudo(Serializable obj);

	void atualizarSomenteDados(Serializable obj);

	void excluir(Serializable object);

	<T extends Serializable> T recuperarPorChave(Class<T> clazz, String key);

	<T> List<T> recuperarPorExemplo(Class<T> clazz, Serializable reference);

	<T> List<T> recuperarPorCriterio(Class<T> clazz, List<CriterioBusca> criteriosBusta);

	<T> List<T> recuperarPorCriterio(Class<T> clazz, CriterioBusca... criteriosBusca);

}
