/*
 * Base for serializable controllers: the conversation-scoped key-value store is injected into a
 * protected field and exposed through a getter.
 */
package obvatia.x.controller;

import obvatia.x.util.ConversationBean;

import java.io.Serializable;

import javax.inject.Inject;

public abstract class AbstractBasicController implements Serializable {

	@Inject
	protected ConversationBean conversationBean;

	public ConversationBean getConversationBean() {
		return conversationBean;
	}
}
