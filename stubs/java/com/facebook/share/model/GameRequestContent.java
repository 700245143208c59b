package com.facebook.share.model;

/** Stand-in for the Facebook SDK's game request content; "to" holds comma-separated user ids. */
public class GameRequestContent {
    private final String message;
    private final String to;

    GameRequestContent(Builder builder) {
        this.message = builder.message;
        this.to = builder.to;
    }

    public String getMessage() {
        return message;
    }

    public String getTo() {
        return to;
    }

    public static class Builder {
        String message;
        String to;

        public Builder setMessage(String message) {
            this.message = message;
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
