/*
 * Holds a single public float score, which defaults to 0.
 */
package com.rensalia.vision.utils.image;

public class ScoreResult {
    public float score;
}
