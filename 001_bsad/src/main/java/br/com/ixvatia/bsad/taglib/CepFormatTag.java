package br.com.ixvatia.bsad.taglib;

/**
 * <p> Esta classe implementa a Taglib que formata 
 * os valores no padrão 00000-000 (ex. 50050-230)
 * </p>
 */

public class CepFormatTag extends FormatTag {
    
	/**
	 * Per the class description, 50050230 is rendered as 50050-230.
	 */
	private static final String CEP_PATTERN = "00000-000";
        
	/**
	 * The pattern is fixed here, so pages need not supply a format attribute.
	 */
	public CepFormatTag() {
        setFormat(CEP_PATTERN);
    }
}
