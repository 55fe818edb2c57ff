package br.com.ixvatia.bsad.taglib;

/**
 * <p> Esta classe implementa a Taglib que formata 
 * os valores no padrão de CNPJ (ex. 00.000.000/0000-00)
 * </p>
 */

public class CnpjFormatTag extends FormatTag {
    
	/**
	 * Per the class description, the output looks like 00.000.000/0000-00.
	 */
	private static final String CNPJ_PATTERN = "00.000.000/0000-00";
        
	/**
	 * The pattern is fixed here, so pages need not supply a format attribute.
	 */
	public CnpjFormatTag() {
        setFormat(CNPJ_PATTERN);
    }
}
