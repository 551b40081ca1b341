/*
 * Abstract base type that implements ResultListener and adds no members.
 */
package minomex;

public abstract class AbstractDownloadListener implements  ResultListener{
}
