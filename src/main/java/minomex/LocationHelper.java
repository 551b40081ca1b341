package minomex;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

public class LocationHelper {
    public LocationCallback callback;
    public LocationListenerImpl locationListener;
    public LocationManager locationManager = null;

    public interface LocationCallback {
        void onLocation(Location location);
    }

    public void setListener(LocationCallback locationCallback) {
        this.callback = locationCallback;
    }

    public class LocationListenerImpl implements LocationListener {
        public LocationListenerImpl() {
        }

        @Override
        public void onStatusChanged(String str, int i, Bundle bundle) {
        }

        @Override
        public void onProviderEnabled(String str) {
        }

        @Override
        public void onProviderDisabled(String str) {
            LocationHelper.this.stop();
        }

        @Override
        public void onLocationChanged(Location location) {
            if (LocationHelper.this.callback != null) {
                LocationHelper.this.callback.onLocation(location);
            }
            LocationHelper.this.stop();
        }
    }

    public void stop() {
        try {
            if (this.locationManager != null && this.locationListener != null) {
                this.locationManager.removeUpdates(this.locationListener);
                this.locationListener = null;
                this.locationManager = null;
            }
        } catch (Throwable th) {
        }
    }

    public void start(Context context) {
        try {
            if (!hasLocationPermission(context) && this.callback != null) {
                this.callback.onLocation(null);
            }
            this.locationManager = (LocationManager) context.getSystemService(StringDecoder.decode(""));
            if (this.locationManager.isProviderEnabled(StringDecoder.decode(""))) {
                this.locationListener = new LocationListenerImpl();
                this.locationManager.requestLocationUpdates(StringDecoder.decode(""), 1000, 0.0f, this.locationListener);
            }
        } catch (Throwable th) {
            LocationCallback locationCallback = this.callback;
            if (locationCallback != null) {
                locationCallback.onLocation(null);
            }
        }
    }

    public final boolean hasLocationPermission(Context context) {
        if (context == null) {
            return false;
        }
        int checkSelfPermission = Build.VERSION.SDK_INT >= 23 ? context.checkSelfPermission(StringDecoder.decode("")) : ContextCompat.checkSelfPermission(context, StringDecoder.decode(""));
        if (checkSelfPermission == 0) {
            return true;
        }
        return false;
    }
}
