/*
 * Holds one shared, eagerly created instance with a changeable charset name; the simulated-reply
 * path in CTGProgramImpl reads it to encode simulated reply data.
 */
package br.com.ixvatia.bsad.component.ctggateway;

public class CTGEncode {
    
    private static final String DEFAULT_ENCODE = "037";
   
    private static CTGEncode instance = new CTGEncode();
    private String encoding = DEFAULT_ENCODE;
    
    private CTGEncode() {
    }
    
    public static CTGEncode getInstance() {
        return instance;
    }
    
    public String getEncoding() {
        return encoding;
    }
    
    public void setEncode(String encodingCode) {
        encoding = encodingCode;
    }
}
