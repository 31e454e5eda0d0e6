// Stand-in for the ad plugin's event parameters (not served): key-value pairs for the log.
package com.qq.e.comm.plugin.report;

import java.util.LinkedHashMap;
import java.util.Map;

public class ReportParams {

    private final Map<String, String> params = new LinkedHashMap<>();

    public ReportParams put(String key, String value) {
        params.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
