package br.com.ixvatia.bsad.framework.mobile.struts;

import br.com.ixvatia.bsad.framework.mobile.Device;
import br.com.ixvatia.bsad.framework.mobile.MobileUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

/**
 * Helper class for finding mobile pages that follow some convention.
 *
 */
public class MobilePageLocator {

    private static final char SEPARATOR = '_';

    private static final String FALLBACK = "mobile";

    private ServletContext servletContext;

    public MobilePageLocator(ServletContext servletContext) {
        // Rejected here so findMobilePageLocation can use the context without checks.
        if (servletContext == null) {
            throw new IllegalArgumentException("servletContext cannot be null");
        }
        this.servletContext = servletContext;
    }

    /**
     * Only mobile devices get a rewritten page. For device type "t" and "/p/home.jsp", it tries
     * "/p/home_t.jsp", then "/p/home_mobile.jsp", then the original. Non-mobile or missing devices
     * always get the location unchanged.
     */
    public String findMobilePageLocation(HttpServletRequest request, String location) {

        // Obtem o device atual
        Device currentDevice = MobileUtils.getCurrentDevice(request);

        // Se for mobile
        String device = "";
        if (currentDevice != null && currentDevice.isMobile()) {

            // Recupera o tipo de do mobile
            device = currentDevice.getDeviceType();

            // Nomes default para procurar a página
            String newLocation = rebuildLocation(device, location);
            String fallbackLocation = fallbackLocation(location);

            // Procura a página por convenção
            if (resourceExists(newLocation)) {
                return newLocation;

            } else if (resourceExists(fallbackLocation)) {
                return fallbackLocation;
            }

            // Retorna a página padrão
            return location;
        }

        return location;
    }

    /**
     * Verifica se o recurso existe, fechando o stream aberto para o teste.
     */
    private boolean resourceExists(String path) {
        InputStream in = servletContext.getResourceAsStream(path);
        if (in == null) {
            return false;
        }
        try {
            in.close();
        } catch (IOException e) {
            // ignorado: o recurso existe
        }
        return true;
    }

    /**
     * Recupera o nome da página segundo a convenção fallback.
     */
    private String fallbackLocation(String finalLocation) {
        return rebuildLocation(FALLBACK, finalLocation);
    }

    /**
     * Reconstroi o nome da página para adicionar o sufixo do device ou fallback.
     */
    private String rebuildLocation(String device, String location) {
        // The last dot in the whole path is used, so "/a.b/page" has no ".jsp" extension. Paths
        // without ".jsp" come back unchanged, so both lookups then test the original path.
        int indexOfLastDot = location.lastIndexOf('.');
        if (indexOfLastDot == -1) {
            return location;
        }
        String extension = location.substring(indexOfLastDot);
        if (!".jsp".equals(extension)) {
            return location;
        }
        StringBuilder sbLocation = new StringBuilder();
        sbLocation.append(location.substring(0, indexOfLastDot));
        sbLocation.append(SEPARATOR).append(device).append(".jsp");
        return sbLocation.toString();
    }
}
