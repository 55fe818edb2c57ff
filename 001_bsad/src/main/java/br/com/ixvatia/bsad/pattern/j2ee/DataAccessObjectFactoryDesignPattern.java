package br.com.ixvatia.bsad.pattern.j2ee;

/**
* <p>Esta classe implementa o componente DataAccessObjectFactoryDesignPattern
* 
*/
public interface DataAccessObjectFactoryDesignPattern {
}
