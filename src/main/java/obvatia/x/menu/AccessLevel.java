/*
 * Access levels that LicenseMenus parses from the server's level names.
 */
package obvatia.x.menu;

public enum AccessLevel {
	NONE, READ_ONLY
}
