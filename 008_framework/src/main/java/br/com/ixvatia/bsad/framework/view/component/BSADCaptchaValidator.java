/*
 * JSF validator for the captcha field. It compares the submitted value, as a string, with the
 * answer stored in the session under the component's tag. A mismatch raises a ValidatorException
 * with a fatal message, and a missing value raises one with an error message.
 */
package br.com.ixvatia.bsad.framework.view.component;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.FacesValidator;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

@FacesValidator("br.com.ixvatia.bsad.framework.view.validators.jsf.captcha")
public class BSADCaptchaValidator implements Validator {

	public void validate(FacesContext context, UIComponent component, Object value) throws ValidatorException {
		// A null value falls to the "not informed" error branch below.
		String answer = ((value != null) ? value.toString() : null);

		if (answer != null) {

			HttpServletRequest request = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
			HttpSession session = request.getSession();
			Object captcha = session.getAttribute(BSADCaptchaComponent.CAPTCHA_SESSION_TAG);
			// The answer is used up by this one check, so after a failure the user needs a newly
			// rendered captcha.
			session.removeAttribute(BSADCaptchaComponent.CAPTCHA_SESSION_TAG);

			// If no answer is stored, captcha is null and every answer fails; equals is also
			// case-sensitive.
			if (!answer.equals(captcha)) {
				throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_FATAL, "Captcha incorreto!", "O valor informado para o captcha está incorreto."));
			}
		}
		else {
			throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR, "Captcha não informado!", "O valor para o captcha é obrigatório."));
		}

	}

}
