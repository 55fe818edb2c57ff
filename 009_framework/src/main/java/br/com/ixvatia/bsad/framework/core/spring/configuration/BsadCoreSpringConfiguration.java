package br.com.ixvatia.bsad.framework.core.spring.configuration;

import br.com.ixvatia.bsad.framework.bi.microstrategy.MicrostrategyReport;
import br.com.ixvatia.bsad.framework.bi.microstrategy.MicrostrategySession;
import br.com.ixvatia.bsad.framework.core.compress.CompressorProvider;
import br.com.ixvatia.bsad.framework.core.compress.Uncompressor;
import br.com.ixvatia.bsad.framework.core.compress.UncompressorProvider;
import br.com.ixvatia.bsad.framework.core.compress.support.ConcreteUncompressor;
import br.com.ixvatia.bsad.framework.core.compress.support.TarBzip2Compressor;
import br.com.ixvatia.bsad.framework.core.compress.support.TarCompressor;
import br.com.ixvatia.bsad.framework.core.compress.support.TarGzCompressor;
import br.com.ixvatia.bsad.framework.core.compress.support.ZipCompressor;
import br.com.ixvatia.bsad.framework.core.converter.ApplicationConversionServiceFactoryBean;
import br.com.ixvatia.bsad.framework.core.cryptography.Cryptography;
import br.com.ixvatia.bsad.framework.core.format.CsvFormatFactory;
import br.com.ixvatia.bsad.framework.core.mail.MailComposer;
import br.com.ixvatia.bsad.framework.core.mail.MailComposerProvider;
import br.com.ixvatia.bsad.framework.core.mail.support.MailComposerImpl;
import br.com.ixvatia.bsad.framework.core.reader.csv.CsvSource;
import br.com.ixvatia.bsad.framework.core.reader.xls.XlsSource;
import br.com.ixvatia.bsad.framework.ctg.programapi.program.CTGProgramProvider;
import br.com.ixvatia.bsad.framework.ctg.programapi.support.gateway.CTGJavaGateway;
import br.com.ixvatia.bsad.framework.report.support.compiler.JasperCompilerManager;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.Scope;
import org.springframework.format.support.FormattingConversionServiceFactoryBean;

/**
 * Configurações do framework.
 * 
 * 
 */
@Configuration
@Import(BsadAspectsSpringConfiguration.class)
public class BsadCoreSpringConfiguration {

    /**
     * Cria uma instância de {@link MicrostrategyReport}.
     * 
     * @return Objeto {@link MicrostrategyReport} configurado
     */
    @Bean
    @Scope("prototype")
    public MicrostrategyReport microstrategyReport() {
        // Prototype scope: every lookup or injection gets a new instance, and Spring calls no
        // destroy callbacks on it. The other prototype beans in this class follow the same rule.
        return new MicrostrategyReport();
    }

    /**
     * Cria uma instância de {@link MicrostrategySession}.
     * 
     * @return Objeto {@link MicrostrategySession} configurado
     */
    @Bean
    @Scope("prototype")
    public MicrostrategySession microstrategySession() {
        return new MicrostrategySession();
    }

    /**
     * Cria uma instância de {@link ConcreteUncompressor}.
     * 
     * @return Objeto {@link ConcreteUncompressor} configurado
     */
    @Bean
    @Scope("prototype")
    public Uncompressor concreteUncompressor() {
        // The declared return type is the Uncompressor interface, so injection by type sees
        // Uncompressor. The bean name is "concreteUncompressor".
        return new ConcreteUncompressor();
    }

    /**
     * Cria uma instância de {@link TarCompressor}.
     * 
     * @return Objeto {@link TarCompressor} configurado
     */
    @Bean
    @Scope("prototype")
    public TarCompressor tarCompressor() {
        return new TarCompressor();
    }

    /**
     * Cria uma instância de {@link TarBzip2Compressor}.
     * 
     * @return Objeto {@link TarBzip2Compressor} configurado
     */
    @Bean
    @Scope("prototype")
    public TarBzip2Compressor tarBzip2Compressor() {
        return new TarBzip2Compressor();
    }

    /**
     * Cria uma instância de {@link TarGzCompressor}.
     * 
     * @return Objeto {@link TarGzCompressor} configurado
     */
    @Bean
    @Scope("prototype")
    public TarGzCompressor tarGzCompressor() {
        return new TarGzCompressor();
    }

    /**
     * Cria uma instância de {@link ZipCompressor}.
     * 
     * @return Objeto {@link ZipCompressor} configurado
     */
    @Bean
    @Scope("prototype")
    public ZipCompressor zipCompressor() {
        return new ZipCompressor();
    }

    /**
     * Cria uma instância do {@link CompressorProvider}.
     * 
     * @return Objeto {@link CompressorProvider} configurado
     */
    @Bean
    @Scope("prototype")
    public CompressorProvider compressorProvider() {
        // The provider is prototype too, so each injection point gets its own CompressorProvider.
        return new CompressorProvider();
    }

    /**
     * Cria uma instância do {@link UncompressorProvider}.
     * 
     * @return Objeto {@link UncompressorProvider} configurado
     */
    @Bean
    @Scope("prototype")
    public UncompressorProvider uncompressorProvider() {
        return new UncompressorProvider();
    }

    /**
     * Cria uma instância de {@link ApplicationConversionServiceFactoryBean}.
     * 
     * @return Objeto {@link ApplicationConversionServiceFactoryBean} configurado
     */
    @Bean(name="conversionService")
    public FormattingConversionServiceFactoryBean applicationConversionServiceFactoryBean() {
        // "conversionService" is the bean name the Spring context looks up for its
        // ConversionService. Renaming it stops the context from using these converters. Because
        // this is a FactoryBean, the context receives the conversion service it produces.
        return new ApplicationConversionServiceFactoryBean();
    }

    /**
     * Cria uma instância de {@link Cryptography}.
     * 
     * @return Objeto {@link Cryptography} configurado
     */
    @Bean
    public Cryptography cryptography() {
        // Default singleton scope: one Cryptography instance is shared by all callers.
        return new Cryptography();
    }
    
    /**
     * Cria uma instância de {@link CsvFormatFactory}.
     * 
     * @return Objeto {@link CsvFormatFactory} configurado
     */
    @Bean
    public CsvFormatFactory csvFormatFactory() {
        return new CsvFormatFactory();
    }
    
    /**
     * Cria uma instância de {@link MailComposerImpl}.
     * 
     * @return Objeto {@link MailComposerImpl} 
     */
    @Bean
    @Scope("prototype")
    public MailComposer mailComposerImpl() {
        // A new composer is created for each lookup, while MailComposerProvider below is a
        // singleton.
        return new MailComposerImpl();
    }
    
    /**
     * Cria uma instância de {@link MailComposerProvider}.
     * 
     * @return Objeto {@link MailComposerProvider} 
     */
    @Bean
    public MailComposerProvider mailComposerProvider() {
        return new MailComposerProvider();
    }
    
    @Bean
    public CsvSource csvSource() {
        return new CsvSource();
    }
    
    @Bean
    public XlsSource xlsSource() {
        return new XlsSource();
    }

    @Bean
    public CTGProgramProvider cTGProgramProvider(){
    	// The bean name comes from the method, "cTGProgramProvider". Lookups by name must use this
    	// exact case.
    	return new CTGProgramProvider();
    }

    /**
     * Cria o {@link CTGJavaGateway} injetado nos programas CICS; sem nome JNDI nem fábrica definida,
     * ele usa a fábrica registrada em {@link CTGJavaGateway#DEFAULT_EIS_JNDI_REF_NAME}.
     * 
     * @return Objeto {@link CTGJavaGateway} configurado
     */
    @Bean
    public CTGJavaGateway cTGJavaGateway() {
    	return new CTGJavaGateway();
    }
    
    /**
     * Cria uma instância do {@link JasperCompilerManager}.
     * 
     * @return Objeto {@link JasperCompilerManager} configurado
     */
    @Bean
    public JasperCompilerManager jasperCompilerManager() {
        return new JasperCompilerManager();
    }

}
