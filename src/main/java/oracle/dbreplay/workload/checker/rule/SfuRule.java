/*
 * Flags cursors whose SQL text contains "for update" followed later by a wait or skip-locked
 * option, returning a RuleViolation on a match and null otherwise; the other methods give this
 * rule's report threshold, text and label.
 */
package oracle.dbreplay.workload.checker.rule;

import java.io.PrintWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.dbreplay.workload.checker.Cursor;
import oracle.dbreplay.workload.checker.RuleViolation;

public class SfuRule extends Rule {
  // Matches "for update" followed anywhere later by "wait" (also NOWAIT) or "skip locked"
  private Pattern regexp        = Pattern.compile("(?>for)\\s*(?>update).*(?>wait|skip locked)", Pattern.DOTALL);
  /**
   * Built once and reset to each statement in checkRule, so all calls on one instance share it.
   */
  private Matcher regexpMatcher = regexp.matcher("");

  public RuleViolation checkRule(Object candidate) {
    // Only exact Cursor instances are checked; subclasses are skipped.
    if (candidate == null || candidate.getClass() != Cursor.class)
      return null;

    String statementText = ((Cursor) candidate).getStatementText();

    regexpMatcher.reset(statementText);
    // find is case-sensitive and matches anywhere, so "select x from t for update nowait" matches
    // through the "wait" inside "nowait".
    if (regexpMatcher.find()) {
      printDebugLn(toString() + ": " + statementText);
      return new RuleViolation(this);
    } else {
      return null;
    }
  }

  public int getViolationThreshold() {
    return 5;
  }

  public void printExplanation(PrintWriter writer) {
    writer.println("A significant part of your SQL workload is doing SELECT FOR UPDATE with unsupported options"
        + " (like NOWAIT or WAIT [TIMEOUT]).");
    writer.println("Because of their non-deterministic behavior, these statements may acquire locks during replay that they"
        + " did not get during capture.");
    return;
  }

  public void printAdvice(PrintWriter writer) {
    writer.println("For a synchronized replay, you should expect deadlocks to happen (and be automatically resolved),"
        + " causing a slower replay.");
    writer.println("The numer of resolved replay deadlocks is reported in the"
        + " \"Workload Replay: deadlocks resolved\" AWR statistic.");
    return;
  }

  public String toString() {
    return "SELECT FOR UPDATE NOWAIT/WAIT [TIMEOUT]";
  }
}
