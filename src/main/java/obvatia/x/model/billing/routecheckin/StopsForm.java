/*
 * Holds the view state of a route's stops table: the rows, the undeliverable-stops filter, whether
 * settling is allowed, the undeliverable stops with a count of those not yet moved, and the user's
 * selection. It loads nothing itself; callers push rows in through loadTableRecords and the
 * setters. Only the filter flag leaves the object, because its setter also copies it into the HTTP
 * session map, where it outlives this form.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.billing.Stop;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.faces.context.FacesContext;

public class StopsForm implements Serializable {

	private boolean showUndeliverableStops;
	private boolean settleButtonEnabled;
	private List<Stop> tableRecords = new ArrayList<>();
	private List<Stop> undeliverableStops = new ArrayList<>();
	private long countOfUndeliverableStopsNotMoved;
	private List<Stop> selectedObjects = new ArrayList<>();

	public boolean isShowUndeliverableStops() {
		return showUndeliverableStops;
	}

	public void setShowUndeliverableStops(boolean showUndeliverableStops) {
		this.showUndeliverableStops = showUndeliverableStops;
		// Needs an active FacesContext, because getCurrentInstance gives null outside a request.
		FacesContext.getCurrentInstance().getExternalContext().getSessionMap().put("showUndeliverableStops", showUndeliverableStops);
	}

	public boolean isSettleButtonEnabled() {
		return settleButtonEnabled;
	}

	public void setSettleButtonEnabled(boolean settleButtonEnabled) {
		this.settleButtonEnabled = settleButtonEnabled;
	}

	public void loadTableRecords(List<Stop> records) {
		// Keeps the caller's list itself, not a copy, so later changes to that list show in the
		// table.
		tableRecords = records;
	}

	public List<Stop> getTableRecords() {
		return tableRecords;
	}

	public List<Stop> getUndeliverableStops() {
		return undeliverableStops;
	}

	public void setUndeliverableStops(List<Stop> undeliverableStops) {
		this.undeliverableStops = undeliverableStops;
	}

	public long getCountOfUndeliverableStopsNotMoved() {
		return countOfUndeliverableStopsNotMoved;
	}

	public void setCountOfUndeliverableStopsNotMoved(long countOfUndeliverableStopsNotMoved) {
		this.countOfUndeliverableStopsNotMoved = countOfUndeliverableStopsNotMoved;
	}

	public void setSelectedObject(Stop stop) {
		// Wraps one stop in a fresh mutable list; List.of rejects null, so a null stop throws
		// NullPointerException.
		selectedObjects = new ArrayList<>(List.of(stop));
	}

	public List<Stop> getSelectedObjects() {
		return selectedObjects;
	}

	public void setSelectedObjects(List<Stop> selectedObjects) {
		this.selectedObjects = selectedObjects;
	}

	public boolean isUndeliverableStop(Stop stop, boolean hasUNFCUSTOM) {
		// The module flag is tested first, so the stop is not read when the flag is false.
		return hasUNFCUSTOM && stop.isUndeliverable();
	}

	public boolean isNewRouteButtonEnabledAndSomethingSelected(Stop stop, boolean hasUNFCUSTOM) {
		// True only for a stop that counts as undeliverable under the module flag and that already
		// has a new route set.
		return isUndeliverableStop(stop, hasUNFCUSTOM) && stop.getNewRoute() != null;
	}
}
