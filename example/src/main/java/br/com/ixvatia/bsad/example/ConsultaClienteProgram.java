package br.com.ixvatia.bsad.example;

import br.com.ixvatia.bsad.framework.ctg.programapi.annotation.CicsGateway;
import br.com.ixvatia.bsad.framework.ctg.programapi.field.FieldType;
import br.com.ixvatia.bsad.framework.ctg.programapi.field.LongFieldType;
import br.com.ixvatia.bsad.framework.ctg.programapi.field.SignedDoubleFieldType;
import br.com.ixvatia.bsad.framework.ctg.programapi.field.StringFieldType;
import br.com.ixvatia.bsad.framework.ctg.programapi.program.CTGProgramImpl;
import br.com.ixvatia.bsad.framework.ctg.programapi.program.CommonAreaMetaData;

/**
 * Programa CICS de exemplo (CONSCLI, transação CL01): recebe o código do cliente e devolve nome e
 * saldo. Obtido com CTGProgramProvider.get(ConsultaClienteProgram.class); o gateway do framework
 * usa a fábrica CCI registrada em java:comp/env/eis/CICSConnectionFactoryRef.
 */
@CicsGateway
public class ConsultaClienteProgram extends CTGProgramImpl {

	public static final CommonAreaMetaData ENTRADA = new CommonAreaMetaData(new FieldType[] {
		new LongFieldType("CODIGO", 8) });

	public static final CommonAreaMetaData SAIDA = new CommonAreaMetaData(new FieldType[] {
		new LongFieldType("CODIGO", 8), new StringFieldType("NOME", 20), new SignedDoubleFieldType("SALDO", 9, 2) });

	public ConsultaClienteProgram() {
		super("CONSCLI", "CL01", 100, ENTRADA, SAIDA);
	}
}
