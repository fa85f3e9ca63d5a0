package standin;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

/** What the stand-in server holds for the article screens' tests, and its outage. */
public final class Newsroom {
	private static Api saved;

	private Newsroom() {
	}

	/** The data of the logs of this type (e.g. "app/log/channel") the server kept, oldest first. */
	public static List<JSONObject> logs(String type) {
		List<JSONObject> out = new ArrayList<>();
		synchronized (StandInServer.class) {
			for (JSONObject l : StandInServer.api.logs) if (type.equals(l.getString("type"))) out.add(l.getJSONObject("data"));
		}
		return out;
	}

	/** The channel's articles are taken off the server. */
	public static void withdraw(int channelid) {
		synchronized (StandInServer.class) {
			StandInServer.api.articles.removeIf(a -> a.getIntValue("channelid") == channelid);
		}
	}

	/** The letters the server holds for this recipient, oldest first. */
	public static List<JSONObject> lettersTo(String recipient) {
		List<JSONObject> out = new ArrayList<>();
		synchronized (StandInServer.class) {
			for (JSONObject l : StandInServer.api.letters) if (recipient.equals(l.getString("recipient"))) out.add(l);
		}
		return out;
	}

	/** The server fails every request (HTTP 500) until back(). */
	public static void down() {
		synchronized (StandInServer.class) {
			saved = StandInServer.api;
			StandInServer.api = null;
		}
	}

	public static void back() {
		synchronized (StandInServer.class) {
			StandInServer.api = saved;
		}
	}
}
