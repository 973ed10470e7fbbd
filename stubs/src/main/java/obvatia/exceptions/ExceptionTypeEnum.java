// Stand-in for the Archipel business server, which cannot be had here (see README).
package obvatia.exceptions;

public enum ExceptionTypeEnum {
	ROUTE_CONTROL_SETTLED;

	public String getType() {
		return name();
	}
}
