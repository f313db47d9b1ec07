// Stand-in for Umeng share's ShareBoardConfig: title and buttons of the platform picker.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    private String titleText;
    private boolean cancelButtonVisible = true;
    private boolean indicatorVisible = true;

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setCancelButtonVisibility(boolean visible) {
        this.cancelButtonVisible = visible;
    }

    /**
     * Has no effect here; Umeng's board toggles its indicator.
     */
    public void setIndicatorVisibility(boolean visible) {
        this.indicatorVisible = visible;
    }

    public String getTitleText() {
        return titleText;
    }

    public boolean isCancelButtonVisible() {
        return cancelButtonVisible;
    }
}
