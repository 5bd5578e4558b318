/*
 * Holds the four texts a KefuDialog shows: the title, the message and the captions of its cancel
 * and confirm buttons.
 */
package app.ui.widget;

/**
 * Words of the page's customer-service dialog (KefuDialog).
 */
public class WebPageInfo {
    public String title;
    public String message;
    public String leftButton;
    public String rightButton;

    public WebPageInfo(String title, String message, String leftButton, String rightButton) {
        this.title = title;
        this.message = message;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
    }
}
