/*
 * The site version a visitor's preference selects: normal or mobile.
 */
package br.com.ixvatia.bsad.framework.mobile;

public enum SiteUserPreference {
	
	NORMAL,
	MOBILE
}
