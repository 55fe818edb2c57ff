package br.com.ixvatia.bsad.framework.core.compress;

import javax.inject.Provider;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Responsável por instanciar Uncompressors de arquivos de vários tipos e
 * formatos.
 */
public class UncompressorProvider {

	@Autowired
	private Provider<Uncompressor> provider;

	/**
	 * Delegates to the injected Provider on every call; nothing is cached here.
	 */
	public Uncompressor get() {
		return provider.get();
	}

}
