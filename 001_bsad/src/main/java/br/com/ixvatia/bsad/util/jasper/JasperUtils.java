/*
 * Turns report data into a JasperReports data source, fills a compiled report with it and the
 * given parameters, and exports the result as PDF bytes, optionally wrapped as a single entry in a
 * zip archive. Both public generators convert the data first and then hand the converted source to
 * criaPdf, which converts it again; a JRDataSource passes through that second conversion
 * unchanged. The class holds no state and cannot be instantiated.
 */
package br.com.ixvatia.bsad.util.jasper;

import br.com.ixvatia.bsad.component.zip.Zip;
import br.com.ixvatia.bsad.exception.IntegrationException;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Map;

import net.sf.jasperreports.engine.JRAbstractExporter;
import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRDataSourceProvider;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanArrayDataSource;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.export.JRPdfExporter;

public class JasperUtils {

    private static final String MSG_ERROR_CONVERT_JRDATASOURCE = "O objeto [{0}] não pode ser convertido para JRDataSource";
    
	/**
	 * Protected yet always throwing, so any instantiation, including a subclass calling super(),
	 * fails at run time.
	 */
	protected JasperUtils() {
        throw new UnsupportedOperationException();
    }
	
    /**
     * Chooses by runtime type: an existing JRDataSource is returned as is, a Collection or
     * Object[] is wrapped so each element becomes a row read by bean property, a
     * JRDataSourceProvider yields null, and anything else, null included, raises
     * IllegalArgumentException with the value in the message.
     */
    public static JRDataSource converteParaJRDataSource(Object data) {
    	
    	if(data instanceof JRDataSource) {
            return (JRDataSource)data;
        } else if(data instanceof Collection) {
            return new JRBeanCollectionDataSource((Collection)data);
        } else if(data instanceof Object[]) {
            return new JRBeanArrayDataSource((Object[])data);
        } else if(data instanceof JRDataSourceProvider) {
            return null;
        } else {
            throw new IllegalArgumentException(MessageFormat.format(MSG_ERROR_CONVERT_JRDATASOURCE, data));
        }
    }
    
    private static void criaPdf(JasperReport report, Map parameters, Object data, OutputStream outputStream) throws JRException {
    	
    	JRAbstractExporter exporter = new JRPdfExporter();
    	JRDataSource jrds = converteParaJRDataSource(data);
    	// The exporter is given only the filled JasperPrint and the target stream, and
    	// exportReport reads both parameters, so both setParameter calls must come before it.
    	JasperPrint print = JasperFillManager.fillReport(report, parameters, jrds);
    	
    	exporter.setParameter(JRExporterParameter.JASPER_PRINT, print);
    	exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, outputStream);
    	
    	exporter.exportReport();
    }
    
    public static byte[] gerarPdf(JasperReport report, Map parameters, Object data, String reportName) throws JRException {
    	
        reportName = new StringBuffer()
            .append(reportName)
            .append(".pdf")
            .toString();
        
        JRDataSource jrds = converteParaJRDataSource(data);
        
        // cria o bytestream
        ByteArrayOutputStream baout = new ByteArrayOutputStream();
        criaPdf(report, parameters, jrds, baout);

        byte[] bytes = baout.toByteArray();
    	
        return bytes;
    }
    
    public static byte[] gerarPdfZip(JasperReport report, Map parameters, Object data, String reportName) 
    	throws JRException, IntegrationException {
    	
        // The suffixed name becomes the zip entry name, so a reportName of "vendas" gives an entry
        // "vendas.pdf".
        reportName = new StringBuffer()
            .append(reportName)
            .append(".pdf")
            .toString();
        
        JRDataSource jrds = converteParaJRDataSource(data);
        
        // cria o bytestream
        ByteArrayOutputStream baout = new ByteArrayOutputStream();
        criaPdf(report, parameters, jrds, baout);
        
        byte[] bytes = baout.toByteArray();
    	
        //Zip
		Zip zip = new Zip();
        zip.addFile(reportName, bytes);

        ByteArrayOutputStream baoutZip = zip.compress();
        
        return baoutZip.toByteArray();
    }

}
