package model;

/**
 * A flair whose text the user may change. The first argument is the template id; it is also taken
 * as the text until setText is called (the user flair picker passes the current flair text there).
 */
public class EditableFlair extends Flair {
    private static final long serialVersionUID = 1L;

    public EditableFlair(String id, String cssClass) {
        super(id, id, null, cssClass);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text == null ? "" : text;
    }

    public String getEditableText() {
        return getText();
    }
}
