/*
 * Servlet filter that, for each request that is not a static file, resolves the client device,
 * asks the user-preference handler for a site preference and lets an optional switcher decide
 * whether to redirect. init pulls the handlers from the Spring web application context once, and
 * all requests then share them. Requests for css, js and image files skip all of this and go
 * straight down the chain. Other requests reach the chain only when no redirect was decided.
 */
package br.com.ixvatia.bsad.framework.mobile;

import br.com.ixvatia.bsad.framework.mobile.device.support.DeviceHandler;
import br.com.ixvatia.bsad.framework.mobile.site.support.UserPreferenceHandler;
import br.com.ixvatia.bsad.framework.mobile.switcher.support.SwitchMethods;
import br.com.ixvatia.bsad.framework.mobile.switcher.support.SwitcherHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.Assert;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class MobileFilter implements Filter {

	private static final Logger LOGGER = LoggerFactory.getLogger(MobileFilter.class);
	
	/**
	 * Optional. It stays null when the context lacks the switcherMethod bean or the matching
	 * handler bean, and then no request is redirected.
	 */
	private SwitcherHandler switcherHandler = null;
	/**
	 * Null when no deviceResolver bean exists, and then handleDevice does nothing.
	 */
	private DeviceHandler deviceHandler;
	private UserPreferenceHandler userPrefHandler;
	/**
	 * Lower-case extensions that isResource matches. Requests for these skip device and preference
	 * handling.
	 */
	private static final List<String> EXCLUDED_EXTENSIONS = new ArrayList<String>();

	static {
		EXCLUDED_EXTENSIONS.add("css");
		EXCLUDED_EXTENSIONS.add("js");
		EXCLUDED_EXTENSIONS.add("png");
		EXCLUDED_EXTENSIONS.add("jpg");
		EXCLUDED_EXTENSIONS.add("jpeg");
		EXCLUDED_EXTENSIONS.add("gif");
	}
	
	@Override
	public void init(FilterConfig config) throws ServletException {
		LOGGER.info("Inicializando o filtro mobile...");
		WebApplicationContext appCtx = WebApplicationContextUtils.getWebApplicationContext(config.getServletContext());
		
		LOGGER.debug("Tentando obter o bean da preferência do usuário...");
		// Required, because every non-resource request uses it, so a missing or null bean makes
		// init fail instead of a later request.
		userPrefHandler = appCtx.getBean("defaultUserPreference", UserPreferenceHandler.class); 
		Assert.notNull(userPrefHandler);
		LOGGER.info("Bean da preferência do usuário recuperado.");
		
		if (appCtx.containsBean("switcherMethod")) {
			SwitchMethods switchMethod = appCtx.getBean("switcherMethod", SwitchMethods.class);
			// The handler bean name is the method's toString plus a suffix. For example, a value
			// printing as abc selects the bean abcSwitcherHandler. If that bean is absent, the
			// switcher stays null without any error.
			String beanNameAppSwitcher = switchMethod.toString() + "SwitcherHandler";
			if (appCtx.containsBean(beanNameAppSwitcher)) {
				switcherHandler = appCtx.getBean(beanNameAppSwitcher, SwitcherHandler.class);
				LOGGER.info("Bean SwitcherHandler iniciado com sucesso.");
			}
		}
		if (appCtx.containsBean("deviceResolver")) {
			DeviceResolver deviceResolver = appCtx.getBean("deviceResolver", DeviceResolver.class);
			// The resolver is wrapped once here and the wrapper is reused for every request.
			deviceHandler = new DeviceHandler(deviceResolver);
			LOGGER.info("Bean DeviceResolver iniciado com sucesso.");
		}
		
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		
		HttpServletRequest httpServletRequest = (HttpServletRequest) request;
		HttpServletResponse httpServletResponse = (HttpServletResponse) response;
		boolean redirect = false;
		
		// Static resources bypass detection, so redirect stays false and the chain always runs for
		// them.
		if (!isResource(httpServletRequest)) {
			handleDevice(httpServletRequest);
			// The switcher receives this preference, so it must be computed before shouldRedirect.
			SiteUserPreference userPreference = userPrefHandler.handleSitePreference(httpServletRequest, httpServletResponse);
			redirect = shouldRedirect(httpServletRequest, httpServletResponse, userPreference); 
			LOGGER.debug("Filter redirect? {}", redirect);
		}
		// When the switcher decided to redirect, the chain is skipped and the response is left as
		// the switcher handler left it.
		if (!redirect) {
			chain.doFilter(request, response);
		}
	}
	
	/**
	 * Decides by the lower-cased text after the last dot. /app/Style.CSS gives css and counts as a
	 * resource, while /v1.2/page gives 2/page and does not. A path without a dot is never a
	 * resource.
	 */
	private boolean isResource(HttpServletRequest req) {
		String reqString = req.getRequestURI();
		String tempURI = reqString;
		int indexOfQueryParams = reqString.indexOf('?');
		if (indexOfQueryParams > -1) {
			tempURI = tempURI.substring(0, indexOfQueryParams - 1);
		}
		int indexOfLastDot = tempURI.lastIndexOf('.');
		boolean retorno = false;
		if (indexOfLastDot > -1) {
			String extension = tempURI.substring(indexOfLastDot + 1)
					.toLowerCase();
			if (EXCLUDED_EXTENSIONS.contains(extension)) {
				retorno = true;
			}
		}
		return retorno;
	}
	
	private void handleDevice(HttpServletRequest httpServletRequest) {
		if (deviceHandler != null) {
			deviceHandler.handle(httpServletRequest);
		}
	}

	/**
	 * Without a switcher handler the answer is always false.
	 */
	private boolean shouldRedirect(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, final SiteUserPreference userPreference) throws IOException {
		boolean redirect = false;
		if (switcherHandler != null) {
			redirect = switcherHandler.handle(httpServletRequest, httpServletResponse, userPreference);
		}
		return redirect;
	}
	
	@Override
	public void destroy() {
		// Nothing to do
	}	
}
