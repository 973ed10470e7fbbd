// Stand-in for the Archipel business server, which cannot be had here (see README).
// Keeps each condition's value by field; the stand-in compares for equality only.
package obvatia.util;

import java.util.HashMap;
import java.util.Map;

public class SelectionCriteria {

	private final Map<String, Object> conditions = new HashMap<>();

	public void addCondition(String field, int operator, Object value, int type) {
		conditions.put(field, value);
	}

	public Object get(String field) {
		return conditions.get(field);
	}
}
