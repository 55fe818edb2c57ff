/*
 * Maps each row of one sheet in an already loaded workbook to a new instance of the target type,
 * serving as a single-pass Iterable and Iterator. The first hasNext or next call gathers the
 * XlsField-annotated properties, opens the chosen sheet's row iterator and drops the first row
 * when skipHeader is set. Each next then takes one row and fills every mapped property from the
 * cell at its column, through the named converter or the shared conversion service.
 */
package br.com.ixvatia.bsad.framework.core.reader.xls;

import br.com.ixvatia.bsad.framework.core.converter.NoConverter;

import java.beans.PropertyDescriptor;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.core.convert.ConversionService;
import org.springframework.core.convert.TypeDescriptor;
import org.springframework.core.convert.converter.Converter;

/** 
 * Leitor de arquivos XLS.
 */
public class XlsReader<T> implements Iterable<T>, Iterator<T> {
    
    private Class<T> type;
    private Workbook workbook;
    private ConversionService conversionService;
    
    /**
     * Guards one-time setup, so skipHeader and sheetIndex must be set before the first hasNext or
     * next to have any effect.
     */
    private boolean initialized = false;
    private boolean skipHeader = true;
    private Map<String, XlsField> fields = new HashMap<String, XlsField>();
    /**
     * Zero-based, as passed to Workbook.getSheetAt, so the default reads the first sheet.
     */
    private int sheetIndex = 0;
    private Iterator<Row> rowIterator;
    
    public XlsReader(Class<T> type, Workbook workbook, ConversionService conversionService) {        
        this.type = type;
        this.workbook = workbook;
        this.conversionService = conversionService;
    }
    
    private void initialize() {
        if (!initialized) {
            initializeBeanProperties();
            initializeWorkbook();
        }
    }
    
    private void initializeBeanProperties() {
        BeanWrapperImpl beanWrapperImpl = new BeanWrapperImpl(type);
        for (PropertyDescriptor propertyDescriptor : beanWrapperImpl.getPropertyDescriptors()) {
            TypeDescriptor typeDescriptor = beanWrapperImpl.getPropertyTypeDescriptor(propertyDescriptor.getName());
            XlsField xlsField = typeDescriptor.getAnnotation(XlsField.class);
            if (xlsField != null) {
                fields.put(propertyDescriptor.getName(), xlsField);
            }
        }
    }

    private void initializeWorkbook() {
        Sheet sheet = workbook.getSheetAt(sheetIndex);
        rowIterator = sheet.rowIterator();
        
        initialized = true;
        
        if (isSkipHeader() && rowIterator.hasNext()) {
            // POI's row iterator yields only rows physically present, so the skipped row is the
            // first existing one. On a sheet with no rows nothing is skipped.
            rowIterator.next(); // descarte a primeira linha
        }
    }
    
    @Override
    public Iterator<T> iterator() {
        return this;
    }

    @Override
    public boolean hasNext() {
        initialize();
        // Unlike the CSV reader, nothing is buffered here, so repeated calls never advance the
        // rows.
        boolean hasNext = rowIterator.hasNext();
        return hasNext;
    }

    @Override
    public T next() {
        initialize();
        T value = createNewInstance();
        return value;
    }

    @SuppressWarnings("unchecked")
    private T createNewInstance() {
        BeanWrapperImpl beanWrapperImpl = new BeanWrapperImpl(type);
        
        // Advances the row iterator, so calling next when no row remains throws
        // NoSuchElementException.
        Row row = rowIterator.next();
        
        Iterator<Map.Entry<String, XlsField>> fieldIterator = fields.entrySet().iterator();
        while (fieldIterator.hasNext()) {
            Map.Entry<String, XlsField> entry = fieldIterator.next();
            
            String propertyName = entry.getKey();
            XlsField xlsField = entry.getValue();
            
            TypeDescriptor propertyTypeDescriptor = beanWrapperImpl.getPropertyTypeDescriptor(propertyName);
            
            int columnIndex = xlsField.order() - 1;
            // A cell missing from the row comes back null from getCell and is passed on as null to
            // the conversion.
            Cell cell = row.getCell(columnIndex);
            
            Object value = null;
            
            if (xlsField.converter() != null && NoConverter.class != xlsField.converter()) {
                // A new converter is built for every cell through its no-argument constructor, and
                // its result is set on the property as is.
                Converter converter = BeanUtils.instantiate(xlsField.converter());
                value = converter.convert(cell);
            } else {
                // Otherwise the conversion service converts from the cell's own type to the
                // property's declared type.
                value = conversionService.convert(cell, TypeDescriptor.forObject(cell), propertyTypeDescriptor);
            }
            
            beanWrapperImpl.setPropertyValue(propertyName, value);
        }
        
        return (T) beanWrapperImpl.getWrappedInstance();
    }
    
    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    public boolean isSkipHeader() {
        return skipHeader;
    }

    public void setSkipHeader(boolean skipHeader) {
        this.skipHeader = skipHeader;
    }
    
    public int getSheetIndex() {
        return sheetIndex;
    }

    public void setSheetIndex(int sheetIndex) {
        this.sheetIndex = sheetIndex;
    }

}
