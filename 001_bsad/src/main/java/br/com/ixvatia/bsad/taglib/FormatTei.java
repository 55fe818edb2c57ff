package br.com.ixvatia.bsad.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
* <p>
* Esta classe implementa o componente FormatTei
* </p>
*
*/

public class FormatTei extends TagExtraInfo {

	/**
	 * Declares a String scripting variable named by the id attribute, visible from the start tag
	 * onward. It matches the attribute that doEndTag stores in page scope.
	 */
	public VariableInfo[] getVariableInfo(final TagData tagData) {

		// Variable name comes from the id attribute
		String className = tagData.getAttributeString("id");
		String type = "java.lang.String";

		return new VariableInfo[] {
	    	new VariableInfo(className, type, true, VariableInfo.AT_BEGIN)
		};
	}

}
