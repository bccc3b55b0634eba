/*
 * Holds one error code for its owner, keeping the first nonzero code it is given and only logging
 * later ones, and maps known codes to names for log lines.
 */
package app.vision.unit;

import com.rensalia.vision.utils.common.CVLog;

public class VisionError {

  public int code = 0;
  private static final String TAG = "CVError";

  /**
   * Only a zero code is replaced. The log line runs after the assignment, so it prints the name
   * of the new code.
   */
  public synchronized void setCode(int code) {
    // Once a nonzero code is stored it never changes: setCode(3001) followed by setCode(3002)
    // leaves 3001. Calling setCode(0) leaves the field at zero, so a later code still applies.
    if (this.code == 0) {
      this.code = code;
      CVLog.e(TAG, "error code is " + getCodeName());
    } else {
      CVLog.w(TAG, String.format("error code has been set %s", getCodeName()));
    }
  }

  public String getCodeName() {
    String name = "";
    // Codes not listed here, such as 1234, give an empty name; 4001 gives ERR_MODEL_NOT_FOUND.
    switch (code) {
      case 0:
        name = "ERR_SUCCESS";
        break;
      case 2001:
       name = "ERR_PARAM_INVALID_PARAMS";
        break;
      case 1001:
        name ="ERR_INVALID";
        break;
      case 1002:
        name= "ERR_UNSUPPORTED";
        break;
      case 1003:
        name= "ERR_INTERNAL";
        break;
      case 1004:
        name= "ERR_JSON";
        break;
      case 1005:
         name = "ERR_AUTH_NOT_PASSED";
        break;
      case 1006:
         name = "ERR_EXPIRATION";
        break;
      case 4000:
        name = "ERR_MODEL_INVALID";
        break;
      case 4001:
        name = "ERR_MODEL_NOT_FOUND";
        break;
      case 4002:
        name = "ERR_MODEL_LOAD_FAILED";
        break;
      case 3000:
        name = "ERR_SERVER_BIND_FAILED";
        break;
      case 3001:
        name = "ERR_SERVER_DISCONNECTED";
        break;
      case 3002:
        name = "ERR_SERVER_REMOTE_ERROR";
        break;
        default:
          name = "";

    }
    return name;
  }
}
