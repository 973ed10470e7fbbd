/*
 * Holds the application's single server proxy and adds error messages from resource bundles to the
 * current faces context.
 */
package obvatia.x.util;

import obvatia.bl.ArchipelServer;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

public final class Utils {

	/**
	 * Connects once, when the class first loads; if connect throws, class initialization fails and
	 * every later use of Utils fails with it.
	 */
	private static final ArchipelServer PROXY = ArchipelServer.connect();

	public static ArchipelServer getProxy() {
		return PROXY;
	}

	public static void addGeneralErrorMessage(String bundle, String key) {
		// A null client id makes the message global, and null params leave the bundle text
		// unformatted.
		addFormattedErrorMessage(bundle, key, null, null);
	}

	public static void addFormattedErrorMessage(String bundle, String key, String clientId, String[] params) {
		FacesMessage message = UtilResources.getMessageFromResourceFile(bundle, key, params);
		message.setSeverity(FacesMessage.SEVERITY_ERROR);
		FacesContext.getCurrentInstance().addMessage(clientId, message);
	}
}
