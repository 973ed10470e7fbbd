// Stand-in for the Archipel business server, which cannot be had here (see README).
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteControl extends PersistentObject {

	private Route route;
	private Date drivingDate;
	int settlementstatus;
	private int pocketPCStatus;
	private RouteControlExtraInfo routeControlExtraInfo = new RouteControlExtraInfo();
	RouteControlAD routeControlAD = new RouteControlAD();
	Map<String, Integer> counts = new HashMap<>();
	List<Stop> stops = new ArrayList<>();

	public Route getRoute() {
		return route;
	}

	public Date getDrivingDate() {
		return drivingDate;
	}

	public int getSettlementstatus() {
		return settlementstatus;
	}

	public void setSettlementstatus(int settlementstatus) {
		this.settlementstatus = settlementstatus;
	}

	public int getPocketPCStatus() {
		return pocketPCStatus;
	}

	public RouteControlExtraInfo getRouteControlExtraInfo() {
		return routeControlExtraInfo;
	}

	public void setRouteControlExtraInfo(RouteControlExtraInfo routeControlExtraInfo) {
		this.routeControlExtraInfo = routeControlExtraInfo;
	}
}
