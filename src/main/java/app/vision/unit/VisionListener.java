/*
 * Empty interface that declares no methods or constants.
 */
package app.vision.unit;

public interface VisionListener {
}
