/*
 * Converts between a CalendarEvent and iCalendar text with ical4j. parseCCalendar builds a single
 * VEVENT inside a VCALENDAR. parseICS reads the first VEVENT back, mapping its date values to
 * epoch seconds through the helpers date and seconds. Times are epoch seconds on the CalendarEvent
 * side and java.time values on the ical4j side.
 */
package com.tencent.qqmail.protocol.calendar;

import java.io.StringReader;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.Temporal;
import java.util.Optional;

import net.fortuna.ical4j.data.CalendarBuilder;
import net.fortuna.ical4j.model.Calendar;
import net.fortuna.ical4j.model.Component;
import net.fortuna.ical4j.model.Property;
import net.fortuna.ical4j.model.component.VEvent;
import net.fortuna.ical4j.model.property.DateProperty;
import net.fortuna.ical4j.model.property.Description;
import net.fortuna.ical4j.model.property.Location;
import net.fortuna.ical4j.model.property.Organizer;
import net.fortuna.ical4j.model.property.ProdId;
import net.fortuna.ical4j.model.property.Uid;
import net.fortuna.ical4j.model.property.immutable.ImmutableCalScale;
import net.fortuna.ical4j.model.property.immutable.ImmutableVersion;

import unnamed.CalendarEvent;

/** Events to and from iCalendar text (RFC 5545), through ical4j: one VEVENT in a VCALENDAR. */
public final class ICalendarResolver {
    private ICalendarResolver() {
    }

    /** The event as iCalendar text; whole-day events carry dates, the others UTC times. */
    public static String parseCCalendar(CalendarEvent event) {
        VEvent vevent;
        // Whole-day events become DATE values taken in UTC, and the time of day is dropped: a
        // start of 129600 seconds (1.5 days) becomes 1970-01-02.
        if (event.isAllDay()) {
            vevent = new VEvent(day(event.getStartTime()), day(event.getEndTime()), nonNull(event.getSubject()));
        } else {
            vevent = new VEvent(Instant.ofEpochSecond(event.getStartTime()), Instant.ofEpochSecond(event.getEndTime()),
                    nonNull(event.getSubject()));
        }
        // A missing UID gets a random one, so each such call yields a different UID.
        vevent.add(new Uid(event.getUid() == null ? java.util.UUID.randomUUID().toString() : event.getUid()));
        // A null or empty location, body or organizer is left out rather than written as an empty
        // property.
        if (event.getLocation() != null && !event.getLocation().isEmpty()) {
            vevent.add(new Location(event.getLocation()));
        }
        if (event.getBody() != null && !event.getBody().isEmpty()) {
            vevent.add(new Description(event.getBody()));
        }
        if (event.getOrganizer() != null && !event.getOrganizer().isEmpty()) {
            vevent.add(new Organizer(java.net.URI.create("mailto:" + event.getOrganizer())));
        }
        Calendar calendar = new Calendar();
        calendar.add(new ProdId("-//Calendar//EN"));
        calendar.add(ImmutableVersion.VERSION_2_0);
        calendar.add(ImmutableCalScale.GREGORIAN);
        calendar.add(vevent);
        return calendar.toString();
    }

    /** The first event of the iCalendar text (the account's address as organizer when it names none); null when it holds none. */
    public static CalendarEvent parseICS(String email, String ics) {
        try {
            // Any parse or mapping failure, including a property under DTSTART or DTEND that is
            // not a date property, lands in the catch and yields null.
            Calendar calendar = new CalendarBuilder().build(new StringReader(ics));
            Optional<VEvent> found = calendar.getComponent(Component.VEVENT);
            if (!found.isPresent()) {
                return null;
            }
            VEvent vevent = found.get();
            CalendarEvent event = new CalendarEvent();
            event.setUid(text(vevent, Property.UID));
            event.setSubject(text(vevent, Property.SUMMARY));
            event.setLocation(text(vevent, Property.LOCATION));
            event.setBody(text(vevent, Property.DESCRIPTION));
            String organizer = text(vevent, Property.ORGANIZER);
            event.setOrganizer(organizer == null ? email : organizer.replaceFirst("(?i)^mailto:", ""));
            Temporal start = date(vevent, Property.DTSTART);
            Temporal end = date(vevent, Property.DTEND);
            event.setAllDay(start instanceof LocalDate);
            event.setStartTime(seconds(start));
            // Without DTEND the end equals the start, giving a zero-length event.
            event.setEndTime(end == null ? seconds(start) : seconds(end));
            return event;
        } catch (Exception e) {
            return null;
        }
    }

    private static LocalDate day(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneOffset.UTC).toLocalDate();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private static String text(VEvent vevent, String name) {
        Optional<Property> p = vevent.getProperty(name);
        return p.map(Property::getValue).orElse(null);
    }

    private static Temporal date(VEvent vevent, String name) {
        Optional<Property> p = vevent.getProperty(name);
        return p.isPresent() ? ((DateProperty<?>) p.get()).getDate() : null;
    }

    private static long seconds(Temporal t) {
        if (t == null) {
            return 0L;
        }
        // Null gives 0. A date is read as midnight UTC, matching day(), so 1970-01-02 gives 86400
        // and the 129600 written above comes back as 86400.
        if (t instanceof LocalDate) {
            return ((LocalDate) t).atStartOfDay(ZoneOffset.UTC).toEpochSecond();
        }
        // A floating date-time has no zone, so it is read in the device's default zone;
        // Instant.from below would throw on it.
        if (t instanceof java.time.LocalDateTime) {
            return ((java.time.LocalDateTime) t).atZone(java.time.ZoneId.systemDefault()).toEpochSecond();
        }
        // Any other value must carry an offset or zone for Instant.from to succeed; otherwise it
        // throws, which parseICS turns into null.
        return Instant.from(t).getEpochSecond();
    }
}
