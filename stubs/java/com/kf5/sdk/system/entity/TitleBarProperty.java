// Stand-in for the KF5 customer-service SDK's com.kf5.sdk.system.entity.TitleBarProperty (the SDK
// is not served by Maven Central): what a KF5 screen's title bar shows (title, right-hand text and
// whether that text is shown and clickable). BaseActivity applies it.
package com.kf5.sdk.system.entity;

public final class TitleBarProperty {

    private final String titleContent;
    private final String rightViewContent;
    private final boolean rightViewVisible;
    private final boolean rightViewClick;

    private TitleBarProperty(Builder builder) {
        titleContent = builder.titleContent;
        rightViewContent = builder.rightViewContent;
        rightViewVisible = builder.rightViewVisible;
        rightViewClick = builder.rightViewClick;
    }

    public String getTitleContent() {
        return titleContent;
    }

    public String getRightViewContent() {
        return rightViewContent;
    }

    public boolean isRightViewVisible() {
        return rightViewVisible;
    }

    public boolean isRightViewClick() {
        return rightViewClick;
    }

    public static final class Builder {
        private String titleContent;
        private String rightViewContent;
        private boolean rightViewVisible;
        private boolean rightViewClick;

        public Builder setTitleContent(String titleContent) {
            this.titleContent = titleContent;
            return this;
        }

        public Builder setRightViewContent(String rightViewContent) {
            this.rightViewContent = rightViewContent;
            return this;
        }

        public Builder setRightViewVisible(boolean rightViewVisible) {
            this.rightViewVisible = rightViewVisible;
            return this;
        }

        public Builder setRightViewClick(boolean rightViewClick) {
            this.rightViewClick = rightViewClick;
            return this;
        }

        public TitleBarProperty build() {
            return new TitleBarProperty(this);
        }
    }
}
