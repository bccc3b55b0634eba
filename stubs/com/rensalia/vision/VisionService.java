package com.rensalia.vision;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.rensalia.core.CommentResult;
import com.rensalia.core.FrameData;
import com.rensalia.core.TaskInfo;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the system vision service (package com.rensalia.core), the AI server that holds the
 * engines; it is not rebuilt here. Its binder answers the transactions of IVisionService.Stub.Proxy
 * that the library makes, and process gives plain results computed from the task's pictures: the
 * whole picture as the face, hand or text box, scores and a face feature from the grey levels, and
 * frames of the picture's size.
 */
public class VisionService extends Service {
    private static final String DESCRIPTOR = "com.rensalia.vision.IVisionService";
    private static final int GET_VERSION_INFO = IBinder.FIRST_CALL_TRANSACTION + 2;
    private static final int GET_SERVER_ERROR = IBinder.FIRST_CALL_TRANSACTION + 3;
    private static final int START = IBinder.FIRST_CALL_TRANSACTION + 4;
    private static final int STOP = IBinder.FIRST_CALL_TRANSACTION + 5;
    private static final int PROCESS = IBinder.FIRST_CALL_TRANSACTION + 6;
    /** VisionError's ERR_MODEL_NOT_FOUND: the engine of that type is not loaded. */
    private static final int ERR_MODEL_NOT_FOUND = 4001;
    private static final int ERR_PARAM_INVALID_PARAMS = 2001;
    private static final Set<Integer> ENGINES = Set.of(65537, 65538, 65539, 65540, 65541, 65542, 65543,
            65544, 131075, 131076, 196612, 196613, 327685, 327689, 327690, 393217, 393218, 458753);

    private final Set<Integer> started = ConcurrentHashMap.newKeySet();

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                if (code < GET_VERSION_INFO || code > PROCESS) {
                    return super.onTransact(code, data, reply, flags);
                }
                data.enforceInterface(DESCRIPTOR);
                if (code == PROCESS) {
                    process(data, reply);
                    return true;
                }
                int type = code == GET_VERSION_INFO ? 0 : data.readInt();
                reply.writeNoException();
                switch (code) {
                    case GET_VERSION_INFO:
                        reply.writeString("1.0");
                        break;
                    case GET_SERVER_ERROR:
                        reply.writeInt(started.contains(type) ? 0 : ERR_MODEL_NOT_FOUND);
                        break;
                    case START:
                        if (ENGINES.contains(type)) {
                            started.add(type);
                        }
                        reply.writeInt(started.contains(type) ? 1 : 0);
                        break;
                    default:
                        started.remove(type);
                        reply.writeInt(ENGINES.contains(type) ? 1 : 0);
                }
                return true;
            }
        };
    }

    private void process(Parcel data, Parcel reply) {
        TaskInfo task = new TaskInfo();
        if (data.readInt() != 0) {
            task.readFromParcel(data);
        }
        int type = task.parcelable.getInt("engine_type");
        ArrayList<Bitmap> bitmaps = task.parcelable.getParcelableArrayList("bitmap");
        Bitmap picture = bitmaps == null || bitmaps.isEmpty() ? null : bitmaps.get(0);
        JSONObject result = new JSONObject();
        try {
            if (picture == null) {
                result.put("resultCode", ERR_PARAM_INVALID_PARAMS);
            } else {
                result.put("resultCode", 0);
                Picture p = new Picture(picture);
                if (type == 65539 || type == 327685 || type == 327689 || type == 327690 || type == 458753) {
                    task.parcelable.putParcelable("out_frame", p.frame(type, bitmaps.size() > 1 ? bitmaps.get(1) : null));
                } else if (type >> 16 == 1) {
                    result.put("faces", new JSONObject().put("faceResultList", new JSONArray().put(p.face())));
                } else if (type >> 16 == 2) {
                    result.put("hands", new JSONObject().put("list", new JSONArray().put(p.hand())));
                } else if (type >> 16 == 6) {
                    result.put("ocr", new JSONObject().put("ocrItemList", new JSONArray().put(p.text())));
                } else if (type == 196612) {
                    result.put("aesthetics", new JSONObject().put("score", p.mean / 255 * 10));
                } else if (type == 196613) {
                    result.put("pictureQuality", new JSONObject().put("score", (p.mean / 255 + Math.min(1, p.deviation / 128)) / 2));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        reply.writeNoException();
        reply.writeInt(1);
        new CommentResult(result.toString()).writeToParcel(reply, 0);
        reply.writeInt(1);
        reply.writeParcelable(task.parcelable, 0);
    }

    /**
     * A picture's pixels and grey levels, and the plain results computed from them.
     */
    private static class Picture {
        final int width;
        final int height;
        final int[] pixels;
        final int[] grey;
        double mean;
        double deviation;

        Picture(Bitmap bitmap) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            grey = new int[pixels.length];
            for (int i = 0; i < pixels.length; i++) {
                int c = pixels[i];
                grey[i] = (((c >> 16) & 0xff) * 299 + ((c >> 8) & 0xff) * 587 + (c & 0xff) * 114) / 1000;
                mean += grey[i];
            }
            mean /= grey.length;
            for (int g : grey) {
                deviation += (g - mean) * (g - mean);
            }
            deviation = Math.sqrt(deviation / grey.length);
        }

        JSONObject box() throws JSONException {
            return new JSONObject().put("xmin", 0).put("ymin", 0).put("xmax", width).put("ymax", height);
        }

        JSONObject centre() throws JSONException {
            return new JSONObject().put("lmk", new JSONArray().put(width / 2f).put(height / 2f));
        }

        /** The mean grey of each cell of a 4x4 grid. */
        JSONArray feature() {
            JSONArray feat = new JSONArray();
            for (int cell = 0; cell < 16; cell++) {
                long sum = 0;
                int count = 0;
                for (int y = cell / 4 * height / 4; y < (cell / 4 + 1) * height / 4; y++) {
                    for (int x = cell % 4 * width / 4; x < (cell % 4 + 1) * width / 4; x++) {
                        sum += grey[y * width + x];
                        count++;
                    }
                }
                feat.put(count == 0 ? 0 : sum / count);
            }
            return feat;
        }

        JSONObject face() throws JSONException {
            return new JSONObject().put("faceId", 0).put("boundingBox", box()).put("landmark", centre())
                    .put("faceFeature", new JSONObject().put("feat", feature()).put("score", 1).put("valid", true))
                    .put("faceScore", mean / 255).put("expression", "unknown").put("age", "unknown")
                    .put("gender", "unknown").put("race", "unknown").put("roll", 0).put("yaw", 0).put("pitch", 0)
                    .put("faceGraphicalScore", deviation / 128);
        }

        JSONObject hand() throws JSONException {
            return new JSONObject().put("handId", 0).put("label", -1).put("boundingBox", box())
                    .put("landmark", centre()).put("handScore", mean / 255);
        }

        JSONObject text() throws JSONException {
            JSONArray corners = new JSONArray();
            for (int[] corner : new int[][]{{0, 0}, {width, 0}, {width, height}, {0, height}}) {
                corners.put(new JSONObject().put("x", corner[0]).put("y", corner[1]));
            }
            return new JSONObject().put("boundingBox", corners).put("text", width + "x" + height);
        }

        /**
         * Segmentation types give a mask (white where the grey is above the mean), sky replace puts
         * the sky picture where that mask is white, style transfer inverts the colours.
         */
        FrameData frame(int type, Bitmap sky) {
            int[] out = new int[pixels.length];
            Picture skyPicture = type == 327689 && sky != null ? new Picture(sky) : null;
            for (int i = 0; i < out.length; i++) {
                boolean bright = grey[i] > mean;
                if (type == 458753) {
                    out[i] = pixels[i] ^ 0x00ffffff;
                } else if (skyPicture != null) {
                    int x = i % width * skyPicture.width / width;
                    int y = i / width * skyPicture.height / height;
                    out[i] = bright ? skyPicture.pixels[y * skyPicture.width + x] : pixels[i];
                } else {
                    out[i] = bright ? 0xffffffff : 0xff000000;
                }
            }
            return new FrameData(width, height, out);
        }
    }
}
