package oracle.dbreplay.workload.parsing;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import oracle.dbreplay.workload.common.AttributeI;
import oracle.dbreplay.workload.common.CommandI;
import oracle.dbreplay.workload.parsing.internal.AttributeData;
import oracle.dbreplay.workload.parsing.internal.CommandData;
import oracle.dbreplay.workload.util.Util;

public class Parser implements ParserI{
	/** 
	 * The following Attribute is the 0th attribute. It is never
	 * used but may show up while parsing capture files.
	 */	
	private static final long INVALID_ATTRIBUTE = 0;
	/** 
	 * The following Command is the 0th Command. It is never used 
	 * and never will be. 
	 */	
	private static final long INVALID_COMMAND = 0;
	/** 
	 * The following Attribute is the 1st attribute. Attribute::FINAL
	 * is used to indicate the end of a series of attributes.
	 */	
	private static final long FINAL_ATTRIBUTE = 1;
	/** 
	 * The following Attribute is the 2nd attribute. Attribute::SECTION_INDICATOR
	 * is used to indicate that the current Command is a SECTION.
	 */	
	private static final long SECTION_INDICATOR_ATTRIBUTE = 2;
	
	/**This is the stream that holds the binary data to be parsed.*/
	private InputStream stream;
	/**The following lists all the commands to be used in parsing.*/
	@SuppressWarnings("unused")
	private CommandI[] commands;
	/**The following lists all the attributes to be used in parsing.*/
	@SuppressWarnings("unused")
	private AttributeI[] attributes;

	/**The following lists all the Commands to be used in parsing.A CommandData object is stored
	 * for each Command, it contains the callbacks that need to be triggered for each command. */
	
	private CommandData[] cmdsRuntime;
	
	/**The following callback is always triggered (if it's set for that capture file) at the end of 
	 * parsing every Command.*/
	private CommandData finalAfterCallEvent;
	
	/**The following callback is triggered (if it's set for that capture file) after 
	 * the end of parsing of the entire capture file.*/
	private CommandData finalAfterParseEvent;
	
	/** This set stores all the callback objects associated with this parser. */
	private Set<ParserControllerI> userObjects;
	
	/**
	 * We store in this array the runtime data of every attribute, indexed by
	 * the attribute's ordinal.
	 */
	private AttributeData[] attrsRuntime;
	/**
	 * This number represents the command that is currently being parsed.
	 */
	private long currentCommand;
	/**
	 * We hold the number of the current command (or line or statement - interchangeably). 
	 */
	private long commandNumber;
	/** The number of attributes for this command so far */
	private int numAttributes;
	/**
	 * Contains information regarding the current level of parsing.
	 */
	private int level;
	/**
	 * This variable holds true if the current command being parsed is flagged as a section, whenever the section starts.
	 */
	private boolean currentCommandIsSection;
	/**
	 * Set to true whenever the next (section) command is an end command.
	 */
	private boolean currentCommandIsEnd;
	
	/**
	 * Holds the status of this parser, see {@link ParserStatus}.
	 */
	private ParserStatus status;

	/**
	 * Given a binary stream, this tries to parse its contents using the given
	 * commands and attributes as templates. When an event occurs
	 * it means that exists a callback that can be fired sometime in future.Callbacks
	 * are contained into {@link CommandData} objects . 
	 */
	public Parser(InputStream s, CommandI[] c, AttributeI[] a, ParserControllerI controller){
		// The arrays are indexed by ordinal, so ordinals must match array positions. Ordinal 0 is
		// never valid, and ordinals 1 and 2 are reserved for FINAL and SECTION_INDICATOR.
		commands = c;
		attributes = a;

		Util.verifyCommandsAndAttributes(commands, attributes);

		attrsRuntime = new AttributeData[attributes.length];
		for(int i = 0; i < attributes.length; i++){
			attrsRuntime[i] = AttributeData.createAttributeData(attributes[i]);
		}
		
		cmdsRuntime = new CommandData[commands.length];
		for(int i = 0; i < cmdsRuntime.length; i++){
			cmdsRuntime[i] = new CommandData();
		}
		
		finalAfterCallEvent = new CommandData();
		finalAfterParseEvent = new CommandData();
		
		userObjects = new HashSet<ParserControllerI>();
				
		// Registering the controller binds its nested Callback classes to commands by name.
		this.addUserObject(controller);
		this.setStream(s);
	}
	
	/**
	 * Set the source to be used by the parser.
	 * @param s the source stream.
	 */
	public void setStream(InputStream s){
		// Resets all per-stream state so one Parser can be reused for file after file.
		stream = s;
		level = 0;
		currentCommand = INVALID_COMMAND;
		commandNumber = 0;
		currentCommandIsSection = false;
		currentCommandIsEnd = false;
		for(AttributeData a: attrsRuntime) 
			if(a != null) a.reset();
	}
	




	/**
	 * Parse the stream set above using the commands and attributes set in the constructor.
	 * This function also fires the required callbacks.
	 * @throws IOException 
	 */
	public void runParser() throws IOException{
		ParserEventOutcome resp = null;
		// Read once per run, so callbacks added during a run do not change the final-call
		// behaviour.
		boolean finalAfterCall = finalAfterCallEvent.containsCallbacks;
		status = ParserStatus.PARSING;
		// The loop stops at end of input or as soon as parseAttributes sets a non-PARSING status.
		// A corrupt attribute ends the loop before the next command is read.
		while(((currentCommand = Util.getUBN(stream)) != -1) && status == ParserStatus.PARSING){
			// Command id 0 or any id past the command table marks the file as corrupt, and parsing
			// stops without firing callbacks.
			if((currentCommand == INVALID_COMMAND) || (currentCommand >= commands.length)){
				status = ParserStatus.CORRUPT_FILE;
				break;
			}
			currentCommandIsSection = false;
			currentCommandIsEnd = false;
			// Advancing commandNumber invalidates every attribute value from the previous command
			// without clearing the arrays.
			commandNumber++;
			CommandData cmd = cmdsRuntime[(int) currentCommand];
			boolean callbacksExistForCmd = 
					(cmd.containsCallbacks || finalAfterCall);
			this.parseAttributes();
			// A corrupt attribute list ends the run before any callback sees its partial data.
			if(status == ParserStatus.CORRUPT_FILE) break;
			// A section end lowers the level before its callbacks run, so begin and end of the
			// same section report the same level. The level never drops below 0.
			if(currentCommandIsSection && currentCommandIsEnd) this.level = Math.max(0, this.level - 1);
			if(callbacksExistForCmd){
				if(currentCommandIsSection){
					if(!currentCommandIsEnd){
						if(cmd.containsSectionBeginCbks){
							Callback cCbk[] = cmd.sectionBeginCallbacks;
							for(int i = 0; i < cCbk.length; i++){
								resp = cCbk[i].sectionBegin(this);
								// STOP_PARSING skips the remaining callbacks for this command and
								// the final-call callbacks, then ends the run.
								if(resp == ParserEventOutcome.STOP_PARSING) break;
							}
						}
					}else{
						if(cmd.containsSectionEndCbks){
							Callback cCbk[] = cmd.sectionEndCallbacks;
							for(int i = 0; i < cCbk.length; i++){
								resp = cCbk[i].sectionEnd(this);
								if(resp == ParserEventOutcome.STOP_PARSING) break;
							}
						}
					}
				}else{
					if(cmd.containsSimpleCbks){
						Callback cCbk[] = cmd.simpleCommandCallbacks;
						for(int i = 0; i < cCbk.length; i++){
							resp = cCbk[i].simpleCommand(this);
							if(resp == ParserEventOutcome.STOP_PARSING) break;
						}
					}
				}
				if(resp == ParserEventOutcome.STOP_PARSING){
					status = ParserStatus.PARSING_STOPPED_BY_USER;
					break;
				}
				if(finalAfterCall){
					Callback cCbk[] = finalAfterCallEvent.simpleCommandCallbacks;
					for(int i = 0; i < cCbk.length; i++){
						cCbk[i].simpleCommand(this);
					}
				}			
			}
			// The level rises after the begin callbacks, so nested commands see it one deeper.
			if(currentCommandIsSection && 
					!currentCommandIsEnd)
				this.level++; 
		}
		// The after-parse callbacks run whatever the final status: end of file, corrupt file or
		// stopped by a callback.
		if(currentCommand == -1) status = ParserStatus.EOF_REACHED;
		if(finalAfterParseEvent.containsSimpleCbks){
			Callback cCbk[] = finalAfterParseEvent.simpleCommandCallbacks;
			for(int i = 0; i < cCbk.length; i++){	
				cCbk[i].simpleCommand(this);
			}
		}
	}

	/**
	 * Fill in the attributes under current {@link #currentCommand}.<br>
	 * Loops until the Final attribute was encountered or until EOF is reached.
	 * @throws IOException 
	 */
	private void parseAttributes() throws IOException{
		// Counts distinct attributes for this command. Repeated values of one attribute count
		// once.
		numAttributes = 0;
		while(true){
			long aid = Util.getUBN(stream);
			if(aid == -1){
				status = ParserStatus.EOF_REACHED;
				return;
			}
			else if(aid == INVALID_ATTRIBUTE || aid >= attributes.length){
				status = ParserStatus.CORRUPT_FILE;
				return;
			}
			if(aid == FINAL_ATTRIBUTE) break;
			AttributeData a = attrsRuntime[(int) aid];
			// The first occurrence in a command resets containsValues, so later values of the same
			// attribute accumulate.
			if(a.commandNumber != commandNumber){
				a.commandNumber = commandNumber;
				a.containsValues = false; 
				numAttributes++;
				
			}
			// A stream that ends inside a value is corrupt.
			if(a.readAndStoreAttribute(stream)){
				status = ParserStatus.CORRUPT_FILE;
				return;
			}
			if(aid == SECTION_INDICATOR_ATTRIBUTE){
				currentCommandIsSection = true;
				// A section indicator value of 0 means begin; any other value means end.
				currentCommandIsEnd = (a.getNumber() != 0);
			}
		}
	}
	
	/**
	 * Add a group of callback commands to the list of callbacks the {@link Parser} 
	 * will trigger while parsing.
	 * @param controller
	 */
	public void addUserObject(ParserControllerI controller){
		
		HashMap<String, Callback> tmp = new HashMap<String, Callback>(); 
		
		userObjects.add(controller);
		// iterate over all classes of this controllerI 
		Class<?> [] ucbkClasses = controller.getClass().getDeclaredClasses(); 
		for(Class<?> ucbk: ucbkClasses){
			/*
			 * A valid callback must
			 * 
			 * a) be a subclass of Callback
			 * b) have the following constructor:
			 *        CallbackClass_name( UserObject.class );
			 *        
			 */

			// object name is
			String simpleName = ucbk.getSimpleName();
			// Is this class a Callback?
			if(Callback.class.isAssignableFrom(ucbk)) {
				Class<? extends Callback> cbk = ucbk.asSubclass(Callback.class);
				try {
					// Obtain constructor string -> class_name(CallbackClass_name.class)
					@SuppressWarnings("rawtypes")
		            Constructor ctor = cbk.getConstructor(controller.getClass()); 
					// instantiate command
					Callback command = (Callback)ctor.newInstance(controller);
					// instantiate finalEvent callback
					if(simpleName.equals(ParserControllerI.COMMAND_FINAL_CALL_BACK)){
						command.setTargetCommand(null);
						finalAfterCallEvent.addCallback(command);
					}else 
					// instantiate finalParse callback
					if(simpleName.equals(ParserControllerI.AFTER_PARSE_CALL_BACK)){
						command.setTargetCommand(null);
						finalAfterParseEvent.addCallback(command);
					// Should we add this to event to user callbacks?
					}else if(simpleName.startsWith(ParserControllerI.CALLBACK_PREFIX)){
						// remove callback tag for comparison purposes							
						tmp.put(simpleName.replaceFirst(ParserControllerI.CALLBACK_PREFIX, ""),
								command);
					}
				} catch (Exception e) {	
					e.printStackTrace();
					throw new Error("Invalid command class: " + cbk.getName()); 
				}
			}
		}
		// Interchange class names (target commands) with command objects
		for(int i = 0; i < cmdsRuntime.length; i++){
			String cmdName = commands[i].toString();
			if(tmp.containsKey(cmdName)){
				Callback cmd = tmp.get(cmdName);
				if(cmd != null){
					cmd.setTargetCommand(commands[i]);
					cmdsRuntime[i].addCallback(cmd);
				}
			}
		}
	}
	
	/**
	 * Retrieve any active controllers.
	 * @return a set of controllers.
	 */
	public Set<ParserControllerI> getUserObjects(){
		return userObjects;
	}
	
	/**
	 * Return the buffer contained within attribute a of
	 * the current command.
	 * @param a 
	 * @return a buffer of bytes contained under attribute a
	 */
	public byte[] getBuffer(AttributeI a){
		return attrsRuntime[a.getOrdinal()].getBuffer();
	}

	/**
	 * Return the buffer under i-th index of attribute a of
	 * the current command.
	 * @param a
	 * @param i
	 * @return a buffer of bytes contained under attribute a
	 */
	public byte[] getBuffer(AttributeI a, int i){
		return attrsRuntime[a.getOrdinal()].getBuffer(i);
	}
	
	/**
	 * Return the number stored within attribute a of
	 * the current command.
	 * @param a 
	 * @return the number contained under attribute a
	 */
	public long getNumber(AttributeI a){
		return attrsRuntime[a.getOrdinal()].getNumber();
	}

	/**
	 * Return the number under i-th index of attribute a of
	 * the current command.
	 * @param a 
	 * @param i
	 * @return the number contained under attribute a
	 */
	@Override
	public long getNumber(AttributeI a, int i) {
		return attrsRuntime[a.getOrdinal()].getNumber(i);
	}
	
	
	@Override
	public int getLevel() {
		return this.level;
	}

	
	@Override
	public boolean attributeExists(AttributeI a) {
		AttributeData ad = attrsRuntime[a.getOrdinal()];
		return (ad.commandNumber == commandNumber) &&  ad.containsValues;
	}

	@Override
	public boolean isNotSection() {		
		return !currentCommandIsSection;
	}

	@Override
	public boolean isSectionBegin() {
		return currentCommandIsSection && !currentCommandIsEnd;
	}

	@Override
	public boolean isSectionEnd() {
		return currentCommandIsSection && currentCommandIsEnd;
	}

	@Override
	public int getNumberOfAttributes() {
		return this.numAttributes;
	}
	
	@Override
	public Set<AttributeI> getAttributes() {
		HashSet<AttributeI> hs = new HashSet<AttributeI>();
		for(AttributeData a: attrsRuntime){
			// The section indicator is left out, so only the command's own attributes are
			// returned; INVALID and FINAL have no runtime data.
			if(a != null && a.getAttribute() != attributes[(int) SECTION_INDICATOR_ATTRIBUTE] && this.attributeExists(a.getAttribute())){
				hs.add(a.getAttribute());
			}
		}			
		return hs;
	}

	public CommandI getCurrentCommand() {
		return commands[(int) currentCommand];
	}

	@Override
	public int getNumberOfValues(AttributeI a) {
		return attrsRuntime[a.getOrdinal()].getNumberOfValues();
	}
	
	

};
