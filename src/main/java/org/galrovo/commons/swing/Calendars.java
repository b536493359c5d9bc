package org.galrovo.commons.swing;

import java.awt.Color;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.StringJoiner;

import javax.swing.Icon;

import org.galrovo.commons.TK;

/**
 * Registry for pluggable calendar integrations.
 *
 * <p>Integrations can react to global updates and/or append extra day items for the rendered calendar day.
 */
public final class Calendars {

	// Public

	public static final class DayItem {

		// Private

		private final Color background;

		private final Color foreground;

		private final LocalDateTime dateTime;

		private final Icon icon;

		private final String text;

		// Public

		/**
		 * Creates a new day item
		 */
		public DayItem(final LocalDateTime dateTime, final String text, final Icon icon, final Color background, final Color foreground) {
			this.dateTime = dateTime;
			this.text = text;
			this.icon = icon;
			this.background = background;
			this.foreground = foreground;
		}

		public Color getBackground() {
			return background;
		}

		public Color getForeground() {
			return foreground;
		}

		public Icon getIcon() {
			return icon;
		}

		/**
		 * Returns the short localized time (if any) followed by the text (if any); the result is cached.
		 */
		@Override
		public String toString() {
			// Every field the text depends on is final, so the text is built once; concurrent
			// first calls build the same value.
			if (stringCache != null) {
				return stringCache;
			}
			LocalTime time = (dateTime == null) ? null : dateTime.toLocalTime();
			// With neither a time nor text the item renders as an empty string instead of going
			// through the joiner.
			if ((time == null) && TK.isEmpty(text)) {
				stringCache = "";
				return stringCache;
			}
			StringJoiner joiner = new StringJoiner(" ");
			if (time != null) {
				joiner.add(TIME_FORMATTER.format(time));
			}
			if (!TK.isEmpty(text)) {
				joiner.add(text);
			}
			stringCache = joiner.toString();
			return stringCache;
		}

		// Private

		private static final DateTimeFormatter TIME_FORMATTER = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT);

		private String stringCache;

	}

	/**
	 * A day renderer callback for the given owner.
	 */
	@FunctionalInterface
	public interface DayRenderer {

		// Public

		/**
		 * Appends day items for the given day.
		 * @param owner The calendar owner (implementation-specific)
		 * @param date The rendered day local date time
		 * @param itemList The day item list to populate
		 */
		void onRenderDay(final Object owner, final LocalDateTime date, final List<DayItem> itemList);

	}

	/**
	 * A function that updates the given owner.
	 */
	@FunctionalInterface
	public interface Updater {

		// Public

		/**
		 * Updates the given owner.
		 * @param owner The calendar owner (implementation-specific)
		 */
		void onUpdate(final Object owner);

	}

	/**
	 * Adds a day renderer to the renderer list.
	 * @param renderer A day renderer to add
	 */
	public static void addDayRenderer(final DayRenderer renderer) {
		// Nulls are rejected here, so the render and update loops need no null checks.
		dayRendererList.add(Objects.requireNonNull(renderer));
	}

	/**
	 * Returns all previously added day renderers.
	 * @return All previously added day renderers
	 */
	public static List<DayRenderer> getDayRenderers() {
		// This is the registry's own list, not a copy.
		return dayRendererList;
	}

	/**
	 * Adds an updater function to the updater list.
	 * @param updater An updater function to add
	 */
	public static void addUpdater(final Updater updater) {
		updaterList.add(Objects.requireNonNull(updater));
	}

	/**
	 * Returns all previously added updater functions.
	 * @return All previously added updater functions
	 */
	public static List<Updater> getUpdaters() {
		return updaterList;
	}

	/**
	 * Returns a snapshot of the installed calendar list.
	 * @return A snapshot of the installed calendar list
	 */
	public static synchronized List<Object> getInstalled() {
		// The copy is taken under the class lock, so callers can iterate it while other threads
		// install or uninstall.
		return Collections.unmodifiableList(new ArrayList<>(installList));
	}

	/**
	 * Installs the given calendar object.
	 * @param owner The calendar owner to install
	 */
	public static void install(final Object owner) {
		synchronized (Calendars.class) {
			installList.add(Objects.requireNonNull(owner));
		}
		// Updaters run after the lock is released, so they never hold the class lock while they
		// work.
		update(owner);
	}

	/**
	 * Uninstalls the given calendar object.
	 * @param owner The calendar object to uninstall
	 */
	public static void uninstall(final Object owner) {
		synchronized (Calendars.class) {
			// Install does not reject duplicates; this removes only the first equal entry.
			installList.remove(Objects.requireNonNull(owner));
		}
	}

	/**
	 * Calls {@link Updater#onUpdate(Object)} for the installed calendar.
	 * @param owner The calendar owner (implementation-specific)
	 */
	public static void update(final Object owner) {
		Objects.requireNonNull(owner);
		// Updaters run in the order they were added.
		for (Updater updater : updaterList) {
			updater.onUpdate(owner);
		}
	}

	/**
	 * Calls {@link Updater#onUpdate(Object)} for all installed calendars.
	 */
	public static void updateAll() {
		// Iterating a snapshot lets an updater install or uninstall calendars without disturbing
		// this loop.
		for (Object calendar : getInstalled()) {
			update(calendar);
		}
	}

	// Private

	private static final List<DayRenderer> dayRendererList = new ArrayList<>();
	private static final List<Object> installList = new ArrayList<>();
	private static final List<Updater> updaterList = new ArrayList<>();

	private Calendars() {
		TK.uninstantiable();
	}

}
