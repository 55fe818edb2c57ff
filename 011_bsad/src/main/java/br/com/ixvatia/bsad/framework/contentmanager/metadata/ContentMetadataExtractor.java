/*
 * Builds and caches ContentMetadata for classes marked with ItemType by reading each declared
 * field's annotations. ItemProperty fields become property items, with ItemId marking the id, and
 * ItemData fields become data items that also set the mime type. readMetadata is the entry point
 * and calls the two add methods once per matching field.
 */
package br.com.ixvatia.bsad.framework.contentmanager.metadata;

import br.com.ixvatia.bsad.framework.contentmanager.annotation.ItemData;
import br.com.ixvatia.bsad.framework.contentmanager.annotation.ItemId;
import br.com.ixvatia.bsad.framework.contentmanager.annotation.ItemProperty;
import br.com.ixvatia.bsad.framework.contentmanager.annotation.ItemType;
import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;

import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class ContentMetadataExtractor {
	
	/**
	 * Cache keyed by class; entries stay for the extractor's lifetime.
	 */
	private Map<Class<?>, ContentMetadata> classMetadata = new HashMap<Class<?>, ContentMetadata>();
	
	public ContentMetadata readMetadata(Class<?> clazz) {
		
		// The check runs before the cache lookup, so an unannotated class fails on every call and
		// is never cached.
		if(!clazz.isAnnotationPresent(ItemType.class)) {
			throw new IntegrationException(MessageFormat.format("A classe [{0}] não possui a anotação ItemType.", clazz.getName()));
		}
		
		if(classMetadata.containsKey(clazz)) {
			return classMetadata.get(clazz);
		}
		
		ItemType annotation = clazz.getAnnotation(ItemType.class);
		ContentMetadata metadata = new ContentMetadata(annotation.value());
		
		classMetadata.put(clazz, metadata);
		
		// Only fields declared on this class are read, not those of superclasses.
		Field[] fields = clazz.getDeclaredFields();
		for(Field field : fields) {
			// A field with both annotations is handled as a property only; fields with neither are
			// skipped.
			if(field.isAnnotationPresent(ItemProperty.class)) {
				addPropertyMetadataItem(metadata, field);
			} else if(field.isAnnotationPresent(ItemData.class)) {
				addDataMetadataItem(metadata, field);
			}
		}
		
		return metadata;
	}

	public void addDataMetadataItem(ContentMetadata metadata, Field field) {
		ContentMetadataItem metadataItem = metadata.addMetaItem(new ContentMetadataItem(false));
		metadataItem.setObjectPropertyName(field.getName());
		metadataItem.setType(ContentPropertyType.DATA);
		
		ItemData annotation = field.getAnnotation(ItemData.class);
		// Each data field overwrites the mime type, so with several such fields the last one read
		// wins, and reflection gives no guaranteed field order.
		metadata.setMimeType(annotation.value());
	}

	public void addPropertyMetadataItem(ContentMetadata metadata, Field field) {
		
		boolean isId = field.isAnnotationPresent(ItemId.class);
		
		ContentMetadataItem metadataItem = metadata.addMetaItem(new ContentMetadataItem(isId));
		ItemProperty annotation = field.getAnnotation(ItemProperty.class);
		metadataItem.setPropertyName(annotation.name());
		metadataItem.setPropertyType(annotation.type());
		metadataItem.setType(ContentPropertyType.PROPERTY);
		metadataItem.setObjectPropertyName(field.getName());
	}
}
