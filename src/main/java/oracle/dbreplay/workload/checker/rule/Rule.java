package oracle.dbreplay.workload.checker.rule;

import java.io.PrintWriter;

import oracle.dbreplay.workload.checker.RuleViolation;

/**
 * A rule that part of a workload may violate. Its toString() is the rule's name.
 */
public abstract class Rule {

  /**
   * Off unless enableDebugging(true) is called.
   */
  private boolean debugOn = false;

  /**
   * Returns a violation of this rule by the candidate, or null if there is none.
   */
  public abstract RuleViolation checkRule(Object candidate);

  /**
   * The share of the workload, in percent, from which a violation is serious.
   */
  public abstract int getViolationThreshold();

  /**
   * Checker prints this right after the rule's name and share line.
   */
  public abstract void printExplanation(PrintWriter writer);

  public abstract void printAdvice(PrintWriter writer);

  public void enableDebugging(boolean d) {
    debugOn = d;
  }

  protected void printDebugLn(String msg) {
    // Debug lines go to stdout, among the report's own lines.
    if (debugOn) System.out.println(msg);
  }
}
