/*
 * Checks the session for a login object on each request. If there is none and the login was not
 * cancelled for this request, it stores an exception in the request, forwards to the error page
 * read in init, and marks the login cancelled. Otherwise it forwards to a URL supplied in the
 * request, or continues the chain, and then clears any cancel flag. It also puts its constants
 * instance into every session.
 */
package br.com.ixvatia.bsad.filtrologin.filters;

import br.com.ixvatia.bsad.filtrologin.exception.AuthenticationException;
import br.com.ixvatia.bsad.filtrologin.exception.AuthenticationNotFoundException;
import br.com.ixvatia.bsad.filtrologin.vo.LoginVo;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LoginFilter implements Filter {
	/**
	 * Created once per filter instance and shared by every session it is placed in.
	 */
	private ConstantesLogin constantes = new ConstantesLogin();
	public String securityErrorPage;
	public String loginPage;
	public String forwardPage;

	public LoginFilter() {
	}

	public void destroy() {
	}

	public void doFilter(ServletRequest req, ServletResponse resp,
			FilterChain chain) throws ServletException, IOException {
		HttpServletRequest request = (HttpServletRequest) req;
		HttpServletResponse response = (HttpServletResponse) resp;
		LoginVo login = LoginUtils.getLoginObject(req);
		RequestDispatcher dispatcher;

		request.getSession(true)
				.setAttribute("constantesLogin", this.constantes);

		String forwardPage = LoginUtils.getForwardURL(req);

		// Se houve falha de autenticação mostrar a mensagem para o usuário.
		if ((login == null) && (!LoginUtils.isLoginCanceled(req))) {
			// If earlier code left an exception for this request, it is wrapped. If not, a
			// not-found error is recorded instead, so the error page always finds one under the
			// exception key.
			Exception loginException = LoginUtils.getLoginException(req);
			if (loginException == null) {

				LoginUtils
						.setLoginException(
								req,
								new AuthenticationNotFoundException(
										"LoginFilter: A autenticação não foi realizada! (LoginVo = null)"));
			} else {

				LoginUtils.setLoginException(req, new AuthenticationException(
						loginException));
			}

			dispatcher = request.getRequestDispatcher(securityErrorPage);
			dispatcher.forward(request, response);

			// Set only after the forward has returned, so the error page cannot see this flag
			// while it renders.
			LoginUtils.cancelLogin(req);
		} else { // Caso contrário, permite o prosseguimento do processo.

			// Read from the request attribute rather than the field, so only a URL set earlier in
			// this same request changes where the request goes.
			if (forwardPage == null) {
				// Sem página de encaminhamento, segue a cadeia de filtros
				chain.doFilter(req, resp);

			} else {
				request.getRequestDispatcher(forwardPage).forward(request,
						response);
			}

			// A cancelled request with no login also reaches this branch, continues normally, and
			// has its flag removed afterwards.
			if (LoginUtils.isLoginCanceled(req)) {
				LoginUtils.terminateCancelLogin(req);
			}
		}
	}

	public void init(FilterConfig config) throws ServletException {
		this.securityErrorPage = config
				.getInitParameter(ConstantesLogin.SECURITY_ERROR_PAGE_KEY);
		this.loginPage = config.getInitParameter(ConstantesLogin.LOGIN_PAGE_KEY);
	}
}
