package oracle.dbreplay.workload.checker.rule;

import java.io.PrintWriter;

import oracle.dbreplay.workload.checker.RuleViolation;

/**
 * Activity that came from jobs. AshExtraChecker counts its share from the ASH samples as a whole,
 * so no single candidate violates it.
 */
public class AshJobRule extends Rule {

  public RuleViolation checkRule(Object candidate) {
    // Always null, so RuleSet never yields this rule. Only AshExtraChecker adds its impact.
    return null;
  }

  public int getViolationThreshold() {
    // In percent. Example: 10 job samples of 110 give 9.09%, which is serious.
    return 5;
  }

  public void printExplanation(PrintWriter writer) {
    writer.println("A significant part of your foreground database activity comes from jobs.");
    writer.println("Jobs are not replayed as part of the workload: they run on the replay system on their own schedule.");
    return;
  }

  public void printAdvice(PrintWriter writer) {
    writer.println("Make sure the same jobs run during replay as during capture, or disable them on the replay"
        + " system if their work is already part of the captured workload.");
    return;
  }

  public String toString() {
    return "Activity from jobs";
  }
}
