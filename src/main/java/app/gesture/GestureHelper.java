package app.gesture;

import android.graphics.Point;

import com.google.gson.annotations.SerializedName;

/**
 * gesture helper: one hand landmark
 *
 */
public class GestureHelper {

  /***
   * landmark position
   */
  @SerializedName("position")
  public Point mPosition;

  public Point getPosition() {
    return mPosition;
  }

  /**
   * hand info scaling: scales the landmark position, each coordinate truncated toward zero
   * @param scaleValue scale factor
   */
  public void doScale(float scaleValue) {
    if (mPosition != null) {
      mPosition.x = (int) (mPosition.x * scaleValue);
      mPosition.y = (int) (mPosition.y * scaleValue);
    }
  }
}
