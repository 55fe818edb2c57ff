package br.com.ixvatia.bsad.framework.ctg.programapi.support.record;

import br.com.ixvatia.bsad.framework.ctg.programapi.support.adapter.CTGRecordAdapder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Define uma Interface que suporte ao CICS ECI para utilizaçăo como entrada do programa a ser invocado, ela é responsável por gravar a Common Area
 * em um output stream para ser passada para o programa no mainframe via protocolo ECI através do resource adapter CTG.
 * 
 */
public class CTGInputRecord extends CTGRecordAdapder {

	private static Logger logger = LoggerFactory.getLogger(CTGInputRecord.class);	
	/**
	 * The caller's array is stored without a copy, so changing it before write alters what is
	 * sent.
	 */
	private final byte[] byteArray;
	private static final String MENSAGEM_ERRO_READ = "Erro interno: O método read() não é suportado na classe CTGInputRecord";
	private static final String MENSAGEM_DADOS_COMMON_AREA = "CTGInputRecord (Enviando) - Tamanho da Common Area: [{0}] - Dados da Common Area: [{1}]";
	
	/**
	 * Construtor de record CTG de entrada.
	 * 
	 * @param pByteArray
	 *            Common Area em formato de array de bytes.
	 */
	public CTGInputRecord(byte[] pByteArray) {		
		byteArray = pByteArray;
	}

	/**
	 * Método năo implementado, lança uma exceçăo de que o método năo é suportado quando invocado.
	 * 
	 * @param is stream de entrada
	 */
	@Override
	public void read(InputStream is) throws IOException{
		// This record only carries request bytes, so reading into it is rejected.
		throw new UnsupportedOperationException(MENSAGEM_ERRO_READ);
	}

	
	/**
	 * Finaliza a gravaçăo da Common Area no output stream para ser utilizada pelo programa a ser invocado.
	 * 
	 * @param os
	 *            stream de saída
	 */
	@Override
	public void write(OutputStream os) throws IOException {
		// The bytes go out unchanged. The encoding below affects only the log text.
		os.write(byteArray);
	
		//se programa de cobol EBCDIC transformar codificaçăo bytes em texto
		if (logger.isDebugEnabled()){
			// The logged size is the character count after decoding, which equals the byte count
			// only for single-byte charsets.
			String inputString = new String(byteArray,getEncryption());
			logger.debug(MessageFormat.format(MENSAGEM_DADOS_COMMON_AREA, String.valueOf(inputString.length()),inputString));
		}		
	}

}
