/*
 * Checked exception that pairs an HTTP status code with a message.
 */
package pl.milerio.connection.exception;

/**
 * Wyjatek niosacy kod odpowiedzi serwera.
 *
 */
@SuppressWarnings("serial")
public class WsException extends Exception {
    /**
     * Read only by toString.
     */
    private int httpStatusCode;

    public WsException(int httpStatusCode, String errorMessage) {
        super(errorMessage);
        this.httpStatusCode = httpStatusCode;
    }

    @Override
    public String toString() {
        // For example, 404 and "Not found" give "Response code: 404; Msg: Not found".
        return "Response code: " + httpStatusCode + "; Msg: " + getMessage();
    }
}
