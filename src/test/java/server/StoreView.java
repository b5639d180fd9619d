package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The tests' view of the stand-in server's store (package-private there). */
public class StoreView {

	/** The rows of houses, customers, follows or attachments whose field has this value (all when field is null). */
	public static List<Map<String, Object>> rows(StandInServer server, String table, String field, Object value) {
		Store s = server.store;
		Store.Table t = table.equals("houses") ? s.houses : table.equals("customers") ? s.customers
				: table.equals("follows") ? s.follows : s.attachments;
		synchronized (s) {
			return field == null ? new ArrayList<Map<String, Object>>(t.rows.values()) : t.where(field, value);
		}
	}

	/** A house the user has on the server; returns its id. */
	public static String addHouse(StandInServer server, String userId) {
		Map<String, Object> row = server.store.houses.insert();
		row.put("creater", userId);
		Store.touch(row);
		return String.valueOf(row.get("id"));
	}

	/** A picture the server serves under /files/ (as an uploaded avatar); returns its address. */
	public static String addPicture(StandInServer server, byte[] png) {
		Map<String, Object> photo = server.store.attachments.insert();
		photo.put("houseReadilyId", 0);
		photo.put("type", "user");
		server.store.files.put((Integer) photo.get("id"), new StandInServer.Upload("avatar.png", "image/png", png));
		return server.baseUrl() + Uploads.FILES + photo.get("id");
	}
}
