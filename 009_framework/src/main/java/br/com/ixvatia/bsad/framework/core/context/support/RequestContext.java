package br.com.ixvatia.bsad.framework.core.context.support;

/**
 * Request context por thread
 * 
 * 
 */
public interface RequestContext {

    /**
     * Id unico para evento
     * 
     * @return
     */
    public abstract String getRequestId();

    /**
     * Identificador do usuario
     * 
     * @return
     */
    public abstract String getUserId();

    public abstract void setUserId(String userId);

    /**
     * Exibe o conteudo como string, mas bem formatado para layout de log
     * 
     * @return
     */
    public abstract String getLogString();

}
