package br.com.ixvatia.bsad.pattern.j2ee;

/**
 * <p>Esta classe implementa o componente BusinessDelegateDesignPattern</p>
 * 
 */

public interface BusinessDelegateDesignPattern {
  
}
