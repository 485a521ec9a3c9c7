/*
 * Parcelable record of a scheduled notification: time of day, a send flag, title, message and a
 * weekday bit mask.
 */
package com.evmeren.rxjh;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalNotification implements Parcelable {
	public int hour;
	public int min;
	public int isSend;
	public String title;
	public String msg;
	public int days;

	public LocalNotification(int hour, int min, int isSend, String title, String msg, int days) {
		this.hour = hour;
		this.min = min;
		this.isSend = isSend;
		this.title = title;
		this.msg = msg;
		this.days = days;
	}

	protected LocalNotification(Parcel in) {
		// Arguments are evaluated left to right, so this reads the fields in exactly the order
		// writeToParcel writes them; the two lists must change together.
		this(in.readInt(), in.readInt(), in.readInt(), in.readString(), in.readString(), in.readInt());
	}

	// w: 0 = Sunday .. 6 = Saturday
	public boolean checkWeekday(int w) {
		// Tests bit w of days. For example, days = 34 (bits 1 and 5) matches w = 1 and w = 5; a w
		// outside 0..31 returns false before any shift.
		return w >= 0 && w < 32 && (days & (1 << w)) != 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(hour);
		dest.writeInt(min);
		dest.writeInt(isSend);
		dest.writeString(title);
		dest.writeString(msg);
		dest.writeInt(days);
	}

	public static final Creator<LocalNotification> CREATOR = new Creator<LocalNotification>() {
		@Override
		public LocalNotification createFromParcel(Parcel in) {
			return new LocalNotification(in);
		}

		@Override
		public LocalNotification[] newArray(int size) {
			return new LocalNotification[size];
		}
	};
}
