/*
 * Checked exception that carries only a caller-supplied message string.
 */
package pl.milerio.connection.exception;

public class MilerioExecuteException extends Exception {
    public MilerioExecuteException(String errorMessage) {
        super(errorMessage);
    }
}
