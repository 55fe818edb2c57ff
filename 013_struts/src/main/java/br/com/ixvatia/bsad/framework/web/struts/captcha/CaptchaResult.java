package br.com.ixvatia.bsad.framework.web.struts.captcha;

import br.com.ixvatia.bsad.framework.captcha.CaptchaImageResource;
import br.com.ixvatia.bsad.framework.captcha.CaptchaImageType;
import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;

import com.opensymphony.xwork2.ActionInvocation;

import java.io.IOException;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;
import org.apache.struts2.dispatcher.StrutsResultSupport;

/**
 * Result type do Struts2 que gera a imagem do captcha. Recebe um desafio de captcha qualquer e gera a imagem associada. A Action deve implementar
 * <code>BsadCaptchaAware</code> para poder utilizar esse result type.
 *
 * Action exemplo:
 * 
 * <pre>
 * public class MyWildAction extends ActionSupport implements BsadCaptchaAware {
 * 
 * 	&#064;Override
 * 	public String getChallengeCode() {
 * 		return PasswordUtils.generatePseudoRandomPassword(6);
 * 	}
 * }
 * </pre>
 * 
 * XML exemplo:
 * 
 * <pre>
 * &lt;action name=&quot;myWild&quot; class=&quot;com.acme.MyWildAction&quot;&gt;
 * 	&lt;result type=&quot;captcha&quot;&gt;
 * 		&lt;param name=&quot;imageType&quot;&gt;jpeg&lt;/param&gt;
 * 	&lt;/result&gt;
 * &lt;/action&gt;
 * </pre>
 */
public class CaptchaResult extends StrutsResultSupport {

    /**
     * Serialization id for the result.
     */
    private static final long serialVersionUID = -1362563164629104360L;

    // valor padrao para o captcha
    private String challenge = null;

    // tipo de imagem (png por padrao)
    private CaptchaImageType imageType = CaptchaImageType.PNG;

    // tamanho padrao da fonte da imagem
    private Integer fontSize = 100;

    // margem padrao de 10 pixeis
    private Integer margin = 10;

    // rotacao minima de -35 graus (maximo invertido)
    private Integer minCharRotation = -35;

    // rotacao maxima de 35 graus
    private Integer maxCharRotation = 35;

    /**
     * Altera o valor padrao para o captcha
     * 
     * @param challenge o challenge novo
     */
    public void setChallenge(String challenge) {

        this.challenge = challenge;
    }

    /**
     * Recupera o desafio de captcha.
     * 
     * @return valor de captcha para ser convertido em imagem
     */
    public String getChallenge() {

        return this.challenge;
    }

    /**
     * Altera o tipo de imagem gerada.
     * 
     * @param imageType
     */
    public void setImageType(CaptchaImageType imageType) {this.imageType = imageType;}

    /**
     * Altera o tipo de imagem gerada a partir do nome do tipo.
     * 
     * @param imageType string com tipo de imagem.
     */
    public void setImageType(String imageType) {

        // The name is upper-cased before lookup, so "jpeg" selects JPEG. An unknown name throws
        // IllegalArgumentException, and null throws NullPointerException.
        this.imageType = CaptchaImageType.valueOf(imageType.toUpperCase());
    }

    /**
     * Recupera o tipo de imagem gerada
     * 
     * @return enum CaptchaImageType com o tipo de imagem gerado
     */
    public CaptchaImageType getImageType() {

        return this.imageType;
    }

    public Integer getFontSize() {

        return fontSize;
    }

    public void setFontSize(Integer fontSize) {

        this.fontSize = fontSize;
    }

    public Integer getMargin() {

        return margin;
    }

    public void setMargin(Integer margin) {

        this.margin = margin;
    }

    public Integer getMinCharRotation() {

        return minCharRotation;
    }

    public void setMinCharRotation(Integer minCharRotation) {

        this.minCharRotation = minCharRotation;
    }

    public Integer getMaxCharRotation() {

        return maxCharRotation;
    }

    public void setMaxCharRotation(Integer maxCharRotation) {

        this.maxCharRotation = maxCharRotation;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.apache.struts2.dispatcher.StrutsResultSupport#doExecute(java.lang.String, com.opensymphony.xwork2.ActionInvocation)
     */
    @Override
    protected void doExecute(String finalLocation, ActionInvocation invocation) {

        // Throws ClassCastException if the action does not implement BsadCaptchaAware.
        BsadCaptchaAware action = (BsadCaptchaAware)invocation.getAction();

        // recupera o desafio
        setChallenge(action.getChallengeCode());

        // The challenge was just overwritten with the action's code, so any challenge configured
        // on the result is never drawn. Defaults apply unless the result sets them: font 100,
        // margin 10, rotation from -35 to 35 degrees.
        CaptchaImageResource captchaImage = new CaptchaImageResource(getChallenge(), getFontSize(), getMargin(), getImageType().getName(),
            getMinCharRotation(), getMaxCharRotation());

        // recupera os dados da imagem do captcha que sera gerada
        byte[] output = captchaImage.getImageData();

        // recupera a resposta
        HttpServletResponse response = (HttpServletResponse)invocation.getInvocationContext().get(ServletActionContext.HTTP_RESPONSE);

        // novo content-type
        response.setContentType(getImageType().getMimeType());

        // content-lenth da imagem gerada
        response.setContentLength(output.length);

        // escreve a imagem na resposta
        ServletOutputStream outputStream = null;
        // The whole image is built in memory first, so the content length set above matches the
        // bytes written.
        try {
            outputStream = response.getOutputStream();
            outputStream.write(output);
            outputStream.flush();
        } catch (IOException e) {
            // IntegrationException needs no throws clause on doExecute, so I/O failures leave this
            // method unchecked.
            throw new IntegrationException(e.getMessage(), e);
        } finally {
            // If closing fails, that exception is thrown from finally and replaces any exception
            // raised while writing.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                throw new IntegrationException(e.getMessage(), e);
            }
        }
    }
}
