/*
 * Holds one message record. fromJson fills it by copying each snake_case JSON key into the
 * matching field.
 */
package com.c.j.b.c.model;

import org.json.JSONObject;

public class Message {
    public int messageId;
    public String senderServerId;
    public String senderUserId;
    public String senderRoleId;
    public String senderRoleName;
    public String receiverServerId;
    public String receiverUserId;
    public String receiverRoleId;
    public String receiverRoleName;
    public long createdAt;
    public int templateId;
    public int readFlag;
    public String content;
    public String subject;
    public String templateContent;
    public int postId;
    public boolean flagged;
    
    /**
     * Missing keys never throw. optInt and optLong give 0 and optString gives an empty string, so
     * an object holding only an id still parses into a full record.
     */
    public static Message fromJson(JSONObject json) {
        Message msg = new Message();
        msg.messageId = json.optInt("id");
        msg.senderServerId = json.optString("sender_server_id");
        msg.senderUserId = json.optString("sender_user_id");
        msg.senderRoleId = json.optString("sender_role_id");
        msg.senderRoleName = json.optString("sender_role_name");
        msg.receiverServerId = json.optString("receiver_server_id");
        msg.receiverUserId = json.optString("receiver_user_id");
        msg.receiverRoleId = json.optString("receiver_role_id");
        msg.receiverRoleName = json.optString("receiver_role_name");
        msg.createdAt = json.optLong("created_at");
        msg.templateId = json.optInt("template_id");
        // The read state stays the raw int from is_read rather than a boolean.
        msg.readFlag = json.optInt("is_read");
        msg.content = json.optString("content");
        msg.templateContent = json.optString("template_content");
        msg.postId = json.optInt("post_id");
        msg.subject = json.optString("subject");
        return msg;
    }
}
