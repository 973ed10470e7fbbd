/*
 * Names the route check-in pages and builds each one's redirecting outcome, e.g. ROUTE_CHECK_IN
 * gives "/routeCheckIn.xhtml?faces-redirect=true".
 */
package obvatia.x.menu;

public enum WebXPage {
	ROUTE_CHECK_IN("routeCheckIn"),
	ROUTE_CHECK_IN_DETAILS_OVERVIEW("routeCheckInDetailsOverview"),
	ROUTE_CHECK_IN_DETAILS_OVERVIEW_PREVIEW("routeCheckInDetailsOverviewPreview");

	private final String name;

	WebXPage(String name) {
		this.name = name;
	}

	public String getNameRedirect() {
		return "/" + name + ".xhtml?faces-redirect=true";
	}
}
