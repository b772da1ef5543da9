package oracle.dbreplay.workload.parsing;

import java.lang.reflect.Method;

import oracle.dbreplay.workload.common.CommandI;
import oracle.dbreplay.workload.common.CommandType;

/**
 * Base for the callback classes that a controller declares as nested classes. The parser finds
 * them by their simple name and calls only the hooks the subclass declares itself.
 */
public abstract class Callback {
	/**
	 * True if the command laying behind this object implements simpleCommand.
	 */
	public boolean implementsSimple = false;  
	/**
	 * True if the command laying behind this object implements sectionBegin.
	 */
	public boolean implementsBegin = false;
	/**
	 * True if the command laying behind this object implements sectionEnd.
	 */
	public boolean implementsEnd = false;
	
	/**
	 * We save the {@link CommandI} corresponding to this class.
	 */
	private CommandI targetCommand;

	public void setTargetCommand(CommandI tc){
		String simpleName = this.getClass().getSimpleName();
		// The two final callbacks are bound to no command and count as simple callbacks, so they
		// skip the reflection scan and the type checks below.
		if(simpleName.equals(ParserControllerI.COMMAND_FINAL_CALL_BACK) ||
		   simpleName.equals(ParserControllerI.AFTER_PARSE_CALL_BACK)){
			implementsSimple = true;
			return;
		}
		this.targetCommand = tc;

		// getDeclaredMethods sees only methods declared in the subclass itself, so the no-op
		// defaults in this class never set the flags.
		Method clazzMethods[] = this.getClass().getDeclaredMethods();
		for(Method m: clazzMethods){
			String methodName = m.getName();
			if(methodName.equals("sectionBegin")){
				implementsBegin = true; 
			}
			if(methodName.equals("sectionEnd")){
				implementsEnd = true; 
			}
			if(methodName.equals("simpleCommand")){
				implementsSimple = true; 
			}			
		}
		
		// A simple hook on a section command, or a begin or end hook on a line command, fails at
		// registration with an Error rather than being silently ignored.
		if(implementsSimple && !this.targetCommand.getCmdType().equals(CommandType.LINE_COMMAND_TYPE) )
			throw new Error("CommandCbkI class \"" +this.getClass().getSimpleName()+"\": simpleCommand should only be implemented for LINE commands");
		if((implementsBegin || implementsEnd ) && !this.targetCommand.getCmdType().equals(CommandType.SECTION_COMMAND_TYPE))
			throw new Error("CommandCbkI class \"" +this.getClass().getSimpleName()+"\": command(Begin|End) should only be implemented for SECTION commands");
	}
		
	public ParserEventOutcome sectionBegin(ParserI p){
		return ParserEventOutcome.OK;
	}

	public ParserEventOutcome sectionEnd(ParserI p){
		return ParserEventOutcome.OK;
	}
	
	public ParserEventOutcome simpleCommand(ParserI p){
		return ParserEventOutcome.OK;
	}

};
