// Stand-in for the Archipel business server, which cannot be had here (see README).
package obvatia.bl.billing;

import java.io.Serializable;

public class RouteControlAD implements Serializable {

	boolean review;

	public boolean isReview() {
		return review;
	}
}
