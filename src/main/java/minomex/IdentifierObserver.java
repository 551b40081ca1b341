/*
 * Content observer that passes every change on to an IdentifierClient, together with the type and
 * client id given at construction, and logs an error when no client was supplied.
 */
package minomex;

import android.database.ContentObserver;
import android.util.Log;

public class IdentifierObserver extends ContentObserver {

    public IdentifierClient mIdentifierIdClient;
    public int mType;
    public String mClientId;

    public IdentifierObserver(IdentifierClient identifierClient, int type, String clientId) {

        // A null handler means onChange is delivered on a binder thread, not the main thread.
        super(null);
        mIdentifierIdClient = identifierClient;
        mType = type;
        mClientId = clientId;
    }

    @Override
    public void onChange(boolean selfChange) {
        if  ( mIdentifierIdClient != null ) {
            mIdentifierIdClient.notifyChanged(mType, mClientId);
        } else {

            Log.e("VMS_IDLG_SDK_Observer", "mIdentifierIdClient is null");
        }
    }

}
