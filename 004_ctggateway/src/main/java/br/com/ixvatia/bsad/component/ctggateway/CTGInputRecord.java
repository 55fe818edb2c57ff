/*
 * Wraps already serialized request bytes as a write-only CCI record. The connector pulls the bytes
 * through write, and read always throws UnsupportedOperationException.
 */
package br.com.ixvatia.bsad.component.ctggateway;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;

import org.apache.log4j.Logger;

public class CTGInputRecord extends CTGRecordAdapder {

    private static Logger logger = Logger.getLogger(CTGInputRecord.class);

    /**
     * The caller's array itself is kept, not a copy, and it is written as is.
     */
    private final byte[] byteArray;
    
    private static final String MENSAGEM_ERRO_READ = "Erro interno: O método read() não é suportado na classe CTGInputRecord";
    private static final String MENSAGEM_DADOS_COMMON_AREA = "CTGInputRecord (Enviando) - Tamanho da Common Area: [{0}] - Dados da Common Area: [{1}]";

    public CTGInputRecord(byte[] pByteArray) {
        this.byteArray = pByteArray;
    }

    public void read(InputStream is) throws IOException {
        throw new UnsupportedOperationException(MENSAGEM_ERRO_READ);
    }

    public void write(OutputStream os) throws IOException {
        os.write(this.byteArray);

        if (logger.isDebugEnabled()) {
            // Decodes the bytes with the record's charset name, inherited and "037" by default,
            // only to build the debug message. The logged length is the decoded character count,
            // not the byte count.
            String inputString = new String(this.byteArray, this.getEncryption());
            logger.debug(MessageFormat.format(MENSAGEM_DADOS_COMMON_AREA, 
            		new Object[] {
            			String.valueOf(inputString.length()), 
                		inputString
                	}
            ));
        }
    }
}
