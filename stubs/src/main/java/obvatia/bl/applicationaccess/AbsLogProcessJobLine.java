// Stand-in for the Archipel business server, which cannot be had here (see README).
package obvatia.bl.applicationaccess;

public class AbsLogProcessJobLine {

	private final int priority;
	private final String message;

	public AbsLogProcessJobLine(int priority, String message) {
		this.priority = priority;
		this.message = message;
	}

	public int getPriority() {
		return priority;
	}

	public String getMessage() {
		return message;
	}
}
