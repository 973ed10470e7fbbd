/*
 * Contract for looking up the access level granted to a dialog code.
 */
package obvatia.x.menu;

public interface ILicenseMenus {

	AccessLevel getAccessLevel(String licenseDialogCode);
}
