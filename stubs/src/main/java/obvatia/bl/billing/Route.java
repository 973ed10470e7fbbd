// Stand-in for the Archipel business server, which cannot be had here (see README).
package obvatia.bl.billing;

import java.io.Serializable;

public class Route implements Serializable {

	String routeCode;

	public String getRouteCode() {
		return routeCode;
	}
}
