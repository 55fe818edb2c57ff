package br.com.ixvatia.bsad.component.contentmanager.util;

import br.com.ixvatia.bsad.component.contentmanager.annotation.ItemData;
import br.com.ixvatia.bsad.component.contentmanager.annotation.ItemId;
import br.com.ixvatia.bsad.component.contentmanager.annotation.ItemProperty;
import br.com.ixvatia.bsad.component.contentmanager.annotation.ItemType;
import br.com.ixvatia.bsad.component.contentmanager.exception.ContentException;
import br.com.ixvatia.bsad.component.contentmanager.metadata.ContentMetadata;
import br.com.ixvatia.bsad.component.contentmanager.metadata.ContentMetadataItem;
import br.com.ixvatia.bsad.component.contentmanager.metadata.ContentPropertyType;

import com.ibm.mm.beans.CMBConnection;

import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.List;

import javax.resource.cci.Connection;

/**
 * Classe utilitário para a manutenção de objetos que representam 
 * conectores ao servidor de conteúdo.
 *
 */
public final class ContentManagerUtil {

	/**
	 * Construtor.
	 */
	private ContentManagerUtil() {
		// Construtor privado
	}

	/**
	 * Extrai os metadados de uma classe anotada conforme o padrão do Content Manager. Para verificar no objeto se está há a propriedade / atributo
	 * executar a instrução abaixo.
	 * 
	 * {@linkplain ContentMetadataItem#getType()}.
	 * 
	 * @param clazz classe anotada.
	 * @return metadados da classe.
	 * @throws ContentException - caso a classe não possua anotação. 
	 */
	public static ContentMetadata extractContentMetadata(final Class<?> clazz) throws ContentException {

		ContentMetadata metadata = null;

		// The entity name comes from ItemType, so a class without it is rejected before any field
		// is read.
		if (!clazz.isAnnotationPresent(ItemType.class)) {
			throw new ContentException(MessageFormat.format("A classe [{0}] não possui a anotação ItemType.", clazz.getName()));
		}

		metadata = new ContentMetadata(clazz.getAnnotation(ItemType.class).entityName());

		// Fields are collected from the class first, then from each superclass, so property items
		// keep that order.
		List<Field> fields = ReflectionUtil.getFieldsByAnnotation(clazz, ItemProperty.class);
		
		for (Field field : fields) {
			ContentMetadataItem metadataItem = new ContentMetadataItem();
			// ItemId counts only on fields that also carry ItemProperty; a field with ItemId alone
			// is never seen here.
			if (field.isAnnotationPresent(ItemId.class)){
				metadataItem.setId(true);
			}
			metadataItem.setObjectPropertyName(field.getName());
			metadataItem.setPropertyName(field.getAnnotation(ItemProperty.class).name());
			metadataItem.setPropertyType(field.getAnnotation(ItemProperty.class).type());
			metadataItem.setType(ContentPropertyType.PROPERTY);
			metadata.getProperties().add(metadataItem);
		}

		// Data items are always added after every property item. Each ItemData field overwrites
		// the mime type, so when there are several, the one found last wins.
		fields = ReflectionUtil.getFieldsByAnnotation(clazz, ItemData.class);
		for (Field field : fields) {
			ContentMetadataItem metadataItem = new ContentMetadataItem();
			metadataItem.setObjectPropertyName(field.getName());
			metadataItem.setType(ContentPropertyType.DATA);
			metadata.setMimeType(field.getAnnotation(ItemData.class).mimeType());
			
			metadata.getProperties().add(metadataItem);
		}

		return metadata;
	}

	/**
	 * Extrai o objeto nativo que realiza a conexão com o servidor de conteúdo.
	 * 
	 * @param connection
	 *            conexão
	 * @return conexão nativa
	 * @throws ContentException
	 *             - caso ocorra algum problema de acesso do objeto.
	 */
	public static CMBConnection extractNativeConnection(final Connection connection)
			throws ContentException {
		
		try {
			// Reads the field named cmbConnection from the concrete class or a superclass. Any
			// failure is rethrown as ContentException, including a null connection or a value that
			// is not a CMBConnection.
			final Field field = ReflectionUtil.getFieldByName(connection.getClass(), "cmbConnection");
			
			// Lets get read the field even when it is not public.
			field.setAccessible(true);
			
			return (CMBConnection) field.get(connection);
		}
		catch (Exception e) {
			throw new ContentException(e.getMessage(), e);
		}
				
	}
}
