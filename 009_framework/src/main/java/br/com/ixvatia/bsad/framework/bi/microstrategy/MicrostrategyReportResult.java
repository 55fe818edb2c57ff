package br.com.ixvatia.bsad.framework.bi.microstrategy;

/**
 * 
 * Classe auxiliar para informar o resultado de um relatório Microstrategy
 * 
 * 
 */
public class MicrostrategyReportResult {
	private String data;

	public MicrostrategyReportResult(String data) {
		this.data = data;
	}

	public String getCsvData() {
		return data;
	}

	/**
	 * Always true. getCsvData returns the plain text data exactly as received.
	 */
	public boolean isCsvData() {
		return true;
	}
}
