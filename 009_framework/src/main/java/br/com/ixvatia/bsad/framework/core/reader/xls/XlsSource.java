/*
 * Spring-injected entry point that loads a whole workbook from a source and hands it to a lazy
 * XlsReader. WorkbookFactory detects the file format, and failures are wrapped in
 * IntegrationException.
 */
package br.com.ixvatia.bsad.framework.core.reader.xls;

import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;

import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.core.convert.ConversionService;
import org.springframework.core.io.Resource;

/** 
 * Fontes de dados para arquivos XLS.
 */
public class XlsSource {
    
    @Autowired
    private ConversionService conversionService;

    @Autowired
    private ApplicationContext context;

    /**
     * Resolved by the application context, so location prefixes such as classpath: apply.
     */
    public <T> XlsReader<T> parse(String resource, Class<T> type) {
        return parse(context.getResource(resource), type);
    }
    
    public <T> XlsReader<T> parse(Resource resource, Class<T> type) {
        // The stream can be closed on return because create has already read the workbook into
        // memory.
        try (InputStream is = resource.getInputStream()) {
            return parse(is, type);
        } catch (IOException e) {
            throw new IntegrationException(e);
        }
    }
    
    /**
     * The caller keeps ownership of this stream; it is not closed here.
     */
    public <T> XlsReader<T> parse(InputStream is, Class<T> type) {
        try {
            Workbook workbook = WorkbookFactory.create(is);
            XlsReader<T> reader = new XlsReader<T>(type, workbook, conversionService);
            return reader;
        } catch (InvalidFormatException e) {
            throw new IntegrationException(e);
        } catch (IOException e) {
            throw new IntegrationException(e);
        }
    }
    
}
