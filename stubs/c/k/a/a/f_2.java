/*
 * Stand-in for Android-Image-Cropper's activity result (not served to this build): the Uri of the
 * cropped image, or the error that stopped the crop.
 */
package c.k.a.a;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class f_2 implements Parcelable {
    public final Uri c;
    public final Exception d;

    public f_2(Uri uri, Exception error) {
        this.c = uri;
        this.d = error;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(c, flags);
        dest.writeSerializable(d);
    }

    public static final Creator<f_2> CREATOR = new Creator<f_2>() {
        @Override
        public f_2 createFromParcel(Parcel in) {
            return new f_2(in.readParcelable(Uri.class.getClassLoader()), (Exception) in.readSerializable());
        }

        @Override
        public f_2[] newArray(int size) {
            return new f_2[size];
        }
    };
}
