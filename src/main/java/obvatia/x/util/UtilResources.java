/*
 * Builds a faces message from a resource bundle entry, filling {0}-style placeholders with
 * MessageFormat only when params is non-null; a missing key throws MissingResourceException.
 */
package obvatia.x.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;

public final class UtilResources {

	public static FacesMessage getMessageFromResourceFile(String bundle, String key, Object[] params) {
		String text = ResourceBundle.getBundle(bundle).getString(key);
		return new FacesMessage(params == null ? text : MessageFormat.format(text, params));
	}
}
