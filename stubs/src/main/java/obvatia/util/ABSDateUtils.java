// Stand-in for the Archipel business server, which cannot be had here (see README).
package obvatia.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class ABSDateUtils {

	public static long fromDateToLong(Date date) {
		return Long.parseLong(new SimpleDateFormat("yyyyMMdd").format(date));
	}
}
