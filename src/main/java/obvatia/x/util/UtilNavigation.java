/*
 * Starts JSF navigation from code by handing an outcome string to the application's navigation
 * handler, with no action source.
 */
package obvatia.x.util;

import obvatia.x.menu.WebXPage;

import java.util.Collections;
import java.util.Map;

import javax.faces.context.FacesContext;

public final class UtilNavigation {

	public static void navigateToPageRedirect(WebXPage page) {
		navigate(page.getNameRedirect());
	}

	public static void navigateToPageRedirectWithCID(String pageName, String cid) {
		navigateToPageRedirectWithCIDAndParams(pageName, cid, Collections.emptyMap());
	}

	public static void navigateToPageRedirectWithCIDAndParams(String pageName, String cid, Map<String, String> params) {
		// Parameters are joined with & and not ?, so pageName must already contain a query, as
		// getNameRedirect outcomes do. For example, cid 7 and {tab=2} give
		// "...?faces-redirect=true&cid=7&tab=2". Names and values go in without encoding.
		StringBuilder outcome = new StringBuilder(pageName).append("&cid=").append(cid);
		params.forEach((name, value) -> outcome.append('&').append(name).append('=').append(value));
		navigate(outcome.toString());
	}

	private static void navigate(String outcome) {
		FacesContext context = FacesContext.getCurrentInstance();
		context.getApplication().getNavigationHandler().handleNavigation(context, null, outcome);
	}
}
