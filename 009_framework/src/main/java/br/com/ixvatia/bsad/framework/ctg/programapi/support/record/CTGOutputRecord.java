package br.com.ixvatia.bsad.framework.ctg.programapi.support.record;

import br.com.ixvatia.bsad.framework.ctg.programapi.support.adapter.CTGRecordAdapder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Define uma Interface que suporte ao CICS ECI para utilizaçăo como retorno do programa que foi invocado, ela é responsável por extrair o valor dos
 * campos contidos na Common Area que é retornada pelo programa que foi invocado através do protocolo ECI através do resource adapter CTG e disponibilizar através do
 * método getOutputStream() para ser utilizada na classe CommonAreaParser.
 */
public class CTGOutputRecord extends CTGRecordAdapder {

	private static Logger logger = LoggerFactory.getLogger(CTGOutputRecord.class);	
	/**
	 * Raw reply bytes. The field stays null until read runs, and also when the stream reports no
	 * bytes available.
	 */
	private byte[] outputStream;
	private static final String MENSAGEM_DADOS_COMMON_AREA = "CTGOutputRecord (Lendo) - Tamanho da Common Area: [{0}] - Dados da Common Area: [{1}]";
	private static final String MENSAGEM_ERRO_INTERNO = "Erro interno: O método write() não é suportado na classe CTGOutputRecord";
	
	/**
	 * Extrai o valor dos campos contidos na Common Area que é retornada pelo programa que foi invocado através do protocolo ECI através do resource adapter CTG.
	 * 
	 * @param is istream de entrada
	 */
	@Override
	public void read(InputStream is) throws IOException {
		int total = is.available();		
		byte[] bytes = null;
		// An empty reply leaves the field null rather than holding an empty array.
		if (total > 0) {
			bytes = new byte[total];
			is.read(bytes);
		}
		
		// This replaces any earlier reply, so one instance keeps only the data of the latest read.
		outputStream = bytes;
		
		//se programa de cobol EBCDIC transformar codificaçăo bytes em texto
		if (logger.isDebugEnabled() && bytes != null){			
			// The logged size is the character count after decoding, which equals the byte count
			// only for single-byte charsets.
			String outputString = new String(bytes,getEncryption());			
			logger.debug(MessageFormat.format(MENSAGEM_DADOS_COMMON_AREA, String.valueOf(outputString.length()),outputString));
		}
	}

	
	/**
	 * Método năo implementado, lança uma exceçăo de que o método năo é suportado quando invocado.
	 * 
	 * @param os
	 *            stream de saída
	 */
	@Override
	public void write(OutputStream os) throws IOException {
		// Reply records are only filled from the Common Area, so writing them is rejected.
		throw new UnsupportedOperationException(MENSAGEM_ERRO_INTERNO);

	}
	
	/**
	 * Método utilizado para acessar o stream de saída a ser utilizado pela classe CommonAreaParser.
	 * 
	 * @return stream de saída conténdo a Common Area
	 */
	public byte[] getOutputStream() {
		// This returns the internal array, not a copy. It may be null when no bytes arrived.
		return outputStream;
	}

}
