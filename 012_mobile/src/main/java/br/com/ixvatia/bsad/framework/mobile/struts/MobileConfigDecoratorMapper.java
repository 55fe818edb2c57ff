/*
 * Points SiteMesh named decorators at a device-specific JSP when one exists. init runs the parent
 * setup and then builds a MobilePageLocator from the servlet context. getNamedDecorator takes the
 * parent's decorator, asks the locator for a mobile variant of its page, and returns a copy that
 * carries that page. init must run before getNamedDecorator, because the locator is only created
 * in init.
 */
package br.com.ixvatia.bsad.framework.mobile.struts;

import com.opensymphony.module.sitemesh.Config;
import com.opensymphony.module.sitemesh.Decorator;
import com.opensymphony.module.sitemesh.DecoratorMapper;
import com.opensymphony.module.sitemesh.mapper.ConfigDecoratorMapper;
import com.opensymphony.module.sitemesh.mapper.DefaultDecorator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

/**
 * Custom {@link DecoratorMapper} for mobile views in struts. Based on
 * {@link ConfigDecoratorMapper}.
 * 
 */
public class MobileConfigDecoratorMapper extends ConfigDecoratorMapper {

    /**
     * Null until init runs.
     */
    private MobilePageLocator mobilePageLocator;

    @Override
    public void init(Config config, Properties properties, DecoratorMapper decoratorMapper) throws InstantiationException {
        super.init(config, properties, decoratorMapper);
        this.mobilePageLocator = new MobilePageLocator(config.getServletContext());
    }

    /**
     * The page can't be changed on the parent's decorator, so a new DefaultDecorator is built. It
     * copies the name, URI path, role and every init parameter by name into a fresh map.
     */
    private Decorator mobileDecorator(Decorator decorator, String page) {
        Map parameters = new HashMap();
        for (Iterator paramNames = decorator.getInitParameterNames(); paramNames.hasNext();) {
            String param = paramNames.next().toString();
            parameters.put(param, decorator.getInitParameter(param));
        }
        Decorator mobileDecorator = new DefaultDecorator(decorator.getName(), page, decorator.getURIPath(),
                decorator.getRole(), parameters);
        return mobileDecorator;
    }

    @Override
    public Decorator getNamedDecorator(HttpServletRequest request, String name) {
        Decorator namedDecorator = super.getNamedDecorator(request, name);
        // When the parent finds no decorator with this name, the page is left undecorated.
        if (namedDecorator == null) {
            return null;
        }
        // Only mobile devices change the page. For device type x, "/decorators/main.jsp" becomes
        // "/decorators/main_x.jsp" if that resource exists, else "/decorators/main_mobile.jsp",
        // else it stays unchanged.
        String location = mobilePageLocator.findMobilePageLocation(request, namedDecorator.getPage());
        // A copy is returned even when the location is unchanged.
        Decorator mobileDecorator = mobileDecorator(namedDecorator, location);
        return mobileDecorator;
    }
}
