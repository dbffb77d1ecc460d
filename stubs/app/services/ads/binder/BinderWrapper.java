/*
 * Stand-in for the ads SDK's internal binder interface (the SDK is not served to this build).
 */
package app.services.ads.binder;

import android.os.IBinder;
import android.os.IInterface;

public interface BinderWrapper extends IInterface {
    abstract class Stub {
        public static BinderWrapper asInterface(final IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(BinderWrapper.class.getName());
            if (local instanceof BinderWrapper) return (BinderWrapper) local;
            return new BinderWrapper() {
                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
