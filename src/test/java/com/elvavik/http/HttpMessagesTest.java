/*
 * Checks, without starting the app's own Application, that request classes build JSON bodies that
 * leave out empty strings, and that response classes read reply bodies, keeping their defaults
 * when a body is malformed, not an object, or null.
 */
package com.elvavik.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elvavik.http.volley.FreshResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The bodies the volley requests send and how their responses read a reply body.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpMessagesTest {

    /**
     * Every case parses as if under status 200, so only the body decides the result; setResult
     * must come before parseResponseBody.
     */
    private static <T extends FreshResponse> T reply(T response, String body) {
        response.setResult(200, body);
        response.parseResponseBody();
        return response;
    }

    @Test
    public void membersCheckReadsDangerCityAndAddress() {
        MembersCheckResponse r = reply(new MembersCheckResponse(),
                "{\"danger\":true,\"city_id\":12,\"province_id\":3,\"bs\":{\"address\":\"Main St\"}}");
        assertTrue(r.isDanger());
        assertEquals(12, r.getCityId());
        assertEquals(3, r.getProvinceId());
        assertEquals("Main St", r.getAddress());

        // A cut-off JSON body must not throw: danger stays false, the ids 0 and the address null.
        r = reply(new MembersCheckResponse(), "{\"city_id\":");
        assertFalse(r.isDanger());
        assertEquals(0, r.getCityId());
        assertNull(r.getAddress());
    }

    @Test
    public void loginAndPayRepliesNeedAnObjectAndSuccess() {
        assertTrue(reply(new UserLoginResponse(), "{\"token\":\"t\"}").getLogin() != null);
        // A JSON array or a null body gives no login; only an object does.
        assertNull(reply(new UserLoginResponse(), "[1]").getLogin());
        assertNull(reply(new UserLoginResponse(), null).getLogin());

        assertTrue(reply(new PayInfoResponse(), "{\"pay_result\":\"success\"}").isSuccess());
        assertFalse(reply(new PayInfoResponse(), "{\"pay_result\":\"failed\"}").isSuccess());
        // isSuccess holds only for pay_result "success"; a missing key counts as failure.
        assertFalse(reply(new PayInfoResponse(), "{}").isSuccess());
    }

    @Test
    public void requestBodiesLeaveOutEmptyValues() throws Exception {
        MembersCheckRequest check = new MembersCheckRequest();
        check.setMemberId("m1");
        // An empty bs is left out of the body, while the unset city_id is still sent as 0.
        check.setBs("");
        JSONObject body = new JSONObject(check.getRequestBody());
        assertEquals("m1", body.getString("member_id"));
        assertEquals(0, body.getInt("city_id"));
        assertFalse(body.has("bs"));

        SetTagsRequest tags = new SetTagsRequest();
        tags.setTagIds(new int[]{7, 9});
        // Tag ids go out as strings, 7 becoming "7", and a request with no tags sends an empty
        // body.
        assertEquals("7", new JSONObject(tags.getRequestBody()).getJSONArray("tag_ids").get(0));
        assertEquals("", new SetTagsRequest().getRequestBody());
    }
}
