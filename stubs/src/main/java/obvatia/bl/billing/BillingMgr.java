// Stand-in for the Archipel business server, which cannot be had here (see README).
// Works in memory on the route controls that ArchipelServer loaded.
package obvatia.bl.billing;

import obvatia.bl.applicationaccess.AbsLogProcessJobLine;
import obvatia.dto.DTONumber;
import obvatia.dto.delivery.DTORouteCheckInReviewStatus.ReviewCategory;
import obvatia.exceptions.ExceptionTypeEnum;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.ABSDateUtils;
import obvatia.util.SelectionCriteria;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class BillingMgr {

	private List<RouteControl> routeControls;

	private RouteControl find(long id) throws ServerArchipelException {
		return routeControls.stream().filter(rc -> rc.getID() == id).findFirst().orElseThrow(() -> new ServerArchipelException("No route control " + id));
	}

	public List<RouteControl> getRouteControlsForCheckInScreen() throws ServerArchipelException {
		return routeControls;
	}

	public List<Stop> getStopsPerRouteForCheckInScreen(SelectionCriteria conditions) throws ServerArchipelException {
		boolean undeliverableOnly = "Y".equals(conditions.get("showUndeliverableStopsFilter"));
		return find((Long) conditions.get("routeControl")).stops.stream().filter(s -> !undeliverableOnly || s.undeliverable).collect(Collectors.toList());
	}

	public Object genericLoad(long id, Class<?> type) throws ServerArchipelException {
		RouteControl rc = find(id);
		return type == RouteControlAD.class ? rc.routeControlAD : rc.getRouteControlExtraInfo();
	}

	public void markRouteControlExtraInfoFieldReviewed(ReviewCategory category, long id, boolean reviewed) throws ServerArchipelException {
		RouteControlExtraInfo info = find(id).getRouteControlExtraInfo();
		switch (category) {
			case NEXTROUTEREVIEW -> info.setNextRoutePreview(reviewed);
			case INVOICEADJUSTMENTREVIEW -> info.setInvoiceAdjustmentReview(reviewed);
			case WEARERMAINTENANCEREVIEW -> info.setWearerMaintenanceReview(reviewed);
		}
	}

	public boolean existsNextRouteControl(String routeCode, long date) throws ServerArchipelException {
		return getNextRouteControlByCode(routeCode, date) != null;
	}

	public RouteControl getNextRouteControlByCode(String routeCode, long date) throws ServerArchipelException {
		return routeControls.stream().filter(rc -> rc.getRoute().getRouteCode().equals(routeCode) && ABSDateUtils.fromDateToLong(rc.getDrivingDate()) > date)
				.min(Comparator.comparing(RouteControl::getDrivingDate)).orElse(null);
	}

	public boolean areThereAnyInvoicesForRouteControlsWithFailedTax(List<RouteControl> rcs) throws ServerArchipelException {
		return rcs.stream().anyMatch(rc -> rc.stops.stream().anyMatch(s -> s.taxFailed));
	}

	public List<DTONumber> getInvoiceNumberLinkedToCustomerForMissingPO(RouteControl rc) throws ServerArchipelException {
		return find(rc.getID()).stops.stream().filter(s -> s.invoiceNumber != 0 && s.customer.poRequired && s.purchaseOrder == null)
				.map(s -> new DTONumber(s.customer.getID(), s.invoiceNumber)).collect(Collectors.toList());
	}

	public synchronized List<AbsLogProcessJobLine> completeSettlementForWebX(long id, String processName) throws ServerArchipelException {
		RouteControl rc = find(id);
		if (rc.settlementstatus == 3 || rc.settlementstatus == 4) {
			throw new ServerArchipelException(ExceptionTypeEnum.ROUTE_CONTROL_SETTLED.getType());
		}
		rc.settlementstatus = 3;
		return rc.stops.stream().filter(s -> s.invoiceNumber != 0)
				.map(s -> new AbsLogProcessJobLine(1, processName + ": invoice " + s.invoiceNumber + " of " + s.customer.name + " settled")).collect(Collectors.toList());
	}

	public int getRouteControlSettlementstatus(long id) throws ServerArchipelException {
		return find(id).settlementstatus;
	}

	public Map<String, Integer> getRouteCheckInCounts(long id) throws ServerArchipelException {
		return new HashMap<>(find(id).counts);
	}
}
