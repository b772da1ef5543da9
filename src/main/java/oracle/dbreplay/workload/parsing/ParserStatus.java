/*
 * Outcome Parser.runParser records; PARSING lasts only while its read loop runs.
 */
package oracle.dbreplay.workload.parsing;

public enum ParserStatus {
	PARSING, 
	CORRUPT_FILE,
	PARSING_STOPPED_BY_USER, 
	EOF_REACHED;
};
