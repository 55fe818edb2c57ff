package br.com.ixvatia.bsad.component.contentmanager.dao;

import br.com.ixvatia.bsad.component.contentmanager.annotation.ItemId;
import br.com.ixvatia.bsad.component.contentmanager.annotation.ItemProperty;
import br.com.ixvatia.bsad.component.contentmanager.converter.Converter;
import br.com.ixvatia.bsad.component.contentmanager.converter.ConverterUtil;
import br.com.ixvatia.bsad.component.contentmanager.exception.ContentException;
import br.com.ixvatia.bsad.component.contentmanager.exception.ReflectionException;
import br.com.ixvatia.bsad.component.contentmanager.metadata.ContentMetadata;
import br.com.ixvatia.bsad.component.contentmanager.metadata.ContentMetadataItem;
import br.com.ixvatia.bsad.component.contentmanager.metadata.ContentPropertyType;
import br.com.ixvatia.bsad.component.contentmanager.util.ContentManagerUtil;
import br.com.ixvatia.bsad.component.contentmanager.util.ReflectionUtil;
import br.com.ixvatia.bsad.component.contentmanager.util.ServiceLocatorUtil;
import br.com.ixvatia.bsad.component.contentmanager.util.StringUtil;
import br.com.ixvatia.bsad.exception.IntegrationException;
import br.com.ixvatia.bsad.framework.contentmanager.metadata.CMBBaseConstant;
import br.com.ixvatia.bsad.jndi.ServiceLocatorException;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBObject;
import com.ibm.mm.beans.CMBQueryService;
import com.ibm.mm.beans.CMBResultData;
import com.ibm.mm.beans.CMBSearchResults;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.StreamUtils;

/**
 * 
 *	Implementação do repositório DAO orientado a metadados e JNDI.
 * @see ServiceLocatorUtil
 *
 */
class ContentManagerDAOImpl implements br.com.ixvatia.bsad.component.contentmanager.dao.ContentManagerDAO, br.com.ixvatia.bsad.component.contentmanager.dao.ConexaoAbertaDAO {
	

	/**
	 * JNDI de acesso a conexão do dispositivo de conteúdo.
	 */
	private static final String JNDI_CONTENT_MANAGER_FACTORY = "java:comp/env/eis/CMConnectionFactoryRef";
	
	/**
	 * Tipo da parte de conteúdo utilizada nos objetos do content. 
	 */
	private static final String PART_TYPE_ICMBASE = "ICMBASE";
	
	/**
	 * Referencia partilhada
	 */
	private static final Log LOG = LogFactory.getLog(ContentManagerDAOImpl.class);

	private static final long serialVersionUID = 3206093459760846163L;

	/**
	 * Objeto de conexão com o dispositivo de conteúdo. 
	 */
	private Connection connectionContentManager =  null;
	
	/**
	 * Objeto de conexão com o dispositivo de conteúdo. 
	 */
	private CMBConnection nativeConnection =  null;
	
	/**
	 * JNDI utilizada pelo objeto fabrica de conexão.
	 */
	private String urlJNDI ;
	
	/**
	 * Flag utilizada para determinar o fechamento da conexão
	 */
	private boolean manterConexaoAberta;
	
	/**
	 * Estabelece o limite para busca de resultados
	 */
	private int limite = 100;
	
	/**
	 * Construtor default
	 */
	public ContentManagerDAOImpl() {
		// Default lookup name, resolved through ServiceLocatorUtil on every call unless the
		// connection is held open.
		this.urlJNDI = JNDI_CONTENT_MANAGER_FACTORY;
	}
	
	/**
	 * Same as the default constructor, but with a caller-given JNDI name for the connection
	 * factory.
	 */
	public ContentManagerDAOImpl(String _urlJNDI) {
		this.urlJNDI = _urlJNDI;
	}
	
	
	////////////////////////////////////////////////////
	// implementacao das funcoes da interface
	////////////////////////////////////////////////////
	
	/**
	 * Insere o item no content.
	 * @see br.com.ixvatia.bsad.component.contentmanager.dao.ContentManagerDAO#inserir(Serializable)
	 */
	public void inserir(final Serializable item) throws IntegrationException {
		try {
			// Opened outside the inner try, so a failed open never reaches closeConnection. Once
			// open, the finally block closes it even if creation fails.
			openConnection();
			try {
				ContentMetadata contentMetadata = ContentManagerUtil.extractContentMetadata(item.getClass());
				
				// Built after openConnection because criarItemContent binds the item to the
				// connection only when one exists.
				CMBItem itemContent = criarItemContent(item, contentMetadata);
				CMBObject objectContent = criarObjectContent(item, contentMetadata);
				
				CMBDataManagement dataManagement = getConnection().getDataManagement();
					
				// Order kept as is: the item is set as data object first, then its content part is
				// added, then the item is created under the entity name.
				dataManagement.setDataObject(itemContent);
				dataManagement.addContent(objectContent);
					
				dataManagement.createItem(contentMetadata.getEntityName());
			}finally {
				closeConnection();	
			}
		} catch (CMBException e) {
			throw new IntegrationException(e.getMessage(), e);
		} catch (ContentException e) {
			throw new IntegrationException(e.getMessage(), e);
		}
	}

	@Override
	public void atualizarSomenteDados(Serializable item) throws IntegrationException {
		try {
			openConnection();
			try {	
				// The id is read from the field named by the ItemId metadata. A null id becomes
				// the text "null", which fails the numeric parse for Long or Integer ids.
				ContentMetadata contentMetadata = ContentManagerUtil.extractContentMetadata(item.getClass());
		
				// Obtem o id de busca pela classe pai garantindo que este exista
				String id = String.valueOf(ReflectionUtil.getValue(item, contentMetadata.getItemId().getObjectPropertyName()));			
				// Obtem referencia para alteração dos dados não atualiza os ID's
				CMBItem itemContent = getCMBItemByKey(item.getClass(), id);
				
				CMBDataManagement dataManagement = getConnection().getDataManagement();
				dataManagement.setDataObject(itemContent);
				
				// Efetua o Bloqueio
				if(dataManagement.isSupported("checkOut")) { 
					// The lock is taken only if the server supports it; checkIn below releases it
					// after updateItem, or when the edit or updateItem fails.
					dataManagement.checkOut();
				}
				
				try {
					// Only PROPERTY attributes are written; the stored content part is left as it is.
					editarItemContent(item, itemContent, contentMetadata);
					
					dataManagement.updateItem();
				} finally {
					// Libera o bloqueio do objeto.
					if(dataManagement.isSupported("checkIn")) { 
						dataManagement.checkIn();
					}
				}
			}finally {
				closeConnection();
			}
		} catch (ReflectionException e) {
			throw new IntegrationException(e.getMessage(), e);
		} catch (CMBException e) {
			throw new IntegrationException(e.getMessage(), e);
		} catch (ContentException e) {
			throw new IntegrationException(e.getMessage(), e);
		}
	}

	
	@Override
	public void atualizarTudo(Serializable item) throws IntegrationException {
		try {
			openConnection();
			try {	
				
				// Same flow as atualizarSomenteDados, but it also rewrites the stored content part
				// at index 0.
				ContentMetadata contentMetadata = ContentManagerUtil.extractContentMetadata(item.getClass());
		
				// Obtem o id de busca pela classe pai garantindo que este exista
				String id = String.valueOf(ReflectionUtil.getValue(item, contentMetadata.getItemId().getObjectPropertyName()));			
				// Obtem referencia para alteração dos dados não atualiza os ID's
				CMBItem itemContent = getCMBItemByKey(item.getClass(), id);
				
				CMBDataManagement dataManagement = getConnection().getDataManagement();
				dataManagement.setDataObject(itemContent);
				
				// Recupera o objeto que contem a parte de conteudo do objeto.
				CMBObject objContent = dataManagement.getContent(0);
					
				// Efetua o Bloqueio
				if(dataManagement.isSupported("checkOut")) { 
					dataManagement.checkOut();
				}
				
				try {
					editarItemContent(item, itemContent, contentMetadata);
					// Edits in place the part fetched by getContent(0) before checkOut.
					editarObjectContent(item, objContent, contentMetadata);
					
					dataManagement.updateItem();
				} finally {
					// Libera o bloqueio do objeto.
					if(dataManagement.isSupported("checkIn")) { 
						dataManagement.checkIn();
					}
				}
			}finally {
				closeConnection();
			}
		} catch (ReflectionException e) {
			throw new IntegrationException(e.getMessage(), e);
		} catch (CMBException e) {
			throw new IntegrationException(e.getMessage(), e);
		} catch (ContentException e) {
			throw new IntegrationException(e.getMessage(), e);
		}
	}

	
	@Override
	public void excluir(Serializable item) throws IntegrationException {
		try {
			openConnection();
			try {
				// Fails with IntegrationException when no stored item has this id.
				ContentMetadata contentMetadata = ContentManagerUtil.extractContentMetadata(item.getClass());
		
				// Obtem o id de busca pela classe pai garantindo que este exista
				String id = String.valueOf(ReflectionUtil.getValue(item, contentMetadata.getItemId().getObjectPropertyName()));
				
				//Recupera a versão do item que deverá ser excluído
				CMBItem itemSelecionado = getCMBItemByKey(item.getClass(), id);
					
				//Exclui o documento selecionado
				CMBDataManagement dataManagement = getConnection().getDataManagement();
				dataManagement.setDataObject(itemSelecionado);

				// Removes only the item the id lookup returned; with several matches that is the
				// first one found.
				dataManagement.deleteItem();
			}finally {
				closeConnection();
			}
		} catch (ReflectionException e) {
			throw new IntegrationException(e.getMessage(), e);
		} catch (CMBException e) {
			throw new IntegrationException(e.getMessage(), e);
		} catch (ContentException e) {
			throw new IntegrationException(e.getMessage(), e);
		}
	}
	
	/**
	 * 
	 * @param <T>
	 * @param classe
	 * @return
	 * @throws IntegrationException
	 * @see br.com.ixvatia.bsad.component.contentmanager.dao.ContentManagerDAO#recuperarPorChave(Class, java.lang.String)
	 */
	public <T extends Serializable>T recuperarPorChave(Class<T> classe, String chave) throws IntegrationException{
		// Any IntegrationException from the lookup, including "no item found", reaches the caller
		// unchanged. Content is always loaded here.
		openConnection();
		try {
			return gerarVOFromContentItem(classe, getCMBItemByKey(classe, chave), true);
		} finally {
			closeConnection();
		}
	}
	
	/**
	 * 
	 * @param classe
	 * @param exemplo
	 * @return
	 * @throws IntegrationException
	 * @see br.com.ixvatia.bsad.component.contentmanager.dao.ContentManagerDAO#recuperarPorExemplo(Class, Serializable)
	 */
	public <T>List<T> recuperarPorExemplo(Class<T> classe, Serializable exemplo) 
		throws IntegrationException {
		// Loads content parts as well as attributes; recuperarMetadadosPorExemplo runs the same
		// search without them.
		return _recuperar(classe, exemplo, true);
	}
	
	/**
	 * 
	 * @param <T>
	 * @param classe
	 * @param exemplo
	 * @param loadData
	 * @return
	 * @throws IntegrationException
	 */
	private <T>List<T> _recuperar(Class<T> classe, Serializable exemplo, boolean loadData) 
		throws IntegrationException {
		// Each non-null ItemProperty field of exemplo becomes an equality criterion on its column.
		// With no field set there are no criteria, so the search returns any items of the entity
		// up to the limit.
		openConnection();
		
		try {
			ContentMetadata metadata = ContentManagerUtil.extractContentMetadata(classe);
			List<Field> fields = ReflectionUtil.getAllDeclaredFields(classe);
			
			// Cada propriedade preenchida do exemplo gera um critério de igualdade.
			List<CriterioBusca> criterios = new ArrayList<CriterioBusca>(fields.size());
			
			for (Field field : fields) {
				if(field.isAnnotationPresent(ItemProperty.class)){
					field.setAccessible(true);
					// exemplo must be an instance of classe, or this throws
					// IllegalArgumentException, reported as IntegrationException. Primitive fields
					// are boxed and never null, so an unset int field still adds a criterion for
					// 0.
					Object value = field.get(exemplo);
					if( value == null )continue;
					
					ItemProperty itemP = field.getAnnotation(ItemProperty.class);
					String column = itemP.name();
					String propriedade = field.getName();
					
					// The criterion carries both the Java field name and the stored column; only
					// the column reaches the query.
					criterios.add(new CriterioBusca(propriedade, 
							OperadorCriterio.eq, value).itemColumn(column));
				}
			}

			return criarListaVOContentItems(classe, criterios, metadata, loadData);
		}catch (ContentException e) {
			throw new IntegrationException(e.getMessage(), e);
		} catch (IllegalArgumentException e) {
			throw new IntegrationException(e.getMessage(), e);
		} catch (IllegalAccessException e) {
			throw new IntegrationException(e.getMessage(), e);
		} finally {
			closeConnection();
		}
	}

	/**
	 * 
	 * @param pItem
	 * @param contentMetadata
	 * @return
	 * @throws ContentException
	 */
	private CMBItem criarItemContent(Serializable pItem, ContentMetadata contentMetadata) throws ContentException{
		//Nova instancia do conteudo
		CMBItem itemContent = new CMBItem();
		itemContent.setEntityName(contentMetadata.getEntityName());
		itemContent.setItemType(CMBBaseConstant.CMB_TYPE_DOCUMENT);
		
		// Binds the new item to the open server connection.
		if(this.connectionContentManager != null) {
			itemContent.setConnection(getConnection());
			itemContent.setServerName(getConnection().getServerName());
			itemContent.setServerType(getConnection().getDsType());
		}
		
		return editarItemContent(pItem, itemContent, contentMetadata);
	}
	
	/**
	 * 
	 * @param pItem
	 * @param pItemContent
	 * @param contentMetadata
	 * @return
	 * @throws ContentException
	 */
	private CMBItem editarItemContent(Serializable pItem, CMBItem pItemContent, ContentMetadata contentMetadata) 
		throws ContentException {
		try {
			for (ContentMetadataItem metadataItem : contentMetadata.getProperties()) {
				if (ContentPropertyType.PROPERTY.equals(metadataItem.getType())) {
					// Existing attributes are overwritten; missing ones are added with the type
					// from the metadata. Dates are written in the text of the attribute's type
					// (yyyy-MM-dd for DATE, yyyy-MM-dd-HH.mm.ss.ffffff otherwise); other values go
					// through String.valueOf; a null field is passed as null.
					Object valor = ReflectionUtil.getValue(pItem, metadataItem.getObjectPropertyName());
					String texto = textoAtributo(metadataItem.getPropertyType(), valor);
					if(pItemContent.isAttr(metadataItem.getPropertyName())){
						 pItemContent.setAttrValue(metadataItem.getPropertyName(), texto);
					 }else{
						 pItemContent.addAttr(metadataItem.getPropertyName(), texto, metadataItem.getPropertyType());
					 }
					
				}
			}
		} catch (CMBException e) {
			throw new ContentException(e.getMessage(), e);
		} catch (ReflectionException e) {
			throw new ContentException(e.getMessage(), e);
		}
		return pItemContent;
	}
	
	/**
	 * 
	 * @param pItem
	 * @param contentMetadata
	 * @return
	 * @throws ContentException
	 */
	private CMBObject criarObjectContent(Serializable pItem, ContentMetadata contentMetadata) throws ContentException{
		CMBObject object = new CMBObject();
		return editarObjectContent(pItem, object, contentMetadata);
	}
	
	/**
	 * 
	 * @param pItem
	 * @param pContentObject
	 * @param contentMetadata
	 * @return
	 * @throws ContentException
	 */
	private CMBObject editarObjectContent(Serializable pItem, CMBObject pContentObject, ContentMetadata contentMetadata)
		throws ContentException {
		try{
			// Only DATA properties are written, and every one of them goes into this same single
			// object with the same part type.
			pContentObject.setMimeType(contentMetadata.getMimeType());

			for (ContentMetadataItem metadataItem: contentMetadata.getProperties()) {
				if (ContentPropertyType.DATA.equals(metadataItem.getType())) {
					// O tipo do objeto é sempre o mesmo neste caso
					pContentObject.setPartType(PART_TYPE_ICMBASE);
					Field field = ReflectionUtil.getFieldByName(pItem.getClass(), metadataItem.getObjectPropertyName());
					
					// Verifica se o objeto é do tipo file e se deve ser colocado no content.
					if(field.getType().equals(File.class)) {
						// A File field is passed by its path, not by its bytes.
						File file = (File)ReflectionUtil.getValue(pItem, metadataItem.getObjectPropertyName()) ;
						pContentObject.setDataFile(file.getPath());
					}else { 
						//Caso não seja do tipo file devera ser utilizado o stream ou o array de bytes
						if(field.getType().isAssignableFrom(InputStream.class)){
							// Matches fields typed InputStream or a supertype such as Object; such
							// a field must then hold a stream.
							InputStream is = (InputStream)ReflectionUtil.getValue(pItem, metadataItem.getObjectPropertyName());
							// The stream is read to its end, whatever available() reports.
							pContentObject.setData(StreamUtils.copyToByteArray(is));
						}else {
							// Any other field type must hold a byte array, or the cast throws
							// ClassCastException, which is not wrapped.
							pContentObject.setData((byte[])ReflectionUtil.getValue(pItem, metadataItem.getObjectPropertyName()));
						}
					}
					
					
				}
			}
	    }catch (CMBException e) {
			throw new ContentException(e.getMessage(), e);
		} catch (ReflectionException e) {
			throw new ContentException(e.getMessage(), e);
		} catch (IOException e) {
			throw new ContentException(e.getMessage(), e);
		}
		return pContentObject;

	}
	
	/**
	 * Recupera o item do content associado à chave.
	 * 
	 * @param classe tipo da classe utilizada 
	 * @param chave 
	 * @return somente 1 registro associado a chave.
	 * @throws IntegrationException
	 */
	private <T extends Serializable>CMBItem getCMBItemByKey(Class<T> classe, String chave)
		throws IntegrationException{
		// Uses the first field marked ItemId. The class must declare one, since itemId is used
		// below without a null check.
		try {
			// Busca por todos os fields da entidade para que seja encontrado o id
			List<Field> fields = ReflectionUtil.getAllDeclaredFields(classe);
			
			Field itemId = null;
			Object valor = null;
			for (Field field : fields) {
				if(field.isAnnotationPresent(ItemId.class)) {
					itemId = field;
					
					// isAssignableFrom matches wrapper types and their supertypes, not primitives,
					// so a long or int id keeps the key as text. The value is turned back into
					// text for the query. The conversion therefore mainly rejects non-numeric keys
					// with an unwrapped NumberFormatException, and normalises numbers: "007" is
					// searched as "7".
					if (field.getType().isAssignableFrom(Long.class)){
						valor = new Long(chave);
					}else if(field.getType().isAssignableFrom(Integer.class)) {
						valor = new Integer(chave);
					}else {
						valor = chave;
					}
					break;
				}
			}
			
				CriterioBusca criterio = new CriterioBusca(itemId.getName(), OperadorCriterio.eq, valor);
				// The field is looked up on the class that declares it. The id field must also
				// carry ItemProperty for its column name.
				criterio.itemColumn(itemId.getDeclaringClass().getDeclaredField(criterio.getPropriedade()).getAnnotation(ItemProperty.class).name());
				List<CriterioBusca> criterios = Arrays.asList(criterio);
				
				List<CMBItem> cmbItens = recuperarCMBItemPorExemplo(ContentManagerUtil.extractContentMetadata(classe), criterios);
				// No match is an error; with several matches the first one in search order is
				// returned.
				if( cmbItens.isEmpty() ){ 
					throw new IntegrationException("Não foi encontrato nenhum item no content com este ID.");
				}
				
				return cmbItens.get(0);
		} catch (SecurityException e) {
			throw new IntegrationException(e);
		} catch (NoSuchFieldException e) {
			throw new IntegrationException(e);
		} catch (ContentException e) {
			throw new IntegrationException(e);
		}
	}
	
	/**
	 * 
	 * 
	 * @param metadata metadados que descrevem um objeto  
	 * @param criteriosBusca critérios utilizados na busca
	 * @return lista de {@link CMBItem} que foram encontradas no repositório.
	 * @throws IntegrationException 
	 */
	private List<CMBItem> recuperarCMBItemPorExemplo(ContentMetadata metadata, List<CriterioBusca> criteriosBusca) throws IntegrationException{
		List<CMBItem> cmbItens = new ArrayList<CMBItem>();
		try {
			CMBQueryService queryService = getConnection().getQueryService();
				
			// Synchronous search, capped at limite results.
			queryService.setAsynchSearch(false);
			queryService.setMaxResults(limite);
			queryService.setVersion("");

			List<CMBQueryService.QueryCriterion> queryCriterions = new ArrayList<CMBQueryService.QueryCriterion>();
			for (CriterioBusca criterio : criteriosBusca) {
				// A criterion whose construction throws IllegalArgumentException fails the whole
				// search.
				try {
					// Critérios sem valor são ignorados.
					if(criterio.getValor() != null) {
						//FIXME Revisar tratamento, pois utilizar o nome da coluna talvez nao seja o mais viavel.
						String valorParametro = textoAtributo(tipoDaColuna(metadata, criterio.getItemColumn()), criterio.getValor());
						// Dates are sent in the text of their attribute's type; every other value
						// is sent as text from String.valueOf.
						CMBQueryService.QueryCriterion criterion = queryService.new QueryCriterion(
								criterio.getItemColumn(), criterio.getOperador().toString(), new String[]{valorParametro});
						queryCriterions.add(criterion);
					}
				} catch (IllegalArgumentException e) {
					// Toda exception de add de criteria interrompe a busca.
					throw new IntegrationException(e);
				}
			}
			
			CMBQueryService.QueryCriterion[] arrayCriterions = queryCriterions.toArray(new CMBQueryService.QueryCriterion[queryCriterions.size()]);
			// The same query-type code is given to generateQueryExpression and to setQueryString;
			// change both together.
			String queryString = queryService.generateQueryExpression(metadata.getEntityName(), arrayCriterions,
			                           CMBBaseConstant.CMB_QS_TYPE_XPATH, true);
			queryService.setQueryString(queryString, CMBBaseConstant.CMB_QS_TYPE_XPATH); 
	        queryService.runQuery();
	        
	        CMBResultData results =  (CMBResultData)queryService.getResults();
	        
	        CMBSearchResults searchResults = new CMBSearchResults();
	        searchResults.setConnection(getConnection());
	        searchResults.newResults(results);
	        
	        // Items keep the order of the search results. The list is empty, not null, when
	        // nothing matches.
	        for (int i=0; i < searchResults.getCount(); i++) {
	            cmbItens.add(searchResults.getItem(i));
	        }
		} catch (ContentException e) {
			throw new IntegrationException(e);
		} catch (CMBException e) {
			throw new IntegrationException(e);
		}

        return cmbItens;
	}
	
	/**
	 * 
	 * @param classe
	 * @param item
	 * @return
	 */
	private <T>T gerarVOFromContentItem(Class<T> classe, CMBItem item, boolean loadData)
		throws IntegrationException {
		// The class needs an accessible no-argument constructor. A failure on a single attribute
		// is only logged, leaving that field at its default.
		T instance = null;
		try {
			instance = classe.newInstance();
			ContentMetadata metadata = ContentManagerUtil.extractContentMetadata(classe);
			for (ContentMetadataItem metadataItem : metadata.getProperties()) {
				if(ContentPropertyType.PROPERTY.equals(metadataItem.getType())) {
					
					try {
						Field field = ReflectionUtil.getFieldByName(classe, metadataItem.getObjectPropertyName());
						// String fields get the stored value unchanged.
						if(String.class.equals(field.getType())){
							ReflectionUtil.setValue(instance, 
									metadataItem.getObjectPropertyName(), item.getAttrValue(metadataItem.getPropertyName()));
						}else {
								
							Converter conversor = ConverterUtil.getConverter(field.getType());
							String valorOriginal = item.getAttrValue(metadataItem.getPropertyName());
							//Valida se há valor a ser convertido.
							if(StringUtil.isNotEmpty(valorOriginal)) {
								// Empty stored values are skipped, so the field keeps its
								// constructor value. A DATE attribute holds yyyy-MM-dd and a
								// TIMESTAMP one yyyy-MM-dd-HH.mm.ss.ffffff, whose first three
								// fraction digits are the milliseconds; the date is then built as
								// the field's own type (Date, java.sql.Date, Timestamp).
								String valor = valorOriginal.trim();
								Object valorConvertido;
								if(Date.class.isAssignableFrom(field.getType())) {
									String pattern = valor.length() == 10 ? "yyyy-MM-dd" : "yyyy-MM-dd-HH.mm.ss.SSS";
									long instante = new SimpleDateFormat(pattern).parse(valor.substring(0, pattern.length())).getTime();
									valorConvertido = field.getType().getConstructor(long.class).newInstance(instante);
								} else {
									valorConvertido = conversor.convertToObject(valor, "", 0, 0);
								}
								ReflectionUtil.setValue(instance, metadataItem.getObjectPropertyName(), valorConvertido);
							}
						}
					}catch (ReflectionException e) {
						LOG.warn("Propriedade não encontrada!", e);
					} catch (CMBException e) {
						LOG.warn("Propriedade não encontrada!", e);
					}
					
				}else {
					/*
					 * A parte de conteudo somente é carregada quando solicitado.
					 */
					if(loadData) {
						// Content is fetched only when loadData is set, once per DATA property.
						// Only the last content part is used (index count - 1), so a stored item
						// with no parts gives index -1.
						CMBDataManagement dataManagement = getConnection().getDataManagement();
						dataManagement.setDataObject(item);
						dataManagement.retrieveItem();
						
						int numeroVersoes = dataManagement.getContentCount();
						CMBObject object = dataManagement.getContent(numeroVersoes - 1);
						
						Field field = ReflectionUtil.getFieldByName(classe, metadataItem.getObjectPropertyName());
						// InputStream-compatible fields receive the stream; all others receive the
						// byte array.
						if(field.getType().isAssignableFrom(InputStream.class)){
							ReflectionUtil.setValue(instance, 
												metadataItem.getObjectPropertyName(), 
												object.getDataStream());
						}else {
							ReflectionUtil.setValue(instance, 
									metadataItem.getObjectPropertyName(), 
									object.getData());
						}
						
									
					}
				}
			}
		} catch (Exception e) {
			// Every failure, including a missing constructor, ends as IntegrationException.
			throw new IntegrationException(e);
		} 
		
		return instance;
	}

	/**
	 * 
	 * @throws IntegrationException
	 */
	private void openConnection() throws IntegrationException {
		// While abrirConexao is in effect, every call reuses that connection. Otherwise each call
		// looks up the factory and replaces both connection fields, so one instance must not serve
		// concurrent calls.
		if(manterConexaoAberta) {
			return; // Se for para manter a conexão aberta 
		}
		
		try {
			ConnectionFactory factory = (ConnectionFactory)ServiceLocatorUtil.locate(urlJNDI);
			
			connectionContentManager =  factory.getConnection();
			// The native connection is what getConnection hands out; the CCI connection is kept
			// for closing.
			nativeConnection = ContentManagerUtil.extractNativeConnection(connectionContentManager);
			
		} catch (ServiceLocatorException e) {
			throw new IntegrationException(e.getMessage(), e);
		} catch (ResourceException e) {
			throw new IntegrationException(e.getMessage(), e);
		} catch (ContentException e) {
			throw new IntegrationException(e.getMessage(), e);
		}
	}
	
	/**
	 * 
	 * @throws IntegrationException
	 */
	private void closeConnection() throws IntegrationException {
		//Se a opção de manter a conexão aberta foi ativada a mesma não pode ser fechada
		closeConnection(false);
	}
	
	private void closeConnection(boolean force) throws IntegrationException {
		// force closes even while the connection is held open. Neither field is cleared after
		// closing.
		try {
			// Se for para manter a conexão aberta ele não da o close na conexão.
			if(force || !manterConexaoAberta ) {
				// Checa se a conexão existe para evitar erros
				if(connectionContentManager != null) { 
					connectionContentManager.close();
				}
			}
		} catch (ResourceException e) {
			throw new IntegrationException("Não foi possível fechar a conexão com o servidor.", e);
		}
	}
		
	/**
	 * Fails only before the first successful openConnection; it does not detect a later close.
	 */
	private CMBConnection getConnection() throws ContentException{
		if(nativeConnection == null) {
			throw new ContentException("Não foi estabelecida uma conexão" +
					" com o servidor, utilize o método openConnection()");
		}
		return nativeConnection;
	}
	
	/**
	 * The attribute type of the given column; TIMESTAMP when the metadata has no such column.
	 */
	private short tipoDaColuna(ContentMetadata metadata, String coluna) {
		for (ContentMetadataItem metadataItem : metadata.getProperties()) {
			if (coluna != null && coluna.equals(metadataItem.getPropertyName())) {
				return metadataItem.getPropertyType();
			}
		}
		return CMBBaseConstant.CMB_DATATYPE_TIMESTAMP;
	}

	/**
	 * The text of a value in an attribute of the given type: null stays null, a date is written as
	 * yyyy-MM-dd for DATE and yyyy-MM-dd-HH.mm.ss.ffffff otherwise, anything else through String.valueOf.
	 */
	private static String textoAtributo(short tipo, Object valor) {
		if (valor instanceof Date) {
			return new SimpleDateFormat(tipo == CMBBaseConstant.CMB_DATATYPE_DATE ? "yyyy-MM-dd" : "yyyy-MM-dd-HH.mm.ss.SSS'000'").format(valor);
		}
		return valor == null ? null : String.valueOf(valor);
	}
	

	@Override
	public <T> List<T> recuperarMetadadosPorExemplo(Class<T> classe, Serializable exemplo) 
		throws IntegrationException {
		return _recuperar(classe, exemplo, false);
	}
	
	/**
	 * Fills in the missing column of each criterion from the ItemProperty of the same-named field
	 * declared on classe, changing the caller's objects. A field without ItemProperty leaves the
	 * column null. Every failure, including IntegrationException, is wrapped again.
	 */
	@Override
	public <T> List<T> recuperarMetadadosPorCriterio(Class<T> classe, List<CriterioBusca> criterios) 
	throws IntegrationException {
		try {
			openConnection();
			try {
				ContentMetadata metadata = ContentManagerUtil.extractContentMetadata(classe);
				//Gera a coluna caso não esteja definida, se ela estiver definida nenhuma alteração irá ocorrer.
				for (CriterioBusca criterio : criterios) {
					if(criterio.getItemColumn() != null) continue;
					Field field = classe.getDeclaredField(criterio.getPropriedade());
					if(field.isAnnotationPresent(ItemProperty.class)) {
						String column = field.getAnnotation(ItemProperty.class).name();
						criterio.itemColumn(column);
					}
				}
				
				return criarListaVOContentItems(classe, criterios, metadata, false);
			}finally{
				closeConnection();
			}
		} catch (Exception e) {
			throw new IntegrationException(e);
		}
	}
	
	
	/**
	 * Returns an empty list, never null, when nothing matches.
	 */
	private <T> List<T> criarListaVOContentItems(Class<T> classe, List<CriterioBusca> criterios, ContentMetadata metadata, boolean loadData) 
		throws IntegrationException {
		List<T> itens = new ArrayList<T>();

		List<CMBItem> cmbItens = recuperarCMBItemPorExemplo(metadata, criterios);
		if(! cmbItens.isEmpty()) {
			for (CMBItem item : cmbItens) {
				itens.add(gerarVOFromContentItem(classe, item, loadData));
			}
		}
		return itens;
	}

	@Override
	public void abrirConexao() throws IntegrationException {
		openConnection();
		// The flag is set after opening because openConnection returns at once while it is set. A
		// second call keeps the existing connection.
		manterConexaoAberta = true;
	}

	@Override
	public void fecharConexao() throws IntegrationException {
		// Forces the close that closeConnection skips while the flag is set, then returns to
		// per-call connections.
		closeConnection(true);
		manterConexaoAberta = false;
	}

	@Override
	public void setLimiteResultados(int limite) {
		// Applies to the next search; the value is passed on unchecked.
		this.limite = limite;
	}
	
}
