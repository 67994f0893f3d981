/*
 * Converts a Gregorian day to a lunisolar date at a time-zone offset given in hours. solarToLunar
 * turns the day into a Julian day number and finds the new moon that starts its month. It then
 * counts months from the month-11 start given by getLunarMonth11Start. A leap month is sought only
 * when two consecutive month-11 starts lie over 365 days apart, using sun-longitude sectors of 30
 * degrees. Everything is static and no state is kept.
 */
package app.helpers;

public class LunarCalendar {

    /**
     * Floors rather than truncates, so -1.5 gives -2.
     */
    public static int floorToInt(double value) {
        return ((int) Math.floor(value));
    }

    public static double getNewMoonJde(int k) {
        return computeNewMoonJde(k);
    }

    /**
     * Returns the fractional Julian day of the k-th new moon. k = 0 lands near Julian day 2415021,
     * and negative k reaches earlier moons.
     */
    public static double computeNewMoonJde(int k) {
        double T = k / 1236.85d;
        double T2 = T * T;
        double T3 = T2 * T;
        double Jd1 = 29.53058868d * k + 2415020.75933d + 1.178E-4d * T2 - 1.55E-7d * T3
                + Math.sin((132.87d * T + 166.56d - 0.009173d * T2) * 0.017453292519943295d) * 3.3E-4d;
        double Mpr = 29.10535608d * k + 359.2242d - 3.33E-5d * T2 - 3.47E-6d * T3;
        double Ms = 385.81691806d * k + 306.0253d + 0.0107306d * T2 + 1.236E-5d * T3;
        double F = k * 390.67050646d + 21.2964d - 0.0016528d * T2 - 2.39E-6d * T3;
        double C1 = (0.1734d - 3.93E-4d * T) * Math.sin(Mpr * 0.017453292519943295d)
                + Math.sin(0.03490658503988659d * Mpr) * 0.0021d
                - Math.sin(Ms * 0.017453292519943295d) * 0.4068d
                + Math.sin(0.03490658503988659d * Ms) * 0.0161d
                - Math.sin(0.05235987755982989d * Ms) * 4.0E-4d
                + Math.sin(0.03490658503988659d * F) * 0.0104d
                - Math.sin((Mpr + Ms) * 0.017453292519943295d) * 0.0051d
                - Math.sin((Mpr - Ms) * 0.017453292519943295d) * 0.0074d;
        double F2 = F * 2.0d;
        C1 = C1 + Math.sin((F2 + Mpr) * 0.017453292519943295d) * 4.0E-4d
                - Math.sin((F2 - Mpr) * 0.017453292519943295d) * 4.0E-4d
                - Math.sin((F2 + Ms) * 0.017453292519943295d) * 6.0E-4d
                + Math.sin((F2 - Ms) * 0.017453292519943295d) * 0.001d
                + Math.sin((Ms * 2.0d + Mpr) * 0.017453292519943295d) * 5.0E-4d;
        double deltat = T < -11.0d
                ? 8.39E-4d * T + 0.001d + T2 * 2.261E-4d - 8.45E-6d * T3 - T * 8.1E-8d * T3
                : T * 2.65E-4d + -2.78E-4d + T2 * 2.62E-4d;
        return Jd1 + C1 - deltat;
    }

    public static double getSunLongitude(double jdn) {
        return computeSunLongitude(jdn);
    }

    public static double computeSunLongitude(double jdn) {
        double T = (jdn - 2451545.0d) / 36525.0d;
        double T2 = T * T;
        double M = 35999.0503d * T + 357.5291d - 1.559E-4d * T2 - 4.8E-7d * T * T2;
        double LONG = 36000.76983d * T + 280.46645d + 3.032E-4d * T2
                + ((1.9146d - 0.004817d * T - T2 * 1.4E-5d) * Math.sin(0.017453292519943295d * M)
                + (0.019993d - T * 1.01E-4d) * Math.sin(0.03490658503988659d * M)
                + Math.sin(0.05235987755982989d * M) * 2.9E-4d);
        // whole turns are counted as an int before subtracting
        double turns = floorToInt(LONG / 360.0d) * 360;
        // Reduces the longitude to [0, 360): 725 gives 725 - 720 = 5, and -10 gives floor(-0.03) =
        // -1, so -10 + 360 = 350.
        return LONG - turns;
    }

    public static int[] solarToLunar(int dd, int mm, int yy, double timeZone) {
        int dayNumber = toJulianDay(dd, mm, yy);
        // k estimates the last new moon on or before the day. Trying k + 1 first covers an
        // estimate one short, and the check below steps back to k when that moon falls after the
        // day.
        int k = floorToInt((dayNumber - 2415021.076998695d) / 29.530588853d);

        // new moon that starts the month containing the given day
        int d1 = getNewMoonDay(k + 1, timeZone);
        if (d1 > dayNumber) {
            d1 = getNewMoonDay(k, timeZone);
        }

        //a11 = ngay bat dau cua thang 11 am lich nam truoc
        int a11 = getLunarMonth11Start(yy, timeZone);

        int b11;
        int diff = 0;
        int leap = 0;
        // a11 and b11 must bracket the date. If yy's month-11 start is not before d1, it becomes
        // the upper bound and the previous year's becomes the lower one. Otherwise the next year's
        // start is the upper bound.
        if (a11 >= d1) {
            b11 = a11;
            a11 = getLunarMonth11Start(yy - 1, timeZone);
        } else {
            yy++;
            b11 = getLunarMonth11Start(yy, timeZone);
        }
        int day = (dayNumber - d1) + 1;
        // Day 1 is the new-moon day itself. Months run 29 or 30 days, so dividing by 29 counts
        // whole months since a11: a 59-day gap gives diff 2, month 13, which wraps to 1 below.
        diff = floorToInt((d1 - a11) / 29);
        int m = diff + 11;
        // A gap over 365 days means thirteen months. Months from the leap index on are numbered
        // one lower, so the leap month repeats the previous number and gets leap = 1.
        if (b11 - a11 > 365) {
            int leapMonthDiff = getLeapMonthIndex(a11, timeZone);
            if (diff >= leapMonthDiff) {
                m = diff + 10;
                if (diff == leapMonthDiff) {
                    leap = 1;
                }
            }
        }

        if (m > 12) {
            m -= 12;
        }
        // Months 11 and 12 within four months of a11 belong to the earlier lunar year, so the year
        // steps back.
        if (m >= 11 && diff < 4) {
            yy--;
        }

        return new int[]{day, m, yy, leap};
    }

    public static int getLeapMonthIndex(int a11, double timeZone) {
        // Starts from the new-moon index nearest a11, since the + 0.5 rounds. It returns the
        // offset of the first month whose start shares a sun sector with the next month's start.
        // The i >= 14 stop caps the result at 13.
        int k = floorToInt(((a11 - 2415021.076998695d) / 29.530588853d) + 0.5d);
        int last = floorToInt(getSunLongitudeAtDay(getNewMoonDay(k + 1, timeZone), timeZone) / 30.0d);
        int i = 1;
        while (true) {
            i++;
            int arc = floorToInt(getSunLongitudeAtDay(getNewMoonDay(k + i, timeZone), timeZone) / 30.0d);
            if (arc == last || i >= 14) {
                return i - 1;
            }
            last = arc;
        }
    }

    public static int getLunarMonth11Start(int year, double timeZone) {
        double off = toJulianDay(31, 12, year);
        int k = floorToInt((off - 2415021.076998695d) / 29.530588853d);
        int nm = getNewMoonDay(k, timeZone);
        // Sector 9 or more means a longitude of at least 270 degrees at that new moon, so the one
        // before it is used.
        if (floorToInt(getSunLongitudeAtDay(nm, timeZone) / 30.0d) >= 9) {
            k--;
            nm = getNewMoonDay(k, timeZone);
        }
        return nm;
    }

    public static int getNewMoonDay(int k, double timeZone) {
        // The offset becomes a fraction of a day (7 hours is 0.2917); that fraction plus 0.5 is
        // then floored to the local day number.
        return floorToInt((getNewMoonJde(k) + 0.5d) + (timeZone / 24.0d));
    }

    public static double getSunLongitudeAtDay(int solarDay, double timeZone) {
        // solarDay - 0.5 minus the offset is the start of that local day in universal time.
        return getSunLongitude(solarDay - 0.5d - (timeZone / 24.0d));
    }

    public static int toJulianDay(int day, int month, int year) {
        // For January and February a is 1, so month becomes 10 or 11 and the year one lower, which
        // puts February last in the shifted year. Results below 2299161 are recomputed without the
        // year/100 and year/400 terms.
        int a = (14 - month) / 12;
        month += (a * 12) - 3;
        year += 4800 - a;
        int jd = (((((day + (((month * 153) + 2) / 5)) + (year * 365)) + (year / 4)) - (year / 100)) + (year / 400)) - 32045;
        if (jd < 2299161) {
            jd = ((day + (((month * 153) + 2) / 5)) + (year * 365)) + (year / 4) - 32083;
        }
        return jd;
    }

}
