// A small replacement of ksoap2-android's org.ksoap2.transport.HttpTransportSE, written for this
// project's callers (NetWorkUtil): posts the envelope with HttpURLConnection and reads the answer.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

public class HttpTransportSE {
	private final String url;
	/** Connect and read timeout in milliseconds; 0 waits for ever. */
	private final int timeout;
	/** Kept for the callers that set it; it changes nothing here. */
	public boolean debug;

	public HttpTransportSE(String url) {
		// With only a URL this stub sets no timeout at all (0 waits for ever), unlike ksoap2,
		// whose HttpTransportSE then uses its default of 20000 ms.
		this(url, 0);
	}

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	/**
	 * Posts the envelope and reads the answer into envelope.bodyIn. An HTTP error status or a SOAP
	 * Fault throws (IOException / SoapFault), and then bodyIn stays null.
	 */
	public void call(String soapAction, SoapEnvelope envelope) throws Exception {
		SoapSerializationEnvelope env = (SoapSerializationEnvelope) envelope;
		env.bodyIn = null;
		byte[] request = env.write().getBytes(StandardCharsets.UTF_8);
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		if (env.version == SoapEnvelope.VER12) {
			connection.setRequestProperty("Content-Type",
					"application/soap+xml;charset=utf-8;action=\"" + soapAction + "\"");
		} else {
			connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			connection.setRequestProperty("SOAPAction", soapAction);
		}
		connection.setFixedLengthStreamingMode(request.length);
		try {
			try (OutputStream out = connection.getOutputStream()) {
				out.write(request);
			}
			int status = connection.getResponseCode();
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			byte[] answer;
			try (InputStream is = in) {
				answer = is == null ? new byte[0] : is.readAllBytes();
			}
			if (status >= 400) {
				// A server fault comes with status 500: the fault it holds is thrown by read.
				Element body = null;
				try {
					body = findBody(answer);
				} catch (Exception notSoap) {
					// no SOAP answer: the status alone is reported
				}
				if (body != null) {
					env.read(body);
				}
				env.bodyIn = null;
				throw new IOException("HTTP request failed, HTTP status: " + status);
			}
			env.read(findBody(answer));
		} finally {
			connection.disconnect();
		}
	}

	private static Element findBody(byte[] answer) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		DocumentBuilder builder = factory.newDocumentBuilder();
		builder.setErrorHandler(new DefaultHandler()); // throws, without printing
		Element root = builder.parse(new ByteArrayInputStream(answer)).getDocumentElement();
		for (Element e = SoapSerializationEnvelope.firstElement(root); e != null; e = next(e)) {
			if ("Body".equals(e.getLocalName())) {
				return e;
			}
		}
		throw new IOException("no SOAP Body in the answer");
	}

	private static Element next(Element e) {
		for (Node n = e.getNextSibling(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		return null;
	}
}
