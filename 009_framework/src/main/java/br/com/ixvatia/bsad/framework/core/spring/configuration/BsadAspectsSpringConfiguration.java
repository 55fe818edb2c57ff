package br.com.ixvatia.bsad.framework.core.spring.configuration;

import br.com.ixvatia.bsad.framework.core.exception.support.ExceptionAspect;
import br.com.ixvatia.bsad.framework.core.logging.support.LogbackConfigurator;
import br.com.ixvatia.bsad.framework.core.logging.support.LoggingAspect;
import br.com.ixvatia.bsad.framework.core.message.support.MessageResolver;

import java.io.IOException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.ClassPathResource;

/**
 * Configurações AspectJ do framework.
 * 
 * 
 */
@Configuration
public class BsadAspectsSpringConfiguration {

    /**
     * This is needed only by exceptionAspect.
     */
    @Autowired
    private MessageResolver messageResolver;

    /**
     * Cria e configura o Aspecto de logging para impressão de logs (profilling, request context entre outros).
     * 
     * @param enableLogProfilling (boolean) Se profilling está habilitado ou não.
     * @param enableLogRequestContext (boolean) Se request context log está habilitado ou não
     * @param enableLogBusinessExceptionAsError (boolean) Se a {@link BusinessException} será logada como erro ou não.
     * @param enableInstanceLog (boolean) Se os logs de instancia serão habilitados ou não
     * @param enableTracing (boolean) Se o tracing estará habilitado ou não
     * @param enableTracingArguments (boolean) Se o tracing de argumentos estará habilitado ou não
     * @return Objeto {@link LoggingAspect} configurado
     */
    @Bean(name="loggingAspect")
    public LoggingAspect loggingAspect(
            @Value("${bsad.framework.profilling}") Boolean enableLogProfilling,
            @Value("${framework.logging.enableLogRequestContext}") Boolean enableLogRequestContext,
            @Value("${bsad.framework.logging.logBusinessExceptionAsError}") Boolean enableLogBusinessExceptionAsError,
            @Value("${framework.logging.enableInstanceLog}") Boolean enableInstanceLog,
            @Value("${bsad.framework.tracing}") Boolean enableTracing,
            @Value("${framework.logging.enableTracingArguments}") Boolean enableTracingArguments) {

        // The keys mix two prefixes: bsad.framework.* and framework.logging.*. Every one of the
        // six must resolve to a boolean value for this bean to be created.
        LoggingAspect la = new LoggingAspect();
        la.setEnableLogProfilling(enableLogProfilling);
        la.setEnableLogRequestContext(enableLogRequestContext);
        la.setEnableLogBusinessExceptionAsError(enableLogBusinessExceptionAsError);
        la.setEnableInstanceLog(enableInstanceLog);
        la.setEnableTracing(enableTracing);
        la.setEnableTracingArguments(enableTracingArguments);

        return la;
    }

    /**
     * Cria e configura o Aspecto para tratamento de exceções do framework.
     * 
     * @param enableSetRequestId parâmetro de configuração framework.exception.enableSetRequestId, indica habilitar ou não a setagem do requestId
     */
    @Bean(name="exceptionAspect")
    public ExceptionAspect exceptionAspect(@Value("${framework.exception.enableSetRequestId}") Boolean enableSetRequestId) {
        ExceptionAspect exceptionAspect = new ExceptionAspect();
        exceptionAspect.setEnableSetRequestId(enableSetRequestId);
        // messageResolver is field-injected into this configuration before its @Bean methods run.
        // It is shared with the aspect rather than copied.
        exceptionAspect.setMessageResolver(messageResolver);
        return exceptionAspect;
    }

    /**
     * Cria o objeto LogbackConfigurator.
     * 
     * @return Objeto {@link LogbackConfigurator}
     */
    @Bean(initMethod = "init")
    public LogbackConfigurator logbackConfigurator() throws IOException, Exception {
        // cria objeto para configurar o logback
        LogbackConfigurator lc = new LogbackConfigurator();
        // configura o arquivo de configuração xml a ser usado
        lc.setConfigFile(new ClassPathResource("META-INF/log/logconfig.xml"));

        // init() runs as the bean's init method, after its @Value fields are injected. Logging is
        // therefore configured from META-INF/log/logconfig.xml on the classpath at context
        // startup, and a failure there aborts creating this bean.
        return lc;
    }

}
