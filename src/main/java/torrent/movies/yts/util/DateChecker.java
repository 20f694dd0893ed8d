/*
 * Compares the current time with one fixed cutoff instant written with a +05:30 offset.
 */
package torrent.movies.yts.util;

import java.util.Locale;

public class DateChecker {

    // True once the current time has reached the cutoff
    public static boolean isBeforeCutoffDate(){
        org.joda.time.format.DateTimeFormatter formatter = org.joda.time.format.DateTimeFormat.forPattern("dd-MMM-yy hh.mm.ss aa Z").withOffsetParsed().withLocale(Locale.US);
        // Printing and re-parsing truncates now to whole seconds in the cutoff's format, so both
        // values have the same precision.
        org.joda.time.DateTime now = formatter.parseDateTime(formatter.print(new org.joda.time.DateTime()));
        org.joda.time.DateTime cutOffDate = formatter.parseDateTime("22-NOV-17 7.00.00 AM +05:30");
        // Joda compares instants, so the differing offsets don't matter; -1 means now is earlier,
        // so 0 or 1 yields true.
        return now.compareTo(cutOffDate) != -1;

    }
}
