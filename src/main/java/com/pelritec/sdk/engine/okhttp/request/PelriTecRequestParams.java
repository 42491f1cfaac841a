/*
 * A string-to-string map type for request parameters; all behavior comes from HashMap.
 */
package com.pelritec.sdk.engine.okhttp.request;

import java.util.HashMap;

public class PelriTecRequestParams extends HashMap<String, String> {
}
