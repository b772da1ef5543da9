package oracle.dbreplay.workload.parsing;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import oracle.dbreplay.workload.common.Attribute;
import oracle.dbreplay.workload.common.Command;

/**
 * This class parses {@link #captureDirectory} and fires events contained within {@link #contextPrototype}.<br>
 * {@link #contextPrototype} must contain a prototype context that provides methods for:<br>
 *  - setting up the context before and (after) parsing a capture directory<br>
 *  - initialize the context before and after parsing a capture file<br>
 *  
 * Each parsing thread works on its own clone of {@link #contextPrototype} and calls these methods
 * according to the procedure depicted bellow.<br><br>
 * 
 *  -Call {@link DirectoryParserController#beforeDirectoryParse()} on the clone <br>
 *  <code>
 *  for each directory:
 *      -- for each capture file in this directory assigned to the thread{ <br>
 *          -- Call {@link DirectoryParserController#beforeFileParse()} on the clone <br>
 *          -- Parse the capture file <br>
 *          -- Call {@link DirectoryParserController#afterFileParse()} on the clone <br>
 *        }<br>
 *  Call {@link DirectoryParserController#afterDirectoryParse()} on the clone <br>
 *  </code>
 * 
 */
public class DirectoryParser implements DirectoryParserI{
	
	private int numThreads;
	
	private boolean debugOn = false;
	
	/**
	 * The parsing root passed to the constructor.<br>
	 * Start parsing from this directory.
	 */
	private File captureDirectory;

	/**
	 * The controller passed to the constructor.<br>
	 * The controller contains the callbacks that are triggered as we parse different 
	 * capture files.
	 */
	private  DirectoryParserController contextPrototype;

	/**
	 * This class will be parsing the directory provided as argument. Context is required in order
	 * to know before and after parsing each wcr or directory events.
	 * @param rootDirectory a prefix used to reach the directory to be parsed.
	 * @param context it provides support for callbacks that are triggered as we parse this directory. <br>
	 *        Context must also specify methods that are called at the beginning and at the end of each 
	 *        (wcr) capture file.
	 */
	public DirectoryParser(String rootDirectory, DirectoryParserController context){
		captureDirectory = new File(rootDirectory);
		validateDirectory(captureDirectory);
		contextPrototype = context;
	}

	@Override
	public void parseDirectory(int n){
		// Every thread walks the whole tree and counts every capture file, but parses only its own
		// share, so n threads mean n full directory walks.
		List<Thread> threads = new ArrayList<Thread>();
		numThreads = n;
		printDebugLn("parseDirectory: spawning " + n + " threads.");
		for(int i = 0; i < n; i++){
			// Each thread gets its own clone and its own Parser, so callbacks never share state
			// across threads unless clone() shares it.
			DirectoryParserThread dp = new DirectoryParserThread(i, contextPrototype.clone());
			Thread t = new Thread(dp);
			threads.add(t);
			t.start();
		}
		// Blocks until all threads finish. An interrupt is only printed, and the loop goes on to
		// join the next thread.
		for(Thread t: threads){
			try {
				t.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void enableDebugging(boolean d){
		debugOn = d;
	}

	/**
	 * Check if File "dir" exists, is a directory and its contents can be read.
	 * @param dir
	 */
	private void validateDirectory(File dir){
		// Error is thrown rather than an exception, so callers that catch only Exception will not
		// stop it.
		if (!dir.exists()){
			throw new Error("Directory \"" + dir.getName() + "\" does not exist");
		}
		if(!dir.isDirectory()){
			throw new Error("\"" + dir.getName() + "\" is not a valid directory");
		}
		if(!dir.canRead()){
			throw new Error("Directory \"" + dir.getName() + "\" is not readable");
		}
	}
	private void printDebugLn(String msg){
		if(debugOn) System.out.println(msg);
	}
	
	private class DirectoryParserThread implements Runnable{

		private int threadNumber;
		/**
		 * Per-thread count of capture files seen so far in walk order. It matches across threads
		 * only if every thread lists the same files in the same order.
		 */
		private long numCaptureFiles;
		private Parser parser;

		/* A context may be attached to this thread. Given that threads
		 * execute in parallel, altering the outer context, which is 
		 * shared amongst threads can cause inconsistencies.
		 */
		private DirectoryParserController context;

		public DirectoryParserThread(int t, DirectoryParserController ctx){
			threadNumber = t;
			context = ctx;
			parser = new Parser(null,Command.values(), Attribute.values(), context);
		}
		@Override
		public void run(){
			context.beforeDirectoryParse();
			parseDirectory(captureDirectory);
			context.afterDirectoryParse();
		}

		/**
		 * Check the following:<br> 
		 *  -- is this a valid directory?<br>
		 *  -- if the directory has some subdirectories, fire parseDirectory for them<br>
		 *  -- for all (capture) files encountered call {@link #parseCaptureFile(File)}<br>
		 * @param dir this function will parse only this dir
		 */
		private void parseDirectory(File dir){
			printDebugLn("parseDirectory: Entering directory \"" + dir.getAbsolutePath() + "\"");

			validateDirectory(dir);

			// read a list of files from dir and parse them
			for(File fin: dir.listFiles()){
				printDebugLn("parseDirectory: \tShould we parse \""+fin.getAbsolutePath()+"\"?");
				try{
					if(fin.isDirectory()) parseDirectory(fin);
					else{
						String name = fin.getName();
						// Only files named wcr*.rec are treated as capture files; every other file
						// is skipped.
						if(name.startsWith("wcr") && name.endsWith(".rec")) parseCaptureFile(fin);
					}
				}
				catch(StopParsingException s){
					printDebugLn("parseDirectory: parsing stopped!");
					return;
				}
				catch(Exception e){ e.printStackTrace(); }
				catch(Error r){ System.err.println(r.getMessage()); }
			}
		}

		private void parseCaptureFile(File file) throws IOException, StopParsingException {
			numCaptureFiles++;
			// capture files are distributed round-robin among the threads
			if(numCaptureFiles % numThreads == threadNumber){
				printDebugLn("parseCaptureFile: \t\t Parsing \""+file.getAbsolutePath()+"\"!!");
				context.setCurrentFile(file);
				// A false return skips this file and ends the walk at this level, as described at
				// the catch in parseDirectory.
				if(!context.beforeFileParse()) throw new StopParsingException();
				FileInputStream fileInput = new FileInputStream(file);
				try {
					// Buffer size is the file length plus 1024, capped at 1 MiB. A 10 KB file gets
					// about an 11 KB buffer.
					int size = (int) Math.min(1024*1024, file.length()+1024);
					parser.setStream(new BufferedInputStream(fileInput, size));
					parser.runParser();
				} finally {
					fileInput.close();
				}
				if(!context.afterFileParse()) throw new StopParsingException();
			}
		}
		
		private class StopParsingException extends Exception{};
	}
}
