package com.rensalia.core;

/**
 * A notice of the vision service, handed to IVisionCallback.onDetectedInfo.
 */
public class InfoResult {
}
