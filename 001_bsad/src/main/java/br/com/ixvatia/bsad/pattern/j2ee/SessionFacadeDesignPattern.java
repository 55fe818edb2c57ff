package br.com.ixvatia.bsad.pattern.j2ee;

/**
*
* <p>
* Esta classe implementa o componente SessionFacadeDesignPattern.
* </p>
* 
*/

public interface SessionFacadeDesignPattern {
  
}
