/*
 * Classifies commands as line or section records, or as invalid.
 */
package oracle.dbreplay.workload.common;

public enum CommandType {
	INVALID_COMMAND_TYPE, LINE_COMMAND_TYPE, SECTION_COMMAND_TYPE;
}
