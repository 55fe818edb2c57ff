package br.com.ixvatia.bsad.framework.view.servlet;

import br.com.ixvatia.bsad.framework.utils.filter.exceptions.NoSessionException;
import br.com.ixvatia.bsad.framework.view.component.BSADCaptchaComponent;
import br.com.ixvatia.bsad.framework.captcha.CaptchaImageResource;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

import org.apache.commons.lang.StringUtils;

/**
 * Manipulador de recursos (imagem e audio) para o captcha pela servlet exposta. 
 * Aqui reside a lógica principal de criação e composição de cada um dos arquivos
 * utilizados pela página realizada pela interface de visualização.
 * 
 */
public class CaptchaServlet extends HttpServlet {
	private static final long	serialVersionUID	= 1L;
	private Boolean	useAttribute = Boolean.FALSE;
	private int	fontSize	= 70;
	private int	margin	= 10;
	private String imageType = "PNG";
	private int	minCharRotation	= -1;
	private int	maxCharRotation	= 1;

	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		useAttribute = Boolean.parseBoolean(config.getInitParameter("useAttribute"));
		String paramFont = config.getInitParameter("fontSize");
		if (StringUtils.isNotEmpty(paramFont) && StringUtils.isNumeric(paramFont)) {
			fontSize = new Integer(paramFont);
		}
		String paramMargin = config.getInitParameter("margin");
		if (StringUtils.isNotEmpty(paramMargin) && StringUtils.isNumeric(paramMargin)) {
			margin = new Integer(paramMargin);
		}
		// As rotações aceitam valores negativos
		String paramMinRotation = config.getInitParameter("minimumCharRotation");
		if (StringUtils.isNotEmpty(paramMinRotation) && StringUtils.isNumeric(StringUtils.removeStart(paramMinRotation, "-"))) {
			minCharRotation = new Integer(paramMinRotation);
		}
		String paramMaxRotation = config.getInitParameter("maximumCharRotation");
		if (StringUtils.isNotEmpty(paramMaxRotation) && StringUtils.isNumeric(StringUtils.removeStart(paramMaxRotation, "-"))) {
			maxCharRotation = new Integer(paramMaxRotation);
		}
	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

		try {
			String captcha = getCaptcha(request);
			if (captcha != null) {

				String path = StringUtils.defaultString(request.getPathInfo());
				InputStream in = null;
				if ("wav".equals(StringUtils.substringAfterLast(path, ".").trim().toLowerCase())) {

					// Obtenção dos dados do arquivo 
					String name = StringUtils.substringAfterLast(path, "/");
					char[] characters = captcha.toString().toCharArray();

					// Gravação da tipagem e cabeçalho necessário
					response.setContentType("audio/wav");
					response.setHeader("Content-disposition", "attachment; filename=" + name);

					// Montagem propriamente dita do conteúdo do audio
					Vector<AudioInputStream> audioTable = new Vector<AudioInputStream>();
					try {

						// Declarações para formação do arquivo base
						AudioFormat format = null;
						int frameLength = 0;

						// Laço para construção da string em audio
						for (int i = 0; i < characters.length; i++) {

							// Pegamos o conteúdo existente do arquivo 
							InputStream stream = getServletContext().getResourceAsStream("/WEB-INF/captcha/" + characters[i] + ".wav");
							if (stream != null) {

								// Carregamos o audio e colocamos sua formatação e tamanho na declaração para ter todos os elementos corretamente validados
								AudioInputStream audio = AudioSystem.getAudioInputStream(new BufferedInputStream(stream));
								audioTable.add(audio);
								frameLength += audio.getFrameLength();
								if (format == null) {
									format = audio.getFormat();
								}
								else if (!format.matches(audio.getFormat())) {
									response.sendError(HttpServletResponse.SC_BAD_REQUEST, "Bad audio format.");
									return;
								}
							}
						}

						// Agrupamento dos audios para gerar o wav
						if ((audioTable != null) && (!audioTable.isEmpty())) {
							AudioInputStream audioBuild = new AudioInputStream(new SequenceInputStream(audioTable.elements()), format, frameLength);
							AudioSystem.write(audioBuild, AudioFileFormat.Type.WAVE, response.getOutputStream());
							response.getOutputStream().flush();
						}
					}
					catch (UnsupportedAudioFileException e) {
						response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
						return;
					}
					finally {
						for (AudioInputStream audio : audioTable) {
							try {
								audio.close();
							}
							catch (IOException e) {
								// ignora falha ao fechar o recurso
							}
						}
					}
				}
				else if ("png".equals(StringUtils.substringAfterLast(path, ".").trim().toLowerCase())) {

					boolean reload = Boolean.valueOf(request.getParameter("reload"));

					if (reload) {
						// Geração da string e atribuição em memória e sessão para conferência posterior
						captcha = BSADCaptchaComponent.randomString(4, 6);
						setCaptcha(request, captcha);
					}

					// Obtenção do nome do arquivo
					String name = StringUtils.substringAfterLast(path, "/");

					// Gravação da tipagem e cabeçalho necessário
					response.setContentType("image/png-stream");
					response.setHeader("Content-disposition", "attachment; filename=" + name);

					// Montagem propriamente dita do conteúdo da imagem
					in = new ByteArrayInputStream(new CaptchaImageResource(captcha.toString(), fontSize, margin, imageType, minCharRotation,
						maxCharRotation).getImageData());

					// Transformação em bytes para gravar no stream
					byte buffer[] = new byte[4096];
					OutputStream out = response.getOutputStream();
					int length = 0;
					while ((length = in.read(buffer)) > 0) {
						out.write(buffer, 0, length);
					}
					in.close();
					out.flush();

				}

			}
			else {
				response.sendError(HttpServletResponse.SC_BAD_REQUEST, "No captcha has been set.");
				return;
			}

		}
		catch (NoSessionException e) {
			response.sendError(HttpServletResponse.SC_BAD_REQUEST, "No session found.");
			return;
		}
	}

	private String getCaptcha(HttpServletRequest request) throws NoSessionException {
		if (!useAttribute) {

			HttpSession session = request.getSession(false);

			if (session == null)
				throw new NoSessionException("Não foi encontrada uma sessão ativa.");

			Object captcha = session.getAttribute(BSADCaptchaComponent.CAPTCHA_SESSION_TAG);
			if (captcha != null) {
				return captcha.toString();
			}
		}
		else {

			String captcha = (String)getServletContext().getAttribute(BSADCaptchaComponent.CAPTCHA_SESSION_TAG);
			if (captcha != null) {
				return captcha;
			}
		}

		return null;
	}

	private void setCaptcha(HttpServletRequest request, String captcha) throws NoSessionException {
		if (!useAttribute) {

			HttpSession session = request.getSession(false);

			if (session == null)
				throw new NoSessionException("Não foi encontrada uma sessão ativa.");
			else
				session.setAttribute(BSADCaptchaComponent.CAPTCHA_SESSION_TAG, captcha);

		}
		else {

			getServletContext().setAttribute(BSADCaptchaComponent.CAPTCHA_SESSION_TAG, captcha);

		}
	}

}
