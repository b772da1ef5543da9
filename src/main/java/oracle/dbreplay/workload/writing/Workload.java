package oracle.dbreplay.workload.writing;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Stack;

import oracle.dbreplay.workload.common.AttributeI;
import oracle.dbreplay.workload.common.AttributeType;
import oracle.dbreplay.workload.common.CommandI;
import oracle.dbreplay.workload.common.CommandType;
import oracle.dbreplay.workload.util.Util;

/**
 * Writes a workload file as a stream of UBN ordinals. A command is marked by the FINAL_ATTRIBUTE
 * ordinal followed by the command ordinal, and each attribute by its ordinal followed by its
 * value.
 */
public class Workload 
{
  private OutputStream outputStream;
  /**
   * Sections that are open, innermost on top; writeEndSection only closes the top one.
   */
  private Stack<CommandI> sectionList;
  private CommandI[] commands;
  private AttributeI[] attributes;

  private static final int FILE_HEADER_INDEX = 1;
  private static final int FINAL_ATTRIBUTE_INDEX = 1;
  private static final int SECTION_INDICATOR_INDEX = 2;

//RUNTIME ASSERTIONS

//make sure command is section command
  private void assertSection(CommandI command)
  {
    if (command.getCmdType() != CommandType.SECTION_COMMAND_TYPE)
      throw new Error("The command " + command + " is not a section command. Recode!");
  } 

//make sure command is simple command
  private void assertSimple(CommandI command)
  {
    if (command.getCmdType() != CommandType.LINE_COMMAND_TYPE)
      throw new Error("The command " + command + " is not a line command. Recode!");
  }

//make sure attribute is an unsigned number
  private void assertIsNumber(AttributeI attribute)
  {
    if (attribute.getAttrType() != AttributeType.UBN_ATTRIBUTE_TYPE)
      throw new Error("The attribute " + attribute + " is not an unsigned number. Recode!");

  }

//make sure attribute is an signed number
  private void assertIsSignedNumber(AttributeI attribute)
  {
    if (attribute.getAttrType() != AttributeType.SBN_ATTRIBUTE_TYPE)
      throw new Error("The attribute " + attribute + " is not a signed number. Recode!");

  }

//make sure attribute is a buffer
  private void assertIsBuffer(AttributeI attribute)
  {
    if (attribute.getAttrType() != AttributeType.BUFFER_ATTRIBUTE_TYPE)
      throw new Error("The attribute " + attribute + " is not a buffer. Recode!");

  }

  private void writeLineInternal(CommandI command) throws IOException
  {
    Util.putUBN(outputStream, attributes[FINAL_ATTRIBUTE_INDEX].getOrdinal());//1 as this is the index of FINAL_ATTRIBUTE metadata
    Util.putUBN(outputStream, command.getOrdinal()); 
  }
  
//writes a simple command
  public void writeLine(CommandI command) throws IOException
  {
    assertSimple(command); //make sure command is simple
    writeLineInternal(command); //write line internal
  }

//writes a section command
  public void writeBeginSection(CommandI command) throws IOException
  {
    assertSection(command); //make sure command is section
    writeLineInternal(command); //write line internal
    // SECTION_INDICATOR must be a UBN attribute or writeNumber throws; 0 marks the start of a
    // section and 1 its end.
    writeNumber(attributes[SECTION_INDICATOR_INDEX], 0);
    sectionList.push(command); //add section comman to section stack
  }

  /* This method closes a section.
   * You should call this direct method only if the command to be closed
   * is the last opened section. */ 
  public void writeEndSection(CommandI command) throws IOException
  {
    assertSection(command);
    // Throws EmptyStackException when no section is open.
    if (sectionList.peek().equals(command))
    {
      sectionList.pop(); //pop the first element if it is equal to command
      writeLineInternal(command);//write command
      writeNumber(attributes[SECTION_INDICATOR_INDEX], 1);
    } else
      throw new Error("Section " + command + " cannot be closed as there are open sections. Recode!");
  }

//This routine automatically closes all opened sections, reveresed with the layered structure
  public void writeEndSectionAndCloseOpenSections(CommandI command) throws IOException
  {
    assertSection(command); 
    if (sectionList.search(command) != -1)
    {
      CommandI commandToClose;
      // The comparison is by reference while search() uses equals(), so these must agree for the
      // loop to stop at the requested section.
      while((commandToClose = sectionList.peek()) != command)
      {
        writeEndSection(commandToClose);
      }
      writeEndSection(commandToClose); 
    }
    else throw new Error("You cannot close section " + command + " because you have not opened it. Recode!");
  }

//write an unsigned number
  public void writeNumber(AttributeI number, long l) throws IOException
  {
    // Negative input is written as its absolute value, so the sign is lost.
    long value = Math.abs(l); 
    assertIsNumber(number);
    Util.putUBN(outputStream, number.getOrdinal());
    Util.putUBN(outputStream, value); 
  }

//write a signed number
  public void writeSignedNumber(AttributeI number, long l) throws IOException
  {
    long value = Math.abs(l);
    // The sign is written before the magnitude, matching the order SBNAttributeData reads them.
    long sign = (l >= 0? 0 : 1); 
    assertIsSignedNumber(number);
    Util.putUBN(outputStream, number.getOrdinal());
    Util.putUBN(outputStream, sign);
    Util.putUBN(outputStream, value); 
  }

//write a buffer attribute
  public void writeBuffer(AttributeI buffer, byte[] value) throws IOException
  {
    // The length goes before the raw bytes so the reader knows how many bytes to take.
    long length = value.length;
    assertIsBuffer(buffer);
    Util.putUBN(outputStream, buffer.getOrdinal());
    Util.putUBN(outputStream, length); 
    outputStream.write(value);
  }

  public void finalizeWorkload() throws IOException
  {
    // Open sections are not closed here; the caller has to close them first.
    outputStream.close(); 
  }
  
  public Workload(OutputStream os, CommandI[] commands, AttributeI[] attributes) throws IOException
  {
    this.outputStream = os; 
    this.commands = commands;
    this.attributes = attributes; 
    this.sectionList = new Stack<CommandI>();
 
    //VERIFY COMMAND SETS
    Util.verifyCommandsAndAttributes(this.commands, this.attributes);

    writeFileHeader(commands[FILE_HEADER_INDEX]); //1 as this is the index of FILE_HEADER metadata 
  }

  private void writeFileHeader(CommandI command) throws IOException
  {
    /* We don't need super command 0, whic is particular. 
     * We give it directly as the file header command, which
     * is of ordinal 1. */
    Util.putUBN(outputStream, commands[FILE_HEADER_INDEX].getOrdinal());
  }


}
