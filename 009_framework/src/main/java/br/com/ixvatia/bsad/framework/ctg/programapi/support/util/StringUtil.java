package br.com.ixvatia.bsad.framework.ctg.programapi.support.util;

import com.ibm.connector2.cics.ECIChannelRecord;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Every value taken from the channel must be a byte[] or a String.
 */
public class StringUtil {
	
	/**
	 * IBM037 is an EBCDIC code page. It is used to decode containers that arrive as raw bytes.
	 */
	private static String ENCODING = "IBM037";
	
	/**
	 * <p>
	 * Efetua a conversão dos containers de um canal em uma lista de string.
	 * Este método é utilizado para realizar o log dos containers em um canal.
	 * </p>
	 * 
	 * @param it
	 *            Iterator que fornecerá o nome dos containers
	 * @param theChannel
	 *            canal de onde estão os containers
	 * @return os valores dos containers convertidos em uma lista de string.
	 */
	public static List<String> toString(Iterator it, ECIChannelRecord theChannel) throws UnsupportedEncodingException {
		List<String> ret = new ArrayList<String>();
		while (it.hasNext()) {
			// Container names must be Strings; other element types throw ClassCastException.
			String container = (String) it.next();
			Object obj = theChannel.get(container);
			if (obj instanceof byte[]) {
				byte[] dataContainer = (byte[]) theChannel.get(container);
				ret.add(new String(dataContainer, ENCODING));
			} else {
				// Values that are not byte[] are cast to String, so any other type throws
				// ClassCastException.
				ret.add((String) theChannel.get(container));
			}
		}
		return ret;
	}

}
