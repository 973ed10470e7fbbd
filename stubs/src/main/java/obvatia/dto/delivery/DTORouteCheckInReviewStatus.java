// Stand-in for the Archipel business server, which cannot be had here (see README).
package obvatia.dto.delivery;

public class DTORouteCheckInReviewStatus {

	public enum ReviewCategory {
		NEXTROUTEREVIEW, INVOICEADJUSTMENTREVIEW, WEARERMAINTENANCEREVIEW
	}
}
