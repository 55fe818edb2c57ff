package br.com.ixvatia.bsad.framework.core.spring;

import javax.sql.DataSource;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.config.JtaTransactionManagerBeanDefinitionParser;

/**
 * Factory bean de TransactionManager. Se o servidor de aplicação em uso não for JTA
 * Enabled esta factory ira retornar o LocalTransactionManager, se for JTA Enabled
 * retornara o JTATransactionManager especifico para cada servidor.
 * 
 */
public class BsadJtaOrLocalTransactionManager implements FactoryBean<PlatformTransactionManager>,
        ApplicationContextAware {

    /**
     * Instância do PlatformTransactionManager.
     */
    private PlatformTransactionManager object;

    /**
     * Data source para o PlatformTransactionManager.
     */
    private DataSource dataSource;

    /**
     * Retorna a datasource para a criação do PlatformTransactionManager.
     * 
     * @return
     */
    public DataSource getDataSource() {
        return dataSource;
    }

    /**
     * Configura a datasource para a criação do PlatformTransactionManager.
     * 
     * @param dataSource
     */
    public void setDataSource(final DataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Subparser para retorno do nome da classe que implementa o Transaction Manager
     * para o tipo de servidor em execução.
     */
    class SubParser extends JtaTransactionManagerBeanDefinitionParser {

        /**
         * Makes the protected getBeanClassName of Spring's JTA parser callable from getObject. No
         * XML element is involved, so null is passed.
         */
        public String getBeanClassName() {
            return super.getBeanClassName(null);
        }
    }

    /*
     * (non-Javadoc)
     * @see org.springframework.beans.factory.FactoryBean#getObject()
     */
    @Override
    public PlatformTransactionManager getObject() throws BeansException {

        // The first result is cached and returned on every later call, as isSingleton() promises.
        // A dataSource set after that point is never used.
        if (object != null) {
            return object;
        }

        // Se a classes TransactionManager não estiver no classpath ou se
        // não for JTA Enabled então é retornado LocalTransactionManager
        boolean isJtaEnabledServer = isRunningJtaEnabledServer();
        if (isJtaEnabledServer) {
            try {
                // The named class must have a public no-arg constructor and implement
                // PlatformTransactionManager. It is initialised (UserTransaction lookup) before use.
                // Any failure is swallowed and falls through to the local manager.
                PlatformTransactionManager jtaTransactionManager = (PlatformTransactionManager) Class
                        .forName(new SubParser().getBeanClassName()).newInstance();
                ((InitializingBean) jtaTransactionManager).afterPropertiesSet();
                object = jtaTransactionManager;
                return object;
            } catch (final Exception e) {
                // Quando a instanciacao falhar sera usado o LocalTransactionManager
            }
        }

        // This is reached when the JTA API is absent or JTA instantiation failed. If no bean named
        // "dataSource" exists and setDataSource was never called, the manager is built with null.
        object = new DataSourceTransactionManager(getDataSource());
        return object;
    }

    /**
     * Verifica se o servidor em uso é JTA Enabled.
     * 
     * @return true ou false.
     */
    private boolean isRunningJtaEnabledServer() {

        try {
            // The only test is whether this JTA API class is on the classpath.
            Class.forName("javax.transaction.Transaction");
            return true;

        } catch (final ClassNotFoundException e) {
            return false;
        }

    }

    /*
     * (non-Javadoc)
     * @see org.springframework.beans.factory.FactoryBean#getObjectType()
     */
    public Class<?> getObjectType() {
        return PlatformTransactionManager.class;
    }

    /*
     * (non-Javadoc)
     * @see org.springframework.beans.factory.FactoryBean#isSingleton()
     */
    public boolean isSingleton() {
        return true;
    }

    /*
     * (non-Javadoc)
     * @see org.springframework.context.ApplicationContextAware#setApplicationContext(org.springframework.context.ApplicationContext)
     */
    public void setApplicationContext(final ApplicationContext applicationContext) throws BeansException {
        // Only a bean named exactly "dataSource" is picked up. Spring calls this after property
        // setters, so that bean replaces an explicitly configured dataSource. Without it, the
        // earlier value is kept.
        final boolean containsBean = applicationContext.containsBean("dataSource");
        if (containsBean) {
            setDataSource((DataSource) applicationContext.getBean("dataSource"));
        }

    }

}
