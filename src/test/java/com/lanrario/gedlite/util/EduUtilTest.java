/*
 * Checks EduUtil's duration and date formats, its weekday names, its network check and its reading
 * of HTML views.
 */
package com.lanrario.gedlite.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.lanrario.gedlite.AppTest;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class EduUtilTest extends AppTest {

	@Test
	public void formatTimeShowsHoursOnlyWhenThereAreAny() {
		// 3725000 ms is 1 h 2 min 5 s; 125000 ms is 2 min 5 s, so the hour part is left out; 999
		// ms is under a second and gives 00:00.
		assertEquals("01:02:05", EduUtil.formatTime(3725000));
		assertEquals("02:05", EduUtil.formatTime(125000));
		assertEquals("00:00", EduUtil.formatTime(999));
	}

	@Test
	public void formatTimeTextSkipsZeroParts() {
		// 3605000 ms is 1 h 0 min 5 s, so the zero minutes are left out; 999 ms has no whole part
		// and gives an empty string.
		assertEquals("1hr 5sec", EduUtil.formatTimeText(3605000));
		assertEquals("2min 5sec", EduUtil.formatTimeText(125000));
		assertEquals("", EduUtil.formatTimeText(999));
	}

	@Test
	public void formatDateGivesTimeDayOrDate() {
		long now = System.currentTimeMillis();
		// A time from today gives the time of day, two days back gives the weekday name, and eight
		// days back gives the full date.
		assertEquals(new SimpleDateFormat("h:mm aa").format(new Date(now)), EduUtil.formatDate(now));
		Calendar twoDaysAgo = Calendar.getInstance();
		twoDaysAgo.setTimeInMillis(now - 2L * 24 * 3600 * 1000);
		assertEquals(EduUtil.getDayOfWeek(twoDaysAgo.get(Calendar.DAY_OF_WEEK)), EduUtil.formatDate(twoDaysAgo.getTimeInMillis()));
		long eightDaysAgo = now - 8L * 24 * 3600 * 1000;
		assertEquals(new SimpleDateFormat("MM/dd/yyyy").format(new Date(eightDaysAgo)), EduUtil.formatDate(eightDaysAgo));
	}

	@Test
	public void dayOfWeekNamesCalendarDays() {
		assertEquals("Sunday", EduUtil.getDayOfWeek(Calendar.SUNDAY));
		assertEquals("Wednesday", EduUtil.getDayOfWeek(Calendar.WEDNESDAY));
		assertEquals("Saturday", EduUtil.getDayOfWeek(Calendar.SATURDAY));
		// 0 lies outside Calendar's range of 1 to 7 and still gives Saturday.
		assertEquals("Saturday", EduUtil.getDayOfWeek(0));
	}

	@Test
	public void isOnlineFollowsTheActiveNetwork() {
		assertTrue(EduUtil.isOnline(app));
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the check reports offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertFalse(EduUtil.isOnline(app));
	}

	@Test
	public void htmlForTabletReadsTheViewOrGivesNull() {
		assertTrue(EduUtil.getHtmlDataForTablet(app, "about.html").contains("<h3>About</h3>"));
		// A view that does not exist gives null rather than an exception.
		assertNull(EduUtil.getHtmlDataForTablet(app, "missing.html"));
	}
}
