package br.com.ixvatia.bsad.pattern.j2ee;

import java.io.Serializable;

/**
 * <p>Esta classe implementa o componente ValueObjectDesignPattern</p>
 * 
 */

public interface ValueObjectDesignPattern extends Serializable{
  
}
