// Stand-in for the ad-mediation runtime (org.lorvaria.mediation / org.trade.mediation), which is not served.
package org.trade.mediation.runtime;

import android.content.Context;

/** The mediation runtime's state: its context, and whether it runs in test mode (it does not here). */
public class MediationInitializer {
    public static final MediationInitializer ief = new MediationInitializer();

    public boolean efooe() {
        return false;
    }

    /** The context test keys are read with; only asked for in test mode. */
    public Context idjiwls() {
        return null;
    }
}
