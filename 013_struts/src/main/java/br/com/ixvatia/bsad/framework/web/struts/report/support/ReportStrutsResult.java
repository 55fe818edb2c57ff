/*
 * JasperReports result that turns a short report name into a compiled .jasper path under a base
 * folder. Before rendering, it adds the report's file-system directory to the report parameters as
 * SUBREPORT_DIR. setLocation runs when the result is configured, and doExecute runs on each
 * execution. The Spring ApplicationContext must already be injected when doExecute runs.
 */
package br.com.ixvatia.bsad.framework.web.struts.report.support;

import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.util.ValueStack;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FilenameUtils;
import org.apache.struts2.views.jasperreports.JasperReportsResult;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

/**
 * Classe facilitadora para o download de relatórios.
 * 
 */
public class ReportStrutsResult extends JasperReportsResult {
	private static final long serialVersionUID = -6209648258110298901L;
	private String baseReportsLocation = "WEB-INF/reports/";
	
	@Autowired
	private transient ApplicationContext context;

	/**
	 * Informe apenas o nome do relatório
	 */
	@Override
	public void setLocation(String location) {
		// With the default base, "sales/monthly.jrxml" gives path "sales/" and base name
		// "monthly", so the location becomes "WEB-INF/reports/sales/monthly.jasper". Any given
		// extension is replaced. The base is read at this call, so a base set afterwards does not
		// change a location already set.
		String report = getBaseReportsLocation() + FilenameUtils.getPath(location) + FilenameUtils.getBaseName(location)
				+ ".jasper";
		super.setLocation(report);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void doExecute(String finalLocation, ActionInvocation invocation) throws Exception {
		ValueStack stack = invocation.getStack();
		// reportParameters is the inherited value-stack expression that names the parameter map.
		// This sets its default name when none was configured.
		if (reportParameters == null) {
			reportParameters = "reportParameters";
		}

		Map reportParams = (Map) stack.findValue(reportParameters);
		// If no map exists, one is created and stored on the stack under that name. The parent,
		// which reads the parameters through the same expression, then sees SUBREPORT_DIR.
		if (reportParams == null) {
			reportParams = new HashMap();
			stack.set(reportParameters, reportParams);
		}
		
		// For "WEB-INF/reports/sales/monthly.jasper" this gives "WEB-INF/reports/sales", which the
		// context resolves to an absolute path. getFile throws if the resource does not resolve to
		// a file on disk.
		String reportBasePath = FilenameUtils.getFullPathNoEndSeparator(finalLocation);
		reportBasePath = context.getResource(reportBasePath).getFile().getPath();
		reportParams.put("SUBREPORT_DIR", reportBasePath);

		super.doExecute(finalLocation, invocation);
	}

	public void setBaseReportsLocation(String baseReportsLocation) {
		this.baseReportsLocation = baseReportsLocation;
	}

	public String getBaseReportsLocation() {
		return baseReportsLocation;
	}

}
