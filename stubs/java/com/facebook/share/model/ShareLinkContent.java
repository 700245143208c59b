package com.facebook.share.model;

import android.net.Uri;

/** Stand-in for the Facebook SDK's link share content. */
public class ShareLinkContent {
    private final Builder builder;

    ShareLinkContent(Builder builder) {
        this.builder = builder;
    }

    public String getContentTitle() {
        return builder.title;
    }

    public Uri getContentUrl() {
        return builder.url;
    }

    public static class Builder {
        String title;
        Uri url;

        public Builder setContentTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Description and image URL are dropped, unlike in the SDK.
         */
        public Builder setContentDescription(String description) {
            return this;
        }

        public Builder setContentUrl(Uri url) {
            this.url = url;
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
