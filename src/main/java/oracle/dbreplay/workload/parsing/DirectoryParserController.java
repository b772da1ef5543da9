package oracle.dbreplay.workload.parsing;

import java.io.File;

/** 
 * A controller must extend DirectoryParserController to be
 * able to control the parsing process. The main issue is that it is impossible to specify
 * generic abstract constructor; whether it has one or not we need to be able to make deep copies
 * of its prototype for each parsing thread.  
 */
public abstract class DirectoryParserController implements ParserControllerI, Cloneable{
	
	/**
	 * Set per file by the parsing thread, so each clone reports the file that its own thread is
	 * parsing.
	 */
	private File currentFile;
	
	// Must override clone method and no further! implement deep copy here
	// if parsing multithreaded!
	public abstract DirectoryParserController clone();
	
	/**
	 * This method is called before any parsing of the capture directory begins. 
	 */
	public void beforeDirectoryParse(){}
	
	/** 
	 * This routine is called before parsing a capture file.<br>
	 * @return if false, parsing will be stopped.
	 */
	public boolean beforeFileParse(){ return true; }
	
	/**
	 * This routine is called after parsing a capture file.<br>
	 * @return if false, parsing will be stopped.
	 */
	public boolean afterFileParse(){ return true; }
	
	/**
	 * This method is called after all parsing of the capture directory has completed.
	 */
	public void afterDirectoryParse(){}

	public void setCurrentFile(File file) {
		currentFile = file;
	}

	public File getCurrentFile() {
		return currentFile;
	}

}
