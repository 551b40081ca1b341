/*
 * Single-method callback that receives a Result through onResult.
 */
package minomex;

public interface ResultCallback3 {
    void onResult(Result result);
}
