/*
 * Holds one topic's text and its like, follow and reply counts, filled by fromJson from snake_case
 * JSON keys. A missing key leaves 0 or an empty string instead of throwing.
 */
package com.c.j.b.c.model;

import org.json.JSONObject;

public class TopicInfo {
    public int topicId;
    public String subject;
    public String content;
    public int likes;
    public int follows;
    public int replies;
    public long createdAt;
    public long followedAt;
    
    public static TopicInfo fromJson(JSONObject json) {
        TopicInfo p = new TopicInfo();
        p.followedAt = json.optLong("followed_at");
        p.topicId = json.optInt("id");
        p.subject = json.optString("subject");
        p.content = json.optString("content");
        p.likes = json.optInt("likes");
        p.follows = json.optInt("follows");
        p.replies = json.optInt("replies");
        p.createdAt = json.optLong("created_at");
        return p;
    }
}
