package com.app.login.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.util.ResourceHelper;

import java.util.regex.Pattern;

/**
 * A window of the SDK: a title bar with back and close buttons over a content layout, with the
 * by-name resource helpers, toasts, a message line and input checks.
 */
public class BaseFragment extends Fragment {

    private static final Pattern EMAIL = Pattern.compile("^[a-z0-9._-]+@[a-z0-9-]+(\\.[a-z0-9-]+)+$");

    private View rootView;
    private boolean inputCheckEnabled = true;
    private boolean childFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base layout holds the title bar, the message line and "base_content". rootView must
        // be set before initViews, which reads it.
        rootView = inflater.inflate(getLayoutId("vsgm_tony_base"), container, false);
        initViews();
        return rootView;
    }

    /** Wires the title bar: back goes back, close closes the window. */
    protected void initViews() {
        // Both buttons share one listener class, which tells them apart by view id.
        rootView.findViewById(getViewId("btnBack")).setOnClickListener(new TitleBarClickListener(this));
        rootView.findViewById(getViewId("btnClose")).setOnClickListener(new TitleBarClickListener(this));
    }

    public void setContentLayout(int layoutId) {
        ViewGroup content = (ViewGroup) rootView.findViewById(getViewId("base_content"));
        // Cleared first, so a second call replaces the content instead of stacking a second layout
        // under it.
        content.removeAllViews();
        LayoutInflater.from(getActivity()).inflate(layoutId, content, true);
    }

    public void setTitle(String title) {
        ((TextView) rootView.findViewById(getViewId("txtTitle"))).setText(title);
    }

    public void showBackButton() {
        rootView.findViewById(getViewId("btnBack")).setVisibility(View.VISIBLE);
    }

    public void hideBackButton() {
        rootView.findViewById(getViewId("btnBack")).setVisibility(View.GONE);
    }

    /** True when the fragment handled the back key itself. */
    public boolean onBackPressed() {
        // False by default, so the title bar's back falls through to the activity's own back
        // handling.
        return false;
    }

    /** The view that child windows are put in; 0 when there is none. */
    public int getContentViewId() {
        return 0;
    }

    public boolean isChildFragment() {
        return childFragment;
    }

    public void setChildFragment(boolean childFragment) {
        this.childFragment = childFragment;
    }

    /** Called when the fragment's page becomes the one shown. */
    public void onPageShown() {
    }

    public int getViewId(String name) {
        return ResourceHelper.getViewId(name);
    }

    public int getLayoutId(String name) {
        return ResourceHelper.getLayoutId(name);
    }

    public int getStringId(String name) {
        return ResourceHelper.getStringId(name);
    }

    public int getDrawableId(String name) {
        return ResourceHelper.getDrawableId(name);
    }

    public String getStringByName(String name) {
        return getResources().getString(getStringId(name));
    }

    public void showToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int stringId) {
        showToast(getResources().getString(stringId));
    }

    /** Shows the text in the window's message line. */
    public void showMessage(String text) {
        TextView message = (TextView) rootView.findViewById(getViewId("txtMessage"));
        message.setText(text);
        message.setVisibility(View.VISIBLE);
    }

    public void showMessage(int stringId) {
        showMessage(getResources().getString(stringId));
    }

    /** Shows an empty field's hint as the message. */
    public void showHint(CharSequence hint) {
        // String.valueOf turns a null hint into the text "null".
        showMessage(String.valueOf(hint));
    }

    public boolean isValidEmail(String email) {
        // Throws on a null email; callers pass trimmed field text.
        return EMAIL.matcher(email).matches();
    }

    /** Focus checks stop once the window's views are going away. */
    public boolean isInputCheckEnabled() {
        return inputCheckEnabled;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the views are torn down, so focus checks that run during teardown already
        // see false.
        inputCheckEnabled = false;
        super.onDestroyView();
    }
}
