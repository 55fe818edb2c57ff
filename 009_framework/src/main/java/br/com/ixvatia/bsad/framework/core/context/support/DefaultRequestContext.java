package br.com.ixvatia.bsad.framework.core.context.support;

import java.util.UUID;

/**
 * Request context padrão: um id único por instância (uma por requisição quando registrado no
 * escopo request) e o usuário em memória.
 * 
 */
public class DefaultRequestContext implements RequestContext {

    private final String requestId = UUID.randomUUID().toString();

    private String userId;

    @Override
    public String getRequestId() {
        return this.requestId;
    }

    @Override
    public String getUserId() {
        return this.userId;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String getLogString() {
        return "[" + getRequestId() + "|" + getUserId() + "]";
    }
}
