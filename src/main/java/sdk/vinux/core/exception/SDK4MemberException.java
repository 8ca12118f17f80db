/*
 * Unchecked exception for SDK failures, so callers need not declare it. The varargs constructors
 * build the message with String.format, so a format that doesn't match its arguments throws while
 * the exception is being built.
 */
package sdk.vinux.core.exception;

public class SDK4MemberException extends RuntimeException{

    private static final long serialVersionUID = 1L;
    public SDK4MemberException() {
        super();
    }
    public SDK4MemberException(String message) {
        super(message);
    }
    public SDK4MemberException(String format,String...args) {
        super(String.format(format,args));
    }

    public SDK4MemberException(Throwable cause, String message) {
        super(message, cause);
    }

    public SDK4MemberException(Throwable cause, String format,String...args) {
        super(String.format(format,args), cause);
    }

}
