/*
 * Empty interface under which VisionUnit registers its client for re-authentication on reconnect.
 */
package app.vision.unit;

public interface AuthCallback {
}
