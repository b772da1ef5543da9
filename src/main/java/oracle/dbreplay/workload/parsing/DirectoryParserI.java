package oracle.dbreplay.workload.parsing;

public interface DirectoryParserI {
	
	/**
	 * Parse the capture directory using the given number of threads.
	 * @param n the number of parsing threads.
	 */
	public abstract void parseDirectory(int n);

}
