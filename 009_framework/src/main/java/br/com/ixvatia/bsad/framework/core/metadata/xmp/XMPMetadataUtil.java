package br.com.ixvatia.bsad.framework.core.metadata.xmp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 
 * Utilitário para obtenção do conteúdo de metadados XMP.
 */
public class XMPMetadataUtil {

    
    /**
     * The reluctant ".*?" ends the match at the first '>' after the marker name. Only the presence
     * of the marker on a line matters, since find() is used.
     */
    private static final String REGEX_BEGIN = "<\\?xpacket begin.*?>";
    private static final String REGEX_END = "<\\?xpacket end.*?>";
    
    private static final Pattern BEGIN_PATTERN = Pattern.compile(REGEX_BEGIN);
    private static final Pattern END_PATTERN = Pattern.compile(REGEX_END);
    
    /**
     * Faz a leitura de um bloco XMP, delimitado pelos marcadores
     * <code>&lt;?xpacket begin&gt;</code> e
     * <code>&lt;?xpacket end&gt;</code>.
     * 
     * @param reader
     *            O Leitor do conteúdo
     * @return O conteúdo XMP, contido no conteúdo lido por
     *         <code>reader</code>
     * @throws IOException
     */
    public String readMetadata(Reader reader) throws IOException {
        // The caller keeps ownership of the reader, which stays open after the call.
        return readMetadata(reader, false);
    }

    /**
     * Faz a leitura de um bloco XMP, delimitado pelos marcadores
     * <code>&lt;?xpacket begin&gt;</code> e
     * <code>&lt;?xpacket end&gt;</code>.
     * 
     * @param reader
     *            O Leitor do conteúdo
     * @param closeReader
     *            Informa se a operação deve fechar o leitor (
     *            <code>reader</code>)
     * @return O conteúdo XMP, contido no conteúdo lido por
     *         <code>reader</code>
     * @throws IOException
     */
    public String readMetadata(Reader reader, boolean closeReader) throws IOException {
        BufferedReader bufferedReader = null;
        try {
            StringBuffer metadata = new StringBuffer();
            bufferedReader = new BufferedReader(reader);
            String buffer = null;
            boolean beginMetadataFound = false;
            boolean endMetadataFound = false;
            // Matching works line by line, so a marker split across lines is never found. Marker
            // lines are never appended, and line breaks are dropped. With no begin marker the
            // result is empty. With no end marker it runs to end of input. The readLine() runs
            // before the end flag is tested, so one line past the end marker is consumed.
            while (((buffer = bufferedReader.readLine()) != null) && !endMetadataFound) {
                if (!beginMetadataFound) {
                    Matcher matcher = BEGIN_PATTERN.matcher(buffer);
                    if (matcher.find()) {
                        beginMetadataFound = true;
                    }
                } else {
                    Matcher matcher = END_PATTERN.matcher(buffer);
                    if (matcher.find()) {
                        endMetadataFound = true;
                    } else {
                        metadata.append(buffer);
                    }
                }
            }

            return metadata.toString();

        } finally {
            // Closing the BufferedReader also closes the wrapped reader. When left open, the
            // wrapped reader may already have been read past the end marker by buffering.
            if (closeReader) {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            }
        }
    }
}
