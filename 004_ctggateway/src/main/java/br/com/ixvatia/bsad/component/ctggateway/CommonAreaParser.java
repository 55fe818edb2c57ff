/*
 * Cuts a reply byte array into consecutive fixed-size slices, one per field of the output layout
 * in order. Each slice is converted by its field type and stored in a map keyed by field name.
 */
package br.com.ixvatia.bsad.component.ctggateway;

import br.com.ixvatia.bsad.component.ctggateway.exception.CommonAreaParserException;
import br.com.ixvatia.bsad.component.ctggateway.exception.FieldFormatException;
import br.com.ixvatia.bsad.component.ctggateway.field.FieldType;

import java.util.HashMap;
import java.util.Map;

public class CommonAreaParser {

    private static final String MENSAGEM_ERRO_CICS = "O tamanho definido para a Common Area é menor que os dados recebidos do programa Cobol/CICS.";
    
    private final CommonAreaMetaData commonAreaMetaData;

    public CommonAreaParser(CommonAreaMetaData pCommonAreaMetaData) {
        this.commonAreaMetaData = pCommonAreaMetaData;
    }

    public Map parseCommonArea(byte[] byteArray) throws FieldFormatException, CommonAreaParserException {

        FieldType[] fieldTypes = this.commonAreaMetaData.getFieldTypes();

        Map commonAreaMap = new HashMap();

        // Running byte offset where the next field's slice starts.
        int parseIndex = 0;
        for (int i = 0; i < fieldTypes.length; i++) {

            FieldType fieldType = fieldTypes[i];
            
            String fieldName = fieldType.getName();

            int fieldSize = fieldType.getFieldStreamSize();

            // Checks the offset before copying. With fields of 5 and 4 bytes and a 7-byte reply,
            // the first slice takes bytes 0 to 4, the second would need bytes 5 to 8, so it
            // throws. Trailing bytes past the last field are ignored without error.
            if( (parseIndex + fieldSize) > byteArray.length){
                throw new CommonAreaParserException(MENSAGEM_ERRO_CICS);
            }
            
            byte[] tokenData = new byte[fieldSize];

            System.arraycopy(byteArray, parseIndex, tokenData, 0, fieldSize);

            parseIndex += fieldSize;

            // If two fields share a name, the later one replaces the earlier entry in the map.
            commonAreaMap.put(fieldName, fieldType.toObject(tokenData));

        }

        return commonAreaMap;
    }
}
