package com.quavoria.order.jsonparse;

/**
 * Thrown when a JSON text cannot be parsed or a value is missing or of another type.
 */
public class JSONException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public JSONException(Throwable cause) {
        // Keeps the cause's message, so logs show the org.json reason directly.
        super(cause.getMessage(), cause);
    }
}
