package br.com.ixvatia.bsad.framework.web.webservice.assincrono;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.cxf.interceptor.Fault;
import org.apache.cxf.message.Message;
import org.apache.cxf.phase.AbstractPhaseInterceptor;

/**
 * <b>SoapClientInterceptor</b>
 * <p>
 * 	Permite rodar a lógica contida nessa classe após uma request.
 * </p>
 *
 */
class SoapClientInterceptor extends AbstractPhaseInterceptor<Message>{
	
	//Endereço pra onde o webservice redirecionará o resultado do processamento assincrono
	private String callBackAdress;
	
	/**
	 * Construtor
	 * Cria uma instancia de SoapClientInterceptor realizando a configuração necessária
	 * para rodar a lógica contida nessa classe após uma request
	 */
	public SoapClientInterceptor() {
		//informa que o interceptor será executado sobre o evento post-logical
		super("post-logical");
	}
	
	/**
	 * Monta a url de redirecionamento para o webservice
	 */
	public void handleMessage(Message message) throws Fault {
        //obtém o map de headers existente (ou cria um novo) para setar o endereço de callback
		@SuppressWarnings("unchecked")
		Map<String,List<String>> headers = (Map<String,List<String>>) message.get(Message.PROTOCOL_HEADERS);
		if (headers == null) {
			headers = new HashMap<String, List<String>>();
		}
		//adiciona o endereço de callback a lista de headers
		headers.put("adressReply", Arrays.asList(callBackAdress));
		message.put(Message.PROTOCOL_HEADERS, headers);
	}

	/**
	 * Pega o endereço de redirecionamento
	 * @return String endereço de redirecionamento
	 */
	public String getCallBackAdress() {
		return callBackAdress;
	} 
	
	/**
	 * Seta o endereço de redirecionamento
	 * @param callBackAdress
	 */
	public void setCallBackAdress(String callBackAdress) {
		this.callBackAdress = callBackAdress;
	}
	
}
