/*
 * Carries two text values plus an attribution text and URL, and can cross Android component
 * boundaries as a Parcelable. writeToParcel and the Parcel constructor must handle the four
 * strings in the same order, and CREATOR is what the platform uses to rebuild instances. The
 * nested comparator orders models by text1.
 */
package com.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

public class TwoStringModel implements Parcelable {
    private String text1, text2;
    private String attributionText, attributionUrl;

    public TwoStringModel() {
    }

    /**
     * Reads in the order writeToParcel writes: text1, text2, attributionText, attributionUrl.
     * Swapping either side shifts values into the wrong fields.
     */
    public TwoStringModel(Parcel parcel){
        text1 = parcel.readString();
        text2 = parcel.readString();
        attributionText = parcel.readString();
        attributionUrl = parcel.readString();
    }

    public static class TwoStringModelComparator implements Comparator<TwoStringModel> {
        @Override
        public int compare(TwoStringModel obj1, TwoStringModel obj2) {
            // String.compareTo is case-sensitive, so "Zebra" sorts before "apple"; obj1.text1 must
            // be non-null.
            return obj1.text1.compareTo(obj2.text1);
        }
    }

    public String getAttributionUrl() {
        return attributionUrl;
    }

    public void setAttributionUrl(String attributionUrl) {
        this.attributionUrl = attributionUrl;
    }

    public String getAttributionText() {
        return attributionText;
    }

    public void setAttributionText(String attributionText) {
        this.attributionText = attributionText;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text1);
        dest.writeString(text2);
        dest.writeString(attributionText);
        dest.writeString(attributionUrl);
    }

    public static final Parcelable.Creator<TwoStringModel> CREATOR = new Parcelable.Creator<TwoStringModel>(){
        @Override
        public TwoStringModel createFromParcel(Parcel parcel) {
            return new TwoStringModel(parcel);
        }

        @Override
        public TwoStringModel[] newArray(int i) {
            return new TwoStringModel[i];
        }

    };
}
