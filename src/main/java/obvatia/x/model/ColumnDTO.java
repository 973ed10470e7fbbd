/*
 * Serializable column record whose only exposed value is its id.
 */
package obvatia.x.model;

import java.io.Serializable;

public class ColumnDTO implements Serializable {

	private String id;

	public String getId() {
		return id;
	}
}
