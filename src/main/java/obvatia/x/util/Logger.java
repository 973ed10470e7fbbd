/*
 * Serializable logging wrapper that keeps only the class name and looks up the java.util.logging
 * logger on every call.
 */
package obvatia.x.util;

import java.io.Serializable;
import java.util.logging.Level;

public class Logger implements Serializable {

	private final String name;

	public Logger(Class<?> type) {
		name = type.getName();
	}

	public void error(String message, Throwable e) {
		java.util.logging.Logger.getLogger(name).log(Level.SEVERE, message, e);
	}
}
