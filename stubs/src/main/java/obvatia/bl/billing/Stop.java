// Stand-in for the Archipel business server, which cannot be had here (see README).
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;

public class Stop extends PersistentObject {

	String routeCode;
	String routeStopCode;
	Customer customer;
	long invoiceNumber;
	String purchaseOrder;
	boolean taxFailed;
	boolean undeliverable;
	Route newRoute;

	public String getRouteCode() {
		return routeCode;
	}

	public String getRouteStopCode() {
		return routeStopCode;
	}

	public Customer getCustomer() {
		return customer;
	}

	public long getInvoiceNumber() {
		return invoiceNumber;
	}

	public boolean isUndeliverable() {
		return undeliverable;
	}

	public Route getNewRoute() {
		return newRoute;
	}
}
