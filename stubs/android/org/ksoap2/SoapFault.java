// A small replacement of ksoap2-android's org.ksoap2.SoapFault, written for this project's
// callers: the fault an answer carries, thrown by HttpTransportSE.call.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
	private static final long serialVersionUID = 1L;

	public String faultcode;
	public String faultstring;

	public SoapFault(String faultcode, String faultstring) {
		// The message is "code: text" here; ksoap2's SoapFault.getMessage gives the fault string
		// alone.
		super(faultcode + ": " + faultstring);
		this.faultcode = faultcode;
		this.faultstring = faultstring;
	}
}
