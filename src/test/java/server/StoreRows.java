package server;

import java.util.Map;

/** The tests' hand on the stand-in server's store (package-private there): seeds rows and finds them. */
public class StoreRows {

	/** A new row of the Store table of that field name (groups, members, messages, houses, …) with these key, value pairs. */
	public static Map<String, Object> add(StandInServer server, String table, Object... fields) throws Exception {
		Map<String, Object> row = table(server, table).insert();
		for (int i = 0; i < fields.length; i += 2) {
			row.put((String) fields[i], fields[i + 1]);
		}
		return row;
	}

	/** The first row whose fields read these key, value pairs (compared as text), or null. */
	public static Map<String, Object> find(StandInServer server, String table, Object... fields) throws Exception {
		synchronized (server.store) {
			rows: for (Map<String, Object> row : table(server, table).rows.values()) {
				for (int i = 0; i < fields.length; i += 2) {
					if (!String.valueOf(fields[i + 1]).equals(String.valueOf(row.get(fields[i])))) {
						continue rows;
					}
				}
				return row;
			}
			return null;
		}
	}

	private static Store.Table table(StandInServer server, String name) throws Exception {
		return (Store.Table) Store.class.getDeclaredField(name).get(server.store);
	}
}
