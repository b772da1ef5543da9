package oracle.dbreplay.workload.parsing.internal;

import java.io.IOException;
import java.io.InputStream;

import oracle.dbreplay.workload.common.AttributeI;

/**
 * Holds the values read for one attribute. The first value goes in a dedicated field and later
 * ones in a list, so the common single-value case allocates no list.
 */
public abstract class AttributeData 
{
  protected AttributeI attrMD;
  /**
   * Cleared to 0 by reset(); nothing in these classes sets it otherwise.
   */
  public long commandNumber = 0;
  /**
   * True once at least one value has been stored; getNumberOfValues() and the getters treat false
   * as holding no values.
   */
  public boolean containsValues = false;

  /**
   * This routine creates a new AttributeData subclass.
   * @param attrMD attribute metadata to associate with the data
   * @return the AttributeData object of the appropriate subclass
   */
  public static AttributeData createAttributeData(AttributeI attrMD)
  {
    AttributeData data = null;
    // Any attribute type other than the three handled here leaves data null, so the caller
    // receives null rather than an exception.
    switch (attrMD.getAttrType())
    {
      case UBN_ATTRIBUTE_TYPE:
        data = new UBNAttributeData(attrMD);
        break;
      case SBN_ATTRIBUTE_TYPE:
        data = new SBNAttributeData(attrMD);
        break;
      case BUFFER_ATTRIBUTE_TYPE:
        data = new BufferAttributeData(attrMD);
        break;
    }

    return data;
  }

  /**
   * This routine returns the metadata of the current attribute
   * @return the attribute metadata.
   */
  public AttributeI getAttribute()
  {
    return attrMD;
  }

  /**
   * This routine returns the number of values associated to an attribute
   * @return the value count
   */
  public abstract int getNumberOfValues();

  /**
   * This routine returns the first numerical value associated to an attribute
   * @return the attribute value, or an error if the attribute does not contain 
   * numerical values.
   */
  public long getNumber() 
  {
    return getNumber(0);
  }

  /**
   * This routine returns the value associated to the attribute
   * @param which the value to be fetched. Must be < getNumberOfValues().
   * @return the attribute value, or an error if the attribute does not contain 
   * numerical values.
   */
  public abstract long getNumber(int which);

  /**
   * This routine returns the first buffer value associated to an attribute 
   * @return the attribute value, or an error if the attribute does not contain
   * buffer values.
   */
  public byte[] getBuffer() 
  {
    return getBuffer(0);
  }

  /**
   * This routine returns the value associated to the attribute 
   * @param which the value to be fetched. Must be < getNumberOfValues().
   * @return the attribute value, or an error if the attribute does not contain
   * buffer values.
   */
  public abstract byte[] getBuffer(int which);


  /**
   * This routine reads the attribute value into the internal data holder
   * @param binIs the input stream
   * @return true if the end of the stream was reached
   * @throws IOException the ones coming from the stream API
   */
  public abstract boolean readAttribute(InputStream binIs) throws IOException;

  /**
   * This routine stores an attribute previously read with @ref readAttribute.
   * This API cannot be used with different attributes than the one last read.
   */
  protected abstract void storeReadAttribute();

  /* This API resets the internal value data */
  public void reset()
  {
    containsValues = false; 
    commandNumber = 0;
  }

  /**
   * This constructor builds the attribute data object
   * @param attrMD the attribute to associate this data with
   */
  protected AttributeData(AttributeI attrMD)
  {
    this.attrMD = attrMD;
    // Runs the subclass override of reset() before the subclass constructor body runs, so subclass
    // field initializers assigned afterwards still apply.
    reset();
  }

  /**
   * This routine reads the value of an attribute and then stores it.
   * @param binIs the underlying input stream.
   * @return true if the stream ended inside the value, which is then not stored
   */
  public boolean readAndStoreAttribute(InputStream binIs) throws IOException
  {
    if (readAttribute(binIs)) return true;
    storeReadAttribute();
    return false;
  }

}
