// Part of the in-process stand-in for the NetEase IM SDK (the real SDK only talks to NetEase's cloud).
package com.netease.nimlib.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An in-process IM. This process is one client, logged in as one account; every other account is
 * a member that a run or test speaks for (a message with another from-account, or calls made inside
 * {@link #actAs}). Messages, observer events and callbacks are handed over on the main looper.
 * One object per service; init starts everything afresh.
 */
public final class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static final Map<String, List<Observer<?>>> observers = new HashMap<>();
    private static StatusCode status = StatusCode.UNLOGIN;
    private static String client;
    private static String acting;
    private static MsgAttachmentParser parser;

    private NIMClient() {
    }

    /** Starts the IM afresh (no account, no rooms, no observers); logs in when info is given. */
    public static synchronized void init(Context context, LoginInfo info, SDKOptions options) {
        services.clear();
        observers.clear();
        status = StatusCode.UNLOGIN;
        client = null;
        acting = null;
        parser = null;
        if (info != null) {
            getService(AuthService.class).login(info);
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            try {
                service = clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no such service: " + clazz.getName(), e);
            }
            services.put(clazz, service);
        }
        return (T) service;
    }

    public static StatusCode getStatus() {
        return status;
    }

    // ---- driving the stand-in (what the IM server would do) ----

    /**
     * The server sets this client's status, e.g. KICKOUT when the account logs in on another
     * device, FORBIDDEN, NET_BROKEN, or LOGINED again. Online-status observers hear it.
     */
    public static void reportStatus(StatusCode code) {
        status = code;
        fire("status", code);
    }

    /** Runs the calls in {@code calls} as {@code account}, another member of the IM. */
    public static void actAs(String account, Runnable calls) {
        String before = acting;
        acting = account;
        try {
            calls.run();
        } finally {
            acting = before;
        }
    }

    // ---- shared by the services ----

    /** The account this client is logged in as (null before the first login). */
    public static String clientAccount() {
        return client;
    }

    /** The account calls act for now: the one given to actAs, else the logged-in one. */
    public static String currentAccount() {
        return acting != null ? acting : client;
    }

    /** True when the client is logged in and {@code account} is not its own. */
    public static boolean deliversFrom(String account) {
        return status == StatusCode.LOGINED && client != null && !client.equals(account);
    }

    public static void signIn(String account) {
        client = account;
        reportStatus(StatusCode.LOGINING);
        reportStatus(StatusCode.LOGINED);
    }

    public static void setParser(MsgAttachmentParser customParser) {
        parser = customParser;
    }

    /** A custom attachment as the receiver gets it: its wire JSON parsed by the registered parser. */
    public static MsgAttachment carry(MsgAttachment attachment) {
        if (attachment == null || parser == null) return null;
        return parser.parse(attachment.toJson(true));
    }

    public static synchronized void observe(String topic, Observer<?> observer, boolean register) {
        List<Observer<?>> list = observers.get(topic);
        if (list == null) observers.put(topic, list = new ArrayList<>());
        list.remove(observer);
        if (register) list.add(observer);
    }

    /** Hands the event to the observers of the topic on the main looper. */
    @SuppressWarnings("unchecked")
    public static void fire(final String topic, final Object event) {
        post(new Runnable() {
            @Override
            public void run() {
                List<Observer<?>> list;
                synchronized (NIMClient.class) {
                    list = observers.containsKey(topic) ? new ArrayList<>(observers.get(topic)) : new ArrayList<Observer<?>>();
                }
                for (Observer<?> o : list) {
                    ((Observer<Object>) o).onEvent(event);
                }
            }
        });
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static <T> AbortableFuture<T> success(T value) {
        return new Outcome<>(true, value, 0);
    }

    public static <T> AbortableFuture<T> failure(int code) {
        return new Outcome<>(false, null, code);
    }

    private static final class Outcome<T> implements AbortableFuture<T> {
        private final boolean ok;
        private final T value;
        private final int code;
        private boolean aborted;

        Outcome(boolean ok, T value, int code) {
            this.ok = ok;
            this.value = value;
            this.code = code;
        }

        @Override
        public void setCallback(final RequestCallback<T> callback) {
            if (callback == null) return;
            post(new Runnable() {
                @Override
                public void run() {
                    if (aborted) return;
                    if (ok) callback.onSuccess(value);
                    else callback.onFailed(code);
                }
            });
        }

        @Override
        public boolean abort() {
            aborted = true;
            return true;
        }
    }
}
