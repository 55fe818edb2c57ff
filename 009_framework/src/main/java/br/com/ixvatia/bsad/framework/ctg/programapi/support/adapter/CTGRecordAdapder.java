package br.com.ixvatia.bsad.framework.ctg.programapi.support.adapter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.resource.cci.Record;
import javax.resource.cci.Streamable;

/**
 * CTGRecordAdapder adapta as classes {@link Record} e {@link Streamable} nas classes ECI para que seja efetuado a comunicaçăo com o resource adapter CTG.
 */
public abstract class CTGRecordAdapder implements Streamable, Record {

	private String recordName;
	private String desc;

	/**
	 * Charset name given to new String(byte[], String) when a record logs its data. A name the JVM
	 * does not know makes that logging throw UnsupportedEncodingException.
	 */
	private static final String DEFAULT_ENCRYPTION = "037";
	
	// Encoding used to convert the record bytes into text
	private String encryption = DEFAULT_ENCRYPTION;

	/**
	 * @return the encryption
	 */
	public String getEncryption() {
		return encryption;
	}

	/**
	 * @param pEncryption the encryption to set
	 */
	public void setEncryption(String pEncryption) {
		// A null or unknown name is not rejected here. It fails later, when a record turns its
		// bytes into text.
		this.encryption = pEncryption;
	}

	public String getRecordName() {
		return recordName;
	}

	public void setRecordName(String newName) {
		recordName = newName;
	}

	public void setRecordShortDescription(String newDesc) {
		desc = newDesc;
	}

	public String getRecordShortDescription() {
		return desc;
	}

	/**
	 * Returns a shallow clone of this record.
	 * 
	 * @return A clone of this object.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// The shallow copy shares any array fields of subclasses, such as the request bytes of
		// CTGInputRecord, with the original.
		return super.clone();
	}

	/**
	 * Reads in a specified number of bytes from an input stream as this ECI record's data. This method is called both for reading from a device and from a COMMAREA.
	 * 
	 * @param istream
	 *            The specified input stream.
	 */
	public abstract void read(InputStream istream) throws IOException;

	/**
	 * Writes the record data to an output stream. This method is called both for writing to a device and to a COMMAREA.
	 * 
	 * @param ostream
	 *            The specified output stream.
	 */
	public abstract void write(OutputStream ostream) throws IOException;

}
