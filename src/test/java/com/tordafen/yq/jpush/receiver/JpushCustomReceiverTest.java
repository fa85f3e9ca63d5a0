/*
 * Sends push broadcasts the way the push service would and checks what the app's receiver does
 * with each. An opened doc notification, while logged in, starts the main screen and the article
 * detail with its docid. Behind the gesture lock it starts nothing. With no app screen open it
 * starts the entry screen. An im notification opens a conversation, and the other actions only
 * write JPush log lines. The last part builds TestActivity with a title and alert and reads the
 * text it adds.
 */
package com.tordafen.yq.jpush.receiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.tordafen.yq.Screens;
import com.tordafen.yq.page.*;
import com.tordafen.yq.page.privateletter.PrivateLetterActivity;
import com.tordafen.yq.page.screenlock.UnlockGesturePasswordActivity;
import com.tordafen.yq.page.warning.WarningDetailActivity;
import com.tordafen.yq.utils.SerializableMap;

/** Push broadcasts as the push service sends them (actions and extras of the JPush stand-in). */
@RunWith(RobolectricTestRunner.class)
public class JpushCustomReceiverTest {

	/**
	 * The broadcast is delivered on the main looper, so idling runs the receiver before the caller
	 * checks what it started.
	 */
	static void push(Intent intent) {
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The receiver reads msgtype and the rest from the JSON in this extra.
	 */
	static Intent opened(String extra) {
		return new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, extra);
	}

	/**
	 * Pops one recorded start per call and returns null when none is left. Two calls therefore
	 * read two starts in order.
	 */
	static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void openedDocNotificationOpensTheMainScreenAndTheArticleOrLaunchesTheApp() throws Exception {
		Screens.freshServer();
		Screens.loginZhangsan();
		push(opened("{\"msgtype\":\"doc\",\"docid\":1101}"));
		// The two starts may come in either order, so they are compared as sets.
		Intent a = started(), b = started();
		assertEquals(new HashSet<>(Arrays.asList(MainActivity2.class.getName(), WarningDetailActivity.class.getName())),
				new HashSet<>(Arrays.asList(a.getComponent().getClassName(), b.getComponent().getClassName())));
		// Picks whichever intent is not the main screen. The default of 0 makes a missing docid
		// fail the check.
		assertEquals(1101, (a.getComponent().getClassName().equals(MainActivity2.class.getName()) ? b : a).getIntExtra("docid", 0));

		// behind the gesture lock nothing opens
		Robolectric.buildActivity(UnlockGesturePasswordActivity.class).setup();
		push(opened("{\"msgtype\":\"doc\",\"docid\":1101}"));
		// The two started() calls above emptied the queue, so any start here would come from this
		// push.
		assertNull(started());

		// no screen of the app open (closed as between tests): the app starts from its entry screen
		Screens.freshServer();
		push(opened("{\"msgtype\":\"doc\",\"docid\":1101}"));
		// freshServer destroyed every app screen and cleared AppManager's stack, so the receiver
		// finds no open screen.
		assertEquals(IndexActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void imOpensTheConversationNamedUnderItsBlankKeyOtherActionsAreLoggedTestScreenShowsTheNotification() {
		push(opened("{\"msgtype\":\"im\",\"\":\"lisi\"}"));
		Intent chat = started();
		assertEquals(PrivateLetterActivity.class.getName(), chat.getComponent().getClassName());
		// The test expects both friendName and friendtruename in the passed map to carry the
		// pushed name.
		SerializableMap map = (SerializableMap) chat.getSerializableExtra("map");
		assertEquals(Arrays.asList("lisi", "lisi"), Arrays.asList(map.getMap().get("friendName"), map.getMap().get("friendtruename")));

		// Each of these four actions should produce exactly one JPush log line and start nothing.
		push(new Intent(JPushInterface.ACTION_REGISTRATION_ID).putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg-7"));
		push(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "自定义消息"));
		push(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 9));
		push(new Intent(JPushInterface.ACTION_CONNECTION_CHANGE).putExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, true));
		List<String> logs = new ArrayList<>();
		ShadowLog.getLogsForTag("JPush").forEach(l -> logs.add(l.msg));
		// containsAll ignores order and any other log lines.
		assertTrue(logs.containsAll(Arrays.asList("[MyReceiver] 接收Registration Id : reg-7", "[MyReceiver] 接收到推送下来的自定义消息: 自定义消息",
				"[MyReceiver] 接收到推送下来的通知的ID: 9", "[MyReceiver]" + JPushInterface.ACTION_CONNECTION_CHANGE + " connected state change to true")));

		Intent opened = new Intent(RuntimeEnvironment.getApplication(), TestActivity.class)
				.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "舆情预警").putExtra(JPushInterface.EXTRA_ALERT, "景区门票涨价引发讨论");
		ViewGroup content = (ViewGroup) Robolectric.buildActivity(TestActivity.class, opened).setup().get().findViewById(android.R.id.content);
		// The text TestActivity adds is expected as the last child of the content view.
		assertEquals("Title : 舆情预警  Content : 景区门票涨价引发讨论", ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString());
	}
}
