// Stand-in for the Archipel business server, which cannot be had here (see README).
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;

public class Customer extends PersistentObject {

	String name;
	int contractPurchaseOrderType;
	boolean poRequired;

	public String getName() {
		return name;
	}

	public int getContractPurchaseOrderType() {
		return contractPurchaseOrderType;
	}
}
