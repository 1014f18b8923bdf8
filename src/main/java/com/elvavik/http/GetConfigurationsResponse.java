/*
 * Fills a Configuration from the configurations.json reply once VoNetCenter has stored the status
 * and body. A body that TextUtils.isEmpty rejects, such as the null body of a failed request,
 * leaves configuration null.
 */
package com.elvavik.http;

import com.blueware.agent.android.instrumentation.GsonInstrumentation;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.elvavik.common.CommonUtils;
import com.elvavik.http.volley.FreshResponse;
import com.elvavik.model.Configuration;
import com.elvavik.notification.utils.TextUtils;

import org.json.JSONException;

/**
 * getConfiguration returns null until a JSON-object reply has been parsed.
 */
public class GetConfigurationsResponse extends FreshResponse {
    private Configuration configuration;

    public Configuration getConfiguration() {
        return configuration;
    }

    @Override
    public void parseResponseBody() {
        if (TextUtils.isEmpty(getBody())) {
            return;
        }
        try {
            // A JSONException thrown here skips the Gson step, so configuration keeps its initial
            // null; each parse runs on a newly created response.
            JSONObjectInstrumentation.init(getBody());
            configuration = GsonInstrumentation.fromJson(CommonUtils.gson(), getBody(), Configuration.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
