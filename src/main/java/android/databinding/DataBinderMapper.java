/*
 * Turns a bound layout's root tag into its layout id, and that id into its generated binding;
 * these are the two lookups used to create a binding. getLayoutId reads tags of the form
 * "layout/<name>_0" and returns 0 for any other tag or for null. getDataBinder returns null for
 * any id that has no case. So a layout listed in one switch but not the other produces no binding.
 * Apart from the constant, the class has no fields, and each method works only from its arguments.
 */
package android.databinding;

import android.view.View;

import me.daltavia.R;

/**
 * Maps each bound layout to its binding class, for DataBindingUtil. A layout is added with one case
 * in getDataBinder (its id to its binding's bind) and one in getLayoutId (its root tag to its id).
 */
class DataBinderMapper {
    // Read by ViewDataBinding; the manifest's minSdkVersion.
    static final int TARGET_MIN_SDK = 16;

    /**
     * Holds no state, so one instance can serve every lookup in any order.
     */
    public DataBinderMapper() {
    }

    /**
     * A plain switch on the layout id. Each case passes the view and the component to that
     * layout's generated static bind, which builds the binding over the view hierarchy that
     * already exists.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Case labels must be compile-time constants, so this only compiles where the R.layout ids
        // are final. Distinct ids also mean no two layouts can share a case.
        switch (layoutId) {
            // Example: R.layout.activity_wallet with its root view gives an ActivityWalletBinding.
            // The component is passed on unchanged, so every binding gets the same component the
            // caller supplied.
            case R.layout.activity_wallet:
                return me.daltavia.databinding.ActivityWalletBinding.bind(view, bindingComponent);
            case R.layout.activity_withdraw:
                return me.daltavia.databinding.ActivityWithdrawBinding.bind(view, bindingComponent);
            case R.layout.daltavia_item_navi:
                return me.daltavia.databinding.DaltaviaItemNaviBinding.bind(view, bindingComponent);
            case R.layout.daltavia_activity_product_roses:
                return me.daltavia.databinding.DaltaviaActivityProductRosesBinding.bind(view, bindingComponent);
            case R.layout.mi_item_navibar:
                return me.daltavia.databinding.MiItemNavibarBinding.bind(view, bindingComponent);
            case R.layout.mi_item_customer_service:
                return me.daltavia.databinding.MiItemCustomerServiceBinding.bind(view, bindingComponent);
            case R.layout.daltavia_custom_text_dialog:
                return me.daltavia.databinding.DaltaviaCustomTextDialogBinding.bind(view, bindingComponent);
            case R.layout.daltavia_fragment_conversations:
                return me.daltavia.databinding.DaltaviaFragmentConversationsBinding.bind(view, bindingComponent);
            case R.layout.daltavia_fragment_live_love:
                return me.daltavia.databinding.DaltaviaFragmentLiveLoveBinding.bind(view, bindingComponent);
            case R.layout.daltavia_view_prompt_send_gift:
                return me.daltavia.databinding.DaltaviaViewPromptSendGiftBinding.bind(view, bindingComponent);
            case R.layout.daltavia_view_team_active_list:
                return me.daltavia.databinding.DaltaviaViewTeamActiveListBinding.bind(view, bindingComponent);
            case R.layout.daltavia_view_top_team_video:
                return me.daltavia.databinding.DaltaviaViewTopTeamVideoBinding.bind(view, bindingComponent);

            // The blank lines only group the cases. A switch matches at most one label, so the
            // order of cases has no effect on the result.
            case R.layout.daltavia_view_gift_send_effect:
                return me.daltavia.databinding.DaltaviaViewGiftSendEffectBinding.bind(view, bindingComponent);
            case R.layout.activity_live:
                return me.daltavia.databinding.ActivityLiveBinding.bind(view, bindingComponent);
            case R.layout.live_header:
                return me.daltavia.databinding.LiveHeaderBinding.bind(view, bindingComponent);
            case R.layout.live_stage:
                return me.daltavia.databinding.LiveStageBinding.bind(view, bindingComponent);
            case R.layout.live_dynamic:
                return me.daltavia.databinding.LiveDynamicBinding.bind(view, bindingComponent);
            case R.layout.live_special_effect:
                return me.daltavia.databinding.LiveSpecialEffectBinding.bind(view, bindingComponent);
            case R.layout.live_mic_apply:
                return me.daltavia.databinding.LiveMicApplyBinding.bind(view, bindingComponent);
            case R.layout.live_footer:
                return me.daltavia.databinding.LiveFooterBinding.bind(view, bindingComponent);
            case R.layout.daltavia_view_live_avatar:
                return me.daltavia.databinding.DaltaviaViewLiveAvatarBinding.bind(view, bindingComponent);

            case R.layout.daltavia_view_video_audience:
                return me.daltavia.databinding.DaltaviaViewVideoAudienceBinding.bind(view, bindingComponent);
            case R.layout.fragment_live_video:
                return me.daltavia.databinding.FragmentLiveVideoBinding.bind(view, bindingComponent);
            case R.layout.daltavia_view_video_presenter:
                return me.daltavia.databinding.DaltaviaViewVideoPresenterBinding.bind(view, bindingComponent);
            case R.layout.daltavia_item_matchmaker_info:
                return me.daltavia.databinding.DaltaviaItemMatchmakerInfoBinding.bind(view, bindingComponent);
            case R.layout.daltavia_view_live_video_chat:
                return me.daltavia.databinding.DaltaviaViewLiveVideoChatBinding.bind(view, bindingComponent);
            case R.layout.daltavia_item_live_video_input:
                return me.daltavia.databinding.DaltaviaItemLiveVideoInputBinding.bind(view, bindingComponent);
            case R.layout.daltavia_item_live_video_msg:
                return me.daltavia.databinding.DaltaviaItemLiveVideoMsgBinding.bind(view, bindingComponent);
            case R.layout.daltavia_view_video_bottom:
                return me.daltavia.databinding.DaltaviaViewVideoBottomBinding.bind(view, bindingComponent);
            case R.layout.daltavia_view_video_live_count_down:
                return me.daltavia.databinding.DaltaviaViewVideoLiveCountDownBinding.bind(view, bindingComponent);

            case R.layout.activity_video_ring:
                return me.daltavia.databinding.ActivityVideoRingBinding.bind(view, bindingComponent);
            case R.layout.daltavia_video_call_in:
                return me.daltavia.databinding.DaltaviaVideoCallInBinding.bind(view, bindingComponent);

            case R.layout.daltavia_item_join_location_video:
                return me.daltavia.databinding.DaltaviaItemJoinLocationVideoBinding.bind(view, bindingComponent);
            case R.layout.view_video_invite_dialog:
                return me.daltavia.databinding.ViewVideoInviteDialogBinding.bind(view, bindingComponent);
            case R.layout.daltavia_item_guest_info:
                return me.daltavia.databinding.DaltaviaItemGuestInfoBinding.bind(view, bindingComponent);
        }
        // Reached for any id without a case, including the 0 that getLayoutId returns for an
        // unknown tag. The caller gets null, not an exception, for a layout that is not bound.
        return null;
    }

    // Only for layouts whose root is <merge>; none of the app's layouts is.
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Ignores all of its arguments, so no binding is ever produced from several root views,
        // whatever the layout id.
        return null;
    }

    /**
     * Example: "layout/live_header_0" gives R.layout.live_header. "layout/live_header_1" and
     * "live_header_0" have no case and give 0, so the tag must match a literal below exactly,
     * suffix included.
     */
    int getLayoutId(String tag) {
        // A switch on a null String throws NullPointerException, so null is answered here with 0
        // before the switch is reached.
        if (tag == null) {
            return 0;
        }
        // A String switch compares by hash code and then by equals, so matching is exact and
        // case-sensitive, and stray whitespace makes a tag unknown.
        switch (tag) {
            // Every tag here has a matching id case in getDataBinder. Adding a tag without its id
            // case makes the tag resolve to an id that then binds to null. Adding an id case
            // without its tag makes that layout unreachable from a tag.
            case "layout/activity_wallet_0":
                return R.layout.activity_wallet;
            case "layout/activity_withdraw_0":
                return R.layout.activity_withdraw;
            case "layout/daltavia_item_navi_0":
                return R.layout.daltavia_item_navi;
            case "layout/daltavia_activity_product_roses_0":
                return R.layout.daltavia_activity_product_roses;
            case "layout/mi_item_navibar_0":
                return R.layout.mi_item_navibar;
            case "layout/mi_item_customer_service_0":
                return R.layout.mi_item_customer_service;
            case "layout/daltavia_custom_text_dialog_0":
                return R.layout.daltavia_custom_text_dialog;
            case "layout/daltavia_fragment_conversations_0":
                return R.layout.daltavia_fragment_conversations;
            case "layout/daltavia_fragment_live_love_0":
                return R.layout.daltavia_fragment_live_love;
            case "layout/daltavia_view_prompt_send_gift_0":
                return R.layout.daltavia_view_prompt_send_gift;
            case "layout/daltavia_view_team_active_list_0":
                return R.layout.daltavia_view_team_active_list;
            case "layout/daltavia_view_top_team_video_0":
                return R.layout.daltavia_view_top_team_video;

            // The _0 suffix is part of each literal, and only that single form is listed for each
            // layout.
            case "layout/daltavia_view_gift_send_effect_0":
                return R.layout.daltavia_view_gift_send_effect;
            case "layout/activity_live_0":
                return R.layout.activity_live;
            case "layout/live_header_0":
                return R.layout.live_header;
            case "layout/live_stage_0":
                return R.layout.live_stage;
            case "layout/live_dynamic_0":
                return R.layout.live_dynamic;
            case "layout/live_special_effect_0":
                return R.layout.live_special_effect;
            case "layout/live_mic_apply_0":
                return R.layout.live_mic_apply;
            case "layout/live_footer_0":
                return R.layout.live_footer;
            case "layout/daltavia_view_live_avatar_0":
                return R.layout.daltavia_view_live_avatar;

            case "layout/daltavia_view_video_audience_0":
                return R.layout.daltavia_view_video_audience;
            case "layout/fragment_live_video_0":
                return R.layout.fragment_live_video;
            case "layout/daltavia_view_video_presenter_0":
                return R.layout.daltavia_view_video_presenter;
            case "layout/daltavia_item_matchmaker_info_0":
                return R.layout.daltavia_item_matchmaker_info;
            case "layout/daltavia_view_live_video_chat_0":
                return R.layout.daltavia_view_live_video_chat;
            case "layout/daltavia_item_live_video_input_0":
                return R.layout.daltavia_item_live_video_input;
            case "layout/daltavia_item_live_video_msg_0":
                return R.layout.daltavia_item_live_video_msg;
            case "layout/daltavia_view_video_bottom_0":
                return R.layout.daltavia_view_video_bottom;
            case "layout/daltavia_view_video_live_count_down_0":
                return R.layout.daltavia_view_video_live_count_down;

            case "layout/activity_video_ring_0":
                return R.layout.activity_video_ring;
            case "layout/daltavia_video_call_in_0":
                return R.layout.daltavia_video_call_in;

            case "layout/daltavia_item_join_location_video_0":
                return R.layout.daltavia_item_join_location_video;
            case "layout/view_video_invite_dialog_0":
                return R.layout.view_video_invite_dialog;
            case "layout/daltavia_item_guest_info_0":
                return R.layout.daltavia_item_guest_info;
        }
        // 0 is not a valid resource id, so it serves as the not-found answer. Passing it on to
        // getDataBinder leads to its null.
        return 0;
    }

    // The layouts declare no variables, so the only BR id is 0, _all.
    String convertBrIdToString(int id) {
        // Example: 0 gives "_all", while 1 or any other id gives null. Any code that expects a
        // name for a nonzero id gets null.
        return id == 0 ? "_all" : null;
    }
}
