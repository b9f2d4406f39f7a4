// Stands in for material-calendarview 2.x's CalendarMode (not served): the calendar shows whole months.
package com.prolificinteractive.materialcalendarview;

public enum CalendarMode {
    MONTHS
}
