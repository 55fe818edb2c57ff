package br.com.ixvatia.bsad.base.model;

import br.com.ixvatia.bsad.base.BSADBase;

/**
 * <code>BusinessDelegateBase</code>
 */
public class BusinessDelegateBase extends BSADBase {
}
