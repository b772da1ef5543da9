package oracle.dbreplay.workload.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import oracle.dbreplay.workload.common.AttributeI;
import oracle.dbreplay.workload.common.CommandI;

public class Util
{
  /*
   * A UBN is converted to an integer.
   * At the end of the stream, we return -1. It must be checked by the caller.
   */
  public static long
  getUBN(InputStream in) throws IOException
  {
    long ubn = -1;

    int firstByte = in.read();

    if (firstByte != -1)
    {
      // Leading 1 bits of the first byte count the total length. 0xxxxxxx is one byte (0..127);
      // 10xxxxxx plus one more byte gives 14 bits, so 0x81 0x02 decodes to 258.
      if ((firstByte & 0x80) == 0) 
        ubn = firstByte;
      else if ((firstByte & 0xC0) == 0x80)
      {
        int secondByte = in.read();
        if (secondByte != -1)
        {
          firstByte  = firstByte & ~0x80;
          firstByte <<= 8;
          ubn = firstByte + secondByte;
        }
        else ubn = secondByte;
      }
      else 
      {
        int nBytes = 1;
        int currentByte = firstByte;
        // With three or more leading 1s, each shift moves the next prefix bit into bit 7; nBytes
        // ends as the prefix length plus one.
        while ((currentByte & 0x80) != 0)
        {
          nBytes++;
          currentByte <<= 1;
        }

        currentByte &= 0xFF;
        // Keeps only the payload bits of the first byte after its prefix.
        ubn = currentByte >> (nBytes - 1);
        for (byte i = 1; i < nBytes; i++)
        {
          int currByte = in.read();
          if (currByte == -1)
          {
            ubn = currByte;
            break;
          }
          ubn <<= 8;
          ubn = ubn + currByte;
        }
      }
    }

    return ubn;
  }

  /*
   * write out the long value as UBN
   */
  public static void putUBN(OutputStream out, final long l)
    throws IOException
  {
    int compBytes = 1, shift = 0;
    long value = Math.abs(l);

    // Values needing more than 56 bits use 9 bytes, with a first byte of 0xFF that carries no
    // payload.
    if (value > 0x7FFFFFFFFFFFFFL) compBytes = 9;
    else
    {
      // Grows until the value fits in 7 bits per byte; for example, 300 needs compBytes = 2.
      while ((value >> (compBytes * 7)) != 0)
        compBytes++; 
    }
  
    for (byte i=1; i<compBytes; i++)
    {
      // Builds a prefix of compBytes-1 leading 1 bits; for 2 bytes this gives 0x80.
      shift = shift >> 1;
      shift = shift | 0x80;
    }
    // The high part of the value is ORed under the prefix. For 300 the bytes are 0x81 0x2C, which
    // getUBN decodes back to 300.
    out.write((int)(value >> (compBytes - 1) * 8) | shift);
    for (byte i=1; i<compBytes; i++)
      out.write((int)(value >> (compBytes - 1 - i)*8));
  }

  /** 
   * This utility method asserts that some basic invariants hold when checking
   * for command metadata and attribute metadata. There must be 2 commands: a
   * command INVALID_COMMAND of ordinal 0 and a command FILE_HEADER of
   * ordinal 1. There must be 3 attributes, an attribute INVALID_ATTRIBUTE of
   * ordinal 0, an attribute FINAL_ATTRIBUTE of ordinal 1 and an attribute
   * SECTION_INDICATOR of ordinal 2.
   * @param commands the vector of commands
   * @param attributes the vector of attributes.
   */
  public static void verifyCommandsAndAttributes(CommandI[] commands, AttributeI[] attributes)
  {
    // Only the names of indexes 0..2 are checked; arrays shorter than that fail with
    // ArrayIndexOutOfBoundsException.
    if (!commands[0].toString().equals("INVALID_COMMAND") || !commands[1].toString().equals("FILE_HEADER"))
      throw new Error("Command 0 must be named INVALID_COMMAND and command 1 must be named FILE_HEADER. Recode!");

    if (!attributes[0].toString().equals("INVALID_ATTRIBUTE") || !attributes[1].toString().equals("FINAL_ATTRIBUTE") || !attributes[2].toString().equals("SECTION_INDICATOR"))
      throw new Error("Attribute 0 must be named INVALID_ATTRIBUTE, attribute 1 must be named FINAL_ATTRIBUTE and attribute 2 must be named SECTION_INDICATOR");
  }
}
