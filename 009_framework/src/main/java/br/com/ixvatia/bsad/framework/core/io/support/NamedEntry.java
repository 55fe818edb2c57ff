package br.com.ixvatia.bsad.framework.core.io.support;

import org.springframework.core.io.InputStreamSource;

/**
 * Entrada nomeada (ex.: um arquivo dentro de um pacote compactado) com a origem do seu conteúdo.
 */
public class NamedEntry {

	private final String name;

	private final InputStreamSource inputStreamSource;

	public NamedEntry(String name, InputStreamSource inputStreamSource) {
		this.name = name;
		this.inputStreamSource = inputStreamSource;
	}

	public String getName() {
		return name;
	}

	public InputStreamSource getInputStreamSource() {
		return inputStreamSource;
	}

}
