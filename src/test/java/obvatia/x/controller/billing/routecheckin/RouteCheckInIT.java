/*
 * Integration tests that drive the route check-in pages in a headless HtmlUnit browser against a
 * running deployment. They find buttons by XPath, click them and check the rendered text. Each
 * test opens a route from the list by its route code and depends on the sample data behind those
 * codes, such as the stop customers Ann and Bob on R1. The tests cover paging between routes,
 * settling, the conditions that turn off the settle button, and the undeliverable-stops filter.
 */
package obvatia.x.controller.billing.routecheckin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlPage;
import org.junit.After;
import org.junit.Test;

public class RouteCheckInIT {

	private static final String SETTLE = "//button[.='Settle']";
	private final WebClient browser = new WebClient();

	@After
	public void close() {
		browser.close();
	}

	/**
	 * A click can load a new page into the window, so the page is read back from the window and
	 * the argument is not reused; waiting up to 5000 ms lets background scripts finish first.
	 */
	private HtmlPage click(HtmlPage page, String xpath) throws IOException {
		((HtmlElement) page.getFirstByXPath(xpath)).click();
		browser.waitForBackgroundJavaScript(5000);
		return (HtmlPage) page.getEnclosingWindow().getEnclosedPage();
	}

	private HtmlPage openRoute(String routeCode) throws IOException {
		HtmlPage list = browser.getPage("http://localhost:8080/routeCheckIn.xhtml");
		browser.waitForBackgroundJavaScript(5000);
		// Clicks the button in the table row that has a cell whose text equals the route code.
		return click(list, "//tr[td='" + routeCode + "']//button");
	}

	private static boolean settleEnabled(HtmlPage page) {
		// Settling counts as allowed when the settle button has no disabled attribute.
		return !page.getElementById("form:settle").hasAttribute("disabled");
	}

	@Test
	public void opensRouteMovesThroughTheListAndGoesBack() throws IOException {
		HtmlPage page = openRoute("R1");
		assertTrue(page.asNormalizedText().contains("Ann"));
		// Previous is disabled on the first route in the stored list.
		assertTrue(((HtmlElement) page.getFirstByXPath("//button[.='Previous']")).hasAttribute("disabled"));
		page = click(page, "//button[.='Next']");
		assertTrue(page.asNormalizedText().contains("Route R2"));
		page = click(page, "//button[.='Previous']");
		assertTrue(page.asNormalizedText().contains("Route R1"));
		page = click(page, "//button[.='Back to Route Check-In']");
		assertEquals("/routeCheckIn.xhtml", page.getUrl().getPath());
	}

	@Test
	public void settlesRouteWithALogLinePerInvoice() throws IOException {
		HtmlPage page = click(openRoute("R1"), SETTLE);
		String text = page.asNormalizedText();
		// Passing the page text as the assertion message shows the whole page when the check
		// fails.
		assertTrue(text, text.contains("invoice 101") && text.contains("invoice 102") && !text.contains("not settled"));
		assertFalse(settleEnabled(page));
	}

	@Test
	public void settleReportsRouteSettledElsewhereAndEmptyLog() throws IOException {
		HtmlPage here = openRoute("R5");
		browser.openWindow(null, "other");
		// A second window settles R5 first, so the settle from the first window must report that
		// the route was already settled.
		click(openRoute("R5"), SETTLE);
		here = click(here, SETTLE);
		assertTrue(here.asNormalizedText().contains("The route was already settled."));
		assertFalse(settleEnabled(here));

		// For R2 the page must show both the log-retrieval problem and the in-progress message.
		String text = click(openRoute("R2"), SETTLE).asNormalizedText();
		assertTrue(text, text.contains("There was a problem retrieving the log!") && text.contains("The settlement of the route is in progress."));
	}

	@Test
	public void settleButtonIsOffWithPendingActionsOrNoPdaUpload() throws IOException {
		assertFalse(settleEnabled(openRoute("R3")));
		assertFalse(settleEnabled(openRoute("R6")));
		HtmlPage page = openRoute("R4");
		assertFalse(settleEnabled(page));
		// R4 keeps settle disabled without showing the PDA upload warning, so some other condition
		// must be what turns it off.
		assertFalse(page.asNormalizedText().contains("not uploaded from the PDA"));
	}

	@Test
	public void filtersUndeliverableStopsAndKeepsTheFilterInTheSession() throws IOException {
		// Ticks the undeliverable filter by clicking the checkbox's rendered box div.
		HtmlPage page = click(openRoute("R1"), "//div[@id='form:undeliverable']/div[contains(@class,'ui-chkbox-box')]");
		assertFalse(page.asNormalizedText().contains("Ann"));
		assertTrue(page.asNormalizedText().contains("Bob"));
		// Reopening the route and then refreshing must both keep the filter, so Ann stays hidden.
		page = openRoute("R1");
		assertFalse(page.asNormalizedText().contains("Ann"));
		page = click(page, "//button[.='Refresh']");
		assertFalse(page.asNormalizedText().contains("Ann"));
		assertTrue(page.asNormalizedText().contains("Bob"));
	}
}
