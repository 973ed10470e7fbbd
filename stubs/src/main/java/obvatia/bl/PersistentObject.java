// Stand-in for the Archipel business server, which cannot be had here (see README).
package obvatia.bl;

import java.io.Serializable;

public abstract class PersistentObject implements Serializable {

	protected long id;

	public long getID() {
		return id;
	}
}
