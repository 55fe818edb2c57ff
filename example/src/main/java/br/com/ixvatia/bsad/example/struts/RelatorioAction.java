/*
 * Supplies the rows for a sales report as a fixed list of two maps, each holding a "produto" name
 * and a "valor" amount, which a report result reads through getVendas.
 */
package br.com.ixvatia.bsad.example.struts;

import com.opensymphony.xwork2.ActionSupport;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relatório de vendas (WEB-INF/reports/vendas/vendas.jrxml, compilado na subida pelo
 * JasperCompilerManager) em PDF pelo result "report".
 */
public class RelatorioAction extends ActionSupport {

	private static final long serialVersionUID = 1L;

	public List<Map<String, Object>> getVendas() {
		return Arrays.asList(venda("Caneta", 3.5), venda("Caderno", 12.9));
	}

	/**
	 * Builds one row keyed by the field names the report reads; the double argument is stored as a
	 * boxed Double.
	 */
	private static Map<String, Object> venda(String produto, double valor) {
		Map<String, Object> venda = new HashMap<String, Object>();
		venda.put("produto", produto);
		venda.put("valor", valor);
		return venda;
	}
}
