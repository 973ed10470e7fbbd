/*
 * Holds a table's column list and converts it to JSON and back with Gson, and to a comma-separated
 * string of column ids.
 */
package obvatia.x.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DataTableStateDTO implements Serializable {

	private List<ColumnDTO> columns;

	/**
	 * Starting with an empty list lets convertColumnsToString run on a new object and gives "" for
	 * it.
	 */
	public DataTableStateDTO() {
		super();
		this.columns = new ArrayList<>();
	}
	
	public List<ColumnDTO> getColumns() {
		return columns;
	}

	public void setColumns(List<ColumnDTO> columns) {
		this.columns = columns;
	}

	public static String convertToJson(DataTableStateDTO dataTableState) {
		Gson gson = new Gson();
        return gson.toJson(dataTableState);
    }
 
    public static DataTableStateDTO convertToTableStateFromJson(String json) {
        Gson gson = new Gson();
        // Gson builds the object through the no-arg constructor, so JSON without a columns key
        // leaves an empty list.
        return gson.fromJson(json, DataTableStateDTO.class);
    }

	public String convertColumnsToString() {
		StringBuilder columnsStringBuilder = new StringBuilder();
		// Ids "a" and "b" build "a,b,", which is trimmed to "a,b".
		columns.stream().forEach(c->columnsStringBuilder.append(c.getId()).append(","));
		// drop the trailing comma, if any
		if (columnsStringBuilder.length() > 0) {
			columnsStringBuilder.setLength(columnsStringBuilder.length() - 1);
		}
		return columnsStringBuilder.toString();
    }
}
