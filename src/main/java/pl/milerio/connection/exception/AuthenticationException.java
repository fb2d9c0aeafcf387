package pl.milerio.connection.exception;

/**
 * Wyjatek reprezentujacy blad autoryzacji.
 *
 */
@SuppressWarnings("serial")
public class AuthenticationException extends Exception {

}
