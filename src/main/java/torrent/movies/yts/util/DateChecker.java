package torrent.movies.yts.util;

import java.util.Locale;

public class DateChecker {

    // True once the current time has reached the cutoff
    public static boolean isBeforeCutoffDate(){
        org.a.a.d.b_2 formatter = org.a.a.d.a_2.a("dd-MMM-yy hh.mm.ss aa Z").e().a(Locale.US);
        org.a.a.b_2 now = formatter.b(formatter.a(new org.a.a.b_2()));
        org.a.a.b_2 cutOffDate = formatter.b("22-NOV-17 7.00.00 AM +05:30");
        // The current time goes through the same formatter as the cutoff before they are compared.
        return now.a(cutOffDate) != -1;

    }
}
