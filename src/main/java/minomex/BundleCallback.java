/*
 * A single callback that receives a non-null Bundle as its result.
 */
package minomex;

import android.os.Bundle;

import androidx.annotation.NonNull;

public interface BundleCallback {
    void onResult(@NonNull Bundle bundle);
}
