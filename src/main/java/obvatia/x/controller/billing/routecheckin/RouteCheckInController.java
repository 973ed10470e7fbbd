/*
 * Backs the route check-in list view. After construction it loads the route controls from the
 * billing manager through the shared server proxy. open links the conversation-scoped form to this
 * controller and stores the whole list and the chosen row's index in the conversation under the
 * form's class, so the details page can step through neighbouring routes. It then has the form
 * redirect, passing nextPreviousAction as the source of each outcome.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.billing.RouteControl;
import obvatia.exceptions.ServerArchipelException;
import obvatia.x.controller.AbstractController;
import obvatia.x.menu.WebXPage;
import obvatia.x.model.billing.RouteCheckInForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.Utils;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

@Named
@ViewScoped
public class RouteCheckInController extends AbstractController<RouteControl, RouteCheckInForm> {

	@Inject
	private RouteCheckInForm form;
	private List<RouteControl> routeControls;

	@PostConstruct
	public void initController() {
		try {
			// On a server error the list stays null and the error is logged and shown as a faces
			// message.
			routeControls = Utils.getProxy().getBillingMgr().getRouteControlsForCheckInScreen();
		} catch (ServerArchipelException e) {
			ExceptionHandler.handleException(e);
		}
	}

	public List<RouteControl> getRouteControls() {
		return routeControls;
	}

	public void open(RouteControl rc) {
		form.setController(this);
		form.setParentFormClass(RouteCheckInForm.class);
		conversationBean.set(RouteCheckInForm.class, "parentTableFilteredList", routeControls);
		// indexOf gives -1 when rc is not found in the stored list.
		conversationBean.set(RouteCheckInForm.class, "indexOfCurrentObject", routeControls.indexOf(rc));
		form.redirectToModify(RouteCheckInForm.class, rc, true, this::nextPreviousAction);
	}

	@Override
	public String nextPreviousAction(RouteControl rc) {
		return WebXPage.ROUTE_CHECK_IN_DETAILS_OVERVIEW.getNameRedirect();
	}
}
