/*
 * Device resolver that builds a fresh LiteDevice for each request from shared detection
 * properties. It scans the request headers before returning the device, so callers can read its
 * type and mobile flag immediately.
 */
package br.com.ixvatia.bsad.framework.mobile.device.lite;

import br.com.ixvatia.bsad.framework.mobile.Device;
import br.com.ixvatia.bsad.framework.mobile.DeviceResolver;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LiteDeviceResolver implements DeviceResolver {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(LiteDeviceResolver.class);

	private final Properties deviceProperties;

	public LiteDeviceResolver(Properties deviceProperties) {
		this.deviceProperties = deviceProperties;
	}

	@Override
	public Device resolveDevice(HttpServletRequest request) {
		LOGGER.debug("Tentando resolver o dispositivo para o User-Agent {}", request.getHeader("User-Agent"));
		// A new instance per request keeps header state out of the shared resolver.
		LiteDevice liteDevice = new LiteDevice(deviceProperties);
		liteDevice.initDeviceScan(request);
		LOGGER.debug("Dispositivo resolvido. É mobile? {}", liteDevice.isMobile());
		return liteDevice;
	}	
}
