/*
 * Checks the history list, which groups drink entries by date into one row with the day's total,
 * and the day pager it opens, whose page lists that day's entries. Rows are deleted by their close
 * button or by a real long press. The tests then check both the database and the stored drunk
 * amount. dayPage repeats the tap that opens the pager, so the pager receives the same intent the
 * list sends.
 */
package com.Garbemex.BodyNeedWater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.Wellezo.SqliteHelper;

import org.junit.Test;

/** History by day and the day pager. */
public class HistoryTest extends AppTestSupport {

	private static ListView list(View root, int id) {
		return (ListView) root.findViewById(id);
	}

	private static ListView list(Activity screen, int id) {
		return (ListView) screen.findViewById(id);
	}

	/** Holds a finger on the row past the long-press timeout, then lifts it, as a user does. */
	private static void longPress(ListView list, int position) {
		View row = list.getChildAt(position);
		float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		// ACTION_DOWN, followed by a wait of twice the long-press timeout, lets the list's pending
		// long-press check fire. The ACTION_UP keeps the same down time, so it ends the same
		// gesture.
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		idleFor(ViewConfiguration.getLongPressTimeout() * 2);
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	/** Opens the pager the way the history list does, by tapping the day's row. */
	private View dayPage(int row) throws Exception {
		Activity history = start(HistoryMain.class, null);
		ListView days = list(history, R.id.history_list);
		days.performItemClick(days.getChildAt(row), row, 0);
		Activity pager = follow(nextStarted(history));
		// Child 0 is the first page the pager laid out, the one for the tapped day.
		return ((ViewPager) pager.findViewById(R.id.pager)).getChildAt(0);
	}

	@Test
	public void historyListsOneRowADayAndDeletesDays() {
		setupDone();
		drink("1", today(), "09:00:00", "300");
		drink("2", today(), "10:00:00", "200");
		drink("3", "2020-05-01", "08:00:00", "400");
		Activity history = start(HistoryMain.class, null);
		ListView days = list(history, R.id.history_list);
		// Three entries over two dates give two rows: today's 300 + 200 shows as a single 500 row,
		// above the older date's 400.
		assertEquals(2, days.getChildCount());
		assertEquals(today(), text(days.getChildAt(0), R.id.history_date));
		assertEquals("500", text(days.getChildAt(0), R.id.history_water));
		assertEquals("ml ", text(days.getChildAt(0), R.id.history_unit));
		assertEquals("400", text(days.getChildAt(1), R.id.history_water));

		days.performItemClick(days.getChildAt(1), 1, 0);
		Intent day = assertStarted(history, History_Main_Activity.class, null);
		assertEquals("2020-05-01", day.getStringExtra("currentdate"));

		// A long press deletes that day's entries without starting the pager, and it stores
		// "clearnow" as the current date.
		longPress(days, 0);
		assertNull(nextStarted(history));
		assertEquals(1, days.getChildCount());
		assertTrue(new SqliteHelper(app).getSpecificDayWorking(today()).isEmpty());
		assertEquals("clearnow", settings().getCurrent_date());

		// The close button on the last remaining row empties all history and restarts HistoryMain.
		click(days.getChildAt(0), R.id.closes);
		assertTrue(new SqliteHelper(app).gethistoryinfo().isEmpty());
		assertStarted(history, HistoryMain.class, null);
	}

	@Test
	public void dayPagerShowsEntriesAndDeletingOneLowersTodaysAmount() throws Exception {
		setupDone();
		store(s -> s.setWater_user_drinked("500"));
		drink("a", today(), "09:00:00", "300");
		drink("b", today(), "10:00:00", "200");
		View page = dayPage(0);
		assertEquals(today(), text(page, R.id.topbartitle));
		assertEquals("500", text(page, R.id.history_water));
		assertEquals("ml ", text(page, R.id.unit_value));
		ListView entries = list(page, R.id.water_detail_history);
		assertEquals(2, entries.getChildCount());
		assertEquals("09:00:00", text(entries.getChildAt(0), R.id.history_date));
		assertEquals("300", text(entries.getChildAt(0), R.id.history_water));

		// Deleting the 300 ml entry lowers today's stored total from 500 to 200. The long press
		// below removes the last 200 and leaves "0".
		click(entries.getChildAt(0), R.id.closes);
		assertEquals("200", settings().getWater_user_drinked());
		assertEquals(1, new SqliteHelper(app).getSpecificDayWorking(today()).size());

		// The long press runs on a newly opened pager, which lists only the one remaining entry.
		longPress(list(dayPage(0), R.id.water_detail_history), 0);
		assertEquals("0", settings().getWater_user_drinked());
		assertTrue(new SqliteHelper(app).getSpecificDayWorking(today()).isEmpty());
	}

	@Test
	public void dayTotalsShowInOuncesWhenOzIsChosen() throws Exception {
		store(s -> s.setCapacity_selected(str(R.string.oz_String)));
		drink("1", today(), "09:00:00", "1000");
		View row = list(start(HistoryMain.class, null), R.id.history_list).getChildAt(0);
		// With oz chosen, a stored 1000 ml entry shows as "34" on the list row, on the page total
		// and on the entry row alike.
		assertEquals("34", text(row, R.id.history_water));
		assertEquals("oz ", text(row, R.id.history_unit));

		View page = dayPage(0);
		assertEquals("34", text(page, R.id.history_water));
		assertEquals("oz ", text(page, R.id.unit_value));
		assertEquals("34", text(list(page, R.id.water_detail_history).getChildAt(0), R.id.history_water));
	}
}
