/*
 * Session-scoped lookup that asks the server proxy for a dialog's level name and parses it; a name
 * other than NONE or READ_ONLY makes valueOf throw IllegalArgumentException.
 */
package obvatia.x.menu;

import obvatia.x.util.Utils;

import java.io.Serializable;

import javax.enterprise.context.SessionScoped;

@SessionScoped
public class LicenseMenus implements ILicenseMenus, Serializable {

	@Override
	public AccessLevel getAccessLevel(String licenseDialogCode) {
		return AccessLevel.valueOf(Utils.getProxy().getDialogAccessLevel(licenseDialogCode));
	}
}
