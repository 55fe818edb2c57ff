/*
 * Turns an HTTP request into a Device describing its client.
 */
package br.com.ixvatia.bsad.framework.mobile;

import javax.servlet.http.HttpServletRequest;

public interface DeviceResolver {

	public Device resolveDevice(HttpServletRequest request);

}
