/*
 * Stand-in for the Facebook SDK (sign-in service): an invite to the app, by its app link and preview image.
 */
package com.facebook.share.model;

public class AppInviteContent {
    public final String appLinkUrl;
    public final String previewImageUrl;

    private AppInviteContent(String appLinkUrl, String previewImageUrl) {
        this.appLinkUrl = appLinkUrl;
        this.previewImageUrl = previewImageUrl;
    }

    public static class Builder {
        private String appLinkUrl;
        private String previewImageUrl;

        public Builder a(String appLinkUrl) {
            this.appLinkUrl = appLinkUrl;
            return this;
        }

        public Builder b(String previewImageUrl) {
            this.previewImageUrl = previewImageUrl;
            return this;
        }

        public AppInviteContent a() {
            return new AppInviteContent(appLinkUrl, previewImageUrl);
        }
    }
}
