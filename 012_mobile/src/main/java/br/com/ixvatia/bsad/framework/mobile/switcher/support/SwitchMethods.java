package br.com.ixvatia.bsad.framework.mobile.switcher.support;

/**
 * An enum that represents the different methods by which the site can be switched.
 * 
 */
public enum SwitchMethods {
    /**
     * Constant names are lowercase, so valueOf lookups must match that case.
     */
    site, app
}
