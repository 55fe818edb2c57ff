/*
 * A byte-array resource that returns its constructor-given name from getFilename, so in-memory
 * attachment data carries a file name.
 */
package br.com.ixvatia.bsad.framework.core.mail.support;

import org.springframework.core.io.ByteArrayResource;

class NamedInputStreamResource extends ByteArrayResource {

	private String fileName;
	
	public NamedInputStreamResource(byte[] dados, String fileName) {
		super(dados);
		this.fileName = fileName;
	}
	
	public String getFilename() throws IllegalStateException {
		return fileName;
	}

}
