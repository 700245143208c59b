package com.sdk.social.helper;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sdk.util.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the friends with a check box each; the invite button hands the checked ones to the
 * callback, the cancel button reports a cancel.
 */
public class FriendPickerDialog extends Dialog {

    private final List<FriendInfo> friends;
    final FriendSelectCallback callback;
    private final ListView listView;

    public FriendPickerDialog(Context context, List<FriendInfo> friends, FriendSelectCallback callback) {
        super(context);
        this.friends = friends;
        this.callback = callback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceHelper.getLayoutId("vsgm_tony_friend_picker"));
        List<String> names = new ArrayList<String>();
        for (FriendInfo friend : friends) {
            names.add(friend.name);
        }
        listView = (ListView) findViewById(ResourceHelper.getViewId("friend_list"));
        listView.setAdapter(new ArrayAdapter<String>(context, ResourceHelper.getLayoutId("vsgm_tony_friend_item"), names));
        findViewById(ResourceHelper.getViewId("friend_ok")).setOnClickListener(new PickerButtonListener(this));
        findViewById(ResourceHelper.getViewId("friend_cancel")).setOnClickListener(new PickerButtonListener(this));
    }

    /** Closes the picker and hands the checked friends to the callback. */
    void select() {
        dismiss();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        List<String> names = new ArrayList<String>();
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < friends.size(); i++) {
            if (checked.get(i)) {
                names.add(friends.get(i).name);
                ids.add(friends.get(i).id);
            }
        }
        callback.onFriendsSelected(names.toArray(new String[0]), ids.toArray(new String[0]));
    }
}
