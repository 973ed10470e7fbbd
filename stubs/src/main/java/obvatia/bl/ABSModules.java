// Stand-in for the Archipel business server, which cannot be had here (see README).
package obvatia.bl;

public enum ABSModules {
	ROUTESORTING, UNFCUSTOM, WEBRCINEXTROUTEPREVIEW, WEBRCISOILCOUNT, WEBRCIARDEBT, WEBRCICONTACTS, WEBRCIWEBORDERAPPROVAL, VERTEXTAX, CONTRACTPO
}
