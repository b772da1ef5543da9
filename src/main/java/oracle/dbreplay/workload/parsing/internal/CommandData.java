/*
 * Holds the callbacks registered for one command, split into section-begin, section-end and simple
 * arrays by each callback's implements flags, so one callback can land in several arrays. Each
 * array stays null until its first matching add, and the matching contains flag says whether it
 * exists.
 */
package oracle.dbreplay.workload.parsing.internal;

import java.util.Arrays;

import oracle.dbreplay.workload.parsing.Callback;

public class CommandData 
{
  public boolean containsSectionBeginCbks = false;
  public boolean containsSectionEndCbks = false;
  public boolean containsSimpleCbks = false;
  public boolean containsCallbacks = false;
  public Callback[] sectionBeginCallbacks;
  public Callback[] sectionEndCallbacks;
  public Callback[] simpleCommandCallbacks;

  /**
   * Each array grows by one on every add, keeping the callbacks added before, in the order added.
   */
  public void addCallback(Callback cbk)
  {
    if (cbk.implementsBegin)
    {
      if(!containsSectionBeginCbks)
      {
        sectionBeginCallbacks = new Callback[1];
        containsSectionBeginCbks = true;
      } else sectionBeginCallbacks = Arrays.copyOf(sectionBeginCallbacks, sectionBeginCallbacks.length+1);
      sectionBeginCallbacks[sectionBeginCallbacks.length-1] = cbk;
    }
    if (cbk.implementsEnd)
    {
      if(!containsSectionEndCbks)
      {
        sectionEndCallbacks = new Callback[1];
        containsSectionEndCbks = true;
      } else sectionEndCallbacks = Arrays.copyOf(sectionEndCallbacks, sectionEndCallbacks.length+1);
      sectionEndCallbacks[sectionEndCallbacks.length-1] = cbk;
    }
    if (cbk.implementsSimple)
    {
      if(!containsSimpleCbks)
      {
        simpleCommandCallbacks = new Callback[1];
        containsSimpleCbks = true;
      } else simpleCommandCallbacks = Arrays.copyOf(simpleCommandCallbacks, simpleCommandCallbacks.length+1);
      simpleCommandCallbacks[simpleCommandCallbacks.length-1] = cbk;
    }
    // Set on every add, even for a callback with none of the three flags, so this can be true
    // while all three arrays are still null.
    containsCallbacks = true; 
  }
}
