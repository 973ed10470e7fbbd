// Stand-in for the Archipel business server, which cannot be had here (see README).
package obvatia.exceptions;

public class ServerArchipelException extends Exception {

	public ServerArchipelException(String message) {
		super(message);
	}
}
