/*
 * Flags cursors whose SQL text contains any of four time-function names, returning a RuleViolation
 * when one is found and null otherwise, with a fixed report threshold, explanation, advice and
 * label.
 */
package oracle.dbreplay.workload.checker.rule;

import java.io.PrintWriter;

import oracle.dbreplay.workload.checker.Cursor;
import oracle.dbreplay.workload.checker.RuleViolation;

public class SysdateRule extends Rule
{

  public RuleViolation checkRule(Object candidate)
  {
    RuleViolation theViolation = null;
    if (candidate != null)
    {
      // The exact class test means Cursor subclasses never produce a violation.
      if (candidate.getClass() == Cursor.class)
      {
        String statementText = ((Cursor) candidate).getStatementText();
        // Each indexOf is case-sensitive, so "select sysdate from dual" matches while "SELECT
        // SYSDATE FROM dual" does not.
        if (statementText.indexOf("sysdate") != -1 || statementText.indexOf("systimestamp") != -1
            || statementText.indexOf("current_timestamp") != -1 || statementText.indexOf("current_date") != -1)
        {
          printDebugLn("SYSDATE: " + statementText);
          theViolation = new RuleViolation(this);
        }
      }
    }
    return theViolation;
  }

 
  public int getViolationThreshold()
  {
    return 5;
  }

  
  public void printExplanation(PrintWriter writer)
  {
    writer.println("A significant part of your SQL workload is referencing SYSDATE.");
    return;
  }


  public void printAdvice(PrintWriter writer) {
    writer.println("The system clock needs to be restored to its capture value before replay.");
    return;
  }

  public String toString() {
    return "SYSDATE and other time-dependent functions";
  }
}
