package com.rensalia.core;

/**
 * An error of the vision service, handed to IVisionCallback.onDetectedError.
 */
public class ErrorResult {
}
