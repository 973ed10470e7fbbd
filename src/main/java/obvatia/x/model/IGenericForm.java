/*
 * Serializable form contract: an operation setter, the current object, a values-changed flag and
 * the dialog code that a license lookup takes.
 */
package obvatia.x.model;

import obvatia.bl.PersistentObject;

import java.io.Serializable;

public interface IGenericForm extends Serializable {

	void setOperation(String operation);

	PersistentObject getCurrentObject();

	void setValuesChanged(boolean valuesChanged);

	boolean isValuesChanged();

	String getLicenseDialogCode();
}
