/*
 * Sends one push notification over a TLS socket that presents a client certificate.
 * pushNotification loads a PKCS12 key store from the configured certificate path, builds a key
 * manager of the configured algorithm with the same password, and opens a socket to the configured
 * host and port. It then writes a single binary frame holding the device token and the JSON
 * payload from PushModel.toString. Any failure is rethrown as IntegrationException. A model with
 * nothing set returns before any file or network access.
 */
package br.com.ixvatia.bsad.framework.mobile.utils.push;

import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.xml.bind.DatatypeConverter;

import org.springframework.beans.factory.annotation.Autowired;

public class PushService {

	private static final String KEY_STORE_TYPE = "PKCS12";
	private static final String SSL_CONTEXT_PROTOCOL = "TLS";

	@Autowired
	private PushNotificationParameter pushParameter;

	/**
	 * @return the pushParameter
	 */
	public PushNotificationParameter getPushParameter() {
		return this.pushParameter;
	}

	/**
     * @param pushParameter the pushParameter to
     * set
     */
	public void setPushParameter(PushNotificationParameter pushParameter) {
		this.pushParameter = pushParameter;
	}
	/**
	 * Send Push to device
	 * 
	 * @param pushModel
	 */
	public void pushNotification(PushModel pushModel, String deviceId) {
		try {

			if (!pushModel.hasProperty()) {
				return;
			}

			char[] passwKey = this.pushParameter.getPasswordKey().toCharArray();

			KeyStore ts = KeyStore.getInstance(KEY_STORE_TYPE);
			FileInputStream fs = new FileInputStream(this.pushParameter.getCertLocation());
			try {
				ts.load(fs, passwKey);
			} finally {
				fs.close();
			}

			KeyManagerFactory tmf = KeyManagerFactory.getInstance(this.pushParameter.getKeyManager());
			tmf.init(ts, passwKey);

			SSLContext sslContext = SSLContext.getInstance(SSL_CONTEXT_PROTOCOL);
			// Null trust managers and a null random source make the context use the platform
			// defaults for both.
			sslContext.init(tmf.getKeyManagers(), null, null);

			SSLSocketFactory factory = sslContext.getSocketFactory();
			SSLSocket socket = (SSLSocket) factory.createSocket(this.pushParameter.getHostName(), this.pushParameter.getPort());
			try {

			socket.startHandshake();

			InputStream in = socket.getInputStream();
			OutputStream out = socket.getOutputStream();

			// Frame: command byte 0, token length as two bytes (0, 32), the token, payload length
			// as two bytes, then the JSON payload.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			baos.write(0);
			baos.write(0);
			baos.write(32);
			// The header above declares 32 token bytes, so deviceId is expected as 64 hex digits.
			byte byteArray[] = DatatypeConverter.parseHexBinary(deviceId);
			baos.write(byteArray);
			// getBytes with no argument encodes the payload in the platform default charset.
			byte[] payloadBytes = pushModel.toString().getBytes();
			// The length goes out big-endian in two bytes, because write(int) keeps only the low 8
			// bits; for 300 bytes this writes 1 then 44.
			baos.write(payloadBytes.length >> 8);
			baos.write(payloadBytes.length);
			baos.write(payloadBytes);
			out.write(baos.toByteArray());

			out.flush();
			in.close();
			out.close();
			} finally {
				socket.close();
			}

		} catch (Exception e) {
			throw new IntegrationException("Erro ao enviar Push Notification - " + e.getMessage(), e);
		}

	}
}
