/*
 * Pulls the text between an XMP packet's begin and end marker lines out of a character stream.
 */
package br.com.ixvatia.bsad.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XMPMetadataUtil {
	
	private static final String REGEX_BEGIN = "<\\?xpacket begin.*?>";
	private static final String REGEX_END = "<\\?xpacket end.*?>";
	
	public String readMetadata(Reader reader) throws IOException {
		StringBuffer metadata = new StringBuffer();
		Pattern beginPattern = Pattern.compile(REGEX_BEGIN);
		Pattern endPattern = Pattern.compile(REGEX_END);
		BufferedReader bufferedReader = new BufferedReader(reader);
		String buffer = null;
		boolean beginMetadataFound = false;
		boolean endMetadataFound = false;
		// Lines between the markers are joined without separators, and the marker lines themselves
		// are dropped; with no end marker, everything after the begin line is returned. readLine
		// runs before the flag check, so one line past the end marker is consumed from the reader.
		while ((buffer = bufferedReader.readLine()) != null && !endMetadataFound) {
			if (!beginMetadataFound) {
				Matcher matcher = beginPattern.matcher(buffer);
				if (matcher.find()) {
					beginMetadataFound = true;
				}
			} else {
				Matcher matcher = endPattern.matcher(buffer);
				if (matcher.find()) {
					endMetadataFound = true;
				} else {
					metadata.append(buffer);
				}
			}
		}
		return metadata.toString();
	}
}
