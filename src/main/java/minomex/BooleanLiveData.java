/*
 * One process-wide Boolean LiveData that observers and writers share through INSTANCE.
 */
package minomex;

import androidx.lifecycle.MutableLiveData;

public final class BooleanLiveData extends MutableLiveData<Boolean> {
    public final static BooleanLiveData INSTANCE = new BooleanLiveData();
}
