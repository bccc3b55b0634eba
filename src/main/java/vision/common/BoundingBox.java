/*
 * Empty class with no fields or methods, so it holds no data.
 */
package vision.common;

public class BoundingBox {
}
