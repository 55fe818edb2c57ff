/*
 * Detected client device: whether it is mobile and its type name.
 */
package br.com.ixvatia.bsad.framework.mobile;

public interface Device {

	boolean isMobile();
	
	String getDeviceType();
	
}
