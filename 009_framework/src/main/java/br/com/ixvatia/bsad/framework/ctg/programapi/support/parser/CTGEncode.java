/*
 * Holds one shared encoding name, initially "037", in a single eagerly created instance, so a
 * setEncode call changes what every later getEncoding caller sees.
 */
package br.com.ixvatia.bsad.framework.ctg.programapi.support.parser;

public class CTGEncode {
	
	private final static String DEFAULT_ENCODE = "037";
	
	private static CTGEncode instance = new CTGEncode();
	
	private String encoding = DEFAULT_ENCODE;
	
	/**
	 * Private, so the instance from getInstance is the only one.
	 */
	private CTGEncode (){
		
	}
	
	public static CTGEncode getInstance() {
		return instance;
	}
	
	/**
	 * @return the encoding
	 */
	public String getEncoding() {
		return encoding;
	}
	
	/**
	 * @param encodingCode
	 * the encoding to set
	 */
	public void setEncode(String encodingCode) {
		encoding = encodingCode;
	}

}
