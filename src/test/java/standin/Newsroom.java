package standin;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

/** What the stand-in server holds, as the tests read and change it in the test JVM, and its outage. */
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

	/** The server offers this app version from now on. */
	public static void release(String version) {
		synchronized (StandInServer.class) {
			StandInServer.api.version = version;
		}
	}

	/** Another account writes a letter now. */
	public static void send(String sender, String recipient, String msg) {
		synchronized (StandInServer.class) {
			StandInServer.api.letters.add(StandInServer.api.letter(sender, recipient, msg, StandInServer.api.now()));
		}
	}

	/** The texts the server holds from sender to recipient, oldest first. */
	public static List<String> between(String sender, String recipient) {
		List<String> out = new ArrayList<>();
		synchronized (StandInServer.class) {
			for (JSONObject l : StandInServer.api.letters)
				if (sender.equals(l.getString("sender")) && recipient.equals(l.getString("recipient"))) out.add(l.getString("msg"));
		}
		return out;
	}

	/** The account logs in elsewhere: every session ends. */
	public static void endSessions() {
		synchronized (StandInServer.class) {
			StandInServer.api.sessions.clear();
		}
	}

	/** Whether the server still holds a session under this uuid. */
	public static boolean signedIn(String uuid) {
		synchronized (StandInServer.class) {
			return StandInServer.api.sessions.containsKey(uuid);
		}
	}

	/** Takes the channels of one type out of a group's menu. */
	public static void dropChannels(String groupcode, String type) {
		synchronized (StandInServer.class) {
			StandInServer.api.groups.get(groupcode).getJSONArray("channels")
					.removeIf(c -> type.equals(((JSONObject) c).getString("channeltype")));
		}
	}
}
