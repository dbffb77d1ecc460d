/*
 * Stand-in for Android-Image-Cropper's crop options (not served to this build): the guidelines
 * setting, handed to the crop screen in its bundle.
 */
package c.k.a.a;

import android.os.Parcel;
import android.os.Parcelable;

import com.theartofdev.edmodo.cropper.CropImageView;

public class h_2 implements Parcelable {
    public CropImageView.d_2 e = CropImageView.d_2.ON_TOUCH;

    public h_2() {
    }

    /** Checks the options before they are sent. */
    public void a() {
        if (e == null) {
            throw new IllegalArgumentException("Cannot set guidelines to null");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(e.ordinal());
    }

    public static final Creator<h_2> CREATOR = new Creator<h_2>() {
        @Override
        public h_2 createFromParcel(Parcel in) {
            h_2 options = new h_2();
            options.e = CropImageView.d_2.values()[in.readInt()];
            return options;
        }

        @Override
        public h_2[] newArray(int size) {
            return new h_2[size];
        }
    };
}
