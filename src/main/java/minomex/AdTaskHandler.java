/*
 * Base for code that runs AdTask items, orders them and receives Handler messages.
 */
package minomex;

import android.os.Handler;

import java.util.Comparator;

public abstract class AdTaskHandler implements Handler.Callback, Comparator<AdTask> {

    public abstract void handleTask(AdTask adTask);


    public Handler handler;
}
