/*
 * Builds and caches, per annotated class, the EcmMetadata describing how its fields map to ECM
 * properties. The constructor records the class and the field types allowed for properties, and
 * getMetadata requires @EcmTable on the class. It then scans fields by annotation in a fixed
 * order: property, document, mime type, document name, native id. Each matching field adds one
 * item to the metadata's property list in that order. Only a class that passes every check is
 * cached, and getFieldsByAnnotation supplies the fields for each scan through a Spring reflection
 * walk.
 */
package br.com.ixvatia.bsad.filenet.ecm.bean;

import br.com.ixvatia.bsad.filenet.ecm.annotation.EcmDocument;
import br.com.ixvatia.bsad.filenet.ecm.annotation.EcmDocumentName;
import br.com.ixvatia.bsad.filenet.ecm.annotation.EcmDocumentNativeId;
import br.com.ixvatia.bsad.filenet.ecm.annotation.EcmKey;
import br.com.ixvatia.bsad.filenet.ecm.annotation.EcmMimeType;
import br.com.ixvatia.bsad.filenet.ecm.annotation.EcmProperty;
import br.com.ixvatia.bsad.filenet.ecm.annotation.EcmTable;
import br.com.ixvatia.bsad.filenet.ecm.exception.EcmException;
import br.com.ixvatia.bsad.filenet.ecm.metadata.EcmMetadata;
import br.com.ixvatia.bsad.filenet.ecm.metadata.EcmMetadataItem;
import br.com.ixvatia.bsad.filenet.ecm.metadata.EcmPropertyType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.util.ReflectionUtils;

/**
 * A Classe EcmBeanDefinition.
 * <p>
 */
public class EcmBeanDefinition {

    /** O classe. */
    private Class<?> clazz;

    /** Objeto que contem lista de tipos suportados. */
    private List<Class<?>> supportedTypes;

    /** Objeto que contem metadados armazenados em cache. */
    private static Map<Class<?>, EcmMetadata> cachedMetadatas = new ConcurrentHashMap<Class<?>, EcmMetadata>();

    /**
     * Instancia um novo EcmBeanDefinition.
     *
     * @param clazz a classe
     */
    public EcmBeanDefinition(Class<?> clazz) {
        super();
        // The list belongs to this instance, and the constructor fills it before any getMetadata
        // call can reach the type check.
        this.supportedTypes = new ArrayList<Class<?>>();
        this.clazz = clazz;
        loadSupportedTypes();
    }

    /** Load supported types. */
    private void loadSupportedTypes() {
        // Matching is by exact Class equality through List.contains, so subtypes and primitives
        // are rejected. For example, an int field fails because int.class is not Integer.class,
        // and an ArrayList field fails because only List.class is listed.
        supportedTypes.add(Boolean.class);
        supportedTypes.add(Double.class);
        supportedTypes.add(Integer.class);
        supportedTypes.add(String.class);
        supportedTypes.add(Date.class);
        supportedTypes.add(List.class);
    }

    /**
     * Metodo utilizado para retornar e informacao do ECMmetadata.
     *
     * @return ECMmetadata
     * @throws EcmException Lança exceção caso algum problema ocorra
     */
    public EcmMetadata getMetadata() throws EcmException {

        // The cache is static and shared by every instance, so each annotated class is scanned
        // only once per class loader, however many EcmBeanDefinition objects are built.
        // A cache hit returns the same EcmMetadata object to every caller. A class that failed
        // validation is never stored, so it is re-scanned and fails again on each call.
        if (cachedMetadatas.containsKey(this.clazz)) {
            return cachedMetadatas.get(this.clazz);
        }

        EcmMetadata metadata = null;
        EcmMetadataItem metadataItem = null;

        // EcmTable is not declared @Inherited, so a subclass must carry its own @EcmTable even
        // when its superclass has one.
        if (!this.clazz.isAnnotationPresent(EcmTable.class)) {
            throw new EcmException(MessageFormat.format("A classe [{0}] não possui a anotação @EcmTable.", clazz.getName()));
        }

        // The table name comes only from the annotation's name element, which has no default and
        // so is always set.
        metadata = new EcmMetadata(this.clazz.getAnnotation(EcmTable.class).name());

        List<Field> fields = getFieldsByAnnotation(EcmProperty.class);

        // Implementa EcmProperty
        for (Field field : fields) {
            metadataItem = new EcmMetadataItem();
            // The key flag is read only on fields that also carry @EcmProperty; an @EcmKey field
            // without @EcmProperty is never scanned and is ignored.
            if (field.isAnnotationPresent(EcmKey.class)) {
                metadataItem.setKey(true);
            }

            // The type check runs for transient properties too, so isTransient does not exempt a
            // field from the supported-type list.
            if (!supportedTypes.contains(field.getType())) {
                throw new EcmException(MessageFormat.format("O atributo [{0}], de tipo [{1}] não é suportado pelo IBM FileNet P8 CE", field.getName(),
                        field.getType().getName()));
            }
            metadataItem.setObjectPropertyName(field.getName());
            metadataItem.setObjectPropertyType(field.getType());
            metadataItem.setPropertyName(field.getAnnotation(EcmProperty.class).name());
            // type defaults to 0 when the annotation does not set it.
            metadataItem.setPropertyType(field.getAnnotation(EcmProperty.class).type());
            metadataItem.setTransientProperty(field.getAnnotation(EcmProperty.class).isTransient());
            metadataItem.setIgnoreIfNull(field.getAnnotation(EcmProperty.class).ignoreModificationIfNull());
            metadataItem.setType(EcmPropertyType.PROPERTY);
            metadata.getProperties().add(metadataItem);
        }

        int contadorDocument = 0;
        fields = getFieldsByAnnotation(EcmDocument.class);

        // Implementa EcmDocument
        for (Field field : fields) {
            metadataItem = new EcmMetadataItem();
            metadataItem.setObjectPropertyName(field.getName());
            metadataItem.setObjectPropertyType(field.getType());
            metadataItem.setType(EcmPropertyType.DOCUMENT);
            metadata.getProperties().add(metadataItem);
            contadorDocument++;
        }
        // The count is checked after the loop has already appended the items. The exception
        // discards the partly built metadata before it is cached, so nothing incomplete is ever
        // stored.
        if (contadorDocument > 1) {
            throw new EcmException(MessageFormat.format("A classe [{0}] possui mais de uma anotação @EcmDocument.", clazz.getName()));
        }

        int contadorMimeType = 0;
        fields = getFieldsByAnnotation(EcmMimeType.class);

        // Implementa EcmMimeType
        for (Field field : fields) {
            metadataItem = new EcmMetadataItem();
            metadataItem.setObjectPropertyName(field.getName());
            metadataItem.setObjectPropertyType(field.getType());
            metadataItem.setType(EcmPropertyType.MIMETYPE);
            metadata.getProperties().add(metadataItem);
            contadorMimeType++;
        }
        // Same rule as for @EcmDocument: zero or one mime type field is accepted, and two or more
        // raise an exception.
        if (contadorMimeType > 1) {
            throw new EcmException(MessageFormat.format("A classe [{0}] possui mais de uma anotação @EcmMimeType.", clazz.getName()));
        }

        int contadorDocumentName = 0;
        fields = getFieldsByAnnotation(EcmDocumentName.class);

        // Implementa EcmDocumentName
        for (Field field : fields) {
            metadataItem = new EcmMetadataItem();
            metadataItem.setObjectPropertyName(field.getName());
            metadataItem.setObjectPropertyType(field.getType());
            metadataItem.setType(EcmPropertyType.DOCUMENT_NAME);
            metadata.getProperties().add(metadataItem);
            contadorDocumentName++;
        }
        if (contadorDocumentName > 1) {
            throw new EcmException(MessageFormat.format("A classe [{0}] possui mais de uma anotação @EcmDocumentName.", clazz.getName()));
        }

        // Unlike the three scans above, native id fields have no count limit, so several of them
        // may each add an item.
        fields = getFieldsByAnnotation(EcmDocumentNativeId.class);

        for (Field field : fields) {
            metadataItem = new EcmMetadataItem();
            metadataItem.setObjectPropertyName(field.getName());
            metadataItem.setObjectPropertyType(field.getType());
            metadataItem.setType(EcmPropertyType.DOCUMENT_NATIVE_ID);
            metadata.getProperties().add(metadataItem);
        }
        // Two threads making the first call for the same class may both build metadata. The later
        // put replaces the earlier entry, and each caller keeps the object it built.
        cachedMetadatas.put(this.clazz, metadata);
        return metadata;
    }

    /**
     * Metodo utilizado para retornar a lista de campos com anotacao informada.
     *
     * @param annotationClazz annotation clazz
     * @return List<Field>
     */
    private List<Field> getFieldsByAnnotation(Class<? extends Annotation> annotationClazz) {

        final List<Field> fields = new ArrayList<Field>();

        // Spring's doWithFields visits the declared fields of the class and then of each
        // superclass up to Object, private ones included. Inherited annotated fields are therefore
        // mapped, after the subclass's own fields.
        ReflectionUtils.doWithFields(this.clazz, new ReflectionUtils.FieldCallback() {
            @Override
            public void doWith(final Field field) throws IllegalArgumentException, IllegalAccessException {
                // The callback only collects fields. Reading or writing their values is left to
                // the code that uses the metadata.
                fields.add(field);
            }
        }, new AnnotationFieldFilter(annotationClazz));

        return fields;
    }

    /**
     * A Classe AnnotationFieldFilter.
     * <p>
     */
    private static class AnnotationFieldFilter implements ReflectionUtils.FieldFilter {

        /** The annotation clazz. */
        private Class<? extends Annotation> annotationClass;

        /**
         * Instancia um novo annotation field filter.
         *
         * @param annotatationClass the annotation clazz
         */
        public AnnotationFieldFilter(Class<? extends Annotation> annotatationClass) {
            super();
            this.annotationClass = annotatationClass;
        }

        /*
         * (non-Javadoc)
         * @see org.springframework.util.ReflectionUtils.FieldFilter#matches (java.lang.reflect.Field)
         */
        @Override
        public boolean matches(Field field) {
            // A field matches only if it carries the given annotation directly; meta-annotations
            // are not followed.
            return field.isAnnotationPresent(this.annotationClass);
        }
    }

}
