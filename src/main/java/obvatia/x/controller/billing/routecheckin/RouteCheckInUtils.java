/*
 * Caches values for the route control being viewed in the conversation store, under the form's
 * class. Each key is a name plus the current route control's ID, so every route control opened in
 * the same conversation keeps its own entries. The current route control is read from the
 * conversation under "currentObject". Tab counts arrive from the billing manager as one map, which
 * is fetched on the first read and replaced by refreshCounts. The start-my-day reviewed flag is
 * filled the same way, from the loaded RouteControlAD record.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.RouteControlAD;
import obvatia.exceptions.ServerArchipelException;
import obvatia.x.model.billing.RouteCheckInForm;
import obvatia.x.util.ConversationBean;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.Utils;

import java.util.Map;

public final class RouteCheckInUtils {

	public static RouteControl getCurrentRouteControl(ConversationBean conversationBean) {
		return (RouteControl) conversationBean.get(RouteCheckInForm.class, "currentObject");
	}

	/**
	 * Example: name "counts" with ID 42 gives key "counts42". If no current object is stored,
	 * getID on null throws NullPointerException.
	 */
	private static String keyOfCurrentRouteControl(ConversationBean conversationBean, String name) {
		return name + getCurrentRouteControl(conversationBean).getID();
	}

	public static void refreshCounts(ConversationBean conversationBean) {
		try {
			// Replaces the cached map. On a server error, any earlier entry stays and the error is
			// shown to the user.
			conversationBean.set(RouteCheckInForm.class, keyOfCurrentRouteControl(conversationBean, "counts"), Utils.getProxy().getBillingMgr().getRouteCheckInCounts(getCurrentRouteControl(conversationBean).getID()));
		} catch (ServerArchipelException e) {
			ExceptionHandler.handleException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static int getCount(ConversationBean conversationBean, String tab) {
		String key = keyOfCurrentRouteControl(conversationBean, "counts");
		// Fetches only when no map is cached yet for this route control.
		if (conversationBean.get(RouteCheckInForm.class, key) == null) {
			refreshCounts(conversationBean);
		}
		// Tabs absent from the map count as 0; for example, a map {orders=5} gives 0 for
		// "webOrders".
		return ((Map<String, Integer>) conversationBean.get(RouteCheckInForm.class, key)).getOrDefault(tab, 0);
	}

	public static int getCountForOrdersTab(ConversationBean conversationBean) {
		return getCount(conversationBean, "orders");
	}

	public static int getCountForInvoiceAdjustmentsTab(ConversationBean conversationBean) {
		return getCount(conversationBean, "invoiceAdjustments");
	}

	public static int getCountForContractAdjustmentsTab(ConversationBean conversationBean) {
		return getCount(conversationBean, "contractAdjustments");
	}

	public static int getCountForSoilCountsTab(ConversationBean conversationBean) {
		return getCount(conversationBean, "soilCounts");
	}

	public static int getCountForAccountsReceivable(ConversationBean conversationBean) {
		return getCount(conversationBean, "accountsReceivable");
	}

	public static int getCountForWebOrdersTab(ConversationBean conversationBean) {
		return getCount(conversationBean, "webOrders");
	}

	public static boolean isStartMyDayReviewed(ConversationBean conversationBean) throws ServerArchipelException {
		String key = keyOfCurrentRouteControl(conversationBean, "startMyDayReviewed");
		if (conversationBean.get(RouteCheckInForm.class, key) == null) {
			// Seeds the cache from the server record's review flag. A ServerArchipelException here
			// passes to the caller instead of being handled.
			setStartMyDayReviewed(conversationBean, getRouteControlADDTO(getCurrentRouteControl(conversationBean)).isReview());
		}
		return (Boolean) conversationBean.get(RouteCheckInForm.class, key);
	}

	/**
	 * Changes only the cached flag for the current route control; nothing is sent to the server
	 * here.
	 */
	public static void setStartMyDayReviewed(ConversationBean conversationBean, boolean reviewed) {
		conversationBean.set(RouteCheckInForm.class, keyOfCurrentRouteControl(conversationBean, "startMyDayReviewed"), reviewed);
	}

	public static RouteControlAD getRouteControlADDTO(RouteControl rc) throws ServerArchipelException {
		// Loads by the route control's ID and casts the result to the requested class.
		return (RouteControlAD) Utils.getProxy().getBillingMgr().genericLoad(rc.getID(), RouteControlAD.class);
	}

	public static boolean isRouteSettled(ConversationBean conversationBean) {
		RouteControl rc = getCurrentRouteControl(conversationBean);
		// Gives false when no route control is current; status 3 or 4 counts as settled here.
		return rc != null && (rc.getSettlementstatus() == 3 || rc.getSettlementstatus() == 4);
	}
}
