/*
 * Lets a request through only when it carries the right captcha answer. It takes the first request
 * parameter whose name ends with "j_captcha" and compares it with the answer the captcha component
 * stored in the session under CAPTCHA_SESSION_TAG. That stored answer is removed before the
 * comparison, so it can be checked only once. A missing answer or a mismatch resets the response,
 * sets forbidden and redirects.
 */
package br.com.ixvatia.bsad.framework.utils.filter;

import java.io.IOException;
import java.util.Set;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import br.com.ixvatia.bsad.framework.view.component.BSADCaptchaComponent;

public class AuthenticationCaptchaFilter implements Filter {

	public void init(FilterConfig filterConfig) throws ServletException {}

	public void destroy() {}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain filter)
			throws IOException, ServletException {

		String answer = null;

		// Localiza o valor do parâmetro varrendo o mapa de parâmetros
		Set<String> keys = request.getParameterMap().keySet();
		for (String key : keys) {
			// The suffix match finds the field even when its name carries a JSF container prefix,
			// such as "form:j_captcha".
			if (key.endsWith("j_captcha")) {
				answer = request.getParameter(key);
				break;
			}
		}

		// Validação do valor informado para o captcha
		if (answer != null) {

			HttpSession session = ((HttpServletRequest)request).getSession();
			Object captcha = session.getAttribute(BSADCaptchaComponent.CAPTCHA_SESSION_TAG);
			// The answer is removed whether the check passes or fails, so resending the same
			// answer fails.
			session.removeAttribute(BSADCaptchaComponent.CAPTCHA_SESSION_TAG);
			request.setCharacterEncoding("UTF-8");

			if (answer.equals(captcha)) {
				filter.doFilter(request, response);
				return;
			}
		}

		// Logica de redirecionamento para a página de origem ou para o 
		// contexto principal da aplicação
		String redir = ((HttpServletRequest)request).getHeader("referer");
		// Without a referer header the redirect goes to the context root, such as "/app/".
		if (redir == null) {
			redir = ((HttpServletRequest)request).getContextPath() + "/";
		}
		response.reset();
		((HttpServletResponse)response).setStatus(HttpServletResponse.SC_FORBIDDEN);
		((HttpServletResponse)response).sendRedirect(redir);
	}

}
