/*
 * Reads an unsigned attribute as one UBN into lastReadValue, reporting end of stream when
 * Util.getUBN returns -1, which includes a stream ending inside a multi-byte value.
 */
package oracle.dbreplay.workload.parsing.internal;

import java.io.IOException;
import java.io.InputStream;

import oracle.dbreplay.workload.common.AttributeI;
import oracle.dbreplay.workload.util.Util;

public final class UBNAttributeData extends NumberAttributeData
{
  //takes binIs and reads a UBN attribute into lastReadValue
  public boolean readAttribute(InputStream binIs) throws IOException
  {
    lastReadValue = Util.getUBN(binIs);
    if (lastReadValue == -1) return true; 

    return false;
  }

  public UBNAttributeData(AttributeI attrMD)
  {
    super(attrMD);
  }
  
}
