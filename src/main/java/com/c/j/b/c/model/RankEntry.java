/*
 * Models one ranking row parsed from JSON: an overall value and rank, plus current and previous
 * rank and value for two ranking types. An entry's identity is its KeyProvider key, built from
 * user, server and role ids. create makes a bare entry with only those ids, and equals compares
 * that key together with the avatar.
 */
package com.c.j.b.c.model;

import com.sdk.ui.main.community.KeyProvider;

import org.json.JSONObject;

public class RankEntry implements KeyProvider {
	public String userId;
	public String roleId;
	public String roleName;
	public String serverId;
	public String serverName;
	public int value;
	public String level;
	public boolean following;
	public int follows;
	public String career;

	public int rank;
    public int type1Rank;
    public int type1Value;
    public int type2Rank;
    public int type2Value;

    public int type1PrevRank;
    public int type1PrevValue;
    public int type2PrevRank;
    public int type2PrevValue;

	/**
	 * Starts empty so that equals can compare avatars on entries made by create.
	 */
	public String avatar = "";

	public static RankEntry fromJson(JSONObject json) {
		RankEntry data = new RankEntry();
		data.userId = json.optString("user_id");
		data.roleId = json.optString("role_id");
		data.roleName = json.optString("role_name");
		data.serverId = json.optString("server_id");
		data.serverName = json.optString("server_name");
		data.value = json.optInt("value");
		data.level = json.optString("level");
		data.following = json.optBoolean("is_follow");
		data.follows = json.optInt("follows");
		data.career = json.optString("career");
        data.rank = json.optInt("rank");

        data.type1Rank = json.optInt("type_1_rank");
        data.type1Value = json.optInt("type_1_value");

        data.type2Rank = json.optInt("type_2_rank");
        data.type2Value = json.optInt("type_2_value");

        data.type1PrevRank = json.optInt("type_1_prev_rank");
        data.type1PrevValue = json.optInt("type_1_prev_value");

        data.type2PrevRank = json.optInt("type_2_prev_rank");
        data.type2PrevValue = json.optInt("type_2_prev_value");

		data.avatar = json.optString("avatar");
		return data;
	}
	
	/**
	 * Only the three id fields are set; every other field keeps its default, and avatar stays
	 * empty.
	 */
	public static RankEntry create(String uid, String rid, String servid) {
	    RankEntry item = new RankEntry();
	    item.userId = uid;
	    item.serverId = servid;
	    item.roleId = rid;
	    return item;
	}
	
	@Override
    public String getKey() {
        // For user 7, server s1 and role r2 the key is "7|s1|r2". A null id is joined as the text
        // null.
        return this.userId + "|" + this.serverId + "|" + this.roleId;
    }
	
	@Override
	public boolean equals(Object o) {
	    if (o != null && o instanceof RankEntry) {
	        RankEntry item = (RankEntry)o;
	        // Entries with the same ids but different avatars are unequal, for example one from
	        // create and one parsed with an avatar.
	        return item.getKey().equals(this.getKey()) && this.avatar.equals(item.avatar);
	    }
	    return false;
	}
}
