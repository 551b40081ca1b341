/*
 * A mutable holder for one ReportItem, which starts out null.
 */
package minomex;

public class ResultHolder {
    public ReportItem result;
}
