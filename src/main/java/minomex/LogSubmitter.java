/*
 * Takes one report's app name, version, description, stack text and extra info.
 */
package minomex;

public interface LogSubmitter
{
    void submit(String appName, String appVersion, String descrition, String stack, String addInfo);
}
