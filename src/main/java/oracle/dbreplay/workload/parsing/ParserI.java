/*
 * Read-only view of the current command handed to each callback: its attribute values, section
 * nesting level and whether it opens or closes a section.
 */
package oracle.dbreplay.workload.parsing;

import java.util.Set;

import oracle.dbreplay.workload.common.AttributeI;
import oracle.dbreplay.workload.common.CommandI;

public interface ParserI {
	
	public abstract long getNumber(AttributeI a);

	public abstract long getNumber(AttributeI a, int i);

	public abstract byte[] getBuffer(AttributeI a);

	public abstract byte[] getBuffer(AttributeI a, int i);
	
	/**
	 * A section begin raises the level only after its callbacks run, while a section end lowers it
	 * before them.
	 */
	public abstract int getLevel();
	
	public abstract boolean attributeExists(AttributeI a);
	
	public boolean isNotSection();
	
	public boolean isSectionBegin();
	
	public boolean isSectionEnd();

	public int getNumberOfAttributes();

	public abstract Set<AttributeI> getAttributes();

	public abstract CommandI getCurrentCommand();
	
	public abstract int getNumberOfValues(AttributeI a);

}
