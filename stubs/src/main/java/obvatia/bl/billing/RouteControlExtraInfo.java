// Stand-in for the Archipel business server, which cannot be had here (see README).
package obvatia.bl.billing;

import java.io.Serializable;

public class RouteControlExtraInfo implements Serializable {

	private boolean nextRoutePreview;
	private boolean invoiceAdjustmentReview;
	private boolean wearerMaintenanceReview;
	private boolean contactsReview;
	private int taxStatus;
	private int batchControlForDistributionStatus;

	public boolean isNextRoutePreview() {
		return nextRoutePreview;
	}

	public void setNextRoutePreview(boolean nextRoutePreview) {
		this.nextRoutePreview = nextRoutePreview;
	}

	public boolean isInvoiceAdjustmentReview() {
		return invoiceAdjustmentReview;
	}

	public void setInvoiceAdjustmentReview(boolean invoiceAdjustmentReview) {
		this.invoiceAdjustmentReview = invoiceAdjustmentReview;
	}

	public boolean isWearerMaintenanceReview() {
		return wearerMaintenanceReview;
	}

	public void setWearerMaintenanceReview(boolean wearerMaintenanceReview) {
		this.wearerMaintenanceReview = wearerMaintenanceReview;
	}

	public boolean isContactsReview() {
		return contactsReview;
	}

	public int getTaxStatus() {
		return taxStatus;
	}

	public int getBatchControlForDistributionStatus() {
		return batchControlForDistributionStatus;
	}
}
