package br.com.ixvatia.bsad.component.ctggateway.field;

/**
 * Holds the name, encoded byte size and default value shared by the field types. Subclasses may
 * store a size derived from the declared one, as Comp3FieldType and CompFieldType do.
 */
public abstract class AbstractFieldType implements FieldType {
    private final String fieldName;
    private final int fieldStreamSize;
    /**
     * Stays null when the two-argument constructor is used. The numeric toStream methods
     * substitute it for a null argument.
     */
    private Object defaultInputValue;

    /**
     * Cria uma nova instância da classe <code>AbstractFieldType</code> com um nome e um tamanho do campo. 
     * 
     * @param name nome do campo.
     * @param size tamanho do campo.
     */
    public AbstractFieldType (final String name, final int size) {
        fieldName = name;
        fieldStreamSize = size;
    }

    /**
     * Cria uma nova instância da classe <code>AbstractFieldType</code> com nome e tamanho do campo
     * e um valor padrão usado para preencher o atributo.
     * 
     * @param name nome do campo.
     * @param size tamanho do campo.
     * @param pDefaultValue valor padrão para o campo.
     */
    public AbstractFieldType (final String name, final int size, final Object pDefaultValue) {
        this(name, size);
        defaultInputValue = pDefaultValue;
    }
    
    public String getName() {
        return fieldName;
    }

    public int getFieldStreamSize() {
        return fieldStreamSize;
    }
    
    public Object getDefaultInputValue() {
        return defaultInputValue;
    }
}
