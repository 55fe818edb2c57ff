/*
 * Keeps the request context's user id in the injected HTTP session rather than in this object,
 * under a configurable attribute name; the request id and log string are inherited from
 * DefaultRequestContext.
 */
package br.com.ixvatia.bsad.framework.core.context.support;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Request context com o usuario guardado na sessao http
 * 
 * 
 */
public class SessionRequestContext extends DefaultRequestContext {

    /**
     * Both getUserId and setUserId use the attribute named by this key, so a user id stored before
     * the key changes can no longer be read through this class.
     */
    private String userIdSessionKey = "";
    @Autowired
    private HttpSession session;

    @Override
    public String getUserId() {
        return (String) this.session.getAttribute(this.userIdSessionKey);
    }

    @Override
    public void setUserId(String userId) {
        this.session.setAttribute(this.userIdSessionKey, userId);
    }

    public String getUserIdSessionKey() {
        return this.userIdSessionKey;
    }

    public void setUserIdSessionKey(String userIdSessionKey) {
        this.userIdSessionKey = userIdSessionKey;
    }
}
