/*
 * Struts Action base that hands method entry and exit tracing to its own BSADBase.
 */
package br.com.ixvatia.bsad.base.controller;

import br.com.ixvatia.bsad.base.BSADBase;

import org.apache.log4j.Logger;
import org.apache.struts.action.Action;

/**
 * <code>ActionBase</code> 
 */
public class ActionBase extends Action {
	
    private BSADBase base;
    
    /**
     * Construtor Sem Parametros.
     */
    public ActionBase(){
    	
        base = new BSADBase();
        
    }

    public void beginMethod(Logger logger, String methodName) {
    	// Passing this.getClass() makes the traced id name the concrete subclass.
    	base.beginMethod(this.getClass(), logger, methodName);
    }
    
    public void endMethod(Logger logger, String methodName) {
    	// Pops the log4j NDC entry that beginMethod pushed, so calls must pair.
    	base.endMethod(logger, methodName);
    }
}
