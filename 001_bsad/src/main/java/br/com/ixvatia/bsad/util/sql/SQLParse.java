/*
 * Renders a SQL string with its ? placeholders replaced by bracketed values for display, counting
 * placeholders once and skipping any inside single-quoted literals.
 */
package br.com.ixvatia.bsad.util.sql;

import java.util.ArrayList;
import java.util.List;

public class SQLParse {
	
	private String sql;
	private List parametersValues = null;
	private final int parameters;
	
	public SQLParse(String pSql){
		this.sql = pSql;

		// The final field still reads 0 here, so countParameters scans the text; slot 0 is filler
		// because parse advances its counter before each lookup, so the first ? uses index 1.
		this.parameters = countParameters();
		this.parametersValues = new ArrayList(parameters + 1); 
		
		for(int i = 0; i < parameters + 1; i++){
			parametersValues.add(new Object());
		}
	}
	
	public void setParameter(int index, Object obj){
		this.parametersValues.set(index , obj);
	}
	
	public String parse(){
		String parseSql = "";
		int pos = 0;
		int plic = 0;
		
		for(int i=0; i < sql.length(); i++){
			// plic goes 0 to 1 on an opening quote and back to 0 on the closing one; for "a = ?
			// AND b = '?'" only the first ? becomes "[value]".
			plic = plic + ((sql.substring(i , i + 1).equals("'"))?1:0);
			plic = (plic < 2)?plic:0;
					
			if(plic==0){
				pos = pos + ((sql.substring(i, i + 1).equals("?"))?1:0);
				parseSql = parseSql + ((sql.substring(i , i + 1).equals("?"))?
									"[" + parametersValues.get(pos) + "]":
									sql.substring(i , i + 1));
			}
			else
				parseSql = parseSql + sql.substring(i , i + 1);
		}
		
		return parseSql;
	}
	
	public int countParameters(){
		if (this.parameters == 0){
			int countParams = 0;
			int plic = 0;
			
			for(int i=0; i < sql.length(); i++){			
				plic = plic + ((sql.substring(i , i + 1).equals("'"))?1:0);
				plic = (plic < 2)?plic:0;	
				
				if(plic == 0)
					countParams = countParams + ((sql.substring(i , i + 1).equals("?"))?1:0);			
			}
			
			return countParams;
		}
		else
			return this.parameters;
	}
}
