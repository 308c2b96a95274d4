package com.hg.school.bus.mechanic.simulation.subway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.SystemClock;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class BusMechanicAndroidTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void launchSchedulesThreeRemindersAndClearsFlags() {
		ApplicationController.setShouldCallCP(app, true);
		ApplicationController.sethomeButtonPressed(app, true);
		long start = SystemClock.elapsedRealtime();
		Robolectric.buildActivity(BusMechanicAndroid.class).setup();

		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
		assertEquals(3, scheduled.size());
		for (int day = 1; day <= 3; day++) {
			ScheduledAlarm alarm = scheduled.get(day - 1);
			assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
			assertEquals(86400000L * day, alarm.getTriggerAtMs() - start, 1000);
		}
		assertFalse(ApplicationController.getShouldCallCP(app));
		assertFalse(ApplicationController.gethomeButtonPressed(app));
	}
}
