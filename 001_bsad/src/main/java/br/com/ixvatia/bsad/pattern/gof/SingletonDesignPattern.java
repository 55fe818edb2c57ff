package br.com.ixvatia.bsad.pattern.gof;

/**
 * <p>Esta classe implementa o GOF SingletonDesignPattern
 * 
 */

public interface SingletonDesignPattern {
  
}
