/*
 * Base for forms that edit one PersistentObject, sharing state with other forms through the
 * conversation bean, keyed by form class. A parent form stores a filtered list and the current
 * index, and next/previous navigation reads both. It moves the index and reopens the neighbouring
 * object through redirectToModify. redirectToModify stores the object and the MODIFY operation for
 * the target form. setController and setParentFormClass must run before navigation, because
 * nextOrPrevious uses both. The form can also disable its components when the license access level
 * is READ_ONLY, and clear submitted input values from a container.
 */
package obvatia.x.model;

import obvatia.bl.PersistentObject;
import obvatia.x.controller.AbstractController;
import obvatia.x.controller.AbstractControllerFunction;
import obvatia.x.menu.AccessLevel;
import obvatia.x.menu.ILicenseMenus;
import obvatia.x.util.ConversationBean;
import obvatia.x.util.Logger;
import obvatia.x.util.UtilNavigation;
import obvatia.x.util.UtilUI;

import java.util.Collections;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;
import javax.inject.Inject;

public abstract class GenericForm<T extends PersistentObject> implements IGenericForm {

	protected final Logger logger = new Logger(getClass());
	protected AbstractController<T, ? extends GenericForm<T>> controller;
	protected Class<? extends GenericForm<T>> parentFormClass;
	@Inject
	protected ConversationBean conversationBean;
	@Inject
	private ILicenseMenus licenseMenus;
	protected String operation;
	protected T currentObject;
	protected boolean valuesChanged;

	public boolean hasPrevious() {
		return hasNextOrPrevious(false);
	}
	
	public boolean hasNext() {
		return hasNextOrPrevious(true);
	}
	
	/**
	 * With no stored list, neither direction exists. Otherwise the stored index is checked against
	 * the bounds: index 2 in a 3-element list gives next false (2 < 2 fails) and previous true.
	 */
	private boolean hasNextOrPrevious(boolean next) {
		Object objectList = conversationBean.get(parentFormClass, "parentTableFilteredList");
		if (objectList == null) {
			return false;
		}
		if (next){
			return (Integer)conversationBean.get(parentFormClass, "indexOfCurrentObject") < ((List<?>) objectList).size() - 1;
		}
		return (Integer)conversationBean.get(parentFormClass, "indexOfCurrentObject") > 0;
	}
	
	/**
	 * The page name comes from the supplied method. An explicit redirect carrying the conversation
	 * id happens only for ajax calls with an active conversation. Otherwise the caller navigates
	 * by the returned outcome.
	 */
	public <M extends GenericForm<T>> String redirectToModify(Class<M> classForm, final T selectedObject, boolean ajaxCall, AbstractControllerFunction<T, String> method){
		operation = "MODIFY";
		currentObject = selectedObject;
		conversationBean.set(classForm, "currentObject", currentObject);
		conversationBean.set(classForm, "operation", operation);
    	String pageName = method.accept(selectedObject);
    	if (ajaxCall) {
			if (conversationBean.getConversation() != null) {
				UtilNavigation.navigateToPageRedirectWithCID(pageName, conversationBean.getConversation().getId());
			}
		}
		return pageName;
	}

	public String next() {
		return nextOrPrevious(true);
	}
	
	public String previous() {
		return nextOrPrevious(false);
	}
	
	private String nextOrPrevious(boolean next) {
		List<T> list = (List<T>) conversationBean.get(parentFormClass, "parentTableFilteredList");
		int index =  (Integer) conversationBean.get(parentFormClass, "indexOfCurrentObject");
		// The new index is stored before the object opens, so the next hasNext/hasPrevious check
		// uses it. For example, index 4 moving forward becomes 5, and element 5 is opened. There
		// is no bounds check, so hasNext or hasPrevious must be true first, or list.get throws.
		conversationBean.set(parentFormClass, "indexOfCurrentObject", next ? index + 1 : index - 1);
		// Passing false skips the explicit redirect, and controller.nextPreviousAction supplies
		// the page.
		return redirectToModify(parentFormClass, list.get(next ? index + 1 : index - 1), false, controller::nextPreviousAction);
	}
    
    @Override
	public void setOperation(String operation) {
		this.operation = operation;
	}
    
    @Override
	public T getCurrentObject() {
		return currentObject;
	}

	public void setCurrentObject(T currentObject) {
		this.currentObject = currentObject;
	}

	public void setController(AbstractController<T, ? extends GenericForm<T>> controller) {
		this.controller = controller;
	}
	
	public void setParentFormClass(Class<? extends GenericForm<T>> parentFormClass) {
		this.parentFormClass = parentFormClass;
	}

    /**
     * By default no id is exempt. Subclasses return the ids that stay enabled in read-only mode.
     */
    public List<String> getListOfComponentsIDsAlwaysEnabled(){
    	return Collections.emptyList();
    }
    
	public void disableUIComponent(String uiComponentName) {
		// Components are disabled only at the READ_ONLY access level; other levels leave the view
		// unchanged.
		if (licenseMenus.getAccessLevel(getLicenseDialogCode()) == AccessLevel.READ_ONLY) {
			UIComponent component = FacesContext.getCurrentInstance().getViewRoot()
					.findComponent(uiComponentName);
			if (component != null) {				
				// component is actually not a particular component but instead child components
			    UtilUI.disableAllComponents(component.getChildren(), getListOfComponentsIDsAlwaysEnabled());
			    if (component.getFacetCount() > 0){
			    	// Children of facets are disabled too, with the same exempt ids.
			    	component.getFacets().values().stream().forEach(c-> UtilUI.disableAllComponents(c.getChildren(), getListOfComponentsIDsAlwaysEnabled()));
			    }
			}
		}
	}
	
	/**
	 * The reset walks the tree depth-first. UIInput children drop their submitted values, and any
	 * other child is treated as a container and searched again.
	 */
	public void resetUIComponent(String uiComponentName) {
		UIComponent component = FacesContext.getCurrentInstance().getViewRoot()
				.findComponent(uiComponentName);
		if (component != null && !component.getChildren().isEmpty()){				
		    // component below is actually not a specific component but indeed a container
			component.getChildren().stream().forEach(c->{
		    	if (c instanceof UIInput){
		    		((UIInput)c).resetValue();
		    	}else{
		    		// The child is looked up again from the view root by its client id. A missing
		    		// child or one without children stops the recursion.
		    		resetUIComponent(c.getClientId());
		    	}
			});
		}
	}	
	
	@Override
	public void setValuesChanged(boolean valuesChanged) {
		this.valuesChanged = valuesChanged;
	}
	
	@Override
	public boolean isValuesChanged() {
		return this.valuesChanged;
	}
}
