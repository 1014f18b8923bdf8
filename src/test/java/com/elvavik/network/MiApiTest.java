/*
 * Checks how MiApi turns a failed retrofit response into feedback on an activity: the 402 reply
 * with code 50002 brings up the buy-roses CustomDialog with the caller's text, while the other
 * error shows the server's error text as a toast and opens no dialog.
 */
package com.elvavik.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import com.elvavik.view.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MiApiTest {

    /**
     * Builds an error response with a JSON body, as a failed server reply arrives.
     */
    private static Response<Object> error(int status, String body) {
        return Response.error(status, ResponseBody.create(MediaType.parse("application/json"), body));
    }

    @Test
    public void notEnoughRosesOffersToBuyRosesAndOtherErrorsShowTheirText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Response<Object> noRoses = error(402, "{\"code\":50002,\"error\":\"玫瑰不足\"}");
        // The dialog shows the text passed in, not the server's error, and no toast appears.
        MiApi.makeTextWithBuyRosesDialog(activity, "送花需要玫瑰", "click_send_single_rose%page_live_love_room", noRoses);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomDialog && dialog.isShowing());
        assertEquals("送花需要玫瑰", ((CustomDialog) dialog).textContent.getText().toString());
        assertNull(ShadowToast.getLatestToast());

        dialog.dismiss();
        Response<Object> refused = error(403, "{\"code\":40003,\"error\":\"对方已拒绝\"}");
        // The body stays readable for a second helper, as LiveManager reads it before makeText.
        assertEquals(40003, MiApi.getErrorResMsg(refused).code);
        MiApi.makeTextBuyRosesOrVideoAuth(activity, "click_free_chat%page_live_love_room", "聊天需要玫瑰", refused);
        ShadowLooper.idleMainLooper();
        // The toast carries the server's error field, and the latest dialog is still the dismissed
        // one, so no new dialog was opened.
        assertEquals("对方已拒绝", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == dialog && !dialog.isShowing());
    }
}
