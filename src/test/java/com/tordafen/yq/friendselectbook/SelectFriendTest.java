/*
 * Checks the friend picker. After login, a poll stores the group's two friends; the grid lists
 * them, and a tap opens the conversation titled with that friend. Next, 118 more friends are saved
 * directly and the picker is rebuilt. The test then checks the 50-per-page growth and when the
 * see-all control hides.
 */
package com.tordafen.yq.friendselectbook;

import static com.tordafen.yq.Screens.*;
import static org.junit.Assert.assertEquals;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import android.view.View;
import android.widget.*;

import com.nfmedia.yq.R;
import com.tordafen.yq.Screens;
import com.tordafen.yq.bean.Friend;
import com.tordafen.yq.dao.FriendDao;
import com.tordafen.yq.page.privateletter.PrivateLetterActivity;
import com.tordafen.yq.page.privateletter.PrivateLetterTest;

@RunWith(RobolectricTestRunner.class)
public class SelectFriendTest {

	/**
	 * Renders each adapter position through getView with no recycled view and reads its friend
	 * label. The list therefore shows what the grid would draw, in adapter order.
	 */
	static List<String> cells(GridView grid) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			out.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.friend)).getText().toString());
		return out;
	}

	/** The group's friends (stored by the poller); above 50, "see all" adds the next 50 and hides on the last page. */
	@Test
	public void pickerShowsTheGroupsFriendsFiftyAtATimeAndATapOpensTheConversation() throws Exception {
		Screens.freshServer();
		Screens.loginZhangsan();
		FriendDao friends = new FriendDao(RuntimeEnvironment.getApplication());
		PrivateLetterTest.poll();
		// The picker reads stored friends, so the test waits until the poll has saved both.
		until(() -> friends.findFriends("zhangsan", "g1").size() == 2);
		SelectFriendActivity picker = Robolectric.buildActivity(SelectFriendActivity.class).setup().get();
		GridView grid = (GridView) picker.findViewById(R.id.friend_gridview);
		assertEquals(Arrays.asList("李四", "赵六"), cells(grid));
		// Two friends are fewer than 50, so see-all stays hidden.
		assertEquals(View.GONE, picker.findViewById(R.id.lookAllMenber).getVisibility());
		// Position 1 is the second cell.
		grid.performItemClick(null, 1, 1);
		assertEquals("赵六", text(next(PrivateLetterActivity.class), R.id.above_title));

		// i from 3 to 120 saves 118 friends. With the two from the poll that makes 120, so the
		// pages are 50, 100, then 120, the last adding only 20.
		for (int i = 3; i <= 120; i++) {
			Friend f = new Friend();
			f.setAppusername("zhangsan");
			f.setGroupcode("g1");
			f.setUsername("u" + i);
			f.setTruename("同事" + i);
			friends.db.saveOrUpdateAll(Arrays.asList(f));
		}
		// A new picker is built so it reads the rows just saved.
		picker = Robolectric.buildActivity(SelectFriendActivity.class).setup().get();
		GridView big = (GridView) picker.findViewById(R.id.friend_gridview);
		View seeAll = picker.findViewById(R.id.lookAllMenber);
		assertEquals(Arrays.asList(50, View.VISIBLE), Arrays.asList(big.getAdapter().getCount(), seeAll.getVisibility()));
		click(picker, R.id.lookAllMenber);
		assertEquals(Arrays.asList(100, View.VISIBLE), Arrays.asList(big.getAdapter().getCount(), seeAll.getVisibility()));
		click(picker, R.id.lookAllMenber);
		assertEquals(Arrays.asList(120, View.GONE), Arrays.asList(big.getAdapter().getCount(), seeAll.getVisibility()));
		// Position 119 is the last of the 120 cells, which the test expects to be the friend saved
		// with i = 120.
		big.performItemClick(null, 119, 119);
		assertEquals("同事120", text(next(PrivateLetterActivity.class), R.id.above_title));
	}
}
