package oracle.dbreplay.workload.common;

/**
 * An Attribute has a type, an indicator as to whether it's piecewise or not,
 * a fully-qualified description, an ordinal as to its placement among peers,
 * and a default value.
 * 
 */
public interface AttributeI {
	/**
	 * The type is fixed per attribute and decides whether the value is read as an unsigned number,
	 * a signed number or a byte array.
	 */
	public AttributeType getAttrType();

	public String getDescription();

	public boolean isPiecewise();

	public Object getDefaultValue();
	
	public int getOrdinal();

}
