/*
 * Names Parser matches against a controller's nested Callback classes to bind them to events.
 */
package oracle.dbreplay.workload.parsing;

public interface ParserControllerI {
	public static final String CALLBACK_PREFIX = "event";
	public static final String COMMAND_FINAL_CALL_BACK = "finalAfterCallEvent";
	public static final String AFTER_PARSE_CALL_BACK   = "finalAfterParseEvent";
}
