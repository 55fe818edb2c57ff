/*
 * A Struts dispatcher result that swaps the final view for a device-specific JSP before
 * forwarding. It uses a MobilePageLocator that is created from the current servlet context on the
 * first execution.
 */
package br.com.ixvatia.bsad.framework.mobile.struts;

import com.opensymphony.xwork2.ActionInvocation;

import org.apache.struts2.ServletActionContext;
import org.apache.struts2.dispatcher.ServletDispatcherResult;

/**
 * 
 * Custom dispatcher result for mobile direct views in struts.
 * 
 */
public class MobileDispatcherResult extends ServletDispatcherResult {

    private static final long serialVersionUID = 2053501073401498801L;

    /**
     * Set on the first doExecute and reused by later executions of this instance.
     */
    private MobilePageLocator mobilePageLocator;

    @Override
    public void doExecute(String finalLocation, ActionInvocation invocation) throws Exception {
        initMobilePageLocator();
        // Falls back to "_mobile.jsp" and then to the original location when no device page
        // exists.
        String location = mobilePageLocator.findMobilePageLocation(ServletActionContext.getRequest(), finalLocation);
        super.doExecute(location, invocation);
    }

    private void initMobilePageLocator() {
        if (mobilePageLocator == null) {
            mobilePageLocator = new MobilePageLocator(ServletActionContext.getServletContext());
        }
    }
}
