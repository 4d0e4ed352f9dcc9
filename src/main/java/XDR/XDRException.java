package XDR;

/**
 * Thrown when a message cannot be sized, loaded or saved: a wrong ID, a bad offset, a bad length or
 * an element of the wrong type.
 */
public class XDRException extends Exception {
    private static final long serialVersionUID = 1L;

    public XDRException(String message) {
        super(message);
    }
}
