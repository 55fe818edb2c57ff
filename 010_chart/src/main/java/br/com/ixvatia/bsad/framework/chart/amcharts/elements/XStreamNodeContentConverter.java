/*
 * Writes an object as one XML element whose attributes come from normal XStream conversion and
 * whose text comes from the field marked @XStreamNodeContent. marshal finds the first other
 * converter that accepts the class and lets it write the attributes, then converts the marked
 * field's value into the same node. Classes opt in with @XStreamConverter, and their marked field
 * carries @XStreamOmitField so it is not also written as a child.
 */
package br.com.ixvatia.bsad.framework.chart.amcharts.elements;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.ConverterLookup;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.core.util.PrioritizedList;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.util.ReflectionUtils;

/**
 * Converter para exportar propriedade anotada com a {@link XStreamNodeContent} para o nó da 
 * classe anotada e demais atributos no elemento
 *
 */
public class XStreamNodeContentConverter implements Converter {

	@Override
	public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
		Class<?> type = source.getClass();
		
		PrioritizedList converters = getConverter(context);
		
		Converter converter = getConverter(converters, type);
        converter.marshal(source, writer, context); 
        
        List<Field> fields = getNodeValueFields(source.getClass());
        
        // Only the first annotated field found is used. Its text follows the attributes in the
        // same element; a null value leaves the element empty.
        if (!fields.isEmpty()) {
            Field field = fields.get(0);
            ReflectionUtils.makeAccessible(field);
            Object nodeValueObject = ReflectionUtils.getField(field, source);
            if (nodeValueObject != null) {
                Converter nodeValueConverter = getConverter(converters, nodeValueObject.getClass());
                nodeValueConverter.marshal(nodeValueObject, writer, context);
            }
        }
	}
	
	// le por reflexao a lista interna de converters registrados no XStream
	private PrioritizedList getConverter(MarshallingContext context) {
		// Reads private fields named converterLookup and converters by direct field access, so
		// this depends on XStream's runtime classes holding fields with those names.
		ConverterLookup converterLookup = (ConverterLookup) PropertyAccessorFactory.forDirectFieldAccess(context).getPropertyValue("converterLookup");
		PrioritizedList converters = (PrioritizedList)PropertyAccessorFactory.forDirectFieldAccess(converterLookup).getPropertyValue("converters");
		return converters;
	}

	// primeiro converter capaz de tratar o tipo, ignorando este proprio converter
	private Converter getConverter(PrioritizedList converters, Class<?> type) {
		// Skipping this converter avoids calling itself, since canConvert accepts the same class;
		// returns null when no other converter accepts the type.
		for(Iterator<?> iterator = converters.iterator(); iterator.hasNext();) {
			Converter converter = (Converter)iterator.next();
			if(!(converter instanceof XStreamNodeContentConverter) && converter.canConvert(type))
                return converter;
		}
		
		return null;
	}

	@Override
	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
		// Returns null for every element, so reading XML never rebuilds these objects.
		return null;
	}

	@Override
	public boolean canConvert(Class type) {
		// True for any class that declares or inherits a marked field, since doWithFields also
		// walks superclasses.
		List<Field> fieldList = this.getNodeValueFields(type);
		
		return !fieldList.isEmpty();
	}

	private List<Field> getNodeValueFields(Class<?> type) {
		final List<Field> fieldList = new ArrayList<Field>();
		
		ReflectionUtils.doWithFields(type, new ReflectionUtils.FieldCallback()
		{
		    @Override
			public void doWith(Field field) throws IllegalArgumentException, IllegalAccessException
		    {
		        if (field.isAnnotationPresent(XStreamNodeContent.class))
		        {
		        	fieldList.add(field);
		        }
		    }
		});
		return fieldList;
	}

}
