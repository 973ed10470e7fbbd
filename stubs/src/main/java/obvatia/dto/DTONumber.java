// Stand-in for the Archipel business server, which cannot be had here (see README).
package obvatia.dto;

public class DTONumber {

	private final long id;
	private final long number;

	public DTONumber(long id, long number) {
		this.id = id;
		this.number = number;
	}

	public long getID() {
		return id;
	}

	public long getNumber() {
		return number;
	}
}
