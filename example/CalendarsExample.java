/*
 * Runs one render pass by hand: it registers a renderer that turns each DATETIME=TEXT argument
 * into a day item, installs an owner, collects and prints the items for the parsed day, then
 * triggers updates and uninstalls the owner.
 */
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.galrovo.commons.swing.Calendars;

/**
 * Plays the calendar's part: renders one day with the items given as arguments.
 * Usage: java -cp target/classes example/CalendarsExample.java DAY [DATETIME=TEXT]...
 */
public final class CalendarsExample {

	// Public

	public static void main(final String[] args) {
		LocalDateTime day = LocalDate.parse(args[0]).atStartOfDay();
		Calendars.addDayRenderer((owner, date, itemList) -> {
			for (int i = 1; i < args.length; i++) {
				// The limit of 2 keeps any later '=' inside the text, and an argument starting
				// with '=' has an empty time part.
				String[] item = args[i].split("=", 2);
				LocalDateTime dateTime = item[0].isEmpty() ? null : LocalDateTime.parse(item[0]);
				// Items with no time are kept for whatever day is rendered.
				if ((dateTime == null) || dateTime.toLocalDate().equals(date.toLocalDate())) {
					itemList.add(new Calendars.DayItem(dateTime, item[1], null, null, null));
				}
			}
		});
		Calendars.addUpdater(owner -> System.out.println("updated " + owner));

		String owner = "calendar";
		// Installing already runs the updater once, so "updated calendar" prints here and again at
		// updateAll.
		Calendars.install(owner);
		List<Calendars.DayItem> itemList = new ArrayList<>();
		for (Calendars.DayRenderer renderer : Calendars.getDayRenderers()) {
			renderer.onRenderDay(owner, day, itemList);
		}
		for (Calendars.DayItem item : itemList) {
			System.out.println(item);
		}
		Calendars.updateAll();
		Calendars.uninstall(owner);
		System.out.println("installed: " + Calendars.getInstalled().size());
	}

}
