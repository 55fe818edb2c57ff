package br.com.ixvatia.bsad.pattern.j2ee;

/**
 * <p>Esta classe implementa o componente DataAccessObjectDesignPattern</p>
 * 
 */

public interface DataAccessObjectDesignPattern {
  
}
