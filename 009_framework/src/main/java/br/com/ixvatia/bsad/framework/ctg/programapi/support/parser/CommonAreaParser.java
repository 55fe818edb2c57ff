package br.com.ixvatia.bsad.framework.ctg.programapi.support.parser;

import br.com.ixvatia.bsad.framework.ctg.programapi.field.FieldType;
import br.com.ixvatia.bsad.framework.ctg.programapi.program.CommonAreaMetaData;
import br.com.ixvatia.bsad.framework.ctg.programapi.support.exception.CommonAreaParserException;
import br.com.ixvatia.bsad.framework.ctg.programapi.support.exception.FieldFormatException;

import java.util.HashMap;
import java.util.Map;

/**
 * CommonAreaParser extrai o valor dos campos contidos no Common Area apartir do array de bytes da mesma.
 * O resultado é um map no qual a key é o nome do campo e o valor é uma instância da classe correspondente ao tipo do campo.
 */
public class CommonAreaParser {
	
	private static final String MENSAGEM_ERRO_CICS = "O tamanho definido para a Common Area é menor que os dados recebidos do programa Cobol/CICS.";
	private final CommonAreaMetaData commonAreaMetaData;
	
	
	/**
	 * Construtor de {@link CommonAreaParser} definido apartir de um {@link CommonAreaMetaData}.
	 * 
	 * @param pCommonAreaMetaData
	 * O metadado correspondente ao COMMON AREA.
	 */
	public CommonAreaParser(CommonAreaMetaData pCommonAreaMetaData){
		this.commonAreaMetaData = pCommonAreaMetaData;
	}
	
	
	/**
	 * Retorna o valor de cada campo correspondente ao Common Area em forma de Map.
	 * 
	 * @param byteArray o array de bytes usado para gerar a Common Area
	 * @return um Map{@literal <}String, Object{@literal >} onde a key é o nome do campo e o valor é uma instância da classe correspondente ao tipo do campo.
	 */
	public Map<String, Object> parseCommonArea(byte[] byteArray) throws FieldFormatException, CommonAreaParserException{
		// Fields are read in array order and packed back to back, so the order of getFieldTypes
		// must match the byte layout of the Common Area.
		final FieldType[] fieldTypes  = commonAreaMetaData.getFieldTypes();
		// With no field types, an empty map is returned and the array is never read.
		final Map<String, Object> commonAreaMap = new HashMap<String, Object>();
		int parseIndex = 0; // controla em qual posiçăo do array de bytes o token esta sendo lido
		
		// Example: field sizes 3, 5 and 2 take bytes 0-2, 3-7 and 8-9. A 9-byte array fails on the
		// third field, and bytes past the last field are ignored.
		for(int i = 0;i<fieldTypes.length;i++){
			FieldType fieldType = fieldTypes[i];
			final String fieldName = fieldType.getName(); //nome do campo
			final int fieldSize = fieldType.getFieldStreamSize(); //tamanho do campo em bytes
			
			/*
			 * Verifica se o parseIndex + fieldSize está dentro do tamanho da Common Area. 
			 * Verifica se o tamanho definido na common area é menor do que os dados enviados pelo programa COBOL/CICS.
			 */
			if((parseIndex + fieldSize) > byteArray.length) {
				throw new CommonAreaParserException(MENSAGEM_ERRO_CICS);
			}
			
			//extrai o token de um array de bytes e recebe seu valor em forma de Object
			final byte[] tokenData = new byte[fieldSize];
			System.arraycopy(byteArray, parseIndex, tokenData, 0, fieldSize);
			parseIndex += fieldSize;
			// A repeated field name keeps only the value of its last occurrence.
			commonAreaMap.put(fieldName,fieldType.toObject(tokenData));
		}	
		return commonAreaMap;
	}

}
