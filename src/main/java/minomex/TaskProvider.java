/*
 * Indexed source of ad items that reports a count and returns an item by position.
 */
package minomex;

public interface TaskProvider {

    int getCount();

    AdItem getTask(int position);

}
