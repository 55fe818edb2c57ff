package br.com.ixvatia.bsad.filenet.ecm.dao.ce;

import br.com.ixvatia.bsad.filenet.ecm.bean.EcmBeanDefinition;
import br.com.ixvatia.bsad.filenet.ecm.dao.EcmDAO;
import br.com.ixvatia.bsad.filenet.ecm.exception.EcmDocumentNotFoundException;
import br.com.ixvatia.bsad.filenet.ecm.exception.EcmException;
import br.com.ixvatia.bsad.filenet.ecm.exception.ExceptionTranslator;
import br.com.ixvatia.bsad.filenet.ecm.metadata.EcmMetadata;
import br.com.ixvatia.bsad.filenet.ecm.metadata.EcmMetadataItem;
import br.com.ixvatia.bsad.filenet.ecm.metadata.EcmPropertyType;
import br.com.ixvatia.bsad.filenet.ecm.metadata.EcmUpdateType;
import br.com.ixvatia.bsad.framework.core.exception.BusinessException;
import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;
import br.com.ixvatia.bsad.framework.core.logging.utils.ApplicationPropertyDefiner;

import com.filenet.api.collection.ContentElementList;
import com.filenet.api.collection.IndependentObjectSet;
import com.filenet.api.collection.PageIterator;
import com.filenet.api.collection.VersionableSet;
import com.filenet.api.constants.AutoClassify;
import com.filenet.api.constants.CheckinType;
import com.filenet.api.constants.RefreshMode;
import com.filenet.api.constants.ReservationType;
import com.filenet.api.core.ContentTransfer;
import com.filenet.api.core.Document;
import com.filenet.api.core.Factory;
import com.filenet.api.core.UpdatingBatch;
import com.filenet.api.core.VersionSeries;
import com.filenet.api.exception.EngineRuntimeException;
import com.filenet.api.exception.ExceptionCode;
import com.filenet.api.query.SearchSQL;
import com.filenet.api.query.SearchScope;
import com.filenet.api.util.Id;
import com.filenet.apiimpl.collection.Lists;
import com.filenet.apiimpl.core.SubSetImpl;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.NamingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.jndi.JndiTemplate;
import org.springframework.util.StringUtils;

/**
 * Implementação de Data Acess Object para o ContentEngine do IBM FileNet.
 * 
 * @see EcmDAO
 */
public class EcmContentEngineDAOImpl implements EcmDAO {

	private static final String JNDI_SIZE_DOC = "cell/persistent/str/BSAD-POitoSizeDoc/";
	/**
	 * 35 * 1048576 = 36700160 bytes (35 MiB), and the product fits in int range. This is the
	 * fallback when the JNDI entry is missing or empty.
	 */
	private static long SIZE_DOC_MAX_DEFAULT = 35 * 1048576;
	private static final Logger LOGGER = LoggerFactory.getLogger(EcmContentEngineDAOImpl.class);

	// Objeto que mantém o método de conexão com o ECM (Filenet).
	private EcmObjectStore objectStore;

	private transient DateFormat isoDateTimeUTCFormat;
	
	private EcmDomain domain;

	/**
	 * Construtor padrão que define o ObjectStore com o qual o DAO ira se conectar.
	 * 
	 * @param objectStore
	 *            objectStore
	 */
	@Deprecated
	public EcmContentEngineDAOImpl(EcmObjectStore objectStore) {
		// This constructor keeps dates in the local time zone and leaves domain null. updateBatch
		// needs a domain, so it requires the three-argument constructor.
		this(objectStore, false);
	}

	/**
	 * Construtor padrão que define o ObjectStore com o qual o DAO ira se conectar e o formato de saída das datas, UTC
	 * ou local.
	 * 
	 * @param objectStore
	 *            objectStore
	 * @param useGMTTimeZone
	 *            o formato de saída das datas é UTC, caso contrario, é local.
	 */
	public EcmContentEngineDAOImpl(EcmObjectStore objectStore, Boolean useGMTTimeZone) {
		this.objectStore = objectStore;
		this.isoDateTimeUTCFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
		// useGMTTimeZone is unboxed, so null throws NullPointerException. The 'Z' in the pattern
		// is a literal and is printed whether or not the zone is UTC.
		if (useGMTTimeZone) {
			this.isoDateTimeUTCFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		}
	}
	
	/**
	 * Construtor que define também o domínio usado nas atualizações em batch.
	 * 
	 * @param domain
	 * @param objectStore
	 * @param useGMTTimeZone
	 */
	public EcmContentEngineDAOImpl(EcmDomain domain,EcmObjectStore objectStore, Boolean useGMTTimeZone) {
		this.domain = domain;
		this.objectStore = objectStore;
		this.isoDateTimeUTCFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
		if (useGMTTimeZone) {
			this.isoDateTimeUTCFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		}
	}

	public boolean insert(Object objeto) {
		EcmBeanDefinition beanDefinition = new EcmBeanDefinition(objeto.getClass());
		EcmMetadata metadata = beanDefinition.getMetadata();
		try {
			// Nothing reaches the server until the save at the end. Creation, the major-version
			// check-in, the properties and the content all go in that one call.
			Document doc = Factory.Document.createInstance(objectStore.getNativeObjectStore(), metadata.getEntityName());

			// Faz check-in após criar o elemento remoto.
			doc.checkin(AutoClassify.DO_NOT_AUTO_CLASSIFY, CheckinType.MAJOR_VERSION);

			// Cria wrapper para obtenção dos dados do objeto informado.
			BeanWrapper beanWrapper = new BeanWrapperImpl(objeto);

			// Obtem o MimeType que define o tipo de conteúdo do documento.
			EcmMetadataItem mimeTypeItem = metadata.getItemOfType(EcmPropertyType.MIMETYPE);
			String mimeType = null;
			if (mimeTypeItem != null) {
				mimeType = (String) beanWrapper.getPropertyValue(mimeTypeItem.getObjectPropertyName());
			}
			doc.set_MimeType(mimeType);

			// Obtem o nome do documento para auxílio na inserção.
			EcmMetadataItem documentNameItem = metadata.getItemOfType(EcmPropertyType.DOCUMENT_NAME);
			String documentName = null;
			if (documentNameItem != null) {
				documentName = (String) beanWrapper.getPropertyValue(documentNameItem.getObjectPropertyName());
			}

			// Realiza o mapeamento de todas as propriedades do objeto de acordo com o tipo definido no Metadata do
			// EcmBeanDefinintion.
			for (EcmMetadataItem item : metadata.getProperties()) {
				if (EcmPropertyType.PROPERTY.equals(item.getType())) {
					if (!item.isTransientProperty()) {
						Object value = beanWrapper.getPropertyValue(item.getObjectPropertyName());

						if (value != null) {
							if (value instanceof List<?>) {
								doc.getProperties().putObjectValue(item.getPropertyName(), getFilenetList((List) value));
							}
							//Verifica se a propriedade é do tipo Date
							else if(Date.class.isAssignableFrom(item.getObjectPropertyType())){
								// Formatting and re-parsing with the same pattern drops the
								// milliseconds. For example, 10:15:30.789 is stored as
								// 10:15:30.000, and with UTC set the instant is otherwise
								// unchanged. A ParseException from this round trip is wrapped as
								// EcmException below.
								doc.getProperties().putObjectValue(item.getPropertyName(), isoDateTimeUTCFormat.parse(isoDateTimeUTCFormat.format((Date) value)));
							}
							 else {
								doc.getProperties().putObjectValue(item.getPropertyName(), value);
							}
						} else {
							if (!item.isIgnoreIfNull()) {
								// A null is written as a typed property. When the property is not
								// yet in the collection, a placeholder of the bean property's type
								// is put first so the type is known, and the next step overwrites
								// it with null. With ignoreIfNull set, the property is left
								// untouched.
								if (!doc.getProperties().isPropertyPresent(item.getPropertyName())) {
									// Propriedade ainda não foi definida, define primeiramente o tipo de dado.
									doc.getProperties().putObjectValue(item.getPropertyName(),
											getObjectNullableValue(item.getObjectPropertyType()));
								}
								doc.getProperties().get(item.getPropertyName()).setObjectValue(null);
							}
						}
					}

				} else if (EcmPropertyType.DOCUMENT.equals(item.getType())) {
					InputStream isDoc = (InputStream) beanWrapper.getPropertyValue(item.getObjectPropertyName());
					if (validateDocument(isDoc)) {
						// Cria conteúdo do arquivo.
						ContentTransfer contentTransfer = Factory.ContentTransfer.createInstance(objectStore.getNativeObjectStore());
						contentTransfer.set_ContentType(mimeType);
						contentTransfer.set_RetrievalName(documentName);
						contentTransfer.setCaptureSource(isDoc);

						// Adiciona conteúdo na lista de elementos do documento.
						ContentElementList contentElementList = Factory.ContentElement.createList();
						contentElementList.add(contentTransfer);
						// Each DOCUMENT item replaces the whole content element list, so with
						// several DOCUMENT items only the last stream is kept.
						doc.set_ContentElements(contentElementList);
					} else {
						throw new IntegrationException("Tamanho do arquivo superior ao tamanho MÁXIMO.");
					}
				}
			}

			// With a native id item, the save uses REFRESH so the stored state comes back and its
			// id can be copied into the caller's bean. Otherwise NO_REFRESH is enough.
			EcmMetadataItem documentNativeId = metadata.getItemOfType(EcmPropertyType.DOCUMENT_NATIVE_ID);
			if (documentNativeId != null) {
				doc.save(RefreshMode.REFRESH);
				beanWrapper.setPropertyValue(documentNativeId.getObjectPropertyName(), doc.get_Id().toString());
			} else {
				doc.save(RefreshMode.NO_REFRESH);
			}

		} catch (EngineRuntimeException e) {
			LOGGER.error(e.getMessage(), e);
			// Engine errors are turned into a message through their code. IntegrationException
			// from the size or list checks is not caught here and reaches the caller unchanged.
			throw new EcmException(ExceptionTranslator.get(e.getExceptionCode()), e);
		}catch (ParseException e) {
			LOGGER.error(e.getMessage(), e);
			throw new EcmException(e.getMessage(), e);
		}
		return true;
	}

	/**
	 * The element type comes from the first non-null element only; later elements are not
	 * examined.
	 */
	private <T> List<?> getFilenetList(List<T> list) {
		// Define o tipo de dado contido na lista para criar uma nova lista do Filenet.
		Class<?> clazz = null;
		for (int i = 0; i < list.size(); i++) {
			T t = list.get(i);
			if (t != null) {
				clazz = t.getClass();
				break;
			}
		}

		// Verifica se é um tipo de dado suportado.
		if (isValidDataType(list)) {
			return Lists.createList(clazz, list);
		} else {
			throw new IntegrationException("Tipo de dado List<" + (clazz != null ? clazz.getName() : null)
					+ "> não suportado. Esperado List<Byte>, List<Boolean>, List<Date>, List<Double>, List<Integer>, List<String>");
		}
	}

	/**
	 * Valida se o tipo de dado é suportado pelo IBM Filenet
	 * 
	 * @param list
	 * @return
	 */
	private <T> boolean isValidDataType(List<T> list) {
		Class<?> clazz = null;

		for (T t : list) {
			if (t != null) {
				clazz = t.getClass();
				break;
			}
		}

		// An empty or all-null list returns false.
		if (clazz != null) {
			boolean valid = false;
			// Valida os tipos de dado válidos para o ECM.
			valid |= clazz.isAssignableFrom(Byte.class);
			valid |= clazz.isAssignableFrom(Boolean.class);
			valid |= clazz.isAssignableFrom(Date.class);
			valid |= clazz.isAssignableFrom(Double.class);
			valid |= clazz.isAssignableFrom(Integer.class);
			valid |= clazz.isAssignableFrom(String.class);

			return valid;
		}
		return false;
	}

	/**
	 * Define o tipo de dado de uma propriedade do ECM de acordo com o seu tipo.
	 * 
	 * @param value
	 * @return
	 */
	private Object getObjectNullableValue(Class<?> value) {
		if (value == null)
			throw new IntegrationException("Não foi possível definir o tipo de dado para atributo nulo.");

		// isAssignableFrom is tested with the bean type on the left, so a property declared as
		// Object matches this first branch and gets a String placeholder. The returned value only
		// fixes the type, because callers overwrite it with null at once.
		if (value.isAssignableFrom(String.class)) {
			return "";
		} else if (value.isAssignableFrom(Date.class)) {
			return new Date();
		} else if (value.isAssignableFrom(Integer.class)) {
			return 0;
		} else if (value.isAssignableFrom(Boolean.class)) {
			return false;
		} else if (value.isAssignableFrom(Double.class)) {
			return 0D;
		} else if (value.isAssignableFrom(byte[].class)) {
			return new byte[] {};
		} else if (value.isAssignableFrom(Id.class)) {
			return new Id("");
		} else {
			// Unsupported types raise EngineRuntimeException, which the public callers translate
			// through ExceptionTranslator like any engine error.
			throw new EngineRuntimeException(ExceptionCode.API_UNSUPPORTED_PROPERTY_TYPE, value.getName());
		}
	}

	public boolean update(Object objeto) {
		return update(objeto, EcmUpdateType.DEFAULT);
	}

	public boolean update(Object objeto, EcmUpdateType ecmUpdateType) {
		EcmBeanDefinition beanDefinition = new EcmBeanDefinition(objeto.getClass());
		EcmMetadata metadata = beanDefinition.getMetadata();
		BeanWrapper beanWrapper = new BeanWrapperImpl(objeto);
		Document editable = null;
		try {

			Document document = getDocumentById(constructSelectFromSQLQuery(metadata) + constructSQLWhereById(metadata, beanWrapper));
			document.refresh();

			// ONLY_METADATA changes the current version in place: there is no reservation check,
			// no new version, and content is left alone. Otherwise a new major version is created
			// through an exclusive checkout.
			if (ecmUpdateType.equals(EcmUpdateType.ONLY_METADATA)) {
				
				updateProperties(objeto, metadata, document, EcmPropertyType.PROPERTY);
				//Salva o documento
				document.save(RefreshMode.NO_REFRESH);
			} else {
				// Verifica se o documento ja esta reservado
				if (document.get_IsReserved()) {

					// This EcmException is caught by the generic handler below and rethrown with
					// the same message. editable is still null there, so nothing is cancelled.
					throw new EcmException("Documento reservado por outro usuário");
				} else {

					// Faz a reserva para edição.
					document.checkout(ReservationType.EXCLUSIVE, null, null, null);
					// The REFRESH makes the reservation created by the checkout available to
					// get_Reservation below.
					document.save(RefreshMode.REFRESH);

					// Obtem referencia para o Document que ficou editável.
					editable = (Document) document.get_Reservation();

					updateProperties(objeto, metadata, editable, EcmPropertyType.PROPERTY);
					
					// Properties are set first, then content. The DOCUMENT pass also sets the MIME
					// type on the reservation and validates the stream size, so an oversized
					// stream ends in the cancel below.
					updateProperties(objeto, metadata, editable, EcmPropertyType.DOCUMENT);

					editable.checkin(AutoClassify.DO_NOT_AUTO_CLASSIFY, CheckinType.MAJOR_VERSION);
					editable.save(RefreshMode.NO_REFRESH);
				}
			}

		} catch (EngineRuntimeException e) {

			LOGGER.error(e.getMessage(), e);

			// Only the reservation is cancelled, and only if the checkout got far enough to obtain
			// it.
			if (editable != null) {
				cancelCheckout(editable);
			}

			throw new EcmException(ExceptionTranslator.get(e.getExceptionCode()), e);
		} catch (Exception e) {

			LOGGER.error(e.getMessage(), e);

			if (editable != null) {
				cancelCheckout(editable);
			}
			throw new EcmException(e.getMessage(), e);
		}

		return true;
	}

	public <T> List<T> query(Class<T> clazz, String whereClausule, String orderByClausule) {
		EcmBeanDefinition beanDefinition = new EcmBeanDefinition(clazz);
		EcmMetadata metadata = beanDefinition.getMetadata();

		// Cria String buffer com SQL base.
		StringBuffer sb = new StringBuffer(constructSelectFromSQLQuery(metadata));

		// Adiciona a clausula where informada.
		if (whereClausule != null && !"".equals(whereClausule)) {
			// The caller's clause is ANDed onto WHERE 0=0 as text, after bean property names are
			// swapped for ECM names.
			sb.append(" AND ").append(replaceObjectPropertyByContentProperty(whereClausule, metadata));
		}

		// Define ordenação da consulta.
		if (orderByClausule != null && !"".equals(orderByClausule)) {
			sb.append(" ORDER BY ").append(replaceObjectPropertyByContentProperty(orderByClausule, metadata));
		}

		try {
			// Executa a consulta.
			IndependentObjectSet set = executeQuery(sb.toString());

			// Recebe resultado da consulta e converte Document para objeto.
			List<T> documentos = new ArrayList<T>();
			Iterator<?> iterator = set.iterator();
			while (iterator.hasNext()) {
				Object object = iterator.next();
				// false means content is not fetched for listed documents.
				documentos.add(convertDocumentToObject((Document) object, clazz, metadata, false));
			}

			return documentos;
		} catch (EngineRuntimeException e) {
			LOGGER.error(e.getMessage(), e);
			throw new EcmException(ExceptionTranslator.get(e.getExceptionCode()), e);
		}
	}

	public <T> List<T> query(Class<T> clazz, String whereClausule, String orderByClausule, int quantityPerPage, int pageNumber) {

		EcmBeanDefinition beanDefinition = new EcmBeanDefinition(clazz);
		EcmMetadata metadata = beanDefinition.getMetadata();

		// Cria String buffer com SQL base.
		StringBuffer sb = new StringBuffer(constructSelectFromSQLQuery(metadata));

		// Adiciona a clausula where informada.
		if (whereClausule != null && !"".equals(whereClausule)) {
			sb.append(" AND ").append(replaceObjectPropertyByContentProperty(whereClausule, metadata));
		}

		// Define ordenação da consulta.
		if (orderByClausule != null && !"".equals(orderByClausule)) {
			sb.append(" ORDER BY ").append(replaceObjectPropertyByContentProperty(orderByClausule, metadata));
		}

		try {

			// Executa a consulta.
			IndependentObjectSet set = executeQuery(sb.toString(), quantityPerPage, pageNumber);

			// Recebe resultado da consulta e converte Document para objeto.
			List<T> documentos = new ArrayList<T>();
			Iterator<?> iterator = set.iterator();
			while (iterator.hasNext()) {
				Object object = iterator.next();
				documentos.add(convertDocumentToObject((Document) object, clazz, metadata, false));
			}

			return documentos;
		} catch (EngineRuntimeException e) {
			LOGGER.error(e.getMessage(), e);
			throw new EcmException(ExceptionTranslator.get(e.getExceptionCode()), e);
		}
	}

	public <T> T getByKey(T objeto) {
		
		EcmBeanDefinition beanDefinition = new EcmBeanDefinition(objeto.getClass());
		EcmMetadata metadata = beanDefinition.getMetadata();
		BeanWrapper beanWrapper = new BeanWrapperImpl(objeto);
		T resultado = null;

		try {
			Document document = getDocumentById(constructSelectFromSQLQuery(metadata) + constructSQLWhereById(metadata, beanWrapper));
			resultado = convertDocumentToObject(document, (Class<T>) objeto.getClass(), metadata, true);
		} catch (EngineRuntimeException e) {
			LOGGER.error(e.getMessage(), e);
			throw new EcmException(ExceptionTranslator.get(e.getExceptionCode()), e);
		}
		return resultado;
	}

	public <T> Map<String, T> getAllVersionsByKey(T objeto) {

		EcmBeanDefinition beanDefinition = new EcmBeanDefinition(objeto.getClass());
		EcmMetadata metadata = beanDefinition.getMetadata();
		BeanWrapper beanWrapper = new BeanWrapperImpl(objeto);

		Map<String, T> mapVersoes = new LinkedHashMap<String, T>();

		try {

			Document key = getDocumentById(constructSelectFromSQLQuery(metadata) + constructSQLWhereById(metadata, beanWrapper));

			VersionSeries versionSeries = key.get_VersionSeries();

			VersionableSet documentVersions = versionSeries.get_Versions();

			Iterator<?> iterator = documentVersions.iterator();

			while (iterator.hasNext()) {
				Document document = (Document) iterator.next();

				// MessageFormat formats the numbers with the default locale. Major 2 and minor 0
				// give "2.0", but values of 1000 or more get grouping separators. The
				// LinkedHashMap keeps the order in which the version set returns the versions, and
				// equal labels overwrite each other.
				String numeroVersao = MessageFormat.format("{0}.{1}", document.get_MajorVersionNumber(), document.get_MinorVersionNumber());

				mapVersoes.put(numeroVersao, convertDocumentToObject(document, (Class<T>) objeto.getClass(), metadata, true));

			}

			return mapVersoes;
		} catch (EngineRuntimeException e) {
			LOGGER.error(e.getMessage(), e);
			throw new EcmException(ExceptionTranslator.get(e.getExceptionCode()), e);
		}

	}

	public boolean delete(Object objeto, boolean allVersions) {
		EcmBeanDefinition beanDefinition = new EcmBeanDefinition(objeto.getClass());
		EcmMetadata metadata = beanDefinition.getMetadata();
		BeanWrapper beanWrapper = new BeanWrapperImpl(objeto);
		Document documento;

		try {
			//Busca documento por chave
			documento = getDocumentById(constructSelectFromSQLQuery(metadata) + constructSQLWhereById(metadata, beanWrapper));

			//Verifica se é para apagar todas as versões.
			if (allVersions) {
				
				documento.refresh();
				
				VersionSeries versoes = documento.get_VersionSeries();
				
				// Deleting the version series removes every version. The else branch removes only
				// the current version returned by getDocumentById.
				versoes.delete();
				versoes.save(RefreshMode.NO_REFRESH);
			} else {
				//Deleta apenas a versão corrente
				documento.delete();
				documento.save(RefreshMode.NO_REFRESH);
			}

		} catch (EngineRuntimeException e) {
			LOGGER.error(e.getMessage(), e);
			throw new EcmException(ExceptionTranslator.get(e.getExceptionCode()), e);
		}

		return true;
	}

	/**
	 * Método que obtem o documento referenciado pela chave ou ID do FileNet
	 * 
	 * @param query
	 *            contendo string sql ou id
	 * @return Document referenciado pelo ID
	 */
	protected Document getDocumentById(String query) {

		Document versaoCorrente = null;

		// Executa consulta para obter um Documento.
		IndependentObjectSet set = executeQuery(query);

		// No match raises EcmDocumentNotFoundException. With several matches only the first is
		// used.
		if (set.isEmpty()) {
			throw new EcmDocumentNotFoundException("Não foi encontrado documento referenciado pelo Id.");
		}

		// Obtem o documento remoto; espera-se um único documento no Iterator, apenas o primeiro é usado.
		Iterator<?> iterator = set.iterator();
		if (iterator.hasNext()) {
			Document document = (Document) iterator.next();

			document.refresh();

			// Retorna a versão corrente.
			versaoCorrente = (Document) document.get_CurrentVersion();
			versaoCorrente.refresh();
		}

		return versaoCorrente;
	}

	/**
	 * Método que executa uma consulta sql passada como parâmetro.
	 * 
	 * @param sqlQuery
	 * @return IndependentObjectSet com os dados obtidos da consulta.
	 */
	protected IndependentObjectSet executeQuery(String sqlQuery) {
		SearchSQL query = new SearchSQL(sqlQuery);
		SearchScope scope = new SearchScope(objectStore.getNativeObjectStore());
		// A null page size and null property filter leave both to the server defaults, and false
		// requests a non-continuable result.
		return scope.fetchObjects(query, null, null, false);
	}

	protected IndependentObjectSet executeQuery(String sqlQuery, int quantityPerPage, int pageNumber) {

		// Cria uma lista do tipo IndependentObjectSet para retornar dentro
		// do método.
		IndependentObjectSet documents;

		// Cria objeto SQL contendo a query passada no parâmetro.
		SearchSQL query = new SearchSQL(sqlQuery);

		// Cria objeto SearchScope contendo o ObjectStore passado na
		// conexão.
		SearchScope scope = new SearchScope(objectStore.getNativeObjectStore());

		// Define a página atual.
		int paginaAtual = 1;

		// Obtem a lista de documentos paginada.
		documents = scope.fetchObjects(query, quantityPerPage, null, true);

		// Cria o PageIterator baseado na lista de documentos.
		PageIterator pageIterator = documents.pageIterator();

		// Página solicitada.
		Object[] paginaSelecionada = new Object[0];

		// Percorre as páginas até a página solicitada.
		while (pageIterator.nextPage()) {

			// Pages are numbered from 1, and reaching page n walks through the n-1 earlier pages
			// first. With 20 per page, pageNumber 3 returns the third page, items 41 to 60 when
			// the earlier pages are full.
			if (pageNumber == paginaAtual) {
				paginaSelecionada = pageIterator.getCurrentPage();
				break;

			}

			paginaAtual++;
		}

		// Cria uma lista das propriedades retornadas da página atual.
		List<?> listaPagina = Arrays.asList(paginaSelecionada);

		return new SubSetImpl(Document.class, new ArrayList<Object>(listaPagina));
	}

	/**
	 * Método que constrói a clausula WHERE de uma consulta passada, contendo dados obtidos a partir da chave da classe.
	 * 
	 * @param metadata
	 * @param beanWrapper
	 * @return
	 */
	protected String constructSQLWhereById(EcmMetadata metadata, BeanWrapper beanWrapper) {
		StringBuffer sb = new StringBuffer();

		// Every key item adds " AND column = value", so a key with several fields gives several
		// ANDed conditions. With no key item the result is empty and the query matches every
		// document of the class. A null key field throws EcmException before any query runs.
		for (EcmMetadataItem item : metadata.getProperties()) {

			if (item.isKey()) {
				Object valorObject = beanWrapper.getPropertyValue(item.getObjectPropertyName());
				if (valorObject == null) {
					throw new EcmException("Não é possível executar uma consulta por Id onde um dos campos desta chave seja nulo.");
				}
				String valor = String.valueOf(valorObject);

				if (String.class.isAssignableFrom(item.getObjectPropertyType())) {
					// Strings are quoted with embedded quotes doubled, so d'agua becomes
					// 'd''agua'. Dates are written unquoted in the yyyyMMdd'T'HHmmss'Z' pattern,
					// and any other type is written via String.valueOf, unquoted (e.g. 42).
					valor = "'" + valor.replace("'", "''") + "'";
				} else if (Date.class.isAssignableFrom(item.getObjectPropertyType())) {
					DateFormat utcFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
					utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
					valor = utcFormat.format((Date) valorObject);
				}

				sb.append(" AND " + item.getPropertyName() + " = " + valor);
			}
		}
		return sb.toString();
	}

	/**
	 * Método que constrói uma query básica baseada no EcmMatadata passado como parâmetro, obtendo assim a junção da
	 * clausula SELECT e FROM no padrão ANSI SQL.
	 * 
	 * @param metadata
	 * @return
	 * @see EcmMetadata
	 */
	protected String constructSelectFromSQLQuery(EcmMetadata metadata) {
		StringBuffer sb = new StringBuffer("SELECT ");
		for (EcmMetadataItem item : metadata.getProperties()) {
			if (EcmPropertyType.PROPERTY.equals(item.getType())) {
				sb.append(item.getPropertyName()).append(",");
			} else if (EcmPropertyType.DOCUMENT_NATIVE_ID.equals(item.getType())) {
				sb.append("Id,");
			}
		}
		// Removes the comma after the last column. Properties Titulo and Numero plus a native id
		// item give "SELECT Titulo,Numero,Id FROM " followed by the entity name and " WHERE 0=0 ".
		sb.deleteCharAt(sb.length() - 1);
		// The always-true WHERE 0=0 lets every later condition, from the key builders or the
		// caller, start with " AND ".
		sb.append(" FROM ").append(metadata.getEntityName()).append(" WHERE 0=0 ");
		return sb.toString();
	}

	/**
	 * Método que recebe uma String contendo uma clausula SQL e que realiza a troca de campos de acordo com a
	 * configuração definida no EcmMetadata correspondente.
	 * 
	 * @param whereClausule
	 * @param metadata
	 * @return String contendo a clausula where com as substituições devidas.
	 */
	protected String replaceObjectPropertyByContentProperty(String whereClausule, EcmMetadata metadata) {
		String localWhereClausule = whereClausule;
		for (EcmMetadataItem item : metadata.getProperties()) {
			if (EcmPropertyType.PROPERTY.equals(item.getType())) {
				// Each bean property name is swapped as a whole word, in metadata order, outside
				// quoted literals. If bean property "numero" maps to "NumDoc", then "numero = 5 AND
				// numeroAnterior = 1" becomes "NumDoc = 5 AND numeroAnterior = 1".
				String[] parts = localWhereClausule.split("'", -1);
				for (int i = 0; i < parts.length; i += 2) {
					parts[i] = parts[i].replaceAll("\\b" + Pattern.quote(item.getObjectPropertyName()) + "\\b",
							Matcher.quoteReplacement(item.getPropertyName()));
				}
				localWhereClausule = StringUtils.arrayToDelimitedString(parts, "'");
			}
		}
		return localWhereClausule;
	}

	/**
	 * Realiza a conversão dos dados obtidos (Document) para o tipo de objeto conhecido pela aplicação através de
	 * EcmMetadata.
	 * 
	 * @param document
	 * @param clazz
	 * @param metadata
	 * @param fetchDocument
	 * @return
	 */
	@SuppressWarnings("unchecked")
	protected <T> T convertDocumentToObject(Document document, Class<T> clazz, EcmMetadata metadata, boolean fetchDocument) {

		// BeanWrapperImpl(Class) creates a new instance, so clazz needs a no-argument constructor.
		// The object passed to the getBy methods only supplies the key and is not filled in.
		BeanWrapper beanWrapper = new BeanWrapperImpl(clazz);

		for (EcmMetadataItem item : metadata.getProperties()) {

			if (EcmPropertyType.PROPERTY.equals(item.getType())) {
				beanWrapper.setPropertyValue(item.getObjectPropertyName(), document.getProperties().getObjectValue(item.getPropertyName()));
			} else if (EcmPropertyType.DOCUMENT.equals(item.getType())) {
				// The query methods pass false, so listing never downloads content; the getBy
				// methods pass true.
				if (fetchDocument) {
					document.refresh();
					InputStream is = null;
					String mimeType = null;
					String documentName = null;
					// Obtem informação do ContentElement.
					ContentElementList contentElements = document.get_ContentElements();
					Iterator<?> iter = contentElements.iterator();

					// Obtem o primeiro conteúdo para fazer o download.
					if (iter.hasNext()) {
						// Only the first content element is read. The stream is handed to the bean
						// still open, and closing it is up to the caller. When content exists, the
						// metadata must also have MIMETYPE and DOCUMENT_NAME items, since
						// getItemOfType's result is used below without a null check.
						ContentTransfer contentTransfer = (ContentTransfer) iter.next();
						is = contentTransfer.accessContentStream();
						mimeType = contentTransfer.get_ContentType();
						documentName = contentTransfer.get_RetrievalName();

						beanWrapper.setPropertyValue(item.getObjectPropertyName(), is);
						beanWrapper.setPropertyValue(metadata.getItemOfType(EcmPropertyType.MIMETYPE).getObjectPropertyName(), mimeType);
						beanWrapper.setPropertyValue(metadata.getItemOfType(EcmPropertyType.DOCUMENT_NAME).getObjectPropertyName(),
								documentName);
					}
				}
			} else if (EcmPropertyType.DOCUMENT_NATIVE_ID.equals(item.getType())) {
				beanWrapper.setPropertyValue(item.getObjectPropertyName(), document.get_Id().toString());
			}
		}

		return (T) beanWrapper.getWrappedInstance();
	}

	/**
	 * Método que constrói a clausula WHERE com o ID do documento(Id ecm).
	 * 
	 * @param metadata
	 * @param beanWrapper
	 * @return
	 */
	protected String constructSQLWhereByNativeId(EcmMetadata metadata, BeanWrapper beanWrapper) {
		StringBuffer sb = new StringBuffer();

		for (EcmMetadataItem item : metadata.getProperties()) {
			if (EcmPropertyType.DOCUMENT_NATIVE_ID.equals(item.getType())) {
				Object valorObject = beanWrapper.getPropertyValue(item.getObjectPropertyName());
				if (valorObject == null) {
					throw new EcmException("Não é possível executar uma consulta por Id onde um dos campos desta chave seja nulo.");
				}
				String valor = String.valueOf(valorObject);

				// insert stores the native id as get_Id().toString(), so the bean property is
				// normally a String and is quoted like any string value.
				if (String.class.isAssignableFrom(item.getObjectPropertyType())) {
					valor = "'" + valor.replace("'", "''") + "'";
				} else if (Date.class.isAssignableFrom(item.getObjectPropertyType())) {
					valor = this.isoDateTimeUTCFormat.format((Date) valorObject);
				}

				sb.append(" AND ID = " + valor);
			}
		}
		return sb.toString();
	}

	public <T> T getByNativeId(T objeto) {
		EcmBeanDefinition beanDefinition = new EcmBeanDefinition(objeto.getClass());
		EcmMetadata metadata = beanDefinition.getMetadata();
		BeanWrapper beanWrapper = new BeanWrapperImpl(objeto);
		T resultado = null;

		try {
			Document document = getDocumentById(constructSelectFromSQLQuery(metadata) + constructSQLWhereByNativeId(metadata, beanWrapper));
			resultado = (T) convertDocumentToObject(document, objeto.getClass(), metadata, true);
		} catch (EngineRuntimeException e) {
			LOGGER.error(e.getMessage(), e);
			throw new EcmException(ExceptionTranslator.get(e.getExceptionCode()), e);
		}
		return resultado;
	}

	public boolean updateByNativeId(Object objeto) {
		return updateByNativeId(objeto, EcmUpdateType.DEFAULT);
	}

	public boolean updateByNativeId(Object objeto, EcmUpdateType ecmUpdateType) {
		Document editable = null;
		try {
			EcmBeanDefinition beanDefinition = new EcmBeanDefinition(objeto.getClass());
			EcmMetadata metadata = beanDefinition.getMetadata();
			BeanWrapper beanWrapper = new BeanWrapperImpl(objeto);

			Document document = getDocumentById(constructSelectFromSQLQuery(metadata) + constructSQLWhereByNativeId(metadata, beanWrapper));
			if (ecmUpdateType.equals(EcmUpdateType.ONLY_METADATA)) {
				
				updateProperties(objeto, metadata, document, EcmPropertyType.PROPERTY);
				//Salva o documento
				document.save(RefreshMode.NO_REFRESH);
			} else {

				// Verifica se o documento ja esta reservado
				if (document.get_IsReserved()) {

					throw new EcmException("Documento reservado por outro usuário");
				} else {

					// Faz a reserva para edição.
					document.checkout(ReservationType.EXCLUSIVE, null, null, null);
					document.save(RefreshMode.REFRESH);

					// Obtem referencia para o Document que ficou editável.
					editable = (Document) document.get_Reservation();

					updateProperties(objeto, metadata, editable, EcmPropertyType.PROPERTY);
					
					updateProperties(objeto, metadata, editable, EcmPropertyType.DOCUMENT);

					editable.checkin(AutoClassify.DO_NOT_AUTO_CLASSIFY, CheckinType.MAJOR_VERSION);
					editable.save(RefreshMode.NO_REFRESH);
				}
			}
		} catch (EngineRuntimeException e) {
			LOGGER.error(e.getMessage(), e);
			if (editable != null) {
				cancelCheckout(editable);
			}
			throw new EcmException(ExceptionTranslator.get(e.getExceptionCode()), e);
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			if (editable != null) {
				cancelCheckout(editable);
			}
			throw new EcmException(e.getMessage(), e);
		}
		return true;
	}

	public boolean deleteByNativeId(Object objeto, boolean allVersions) {
		EcmBeanDefinition beanDefinition = new EcmBeanDefinition(objeto.getClass());
		EcmMetadata metadata = beanDefinition.getMetadata();
		BeanWrapper beanWrapper = new BeanWrapperImpl(objeto);
		Document documento;

		try {
			//Busca documento pelo Id nativo
			documento = getDocumentById(constructSelectFromSQLQuery(metadata) + constructSQLWhereByNativeId(metadata, beanWrapper));

			//Verifica se é para apagar todas as versões.
			if (allVersions) {
				
				documento.refresh();
				
				VersionSeries versoes = documento.get_VersionSeries();
				
				versoes.delete();
				versoes.save(RefreshMode.NO_REFRESH);
			} else {
				//Deleta apenas a versão corrente
				documento.delete();
				documento.save(RefreshMode.NO_REFRESH);
			}

		} catch (EngineRuntimeException e) {
			LOGGER.error(e.getMessage(), e);
			throw new EcmException(ExceptionTranslator.get(e.getExceptionCode()), e);
		}

		return true;
	}

	public <T> Map<String, T> getAllVersionsByNativeId(T objeto) {

		EcmBeanDefinition beanDefinition = new EcmBeanDefinition(objeto.getClass());
		EcmMetadata metadata = beanDefinition.getMetadata();
		BeanWrapper beanWrapper = new BeanWrapperImpl(objeto);

		Map<String, T> mapVersoes = new LinkedHashMap<String, T>();

		try {

			Document key = getDocumentById(constructSelectFromSQLQuery(metadata) + constructSQLWhereByNativeId(metadata, beanWrapper));

			VersionSeries versionSeries = key.get_VersionSeries();

			VersionableSet documentVersions = versionSeries.get_Versions();

			Iterator<?> iterator = documentVersions.iterator();

			while (iterator.hasNext()) {
				Document document = (Document) iterator.next();

				String numeroVersao = MessageFormat.format("{0}.{1}", document.get_MajorVersionNumber(), document.get_MinorVersionNumber());

				mapVersoes.put(numeroVersao, convertDocumentToObject(document, (Class<T>) objeto.getClass(), metadata, true));

			}

			return mapVersoes;
		} catch (EngineRuntimeException e) {
			LOGGER.error(e.getMessage(), e);
			throw new EcmException(ExceptionTranslator.get(e.getExceptionCode()), e);
		}
	}

	/**
	 * Compara o tamanho maximo do documento em byte enviado para o ECM com o tamanho do arquivo; se
	 * estiver dentro do limite permitido libera o upload do arquivo ao ECM.
	 * 
	 * @param doc
	 *            - Recebe o arquivo InputStream para ser mandado ao ECM.
	 * 
	 * @return boolean - True se estiver dentro do limite, False se for maior que o limite.
	 */
	protected boolean validateDocument(InputStream doc) {

		try {

			long sizeDocMax = getJndiSizeDocMax();

			// available() gives the bytes readable without blocking. For a ByteArrayInputStream
			// that is the whole remaining content, while other stream types may report less than
			// the full size.
			long sizeDoc = (long) doc.available();

			// The limit is inclusive. With the default of 36700160, a 36700160-byte stream passes
			// and a 36700161-byte stream is rejected.
			if (sizeDoc > sizeDocMax) {
				LOGGER.info("Tamanho do arquivo superior ao tamanho MÁXIMO.");
				return Boolean.FALSE;
			}
		} catch (NullPointerException npe) {
			LOGGER.error(npe.getMessage(),npe);
			throw new IntegrationException("O arquivo está vazio ou não existe.", npe);
		} catch (IOException ioe) {
			LOGGER.error(ioe.getMessage(),ioe);
			throw new IntegrationException("Ocorreu um erro na leitura do arquivo.", ioe);
		}

		return Boolean.TRUE;
	}

	/**
	 * Obtem o valor do jndi do tamanho maximo para o arquivo a ser transmitido.
	 * 
	 * @return o valor obtido do jndi ou, se ausente, o valor padrão
	 */
	protected long getJndiSizeDocMax() {
		long sizeDocMax = SIZE_DOC_MAX_DEFAULT;
		try {
			String appName = new ApplicationPropertyDefiner().getPropertyValue();
			// The entry name is the fixed prefix followed by the application name, so each
			// application reads its own limit.
			String jndiSizeDocMax = new JndiTemplate().lookup(JNDI_SIZE_DOC + appName, String.class);

			if (jndiSizeDocMax != null && !"".equals(jndiSizeDocMax)) {
				// The JNDI value is a byte count and is looked up again on every validation. A
				// non-numeric value is not caught here and propagates as NumberFormatException.
				sizeDocMax = Long.parseLong(jndiSizeDocMax);
			}
			LOGGER.info("Retornando o tamanho do arquivo do P8 {}", sizeDocMax);
		} catch (NamingException e) {
			LOGGER.warn("Não foi possível obter o jndi do tamanho do arquivo do P8, sera inserido o valor padrão de 35MB = 36700160(bytes).");
		}
		return sizeDocMax;
	}

	/**
	 * Atualiza em batch a lista de objetos baseando-se em uma chave do tipo NativeID ou chave do tipo Key.
	 * 
	 * @param objectList
	 *            - Lista contendo os objetos que deseja ser atualizados.
	 * @param byNativeId
	 *            - Flag que indica se deseja atualizar por lista de Keys, ou por lista de NativeId
	 * @return
	 */
	private boolean updateBatch(List<Object> objectList, boolean byNativeId) {

		List<Document> cancelCheckoutList = null;
		try {

			// A null or empty list throws BusinessException, which the generic handler rewraps as
			// IntegrationException. cancelCheckout(null) then does nothing.
			if (objectList == null || objectList.size() == 0) {
				throw new BusinessException("Não foi possível efetuar a atualização em Batch, pois a lista está nula ou vazia.");
			} else {

				// The batch is created on the domain set by the three-argument constructor.
				cancelCheckoutList = new ArrayList<Document>();

				//Cria o UpdatingBatch que receberá os documentos alterados
				UpdatingBatch ub = UpdatingBatch.createUpdatingBatchInstance(domain.getNativeDomain(), RefreshMode.REFRESH);

				//Loop que percorre a lista de objeto e atualiza um a um.
				for (Object objeto : objectList) {

					EcmBeanDefinition beanDefinition = new EcmBeanDefinition(objeto.getClass());
					EcmMetadata metadata = beanDefinition.getMetadata();
					BeanWrapper beanWrapper = new BeanWrapperImpl(objeto);
					Document editable = null;
					Document document = null;

					//Seleciona o objeto do ECM de acordo com o tipo de chave
					if (byNativeId) {
						document = getDocumentById(constructSelectFromSQLQuery(metadata) + constructSQLWhereByNativeId(metadata, beanWrapper));
					} else {
						document = getDocumentById(constructSelectFromSQLQuery(metadata) + constructSQLWhereById(metadata, beanWrapper));
					}

					if(document != null){
						
						//Atualiza o objeto se ele já não estiver reservado
						document.refresh();
						
						if (!document.get_IsReserved()) {
							// Each checkout is saved at once, outside the batch, so its
							// reservation can be read; only the check-ins go through the batch. A
							// document already reserved aborts the whole list.
							document.checkout(ReservationType.EXCLUSIVE, null, null, null);
							document.save(RefreshMode.REFRESH);
	
							// Obtem referencia para o Document que ficou editável.
							editable = (Document) document.get_Reservation();
	
							// Adiciona o objeto bloqueado para que em caso de ocorrer algum erro na atualização, aplicar o CancelCheckout
							// The reservation is recorded once. On any failure,
							// every checkout made so far is cancelled, including those of earlier
							// list items.
							cancelCheckoutList.add(editable);
	
							// Obtem o MimeType que define o tipo de conteúdo do documento.
							EcmMetadataItem mimeTypeItem = metadata.getItemOfType(EcmPropertyType.MIMETYPE);
							String mimeType = null;
							if (mimeTypeItem != null) {
								mimeType = (String) beanWrapper.getPropertyValue(mimeTypeItem.getObjectPropertyName());
							}
							editable.set_MimeType(mimeType);
	
							// Obtem o nome do documento para auxílio na inserção.
							EcmMetadataItem documentNameItem = metadata.getItemOfType(EcmPropertyType.DOCUMENT_NAME);
							String documentName = null;
							if (documentNameItem != null) {
								documentName = (String) beanWrapper.getPropertyValue(documentNameItem.getObjectPropertyName());
							}
	
							for (EcmMetadataItem item : metadata.getProperties()) {
	
								//Verifica se é do tipo Propriedade
								if (EcmPropertyType.PROPERTY.equals(item.getType())) {
	
									if (!item.isTransientProperty()) {
	
										Object value = beanWrapper.getPropertyValue(item.getObjectPropertyName());
	
										if (value != null) {
											//Verifica se a propriedade é uma lista.
											if (value instanceof List<?>) {
												editable.getProperties().putObjectValue(item.getPropertyName(), getFilenetList((List) value));
											} else {
												// Unlike insert, Date values are passed through here
												// without the millisecond truncation.
												editable.getProperties().putObjectValue(item.getPropertyName(), value);
											}
										} else {
											if (!item.isIgnoreIfNull()) {
												if (!editable.getProperties().isPropertyPresent(item.getPropertyName())) {
													// Propriedade ainda não foi definida, define primeiramente o tipo de dado.
													editable.getProperties().putObjectValue(item.getPropertyName(), getObjectNullableValue(item.getObjectPropertyType()));
												}
												editable.getProperties().get(item.getPropertyName()).setObjectValue(null);
											}
										}
									}
								//Verifica se é do tipo Documento
								} else if (EcmPropertyType.DOCUMENT.equals(item.getType())) {
	
									//Obtem do objeto o documento.
									InputStream isDoc = (InputStream) beanWrapper.getPropertyValue(item.getObjectPropertyName());
									if (validateDocument(isDoc)) {
										
										// Cria conteúdo do arquivo.
										ContentTransfer contentTransfer = Factory.ContentTransfer.createInstance();
										contentTransfer.set_ContentType(mimeType);
										contentTransfer.set_RetrievalName(documentName);
										contentTransfer.setCaptureSource(isDoc);
	
										// Adiciona conteúdo na lista de elementos do documento.
										ContentElementList contentElementList = Factory.ContentElement.createList();
										contentElementList.add(contentTransfer);
										editable.set_ContentElements(contentElementList);
	
									} else {
										throw new BusinessException("Tamanho do arquivo superior ao tamanho MÁXIMO.");
									}
								}
							}
	
							// Always a new major version; this path has no metadata-only mode.
							editable.checkin(null, CheckinType.MAJOR_VERSION);
							
							ub.add(editable, null);
						}else{
							throw new IntegrationException("Não foi possível efetuar a atualização em Batch, pois o Documento ID=" + document.get_Id().toString() + " está reservado.");
						}
					}else{
						throw new BusinessException("Não foi possível recuperar o documento.");
					}
				}
				
				// All queued check-ins are sent in one call. A failure here also cancels every
				// recorded checkout.
				ub.updateBatch();
			}

		} catch (EngineRuntimeException ere) {
			LOGGER.error(ere.getMessage(),ere);
			cancelCheckout(cancelCheckoutList);
			throw new EcmException(ExceptionTranslator.get(ere.getExceptionCode()), ere);
		} catch (Exception e) {
			LOGGER.error(e.getMessage(),e);
			cancelCheckout(cancelCheckoutList);
			throw new IntegrationException(e.getMessage(), e);
		}

		return Boolean.TRUE;
	}

	/**
	 * 
	 * @see br.com.ixvatia.bsad.filenet.ecm.dao.EcmDAO.updateBatchByNativeId#boolean updateBatchByNativeId(java.util.List<Object>
	 *      objectList)
	 */
	public boolean updateBatchByNativeId(List<Object> objectList) {
		return updateBatch(objectList, Boolean.TRUE);
	}

	/**
	 * 
	 * @see br.com.ixvatia.bsad.filenet.ecm.dao.EcmDAO.updateBatchByKey#boolean updateBatchByKey(java.util.List<Object>
	 *      objectList)
	 */
	public boolean updateBatchByKey(List<Object> objectList) {
		return updateBatch(objectList, Boolean.FALSE);
	}

	/**
	 * Aplica o CancelCheckout no objet caso ocorra algum erro na atualização da lista do updateBatch. pode ser passado
	 * objetos do tipo Document ou List<Document>
	 * 
	 * @param object
	 *            pode ser Document ou List<Document>
	 */
	private void cancelCheckout(Object object) {

		// Accepts a Document or a List; anything else, including null, is ignored. Each cancel is
		// saved immediately with REFRESH.
		if (object instanceof Document) {
			Document document = (Document) object;
			document.cancelCheckout();
			document.save(RefreshMode.REFRESH);
		} else if (object instanceof List<?>) {
			List<?> documentList = (List<?>) object;
			for (Object obj : documentList) {
				if (obj instanceof Document) {
					Document document = (Document) obj;
					document.cancelCheckout();
					document.save(RefreshMode.REFRESH);
				}
			}
		}
	}

	private void updateProperties(Object objeto, EcmMetadata metadata, Document documentEditable, EcmPropertyType ecmPropertyType) {
		
		
		BeanWrapper beanWrapper = new BeanWrapperImpl(objeto);
		
		 for (EcmMetadataItem item : metadata.getProperties()) {

			// Each call handles one kind only, since the requested type must equal both the
			// branch's type and the item's type. The update methods therefore call this once per
			// kind.
			if (ecmPropertyType.equals(EcmPropertyType.PROPERTY) && ecmPropertyType.equals(item.getType())) {
				if (!item.isTransientProperty()) {
					Object value = beanWrapper.getPropertyValue(item.getObjectPropertyName());
					if (value != null) {
						if (value instanceof List<?>) {
							documentEditable.getProperties().putObjectValue(item.getPropertyName(), getFilenetList((List) value));
						} else {
							documentEditable.getProperties().putObjectValue(item.getPropertyName(), value);
						}
					} else {
						if (!item.isIgnoreIfNull()) {
							if (!documentEditable.getProperties().isPropertyPresent(item.getPropertyName())) {
								// Propriedade ainda não foi definida, define primeiramente o tipo de dado.
								documentEditable.getProperties().putObjectValue(item.getPropertyName(), getObjectNullableValue(item.getObjectPropertyType()));
							}
							documentEditable.getProperties().get(item.getPropertyName()).setObjectValue(null);
						}
					}
				}
			} else if (ecmPropertyType.equals(EcmPropertyType.DOCUMENT) && ecmPropertyType.equals(item.getType())) {

				// Obtem o MimeType que define o tipo de conteúdo do documento.
				EcmMetadataItem mimeTypeItem = metadata.getItemOfType(EcmPropertyType.MIMETYPE);
				String mimeType = null;
				if (mimeTypeItem != null) {
					mimeType = (String) beanWrapper.getPropertyValue(mimeTypeItem.getObjectPropertyName());
				}
				// As in insert, a missing MIMETYPE item sets the MIME type to null.
				documentEditable.set_MimeType(mimeType);

				// Obtem o nome do documento para auxílio na inserção.
				EcmMetadataItem documentNameItem = metadata.getItemOfType(EcmPropertyType.DOCUMENT_NAME);
				String documentName = null;
				if (documentNameItem != null) {
					documentName = (String) beanWrapper.getPropertyValue(documentNameItem.getObjectPropertyName());
				}

				// Obtem InputStream
				InputStream isDoc = (InputStream) beanWrapper.getPropertyValue(item.getObjectPropertyName());

				// Valida se o tamanho do documento está dentro do limite.
				if (validateDocument(isDoc)) {

					// Cria conteúdo do arquivo.
					ContentTransfer contentTransfer = Factory.ContentTransfer.createInstance();
					contentTransfer.set_ContentType(mimeType);
					contentTransfer.set_RetrievalName(documentName);
					contentTransfer.setCaptureSource(isDoc);

					// Adiciona conteúdo na lista de elementos do documento.
					ContentElementList contentElementList = Factory.ContentElement.createList();
					contentElementList.add(contentTransfer);
					documentEditable.set_ContentElements(contentElementList);

				} else {
					// By this point the properties are already set on the reservation. The calling
					// update catches this exception and cancels the checkout.
					throw new EcmException("Tamanho do arquivo superior ao tamanho MÁXIMO.");
				}
			}
		}

	}

}
