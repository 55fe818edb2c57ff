/*
 * Loads the format tag library descriptor, builds each tag from its declared tag-class, and drives
 * it through the start, after-body and end callbacks on a mock page context. The formatted result
 * is read from the page attribute named by the tag's id. It also checks the TEI class and the
 * error raised when a tag gets both a literal value and a bean name.
 */
package br.com.ixvatia.bsad.taglib;

import static org.junit.Assert.*;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockPageContext;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The format tags as a JSP container runs them: tag and TEI classes taken from the jar's .tld,
 * each tag driven through doStartTag/doEndTag on a page context.
 */
public class FormatTagTest {

	/**
	 * Holds the descriptor's tag elements keyed by their name text, and a later duplicate name
	 * replaces an earlier one.
	 */
	private static final Map<String, Element> TAGS = new HashMap<String, Element>();

	public static class Empresa {
		public Long getCnpj() {
			// As a Long this loses the leading zero that the expected 07.497.392/0001-95 has, so
			// the cnpj tag has to pad it back.
			return Long.valueOf(7497392000195L);
		}
	}

	@BeforeClass
	public static void readTld() throws Exception {
		InputStream in = FormatTagTest.class.getResourceAsStream("/META-INF/bsad-format.tld");
		NodeList tags = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("tag");
		for (int i = 0; i < tags.getLength(); i++) {
			Element tag = (Element) tags.item(i);
			TAGS.put(text(tag, "name"), tag);
		}
	}

	private static String text(Element e, String child) {
		// This takes the first child with that name and trims its text. A missing child makes
		// item(0) null, and the call fails.
		return e.getElementsByTagName(child).item(0).getTextContent().trim();
	}

	private static FormatTag tag(String name, PageContext page) throws Exception {
		FormatTag tag = (FormatTag) Class.forName(text(TAGS.get(name), "tag-class")).newInstance();
		tag.setPageContext(page);
		return tag;
	}

	/**
	 * Each assertion checks one lifecycle return: buffer the body, skip it after one pass, then
	 * continue the page.
	 */
	private static Object run(FormatTag tag, PageContext page, String id) throws JspException {
		tag.setId(id);
		assertEquals(BodyTag.EVAL_BODY_BUFFERED, tag.doStartTag());
		assertEquals(BodyTag.SKIP_BODY, tag.doAfterBody());
		assertEquals(BodyTag.EVAL_PAGE, tag.doEndTag());
		return page.getAttribute(id);
	}

	@Test
	public void tagsFormatInPageContext() throws Exception {
		MockPageContext page = new MockPageContext();

		FormatTag cpf = tag("cpf", page);
		cpf.setValue("12345678901");
		assertEquals("123.456.789-01", run(cpf, page, "cpf"));

		page.setAttribute("empresa", new Empresa(), PageContext.REQUEST_SCOPE);
		FormatTag cnpj = tag("cnpj", page);
		cnpj.setName("empresa");
		cnpj.setProperty("cnpj");
		cnpj.setScope("request");
		assertEquals("07.497.392/0001-95", run(cnpj, page, "cnpj"));

		FormatTag cep = tag("cep", page);
		cep.setValue("1310100");
		assertEquals("01310-100", run(cep, page, "cep"));

		FormatTag format = tag("format", page);
		format.setFormat("#.###,##");
		format.setValue("123456");
		assertEquals("1.234,56", run(format, page, "valor"));

		TagExtraInfo tei = (TagExtraInfo) Class.forName(text(TAGS.get("cep"), "tei-class")).newInstance();
		VariableInfo[] vars = tei.getVariableInfo(new TagData(new Object[][] { { "id", "cep" } }));
		assertEquals("cep", vars[0].getVarName());
		assertEquals("java.lang.String", vars[0].getClassName());
	}

	@Test
	public void tagRejectsTwoSources() throws Exception {
		MockPageContext page = new MockPageContext();
		FormatTag cpf = tag("cpf", page);
		cpf.setValue("12345678901");
		cpf.setName("empresa");
		try {
			run(cpf, page, "cpf");
			fail();
		} catch (JspException e) {
			assertEquals("Identificação do valor inconsistente", e.getMessage());
			// The tag must also leave the exception in request scope under the Struts exception
			// key.
			assertSame(e, page.getAttribute(org.apache.struts.Globals.EXCEPTION_KEY, PageContext.REQUEST_SCOPE));
		}
	}
}
