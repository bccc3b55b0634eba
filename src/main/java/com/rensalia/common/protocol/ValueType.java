/*
 * Contract for protocol values that can write themselves out as a JSONObject.
 */
package com.rensalia.common.protocol;

import org.json.JSONObject;

public interface ValueType {
    JSONObject toJson();
}
