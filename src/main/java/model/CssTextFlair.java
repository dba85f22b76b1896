package model;

/** A flair that has only a css class: the class name is shown as its text. */
public class CssTextFlair extends Flair {
    private static final long serialVersionUID = 1L;

    public CssTextFlair(String id, String cssClass, String backgroundColor) {
        super(id, cssClass, backgroundColor, cssClass);
    }

    public String getText() {
        return text;
    }
}
