package be.zalvitra.android.phototools.helpers;

/**
 * An exception that is thrown when input that is
 * required to make certain calculations hasn't
 * yet been entered.
 * 
 */
public class InputIncompleteException extends Exception {
	/**
	 * A fixed serial version keeps serialized instances readable after the class changes.
	 */
	private static final long serialVersionUID = 1049089020867183718L;

	public InputIncompleteException() {
		super();
	}
	
	public InputIncompleteException(String message) {
		super(message);
	}
	
	public InputIncompleteException(String message, Throwable cause) {
		super(message, cause);
	}
	
	public InputIncompleteException(Throwable cause) {
		super(cause);
	}
	
}
