package br.com.ixvatia.bsad.framework.web.webservice.assincrono;

import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.cxf.interceptor.Fault;
import org.apache.cxf.message.Message;
import org.apache.cxf.phase.AbstractPhaseInterceptor;

/**
 * <b>SoapServiceInterceptor</b>
 * <p>Intercepta requests para buscar o endereço de redirecionamento informado nos headers</p>
 * <p>O HttpClient é estático, com um pool de conexões compartilhado entre threads; o endereço de resposta é mantido por thread</p>
 *
 */
public class SoapServiceInterceptor extends AbstractPhaseInterceptor<Message> {

	//endereço onde deve ser colocado o resultado do processamento assincrono, mantido por thread de processamento
	private static final ThreadLocal<Object> urlReplyPorThread = new InheritableThreadLocal<Object>();
	
	//HttpClient, usado por várias threads ao mesmo tempo
	private static final HttpClient client = new HttpClient(new MultiThreadedHttpConnectionManager());
	
	/**
	 * Construtor
	 * Cria uma instancia de SoapServiceInterceptor com a fase receive
	 */
	public SoapServiceInterceptor() {
		super("receive");
	}

	/**
	 * Construtor
	 * Cria uma instancia de SoapServiceInterceptor com a fase informada
	 * @param phase Quando o interceptor deve ser executado
	 */
	public SoapServiceInterceptor(String phase) {
		super(phase);
	}
	
	/**
	 * Gerencia o interceptador
	 * @param message Mensagem da request
	 */
	public void handleMessage(Message message) throws Fault {
		//obtem os headers do protocolo contidos na mensagem do request
		TreeMap<?,?> mapa = (TreeMap<?,?>) message.get(Message.PROTOCOL_HEADERS);
		//uma request sem o header não fica com o endereço de uma request anterior desta thread
		urlReplyPorThread.remove();
		//obtem a partir do protocolo a lista de endereços de redirecionamento
		List<?> lista = (ArrayList<?>)mapa.get("adressReply");
		//caso a lista não seja nula
		if(null != lista){
			//pra cada um dos endereços de redirecionamento
			for (Object object : lista) {
				//configura a url de resposta
				if(null != object){
					//seta a url de resposta para o callback
					setUrlReply(object);
				}
			}
		}
	}
	
	/**
	 * Seta a url de callback
	 * @param object Qualquer Objeto que represente uma String
	 */
	private void setUrlReply(Object object) {
		urlReplyPorThread.set(object);
	}
	
	/**
	 * Envia um POST para o endereço de resposta da thread atual
	 * @throws IntegrationException Caso ocorra algum erro
	 */
	public static void executeCallBack(){
		PostMethod method = null;
		try {
			//obtem o método de envio via HTTP
			method = init();
			//envia o postMethod
			client.executeMethod(method);
			
		} catch (Exception ex) {
			throw new IntegrationException(ex);
		} finally {
			if(null != method){
				method.releaseConnection();
			}
		}
	}
	
	/**
	 * Adiciona o Map de parâmetros específicos
	 * e envia um POST para o endereço de resposta da thread atual
	 * @param param {@link Map} de parâmetros
	 * @throws IntegrationException Caso ocorra algum erro
	 */
	
	public static void executeCallBack(Map<String, String> param){
		PostMethod method = null;
		
		try {
			//obtem o método de envio via HTTP
			method = init();
			
			addParam(param, method);
			
			//envia o postMethod
			client.executeMethod(method);
			
		} catch (IntegrationException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new IntegrationException(ex);
		} finally {
			if(null != method){
				method.releaseConnection();
			}
		}
		
	}
	
	/**
	 * Inicializa.
	 * @return PostMethod Http Client
	 */
	private static PostMethod init(){

		//cria o postMethod para enviar o resultado do processamento assincrono de volta para o local certo
		PostMethod method = new PostMethod(urlReplyPorThread.get().toString());
		
		return method;
	}
	
	/**
	 * Adiciona os parametros informados.
	 * @param param
	 * @param method
	 */
	private static void addParam(Map<String,String> param, PostMethod method){
		
		if(null!=param){
			//adiciona os param infomados
			Set<Map.Entry<String,String>> key = param.entrySet();
			for (Map.Entry<String,String> entry : key) {
				method.addParameter(entry.getKey(), entry.getValue());
			}
		}		
		
	}
}
