package br.com.ixvatia.bsad.adapter;

/**
 * Interface marcadora para os adaptadores BSAD
 */
public interface BSADAdapter {
	
}
