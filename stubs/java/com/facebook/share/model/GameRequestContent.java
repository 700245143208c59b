package com.facebook.share.model;

/** Stand-in for the Facebook SDK's game request content; "to" holds comma-separated user ids. */
public class GameRequestContent {
    private final String to;

    GameRequestContent(Builder builder) {
        this.to = builder.to;
    }

    public String getTo() {
        return to;
    }

    public static class Builder {
        String to;

        /**
         * The message is dropped; the SDK keeps it.
         */
        public Builder setMessage(String message) {
            return this;
        }

        public Builder setTo(String to) {
            this.to = to;
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(this);
        }
    }
}
