/*
 * Decodes a signed attribute as a sign byte followed by a UBN magnitude; a positive sign byte
 * negates it, so sign 1 and magnitude 5 give -5.
 */
package oracle.dbreplay.workload.parsing.internal;

import java.io.IOException;
import java.io.InputStream;

import oracle.dbreplay.workload.common.AttributeI;
import oracle.dbreplay.workload.util.Util;

public final class SBNAttributeData extends NumberAttributeData
{

//takes binIs and reads an SBN attribute into lastReadValue
  public boolean readAttribute(InputStream binIs) throws IOException
  {
    byte sign = (byte)binIs.read();
    if (sign == -1) return true;

    lastReadValue = Util.getUBN(binIs);
    // An end of stream inside the magnitude is reported too.
    if (lastReadValue == -1) return true;

    if (sign > 0)
      lastReadValue *= -1;

    return false;
  }

  public SBNAttributeData(AttributeI attrMD)
  {
    super(attrMD);
  }
  
}
