package br.com.ixvatia.bsad.framework.core.logging.utils;

import br.com.ixvatia.bsad.framework.core.style.ApplicationValueStyler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.style.DefaultToStringStyler;
import org.springframework.core.style.ToStringStyler;

/**
 * Apoio aos aspectos utilizando a instancia apoio de {@link ApplicationValueStyler}.
 */
@Deprecated 
public class LogUtils {

    
	private static final Logger LOGGER = LoggerFactory.getLogger(LogUtils.class);
	/**
	 * One styler instance is shared by all calls.
	 */
	private static final ToStringStyler DEFAULT_STYLER = new DefaultToStringStyler(new ApplicationValueStyler());

	/**
	 * Apoio à transformação do objeto em String.
	 * @param targetObject - objeto para ser transformado.
	 * @return a String resultante.
	 */
	public static String toString(Object targetObject) {
		StringBuilder sb = new StringBuilder();
		try {
			DEFAULT_STYLER.styleValue(sb, targetObject);
		} catch (Exception ex) {
			LOGGER.warn("Falha ao gerar a string de log para o objeto: " + targetObject, ex);
		}
		return sb.toString();
	}

}
