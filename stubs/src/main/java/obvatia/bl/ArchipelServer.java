// Stand-in for the Archipel business server, which cannot be had here (see README).
// Loads its data from the file named by -Darchipel.data, else its sample archipel-data.json; it licenses nothing.
package obvatia.bl;

import obvatia.bl.billing.BillingMgr;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;

public class ArchipelServer {

	private Map<String, Integer> settings = new HashMap<>();
	private BillingMgr billingMgr;

	public static ArchipelServer connect() {
		String file = System.getProperty("archipel.data");
		try (Reader in = file != null ? new FileReader(file) : new InputStreamReader(ArchipelServer.class.getResourceAsStream("/archipel-data.json"))) {
			return new Gson().fromJson(in, ArchipelServer.class);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public boolean hasModule(ABSModules module) {
		return false;
	}

	public String getDialogAccessLevel(String licenseDialogCode) {
		return "NONE";
	}

	public int getIntegerSettingValue(String name) {
		return settings.getOrDefault(name, 0);
	}

	public BillingMgr getBillingMgr() {
		return billingMgr;
	}
}
