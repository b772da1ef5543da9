/*
 * Keeps the numeric values read for one attribute: a subclass decodes a number into lastReadValue,
 * and storeReadAttribute puts the first into firstValue and later ones into a vector. reset drops
 * the values but keeps the vector for reuse.
 */
package oracle.dbreplay.workload.parsing.internal;

import java.util.Vector;

import oracle.dbreplay.workload.common.AttributeI;

public abstract class NumberAttributeData extends AttributeData
{
  private long firstValue;
  private Vector<Long> values = null;
  protected long lastReadValue;

  public final long getNumber(int which) 
  {
    long ret = 0;
    boolean exists = false;

    if (containsValues)
    {
      // Index 0 maps to firstValue and index k to the vector's element k-1; after storing 5, 7 and
      // 9, getNumber(2) returns 9.
      if (which == 0) 
      {
        exists = true;
        ret = firstValue;
      }
      else if (values != null && which - 1 < values.size())
      {
        exists = true;
        ret = values.elementAt(which - 1);
      }
    }

    // Any index on a holder with no stored values ends here with an Error.
    if (!exists)
      throw new Error ("There is no " +which + "th attribute of type " + attrMD);
    
    return ret;
  }

  public final byte[] getBuffer(int which)
  {
    throw new Error ("Cannot call getBuffer on an attribute of type " + attrMD);
  }

  public final int getNumberOfValues()
  {
    int count = 0;
    if (containsValues) count++;
    if (values != null) count += values.size();
    return count;
  }

  public final void reset()
  {
    super.reset();
    if (values != null) values.clear(); 
  }

  //Store the read attribute (which must be a number)
  protected final void storeReadAttribute()
  {
    if (!containsValues)
    {
      firstValue = lastReadValue;
      containsValues = true;
      if (values != null) values.clear();
    }
    else
    {
      if (values == null) values = new Vector<Long>();
      values.add(lastReadValue);
    }
  }

  public NumberAttributeData(AttributeI attrMD)
  {
    super(attrMD);
  }

}
