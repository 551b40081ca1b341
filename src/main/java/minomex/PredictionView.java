package minomex;

import android.content.Context;

/** The baby prediction screen as its presenter sees it. */
public interface PredictionView {
    Context getContext();
}
