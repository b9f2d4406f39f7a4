// Stands in for material-calendarview 2.x's MaterialCalendarView (not served): a month grid with
// previous/next month buttons that applies the decorators' spans and drawables to the matching days.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.TextStyle;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MaterialCalendarView extends LinearLayout {

    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private final TextView title;
    private final LinearLayout weekDays;
    private final TextView[] cells = new TextView[42];
    private DayOfWeek firstDayOfWeek = DayOfWeek.SUNDAY;
    private CalendarMode mode = CalendarMode.MONTHS;
    private LocalDate month;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Calendar today = Calendar.getInstance();
        month = LocalDate.of(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, 1);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        Button previous = new Button(context);
        previous.setText("<");
        previous.setOnClickListener(v -> showMonth(month.minusMonths(1)));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        Button next = new Button(context);
        next.setText(">");
        next.setOnClickListener(v -> showMonth(month.plusMonths(1)));
        header.addView(previous);
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(next);
        addView(header);
        weekDays = row(context);
        for (int i = 0; i < 7; i++) {
            TextView label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            weekDays.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        for (int r = 0; r < 6; r++) {
            LinearLayout week = row(context);
            for (int c = 0; c < 7; c++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cells[r * 7 + c] = cell;
                week.addView(cell, new LayoutParams(0, (int) (44 * getResources().getDisplayMetrics().density), 1));
            }
        }
        render();
    }

    private LinearLayout row(Context context) {
        LinearLayout row = new LinearLayout(context);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    public State state() {
        return new State(firstDayOfWeek, mode);
    }

    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
        render();
    }

    private void showMonth(LocalDate first) {
        month = first;
        render();
    }

    private void render() {
        title.setText(month.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()) + " " + month.getYear());
        for (int i = 0; i < 7; i++) {
            ((TextView) weekDays.getChildAt(i)).setText(firstDayOfWeek.plus(i).getDisplayName(TextStyle.SHORT, Locale.getDefault()));
        }
        int offset = (month.getDayOfWeek().getValue() - firstDayOfWeek.getValue() + 7) % 7;
        LocalDate start = month.minusDays(offset);
        // Day cells get no click listener, so tapping a day selects nothing, unlike the library
        // view, where a tap selects that date.
        for (int i = 0; i < cells.length; i++) {
            LocalDate date = start.plusDays(i);
            TextView cell = cells[i];
            if (date.getMonth() != month.getMonth()) {
                cell.setText("");
                cell.setBackground(null);
                cell.setEnabled(false);
                continue;
            }
            DayViewFacade facade = new DayViewFacade();
            CalendarDay day = CalendarDay.from(date);
            for (DayViewDecorator decorator : decorators) {
                if (decorator.shouldDecorate(day)) {
                    decorator.decorate(facade);
                }
            }
            SpannableString text = new SpannableString(String.valueOf(date.getDayOfMonth()));
            for (Object span : facade.spans) {
                text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            cell.setText(text);
            cell.setBackground(facade.selectionDrawable);
            cell.setEnabled(!facade.daysDisabled);
        }
    }

    public class State {
        final DayOfWeek firstDayOfWeek;
        final CalendarMode calendarMode;

        State(DayOfWeek firstDayOfWeek, CalendarMode calendarMode) {
            this.firstDayOfWeek = firstDayOfWeek;
            this.calendarMode = calendarMode;
        }

        public StateBuilder edit() {
            return new StateBuilder(this);
        }
    }

    public class StateBuilder {
        private DayOfWeek firstDayOfWeek;
        private CalendarMode calendarMode;

        StateBuilder(State state) {
            firstDayOfWeek = state.firstDayOfWeek;
            calendarMode = state.calendarMode;
        }

        public StateBuilder setFirstDayOfWeek(DayOfWeek day) {
            firstDayOfWeek = day;
            return this;
        }

        public StateBuilder setCalendarDisplayMode(CalendarMode mode) {
            calendarMode = mode;
            return this;
        }

        /**
         * The mode is stored but render() reads only the first weekday, so this stub always shows
         * whole months, while the library can also show weeks.
         */
        public void commit() {
            MaterialCalendarView.this.firstDayOfWeek = firstDayOfWeek;
            MaterialCalendarView.this.mode = calendarMode;
            render();
        }
    }
}
