/*
 * Decides whether the current request may be traced. Tracing must be enabled. When the user filter
 * is on, the current request's user id must equal one of the configured users, ignoring case.
 */
package br.com.ixvatia.bsad.framework.core.context.support;

import javax.inject.Provider;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Identifica se o modulo/usuario pode ser tracado
 * 
 * 
 */
public class UserTracingContext implements TracingContext {

    private boolean enabled;
    private String[] users;
    private boolean userFilter;

    @Autowired
    private Provider<RequestContext> requestContextProvider;

    @Override
    public boolean canTrace() {
        if (!this.enabled) {
            return false;
        }

        if (!this.userFilter) {
            return true;
        }

        // With the filter on but no user list set, nobody is traced.
        if (this.users == null) {
            return false;
        }

        // The context is fetched from the provider on each call, so the current request's user is
        // used. For example, users {"ana"} matches user id "ANA"; a null user id matches no entry.
        RequestContext requestContext = this.requestContextProvider.get();
        for (int i = 0; i < this.users.length; i++) {
            if (this.users[i].equalsIgnoreCase(requestContext.getUserId())) {
                return true;
            }
        }

        return false;
    }

    public String[] getUsers() {
        return this.users;
    }

    public void setUsers(String[] users) {
        this.users = users;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isUserFilter() {
        return this.userFilter;
    }

    public void setUserFilter(boolean userFilter) {
        this.userFilter = userFilter;
    }
}
