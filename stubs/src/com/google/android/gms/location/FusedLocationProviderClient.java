// Stand-in for Google Play services location: there is no fused location provider here, so no location is known.
package com.google.android.gms.location;

import android.location.Location;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {
    public Task<Location> getLastLocation(LastLocationRequest request) {
        return Tasks.forException(new IllegalStateException("Google Play services location is not available"));
    }
}
