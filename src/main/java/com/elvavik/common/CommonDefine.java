/*
 * Gathers the app's shared constants into one interface so any class can use them by name: request
 * paths and complete URLs, intent actions and extra names, activity request and result codes,
 * stored-preference keys, statistics event and page names, a table from numeric result codes to
 * messages, and two runtime annotations for mapping classes and fields to storage columns. No
 * methods exist and no call order is needed. The only shared state is that code table, which is a
 * live map. Every field is implicitly public, static and final, and every nested interface is
 * implicitly static, so all of them can be reached as CommonDefine.NAME or
 * CommonDefine.Inner.NAME.
 */
package com.elvavik.common;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.HashMap;

/**
 * The String and numeric fields are compile-time constants, so javac copies their values into
 * every class that reads them; after changing a value, all classes using it must be recompiled or
 * they keep the old text. A class may also implement this interface to use the names without
 * qualification.
 */
public interface CommonDefine {

    String PREF_CLOSE_VIDEO_INVITE = "close_video_invite";
    String IMG_LOAD_REFRASH = "img_refrash";
    /**
     * These and the later MI_H5_ URLs, except MI_H5_99BILL, are complete addresses with scheme and
     * host. They can be opened directly, unlike the relative MI_API_ paths below.
     */
    String MI_H5_PRODUCTS_VIPS = "https://api.service.example/products/vips";
    String MI_H5_PRODUCTS_PRIVATE_MSGS = "https://api.service.example/products/private_msgs";


    String WX_SNS = "https://api.weixin.qq.com/sns"; // 微信认证的host (https://api.weixin.qq.com)
    String WX_PAY_APP_ID = "WX_PAY_APP_ID";
    String WX_PAY_APP_SECRET = "WX_PAY_APP_SECRET";
    String MI_WX_APP_ID = "MI_WX_APP_ID";
    String MI_WX_APP_SECRET = "MI_WX_APP_SECRET";
    /**
     * An opaque identifier string that is used only as written; nothing in this interface derives
     * or checks it.
     */
    String MI_SECRETARY_MEMBER_ID = "3db47d4488709ef3a9703ca1d1bae9c5";
    String MI_API_KEY = "MI_API_KEY";
    String MI_APP_STYLE = "MI_APP_STYLE";
    /**
     * Only a bare host name with no scheme or path. It cannot be loaded as an address on its own
     * and fits only comparisons against the host part of another URL.
     */
    String MI_H5_99BILL = "www.99bill.com";
    String MI_CUSTOM_SERVICE_URL = "https://www.sobot.com/chat/h5/index.html?sysNum=SOBOT_SYS_NUM&source=2";// 客服页面
    /**
     * The leading slash lets it be appended straight to a directory path with no trailing slash.
     * For example, "/data/app" + APP_CACHE_DIRNAME gives "/data/app/webcache"; appending it to a
     * path that already ends in "/" would give a double slash.
     */
    String APP_CACHE_DIRNAME = "/webcache";
    /**
     * Width divided by height. A banner 720 pixels wide gets a height of 720 / 6.0 = 120 pixels,
     * and one 1080 wide gets 180; dividing by this float keeps the result a float, so any integer
     * pixel size needs an explicit cast or rounding.
     */
    float MI_BANNER_WIDTH_HEIGHT_RATE = 6.0F;// 横幅宽高比

    // 接口路径
    String MI_API_CONFIGURATIONS = "configurations.json";
    /**
     * Most MI_API_ values have no scheme or host, so they only become a request address once
     * joined to a base address. Joining by plain concatenation needs exactly one slash between
     * base and path, because these paths do not start with one.
     */
    String MI_API_AGREEMENTS = "configurations/agreements.json";
    /**
     * These two statistics endpoints and MI_API_PAY_INFO are absolute, so prefixing them with a
     * base address the way the relative paths are joined would produce a broken address.
     */
    String MI_API_DATA_STATISTICS = "http://stat.analytics.example/api/count";
    String MI_API_DATA_STATISTICS_SET_KEY = "http://stat.analytics.example/api/set_count";
    /**
     * The trailing slash lets an identifier be appended directly: MI_API_GET_MEMBER_INFO + "42"
     * gives "members/42", the same text that MI_API_MEMEBER produces through formatting.
     */
    String MI_API_GET_MEMBER_INFO = "members/";
    /**
     * A format template with one %s slot: String.format(MI_API_MEMEBER, "42") returns
     * "members/42". Passing no argument throws MissingFormatArgumentException.
     */
    String MI_API_MEMEBER = "members/%s";
    String MI_API_MEMBERS_CHECK = "members/check";
    String MI_API_LOGIN = "members/login.json";
    String MI_API_LOGIN_CAPTCHA = "members/login_get_captcha.json";
    String MI_API_MSGS_GET_BY_MEMBER = "private_msgs/get_by_member.json";
    String MI_API_SET_READED = "private_msgs/set_readed.json";
    /**
     * Absolute, with its own versioned path, unlike the relative member and message paths around
     * it.
     */
    String MI_API_PAY_INFO = "https://api.service.example/v1/pays/detail";
    String MI_API_REPORTS_MEMBER = "reports.json";
    String MI_API_TAGS = "tags.json";

    /**
     * Same text as INTENT_KEY_TEAM further down, so the two are interchangeable wherever plain
     * string equality is used.
     */
    String TEAM = "team";

    /**
     * All four are in milliseconds, the unit of System.currentTimeMillis and of Android delay
     * methods, and each is built from the one above it.
     */
    interface TimeExtra {
        int ONE_SECOND = 1000;
        int ONE_MINUTE = 60 * ONE_SECOND;
        int ONE_HOUR = 60 * ONE_MINUTE;
        /**
         * 24 * 60 * 60 * 1000 = 86,400,000, which fits in an int whose maximum is 2,147,483,647.
         * The multiplication stays in int, though: 25 * ONE_DAY is 2,160,000,000, which wraps
         * negative unless one operand is first widened to long.
         */
        int ONE_DAY = 24 * ONE_HOUR;
    }

    /**
     * Intent actions match only by exact string equality, so sender and receiver must both use
     * these constants rather than retyped literals. The values carry no shared package prefix and
     * differ in style from one another.
     */
    interface IntentAction {
        String ACTION_FROM_CHAT = "action.from.chat";
        String ACTION_SEND_IMAGE_MSG = "action.send.image.msg";
        String ACTION_UPLOAD_IMAGE = "action.upload.image";
        String ACTION_EDIT_MEMBER_CONDITION = "edit.member.relationProposal";
        String ACTION_FROM_DUIDUI_BUMP = "action.from.duiduibump";
        String ACTION_COM_FROM_NOTIFY = "action.com.from.notify";
        String ACTION_DOWNLOAD_APK = "com.daltavia.download_apk";
        String ACTION_DOWNLOAD_ADV_APK = "com.elvavik.download_adv_apk";
        String ACTION_PHOTO_AUTH = "action.photo.auth";
        String ACTION_FE_LIKE_AND_JOIN = "action.female.like.male.join";
        String ACTION_EDIT_MEMBER_BASIC = "edit.member.basic";
    }

    /**
     * Each value is distinct (1, 200 to 203, 300, 301), so one onActivityResult or
     * onRequestPermissionsResult handler can switch on them. All fit in the lower 16 bits, the
     * range that Android's fragment-based result APIs accept.
     */
    interface RequestCode {
        /**
         * Hex 0x01 is just 1. It is non-negative, and startActivityForResult only delivers a
         * result for request codes of zero or more.
         */
        int SelectProvinceDialogActivity = 0x01;
        int REQUEST_CODE_PERMISSION = 200;
        int REQUEST_CODE_PERMISSION_LOCATION = 201;
        int REQUEST_CODE_PERMISSION_STORAGE = 202;
        int REQUEST_CODE_PERMISSIONS = 203;
        int REQUEST_CODE_UPLOAD_IMAGE = 300;
        int REQUEST_CODE_TEAM_DETAIL = 301;
    }

    interface ResultCode {
        /**
         * Passed to setResult by the finishing activity. It differs from Android's RESULT_OK (-1),
         * RESULT_CANCELED (0) and RESULT_FIRST_USER (1), so a caller can tell leaving a team apart
         * from an ordinary confirm or cancel.
         */
        int RESULT_CODE_LEAVE_TEAM = 302;
    }

    /**
     * Mostly names of intent extras and bundle entries. A value put under one of these keys can
     * only be read back with the same key and the matching getter type, and a wrong type there
     * yields the getter's default rather than an error.
     */
    interface IntentField {
        String STATUSBAR_HEIGHT = "statusbar_height";
        String SCREEN_WIDTH = "screen_width";
        String SCREEN_HEIGHT = "screen_height";
        String ADV = "adv";
        String CUPID = "cupid";
        String CALL_IN_TYPE = "callInType";
        String VIDEO_CALL = "videoCall";
        String VIDEO_ROOM = "videoRoom";
        String VIDEO_ROOM_MSG = "videoRoomMsg";
        String CUSTOM_MSG = "customMsg";
        String RECORD = "record";
        String DUIDUI_BUMP = "duiduibump";
        String VIDEO_CALL_MODE = "videoCallMode";
        /**
         * IMAGES_LIST, IMAGES_POSITION and IMAGES are three separate keys, "imgList", "position"
         * and "images", so a list stored under one is not visible under the others.
         */
        String IMAGES_LIST = "imgList";
        String IMAGES_POSITION = "position";
        String IMAGES = "images";
        String SUITOR = "suitor";
        String ROOM = "room";
        String QUESTION_BANK_ID = "question_bank_id";
        String APK_URL = "apk_url";
        String CUPID_ID = "cupid_id";
        String TITLE = "title";
        String VIDEO_INVITE_CALL = "videoInviteCall";
        String URI = "uri";
        /**
         * Unlike the other entries, this is a file name with a leading slash, meant to be appended
         * to a directory path in the same way as APP_CACHE_DIRNAME, not used as an extra key.
         */
        String LAUGHTER_FILE_NAME = "/laughter.mp3";
        String INTENT_KEY_VIDEO_BLIND_DATA_REQUEST = "video_blind_data_request";
        String ID_CARD = "id_card";
        String VALIDATED_PHONE = "validated_phone";
    }

    /**
     * Top-level keys are not grouped under IntentField, yet they share the same key space. Two
     * constants with equal text would read and overwrite the same extra.
     */
    String SHOW_BIG_AVATAR = "show_big_avatar";
    String RESPONESE_IMG_URL = "responese_img_url";//从服务器获取返回的图片url
    String UPLOAD_IMG_TYPE = "upload_img_type";

    /**
     * ANDROID
     */
    String MI_INTERFACE_NAME = "Mi";
    /**
     * TAB_VERSION_KEY and TAB_VERSION_VALUE form a key/value pair, with the key "versionCode"
     * carrying the number 132.
     */
    int TAB_VERSION_VALUE = 132;
    String TAB_VERSION_KEY = "versionCode";

    /**
     * Each MI_H5_ page address is fixed at compile time. Moving a page to another host means
     * editing and recompiling every affected constant here.
     */
    String MI_H5_MESSAGE_MSG = "https://api.service.example/message/index";
    String MI_H5_MEMBERS_REGISTER = "https://api.service.example/members/register";
    String MI_H5_MEMBERS_AGE = "https://api.service.example/members/age";
    String MI_H5_MEMBERS_MYINFO = "https://api.service.example/members/myinfo";
    String MI_H5_MEMBERS_HELP = "https://api.service.example/members/help";
    String MI_H5_MEMBERS_ME = "https://api.service.example/members/me";
    String MI_H5_MEMBERS_NEARBY = "https://api.service.example/members/neighbour";
    String MI_H5_MEMBERS_SEARCH = "https://api.service.example/members/search";
    String MI_H5_MEMBERS_HOME = "https://api.service.example/members/home";
    String MI_H5_MEMBERS_QA = "https://api.service.example/members/qa";

    /**
     * Key names for per-user values. Each value is read back only by this exact text, so changing
     * a key's text leaves data saved under the old text unreachable.
     */
    String USER_ID = "user_id";
    String USER_TOKEN = "user_token";
    String USER_BUCKET = "user_bucket";
    String USER_LOCATION = "user_location";
    String USER_REGISTER_AT = "user_register_at";
    String USER_FIRST_PAID_AT = "user_first_paid_at";


    /**
     * Built with double-brace initialisation: an anonymous HashMap subclass whose instance
     * initialiser calls put once for each entry. The field is final but the map is not, so any
     * class can add or remove codes for the whole process. get returns null for a code not listed,
     * for example get(600), so a caller needs a fallback message, such as getOrDefault.
     */
    HashMap<Integer, String> NIM_CODES = new HashMap<Integer, String>() {{
        // Not every entry is a failure: 200 here and 808 and 810 below hold success messages, so
        // finding a code in this map says nothing about whether the call failed.
        put(200, "操作成功");
        put(201, "客户端版本不对，需升级sdk");
        put(301, "被封禁");
        put(302, "用户名或密码错误");
        put(315, "IP限制");
        put(403, "非法操作或没有权限");
        put(404, "对象不存在");
        put(405, "参数长度过长");
        put(406, "对象只读");
        put(408, "客户端请求超时");
        put(413, "验证失败(短信服务)");
        put(414, "参数错误");
        put(415, "客户端网络问题");
        put(416, "频率控制");
        put(417, "重复操作");
        put(418, "通道不可用(短信服务)");
        put(419, "数量超过上限");
        put(422, "账号被禁用");
        put(431, "HTTP重复请求");
        put(500, "服务器内部错误");
        put(503, "服务器繁忙");
        put(508, "消息撤回时间超限");
        put(509, "无效协议");
        put(514, "服务不可用");

        // 998 and 999 sit apart from the 2xx to 5xx range, so a range check like code >= 500 &&
        // code < 600 misses them.
        put(998, "解包错误");
        put(999, "打包错误");

        // 群
        put(801, "群人数达到上限");
        // The 801 to 810 block is contiguous. All ten codes from 801 to 810 have a message.
        put(802, "没有权限");
        put(803, "群不存在");
        put(804, "用户不在群");
        put(805, "群类型不匹配");
        put(806, "创建群数量达到限制");
        put(807, "群成员状态错误");
        put(808, "申请成功");
        put(809, "已经在群内");
        put(810, "邀请成功");

        // The gap between 9103 and 11001 has no entries, so a code such as 10000 falls through to
        // the null case.
        put(9102, "通道失效");
        put(9103, "已经在他端对这个呼叫响应过了");
        put(11001, "通话不可达，对方离线状态");


        put(13001, "IM主连接状态异常");
        put(13002, "聊天室状态异常");
        put(13003, "账号在黑名单中,不允许进入聊天室");
        put(13004, "在禁言列表中,不允许发言");

        // This block skips 10439 and 10440, so get(10439) returns null even though the codes on
        // each side have messages.
        put(10431, "输入email不是邮箱");
        put(10432, "输入mobile不是手机号码");
        put(10433, "注册输入的两次密码不相同");
        put(10434, "企业不存在");
        put(10435, "登陆密码或账号不对");
        put(10436, "app不存在");
        put(10437, "email已注册");
        put(10438, "手机号已注册");
        put(10441, "app名字已经存在");

        // Insertion order is not kept. HashMap iterates by hash bucket, so walking entrySet will
        // not list 1000 last or the groups in the order written here.
        put(1000, "登录过期，点击重试");
    }};

    /**
     * Event keys and page names that combine with "@" into page-scoped events, as in ACTION_STAT_5
     * and ACTION_STAT_111 below. The recorded event is the string value, so renaming a field is
     * harmless, but changing a value splits its counts into old and new names.
     */
    interface StatAction {
        String ACTION_STAT_TAB_HOME = "tab_home_page";
        String ACTION_STAT_TAB_ME = "tab_me_page";
        String ACTION_STAT_TAB_MSG = "tab_msg_page";
        String ACTION_STAT_MEMBER_DETAIL = "member_detail_page";
        String ACTION_STAT_PRODUCT_VIPS = "product_vips_page";
        String ACTION_STAT_PRODUCT_MSGS = "product_msgs_page";
        String ACTION_STAT_PAY_CALLBACK_PAGE = "pay_callback_page";
        String ACTION_STAT_TAB_NEARBY = "tab_nearby_page";
        String ACTION_STAT_HELP = "help_page";
        String ACTION_STAT_TAB_SEARCH = "tab_search_page";

        String ACTION_STAT_KEY_SAYHI = "sayhi";
        String ACTION_STAT_KEY_RECEIVE_MSG = "receive_msg";
        String ACTION_STAT_KEY_READ_MSG = "read_msg";
        String ACTION_STAT_KEY_REPLY_MSG = "reply_msg";
        String ACTION_STAT_KEY_VIEW_MEMBER = "view_member";
        String ACTION_STAT_KEY_MEMBER_SHOWED = "member_showed";
        String ACTION_STAT_KEY_MEMBER_DETAIL_SHOWED = "member_detail_showed";
        /**
         * Format templates with one %s slot: String.format(ACTION_STAT_KEY_MEMBER_SHOWED_F, "vip")
         * gives "member_vip_showed", which differs from the plain ACTION_STAT_KEY_MEMBER_SHOWED
         * value "member_showed".
         */
        String ACTION_STAT_KEY_MEMBER_SHOWED_F = "member_%s_showed";
        String ACTION_STAT_KEY_MEMBER_DETAIL_SHOWED_F = "member_%s_detail_showed";
        String ACTION_STAT_KEY_PHONE_VALIDATE = "phone_validate";
        String ACTION_STAT_KEY_UPLOAD_AVATAR = "upload_avatar";
        String ACTION_STAT_KEY_EFFECTIVE_DIALOGUE = "effective_dialogue";
        String ACTION_STAT_KEY_CREATE_ORDER = "sure_pay_btn_click";
        String ACTION_STAT_KEY_NOTIFY = "receive_notify";
        String ACTION_STAT_KEY_CLICK_NOTIFY = "click_notify";
        String ACTION_STAT_KEY_WEIXIN_INSTALL = "weixin_installed";
        String ACTION_STAT_KEY_ALIPAY_INSTALL = "alipay_installed";


        /**
         * The entries ending in "@" (this one, 31, 38 and 77) have no page yet. Appending a page
         * name completes them: ACTION_STAT_1 + ACTION_STAT_TAB_NEARBY gives
         * "sayhi@tab_nearby_page", the same text as ACTION_STAT_5.
         */
        String ACTION_STAT_1 = "sayhi@";// sayhi category.page
        /**
         * Equal to ACTION_STAT_KEY_SAYHI + "@" + ACTION_STAT_TAB_NEARBY, written out in full.
         */
        String ACTION_STAT_5 = "sayhi@tab_nearby_page";
        String ACTION_STAT_31 = "click_contact_qq@";
        String ACTION_STAT_32 = "click_contact_qq@help_page";// 联系客服
        String ACTION_STAT_33 = "click_contact_qq@product_vips_page";// 联系客服
        String ACTION_STAT_34 = "click_contact_qq@product_msgs_page";// 联系客服

        /**
         * ACTION_STAT_38 + ACTION_STAT_TAB_NEARBY yields exactly the value of ACTION_STAT_39.
         */
        String ACTION_STAT_38 = "ignore@";
        String ACTION_STAT_39 = "ignore@tab_nearby_page";

        /**
         * ACTION_STAT_77 + ACTION_STAT_TAB_HOME yields exactly the value of ACTION_STAT_78. The
         * page after "@" in 82 through 97 is the value of ACTION_STAT_MEMBER_DETAIL.
         */
        String ACTION_STAT_77 = "click_banner@";
        String ACTION_STAT_78 = "click_banner@tab_home_page";
        String ACTION_STAT_82 = "click_avatar@member_detail_page";
        String ACTION_STAT_83 = "view_upload@member_detail_page";
        String ACTION_STAT_84 = "ignore_upload@member_detail_page";
        String ACTION_STAT_85 = "click_upload@member_detail_page";
        String ACTION_STAT_86 = "click_askfor_photo@member_detail_page";
        String ACTION_STAT_87 = "view_askfor_upload@member_detail_page";
        String ACTION_STAT_88 = "ignore_askfor_upload@member_detail_page";
        String ACTION_STAT_89 = "click_askfor_upload_ok@member_detail_page";
        String ACTION_STAT_94 = "click_vip@member_detail_page";
        String ACTION_STAT_95 = "click_to_report@member_detail_page";
        String ACTION_STAT_96 = "next_one@member_detail_page";
        String ACTION_STAT_97 = "click_photo@member_detail_page";

        /**
         * The part before "@" in 111 and 112 is the value of ACTION_STAT_KEY_CREATE_ORDER, and the
         * parts after it are the product page values ACTION_STAT_PRODUCT_MSGS and
         * ACTION_STAT_PRODUCT_VIPS.
         */
        String ACTION_STAT_111 = "sure_pay_btn_click@product_msgs_page";
        String ACTION_STAT_112 = "sure_pay_btn_click@product_vips_page";
        String ACTION_STAT_113 = "reply_askfor_open_msg@member_detail_page";
        String ACTION_STAT_114 = "buy_product_btn_click@product_msgs_page";
        String ACTION_STAT_115 = "buy_product_btn_click@product_vips_page";
        String ACTION_STAT_116 = "click_buy_vip@member_detail_page";


    }

    /**
     * DaltaviaStatAction 埋点
     */
    interface DaltaviaStatAction {
        /**
         * Event names in snake_case. As with StatAction, only the string value is recorded, so two
         * fields holding the same text count as one event.
         */
        String CLICK_MEMBER_INFO = "click_member_info";// 点击用户头像 主页 点击男用户头像
        String ON_REICEVE_PUSH = "on_receive_push";// 收到推送
        /**
         * Ends in "_" so that a suffix can be appended: ON_SHOW_MEMBER + "x" gives
         * "on_show_member_x". The other values ending in "_" (CLICK_CHAT, CLICK_COMPLETE,
         * SHOW_COMPLATE_DIALOG, SHOW_COMPLETE_MSG) work the same way.
         */
        String ON_SHOW_MEMBER = "on_show_member_";// 男用户曝光
        String ON_DUIDUIBUMP_SUCCESS = "on_duiduibump_success";// 速配请求成功
        String ON_DUIDUIBUMP_FAILD = "on_duiduibump_faild";// 速配请求失败
        String ON_DUIDUIBUMP_TIMEOUT = "on_duiduibump_timeout";// 速配请求超时
        String SHOW_MSG = "show_msg";

        String ON_ENTER_DUIDUIBUMP = "on_enter_duiduibump";// 进入速配

        String ON_CANCEL_WHILE_WAITING = "on_cancel_while_waiting";

        String ON_ENTER_INFO_FAILD = "on_enter_info_faild";

        String ON_ENTER_CONVERSATION = "on_enter_conversation";// 进入会话列表统计

        String ON_SHOW_DUIDUIBUMP = "on_show_duiduibump";
        String SHOW_FOLLOW = "show_follow";// 显示关注的用户
        String SHOW_DIALOG = "show_dialog";// 显示充值提示
        String SHOW_DIALOG_NOT_ENOUGH = "show_dialog_not_enough";// 显示充值提示
        String CLICK_SHOW_GIFT = "click_show_gift";// 显示礼物列表
        String ON_LOAD_NEXT = "on_load_next";// 加载更多

        String CLICK_FREE_CHAT = "click_free_chat";// 免费聊天
        String CLICK_CONVERSATION_DETAIL = "click_conversation_detail";// 进入会话详情
        String CLICK_CHAT_MSG = "click_chat_msg";// 发送聊天

        String CLICK_VIDEO_ITEM = "click_video_item";// 点击视频项
        String CLICK_SEND_GIFT = "click_send_gift";// 发送礼物
        String CLICK_PAY = "click_pay";// 点击支付
        String CLICK_COPY_INVITE_CODE_BUTTON = "click_copy_invite_code_button";// 复制邀请码
        String CLICK_SHARE_BUTTON = "click_share_button";// 邀请好友成功
        String CLICK_APPLY_CUPID = "click_apply_cupid";// 申请金牌红娘
        String CLICK_DUIDUIBUMP = "click_duiduibump";
        String CLICK_EDIT_MALE_INFO = "click_edit_male_info";// 男生完善资料
        String CLICK_EDIT_FEMALE_SCORE = "click_edit_female_score";
        String CLICK_MEMBER_DETAIL = "click_member_detail";// 查看第一位男用户详情
        String CLICK_LIST_MEMBER_DETAIL = "click_list_member_detail";// 查看男用户详情
        String CLICK_SHOW_REMOVE_DIALOG = "click_show_remove_dialog";// 移除关注用户
        String CLICK_REMOVE_CONVERSATION = "click_remove_conversation";// 会话列表，长按删除
        String CLICK_APPLY_CHAT = "click_apply_chat";// 申请聊天
        String CLICK_APPLY_VIDEO = "click_apply_video";// 申请视频
        String CLICK_INCOME_DETAIL = "click_income_detail";// 点击金币收入
        String CLICK_BOTTOM_CHAT_INVITE_BUTTON = "click_bottom_chat_invite_button";// 底部接受邀请聊天
        String CLICK_TOP_CHAT_INVITE_BUTTON = "click_top_chat_invite_button";// 顶部邀请聊天
        String CLICK_ACCEPT_BUTTON = "click_accept_button";// 接受邀请聊天按钮
        /**
         * Not the same value as CLICK_ACCEPT_BUTTON despite the shared comment, so the two are
         * counted as separate events.
         */
        String CLICK_ACCEPT_INVITE = "click_accept_invite";// 接受邀请聊天按钮
        String CLICK_ACCEPT_INVITE_NO_ROSES = "click_accept_invite_no_roses";// 没钱随机请求
        String CLICK_ALL_CONTENT = "click_all_content";
        String CLICK_CANCEL_BUTTON = "click_cancel_button";// 接受邀请聊天，点击取消
        String CLICK_INTO_ROOM = "click_into_room";// 点击视频房间
        String CLICK_SUITORS = "click_suitors";//点击追求者
        String CLICK_DELETE = "click_delete";
        String CLICK_OPEN_RED_BAG = "click_open_red_bag";// 首页红包拆红包
        String CLICK_MAIN_RED_BAG = "click_main_red_bag";// 首页红包图标
        String CLICK_QUEUE_ITEM = "click_queue_item";//点击视频房间等待队列某个 item
        String CLICK_HANG_UP_VIDEO = "click_hang_up_video";
        String CLICK_START_VIDEO = "click_start_video";
        String CLICK_PLAY_SHORT_VIDEO = "click_play_short_video";
        String CLICK_PLAY_SHORT_VIDEO_SUCCESS = "click_play_short_video_success";
        String CLICK_BUY_ROSE = "click_buy_rose";
        String CLICK_EXIT_VIDEO_ROOM = "click_exit_video_room";
        String CLICK_PAY_VIDEO = "click_pay_video";
        String CLICK_APPLY_LIVE_MIC = "click_apply_live_mic";//申请上麦

        String CLICK_LEAVE_TEAM = "click_leave_team";
        String CLICK_JOIN_TEAM = "click_join_team";
        String CLICK_REJECT_TEAM = "click_reject_team";// 拒绝加群
        String CLICK_INVITE_PAY_VIDEO = "click_invite_pay_video";
        String CLICK_INVITE_FREE_VIDEO = "click_invite_free_video";
        String CLICK_EDIT_SCORE = "click_edit_score";
        String CLICK_CHECK_ONLINEE_STATUS = "click_check_online_status";// 检测在线
        String CLICK_CHANGE_OTHRES = "click_change_others";// 换一批
        String CLICK_SEND_QUESTIOND = "click_send_question";
        String CLICK_REQUIRE_CAPTCHA = "click_require_captcha";
        String CLICK_PHONE_LOGIN = "click_phone_login";// 手机登录
        String CLICK_PHONE_VALIDATE = "click_phone_validate";
        String CLICK_PHONE_LOGIN_SUCCESS = "click_phone_login_success";
        String CLICK_PHONE_REGISTER_SUCCESS = "click_phone_register_success";
        String CLICK_WECHAT = "click_wechat";
        String CLICK_WECHAT_AUTH_SUCCESS = "click_wechat_auth_success";// 使用微信注册成功
        String CLICK_WECHAT_LOGIN_SUCCESS = "click_wechat_login_success";// 使用微信登陆成功
        String CLICK_WECHAT_BUY_VIP = "click_wechat_buy_vip";// 微信红娘充红花
        String CLICK_WECHAT_REGISTER_SUCCESS = "click_wechat_register_success";
        String CLICK_USE_ROSES_BUTTON = "click_use_roses_button";
        String CLICK_ADD_TIME_USING_ROSES = "click_add_time_using_roses";
        String CLICK_REJECT_BUTTON = "click_reject_button";
        String CLICK_SEND_SINGLE_ROSE = "click_send_single_rose";
        String CLICK_AUTH_PICTURE = "click_auth_picture";
        String CLICK_AUTH_VIDEO = "click_auth_video";
        String CLICK_CHECK_ANSWERS = "click_check_answers";
        String CLICK_FEMALE_INVITE_MALE = "click_female_invite_male";// 女生邀请男生
        String CLICK_INVITE_FRIENDS = "click_invite_friends";// 邀请好友 redbag
        String CLICK_NOTIFICATIONS = "click_notifications";// 点击消息通知
        String CLICK_RECEIVE_REWARD_BUTTON = "click_receive_reward_button";// 点击接受奖励
        String CLICK_FOLLOW = "click_follow"; // 关注
        String CLICK_GUARD = "click_guard"; // 护花
        String CLICK_INTERESTED = "click_interested";
        String CLICK_DISLIKE = "click_dislike"; // 不感兴趣
        String CLICK_NEXT_MEMBER = "click_next_member"; // 查看下一个会员
        String CLICK_EDIT_FEMALE_INFO = "click_edit_female_info";
        String CLICK_MORE = "click_more";
        String CLICK_INFO_TAG = "click_info_tag";
        String CLICK_COMMIT_EDIT_INFO = "click_commit_edit_info";
        String CLICK_INFO_BASE = "click_info_base";
        String CLICK_GO_BACK = "click_go_back";
        String CLICK_SKIP = "click_skip";
        String CLICK_SAVE = "click_save";
        String CLICK_UPLOAD_VIDEO = "click_uopload_video";
        /**
         * A prefix whose text overlaps a fixed event: CLICK_CHAT + "msg" gives "click_chat_msg",
         * which equals CLICK_CHAT_MSG, so that suffix would merge with the fixed event.
         */
        String CLICK_CHAT = "click_chat_";
        String CLICK_LOGIN = "click_login";
        String CLICK_BUY_VIP = "click_buy_vip";
        String ON_ASK_QUESTIONS = "on_ask_questions";
        String ON_FINISH_QUESTIONS = "on_finish_questions";
        String ON_EMPTY_DATA = "on_empty_data";
        /**
         * Holds "click_upload_avatar", the same text as CLICK_UPLOAD_AVATAR further down, so
         * events sent through either field cannot be told apart.
         */
        String CLICK_UPLOAD_AVATAT = "click_upload_avatar";
        /**
         * Prefix for a suffix, like CLICK_CHAT: CLICK_COMPLETE + "x" gives "click_complete_x".
         */
        String CLICK_COMPLETE = "click_complete_";// 速配完善资料
        String CLICK_CUPID_AVATAR = "click_cupid_avatar";// 点击金牌红娘头像
        String CLICK_INVITE_FEMALE_VIDEO = "click_invite_female_video";//  女生速配，邀请视频
        String CLICK_PRIOMPT_SEND_GIFT = "click_prompt_send_gift";// 女生速配，视频邀请提示礼物
        String CLICK_SWEETHEAR_AVATAR = "click_sweethear_avatar";// 点击甜心珍珠系统
        String CLICK_RELEASE_SWEETHEAR = "click_release_sweethear";// 发布邮轮甜心珍珠系统
        String CLICK_COMMIT_WITHDRAW = "click_commit_withdraw";// 提交提现申请
        String CLICK_BINDING_ALIPY = "click_binding_alipy";// 绑定支付宝
        String CLICK_COMMIT_APILY = "click_commit_alipy";// 提交支付宝
        String CLICK_WITHDRAW_HISTORY = "click_widthdraw_history";// 提现记录
        String CLICK_TODAY_INCOME = "click_today_income";// 今日收益
        String CLICK_WITHDRAW_DESC = "click_withdraw_desc";
        String CLICK_WITHDRAW_AGREEMENT = "click_withdraw_agreement";
        String CLICK_WITHDRAW = "click_widthdraw";// 马上提现
        String CLICK_WAITING_MONEY = "click_waiting_money";// 匹配中金额
        String CLICK_BILL_DETAIL = "click_bill_detail";// 账单详情
        String CLICK_CONFIRM_RELEASE_SWEETHEAR = "click_confirm_release_sweethear";// 确认发布
        String CLICK_RELATION_PROPOSAL = "click_relation_proposal"; // 相亲宣言
        String CLICK_SEE_TEAM_MEMBER = "click_see_team_member";
        String CLICK_SEE_ALL_TEAM_MEMBER = "click_see_all_team_member";
        String CLICK_TEAM_SEE_DETAIL = "click_team_see_detail";
        String CLICK_SEND_MESSAGE = "click_send_message";
        String CLICK_TEAM_INVITE_VIDEO = "click_team_invite_video";
        String CLICK_TEAM_SEND_GIFT = "click_team_send_gift";
        String CLICK_TEAM_ACTIVE_MEMBER = "click_team_active_member";
        String CLICK_TEAM_AT = "click_team_at";
        String CLICK_VIDEO_STOP = "click_video_stop";
        String CLICK_VIDEO_PLAY = "click_video_play";
        String CLICK_VIDEO_REWARD_DETAIL = "click_video_reward_detail";
        String CLICK_VIDEO_AGREEMENT = "click_video_agreement";
        String CLICK_VIDEO_SCORE_FEMALE = "click_video_score_female";// 女生评分
        String CLICK_VIDEO_SCORE_MALE = "click_video_score_male";// 男生评分
        String CLICK_CANCEL_DUIDUIBUMP = "click_cancel_duiduibump";
        String CLICK_REJECT_VIDEO_INVITE = "click_reject_video_invite";// 视频邀请不同意
        String CLICK_ACCEPT_VIDEO_INVITE = "click_accept_video_invite";// 视频邀请同意
        String CLICK_JOIN_VIDEO_INVITE = "click_join_video_invite";// 视频邀请加入
        String CLICK_CLOSE_VIDEO_INVITE = "click_close_video_invite";// 关闭视频邀请浮窗
        String CLICK_GUARD_INFO = "click_guard_info";// 护花清单
        String CLICK_RELEASE_TEAM = "click_release_team";// 团队
        String CLICK_CONTACT_CUSTOMER = "click_contact_customer"; // 金牌红娘联系客服
        String CLICK_CUPID_GO_BUY_ROSE = "click_cupid_go_buy_rose";// 金牌红娘去充值红花
        String CLICK_CUPID_VIDEO_OPEN_CARAMA = "click_cupid_video_open_carama";// 金牌红娘-速配视频-打开摄像头
        String CLICK_CUPID_VIDEO_CLOSE_CARAMA = "click_cupid_video_close_carama";// 金牌红娘-速配视频-关闭摄像头
        String CLICK_CUPID_VIDEO_BAD = "click_cupid_video_bad";// 金牌红娘-视频邀请-太差了
        String CLICK_CUPID_VIDEO_GOOD = "click_cupid_video_good";
        String CLICK_CUPID_VIDEO_INVITE = "click_cupid_video_invite";// 金牌红娘-邀请视频
        String CLICK_CUPID_CLOSE_VIDEO = "click_cupid_close_video";// 金牌红娘-关闭视频速配
        String CLICK_CUPID_PLAY_VIDEO = "click_cupid_play_video";// 点击视频回放
        String CLICK_CUPID_CANCEL_EXIT_VIDEO = "click_cupid_cancel_exit_video";// 退出视频时，确认弹框 点击取消
        String CLICK_CUPID_CONFIRM_EXIT_VIDEO = "click_cupid_confirm_exit_video";// 退出视频时，确认弹框 点击确认
        String CLICK_CUPID_CONFIRM_BUY_ROSE = "click_cupid_confirm_buy_rose";// 点击充值提醒 点击去购买红花
        String CLICK_CUPID_CANCEL_BUY_ROSE = "click_cupid_cancel_buy_rose";// 点击充值提醒，点击取消
        String CLICK_CUPID_CLOSE_SCORE_DIALOG = "click_cupid_close_score_dialog";// 点击给金牌红娘打分 x
        String CLICK_CUPID_CANCEL_VIDEO = "click_cupid_cancel_video";// 点击取消视频
        String CLICK_MATCH_MAKER_VIDEO = "click_match_maker_video";
        String CLICK_SEND_SINGLE_ROSE_SUCCESS = "click_send_single_rose_success";// 邀请聊天 dialog 发送成功
        String CLICK_JOIN_CONVERSATION = "click_join_conversation";// 进入会话
        String CLICK_MSG = "click_msg";// 点击进入消息
        String CLICK_SEND_MSG = "click_send_msg";// 免费聊聊 dialog 发送消息
        String CLICK_SMASH_BAD_EGGS_SUCCESS = "click_smash_bad_eggs_success";//  砸坏蛋成功
        String CLICK_SMASH_EGGS_NO_ROSES = "click_smash_eggs_no_roses";//  砸坏蛋没有红花

        String CLICK_SEND_GIFT_SUCCESS = "click_send_gift_success";
        String CLICK_BIND = "click_bind";
        String CLICK_CONFIRM = "click_confirm";// 点击支付确认提示
        String CLICK_SEND_GIFT_CHAT = "click_send_gift_chat";// 聊天界面免费聊天 点击送礼
        String CLICK_HIGH_PRAISE = "click_high_praise";// 点赞达标 好评
        String CLICK_PRAISE = "click_praise";// 点赞达标 稍后再说
        String CLICK_LAUGHTER = "click_laughter";// 点击邀请出现笑声
        String CLICK_OPEN_PERMISSION = "click_open_permission";//点击开启摄像头与麦克风权限

        String FIRST_LOGIN = "first_login";// 首次登录
        String CLICK_GROUP_CALL = "click_group_call";// 免费聊天中的群组电话
        String SHOW_PERMISSION_DIALOG = "show_permission_dilaog";// 显示开头摄像头弹框
        String SHOW_VIDEO_CHAT_APPLY_DIALOG = "show_video_chat_apply_dilaog";// 显示视频邀请弹框
        /**
         * Both are prefixes ending in "_". Note that this field's value is spelled "complete",
         * matching SHOW_COMPLETE_MSG, even though the field name differs.
         */
        String SHOW_COMPLATE_DIALOG = "show_complete_dialog_";  // 完善资料引导
        String SHOW_COMPLETE_MSG = "show_complete_msg_";
        String FLOAT_VIEW = "float_view";  // 悬浮窗数据埋点
        String CLICK_CLOSE = "click_close";

        String CLICK_ANSWER_DUIDUIBUMP = "click_answer_duiduibump";
        String CLICK_ANSWER_QUESTION = "click_answer_question";
        String CLICK_ASKING_QUESTION = "click_asking_question";
        String CLICK_CANCEL = "click_cancel";
        String CLICK_COMMIT_GUEST_INFO = "click_commit_guest_info";
        String CLICK_EDIT_TEAM_INFO = "click_edit_team_info";
        String CLICK_EMPTY_LIVE_CONFIRM = "click_empty_live_confirm";
        String CLICK_LIKE = "click_like";
        String CLICK_PACK_UP = "click_pack_up";
        String CLICK_PHOTOS = "click_photos";
        String CLICK_PRODUCT = "click_product";
        String CLICK_ROSE_CONSUME_RECORD = "click_rose_consume_record";
        String CLICK_TEAM_ACTIVE_MORE = "click_team_active_more";
        String CLICK_TEAM_CANCEL_GAG = "click_team_cancel_gag";
        String CLICK_TEAM_CANCEL_MANAGER = "click_team_cancel_manager";
        String CLICK_TEAM_CREAT = "click_team_creat";
        String CLICK_TEAM_GAG = "click_team_gag";
        String CLICK_TEAM_KETWORD = "click_team_keyword";
        String CLICK_TEAM_MANAGE_MEMBERS = "click_team_manager_members";
        String CLICK_TEAM_MEMBER_AVATAR = "click_team_member_avatar";
        String CLICK_TEAM_REMOVE = "click_team_remove";
        String CLICK_TEAM_REMOVE_AND_REPORT = "click_team_remove_and_report";
        String CLICK_TEAM_SET_MANAGER = "click_team_set_manager";
        String CLICK_TEAM_VIDEO_ITEM = "click_team_video_item";
        String CLICK_UN_PRAISE = "click_un_praise";
        /**
         * Same value as CLICK_UPLOAD_AVATAT above. CLICK_UPLOAD_PHOTO ("click_upload_picture") and
         * CLICK_UPLOAD_PHOTOS ("click_upload_photos") are different strings.
         */
        String CLICK_UPLOAD_AVATAR = "click_upload_avatar";
        String CLICK_UPLOAD_PHOTO = "click_upload_picture";
        String CLICK_UPLOAD_PHOTOS = "click_upload_photos";
        String CLICK_WX_CIRCLE_MENU = "click_wx_circle_menu";// 分享到朋友圈
        String CLICK_WX_FRIEND_MENU = "click_wx_friend_menu";// 分享给微信好友
        String ON_REFRESH = "on_refresh";

        // 资料选项
        String OPTION_AGE = "age";
        String OPTION_ALBUM = "album";
        String OPTION_AVATAR = "avatar";
        String OPTION_CAMERA = "camera";
        String OPTION_CANCEL = "cancel";
        String OPTION_EDUCATION = "education";
        String OPTION_HEIGHT = "height";
        String OPTION_INFO = "info";
        String OPTION_LOCATION = "location";
        String OPTION_MARRIGE = "marriage";
        String OPTION_MEMBER_CONDITION = "member_condition";
        String OPTION_NICKNAME = "nickname";
        String OPTION_PHONE = "phone";
        String OPTION_PHOTO_AUTH = "photo_auth";
        String OPTION_PROFESSION = "profession";
        String OPTION_SALARY = "salary";
        String OPTION_TAGS = "tags";
        String OPTION_VIDEO_AUTH = "video_auth";

        String RECEIVE_INVITE = "receive_invite";
        String SHOW_HINT = "show_hint";

        /**
         * Page names are not uniformly prefixed. Some start with "page_" and others, such as
         * PAGE_BASIC_INFO ("basic_info") or PAGE_VIP ("vip"), do not, so filtering recorded events
         * by the "page_" prefix alone misses them.
         */
        String PAGE_WALLET = "page_wallet";// 我的钱包
        String PAGE_WITHDRAW = "page_withdraw";// 我的钱包
        String PAGE_WITHDRAW_DESC = "page_withdraw_desc";// 我的钱包
        String PAGE_WITHDRAW_AGREEMENT = "page_withdraw_agreement";// 我的钱包
        String PAGE_BASIC_INFO = "basic_info";// 基本资料
        String PAGE_BASIC_INFO_REGISTER = "basic_info_register";// 基本资料
        String PAGE_GUIDE = "page_guide";
        String PAGE_SPLASH = "page_splash";// splash
        String PAGE_INFO_TAGS = "info_tags";// 个人风采
        String PAGE_CHAT_VIDEO_INVITE = "page_chat_video_invite";

        String PAGE_LIVE_VIDEO = "page_live_video";// 视频直播
        String PAGE_LIVE_VIDEO_CALL = "page_live_video_call";// 视频直播
        String PAGE_VIDEO_LIVE_CALL = "page_video_live_call";// 视频直播
        String PAGE_VIDEO_LIVE_ROOM = "page_video_live_room";// 视频直播
        String PAGE_LIVE_VIDEO_PLAY = "page_live_video_play";// 视频直播
        String PAGE_LIVE_VIDEO_ROOM = "page_live_video_room";// 视频房间
        String PAGE_CUPID_VIDEO = "page_cupid_video";// 金牌视频界面
        String PAGE_CUPID_DETAIL = "page_cupid_detail";// 金牌红娘详情界面
        String PAGE_GIFT_LIST = "page_gift_list";// 礼物列表
        String PAGE_CUPID_EDIT_INFO = "page_cupid_edit_info";// 金牌红娘视频资料
        /**
         * "member_detail" is not StatAction.ACTION_STAT_MEMBER_DETAIL ("member_detail_page"), so
         * events from the two families do not share page names.
         */
        String PAGE_MEMBER_DETAIL = "member_detail";// 用户详情
        String PAGE_FEMALE_INVITE_MALE = "page_female_invite_male";// 女生速配，邀请男生
        String PAGE_RECEIVE_FEMALE_INVITE = "page_receive_female_invite";// 女生速配，接受女生邀请
        String PAGE_CUPID_VIDEO_INVITE = "page_cupid_video_invite";// 金牌红娘弹框，邀请视频
        String PAGE_CUPID_VIDEO_INVITE_RECOMMEND = "page_cupid_video_invite_recommend";// 金牌红娘弹框，邀请视频
        String PAGE_MATCHMAKER_RECEPTION = "page_match_maker_reception";    // 红娘接待页统计
        String PAGE_BINDING_ALIPY = "page_binding_alipy";    // 绑定支付宝
        String PAGE_BILL_DETAIL = "page_bill_detail";    // 账单

        String PAGE_MINE = "mine";    // 我的界面
        String PAGE_FEMALE_HOME = "female_home";    // 女生首页
        String PAGE_NEW_FEMALE_HOME = "new_female_home";    // 女生首页
        String PAGE_FIRST_MAIN = "page_first_main";
        String PAGE_FEMALE_HOME_FAV = "female_home_fav";    // 女生首页 收藏
        String PAGE_FEMALE_HOME_FOLLOW = "female_home_follow";    // 女生首页 关注
        String PAGE_MAIN = "com/daltavia/utils/main";

        String PAGE_LIVE_LOVE = "page_live_love";    //list页面
        String PAGE_LIVE_LOVE_ROOM = "page_live_love_room";    //list页面

        String PAGE_EMPTY_LIVE_DIALOG = "page_empty_live_dialog";    //公聊没人提示

        String PAGE_ASK_GIFT = "page_ask_gift";
        String PAGE_CUPID_RING = "page_cupid_ring";
        String PAGE_CUPID_LIST = "page_cupid_list";// 视频房间等待列表
        String PAGE_APPLY_CUPID = "page_apply_cupid";
        String PAGE_ROSE_CONSUME_RECORD = "page_rose_consume_record";
        String PAGE_INPUT_INVITE_CODE = "page_input_invite_code";
        String PAGE_MY_INVITE_CODE = "page_my_invite_code";
        String PAGE_BIND_PHONE = "bind_phone";
        String PAGE_TEAM_MEMBERS = "page_team_members";
        String PAGE_TEAM_ACTIVE_MEMBER = "page_team_active_member";
        String PAGE_TEAM_INVITE = "page_team_invite";
        String PAGE_TEAM_DETAIL = "page_team_detail";
        String PAGE_RELEASE_SWEETHEAR = "page_release_sweethear";
        /**
         * Same text, "login", as INTENT_ACTION_PHONE_LOGIN at the end of this interface.
         */
        String PAGE_LOGIN = "login";
        String PAGE_HIGH_PRAISE_DIALOG = "page_high_praise_dialog";
        String PAGE_QUESTIONS = "questions";
        String PAGE_CONVERSATIONS_DETAIL = "conversation_detail";
        String PAGE_CONVERSATIONS = "conversations";
        String PAGE_RECOMMENDS = "recommends";
        String PAGE_GUEST_INFO = "page_guest_info";
        String PAGE_TEAM_CONVERSATIONS = "page_team_conversations";
        String PAGE_AUTH = "page_auth";
        /**
         * Same text, "upload_avatar", as StatAction.ACTION_STAT_KEY_UPLOAD_AVATAR.
         */
        String PAGE_UPLOAD_AVATAR = "upload_avatar";
        String PAGE_JOIN_TEAM_VIDEO = "page_join_team_video";
        String PAGE_VIP = "vip";
        String PAGE_TEAM_CREAT = "page_team_creat";
        String PAGE_RECOMMEND_TEAM = "page_recommend_team";
        String PAGE_TEAM_SEARCH = "page_team_search";
        String PAGE_PAYMETHODS = "paymethods";
        String PAGE_PAY_RESULT = "pay_result";
        String PAGE_SHARE_GET_REWARD = "page_share_get_reward";
        String PAGE_SHARE_POPUP = "page_share_popup";
        String PAGE_FATE = "fate";
        String PAGE_DUIDUIBUMP = "duiduibumps";
        String PAGE_DUIDUIBUMP_WAITING = "duiduibump_waiting";
        String PAGE_DUIDUIBUMP_REQUEST = "duiduibump_request";
        String PAGE_PARISE_EACH_OTHER = "page_praise_each_other";
        String PAGE_SUITOR = "suitor_activity";// 追求者
        String PAGE_ROSE = "rose";
        String PAGE_MOMENT = "page_moment";// 动态
        String PAGE_RED_BAG_FIRST_REGISTER = "page_red_bag_first_register"; // 首次红包
        String PAGE_RED_BAG_LIVE_VIDEO = "page_red_bag_live_video"; // 红包弹框+live_video
        String PAGE_RED_BAG_DETAIL = "page_red_bag_detail";

        /**
         * Implicitly static and public, reached as CommonDefine.DaltaviaStatAction.Member.MATCH,
         * for example.
         */
        interface Member {
            String FREECHAT = "freechat";
            String MATCH = "match";
            String FOLLWER = "follower";
        }
    }

    /**
     * Retained at run time, so reflection can read it with
     * Field.getAnnotation(CommonDefine.Property.class). Its target is FIELD, so the compiler
     * rejects it on a class or method.
     */
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    @interface Property {
        /**
         * Neither element has a default, so every use must give both column and type or the code
         * does not compile.
         */
        String column();

        String type();
    }

    /**
     * Also retained at run time and readable with Class.getAnnotation. Its target is TYPE, so it
     * goes on a class or interface, and table has no default and must be supplied.
     */
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface Persistent {
        String table();
    }

    /**
     * Equal to INTENT_KEY_VIDEO_ROOM ("video_room") but not to IntentField.VIDEO_ROOM
     * ("videoRoom"). Keys compare case- and character-exactly, so a value stored under one of the
     * latter two pair cannot be read with the other.
     */
    String VIDEO_ROOM = "video_room";
    /**
     * A file name, not a key. Keys under PREF_KEY_ are separate strings, and each must be unique
     * wherever they are stored together, or one entry overwrites another.
     */
    String APP_PREF_FILE = "daltavia";// 本地字段
    String PREF_KEY_FIRST_INTO = "first_into";// 初次进入应用
    /**
     * The date key and the count key pair up: per the existing comments, one stores a date and the
     * other a count of showings. The same pairing holds for PREF_KEY_VIDEO_INVITE_DATE with
     * PREF_KEY_VIDEO_INVITE_COUNT.
     */
    String PREF_KEY_EXPREIENCE_CARD_DATE = "experience_card_date";//体验卡日期
    String PREF_KEY_EXPREIENCE_CARD_COUNT = "experience_card_count";//弹出次数
    String PREF_KEY_FAST_LOGIN_OPENED = "fast_login_activity_opened";
    String PREF_KEY_AUDIO_PLAYING = "audio_playing";//是否在播放音频
    String PREF_KEY_FEMALE_LIKE_MALE_TIMES = "female_like_times";//女生对男生的爱慕计数
    String PREF_KEY_VIDEO_INVITE_RATE = "video_invite_rate";//视频速配概率
    String PREF_KEY_REGISTER_DATE = "register_date";//注册日期
    String PREF_KEY_VIDEO_INVITE_DATE = "video_invite_date";//视频速配弹出次数记录日期
    String PREF_KEY_TODAY = "today";//今天日期
    String PREF_KEY_VIDEO_INVITE_COUNT = "video_invite_count";//视频速配弹出次数
    String PREF_KEY_GETUI_UPLOADED = "getui_cid_uploaded";
    String PREF_KEY_GETUI_CID = "getui_cid";
    String PREF_KEY_MYSELF_AVATAR_STATUS = "myself_avatar_status";
    String PREF_KEY_AVATAR_STATUS = "avatar_status";
    /**
     * The suffix is part of the stored key, so changing it makes reads start from an empty entry
     * and ignore values saved under the previous text. The same holds for
     * PREF_KEY_FIRST_CHECK_PERMISSION.
     */
    String PREF_KEY_CITY_CHANNEL_BLACK = "is_city_channel_blackv10";
    String PREF_KEY_UNIQUE_ID = "unique_id";
    String PREF_KEY_VOICE_PATH = "voice_path";
    String PREF_KEY_VIDEO_THEME = "video_theme";
    String PREF_KEY_APPLY_MIC = "apply_mic";
    String PREF_KEY_SHOW_FLOAT_TIME = "show_float_time";
    /**
     * Unlike its snake_case neighbours, this key is in CamelCase. Lookups are case-sensitive, so
     * it must be written exactly as shown.
     */
    String PREF_KEY_TEAM_UNREAD_COUNT = "TeamsUnread";// 群组未读数

    /**
     * Database table names, not preference keys. Changing either value points reads at a different
     * table.
     */
    String FOLLOW_MEMBER_TABLE_NAME = "followMember";// 数据库表
    String EFFECTIVE_DIALOGUE_MEMBER_TABLE_NAME = "effectiveMember";// 数据库表
    String PREF_KEY_KICKED_OUT_TIME = "kicked_out_time";// 被踢的日期
    String PREF_KEY_MSG_SYNC_TIME = "msg_sync_time";// 消息同步时间

    String PREF_KEY_TORTURE_QUESTION = "torture_question";// 用来统计token是否失效
    String PREF_KEY_TORTURE_QUESTION_DATE = "torture_question_date";// 用来统计token是否失效的次数
    String PREF_KEY_SHOW_UPLOAD_PHOTO_DIALOG = "show_upload_photo_dialog";// 用户是否弹出过补全资料的对话框
    String PREF_KEY_LIVE_ROOMS_CACHE = "live_rooms_cache";
    String PREF_KEY_LIVE_ROOM = "live_room";
    String PREF_KEY_MOMENT_ID = "moment_id";
    String PREF_KEY_MOMENT_FIRST = "moment_first";
    String PREF_KEY_MOMENT_UNREAD_COUNT = "moment_unread_count";

    String PREF_KEY_TAB_INDEX_MSG = "tab_index_msg";// 当前消息 index
    /**
     * Ends in "_" so a name can be appended: PREF_KEY_ACTION_COUNT_PREFIX + "click_pay" gives
     * "action_count_click_pay", one key per appended name.
     */
    String PREF_KEY_ACTION_COUNT_PREFIX = "action_count_";
    String PREF_KEY_IMEI = "imei";// 本地记录，手机串号
    String PREF_KEY_CELLINFO_ADDRESS = "cellinfo_address";// 通过基站信息获取到的地址信息
    String PREF_KEY_HAS_PUSH_MESSAGE = "has_push_message";
    String PREF_KEY_CURRENT_IS_MAIN_ACTIVITY = "current_is_main_activity";
    String PREF_KEY_REWARDS_IS_RECEIVED = "blind_date_duration_rewards_is_received";
    String PREF_KEY_TAB_ME_UPLOAD = "tab_me_upload";
    String PREF_KEY_TAB_ME_UPLOAD_SUCCESS = "tab_me_upload_success";
    String PREF_KEY_NO_SHOW_REMIND_DIALOG = "no_show_remind_dialog";
    String PREF_KEY_SHOW_REMIND_DIALOG_DATE = "show_remind_dialog_date";
    String PREF_KEY_SHOW_INVITE_DIALOG_DATE = "show_invite_dialog_date";
    String PREF_KEY_SAVE_ID_CARD_IMG_URI = "save_id_card_img_uri";
    String PREF_KEY_SAVE_ID_CARD_TEXT_ID = "save_id_card_text_id";
    String PREF_KEY_SAVE_ID_CARD_NAME = "save_id_card_name";
    String PREF_KEY_SAVE_ALIPAY_ID = "save_alipay_id";

    String PREF_KEY_MATCH_MAKER_RECEPTION = "match_maker_reception";// 红娘接待统计

    /**
     * Intent keys are mixed in with the preference keys here, but they live in a different store,
     * so equal text in the two groups does not clash.
     */
    String INTENT_KEY_VIDEO_TIME = "video_time";// 视频邀请计时
    String INTENT_KEY_FEMALE_GUEST_BLIND_TIME = "female_guest_blind_time";
    String PREF_KEY_SHOW_SUITOR_LIMITED_DATE = "show_suitor_limited_date";

    String PREF_KEY_SHOW_UPLOAD_AVATAR_AT_DETAIL = "show_upload_avatar_at_detail";
    String INTENT_KEY_ENTERED_UPLOAD = "entered_upload"; // 统计

    String PREF_KEY_HAS_SHOW_REWARD_GUIDE = "has_show_reward_guide"; // 是否显示引导

    String PREF_KEY_IS_SAVE_UNFINISH_IFNO = "is_save_unfinish_info";
    String PREF_KEY_OUT_TRADE_NO = "out_trade_no";
    String PREF_KEY_FINISH_BASE_INFOS = "finish_base_infos";
    String PREF_KEY_FINISH_TAGS_INFOS = "finish_tags_infos";


    /**
     * These three keys share the "netease_im_" prefix. The kick-out flag and its time are separate
     * entries and are not updated together by anything in this interface.
     */
    String PREF_KEY_NETEASE_IM_NEED_LOGIN = "netease_im_need_login";
    String PREF_KEY_NETEASE_IM_KICK_OUT = "netease_im_kick_out";
    String PREF_KEY_NETEASE_IM_KICK_OUT_TIME = "netease_im_kick_out_time";


    String PREF_KEY_FILLED_IN_CODE = "filled_in_invite_code";

    String PREF_KEY_FEMALE_SHOW_REMIND_COUNT = "female_show_remind_dialog";
    String PREF_KEY_REFRESH_CONVERSATION = "refresh_conversation";

    String PREF_KEY_REFRESH_ME_WEBVIEW = "refresh_me_webview";
    String PREF_KEY_REFRESH_TABME = "refresh_tabme";
    String PREF_KEY_UPLOADED_INSTALL_LIST = "uploaded_install_list";
    String PREF_KEY_FIRST_CHECK_PERMISSION = "first_check_permission_v2";
    String PREF_KEY_NEW_OPEN_FRAGMENT = "new_open_fragment";
    String PREF_KEY_H5_PROVINCE = "province";
    String PREF_KEY_CONFIGURATION = "configuration";
    String PREF_KEY_HIGH_PRAISE = "high_praise";
    String PREF_KEY_NOTICE_ONE_TO_ONE = "notice_one_to_one";
    String PREF_KEY_UPLOAD_DIALOG_SHOW_TIME = "upload_dialog_show_time";
    String PREF_KEY_LATEST_PRE_INSTALL_ADV_ID = "latest_pre_install_adv";
    String PREF_KEY_SHOW_QUESTION_VALID_FREQUENCY = "show_question_valid_frequency";
    String PREF_KEY_SHOW_NEW_SUITOR_DATE = "show_new_suitor_date";// 追求者新弹框
    String PREF_KEY_UP_AVATAR_SUCCESS = "up_avatar_success";// 上传头像的回调

    /**
     * INTENT_KEY_ values name extras. Several reuse texts found elsewhere, for example
     * INTENT_KEY_CUPID and IntentField.CUPID are both "cupid", so either constant reads the same
     * extra.
     */
    String INTENT_KEY_MEMBER_TYPE = "member_type";
    String INTENT_KEY_MEMBER_AVATAR = "member_avatar";
    String INTENT_KEY_NOTIFY_FROM = "notify_from";// from notify
    String INTENT_KEY_VIDEO_ROOM = "video_room";
    String INTENT_KEY_VIDEO_ROOM_MODEL = "video_room_model";
    String INTENT_KEY_OPERATE_OBJECT = "operate_object";
    String INTENT_KEY_VIDEO_INVITE_MODEL = "video_invite_model";
    String INTENT_KEY_VIDEO_ROOM_MSG = "video_room_msg";
    String INTENT_KEY_VIDEO_NAME = "video_name";
    String INTENT_KEY_LIVE_TIME = "live_time";// 直播间时长
    String INTENT_KEY_LOGIN_TYPE = "login_type";// 登录type
    String INTENT_ACTION_GETUI_PUSH_MSG = "getui_push_msg";
    /**
     * An extra value rather than a key, named to pair with INTENT_KEY_PAGE_FROM on the next line.
     */
    String INTENT_ACTION_PAGE_FROM = "me_page";
    String INTENT_KEY_PAGE_FROM = "page_from";
    String INTENT_KEY_TAB_INDEX = "tab_index";// 当前推荐tab index
    String INTENT_KEY_TEAM_EDIT = "team_edit";
    String INTENT_KEY_TEAM_LEAVE = "team_leave";
    String INTENT_KEY_TEAM_ID = "team_id";
    String INTENT_KEY_CUPID = "cupid";
    String INTENT_KEY_LOAD_JS = "load_js";// 启动延时的js
    String INTENT_KEY_CUPID_APPLY_INFO = "cupid_apply_info";// 申请金牌红娘信息
    String INTENT_KEY_FAVOURABLE_COMMENT = "favourable_comment";// 好评
    String INTENT_KEY_SELECT = "select";
    String INTENT_KEY_MEMBER_ID = "member_id";
    String INTENT_KEY_MEMBER_NAME = "member_name";
    String INTENT_KEY_CALL_STATUS = "call_status";
    String INTENT_KEY_URL = "url";

    String INTENT_KEY_CONVERSATION = "conversation";
    /**
     * These hold extra values, not extra names. They are compared by string equality against
     * whatever was put in the intent, so sender and receiver must both use these constants.
     */
    String INTENT_VALUE_NORMAL_VIDEO_ROOM = "normal_video_room";
    String INTENT_VALUE_TEAM_VIDEO_ROOM = "team_video_room";
    String INTENT_VALUE_TEAM_VIDEO_INVITE = "team_video_invite";
    String INTENT_KEY_TEAM = "team";
    String INTENT_KEY_PRODUCT_ID = "product_id";
    String INTENT_KEY_CASH_PREVIEW = "cash_preview";//提现预览
    String INTENT_KEY_AVALIABLE_CASH = "avaliable_cash";

    String INTENT_KEY_INVITE_MSG = "invite_msg";//邀请文案
    String INTENT_KEY_PUSH_MSG = "push_msg";//推送的data
    String INTENT_KEY_APP_TYPE = "app_type";
    String INTENT_KEY_ACTION_FROM = "action_from";


    /**
     * Named to pair with INTENT_KEY_APP_TYPE. Its text is the same as APP_PREF_FILE, although the
     * two are used in different places.
     */
    String INTENT_ACTION_APP_TYPE = "daltavia";
    String INTENT_KEY_UPLOAD_AVATAR_FROM = "upload_avatar_from";
    /**
     * Named to pair with INTENT_KEY_UPLOAD_AVATAR_FROM. Its text, "register", is a value compared
     * by equality, not a key.
     */
    String INTENT_ACTION_UPLOAD_AVATAR_FROM = "register";         // 注册上传头像
    String INTENT_ACTION_PHONE_VALIDATE = "validate";// 验证手机号界面_从youke登陆
    /**
     * Same text, "login", as DaltaviaStatAction.PAGE_LOGIN.
     */
    String INTENT_ACTION_PHONE_LOGIN = "login";// 登陆界面_从youka登陆注册
    String INTENT_ACTION_SHOW_PAY_REUSLT = "show_pay_result";
    String INTENT_ACTION_LIVE_GET_REWARD = "live_get_reward";
    String INTENT_ACTION_CHAT_VIDEO_INVITE = "chat_video_invite";
    String INTENT_ACTION_RELOAD_TAB = "reload_tab";
    String INTENT_ACTION_SHOW_GETUI_PUSH = "show_getui_push";
    String INTENT_ACTION_VIDEO_INVITE = "video_invite";
    String INTENT_ACTION_VIDEO_GROUP_CALL = "video_group_call";

    /**
     * Upper-case, unlike most keys here. A lookup by this name matches only an entry spelled
     * exactly the same, including case.
     */
    String META_NAME_UMENG_CHANNEL = "UMENG_CHANNEL";


}
