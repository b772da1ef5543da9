package oracle.dbreplay.workload.checker.rule;

import java.io.PrintWriter;

import oracle.dbreplay.workload.checker.RuleViolation;

/**
 * Foreground activity that the capture did not record. AshExtraChecker counts its share from the
 * ASH samples as a whole, so no single candidate violates it.
 */
public class AshNotCapturedRule extends Rule {

  public RuleViolation checkRule(Object candidate) {
    // Always null, so RuleSet never yields this rule. Only AshExtraChecker adds its impact.
    return null;
  }

  public int getViolationThreshold() {
    // In percent. Example: 20 of 120 samples give 16.67%, which is serious.
    return 5;
  }

  public void printExplanation(PrintWriter writer) {
    writer.println("A significant part of the foreground database activity during the capture was not captured.");
    writer.println("The replay will not reproduce this activity, so it will load the system less than the capture did.");
    return;
  }

  public void printAdvice(PrintWriter writer) {
    writer.println("Check the capture's workload filters and whether long-running sessions were connected before"
        + " the capture started.");
    return;
  }

  public String toString() {
    return "Foreground activity not captured";
  }
}
