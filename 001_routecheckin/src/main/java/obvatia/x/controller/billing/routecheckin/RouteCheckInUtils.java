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

	public static void refreshCounts(ConversationBean conversationBean) {
		long id = getCurrentRouteControl(conversationBean).getID();
		try {
			conversationBean.set(RouteCheckInForm.class, "counts" + id, Utils.getProxy().getBillingMgr().getRouteCheckInCounts(id));
		} catch (ServerArchipelException e) {
			ExceptionHandler.handleException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static int getCount(ConversationBean conversationBean, String tab) {
		String key = "counts" + getCurrentRouteControl(conversationBean).getID();
		if (conversationBean.get(RouteCheckInForm.class, key) == null) {
			refreshCounts(conversationBean);
		}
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
		RouteControl rc = getCurrentRouteControl(conversationBean);
		if (conversationBean.get(RouteCheckInForm.class, "startMyDayReviewed" + rc.getID()) == null) {
			setStartMyDayReviewed(conversationBean, getRouteControlADDTO(rc).isReview());
		}
		return (Boolean) conversationBean.get(RouteCheckInForm.class, "startMyDayReviewed" + rc.getID());
	}

	public static void setStartMyDayReviewed(ConversationBean conversationBean, boolean reviewed) {
		conversationBean.set(RouteCheckInForm.class, "startMyDayReviewed" + getCurrentRouteControl(conversationBean).getID(), reviewed);
	}

	public static RouteControlAD getRouteControlADDTO(RouteControl rc) throws ServerArchipelException {
		return (RouteControlAD) Utils.getProxy().getBillingMgr().genericLoad(rc.getID(), RouteControlAD.class);
	}

	public static boolean isRouteSettled(ConversationBean conversationBean) {
		RouteControl rc = getCurrentRouteControl(conversationBean);
		return rc != null && (rc.getSettlementstatus() == 3 || rc.getSettlementstatus() == 4);
	}
}
