/*
 * Shows the user's holiday requests on a month calendar. onCreate sets weeks to start on Monday,
 * then asks AbsenceFormsPresenter.holiday_diary for the diary of the stored user id. When the
 * presenter answers through updateViews, each date string in the pending, approved and rejected
 * lists becomes a CalendarDay with its own ADayDecorator. The decorator draws a yellow, green or
 * red circle behind that day with bold white text. Failures arrive through error and are shown as
 * a message.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrivik.cavitydentalstaffagency.R;
import com.selrivik.cavitydentalstaffagency.data.model.HolidayDiaryBean;
import com.selrivik.cavitydentalstaffagency.presenter.AbsenceFormsPresenter;
import com.selrivik.cavitydentalstaffagency.views.common.BaseActivity;
import com.selrivik.cavitydentalstaffagency.views.view_interface.UpdateUiViews;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.HashMap;

import org.threeten.bp.DayOfWeek;

public class HolidayDiaryActivity extends BaseActivity implements
        UpdateUiViews {
    @BindView(R.id.calendarView)
    MaterialCalendarView mCalendarView;
    @BindView(R.id.toolbar_title)
    TextView titleTxt;
    String userid;
    private AbsenceFormsPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday_diary);
        ButterKnife.bind(this);
        titleTxt.setText("Holiday Diary");
        // The calendar's state edit takes effect only once commit is called.
        mCalendarView.state().edit()
                .setFirstDayOfWeek(DayOfWeek.MONDAY)
                .setCalendarDisplayMode(CalendarMode.MONTHS)
                .commit();
        presenter = new AbsenceFormsPresenter(this);
        // Fetching comes last because the request goes through the presenter created just above.
        fetch_data();
    }

    private void fetch_data() {
        String id = sharedPrefsHelper.get("user_id", "");
        HashMap<String, String> stringMap = new HashMap<>();
        stringMap.put("user_id", id);
        presenter.holiday_diary(stringMap);
    }

    @OnClick(R.id.backImage)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backImage:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void error(String message) {
        // Errors on this screen are shown to the user directly.
        common.showMsgOnUI(message, this);
    }

    @Override
    public <T> void updateViews(T itemData) {
        // Expects every result to be a HolidayDiaryBean; any other type throws ClassCastException
        // at this cast.
        HolidayDiaryBean vacationBalanceBean = (HolidayDiaryBean) itemData;
        // Status 1 shows the server message and draws all three lists; any other status passes the
        // message to the presenter and leaves the calendar unmarked.
        if (vacationBalanceBean.status == 1) {
            common.showMsgOnUI(vacationBalanceBean.message, this);
            // Codes 0, 1 and 2 choose pending, approved and rejected styling; a date listed more
            // than once gets one decorator per listing.
            for (int i = 0; i < vacationBalanceBean.data.pending.size(); i++) {
                addDateToCalendar(vacationBalanceBean.data.pending.get(i), 0);
            }
            for (int i = 0; i < vacationBalanceBean.data.approved.size(); i++) {
                addDateToCalendar(vacationBalanceBean.data.approved.get(i), 1);
            }
            for (int i = 0; i < vacationBalanceBean.data.rejected.size(); i++) {
                addDateToCalendar(vacationBalanceBean.data.rejected.get(i), 2);
            }

        } else {
            presenter.setErrorMessage(vacationBalanceBean.message);
        }
    }

    @Override
    public void setActionBarData(String actionBarTitle) {

    }

    @Override
    public void setFooterName(String name) {

    }

    @Override
    public <T> void onFalseViews(T itemData) {

    }

    /**
     * Characters 0-3, 5-6 and 8-9 of the string must be year, month and day digits, as in
     * YYYY-MM-DD. A shorter string throws StringIndexOutOfBoundsException, and non-digits there
     * throw NumberFormatException.
     */
    public void addDateToCalendar(String date, int status) {
        CalendarDay calendarDay;
        // The three parsed numbers go to CalendarDay.from unchanged, with no month offset.
        calendarDay = CalendarDay.from(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(5, 7)), Integer.parseInt(date.substring(8, 10)));
        Log.d("date1", date);
        // A status other than 0, 1 or 2 adds no decorator, so that date stays unmarked.
        switch (status) {
            case 0:
                // The label argument is not stored by the decorator.
                mCalendarView.addDecorator(new ADayDecorator(calendarDay, this, getResources().getDrawable(R.drawable.calendar_yellow_circle), Color.WHITE, "Pending"));
                break;
            case 1:
                mCalendarView.addDecorator(new ADayDecorator(calendarDay, this, getResources().getDrawable(R.drawable.calendar_green_circle), Color.WHITE, "Approved"));
                break;
            case 2:
                mCalendarView.addDecorator(new ADayDecorator(calendarDay, this, getResources().getDrawable(R.drawable.calendar_red_circle), Color.WHITE, "Rejected"));
                break;
        }
    }

    /**
     * Marks one day: shouldDecorate matches only the stored date, and decorate styles that day
     * with the given drawable and text color.
     */
    public class ADayDecorator implements DayViewDecorator {

        CharSequence text = "2";
        Context context;
        Drawable bgDrawable;
        int fgColor;
        private CalendarDay date;
        public ADayDecorator(CalendarDay date, Context context, Drawable bg, int fg, String label) {
            this.date = date;
            this.context = context;
            this.bgDrawable = bg;
            this.fgColor = fg;

        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // CalendarDay equality compares the date, so a day parsed from a string matches the
            // calendar's own day object for the same date.
            return date != null && day.equals(date);

        }

        @Override
        public void decorate(DayViewFacade view) {
            view.addSpan(new ForegroundColorSpan(fgColor));
            view.addSpan(new StyleSpan(Typeface.BOLD));
            // The colored circle drawable replaces the day's selection drawable.
            view.setSelectionDrawable(bgDrawable);
            // Marking a day never disables it.
            view.setDaysDisabled(false);

        }


    }

}
