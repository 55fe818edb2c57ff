/*
 * Spring-injected entry point that resolves a CSV source to a stream and wraps it in a lazy
 * CsvReader without reading any rows.
 */
package br.com.ixvatia.bsad.framework.core.reader.csv;

import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;
import br.com.ixvatia.bsad.framework.core.format.CsvFormatFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.core.io.Resource;

/** 
 * Fontes de dados para arquivos CSV.
 */
public class CsvSource {
    
    @Autowired
    private CsvFormatFactory csvFormatFactory;

    @Autowired
    private ApplicationContext context;

    /**
     * The string is resolved by the application context, so prefixes such as classpath: or file:
     * apply.
     */
    public <T> CsvReader<T> parse(String resource, Class<T> type) {
        Resource r = context.getResource(resource);
        return parse(r, type);
    }
    
    public <T> CsvReader<T> parse(Resource resource, Class<T> type) {
        try {
            InputStream is = resource.getInputStream();
            CsvReader<T> reader = parse(is, type);
            return reader;
        } catch (IOException e) {
            throw new IntegrationException(e);
        }
    }
    
    public <T> CsvReader<T> parse(InputStream is, Class<T> type) {
        // The stream stays open here; the reader closes it when hasNext finds no more rows. No
        // charset is given, so the platform default is used.
        CsvReader<T> reader = new CsvReader<T>(type, new InputStreamReader(is), csvFormatFactory);
        return reader;
    }
    
}
