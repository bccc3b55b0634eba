package app.gesture;

/**
 * gesture helper
 *
 */
public class GestureHelper {
  
}
