// A small replacement of ksoap2-android's org.ksoap2.SoapEnvelope, written for this project's
// callers (NetWorkUtil): the version constants, the outgoing and incoming body.
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER10 = 100;
	public static final int VER11 = 110;
	public static final int VER12 = 120;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String ENV2003 = "http://www.w3.org/2003/05/soap-envelope";

	public int version;
	/** The object sent in the Body. */
	public Object bodyOut;
	/** The object read from the Body of the answer, null until an answer is read. */
	public Object bodyIn;

	public SoapEnvelope(int version) {
		this.version = version;
	}

	/** The envelope namespace of this version. */
	public String envelopeNamespace() {
		return version == VER12 ? ENV2003 : ENV;
	}
}
