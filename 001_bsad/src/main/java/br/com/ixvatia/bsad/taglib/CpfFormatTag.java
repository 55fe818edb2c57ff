package br.com.ixvatia.bsad.taglib;

/**
 * <p> Esta classe implementa a Taglib que formata 
 * os valores no padrão de CPF (ex. 000.000.000-00)
 * </p>
 */

public class CpfFormatTag extends FormatTag {
    
	/**
	 * Per the class description, the output looks like 000.000.000-00.
	 */
	private static final String CPF_PATTERN = "000.000.000-00";
        

	/**
	 * The pattern is fixed here, so pages need not supply a format attribute.
	 */
	public CpfFormatTag() {
        setFormat(CPF_PATTERN);
    }
}
