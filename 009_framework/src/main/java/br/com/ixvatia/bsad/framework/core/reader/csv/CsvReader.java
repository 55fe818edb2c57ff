/*
 * Lazily turns each CSV row into a new instance of the target type, acting as both Iterable and
 * one-shot Iterator over the same state. The first hasNext or next call collects the properties
 * annotated with CsvField, opens the CSV parser and drops the header row. After that, each call
 * buffers at most one row in columns. next converts the buffered row and clears it, so the
 * following call reads a fresh one, and hasNext closes the underlying reader once rows run out.
 */
package br.com.ixvatia.bsad.framework.core.reader.csv;

import au.com.bytecode.opencsv.CSVReader;

import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;
import br.com.ixvatia.bsad.framework.core.format.CsvFormatFactory;

import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.LocaleUtils;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.core.convert.TypeDescriptor;
import org.springframework.format.Parser;

/** 
 * Leitor de arquivos CSV.
 */
public class CsvReader<T> implements Iterable<T>, Iterator<T> {

    private Class<T> type;
    private InputStreamReader inputStreamReader;
    private CsvFormatFactory csvFormatFactory;

    /**
     * Set once setup has run, so the header, separator and quote setters only take effect if
     * called before the first hasNext or next.
     */
    private boolean initialized = false;
    private boolean skipHeader  = true;
    private char separatorChar = ',';
    private char quoteChar     = '"';

    private Map<String, CsvField> fields = new HashMap<String, CsvField>();
    private CSVReader csvReader;
    /**
     * The row read ahead but not yet turned into an object; null means either no row is buffered
     * or the input is exhausted.
     */
    private String[] columns;

    public CsvReader(Class<T> type, InputStreamReader inputStreamReader, CsvFormatFactory csvFormatFactory) {
        this.type = type;
        this.inputStreamReader = inputStreamReader;
        this.csvFormatFactory = csvFormatFactory;
    }

    private void initialize() {
        if (!initialized) {
            initializeBeanProperties();
            initializeReader();
        }

        // Runs on every call, not only the first, so whichever of hasNext or next comes first
        // loads the row.
        prepareNext();
    }
    
    private void initializeBeanProperties() {
        BeanWrapperImpl beanWrapperImpl = new BeanWrapperImpl(type);
        for (PropertyDescriptor propertyDescriptor : beanWrapperImpl.getPropertyDescriptors()) {
            TypeDescriptor typeDescriptor = beanWrapperImpl.getPropertyTypeDescriptor(propertyDescriptor.getName());
            CsvField csvField = typeDescriptor.getAnnotation(CsvField.class);
            if (csvField != null) {
                fields.put(propertyDescriptor.getName(), csvField);
            }
        }
    }

    private void initializeReader() {
        csvReader = new CSVReader(inputStreamReader, separatorChar, quoteChar);
        
        initialized = true;
        
        if (isSkipHeader()) {
            try {
                csvReader.readNext();
            } catch (IOException e) {
                throw new IntegrationException("Erro na leitura dos dados", e);
            }
        }
    }    
    
    private void prepareNext() {
        try {
            // Reading only when the buffer is empty keeps repeated hasNext calls from skipping
            // rows.
            if (columns == null) {
                columns = csvReader.readNext();
            }
        } catch (IOException e) {
            throw new IntegrationException("Erro na leitura dos dados", e);
        }
    }
    
    @Override
    public Iterator<T> iterator() {
        // Returns this same iterator, so the rows can be walked only once.
        return this;
    }

    @Override
    public boolean hasNext() {
        initialize();
        boolean hasNext = columns != null;
        if (!hasNext) {
        	IOUtils.closeQuietly(inputStreamReader);
        }
        return hasNext;
    }

    @Override
    public T next() {
        initialize();
        T value = createNewInstance();
        // Clearing the buffer makes the next call read the following line; for example, with the
        // header skipped, the lines 'a,b' then '1,2' yield one object, and then hasNext is false.
        columns = null;
        return value;
    }

    @SuppressWarnings({ "unchecked" })
    private T createNewInstance() {
        BeanWrapperImpl beanWrapperImpl = new BeanWrapperImpl(type);

        Iterator<Map.Entry<String, CsvField>> fieldIterator = fields.entrySet().iterator();
        while (fieldIterator.hasNext()) {
            Map.Entry<String, CsvField> entry = fieldIterator.next();
            
            String propertyName = entry.getKey();
            CsvField field = entry.getValue();
            
            Class<?> propertyType = beanWrapperImpl.getPropertyDescriptor(propertyName).getPropertyType();
            Parser<?> parser = csvFormatFactory.getParser(field, propertyType);

            Locale locale = LocaleUtils.toLocale(field.locale());
            
            Object value = null;
            try {
                // Orders are one-based, so each row needs at least as many values as the largest
                // order.
                int columnIndex = field.order() - 1;
                String columnValue = columns[columnIndex];
                // The parser comes from the factory for each field and property type, and a parse
                // failure is rethrown naming the property.
                value = parser.parse(columnValue, locale);                
            } catch (ParseException e) {
                throw new IntegrationException("Erro no parsing do campo '"+propertyName+"'.", e);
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

    public char getSeparatorChar() {
        return separatorChar;
    }

    public void setSeparatorChar(char separatorChar) {
        this.separatorChar = separatorChar;
    }

    public char getQuoteChar() {
        return quoteChar;
    }

    public void setQuoteChar(char quoteChar) {
        this.quoteChar = quoteChar;
    }

}
