package br.com.ixvatia.bsad.framework.core.compress;

import br.com.ixvatia.bsad.framework.core.compress.support.CompressorConfig;
import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;

import javax.inject.Provider;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Provider para instanciar compressors de arquivos de vários tipos e formatos.
 */
public class CompressorProvider {

	/**
	 * Each field is qualified by CompressorConfig, so it resolves only to the bean annotated with
	 * the same type. get() is called on every request, so whether callers share an instance
	 * depends on the bean's scope.
	 */
	@Autowired
	@CompressorConfig(type = CompressorType.TAR)
	private Provider<Compressor> tarProvider;

	@Autowired
	@CompressorConfig(type = CompressorType.TAR_BZIP2)
	private Provider<Compressor> tarBzip2Provider;

	@Autowired
	@CompressorConfig(type = CompressorType.TAR_GZIP)
	private Provider<Compressor> tarGzipProvider;
	
	@Autowired
	@CompressorConfig(type = CompressorType.ZIP)
	private Provider<Compressor> zipProvider;

	/**
	 * Faz o Autowired da instância do Compressors a partir do tipo.
	 * 
	 * @param compressorType tipo de compressão
	 * @return Compressor concreto
	 */
	public Compressor get(CompressorType compressorType) {
		// A null type throws NullPointerException before any case is tested. A constant without a
		// case falls through to the exception below.
		switch (compressorType) {
		case TAR:
			return tarProvider.get();
		case TAR_BZIP2:
			return tarBzip2Provider.get();
		case TAR_GZIP:
			return tarGzipProvider.get();
		case ZIP:
			return zipProvider.get();
		}

		throw new IntegrationException("Tipo de compressão não implementado");
	}

}
