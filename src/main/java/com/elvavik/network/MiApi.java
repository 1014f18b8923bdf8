/*
 * Builds one Retrofit client whose Service proxy turns annotated methods into HTTP requests, and
 * exposes each endpoint as a public wrapper that returns an unstarted Call. getInstance resolves
 * the base URL through ServerSetting on every call and rebuilds the client and proxy when that URL
 * has changed, so a MiApi kept in a field keeps talking to the old server. The static helpers work
 * on a finished Response: getErrorResMsg parses its error body, errorText and isNotEnoughRoses
 * build on that, and the make methods turn the result into a toast or a buy-roses dialog.
 */
package com.elvavik.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.daltavia.model.ApiResult;
import com.daltavia.model.Conversation;
import com.daltavia.model.ExtendInfo;
import com.daltavia.model.QiniuToken;
import com.daltavia.model.ReportData;
import com.daltavia.model.SingleGroup;
import com.daltavia.model.Team;
import com.daltavia.model.TeamMembers;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.MicRequests;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.RoomContribution;
import com.daltavia.model.live.RoomRole;
import com.daltavia.model.live.VideoBlindDateRequest;
import com.daltavia.model.live.VideoCall;
import com.daltavia.model.live.VideoChatMsgResponse;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.AppUtils;
import com.elvavik.common.CommonUtils;
import com.elvavik.network.response.GiftResponse;
import com.elvavik.network.response.RemindResponse;
import com.elvavik.utils.StatUtil;
import com.elvavik.view.CustomDialog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import me.daltavia.R;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The app's REST backend (api.service.example, reached through ServerSetting). Each method gives a
 * Call whose callbacks run on the main thread. The static helpers show a failed answer: its error
 * body is {"error": "...", "code": N}; HTTP 402 with code 50002 means the member has not enough
 * roses, and the paying callers then offer to buy roses.
 */
public class MiApi {
    /**
     * Never handed to Retrofit as is: getInstance passes it through ServerSetting.resolve and then
     * makes sure it ends in a slash.
     */
    public static final String BASE_URL = "https://api.service.example/";
    /** The error code of the not-enough-roses answer (HTTP 402). */
    public static final int CODE_NOT_ENOUGH_ROSES = 50002;

    /**
     * Replaced rather than changed when the resolved base URL changes; read and written only
     * inside getInstance, under the class lock.
     */
    private static MiApi instance;

    /**
     * Package-private so getInstance can read back the base URL this instance was built with.
     */
    final Retrofit retrofit;
    /**
     * The proxy every wrapper delegates to; it stays fixed for the life of the instance.
     */
    private final Service service;

    /**
     * Each construction creates its own OkHttpClient, so a rebuild after a server change shares no
     * connections or other client state with the old instance.
     */
    private MiApi(String baseUrl) {
        // Bound to the main looper, so callbacks reach the UI thread no matter which thread
        // enqueued the Call.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // Replies and @Body objects go through CommonUtils.gson(), the same Gson that
        // CurrentMember and the volley responses use, so field mapping works alike in both stacks.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(CommonUtils.gson()))
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // Each Callback method is queued on the main thread's message loop instead
                        // of running on the thread that received the reply.
                        mainHandler.post(command);
                    }
                })
                .build();
        // Sends nothing; it returns a proxy that builds a request from a method's annotations each
        // time that method is called.
        service = retrofit.create(Service.class);
    }

    /** The one instance, built anew when the server setting has changed. */
    public static synchronized MiApi getInstance() {
        // Resolving on every call lets a changed server setting take effect the next time any
        // caller asks for the instance.
        String baseUrl = ServerSetting.resolve(BASE_URL);
        // Retrofit refuses a base URL whose path lacks a trailing slash, so one is added: a
        // resolved base ending in /api becomes one ending in /api/, and relative paths such as
        // rooms/{room_id} then join under it.
        if (!baseUrl.endsWith("/")) baseUrl += "/";
        // A missing instance, or any textual difference from the stored base URL, builds a new
        // instance; Calls already created from the old one keep its URL.
        if (instance == null || !instance.retrofit.baseUrl().toString().equals(baseUrl)) {
            instance = new MiApi(baseUrl);
        }
        return instance;
    }

    interface Service {
        /**
         * The boolean becomes enter=true or enter=false in the query.
         */
        @GET("rooms/{room_id}")
        Call<Room> getRoom(@Path("room_id") String roomId, @Query("enter") boolean enter);

        @GET("rooms/{room_id}/mic_requests")
        Call<List<MicRequests>> getApplyList(@Path("room_id") String roomId);

        @FormUrlEncoded
        @POST("rooms/{room_id}/mic_requests")
        Call<List<MicRequests>> applyMic(@Path("room_id") String roomId, @Field("member_id") String memberId);

        /**
         * DELETE with both ids in the path and no body.
         */
        @DELETE("rooms/{room_id}/mic_requests/{member_id}")
        Call<List<MicRequests>> cancelApplyMic(@Path("room_id") String roomId, @Path("member_id") String memberId);

        /**
         * Operator, account and role travel as form fields to the room's stage path.
         */
        @FormUrlEncoded
        @POST("rooms/{room_id}/stage")
        Call<Room> roomOnLine(@Path("room_id") String roomId, @Field("operator_id") String operatorId, @Field("account") String account, @Field("role") String role);

        @FormUrlEncoded
        @POST("rooms/{room_id}/mic")
        Call<Room> roomMicSwitch(@Path("room_id") String roomId, @Field("operator_id") String operatorId, @Field("account") String account, @Field("type") int type);

        /**
         * The path names a blind date but the answer is mapped to a Room; status is an int and
         * record_upload a boolean form value.
         */
        @FormUrlEncoded
        @POST("blind_dates/{blind_date_id}/operate")
        Call<Room> blindDateOperate(@Path("blind_date_id") String blindDateId, @Field("operator_id") String operatorId, @Field("account") String account, @Field("role") String role, @Field("status") int status, @Field("record_upload") boolean recordUpload);

        /**
         * count is a long, sent as its decimal text, so counts beyond int range pass through
         * unchanged.
         */
        @FormUrlEncoded
        @POST("rooms/{room_id}/gifts")
        Call<ApiResult> postGifts(@Path("room_id") String roomId, @Field("from_id") String fromId, @Field("to_id") String toId, @Field("gift_id") int giftId, @Field("count") long count);

        /**
         * count and page are both sent as query values.
         */
        @GET("rooms/{room_id}/contributions")
        Call<List<RoomContribution>> getRoomContribution(@Path("room_id") String roomId, @Query("count") int count, @Query("page") int page);

        @FormUrlEncoded
        @POST("rooms/{room_id}/sweetheart")
        Call<ApiResult> setSweetheart(@Path("room_id") String roomId, @Field("member_id") String memberId);

        /**
         * Takes no parameters at all, so Retrofit posts an empty body to a fixed path.
         */
        @POST("sweetheart/release")
        Call<ApiResult> releaseSweetheart();

        @GET("gifts")
        Call<GiftResponse> getGifts(@Query("member_id") String memberId, @Query("scene") String scene);

        @GET("extend_info")
        Call<ExtendInfo> getExtendInfo(@Query("member_id") String memberId, @Query("id") int id, @Query("type") String type);

        /**
         * type goes in the query as a number, alongside member_id.
         */
        @GET("video_rooms/{room_id}")
        Call<VideoRoom> getVideoRoomInfo(@Path("room_id") String roomId, @Query("member_id") String memberId, @Query("type") int type);

        @FormUrlEncoded
        @POST("video_rooms/{room_id}/mic_requests")
        Call<VideoRoom> requestVideoMicApply(@Path("room_id") String roomId, @Field("member_id") String memberId);

        /**
         * role and status are strings here, unlike the int status of blindDateOperate.
         */
        @FormUrlEncoded
        @POST("video_rooms/{room_id}/roles")
        Call<RoomRole> setVideoRoomRole(@Path("room_id") String roomId, @Field("member_id") String memberId, @Field("role") String role, @Field("status") String status);

        @FormUrlEncoded
        @POST("video_rooms/{room_id}/chats")
        Call<Conversation> postAddChat(@Path("room_id") String roomId, @Field("member_id") String memberId);

        /**
         * Only a path value and no fields, so an empty body is posted; the answer is a list of
         * teams.
         */
        @POST("video_rooms/{room_id}/teams")
        Call<List<Team>> joinTeamVideo(@Path("room_id") String roomId);

        /**
         * auto travels as a boolean form value next to the rose count.
         */
        @FormUrlEncoded
        @POST("video_rooms/{room_id}/consume_roses")
        Call<VideoRoom> consumeRoseVideo(@Path("room_id") String roomId, @Field("member_id") String memberId, @Field("count") int count, @Field("auto") boolean auto);

        @FormUrlEncoded
        @POST("video_rooms/{room_id}/messages")
        Call<VideoChatMsgResponse> sendVideoChatMsg(@Path("room_id") String roomId, @Field("member_id") String memberId, @Field("content") String content);

        /**
         * The invite id is an int path segment, unlike the String ids in the other paths; answer
         * is an int form value.
         */
        @FormUrlEncoded
        @POST("video_invites/{invite_id}/answer")
        Call<VideoRoom> acceptVideoInvite(@Path("invite_id") int inviteId, @Field("member_id") String memberId, @Field("new_invite") boolean newInvite, @Field("answer") int answer);

        @FormUrlEncoded
        @POST("video_rooms/apply")
        Call<VideoRoom> generalUserInviteVideo(@Field("member_id") String memberId, @Field("target_id") String targetId);

        /**
         * Retrofit repeats a field once for each list element, so ids a and b send invite_ids[]
         * twice, once with each value; an empty list sends none.
         */
        @FormUrlEncoded
        @POST("video_invites")
        Call<ApiResult> matchmakerVideoInvite(@Field("member_id") String memberId, @Field("invite_ids[]") List<String> inviteIds, @Field("push") boolean push, @Field("sex") int sex);

        @FormUrlEncoded
        @POST("chat_video_invites")
        Call<VideoBlindDateRequest> sendChatVideoLiveInvite(@Field("member_id") String memberId, @Field("target_id") String targetId, @Field("scene_type") String sceneType, @Field("video_room_id") String videoRoomId);

        /**
         * Both id and type fill the path, so type picks the endpoint; member_id is the only form
         * field.
         */
        @FormUrlEncoded
        @POST("chat_video_invites/{id}/{type}")
        Call<VideoBlindDateRequest> postChatVideoInviteResult(@Path("id") String id, @Field("member_id") String memberId, @Path("type") String type);

        /**
         * As with chat invites, type is a path segment and member_id is the only form field.
         */
        @FormUrlEncoded
        @POST("video_calls/{call_id}/{type}")
        Call<VideoCall> answerVideoCall(@Path("call_id") String callId, @Field("member_id") String memberId, @Path("type") String type);

        /**
         * Takes a ready-made part, so the caller sets its name, file name and content type.
         */
        @Multipart
        @POST("uploads")
        Call<QiniuToken> upload(@Part MultipartBody.Part file);

        @FormUrlEncoded
        @POST("conversations/free_chat")
        Call<Conversation> postFreeChat(@Field("member_id") String memberId, @Field("target_id") String targetId);

        @GET("conversations/search")
        Call<Conversation> searchConversation(@Query("member_id") String memberId, @Query("content") String content);

        @GET("conversations/unread")
        Call<List<Conversation>> getUnreadConversations(@Query("member_id") String memberId);

        @FormUrlEncoded
        @POST("members/{member_id}/push_client")
        Call<ApiResult> postPushClientId(@Path("member_id") String memberId, @Field("client_id") String clientId);

        @GET("teams/{team_id}")
        Call<Team> getTeamInfo(@Path("team_id") String teamId, @Query("member_id") String memberId);

        @GET("teams/{team_id}/active_members")
        Call<List<TeamMembers>> getTeamActivityMember(@Path("team_id") int teamId, @Query("page") int page);

        /**
         * msg_type rides in the query string while the file forms the multipart body.
         */
        @Multipart
        @POST("teams/{team_id}/file_msgs")
        Call<ApiResult> sendTeamFileMsg(@Path("team_id") int teamId, @Query("msg_type") int msgType, @Part MultipartBody.Part file);

        @GET("single_groups")
        Call<List<SingleGroup>> getSingleGroups(@Query("page") int page, @Query("sex") int sex);

        @GET("single_groups/search")
        Call<List<SingleGroup>> searchSingleGroups(@Query("keyword") String keyword, @Query("page") int page);

        /**
         * Retrofit leaves out a query whose value is null, so a null scene or room_id sends no
         * such parameter at all.
         */
        @GET("members/{member_id}")
        Call<V2Member> getMemberInfo(@Path("member_id") String memberId, @Query("scene") String scene, @Query("room_id") String roomId);

        /**
         * Each map entry becomes its own form field. Retrofit rejects null keys or values in the
         * map, while a null remark or birthday is simply left out.
         */
        @FormUrlEncoded
        @PUT("members/{member_id}")
        Call<V2Member> updateMember(@Path("member_id") String memberId, @FieldMap Map<String, Integer> params, @Field("remark") String remark, @Field("birthday") String birthday);

        @GET("members/{member_id}/remind")
        Call<RemindResponse> getRemind(@Path("member_id") String memberId);

        /**
         * The path placeholder is named member_id but receives targetId.
         */
        @POST("members/{member_id}/defriend")
        Call<ApiResult> defriend(@Path("member_id") String targetId);

        /**
         * The Gson converter serializes ReportData as the request body; no form encoding is used.
         */
        @POST("reports")
        Call<ApiResult> postReport(@Body ReportData data);
    }

    // ---- live (audio) rooms ----

    public Call<Room> getRoom(String roomId, boolean enter) {
        // Each wrapper only builds a Call. Nothing is sent until the caller enqueues or executes
        // it, and one Call runs only once, so a retry needs clone().
        return service.getRoom(roomId, enter);
    }

    public Call<List<MicRequests>> getApplyList(String roomId) {
        // GETs rooms/{roomId}/mic_requests for the room's waiting list.
        return service.getApplyList(roomId);
    }

    /** Puts the member's request for the mic in the room's list; answers the list. */
    public Call<List<MicRequests>> applyMic(String roomId, String memberId) {
        // POSTs member_id as the only form field.
        return service.applyMic(roomId, memberId);
    }

    /** Takes the member's request for the mic back; answers the list. */
    public Call<List<MicRequests>> cancelApplyMic(String roomId, String memberId) {
        // Issues the DELETE with both ids in the path.
        return service.cancelApplyMic(roomId, memberId);
    }

    public Call<Room> roomOnLine(String roomId, String operatorId, String account, String role) {
        // POSTs to rooms/{roomId}/stage; the answer is the room after the change.
        return service.roomOnLine(roomId, operatorId, account, role);
    }

    public Call<Room> roomMicSwitch(String roomId, String operatorId, String account, int type) {
        // POSTs to rooms/{roomId}/mic with the int type as a form value.
        return service.roomMicSwitch(roomId, operatorId, account, type);
    }

    public Call<Room> blindDateOperate(String blindDateId, String operatorId, String account, String role, int status, boolean recordUpload) {
        // POSTs to blind_dates/{blindDateId}/operate; the answer is read as a Room.
        return service.blindDateOperate(blindDateId, operatorId, account, role, status, recordUpload);
    }

    public Call<ApiResult> postGifts(String roomId, String fromId, String toId, int giftId, long count) {
        // POSTs from_id, to_id, gift_id and count to rooms/{roomId}/gifts; a not-enough-roses
        // failure can be handed to makeTextWithBuyRosesDialog.
        return service.postGifts(roomId, fromId, toId, giftId, count);
    }

    public Call<List<RoomContribution>> getRoomContribution(String roomId, int count, int page) {
        // GETs one page of contributions, with count and page in the query.
        return service.getRoomContribution(roomId, count, page);
    }

    public Call<ApiResult> setSweetheart(String roomId, String memberId) {
        // POSTs member_id to rooms/{roomId}/sweetheart.
        return service.setSweetheart(roomId, memberId);
    }

    public Call<ApiResult> releaseSweetheart() {
        // POSTs to the fixed sweetheart/release path with no values.
        return service.releaseSweetheart();
    }

    public Call<GiftResponse> getGifts(String memberId, String scene) {
        // GETs gifts with member_id and scene in the query; a null scene is left out.
        return service.getGifts(memberId, scene);
    }

    /** type is "Room" or "Team", id that room's or team's id. */
    public Call<ExtendInfo> getExtendInfo(String memberId, int id, String type) {
        // GETs extend_info with all three values in the query.
        return service.getExtendInfo(memberId, id, type);
    }

    // ---- video rooms and invites ----

    public Call<VideoRoom> getVideoRoomInfo(String roomId, String memberId, int type) {
        // GETs video_rooms/{roomId} with member_id and the int type in the query.
        return service.getVideoRoomInfo(roomId, memberId, type);
    }

    public Call<VideoRoom> requestVideoMicApply(String roomId, String memberId) {
        // POSTs member_id to the video room's mic_requests path; the answer is the VideoRoom.
        return service.requestVideoMicApply(roomId, memberId);
    }

    public Call<RoomRole> setVideoRoomRole(String roomId, String memberId, String role, String status) {
        // POSTs member_id, role and status to the video room's roles path.
        return service.setVideoRoomRole(roomId, memberId, role, status);
    }

    public Call<Conversation> postAddChat(String roomId, String memberId) {
        // POSTs member_id to the video room's chats path; the answer is a Conversation.
        return service.postAddChat(roomId, memberId);
    }

    public Call<List<Team>> joinTeamVideo(String roomId) {
        // POSTs to the video room's teams path with an empty body.
        return service.joinTeamVideo(roomId);
    }

    public Call<VideoRoom> consumeRoseVideo(String roomId, String memberId, int count, boolean auto) {
        // POSTs member_id, count and auto to consume_roses; the answer is the VideoRoom.
        return service.consumeRoseVideo(roomId, memberId, count, auto);
    }

    public Call<VideoChatMsgResponse> sendVideoChatMsg(String roomId, String memberId, String content) {
        // POSTs member_id and content to the video room's messages path.
        return service.sendVideoChatMsg(roomId, memberId, content);
    }

    public Call<VideoRoom> acceptVideoInvite(int inviteId, String memberId, boolean newInvite, int answer) {
        // POSTs member_id, new_invite and answer to video_invites/{inviteId}/answer.
        return service.acceptVideoInvite(inviteId, memberId, newInvite, answer);
    }

    public Call<VideoRoom> generalUserInviteVideo(String memberId, String targetId) {
        // POSTs member_id and target_id to video_rooms/apply.
        return service.generalUserInviteVideo(memberId, targetId);
    }

    public Call<ApiResult> matchmakerVideoInvite(String memberId, List<String> inviteIds, boolean push, int sex) {
        // POSTs to video_invites, sending each id as a repeated invite_ids[] field.
        return service.matchmakerVideoInvite(memberId, inviteIds, push, sex);
    }

    public Call<VideoBlindDateRequest> sendChatVideoLiveInvite(String memberId, String targetId, String sceneType, String videoRoomId) {
        // POSTs member_id, target_id, scene_type and video_room_id to chat_video_invites.
        return service.sendChatVideoLiveInvite(memberId, targetId, sceneType, videoRoomId);
    }

    /** type is the answer, such as "accept". */
    public Call<VideoBlindDateRequest> postChatVideoInviteResult(String id, String memberId, String type) {
        // type fills the last path segment, so accept POSTs to chat_video_invites/{id}/accept.
        return service.postChatVideoInviteResult(id, memberId, type);
    }

    /** Answers a one-to-one video call; type is "accept" or "refuse". */
    public Call<VideoCall> answerVideoCall(String callId, String memberId, String type) {
        // type fills the last path segment, so refuse POSTs to video_calls/{callId}/refuse.
        return service.answerVideoCall(callId, memberId, type);
    }

    /** Uploads a file (part "file"); the answer tells its url. */
    public Call<QiniuToken> upload(MultipartBody.Part file) {
        // POSTs the part as a multipart body to uploads.
        return service.upload(file);
    }

    // ---- conversations, teams, members ----

    public Call<Conversation> postFreeChat(String memberId, String targetId) {
        // POSTs member_id and target_id to conversations/free_chat.
        return service.postFreeChat(memberId, targetId);
    }

    public Call<Conversation> searchConversation(String memberId, String content) {
        // GETs conversations/search with member_id and content in the query; Retrofit URL-encodes
        // the content.
        return service.searchConversation(memberId, content);
    }

    /** The member's conversations that hold unread messages, each with its unread_count. */
    public Call<List<Conversation>> getUnreadConversations(String memberId) {
        // GETs conversations/unread with member_id in the query.
        return service.getUnreadConversations(memberId);
    }

    /** Tells the server the push client id under which this device gets the member's pushes. */
    public Call<ApiResult> postPushClientId(String memberId, String clientId) {
        // POSTs client_id to members/{memberId}/push_client.
        return service.postPushClientId(memberId, clientId);
    }

    public Call<Team> getTeamInfo(String teamId, String memberId) {
        // GETs teams/{teamId} with member_id in the query.
        return service.getTeamInfo(teamId, memberId);
    }

    public Call<List<TeamMembers>> getTeamActivityMember(int teamId, int page) {
        // GETs one page of teams/{teamId}/active_members.
        return service.getTeamActivityMember(teamId, page);
    }

    public Call<ApiResult> sendTeamFileMsg(int teamId, int msgType, MultipartBody.Part file) {
        // POSTs the file as multipart to teams/{teamId}/file_msgs, with msg_type in the query.
        return service.sendTeamFileMsg(teamId, msgType, file);
    }

    public Call<List<SingleGroup>> getSingleGroups(int page, int sex) {
        // GETs single_groups with page and sex in the query.
        return service.getSingleGroups(page, sex);
    }

    public Call<List<SingleGroup>> searchSingleGroups(String keyword, int page) {
        // GETs single_groups/search with keyword and page in the query.
        return service.searchSingleGroups(keyword, page);
    }

    public Call<V2Member> getMemberInfo(String memberId, String scene, String roomId) {
        // GETs members/{memberId}; a null scene or roomId drops that query value.
        return service.getMemberInfo(memberId, scene, roomId);
    }

    public Call<V2Member> updateMember(String memberId, Map<String, Integer> params, String remark, String birthday) {
        // PUTs the form to members/{memberId}; params must hold no null keys or values.
        return service.updateMember(memberId, params, remark, birthday);
    }

    public Call<RemindResponse> getRemind(String memberId) {
        // GETs members/{memberId}/remind.
        return service.getRemind(memberId);
    }

    public Call<ApiResult> defriend(String targetId) {
        // POSTs to members/{targetId}/defriend with an empty body.
        return service.defriend(targetId);
    }

    public Call<ApiResult> postReport(ReportData data) {
        // POSTs the report as a JSON body to reports.
        return service.postReport(data);
    }

    // ---- showing a failed answer ----

    /** The error body of a failed answer, or null when it has none. The body stays readable. */
    public static ApiResult getErrorResMsg(Response<?> response) {
        // A null response, or one with no error body as on a successful reply, gives null.
        ResponseBody errorBody = response == null ? null : response.errorBody();
        if (errorBody == null) return null;
        try {
            // peek reads from a copy of the buffered bytes, so the body can be parsed again.
            // makeTextWithBuyRosesDialog reads it once in isNotEnoughRoses and again in errorText,
            // and a consuming read would leave the second parse empty.
            return CommonUtils.gson().fromJson(errorBody.source().peek().readUtf8(), ApiResult.class);
        } catch (Exception e) {
            // A body that is not JSON, or not of the expected shape, counts as having no error
            // body.
            return null;
        }
    }

    /**
     * Turns an HTTP status into a fixed message. Only 400, 401, 402, 403, 404 and 408 have their
     * own text; every other status falls to the default branch.
     */
    public static String getHttpError(int code) {
        switch (code) {
            case 400:
                return "请求参数错误";
            case 401:
                return "登录已失效，请重新登录";
            case 402:
                return "玫瑰不足";
            case 403:
                return "没有权限";
            case 404:
                return "请求的内容不存在";
            case 408:
                return "请求超时";
            default:
                // Every status of 500 or more shares one message; any other unlisted status, such
                // as 409 or 302, gets the generic text with the code in parentheses, such as
                // (409).
                return code >= 500 ? "服务器繁忙，请稍后再试" : "请求失败(" + code + ")";
        }
    }

    /** The server's error text, or the HTTP status's when the body has none. */
    private static String errorText(Response<?> response) {
        ApiResult apiResult = getErrorResMsg(response);
        // A missing or empty error string falls back, so a 401 whose body holds an empty error
        // shows the 401 text.
        if (apiResult != null && apiResult.error != null && !apiResult.error.isEmpty()) {
            return apiResult.error;
        }
        // response is not null here because makeErrorText, its only caller, returns early on null.
        return getHttpError(response.code());
    }

    /**
     * Expects a non-null response. Either test is enough: a 402 with any body, or any status whose
     * body code is 50002, such as a 400 carrying that code.
     */
    static boolean isNotEnoughRoses(Response<?> response) {
        ApiResult apiResult = getErrorResMsg(response);
        return response.code() == 402 || (apiResult != null && apiResult.code == CODE_NOT_ENOUGH_ROSES);
    }

    public static void makeText(Context context, Response<?> response) {
        // Only forwards to makeErrorText.
        makeErrorText(context, response);
    }

    public static void makeErrorText(Context context, Response<?> response) {
        // Nothing is shown without a context or a response.
        if (context == null || response == null) return;
        Toast.makeText(context, errorText(response), Toast.LENGTH_SHORT).show();
    }

    public static void makeExceptionText(Context context, String text, Throwable t) {
        // Shows the caller's text unchanged; nothing is shown without a context.
        if (context == null) return;
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Not enough roses: the buy-roses prompt with text; any other failure: its error text.
     * statKey ("event%page") is counted when the member chooses to buy.
     */
    public static void makeTextWithBuyRosesDialog(Context context, CharSequence text, String statKey, Response<?> response) {
        if (context == null || response == null) return;
        // A 402 always takes the dialog path and never reaches the plain error toast.
        if (isNotEnoughRoses(response)) {
            showBuyRosesDialog(context, text, statKey);
        } else {
            makeErrorText(context, response);
        }
    }

    /** As makeTextWithBuyRosesDialog, for the calls that need roses or a video auth. */
    public static void makeTextBuyRosesOrVideoAuth(Context context, String statKey, String text, Response<?> response) {
        // statKey and text arrive in the other order here and are swapped when passed on.
        makeTextWithBuyRosesDialog(context, text, statKey, response);
    }

    private static void showBuyRosesDialog(final Context context, CharSequence text, final String statKey) {
        // When contextExist reports false, the text is shown as a toast instead of a dialog being
        // built.
        if (!AppUtils.contextExist(context)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            return;
        }
        // Built with a null title in CONFIRM_NO_TITLE style; only the positive callback does
        // anything.
        CustomDialog dialog = new CustomDialog(context, null, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
            @Override
            public void onPositiveBtnClick(CustomDialog dialog) {
                // A null or empty statKey counts nothing.
                if (statKey != null && !statKey.isEmpty()) {
                    // Splits at the first % only: buy%shop counts event buy on page shop, a%b%c
                    // counts a on page b%c, and buy alone counts buy with a null page.
                    String[] eventAndPage = statKey.split("%", 2);
                    StatUtil.count(context, eventAndPage[0], eventAndPage.length > 1 ? eventAndPage[1] : null);
                }
            }

            @Override
            public void onNegativeBtnClick(CustomDialog dialog) {
            }
        });
        // The content view and the positive button are public fields of CustomDialog, filled in
        // after construction.
        dialog.textContent.setText(text);
        dialog.btnPositive.setText(R.string.mi_api_buy_roses_positive);
    }
}
