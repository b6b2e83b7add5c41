/*
 * Checked exception for breakpoint file problems; the static factories expired, notFound and
 * unknown each return a new instance with a fixed message, and any other message goes through the
 * constructor.
 */
package net.gardanex;

public class BreakpointFileException extends Exception {
	private static final long serialVersionUID = -8641198158155821498L;
	
	public BreakpointFileException(String detailMessage) {
		super(detailMessage);
	}
	
	public static BreakpointFileException expired(){
		return new BreakpointFileException("breakpoint file has expired!");
	}
	
	public static BreakpointFileException notFound(){
		return new BreakpointFileException("breakpoint file does not exist!");
	}
	
	public static BreakpointFileException unknown(){
		return new BreakpointFileException("unknown exception!");
	}

}
