/*
 * Maps a repeated group: numOccurs consecutive occurrences, each laid out by one
 * CommonAreaMetaData. toObject slices the bytes into equal chunks, parses each with a fresh
 * CommonAreaParser and collects the results in order into a ResultSetImpl. toStream has an
 * InputSet serialize itself against the same metadata and count, then requires the output to fill
 * the field exactly.
 */
package br.com.ixvatia.bsad.component.ctggateway.field;

import br.com.ixvatia.bsad.component.ctggateway.CTGEncode;
import br.com.ixvatia.bsad.component.ctggateway.CommonAreaMetaData;
import br.com.ixvatia.bsad.component.ctggateway.CommonAreaParser;
import br.com.ixvatia.bsad.component.ctggateway.InputSet;
import br.com.ixvatia.bsad.component.ctggateway.InputSetImpl;
import br.com.ixvatia.bsad.component.ctggateway.ResultSetImpl;
import br.com.ixvatia.bsad.component.ctggateway.exception.CommonAreaParserException;
import br.com.ixvatia.bsad.component.ctggateway.exception.FieldFormatException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class IndexedFieldType extends AbstractFieldType {

	private static Logger logger = Logger.getLogger(IndexedFieldType.class);
	
	private final int numOccurs;

	private final CommonAreaMetaData commonAreaMetaData;

	public IndexedFieldType(final String fieldName, final int pNumOccurs,
			final CommonAreaMetaData pCommonAreaMetaData) {

		// Field width is occurrence width times count, e.g. a 12-byte layout repeated 5 times
		// gives a 60-byte field.
		super(fieldName, pCommonAreaMetaData.getStreamSize() * pNumOccurs);

		numOccurs = pNumOccurs;

		commonAreaMetaData = pCommonAreaMetaData;
	}

	public Object toObject(byte[] data) throws FieldFormatException {
		final FieldType[] fieldTypes = this.commonAreaMetaData.getFieldTypes();

		final int streamSize = this.commonAreaMetaData.getStreamSize();

		final List list = new ArrayList();

		// Offset of the current occurrence; occurrence i starts at i * streamSize.
		int parseIndex = 0;

		for (int i = 0; i < numOccurs; i++) {

			final byte[] tokenData = new byte[streamSize];

			// Input shorter than numOccurs * streamSize makes this copy throw
			// IndexOutOfBoundsException, which is not caught here.
			System.arraycopy(data, parseIndex, tokenData, 0, streamSize);

			if (logger.isDebugEnabled()){
				try{
					logger.debug(new StringBuffer().append("Iniciando IndexedFieldType.toObject() - Nome do campo [").append(this.getName())
							.append("] - Dados: [").append(new String(tokenData, CTGEncode.getInstance().getEncoding())).append("]")
							.toString());				
				}catch(UnsupportedEncodingException uee){
					// A charset failure while building the debug text is only warned about and
					// does not stop the parse.
					logger.warn(uee);
				}
			}
			
			parseIndex += streamSize;

			final CommonAreaParser commonAreaParser = new CommonAreaParser(commonAreaMetaData);

			try {
				list.add(commonAreaParser.parseCommonArea(tokenData));
			} catch (CommonAreaParserException cape) {
				// One bad occurrence fails the whole field, and the occurrences already parsed are
				// discarded.
				throw new FieldFormatException(cape);
			}
			if (logger.isDebugEnabled()){
				logger.debug("Finalizando IndexedFieldType.toObject()");
			}
		}

		return new ResultSetImpl(list);
	}

	public byte[] toStream(Object data) throws FieldFormatException {
		try {
			if (data == null) {
				data = new InputSetImpl();
			}

			final int fieldStreamSize = this.getFieldStreamSize();

			final InputSet indexedData = (InputSet) data;

			byte[] streamData = null;

			streamData = indexedData.toByteArray(this.commonAreaMetaData,
					numOccurs);
			
			// Decoded outside the debug guard, so an unsupported encoding fails the call even when
			// debug logging is off.
			String stringData = new String(streamData, CTGEncode.getInstance().getEncoding());

			if (logger.isDebugEnabled()) {
				logger.debug(new StringBuffer().append("IndexedFieldType.toStream() - Nome do campo: [")
						.append(this.getName()).append("] - Dados: [")
						.append(stringData).append("]").toString());				
			}
			
			// Output must equal the declared width exactly, so shorter output is rejected as well
			// as longer.
			if (streamData.length != fieldStreamSize) {
				throw new FieldFormatException(new StringBuffer()
						.append("Os dados do campo ").append(this.getName())
						.append(" tem um tamanho maior que o definido. [Tamanho definido=")
						.append(fieldStreamSize)
						.append(" : Tamanho recebido= ")
						.append(stringData.length())
						.append("]")
						.toString());
			}

			return streamData;
		} catch (Exception e) {
			logger.fatal(new StringBuffer().append("Nome do campo: [")
					.append(this.getName()).append("] - Tamanho: [")
					.append(this.getFieldStreamSize()).append("]").toString(), e);
			throw new FieldFormatException(e);
		}
	}
}
