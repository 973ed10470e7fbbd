/*
 * Walks a component tree and sets the disabled attribute on every input and command component
 * whose id is not listed as always enabled.
 */
package obvatia.x.util;

import java.util.List;

import javax.faces.component.UICommand;
import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;

public final class UtilUI {

	public static void disableAllComponents(List<UIComponent> components, List<String> idsAlwaysEnabled) {
		for (UIComponent component : components) {
			if ((component instanceof UIInput || component instanceof UICommand) && !idsAlwaysEnabled.contains(component.getId())) {
				component.getAttributes().put("disabled", true);
			}
			// Recurses into the children of every component, exempt ones included, so inputs
			// nested inside an exempt component are still disabled.
			disableAllComponents(component.getChildren(), idsAlwaysEnabled);
		}
	}
}
