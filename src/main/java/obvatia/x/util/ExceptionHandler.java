/*
 * Logs an exception at severe level and adds its text as a global error message to the current
 * faces context.
 */
package obvatia.x.util;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

public final class ExceptionHandler {

	private static final Logger LOGGER = new Logger(ExceptionHandler.class);

	public static void handleException(Exception e) {
		handleException(e.getMessage(), e);
	}

	public static void handleException(String message, Exception e) {
		// A null or empty message falls back to the exception's own message, which may itself be
		// null.
		String text = message == null || message.isEmpty() ? e.getMessage() : message;
		LOGGER.error(text, e);
		FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, text, null));
	}
}
