/*
 * Checked exception that wraps an ErrorModel describing a failure reported by the server. Callers
 * read the code, error key and text from that model, either directly through the getter or through
 * the premium check and the string form.
 */
package pl.milerio.connection.exception;

import pl.milerio.connection.model.ErrorModel;

/**
 * Wyjatek reprezentujacy bledy z odpowiedzi serwera.
 * Jako argument przyjmuje obiekt ErrorModel zawierajacy
 * informacje o bledzie
 */
@SuppressWarnings("serial")
public class MilerioResponseException extends Exception {

	private ErrorModel errorModel;

	public MilerioResponseException(ErrorModel model) {
		errorModel = model;
	}

	public ErrorModel getErrorModel() {
		return errorModel;
	}
	
	/**
	 * True only for a non-null model whose code is 400 and whose error key is "no_premium"; for
	 * example, code 400 with "bad_request" gives false. The null check runs first, so a missing
	 * model gives false rather than an exception.
	 */
	public boolean isNoPremium() {
		if(errorModel != null && errorModel.getErrorCode() == 400 && errorModel.getError().equals("no_premium")) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public String toString() {
		// Joins the model's code, error key and text in that order with "; " separators.
		return "Error code: " + errorModel.getErrorCode() + "; Error: " +errorModel.getError() + "; Msg: " + errorModel.getErrorText();
	}
}
