package br.com.ixvatia.bsad.framework.ctg.programapi.program;

import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;
import br.com.ixvatia.bsad.framework.ctg.programapi.annotation.CicsGateway;

/**
 * Classe...: CTGProgram.java
 * <p></p>
 */
@CicsGateway
public interface CTGProgram {

    /**
     * Retorna o nome do microprograma CICS do programa
     *
     * @return nome do microprograma CICS do programa
     */
	String getPgmName();

    /**
     * Retorna o nome da transação CICS do programa
     *
     * @return nome da transação CICS do programa
     */
    String getTranName();

    /**
     * Retorna o tamanho da área de comunicação que esse programa utiliza
     *
     * @return tamanho da área de comunicação que esse programa utiliza
     */
    int getCommonAreaSize();

    /**
     * Retorna o set de dados de entrada desse programa de modo a permitir que seus dados sejam alterados
     * para a execução (execute) posterior.
     *
     * @return set de dados de entrada desse programa
     */
    InputSet getInputSet();

	/**
	 * Retorna o meta data que descreve a entrada da área de comunicação
	 *
	 * @return meta data que descreve a entrada da área de comunicação
	 */
	CommonAreaMetaData getInputCommonAreaMetaData();

	/**
	 * Retorna o meta data que descreve a saída da área de comunicação
	 *
	 * @return meta data que descreve a saída da área de comunicação
	 */
	CommonAreaMetaData getOutputCommonAreaMetaData();

    /**
     * Realiza a execução do programa CICS representado por esse objeto. Os dados que são enviados como entrada são oriundos da área de comunicação
     * definida por esta classe por meio do InputSet
     *
     * @return um Result Set com o resultado da execução
     */
	ResultSet execute() throws IntegrationException;

    /**
     * Realiza a execução do programa CICS representado por esse objeto. Os dados que são enviados como entrada são oriundos da área de comunicação
     * definida por esta classe por meio do InputSet. O parâmetro simulationString representa os dados que seriam obtidos como resultado da
     * chamada ao CICS.
     *
     * @param simulationString representa os dados que seriam obtidos como resultado da chamada ao CICS
     * @return um Result Set com o resultado da execução
     */
    ResultSet execute(String simulationString) throws IntegrationException;

    /**
     * Realiza a execução do programa CICS representado por esse objeto. Os dados que são enviados como entrada são oriundos da área de comunicação
     * definida por esta classe por meio do InputSet. O parâmetro simulationStream representa os dados que seriam obtidos como resultado da
     * chamada ao CICS.
     *
     * @param simulationStream representa os dados que seriam obtidos como resultado da chamada ao CICS
     * @return um Result Set com o resultado da execução
     */
    ResultSet execute(byte[] simulationStream) throws IntegrationException;
}
