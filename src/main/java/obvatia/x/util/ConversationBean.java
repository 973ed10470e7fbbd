/*
 * Per-conversation map that lets forms and controllers share values across pages. Keys join
 * Class.toString and the name, e.g. "class
 * obvatia.x.model.billing.RouteCheckInForm.currentObject".
 */
package obvatia.x.util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.enterprise.context.Conversation;
import javax.enterprise.context.ConversationScoped;
import javax.inject.Inject;
import javax.inject.Named;

@Named
@ConversationScoped
public class ConversationBean implements Serializable {

	@Inject
	private Conversation conversation;
	private final Map<String, Object> values = new HashMap<>();

	public Object get(Class<?> formClass, String name) {
		return values.get(formClass + "." + name);
	}

	public void set(Class<?> formClass, String name, Object value) {
		// The first write promotes a transient conversation to a long-running one, so stored
		// values survive redirects; reads never begin it.
		if (conversation.isTransient()) {
			conversation.begin();
		}
		values.put(formClass + "." + name, value);
	}

	public Conversation getConversation() {
		return conversation;
	}
}
