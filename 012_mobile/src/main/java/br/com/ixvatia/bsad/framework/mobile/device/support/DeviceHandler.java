package br.com.ixvatia.bsad.framework.mobile.device.support;

import br.com.ixvatia.bsad.framework.mobile.Device;
import br.com.ixvatia.bsad.framework.mobile.DeviceResolver;

import javax.servlet.http.HttpServletRequest;

/**
 * Gerenciador de {@link Device}. Usado para resolver o atual device e colocar ele no Request.
 */
public class DeviceHandler {

    private final DeviceResolver deviceResolver;

    /**
     * Construtor padr達o.
     * 
     * @param deviceResolver o resolver usado para descobrir o dispositivo atual.
     */
    public DeviceHandler(DeviceResolver deviceResolver) {
        this.deviceResolver = deviceResolver;
    }

    /**
     * Resolve o dispositivo atual e coloca no Request.
     * 
     * @param request o request.
     */
    public void handle(HttpServletRequest request) {
        // If the resolver returns null, setAttribute removes the attribute. Code reading the
        // device back must use the same literal name "currentDevice".
        Device currentDevice = deviceResolver.resolveDevice(request);
        // Each call replaces any device stored earlier on this request.
        request.setAttribute("currentDevice", currentDevice);
    }

}
