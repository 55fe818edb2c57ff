/*
 * Read-only CCI record that receives the reply commarea from the connector through read.
 * getOutputStream exposes the captured bytes to CommonAreaParser, and write always throws
 * UnsupportedOperationException.
 */
package br.com.ixvatia.bsad.component.ctggateway;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;

import org.apache.log4j.Logger;

public class CTGOutputRecord extends CTGRecordAdapder {

    private static Logger logger = Logger.getLogger(CTGOutputRecord.class);

    private byte[] outputStream;

    private static final String MENSAGEM_DADOS_COMMON_AREA = "CTGOutputRecord (Lendo) - Tamanho da Common Area: [{0}] - Dados da Common Area: [{1}]";

    private static final String MENSAGEM_ERRO_INTERNO = "Erro interno: O método write() não é suportado na classe CTGOutputRecord";

    public void read(InputStream is) throws IOException {
        byte[] bytes = null;
        // The buffer is sized from available() and filled with a single read call. When
        // available() reports 0, outputStream is set to null and the debug log below is skipped.
        int total = is.available();
        if (total > 0) {
            bytes = new byte[total];
            is.read(bytes);
        }
        this.outputStream = bytes;

        // The length logged is the decoded character count, using the inherited charset name.
        if (logger.isDebugEnabled() && bytes != null) {
            String outputString = new String(bytes, this.getEncryption());
            logger.debug(MessageFormat.format(MENSAGEM_DADOS_COMMON_AREA, 
            		new Object[] {
            			String.valueOf(outputString.length()), 
                    	outputString
                	}
            ));
        }
    }

    public void write(OutputStream os) throws IOException {
        throw new UnsupportedOperationException(MENSAGEM_ERRO_INTERNO);
    }

    public byte[] getOutputStream() {
        return this.outputStream;
    }
}
