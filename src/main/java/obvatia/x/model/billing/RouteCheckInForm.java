/*
 * Conversation-scoped form for route controls that reports the dialog code ROUTECHECKIN; its class
 * also namespaces the route check-in keys in ConversationBean.
 */
package obvatia.x.model.billing;

import obvatia.bl.billing.RouteControl;
import obvatia.x.model.GenericForm;

import javax.enterprise.context.ConversationScoped;
import javax.inject.Named;

@Named
@ConversationScoped
public class RouteCheckInForm extends GenericForm<RouteControl> {

	@Override
	public String getLicenseDialogCode() {
		return "ROUTECHECKIN";
	}
}
