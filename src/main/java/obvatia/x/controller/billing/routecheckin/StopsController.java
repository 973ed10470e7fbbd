/*
 * Backs the stops table of the route check-in screen for the route control held in the
 * conversation bean, as a view-scoped JSF controller. On construction it reads module flags and
 * integer settings, restores the undeliverable-stops filter from the session, works out whether
 * the next route still needs a preview, loads the stops and then decides whether settling is
 * allowed. The settle action refreshes and rechecks pending review counts, may redirect to the
 * next-route preview, and blocks on missing purchase orders under Vertex tax. It then runs
 * settlement on the server and replays the returned log lines as PrimeFaces client logger calls.
 * Most checks read the current route control through RouteCheckInUtils and share state with the
 * other check-in screens through the conversation bean.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.ABSModules;
import obvatia.bl.applicationaccess.AbsLogProcessJobLine;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.RouteControlAD;
import obvatia.bl.billing.RouteControlExtraInfo;
import obvatia.bl.billing.Stop;
import obvatia.dto.DTONumber;
import obvatia.dto.delivery.DTORouteCheckInReviewStatus;
import obvatia.exceptions.ExceptionTypeEnum;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.ABSDateUtils;
import obvatia.util.SelectionCriteria;
import obvatia.x.controller.AbstractBasicController;
import obvatia.x.menu.WebXPage;
import obvatia.x.model.billing.RouteCheckInForm;
import obvatia.x.model.billing.routecheckin.ChangePurchaseOrderForm;
import obvatia.x.model.billing.routecheckin.MoveInvoiceForm;
import obvatia.x.model.billing.routecheckin.StopsForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.UtilNavigation;
import obvatia.x.util.UtilResources;
import obvatia.x.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

import org.primefaces.PrimeFaces;

@Named
@ViewScoped
public class StopsController extends AbstractBasicController {
	/**
	 * Public constant of 50 that views or other classes can read without an instance.
	 */
	public static final Integer GRIDROWS = 50;

	@Inject
	private StopsForm form;
	/**
	 * Module flags read once in initSystemSettings; they are not re-read for the lifetime of the
	 * view.
	 */
	private boolean hasROUTESORTING, hasUNFCUSTOM, hasWEBRCINEXTROUTEPREVIEW, hasWebRCISoilCount, hasWebRCIARDebt, hasWebRCIContacts, hasWebRCIWebOrderApproval;
	/**
	 * Only the value 2, together with the ROUTESORTING module, makes the route code and route stop
	 * code columns visible.
	 */
	private int ssROUTECODECHECK;
	/**
	 * Starts true so settleRoute is only diverted to the preview when initValues finds a next
	 * route whose preview has not been done.
	 */
	private boolean nextRouteReviewed = true;
	/**
	 * Set only when INVOICELINEADJNORARULE is 1; true when the route's pocket PC status is
	 * anything other than 2.
	 */
	private boolean routeNotUploadedFromPDA = false;
	private boolean hasVertexTax;
	private boolean hasContractPO;
	/**
	 * 0 makes invoice adjustments pending only by count under UNFCUSTOM; any other value also
	 * requires the review flag and lets enableReviewButtonIfCountExists clear that flag.
	 */
	private int ssINVOICELINEADJAPPROVERULE;
	/**
	 * A value of 1 lets the settle button enable whatever the pocket PC status is, and switches on
	 * routeNotUploadedFromPDA.
	 */
	private int ssINVOICELINEADJNORARULE;
	/**
	 * Set true once settlement has run; while true, isSettleButtonEnabled returns false.
	 */
	private boolean log;
	private boolean buttonCloseLog;

	/**
	 * Order matters: settings must load first because initValues and loadTableRecords read the
	 * flags, and the table must load before the settle check because arePendingActionsDone reads
	 * the unmoved undeliverable stop count that loadTableRecords stores in the form.
	 */
	@PostConstruct
	public void initController() {
		initSystemSettings();
		// Restores the filter checkbox from the session; when the key is absent the form keeps its
		// own default.
		if (FacesContext.getCurrentInstance().getExternalContext().getSessionMap().get("showUndeliverableStops") != null) {
			form.setShowUndeliverableStops((Boolean) FacesContext.getCurrentInstance().getExternalContext().getSessionMap().get("showUndeliverableStops"));
		}
		initValues();
		loadTableRecords();
		form.setSettleButtonEnabled(isSettleButtonEnabled());
	}

	private void initValues() {
		// Runs only with both modules. If the server lookup throws, existsNextDeliveryRoute stays
		// false, so nextRouteReviewed becomes true and settling is not diverted.
		if (hasUNFCUSTOM && hasWEBRCINEXTROUTEPREVIEW) {
			Object currentObject = getConversationBean().get(RouteCheckInForm.class, "currentObject");
			RouteControl rc = currentObject instanceof RouteControl ? (RouteControl) currentObject : null;
			if (rc !=null) {
				boolean existsNextDeliveryRoute = false;
				try {
					existsNextDeliveryRoute = Utils.getProxy().getBillingMgr().existsNextRouteControl(rc.getRoute().getRouteCode(), ABSDateUtils.fromDateToLong(rc.getDrivingDate()));
				} catch (ServerArchipelException e) {
					ExceptionHandler.handleException(e);
				}
				// Because of short-circuiting, the extra info is read only when a next route
				// exists, so it must be non-null in that case.
				nextRouteReviewed = !existsNextDeliveryRoute || rc.getRouteControlExtraInfo().isNextRoutePreview();
			}
		}
		if(ssINVOICELINEADJNORARULE == 1) {
			RouteControl rc = RouteCheckInUtils.getCurrentRouteControl(conversationBean);
			routeNotUploadedFromPDA = rc != null && rc.getPocketPCStatus() != 2;
		}
	}

	public boolean isRouteNotUploadedFromPDA() {
		return routeNotUploadedFromPDA;
	}

	public StopsForm getForm() {
		return form;
	}

	public void setForm(StopsForm form) {
		this.form = form;
	}

	/**
	 * Reads each module flag and integer setting once from the proxy.
	 */
	@SuppressWarnings("nls")
	private void initSystemSettings() {
		hasROUTESORTING = Utils.getProxy().hasModule(ABSModules.ROUTESORTING);
		hasUNFCUSTOM = Utils.getProxy().hasModule(ABSModules.UNFCUSTOM);
		hasWEBRCINEXTROUTEPREVIEW = Utils.getProxy().hasModule(ABSModules.WEBRCINEXTROUTEPREVIEW);
		hasWebRCISoilCount = Utils.getProxy().hasModule(ABSModules.WEBRCISOILCOUNT);
		hasWebRCIARDebt = Utils.getProxy().hasModule(ABSModules.WEBRCIARDEBT);
		hasWebRCIContacts = Utils.getProxy().hasModule(ABSModules.WEBRCICONTACTS);
		hasWebRCIWebOrderApproval = Utils.getProxy().hasModule(ABSModules.WEBRCIWEBORDERAPPROVAL);
		hasVertexTax = Utils.getProxy().hasModule(ABSModules.VERTEXTAX);
		hasContractPO = Utils.getProxy().hasModule(ABSModules.CONTRACTPO);
		ssROUTECODECHECK = Utils.getProxy().getIntegerSettingValue("ROUTECODECHECK");
		ssINVOICELINEADJAPPROVERULE = Utils.getProxy().getIntegerSettingValue("INVOICELINEADJAPPROVERULE");
		ssINVOICELINEADJNORARULE = Utils.getProxy().getIntegerSettingValue("INVOICELINEADJNORARULE");
	}

	@SuppressWarnings("nls")
	public void loadTableRecords() {

		RouteControl rc = RouteCheckInUtils.getCurrentRouteControl(conversationBean);
		if (rc == null) {
			return;
		}
		SelectionCriteria conditions = new SelectionCriteria();

		conditions.addCondition("routeControl", 1, rc.getID(), 9);
		if (form.isShowUndeliverableStops()) {
			conditions.addCondition("showUndeliverableStopsFilter", 1, "Y", 9);
		}
		try {
			List<Stop> data = Utils.getProxy().getBillingMgr().getStopsPerRouteForCheckInScreen(conditions);
			List<Stop> undeliverableStops = data.stream().filter(e -> form.isUndeliverableStop(e, hasUNFCUSTOM)).collect(Collectors.toList());
			form.setUndeliverableStops(undeliverableStops);
			form.setCountOfUndeliverableStopsNotMoved(undeliverableStops.stream().filter(e -> !form.isNewRouteButtonEnabledAndSomethingSelected(e, hasUNFCUSTOM)).count());
			form.loadTableRecords(data);
			// One-shot flag from the move invoice dialog: the warning is shown once and then reset
			// to false so later reloads do not repeat it.
			Object isShowMessageDeliveryReprint = getConversationBean().get(MoveInvoiceForm.class, "showMessageDeliveryReprint");
			if (isShowMessageDeliveryReprint != null && (Boolean) isShowMessageDeliveryReprint) {
				FacesMessage message = UtilResources.getMessageFromResourceFile("WebClientX_RouteCheckIn_Res", "moveInvoiceDialog.NewRoute.warningMessage", null);
				message.setSeverity(FacesMessage.SEVERITY_WARN);
				FacesContext.getCurrentInstance().addMessage(null, message);
				conversationBean.set(MoveInvoiceForm.class, "showMessageDeliveryReprint", false);
			}
		} catch (Exception ex) {
			// Any failure, including the server query, goes to the handler, and the form keeps
			// whatever data it already had.
			ExceptionHandler.handleException(ex.getMessage(), ex);
		}

	}

	/**
	 * All five checks must hold. Short-circuiting means the server calls in the later checks run
	 * only when the status checks and the log flag pass.
	 */
	public boolean isSettleButtonEnabled() {
		RouteControl currentRouteControl = RouteCheckInUtils.getCurrentRouteControl(conversationBean);

		if (currentRouteControl == null) {
			return false;
		}
		return checkSettlementStatus(currentRouteControl) && checkPocketPCStatus(currentRouteControl) && !isLog() && arePendingActionsDone(currentRouteControl) && isPossibleToCompleteTheRouteForVertex(currentRouteControl);
	}

	/**
	 * Only statuses 1, 2 and 5 allow settling; settleRoute disables the button once the server
	 * reports 3 or 4.
	 */
	private static boolean checkSettlementStatus(RouteControl currentRouteControl) {
		return currentRouteControl.getSettlementstatus() == 1 || currentRouteControl.getSettlementstatus() == 2 || currentRouteControl.getSettlementstatus() == 5;
	}

	/**
	 * Status 2 passes, or any status passes when INVOICELINEADJNORARULE is 1.
	 */
	private boolean checkPocketPCStatus(RouteControl currentRouteControl) {
		return currentRouteControl.getPocketPCStatus() == 2 || ssINVOICELINEADJNORARULE == 1;
	}

	/**
	 * Always true without the Vertex module. Extra info is re-fetched when it is missing or its
	 * batch status is 0, so a 0 value is checked against the server, and a load failure returns
	 * false. It then needs tax status not 5, batch status 0, pocket PC status not 1 and no
	 * invoices with failed tax.
	 */
	private boolean isPossibleToCompleteTheRouteForVertex(RouteControl currentRouteControl) {
		if (!hasVertexTax) {
			return true;
		}

		if (currentRouteControl.getRouteControlExtraInfo() == null || currentRouteControl.getRouteControlExtraInfo().getBatchControlForDistributionStatus() == 0) {
			RouteControlExtraInfo rci = new RouteControlExtraInfo();
			try {
				rci = (RouteControlExtraInfo) Utils.getProxy().getBillingMgr().genericLoad(currentRouteControl.getID(), rci.getClass());
			} catch (ServerArchipelException e) {

				ExceptionHandler.handleException("", e);
				return false;
			}
			currentRouteControl.setRouteControlExtraInfo(rci);
		}

		return
				currentRouteControl.getRouteControlExtraInfo().getTaxStatus() != 5
						&& currentRouteControl.getRouteControlExtraInfo().getBatchControlForDistributionStatus() == 0
						&& currentRouteControl.getPocketPCStatus() != 1
						&& !areThereAnyInvoicesWithFailedTax(currentRouteControl);
	}

	/**
	 * Wraps the route in a one-element list for the batch query; a server error returns true,
	 * which disables settling.
	 */
	private boolean areThereAnyInvoicesWithFailedTax(RouteControl currentRouteControl) {
		List<RouteControl> routeControls = new ArrayList<>();
		routeControls.add(currentRouteControl);
		try {
			return Utils.getProxy().getBillingMgr().areThereAnyInvoicesForRouteControlsWithFailedTax(routeControls);
		} catch (ServerArchipelException e) {
			ExceptionHandler.handleException("", e);
			return true;
		}

	}

	/**
	 * Calls refreshCounts before arePendingActionsDone so the counts checked at settle time are
	 * refreshed, not those from page load.
	 */
	private boolean checkPendingActionsBeforeSettle() {
		RouteControl currentRouteControl = RouteCheckInUtils.getCurrentRouteControl(conversationBean);
		if (currentRouteControl == null) {
			return false;
		}
		RouteCheckInUtils.refreshCounts(conversationBean);
		return arePendingActionsDone(currentRouteControl);
	}

	/**
	 * Runs when pending actions remain. It clears the invoice adjustment review flag (only when
	 * the approve rule is non-zero) and the wearer maintenance review flag, locally and on the
	 * server, wherever their tabs still have counts, so those tabs must be reviewed again.
	 */
	private void enableReviewButtonIfCountExists() {
		RouteControl currentRouteControl = RouteCheckInUtils.getCurrentRouteControl(conversationBean);
		if (currentRouteControl == null) {
			return;
		}
		try {
			if (hasUNFCUSTOM && ssINVOICELINEADJAPPROVERULE != 0 && (RouteCheckInUtils.getCountForInvoiceAdjustmentsTab(conversationBean) > 0) && currentRouteControl.getRouteControlExtraInfo().isInvoiceAdjustmentReview()) {
				currentRouteControl.getRouteControlExtraInfo().setInvoiceAdjustmentReview(false);
				Utils.getProxy().getBillingMgr().markRouteControlExtraInfoFieldReviewed(DTORouteCheckInReviewStatus.ReviewCategory.INVOICEADJUSTMENTREVIEW, currentRouteControl.getID(), false);
			}

			if (hasUNFCUSTOM && (RouteCheckInUtils.getCountForOrdersTab(conversationBean) > 0) && currentRouteControl.getRouteControlExtraInfo().isWearerMaintenanceReview()) {
				currentRouteControl.getRouteControlExtraInfo().setWearerMaintenanceReview(false);
				Utils.getProxy().getBillingMgr().markRouteControlExtraInfoFieldReviewed(DTORouteCheckInReviewStatus.ReviewCategory.WEARERMAINTENANCEREVIEW, currentRouteControl.getID(), false);
			}

		} catch (ServerArchipelException ex) {
			ExceptionHandler.handleException("", ex);
		}
	}

	/**
	 * Settling needs every flag false and no unmoved undeliverable stops; any exception returns
	 * false. Orders and contract adjustments block by count even without UNFCUSTOM, and orders
	 * also block while wearer maintenance is unreviewed under UNFCUSTOM.
	 */
	private boolean arePendingActionsDone(RouteControl currentRouteControl) {
		try {
			boolean hasSoilCountsPending                 = hasUNFCUSTOM && hasWebRCISoilCount     && (RouteCheckInUtils.getCountForSoilCountsTab(conversationBean) > 0);
			boolean hasARDebtPending                     = hasUNFCUSTOM && hasWebRCIARDebt        && (RouteCheckInUtils.getCountForAccountsReceivable(conversationBean) > 0);
			boolean hasInvoiceAdjustmentsPending;
			// With a non-zero rule, a positive count blocks even without UNFCUSTOM. Example: rule
			// 1, UNFCUSTOM off, 2 adjustments gives pending.
			if(ssINVOICELINEADJAPPROVERULE == 0) {
				hasInvoiceAdjustmentsPending = hasUNFCUSTOM  && (RouteCheckInUtils.getCountForInvoiceAdjustmentsTab(conversationBean) > 0);
			} else {
				hasInvoiceAdjustmentsPending = (RouteCheckInUtils.getCountForInvoiceAdjustmentsTab(conversationBean) > 0)
						|| (hasUNFCUSTOM && !currentRouteControl.getRouteControlExtraInfo().isInvoiceAdjustmentReview());
			}
			boolean hasWebOrdersPending                  = hasUNFCUSTOM && hasWebRCIWebOrderApproval && (RouteCheckInUtils.getCountForWebOrdersTab(conversationBean) > 0);
			boolean hasContractTransactionsPending       = RouteCheckInUtils.getCountForContractAdjustmentsTab(conversationBean)  > 0;
			boolean hasOrdersPending                     = (RouteCheckInUtils.getCountForOrdersTab(conversationBean) > 0)         || (hasUNFCUSTOM &&!currentRouteControl.getRouteControlExtraInfo().isWearerMaintenanceReview());
			boolean hasContactsPending                   = hasUNFCUSTOM && hasWebRCIContacts      && !currentRouteControl.getRouteControlExtraInfo().isContactsReview();
			boolean hasStartMyDayPending                 = hasUNFCUSTOM && !RouteCheckInUtils.isStartMyDayReviewed(conversationBean);

			return !hasOrdersPending
				&& !hasContactsPending
				&& !hasContractTransactionsPending
				&& !hasWebOrdersPending
				&& !hasSoilCountsPending
				&& !hasARDebtPending
				&& !hasInvoiceAdjustmentsPending
				&& !hasStartMyDayPending
				&& form.getCountOfUndeliverableStopsNotMoved() == 0;
		} catch (Exception ex) {
			ExceptionHandler.handleException("", ex);
			return false;
		}
	}

	/**
	 * Returns a client logger call: priority 1 info, 2 warn, 3 error, any other value an empty
	 * string. Backslashes are doubled before quotes are escaped, so the added escapes are not
	 * doubled again. Example: priority 2 with "It's (ok)" yields PrimeFaces.warn('It\'s  ok ');
	 */
	public String getLogPriority(int priority, String message){

		String result = "";
		// escape characters that would break the single-quoted script literal
		String msg = message.replace("\\", "\\\\").replace("'", "\\'").replace("\r", " ").replace("\n", " ")
				.replaceAll("\\(", " ").replaceAll("\\)", " ");

		switch(priority) {
			case 1: 	result = "PrimeFaces.info('"+ msg + "');";
				break;

			case 2: 	result = "PrimeFaces.warn('"+ msg + "');";
				break;

			case 3: 	result = "PrimeFaces.error('"+ msg + "');";
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * Steps run in this order: refresh and check pending actions, divert to the next-route
	 * preview, check purchase orders, run settlement, then re-read the status.
	 */
	public void settleRoute() {
		RouteControl rc = RouteCheckInUtils.getCurrentRouteControl(conversationBean);
		if (rc == null) {
			return;
		}

		// On failure it resets review flags, shows the refresh message and marks validation failed
		// so the client sees the request as failed.
		if (!checkPendingActionsBeforeSettle()) {
			enableReviewButtonIfCountExists();
			Utils.addGeneralErrorMessage("WebClientX_RouteCheckIn_Res", "routeCheckIn.Route.PendingActions.RefreshRoute"); //$NON-NLS-1$ //$NON-NLS-2$
			FacesContext.getCurrentInstance().validationFailed();
			return;
		}

		// Diverts to the preview until previousRoute marks it reviewed; the route is not settled
		// on this call.
		if (hasUNFCUSTOM && hasWEBRCINEXTROUTEPREVIEW && !nextRouteReviewed) {
			goToPreviewRoute();
			return;
		}

		try {
			List<DTONumber> customersAndInvoicesPORequired = Utils.getProxy().getBillingMgr().getInvoiceNumberLinkedToCustomerForMissingPO(rc);
			// Missing purchase orders block only with Vertex. One entry names its customer and
			// invoice number; several list only customer IDs, for example "101, 205".
			if (!customersAndInvoicesPORequired.isEmpty() && hasVertexTax) {
				if (customersAndInvoicesPORequired.size() == 1) {
					long customerNumber = customersAndInvoicesPORequired.get(0).getID();
					long invoiceNumber = customersAndInvoicesPORequired.get(0).getNumber();
					Utils.addFormattedErrorMessage("WebClientX_RouteCheckIn_Res", "routeCheckIn.Route.Settle.PONeeded", null, new String [] {Long.toString(customerNumber), Long.toString(invoiceNumber)});
				}else {
					String customers = customersAndInvoicesPORequired.stream().map(entry -> Long.toString(entry.getID())).collect(Collectors.joining(", "));
					Utils.addFormattedErrorMessage("WebClientX_RouteCheckIn_Res", "routeCheckIn.Route.Settle.PONeeded.multiple", null, new String [] {customers});

				}
				FacesContext.getCurrentInstance().validationFailed();
				return;
			}

			// The log dialog opens and the log flag is set even when settlement returns no lines.
			List<AbsLogProcessJobLine> absLogProcessJobLines = displayLogAndCompleteSettlement(rc);

			// An empty log means the run is still in progress. With Vertex, a tax status other
			// than 5 and a batch status of 0 return silently. Otherwise the message is shown and
			// execution still continues to the status query below.
			if (absLogProcessJobLines.isEmpty()){
				if(hasVertexTax) {
					updateRouteControlExtraInfo(rc);
					if(rc.getRouteControlExtraInfo().getTaxStatus() != 5 && rc.getRouteControlExtraInfo().getBatchControlForDistributionStatus() == 0){
						return;
					}
				}
				Utils.addGeneralErrorMessage("WebClientX_RouteCheckIn_Res", "routeCheckIn.Route.Settle.In.Progress");
				FacesContext.getCurrentInstance().validationFailed();
			}
			
			int settlementStatus = Utils.getProxy().getBillingMgr().getRouteControlSettlementstatus(rc.getID());

			// Statuses 3 and 4 count as settled: the button is disabled and the table reloads.
			if (settlementStatus == 3 || settlementStatus == 4) {
				rc.setSettlementstatus(settlementStatus);
				form.setSettleButtonEnabled(false);
				loadTableRecords();
			}
		} catch (ServerArchipelException e) {
			// A server report that the route is already settled is treated as status 3, not as a
			// failure.
			if (ExceptionTypeEnum.ROUTE_CONTROL_SETTLED.getType().equals(e.getMessage())) {
				Utils.addGeneralErrorMessage("WebClientX_RouteCheckIn_Res", "routeCheckIn.RouteControl.Settle.Completed");
				rc.setSettlementstatus(3);
				form.setSettleButtonEnabled(false);
				FacesContext.getCurrentInstance().validationFailed();
				return;
			}
			// Any other server error, and any other exception below, gives the generic failure
			// message.
			handleFailedToSettle();
		} catch (Exception e) {
			handleFailedToSettle();
		}
	}

	private void handleFailedToSettle(){
		Utils.addGeneralErrorMessage("WebClientX_RouteCheckIn_Res", "routeCheckIn.Route.Failed.To.Settle"); //$NON-NLS-1$ //$NON-NLS-2$
		FacesContext.getCurrentInstance().validationFailed();
	}

	/**
	 * Runs settlement on the server under the "Settlement" label and sets the log flag, which then
	 * keeps the settle button disabled. It emits each line through getLogPriority, or a fixed
	 * warning when the list is empty, and returns the list so the caller can test for empty.
	 */
	private List<AbsLogProcessJobLine> displayLogAndCompleteSettlement(RouteControl rc) throws ServerArchipelException{
		List<AbsLogProcessJobLine> absLogProcessJobLines = Utils.getProxy().getBillingMgr().completeSettlementForWebX(rc.getID(), "Settlement"); //$NON-NLS-1$
		setLog(true);
		setButtonCloseLog(true);
		PrimeFaces.current().executeScript("PrimeFaces.logger.show();");
		if (!absLogProcessJobLines.isEmpty()){
			absLogProcessJobLines.forEach(absLogProcessJobLine ->
				PrimeFaces.current().executeScript(getLogPriority(absLogProcessJobLine.getPriority(), absLogProcessJobLine.getMessage()))
			);
		} else {
			String message = "There was a problem retrieving the log!";
			PrimeFaces.current().executeScript("PrimeFaces.warn('"+ message + "');");
		}
		return absLogProcessJobLines;
	}

	/**
	 * Loads only when missing. On a load failure the freshly built empty RouteControlExtraInfo is
	 * still attached and the in-progress message is added.
	 */
	private void updateRouteControlExtraInfo(RouteControl rc){
		if(rc.getRouteControlExtraInfo() != null){
			return;
		}

		RouteControlExtraInfo rci = new RouteControlExtraInfo();
		try {
			rci = (RouteControlExtraInfo) Utils.getProxy().getBillingMgr().genericLoad(rc.getID(), rci.getClass());
		} catch (ServerArchipelException e) {
			Utils.addGeneralErrorMessage("WebClientX_RouteCheckIn_Res", "routeCheckIn.Route.Settle.In.Progress");
		}
		rc.setRouteControlExtraInfo(rci);
	}

	/**
	 * Stores the next route as "previewObject" and redirects to the preview page on tab 1 with the
	 * conversation ID. When no next route is found nothing happens, and settleRoute just returns.
	 */
	private void goToPreviewRoute() {
		RouteControl currentRc = RouteCheckInUtils.getCurrentRouteControl(conversationBean);
		RouteControl nextDeliveryRoute = null;

		try {
			// get next delivery route
			nextDeliveryRoute = getNextDeliveryRoute(currentRc);

			if (nextDeliveryRoute != null) {
				// set conversation bean
				conversationBean.set(RouteCheckInForm.class, "previewObject", nextDeliveryRoute);

				// redirect to preview screen
				Map<String, String> params = new HashMap<>();
				params.put("tabIndexID", String.valueOf(1));
				UtilNavigation.navigateToPageRedirectWithCIDAndParams(WebXPage.ROUTE_CHECK_IN_DETAILS_OVERVIEW_PREVIEW.getNameRedirect(), conversationBean.getConversation().getId(), params);
			}
		} catch (Exception ex) {
			ExceptionHandler.handleException(ex);
		}

	}

	/**
	 * Looks up the next route by route code and the driving date converted to a long.
	 */
	private RouteControl getNextDeliveryRoute(RouteControl currentRc) throws ServerArchipelException {
		return Utils.getProxy().getBillingMgr().getNextRouteControlByCode(currentRc.getRoute().getRouteCode(), ABSDateUtils.fromDateToLong(currentRc.getDrivingDate()));
	}

	/**
	 * Returns from the preview: clears "previewObject" and marks the next-route review on the
	 * server and locally so the next settle is not diverted. It also refreshes the start-my-day
	 * flag from the AD DTO. The redirect to the overview happens even when the server call fails.
	 */
	public void previousRoute(){
		conversationBean.set(RouteCheckInForm.class, "previewObject", null);

		RouteControl rc = (RouteControl) conversationBean.get(RouteCheckInForm.class, "currentObject");
		try {
			Utils.getProxy().getBillingMgr().markRouteControlExtraInfoFieldReviewed(DTORouteCheckInReviewStatus.ReviewCategory.NEXTROUTEREVIEW, rc.getID(), true);
			rc.getRouteControlExtraInfo().setNextRoutePreview(true);
			conversationBean.set(RouteCheckInForm.class, "currentObject", rc);

			RouteControlAD dto = RouteCheckInUtils.getRouteControlADDTO(rc);
			RouteCheckInUtils.setStartMyDayReviewed(conversationBean, dto.isReview());
		} catch (ServerArchipelException e) {
			ExceptionHandler.handleException(e);
		}

		Map<String, String> params = new HashMap<>();
		params.put("tabIndexID", String.valueOf(1));
		UtilNavigation.navigateToPageRedirectWithCIDAndParams(WebXPage.ROUTE_CHECK_IN_DETAILS_OVERVIEW.getNameRedirect(), conversationBean.getConversation().getId(), params);
	}

	public void redirectToRouteCheckIn(){
		UtilNavigation.navigateToPageRedirect(WebXPage.ROUTE_CHECK_IN);
	}

	public boolean hasContractPOModule() {
		return hasContractPO;
	}

	/**
	 * Needs both the module and the setting value 2.
	 */
	public boolean isRouteCodeAndRouteStopCodeColumnsVisible() {
		return hasROUTESORTING && ssROUTECODECHECK == 2;
	}

	/**
	 * Shares the stop with the move invoice dialog through the conversation.
	 */
	public void setConversationForChangeInvoice(Stop stop) {
		form.setSelectedObject(stop);
		conversationBean.set(MoveInvoiceForm.class, "currentObject", stop);
	}

	/**
	 * Also writes the first selected stop into the change purchase order form's conversation slot,
	 * even when several are selected. The button enables only for exactly one stop whose customer
	 * has contract purchase order type 0 or 3.
	 */
	public boolean isChangePurchaseOrderBtnEnabled() {
		List<Stop> selectedStops = form.getSelectedObjects();
		if (selectedStops != null && !selectedStops.isEmpty()) {
			conversationBean.set(ChangePurchaseOrderForm.class, "currentObject", selectedStops.get(0));
		}
		return selectedStops != null && selectedStops.size() == 1 && selectedStops.get(0).getCustomer() != null &&
				(selectedStops.get(0).getCustomer().getContractPurchaseOrderType() == 0
						|| selectedStops.get(0).getCustomer().getContractPurchaseOrderType() == 3);
	}

	public boolean isNextRouteReviewed(){
		return nextRouteReviewed;
	}

	public void setNextRouteReviewed(boolean nextRouteReviewed) {
		this.nextRouteReviewed = nextRouteReviewed;
	}

	public boolean isLog() {
		return log;
	}

	public void setLog(boolean log) {
		this.log = log;
	}

	public boolean isButtonCloseLogPresent() {
		return buttonCloseLog;
	}

	/**
	 * Toggles the close-button flag that displayLogAndCompleteSettlement sets to true.
	 */
	public void changeButtonCloseStatus(){
		buttonCloseLog = !buttonCloseLog;
	}

	public void setButtonCloseLog(boolean buttonCloseLog) { 
	this.buttonCloseLog = buttonCloseLog;
	}
	
	public boolean isRouteSettled() {
		return RouteCheckInUtils.isRouteSettled(conversationBean);
	}

}
