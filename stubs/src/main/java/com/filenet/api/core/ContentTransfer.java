/*
 * Stand-in for IBM FileNet Content Engine's com.filenet.api.core.ContentTransfer (not served by any
 * registry): one content element of a document. The capture source is read into memory when it is set.
 */
package com.filenet.api.core;

import com.filenet.api.exception.EngineRuntimeException;
import com.filenet.api.exception.ExceptionCode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ContentTransfer {

	private String contentType;
	private String retrievalName;
	private byte[] content;

	ContentTransfer() {
	}

	public void set_ContentType(String contentType) {
		this.contentType = contentType;
	}

	public String get_ContentType() {
		return contentType;
	}

	public void set_RetrievalName(String retrievalName) {
		this.retrievalName = retrievalName;
	}

	public String get_RetrievalName() {
		return retrievalName;
	}

	public void setCaptureSource(InputStream source) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = source.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			content = out.toByteArray();
		} catch (IOException e) {
			throw new EngineRuntimeException(e, ExceptionCode.CONTENT_PC_STREAM_FAILED);
		}
	}

	public InputStream accessContentStream() {
		if (content == null) {
			throw new EngineRuntimeException(ExceptionCode.CONTENT_FCP_NO_CONTENT_ELEMENTS_EXIST);
		}
		return new ByteArrayInputStream(content);
	}
}
