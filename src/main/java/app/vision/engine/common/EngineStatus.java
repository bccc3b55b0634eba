package app.vision.engine.common;

/**
 * status code definition
 */
public enum EngineStatus {
    /**
     * Common code
     */
    STATUS_OK,

    /**
     * Every code after STATUS_OK names a kind of error.
     */
    STATUS_ERROR_UNKNOWN,

    /**
     * Tests look up error codes by ordinal, so reordering these constants changes the codes.
     */
    STATUS_ERROR_DISCONNECTED,

    STATUS_ERROR_UNSUPPORTED,

    STATUS_ERROR_ENGINE_CLOSED;
}
