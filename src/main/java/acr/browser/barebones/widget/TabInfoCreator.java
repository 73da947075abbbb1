/*
 * Parcelable creator for BGAIndicator.TabInfo. Because it uses the raw Creator type, its overrides
 * return Object and forward to typed helpers.
 */
package acr.browser.barebones.widget;

import android.os.Parcel;
import android.os.Parcelable;

class TabInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return createTabInfo(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newTabInfoArray(size);
    }

    public BGAIndicator.TabInfo createTabInfo(Parcel in) {
        return new BGAIndicator.TabInfo(in);
    }

    public BGAIndicator.TabInfo[] newTabInfoArray(int size) {
        return new BGAIndicator.TabInfo[size];
    }
}
