/*
 * Maps annotated serializable objects to Content Manager items through the CMB beans API. Each
 * public operation first gets a connection from the factory and pulls the native CMBConnection out
 * of it. It then reads the object's metadata, works through CMBDataManagement or CMBQueryService,
 * and closes the connection in a finally block. Updates and deletes first find the stored item by
 * its key with an example query. They check it out when supported, change it, and check it back in
 * even on failure. The connection lives in instance fields that each operation sets on entry and
 * clears on exit, so calls on one instance must not overlap.
 */
package br.com.ixvatia.bsad.framework.contentmanager.dao;

import br.com.ixvatia.bsad.framework.contentmanager.annotation.ItemId;
import br.com.ixvatia.bsad.framework.contentmanager.annotation.ItemProperty;
import br.com.ixvatia.bsad.framework.contentmanager.metadata.CMBBaseConstant;
import br.com.ixvatia.bsad.framework.contentmanager.metadata.ContentMetadata;
import br.com.ixvatia.bsad.framework.contentmanager.metadata.ContentMetadataExtractor;
import br.com.ixvatia.bsad.framework.contentmanager.metadata.ContentMetadataItem;
import br.com.ixvatia.bsad.framework.contentmanager.metadata.ContentPropertyType;
import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBItemNotExistException;
import com.ibm.mm.beans.CMBItemNotSetException;
import com.ibm.mm.beans.CMBMethodNotSupportedException;
import com.ibm.mm.beans.CMBNoConnectionException;
import com.ibm.mm.beans.CMBObject;
import com.ibm.mm.beans.CMBQueryService;
import com.ibm.mm.beans.CMBResultData;
import com.ibm.mm.beans.CMBSearchResults;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionFactory;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.util.Assert;
import org.springframework.util.ClassUtils;
import org.springframework.util.ReflectionUtils;
import org.springframework.util.StreamUtils;

class ContentManagerDAOImpl implements ContentManagerDAO {

	/**
	 * Part type set on the content object whenever a DATA property is written.
	 */
	private static final String PART_TYPE_ICMBASE = "ICMBASE";

	/**
	 * Asked once per public operation; the connection it returns is closed when that operation
	 * ends.
	 */
	private ConnectionFactory connectionFactory;

	private static final Logger LOG = LoggerFactory.getLogger(ContentManagerDAOImpl.class);

	private static final long serialVersionUID = 3206093459760846163L;

	/**
	 * Connector connection of the running operation; null between operations.
	 */
	private Connection connection = null;

	/**
	 * Read out of connection by extractNativeConnection; getConnection throws while it is null, so
	 * helpers only work between openConnection and closeConnection.
	 */
	private CMBConnection nativeConnection = null;

	private ContentMetadataExtractor metadataExtractor;

	/**
	 * Passed as the maximum result count to every query; starts at LIMITE_PADRAO.
	 */
	private Integer limiteResultados = LIMITE_PADRAO;

	/**
	 * Both arguments are required; Assert.notNull throws IllegalArgumentException on null.
	 */
	public ContentManagerDAOImpl(ConnectionFactory connectionFactory, ContentMetadataExtractor metadataExtractor) {

		Assert.notNull(connectionFactory, "O connectionFactory é obrigatório.");
		Assert.notNull(metadataExtractor, "O metadataExtractor é obrigatório.");

		this.connectionFactory = connectionFactory;
		this.metadataExtractor = metadataExtractor;
	}

	/**
	 * Builds the attribute item and the content object from the same metadata, attaches both and
	 * creates the item under the entity name; CMB errors become IntegrationException and the
	 * connection is closed either way.
	 */
	@Override
	public void inserir(Serializable item) {

		try {
			openConnection();
			ContentMetadata metadata = getMetadataExtractor().readMetadata(item.getClass());
			CMBItem itemContent = criarItemContent(item, metadata);
			CMBObject objectContent = criarObjectContent(item, metadata);

			CMBDataManagement dataManagement = getConnection().getDataManagement();
			dataManagement.setDataObject(itemContent);
			dataManagement.addContent(objectContent);
			dataManagement.createItem(metadata.getEntityName());

		} catch (CMBException e) {
			throw new IntegrationException(e.getMessage(), e);
		} finally {
			closeConnection();
		}

	}

	/**
	 * Rewrites only the PROPERTY attributes of the stored item and leaves its content part
	 * untouched. The key is the ItemId property turned to text, so a null key becomes the text
	 * null and fails the Long parse in getCMBItemByKey.
	 */
	@Override
	public void atualizarSomenteDados(Serializable item) {
		try {
			openConnection();
			ContentMetadata metadata = getMetadataExtractor().readMetadata(item.getClass());
			String id = String.valueOf(PropertyUtils.getSimpleProperty(item, metadata.getItemId().getObjectPropertyName()));
			CMBItem itemContent = getCMBItemByKey(item.getClass(), id);
			CMBDataManagement dataManagement = getConnection().getDataManagement();
			dataManagement.setDataObject(itemContent);
			// Check-in runs in finally so the item is released even when editing or updateItem
			// fails.
			cmCheckout(dataManagement);
			try {
				editarItemContent(item, itemContent, metadata);
				dataManagement.updateItem();
			} finally {
				cmCheckin(dataManagement);
			}
		} catch (Exception e) {
			throw new IntegrationException(e.getMessage(), e);
		} finally {
			closeConnection();
		}
	}

	private void cmCheckin(CMBDataManagement dataManagement) throws CMBNoConnectionException, CMBException,
			CMBItemNotSetException, CMBItemNotExistException, CMBMethodNotSupportedException {
		if (dataManagement.isSupported("checkIn")) {
			dataManagement.checkIn();
		}
	}

	private void cmCheckout(CMBDataManagement dataManagement) throws CMBNoConnectionException, CMBException,
			CMBItemNotSetException, CMBItemNotExistException, CMBMethodNotSupportedException {
		if (dataManagement.isSupported("checkOut")) {
			dataManagement.checkOut();
		}
	}

	/**
	 * Like atualizarSomenteDados but also rewrites the content data; the first content part (index
	 * 0) is fetched before checkout and edited in place.
	 */
	@Override
	public void atualizarTudo(Serializable item) {
		try {
			openConnection();
			ContentMetadata metadata = getMetadataExtractor().readMetadata(item.getClass());
			String id = String.valueOf(PropertyUtils.getSimpleProperty(item, metadata.getItemId().getObjectPropertyName()));
			CMBItem itemContent = getCMBItemByKey(item.getClass(), id);
			CMBDataManagement dataManagement = getConnection().getDataManagement();
			dataManagement.setDataObject(itemContent);
			CMBObject objContent = dataManagement.getContent(0);
			cmCheckout(dataManagement);
			try {
				editarItemContent(item, itemContent, metadata);
				editarObjectContent(item, objContent, metadata);
				dataManagement.updateItem();
			} finally {
				cmCheckin(dataManagement);
			}
		} catch (Exception e) {
			throw new IntegrationException(e.getMessage(), e);
		} finally {
			closeConnection();
		}

	}

	/**
	 * A missing or duplicated key raises IntegrationException in getCMBItemByKey before anything
	 * is deleted.
	 */
	@Override
	public void excluir(Serializable item) {

		try {
			openConnection();
			ContentMetadata metadata = getMetadataExtractor().readMetadata(item.getClass());
			String id = String.valueOf(PropertyUtils.getSimpleProperty(item, metadata.getItemId().getObjectPropertyName()));
			CMBItem itemSelecionado = getCMBItemByKey(item.getClass(), id);

			CMBDataManagement dataManagement = getConnection().getDataManagement();
			dataManagement.setDataObject(itemSelecionado);
			cmCheckout(dataManagement);
			try {
				dataManagement.deleteItem();
			} finally {
				cmCheckin(dataManagement);
			}

		} catch (Exception e) {
			throw new IntegrationException(e.getMessage(), e);
		} finally {
			closeConnection();
		}

	}

	/**
	 * Zero or several matches for the key raise IntegrationException.
	 */
	@Override
	public <T extends Serializable> T recuperarPorChave(Class<T> clazz, String chave) {
		try {
			openConnection();
			return gerarVOFromContentItem(clazz, getCMBItemByKey(clazz, chave));
		} finally {
			closeConnection();
		}
	}

	/**
	 * The entity searched comes from exemplo's class, while each hit is built as clazz; every
	 * non-null ItemProperty field of exemplo becomes an equality criterion.
	 */
	@Override
	public <T> List<T> recuperarPorExemplo(Class<T> clazz, Serializable exemplo) {
		try {
			openConnection();

			List<T> itens = new ArrayList<T>();

			List<CMBItem> cmbItens = recuperarCMBItemPorExemplo(exemplo);

			if (!cmbItens.isEmpty()) {
				for (CMBItem item : cmbItens) {
					itens.add(gerarVOFromContentItem(clazz, item));
				}
			}

			return itens;
		} finally {
			closeConnection();
		}

	}

	/**
	 * Searches clazz's entity with the given criteria; no hits give an empty list, and at most
	 * limiteResultados items come back.
	 */
	@Override
	public <T> List<T> recuperarPorCriterio(Class<T> clazz, CriterioBusca... criterios) {
		try {
			openConnection();

			List<T> itens = new ArrayList<T>();

			List<CMBItem> cmbItens = recuperarCMBItemPorCriterio(clazz, criterios);

			if (!cmbItens.isEmpty()) {
				for (CMBItem item : cmbItens) {
					itens.add(gerarVOFromContentItem(clazz, item));
				}
			}

			return itens;
		} finally {
			closeConnection();
		}
	}

	/**
	 * A null list throws NullPointerException here, before any connection is opened.
	 */
	@Override
	public <T> List<T> recuperarPorCriterio(Class<T> clazz, List<CriterioBusca> criterios) {
		return recuperarPorCriterio(clazz, criterios.toArray(new CriterioBusca[criterios.size()]));
	}

	/**
	 * New document-type item for the entity, bound to the open connection's server name and type,
	 * then filled by editarItemContent.
	 */
	private CMBItem criarItemContent(Serializable pItem, ContentMetadata contentMetadata) {
		CMBItem itemContent = new CMBItem();
		itemContent.setEntityName(contentMetadata.getEntityName());
		itemContent.setItemType(CMBBaseConstant.CMB_TYPE_DOCUMENT);

		if (getConnection() != null) {
			itemContent.setConnection(getConnection());
			itemContent.setServerName(getConnection().getServerName());
			itemContent.setServerType(getConnection().getDsType());
		}

		return editarItemContent(pItem, itemContent, contentMetadata);
	}

	/**
	 * Writes only PROPERTY entries. Existing attributes are overwritten, and missing ones are
	 * added with their declared type. Dates go in as the text of the attribute's type (yyyy-MM-dd
	 * for DATE, yyyy-MM-dd-HH.mm.ss.ffffff otherwise); other values through String.valueOf, and a
	 * null property is stored as null.
	 */
	private CMBItem editarItemContent(Serializable pItem, CMBItem pItemContent, ContentMetadata contentMetadata) {

		try {
			for (ContentMetadataItem metadataItem : contentMetadata.listProperties()) {

				if (ContentPropertyType.PROPERTY.equals(metadataItem.getType())) {

					// Read through the bean getter, so each PROPERTY entry needs a readable
					// property of that name.
					Object valor = PropertyUtils.getSimpleProperty(pItem, metadataItem.getObjectPropertyName());
					String texto = textoAtributo(metadataItem.getPropertyType(), valor);

					if (pItemContent.isAttr(metadataItem.getPropertyName()))
						pItemContent.setAttrValue(metadataItem.getPropertyName(), texto);
					else
						pItemContent.addAttr(metadataItem.getPropertyName(), texto, metadataItem.getPropertyType());
				}

			}

			return pItemContent;

		} catch (Exception e) {
			throw new IntegrationException(e.getMessage(), e);
		}

	}

	private CMBObject criarObjectContent(Serializable pItem, ContentMetadata contentMetadata) {
		CMBObject object = new CMBObject();
		return editarObjectContent(pItem, object, contentMetadata);
	}

	/**
	 * Sets the mime type from metadata, then for each DATA entry sets the part type and loads its
	 * bytes into this one object.
	 */
	private CMBObject editarObjectContent(Serializable pItem, CMBObject pContentObject, ContentMetadata contentMetadata) {

		try {

			pContentObject.setMimeType(contentMetadata.getMimeType());

			for (ContentMetadataItem metadataItem : contentMetadata.listProperties()) {

				if (ContentPropertyType.DATA.equals(metadataItem.getType())) {

					pContentObject.setPartType(PART_TYPE_ICMBASE);
					// findField also searches superclasses; if the field is absent it returns
					// null, and the resulting exception below is wrapped.
					Field field = ReflectionUtils.findField(pItem.getClass(), metadataItem.getObjectPropertyName());

					// The field's declared type picks the source: a File gives its path, an
					// InputStream is read to its end, and anything else is cast to byte[].
					if (field.getType().equals(File.class)) {
						File file = (File) PropertyUtils.getSimpleProperty(pItem, metadataItem.getObjectPropertyName());
						// Only the path is stored on the content object, not the file's bytes.
						pContentObject.setDataFile(file.getPath());

					} else if (InputStream.class.isAssignableFrom(field.getType())) {
						InputStream is = (InputStream) PropertyUtils.getSimpleProperty(pItem, metadataItem.getObjectPropertyName());
						// copyToByteArray reads to the end but leaves the stream open.
						pContentObject.setData(StreamUtils.copyToByteArray(is));
					} else {
						pContentObject.setData((byte[]) PropertyUtils.getSimpleProperty(pItem, metadataItem.getObjectPropertyName()));
					}

				}
			}

			return pContentObject;

		} catch (Exception e) {
			throw new IntegrationException(e.getMessage(), e);
		}

	}

	/**
	 * clazz needs a no-arg constructor, and chave must parse as a Long. Only the key property
	 * becomes a criterion.
	 */
	private <T extends Serializable> CMBItem getCMBItemByKey(Class<T> clazz, String chave) {

		try {

			// Blank example, so the key is the only value this method sets.
			T exemplo = clazz.newInstance();

			List<Field> fields = getDeclaredFieldsHierarchy(clazz);
			Field campoChave = null;
			for (Field field : fields) {
				// Only the first ItemId field in hierarchy order (class before superclasses) is
				// used; new Long throws NumberFormatException for a non-numeric key, which is
				// wrapped below.
				if (field.isAnnotationPresent(ItemId.class)) {
					PropertyUtils.setSimpleProperty(exemplo, field.getName(), new Long(chave));
					campoChave = field;
					break;
				}
			}

			// campoChave limits the criteria to the key field; if no field carries ItemId it stays
			// null, and every non-null property of the blank example becomes a criterion.
			List<CMBItem> cmbItens = recuperarCMBItemPorExemplo(exemplo, campoChave);

			// Zero or several matches are both errors, so the key must be unique within the
			// entity.
			if (cmbItens.isEmpty()) {
				throw new IntegrationException("Não foi encontrato nenhum item no content com este ID.");
			}

			if (cmbItens.size() > 1) {
				throw new IntegrationException("Múltiplos itens encontrados com este ID.");
			}

			return cmbItens.get(0);
		} catch (Exception e) {
			throw new IntegrationException(e.getMessage(), e);
		}
	}

	private List<CMBItem> recuperarCMBItemPorExemplo(Serializable exemplo) {
		return recuperarCMBItemPorExemplo(exemplo, null);
	}

	/**
	 * Turns the example's non-null ItemProperty fields into '=' criteria on the annotation's name,
	 * generates an XPath query for the entity, runs it and collects each result as a CMBItem. When
	 * somenteCampo is given, only that field counts. A field that fails to read is logged and
	 * skipped, so a bad property widens the search instead of failing it.
	 */
	private List<CMBItem> recuperarCMBItemPorExemplo(Serializable exemplo, Field somenteCampo) {

		List<CMBItem> cmbItens = new ArrayList<CMBItem>();

		try {
			ContentMetadata metadata = getMetadataExtractor().readMetadata(exemplo.getClass());
			CMBQueryService queryService = getConnection().getQueryService();

			// Synchronous, so results are ready as soon as runQuery returns.
			queryService.setAsynchSearch(false);

			queryService.setMaxResults(getLimiteResultados());

			List<Field> fields = getDeclaredFieldsHierarchy(exemplo.getClass());
			List<CMBQueryService.QueryCriterion> criterions = new ArrayList<CMBQueryService.QueryCriterion>();
			for (Field field : fields) {

				try {
					if (field.isAnnotationPresent(ItemProperty.class) && (somenteCampo == null || somenteCampo.equals(field))) {

						// Fields without a getter count as null and add no criterion; primitive
						// fields always give a value, so a readable primitive always becomes a
						// criterion.
						Object value = (PropertyUtils.isReadable(exemplo, field.getName()) ? PropertyUtils.getSimpleProperty(exemplo,
								field.getName()) : null);
						if (value != null) {
							ItemProperty itemP = field.getAnnotation(ItemProperty.class);
							CMBQueryService.QueryCriterion criterion = queryService.new QueryCriterion(itemP.name(), "=",
									new String[] { textoCriterio(metadata, field.getName(), value) });
							criterions.add(criterion);

						}
					}
				} catch (Exception e) {
					LOG.warn(e.getMessage(), e);
				}
			}

			CMBQueryService.QueryCriterion[] arrayCriterions = criterions.toArray(new CMBQueryService.QueryCriterion[criterions.size()]);

			String queryString = queryService.generateQueryExpression(metadata.getEntityName(), arrayCriterions,
					CMBBaseConstant.CMB_QS_TYPE_XPATH, true);

			// The generated expression must be set as the service's query string before runQuery.
			queryService.setQueryString(queryString, CMBBaseConstant.CMB_QS_TYPE_XPATH);


			queryService.runQuery();

			CMBResultData results = (CMBResultData) queryService.getResults();

			// CMBSearchResults turns the raw result data into items bound to the current
			// connection.
			CMBSearchResults searchResults = new CMBSearchResults();
			searchResults.setConnection(getConnection());
			searchResults.newResults(results);

			for (int i = 0; i < searchResults.getCount(); i++) {
				cmbItens.add((CMBItem) searchResults.getItem(i));
			}

		} catch (CMBException e) {
			throw new IntegrationException(e);
		}

		return cmbItens;

	}

	/**
	 * Same query path as the example search, but the criteria come ready-made: property name,
	 * operator text and values go straight into QueryCriterion. A criterion that fails to build is
	 * logged and skipped. A null varargs array throws NullPointerException, which the CMBException
	 * handler does not catch.
	 */
	private List<CMBItem> recuperarCMBItemPorCriterio(Class<?> clazz, CriterioBusca... criterios) {

		List<CMBItem> cmbItens = new ArrayList<CMBItem>();

		try {
			ContentMetadata metadata = getMetadataExtractor().readMetadata(clazz);
			CMBQueryService queryService = getConnection().getQueryService();

			queryService.setAsynchSearch(false);

			queryService.setMaxResults(getLimiteResultados());

			List<CMBQueryService.QueryCriterion> criterions = new ArrayList<CMBQueryService.QueryCriterion>();
			for (CriterioBusca criterio : criterios) {

				try {
					if (criterio.getPropriedade() != null) {
						CMBQueryService.QueryCriterion criterion = queryService.new QueryCriterion(criterio.getPropriedade(), criterio
								.getOperador().toString(), criterio.getValores());
						criterions.add(criterion);
					}
				} catch (Exception e) {
					LOG.warn(e.getMessage(), e);
				}
			}

			CMBQueryService.QueryCriterion[] arrayCriterions = criterions.toArray(new CMBQueryService.QueryCriterion[criterions.size()]);

			String queryString = queryService.generateQueryExpression(metadata.getEntityName(), arrayCriterions,
					CMBBaseConstant.CMB_QS_TYPE_XPATH, true);

			queryService.setQueryString(queryString, CMBBaseConstant.CMB_QS_TYPE_XPATH);


			queryService.runQuery();

			CMBResultData results = (CMBResultData) queryService.getResults();

			CMBSearchResults searchResults = new CMBSearchResults();
			searchResults.setConnection(getConnection());
			searchResults.newResults(results);

			for (int i = 0; i < searchResults.getCount(); i++) {
				cmbItens.add((CMBItem) searchResults.getItem(i));
			}

			return cmbItens;

		} catch (CMBException e) {
			throw new IntegrationException(e);
		}

	}

	/**
	 * Creates clazz with its no-arg constructor and fills it from the metadata. PROPERTY entries
	 * come from the item's attributes and all other entries from content part 0. String fields
	 * take the attribute as is, even null. Other types are converted only when the text is not
	 * blank, so a blank attribute leaves the field at its default. A CMBException on one property
	 * is logged and that field skipped; any other failure aborts with IntegrationException.
	 */
	@SuppressWarnings("unchecked")
	private <T> T gerarVOFromContentItem(Class<T> clazz, CMBItem item) {

		T instance = null;
		try {
			instance = clazz.newInstance();
			ContentMetadata metadata = getMetadataExtractor().readMetadata(clazz);
			for (ContentMetadataItem metadataItem : metadata.listProperties()) {
				String objectPropertyName = metadataItem.getObjectPropertyName();

				if (ContentPropertyType.PROPERTY == metadataItem.getType()) {

					try {
						Field field = ReflectionUtils.findField(clazz, objectPropertyName);
						String propertyName = metadataItem.getPropertyName();

						if (String.class.equals(field.getType())) {
							PropertyUtils.setSimpleProperty(instance, objectPropertyName, item.getAttrValue(propertyName));
						} else {
							String valorOriginal = item.getAttrValue(propertyName);
							if (StringUtils.isNotBlank(valorOriginal)) {
								Object valorConvertido = converter(field, valorOriginal);
								PropertyUtils.setSimpleProperty(instance, objectPropertyName, valorConvertido);
							}
						}
					} catch (CMBException e) {
						LOG.warn("Propriedade não encontrada!", e);
					}
				} else {
					// For each non-PROPERTY entry the item is set on the data management object
					// again and part 0 is read again.
					CMBDataManagement dataManagement = getConnection().getDataManagement();
					dataManagement.setDataObject(item);
					CMBObject object = dataManagement.getContent(0);
					Field field = ReflectionUtils.findField(clazz, objectPropertyName);

					// Tested in this direction, the stream goes to fields typed InputStream or a
					// supertype such as Object; any other type gets the byte array.
					if (field.getType().isAssignableFrom(InputStream.class)) {
						PropertyUtils.setSimpleProperty(instance, objectPropertyName, ((InputStream) object.getDataStream()));
					} else {
						PropertyUtils.setSimpleProperty(instance, objectPropertyName, ((byte[]) object.getData()));
					}
				}

			}

			return instance;

		} catch (Exception e) {
			throw new IntegrationException(e);
		}
	}

	/**
	 * Dates (Date, java.sql.Date, Timestamp) are given as the field's own type; other
	 * types go through ConvertUtils.
	 */
	public Object converter(Field field, String valorOriginal) throws ParseException {

		Object valorConvertido = null;

		if (Date.class.isAssignableFrom(field.getType())) {
			// Only length decides: 10 characters means a DATE text. Anything else uses the
			// 23-character timestamp pattern, so a 26-character timestamp is cut to 23 and keeps
			// three of its six fraction digits. Parsing uses the JVM default time zone.
			String pattern = valorOriginal.length() == 10 ? "yyyy-MM-dd" : "yyyy-MM-dd-HH.mm.ss.SSS";
			SimpleDateFormat formato = new SimpleDateFormat(pattern);
			// A DATE attribute holds year-month-day; a TIMESTAMP one adds a hyphen, then
			// hours.minutes.seconds with six fraction digits, the first three being the milliseconds.
			long instante = formato.parse(valorOriginal.substring(0, pattern.length())).getTime();
			// The field type needs a public constructor taking a long, which Date, java.sql.Date
			// and Timestamp have; otherwise getConstructorIfAvailable returns null and
			// instantiateClass throws.
			valorConvertido = BeanUtils.instantiateClass(ClassUtils.getConstructorIfAvailable(field.getType(), long.class), instante);
		} else {
			// Uses the registered BeanUtils converters, e.g. "42" becomes Long 42 for a Long
			// field.
			valorConvertido = ConvertUtils.convert(valorOriginal, field.getType());
		}

		return valorConvertido;
	}

	/**
	 * Each call must be paired with closeConnection, which every public method does in finally.
	 */
	private void openConnection() {
		try {
			connection = connectionFactory.getConnection();
			nativeConnection = extractNativeConnection(connection);
		} catch (ResourceException e) {
			throw new IntegrationException(e.getMessage(), e);
		}
	}

	/**
	 * Looks up cmbConnection on the connection's class or its superclasses; if it is absent
	 * findField returns null and the resulting exception becomes an IntegrationException.
	 */
	public static CMBConnection extractNativeConnection(Connection connection) {
		CMBConnection nativeConnection;
		try {
			// the CMBConnection is kept in a private field of the connector's connection implementation
			Field field = ReflectionUtils.findField(connection.getClass(), "cmbConnection");
			field.setAccessible(true);
			nativeConnection = (CMBConnection) field.get(connection);
		} catch (Exception e) {
			throw new IntegrationException(e.getMessage(), e);
		}
		return nativeConnection;
	}

	/**
	 * The fields are cleared only after close succeeds. If close throws, they keep the old
	 * connection, and the IntegrationException thrown from a finally block replaces any exception
	 * the operation was already throwing.
	 */
	private void closeConnection() {
		try {
			if (connection != null) {
				connection.close();
			}
			nativeConnection = null;
			connection = null;
		} catch (ResourceException e) {
			throw new IntegrationException("Não foi possível fechar a conexão com o servidor.", e);
		}
	}

	/**
	 * Guard used by every CMB helper; it throws when called outside an open operation.
	 */
	private CMBConnection getConnection() {

		if (nativeConnection == null) {
			throw new IntegrationException("Não foi estabelecida uma conexão com o servidor, utilize o método openConnection()");
		}

		return nativeConnection;
	}

	public ContentMetadataExtractor getMetadataExtractor() {
		return metadataExtractor;
	}

	/**
	 * Applies to queries run after the call.
	 */
	public void setLimiteResultados(Integer limiteResultados) {
		this.limiteResultados = limiteResultados;
	}

	public Integer getLimiteResultados() {
		return limiteResultados;
	}

	/**
	 * Formats by the attribute type of the metadata entry whose object property name matches; a
	 * field with no entry falls back to String.valueOf, so a Date there gets Date.toString text.
	 */
	private static String textoCriterio(ContentMetadata metadata, String nomePropriedade, Object valor) {
		for (ContentMetadataItem metadataItem : metadata.listProperties()) {
			if (nomePropriedade.equals(metadataItem.getObjectPropertyName())) {
				return textoAtributo(metadataItem.getPropertyType(), valor);
			}
		}
		return String.valueOf(valor);
	}

	/**
	 * The text of a value in an attribute of the given type: null stays null, a date is written as
	 * yyyy-MM-dd for DATE and yyyy-MM-dd-HH.mm.ss.ffffff otherwise, anything else through String.valueOf.
	 */
	private static String textoAtributo(short tipo, Object valor) {
		if (valor instanceof Date) {
			// The literal 000 pads the three millisecond digits to six, e.g. 123 ms is written as
			// fraction 123000; converter keeps the first three when reading back.
			return new SimpleDateFormat(tipo == CMBBaseConstant.CMB_DATATYPE_DATE ? "yyyy-MM-dd" : "yyyy-MM-dd-HH.mm.ss.SSS'000'").format(valor);
		}
		return valor == null ? null : String.valueOf(valor);
	}

	/**
	 * Declared fields of the class and each superclass, subclass first, private and static ones
	 * included; a field hidden by a subclass appears twice.
	 */
	private static List<Field> getDeclaredFieldsHierarchy(Class<?> clazz) {

		List<Field> fields = new ArrayList<Field>();
		Class<?> c = clazz;
		while (c != null) {
			fields.addAll(Arrays.asList(c.getDeclaredFields()));
			c = c.getSuperclass();
		}
		return fields;

	}

}
