/*
 * Represents one selectable day in a day strip. It formats its Calendar as a label and a day of
 * month, and reports each change to selected through a subject that CinemaViewModel listens to.
 * Deselection changes the state and notifies bindings but emits nothing.
 */
package de.welsabex.cinema.moviedetail;

import android.databinding.BaseObservable;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class DayViewModel extends BaseObservable {

	private boolean selected;

	private rx.subjects.PublishSubject<DayViewModel> selectedSubject = rx.subjects.PublishSubject.create();

	private Calendar date;

	private SimpleDateFormat weekdayFormat;

	public DayViewModel(Calendar date) {
		this.date = date;
		weekdayFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
	}

	public Observable<DayViewModel> observeSelected() {
		return selectedSubject.asObservable().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
	}

	public String getLabel() {
		long duration = date.getTimeInMillis() - System.currentTimeMillis();
		long diff = TimeUnit.MILLISECONDS.toHours(duration);
		// Anything under 24 hours away gets a relative DateUtils label; offset 1 was built 24
		// hours ahead, so a moment later it is 23 hours away and also relative, while offset 2
		// shows the weekday name.
		if (diff < 24) {
			CharSequence relTime = DateUtils.getRelativeTimeSpanString(date.getTimeInMillis(), System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS);
			return relTime.toString();
		}
		return weekdayFormat.format(date.getTime());
	}

	public String getDayOfMonth() {
		return String.valueOf(date.get(Calendar.DAY_OF_MONTH));
	}

	public Date getDate() {
		return date.getTime();
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		if (this.selected == selected) {
			return;
		}
		this.selected = selected;
		// data binding property id
		notifyPropertyChanged(18);
		// Only selection emits, and the subject keeps nothing for subscribers that arrive later.
		if (selected) {
			selectedSubject.onNext(this);
		}
	}

	public void toggleSelected(){
		setSelected(!isSelected());
	}

	public void select() {
		setSelected(true);
	}

	// the names the day strip binds under
	public String getTitle() {
		return getLabel();
	}

	public String getSubtitle() {
		return getDayOfMonth();
	}

	public void onClick() {
		select();
	}

}
