/*
 * Binds a controller to one persistent type and its form type, and makes each subclass supply the
 * navigation outcome for a selected object.
 */
package obvatia.x.controller;

import obvatia.bl.PersistentObject;
import obvatia.x.model.GenericForm;

public abstract class AbstractController<T extends PersistentObject, F extends GenericForm<T>> extends AbstractBasicController {

	public abstract String nextPreviousAction(T selectedObject);
}
