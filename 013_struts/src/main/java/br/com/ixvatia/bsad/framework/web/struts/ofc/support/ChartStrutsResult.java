/*
 * JSON result for chart actions that switches to XML when the object found at the root is an
 * amCharts Element. The constructor sets the root to "chart" and excludes null properties. execute
 * looks up that root on the value stack and sends Element values to executeAmCharts, which
 * serializes them with XStream; anything else goes through the inherited JSON serialization.
 * Errors are logged and rethrown unchanged.
 */
package br.com.ixvatia.bsad.framework.web.struts.ofc.support;

import br.com.ixvatia.bsad.framework.chart.amcharts.elements.Element;
import br.com.ixvatia.bsad.framework.core.exception.FrameworkException;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.util.ValueStack;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.XmlFriendlyReplacer;
import com.thoughtworks.xstream.io.xml.XppDriver;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.StrutsStatics;
import org.apache.struts2.json.JSONResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChartStrutsResult extends JSONResult {

	private static final long serialVersionUID = 7547634420498497162L;
	private static final Logger LOG = LoggerFactory.getLogger(ChartStrutsResult.class);

	public ChartStrutsResult() {
		super();
		setExcludeNullProperties(true);
		setRoot("chart");
	}
	
	@Override
	public void execute(ActionInvocation invocation) throws Exception {
		try {
			Object rootObject = null;
			// With no root set, the lookup is skipped and JSONResult decides what to serialize.
			if (getRoot() != null) {
				ValueStack stack = invocation.getStack();
				rootObject = stack.findValue(getRoot());
				if (rootObject instanceof Element) {
					executeAmCharts(invocation, (Element)rootObject);
				} else {
					super.execute(invocation);
				}
			} else {
				super.execute(invocation);
			}
		} catch (FrameworkException ex) {
			LOG.error("Erro na serialização dos dados do gráfico", ex);
			throw ex;
		} catch (Exception ex) {
			LOG.error("Erro na serialização dos dados do gráfico", ex);
			throw ex;
		}
	}

	public void executeAmCharts(ActionInvocation invocation, Element rootObject) throws Exception {
		ActionContext actionContext = invocation.getInvocationContext();
		HttpServletResponse response = (HttpServletResponse) actionContext.get(StrutsStatics.HTTP_RESPONSE);

		//set entity type and stream to response
		if (getEncoding() == null) {
			// Without an encoding no charset is declared, so the client falls back to its default.
			response.setContentType("text/xml");
		} else {
			response.setContentType("text/xml;charset=" + getEncoding());
		}

		// All three headers are sent so that HTTP/1.0 and HTTP/1.1 clients and proxies all skip
		// caching.
		if (isNoCache()) {
			response.setHeader("Cache-Control", "no-cache");
			response.setHeader("Expires", "0");
			response.setHeader("Pragma", "No-cache");
		}

		PrintWriter pw = response.getWriter();
		
		// The replacer writes '$' in names as "_-" and keeps '_' single, so field names with
		// underscores come out unchanged in the XML tags.
		XStream stream = new XStream(new XppDriver(new XmlFriendlyReplacer("_-", "_")));
		// Reads the XStream annotations of the element's class so that its aliases take effect
		// before serializing.
		stream.processAnnotations(rootObject.getClass());
		
		stream.toXML(rootObject, pw);
		// Closing the writer ends the response body.
		pw.close();

	}
	
}
