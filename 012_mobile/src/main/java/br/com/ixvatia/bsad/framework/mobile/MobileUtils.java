package br.com.ixvatia.bsad.framework.mobile;

import javax.servlet.http.HttpServletRequest;

/**
 * Acesso ao {@link Device} que o MobileFilter (via DeviceHandler) guarda no atributo "currentDevice" do request.
 */
public final class MobileUtils {

	private static final String CURRENT_DEVICE_ATTRIBUTE = "currentDevice";

	private MobileUtils() {
	}

	/**
	 * Recupera o dispositivo atual, ou <code>null</code> se nenhum foi resolvido para o request.
	 */
	public static Device getCurrentDevice(HttpServletRequest request) {
		return (Device) request.getAttribute(CURRENT_DEVICE_ATTRIBUTE);
	}

	/**
	 * Recupera o dispositivo atual; falha quando nenhum foi resolvido (bean deviceResolver ausente).
	 * 
	 * @throws IllegalStateException se o request não tem dispositivo.
	 */
	public static Device getRequiredCurrentDevice(HttpServletRequest request) {
		Device device = getCurrentDevice(request);
		if (device == null) {
			throw new IllegalStateException("Nenhum dispositivo encontrado no atributo '" + CURRENT_DEVICE_ATTRIBUTE
					+ "' do request: o bean deviceResolver deve estar configurado para o MobileFilter.");
		}
		return device;
	}
}
