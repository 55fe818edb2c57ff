/*
 * Stand-in for IBM WebSphere's com.ibm.ws.util.Base64 (not served by any registry): base 64 decoding
 * (line breaks in the text are ignored).
 */
package com.ibm.ws.util;

public final class Base64 {

	private Base64() {
	}

	public static byte[] decode(String text) {
		return java.util.Base64.getMimeDecoder().decode(text);
	}
}
