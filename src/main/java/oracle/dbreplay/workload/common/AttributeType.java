package oracle.dbreplay.workload.common;

public enum AttributeType {
	/**
	 * The first constant has ordinal 0, so a zero read from elsewhere maps to the invalid type
	 * rather than to a real one.
	 */
	INVALID_ATTRIBUTE_TYPE,
	/*
	 * Unsigned byte number
	 */
	UBN_ATTRIBUTE_TYPE,
	/*
	 * Signed byte number
	 */
	SBN_ATTRIBUTE_TYPE,
	/*
	 * a byte array
	 */
	BUFFER_ATTRIBUTE_TYPE;
}
