package oracle.dbreplay.workload.parsing.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import oracle.dbreplay.workload.common.AttributeI;
import oracle.dbreplay.workload.util.Util;

public final class BufferAttributeData extends AttributeData
{
  private byte[] firstValue = null;
  private Vector<byte[]> values = null;
  private byte[] lastReadValue;

  public long getNumber(int which) 
  {
    throw new Error ("Cannot call getNumber on an attribute of type " + attrMD);
  }

  public byte[] getBuffer(int which)
  {
    // Index 0 is firstValue and index n is values[n-1]; for example, with three stored buffers,
    // which = 2 reads values[1].
    if (containsValues)
    {
      if (which == 0) return firstValue; 
      if (values != null && which - 1 < values.size()) return values.elementAt(which - 1);
    }

    throw new Error ("There is no " +which + "th attribute of type " + attrMD);
  }

  public int getNumberOfValues()
  {
    int count = 0;
    if (containsValues) count++;
    if (values != null) count += values.size();
    return count;
  }

  public void reset()
  {
    super.reset();
    firstValue = null; 
    // The list is cleared rather than dropped so that later values reuse the same Vector.
    if (values != null) values.clear(); 
  }

  /* This API reads the attribute into the internal lastReadValue */
  public boolean readAttribute(InputStream binIs) throws IOException
  {
    // A -1 from getUBN means the stream ended inside the length prefix; a length of 0 reads as an
    // empty buffer.
    long aux = Util.getUBN(binIs);
    //check if we reached an end of file
    if (aux == -1) return true;
    if (aux > 0) 
    {
      if (aux > Integer.MAX_VALUE)
        throw new IOException("Buffer attribute length " + aux + " exceeds the maximum array size");
      int length = (int)aux;
      int pos = 0;
      // grow the buffer with the data actually present in the stream
      byte[] chunk = new byte[Math.min(length, 8192)];
      ByteArrayOutputStream data = new ByteArrayOutputStream(chunk.length);
      do
      {
        int count = binIs.read(chunk, 0, Math.min(chunk.length, length - pos)); 
        // On a short stream the partial bytes become lastReadValue and true reports end of stream.
        if (count == -1)
        {
          lastReadValue = data.toByteArray();
          return true;
        }
        data.write(chunk, 0, count);
        pos += count;
      } while (pos < length);
      lastReadValue = data.toByteArray();
    }
    else lastReadValue = new byte[0];
    
    return false;
  }

  /* This method stores what was read into lastReadValue with readAttribute */
  protected void storeReadAttribute()
  {
    if (!containsValues)
    {
      firstValue = lastReadValue;
      containsValues = true;
      // Storing the first value after a reset drops any values left over in the list.
      if (values != null) values.clear();
    }
    else
    {
      if (values == null) values = new Vector<byte[]>();
      values.add(lastReadValue);
    }
  }

  public BufferAttributeData(AttributeI attrMD)
  {
    super(attrMD);
  }

}
