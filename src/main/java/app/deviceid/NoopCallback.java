/*
 * Callback implementation that adds no members of its own.
 */
package app.deviceid;

public class NoopCallback implements Callback {
}
