package oracle.dbreplay.workload.parsing;

/**
 * This enum specifies the outcome of a parser event. <br>
 * Currently only 2 outcomes are possible:<br> 
 * 	-- Parser runs normally and we select that option by 
 * 	   providing {@link ParserEventOutcome#OK}, or<br>
 *  -- A user callback decides that it wishes the parser 
 *     to stop and provides {@link ParserEventOutcome#STOP_PARSING}.
 * 
 */
public enum ParserEventOutcome {
	OK,
	/**
	 * Stops the remaining callbacks of the current command and then ends parsing of the file.
	 */
	STOP_PARSING
}
