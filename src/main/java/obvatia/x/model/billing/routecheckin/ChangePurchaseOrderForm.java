/*
 * Class with no fields or methods of its own.
 */
package obvatia.x.model.billing.routecheckin;

public class ChangePurchaseOrderForm {
}
