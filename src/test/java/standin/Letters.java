package standin;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

/** The stand-in server's letters as the other account sends and reads them (tests of the letter screens). */
public final class Letters {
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
}
