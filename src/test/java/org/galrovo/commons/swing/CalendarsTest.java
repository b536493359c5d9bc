/*
 * Exercises the static registry in Calendars: how a day item formats itself, that registered
 * renderers fill a caller's list, that updaters fire on update, install and updateAll, and that
 * nulls and changes to the installed view are refused. Renderers and updaters stay registered from
 * one test to the next, so each test filters on its own owner object.
 */
package org.galrovo.commons.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CalendarsTest {

	private static final LocalDateTime DAY = LocalDateTime.of(2026, 12, 11, 9, 30);

	@Test
	public void dayItemShowsTimeAndText() {
		// The expected time uses the same localized short style, so the test holds under any
		// default locale.
		String time = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).format(DAY.toLocalTime());
		assertEquals(time + " Standup", new Calendars.DayItem(DAY, "Standup", null, null, null).toString());
		// An empty text leaves no trailing space, and a null time drops the time part entirely.
		assertEquals(time, new Calendars.DayItem(DAY, "", null, null, null).toString());
		assertEquals("Holiday", new Calendars.DayItem(null, "Holiday", null, null, null).toString());
		assertEquals("", new Calendars.DayItem(null, null, null, null, null).toString());
	}

	@Test
	public void dayRenderersAppendItems() {
		Object owner = new Object();
		Calendars.DayItem item = new Calendars.DayItem(DAY, "Review", null, null, null);
		Calendars.addDayRenderer((o, date, itemList) -> {
			if ((o == owner) && date.equals(DAY)) {
				itemList.add(item);
			}
		});
		List<Calendars.DayItem> itemList = new ArrayList<>();
		for (Calendars.DayRenderer renderer : Calendars.getDayRenderers()) {
			renderer.onRenderDay(owner, DAY, itemList);
		}
		assertTrue(itemList.contains(item));
	}

	@Test
	public void updatersRunOnOwnerAndOnAllInstalled() {
		Object owner = new Object();
		List<Object> updated = recordUpdates(owner);
		Calendars.update(owner);
		assertEquals(1, updated.size());
		Calendars.install(owner);
		Calendars.updateAll();
		Calendars.uninstall(owner);
		// The count is three: one call from update, one because install itself updates, and one
		// from updateAll.
		assertEquals(3, updated.size());
		Calendars.install(owner);
		// Uninstalling from inside an updater during updateAll is expected to succeed, and the
		// owner ends up removed.
		Calendars.addUpdater(o -> {
			if (o == owner) {
				Calendars.uninstall(owner);
			}
		});
		Calendars.updateAll();
		assertFalse(Calendars.getInstalled().contains(owner));
	}

	@Test
	public void installUpdatesAndUninstallRemoves() {
		Object owner = new Object();
		List<Object> updated = recordUpdates(owner);
		Calendars.install(owner);
		assertEquals(1, updated.size());
		assertTrue(Calendars.getInstalled().contains(owner));
		Calendars.uninstall(owner);
		assertFalse(Calendars.getInstalled().contains(owner));
		Calendars.install(owner);
		// Removing each entry while looping over getInstalled is expected to work.
		for (Object installed : Calendars.getInstalled()) {
			Calendars.uninstall(installed);
		}
		assertFalse(Calendars.getInstalled().contains(owner));
	}

	@Test
	public void nullsAndInstalledChangesAreRefused() {
		assertThrows(NullPointerException.class, () -> Calendars.addDayRenderer(null));
		assertThrows(NullPointerException.class, () -> Calendars.addUpdater(null));
		assertThrows(NullPointerException.class, () -> Calendars.update(null));
		assertThrows(UnsupportedOperationException.class, () -> Calendars.getInstalled().add(new Object()));
	}

	private static List<Object> recordUpdates(final Object owner) {
		List<Object> updated = new ArrayList<>();
		Calendars.addUpdater(o -> {
			// Updaters receive every owner passed to any update, so only calls for this test's
			// owner are recorded.
			if (o == owner) {
				updated.add(o);
			}
		});
		return updated;
	}

}
