// A small replacement of ksoap2-android's org.ksoap2.serialization.SoapPrimitive, written for
// this project's callers: an element of the answer that holds only text.
package org.ksoap2.serialization;

public class SoapPrimitive {
	private final String namespace;
	private final String name;
	private final String value;

	public SoapPrimitive(String namespace, String name, String value) {
		this.namespace = namespace;
		this.name = name;
		this.value = value;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return value;
	}
}
