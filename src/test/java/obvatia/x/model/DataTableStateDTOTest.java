/*
 * Checks that a table state parsed from JSON lists its column ids comma-joined in order, that a
 * JSON round trip keeps them, and that a new state gives an empty string.
 */
package obvatia.x.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DataTableStateDTOTest {

	@Test
	public void convertsToAndFromJsonAndListsColumnIds() {
		DataTableStateDTO state = DataTableStateDTO.convertToTableStateFromJson("{\"columns\":[{\"id\":\"route\"},{\"id\":\"stop\"}]}");
		assertEquals("route,stop", state.convertColumnsToString());
		assertEquals("route,stop", DataTableStateDTO.convertToTableStateFromJson(DataTableStateDTO.convertToJson(state)).convertColumnsToString());
		assertEquals("", new DataTableStateDTO().convertColumnsToString());
	}
}
