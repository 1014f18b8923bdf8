// Stand-in for Getui's PushManager (not served): records the app's push service and hands pushes to it as the push service would; no network.
package com.igexin.sdk;

import android.content.Context;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Once the app has initialised and registered its GTIntentService subclass, that service hears its
 * process id, the client id and the online state. {@link #transmit} delivers a pass-through push to
 * it; this is how a run or test acts as the push server.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private final String clientId = UUID.randomUUID().toString().replace("-", "");
    private final List<GTTransmitMessage> transmitted = new ArrayList<>();
    private final List<String> feedbacks = new ArrayList<>();
    private Context appContext;
    private Class<? extends GTIntentService> serviceClass;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        synchronized (this) {
            appContext = context.getApplicationContext();
        }
        started();
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> userIntentService) {
        synchronized (this) {
            serviceClass = userIntentService;
        }
        started();
    }

    /** True when the message was delivered here; the acknowledgement is kept (see feedbacks()). */
    public synchronized boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        for (GTTransmitMessage msg : transmitted) {
            if (msg.getTaskId().equals(taskId) && msg.getMessageId().equals(messageId)) {
                feedbacks.add(taskId + "/" + messageId + "/" + actionId);
                return true;
            }
        }
        return false;
    }

    /** Stand-in only: the acknowledgements sent, each "taskId/messageId/actionId". */
    public synchronized List<String> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /**
     * Stand-in only: delivers a pass-through push with these payload bytes (may be null) to a new
     * instance of the registered service on context's application, on the calling thread.
     */
    public static GTTransmitMessage transmit(Context context, byte[] payload) {
        GTIntentService service;
        GTTransmitMessage msg;
        synchronized (INSTANCE) {
            if (INSTANCE.appContext == null || INSTANCE.serviceClass == null) {
                throw new IllegalStateException("Getui is not initialised with a GTIntentService");
            }
            int n = INSTANCE.transmitted.size() + 1;
            msg = new GTTransmitMessage("task-" + n, "msg-" + n, null, context.getPackageName(), INSTANCE.clientId, payload);
            INSTANCE.transmitted.add(msg);
            service = INSTANCE.newService(context.getApplicationContext());
        }
        service.onReceiveMessageData(service, msg);
        service.onDestroy();
        return msg;
    }

    private void started() {
        GTIntentService service;
        synchronized (this) {
            if (appContext == null || serviceClass == null) return;
            service = newService(appContext);
        }
        service.onReceiveServicePid(service, android.os.Process.myPid());
        service.onReceiveClientId(service, clientId);
        service.onReceiveOnlineState(service, true);
        service.onDestroy();
    }

    private GTIntentService newService(Context base) {
        try {
            GTIntentService service = serviceClass.getDeclaredConstructor().newInstance();
            service.attach(base);
            return service;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + serviceClass.getName(), e);
        }
    }
}
