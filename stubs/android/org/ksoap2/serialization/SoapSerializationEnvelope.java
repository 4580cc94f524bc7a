// A small replacement of ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope,
// written for this project's callers (NetWorkUtil): writes the request envelope and reads the
// answer's Body into SoapObject / SoapPrimitive.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {
	/** true: the method's children are qualified with its namespace, as .NET services expect. */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The first child of the answer's method element, or null when no answer was read. */
	public Object getResponse() {
		// Only the first child here; ksoap2 returns several children as a Vector.
		if (bodyIn instanceof SoapObject && ((SoapObject) bodyIn).getPropertyCount() > 0) {
			return ((SoapObject) bodyIn).getProperty(0);
		}
		return null;
	}

	/** The whole request document. */
	public String write() {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<v:Envelope xmlns:v=\"").append(envelopeNamespace()).append("\">");
		sb.append("<v:Header /><v:Body>");
		SoapObject rpc = (SoapObject) bodyOut;
		String tag = dotNet ? rpc.getName() : "n0:" + rpc.getName();
		sb.append("<").append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
				.append(escape(rpc.getNamespace())).append("\">");
		for (int i = 0; i < rpc.getPropertyCount(); i++) {
			Object value = rpc.getProperty(i);
			String name = rpc.getPropertyName(i);
			sb.append("<").append(name).append(">");
			// A nested SoapObject becomes its toString text here; ksoap2 writes it as child
			// elements.
			sb.append(value == null ? "" : escape(value.toString()));
			sb.append("</").append(name).append(">");
		}
		sb.append("</").append(tag).append("></v:Body></v:Envelope>");
		return sb.toString();
	}

	/** Reads the Body element of an answer; a Fault is thrown. */
	public void read(Element body) throws SoapFault {
		Element first = firstElement(body);
		if (first == null) {
			return;
		}
		if ("Fault".equals(first.getLocalName())) {
			throw fault(first);
		}
		bodyIn = toObject(first);
	}

	private static Object toObject(Element element) {
		if (firstElement(element) == null) {
			return new SoapPrimitive(element.getNamespaceURI(), element.getLocalName(),
					element.getTextContent());
		}
		SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				object.addProperty(n.getLocalName(), toObject((Element) n));
			}
		}
		return object;
	}

	/** SOAP 1.1: faultcode / faultstring; SOAP 1.2: Code/Value / Reason/Text. */
	private static SoapFault fault(Element fault) {
		String code = "";
		String text = "";
		for (Node n = fault.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element)) {
				continue;
			}
			String name = n.getLocalName();
			if (name.equals("faultcode") || name.equals("Code")) {
				code = n.getTextContent().trim();
			} else if (name.equals("faultstring") || name.equals("Reason")) {
				text = n.getTextContent().trim();
			}
		}
		return new SoapFault(code, text);
	}

	public static Element firstElement(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
