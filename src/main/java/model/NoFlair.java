package model;

/** The choice of no flair at all. */
public class NoFlair extends Flair {
    private static final long serialVersionUID = 1L;

    public NoFlair() {
        super(null, "No flair", null, null);
    }

    public String getText() {
        return text;
    }
}
