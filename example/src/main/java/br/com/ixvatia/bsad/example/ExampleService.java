package br.com.ixvatia.bsad.example;

import org.springframework.stereotype.Service;

/**
 * Serviço de exemplo: suas chamadas passam pelos aspectos de log/trace e de exceções do framework.
 */
@Service
public class ExampleService {

	public String saudacao(String nome) {
		return "Olá, " + nome + "!";
	}

	/**
	 * Falha técnica: sai do serviço como IntegrationException com o id da requisição.
	 */
	public void falha(String motivo) {
		throw new IllegalStateException(motivo);
	}
}
