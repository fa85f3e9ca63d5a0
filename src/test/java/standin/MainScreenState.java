package standin;

import com.alibaba.fastjson.JSONObject;

/** Test access to the stand-in server's state in the test JVM, for the main screen's tests. */
public final class MainScreenState {
	private MainScreenState() {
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
