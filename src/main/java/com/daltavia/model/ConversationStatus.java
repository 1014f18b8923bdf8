package com.daltavia.model;

/**
 * The local unread state of one conversation (table CONVERSATION_STATUS, columns CONVERSATIONID,
 * UNREAD_COUNT, STATUS).
 */
public class ConversationStatus extends BaseModel {

    public enum Status {
        UNREAD(0), READ(1);

        public final int value;

        Status(int value) {
            this.value = value;
        }
    }

    public int conversation_id;
    public int unreadCount;
    public int status;
}
