/*
 * Groups rules so that a candidate is checked against each of them in turn, collecting whatever
 * violations they return.
 */
package oracle.dbreplay.workload.checker.rule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.dbreplay.workload.checker.RuleViolation;

public class RuleSet {

  private List<Rule> rules;

  private RuleSet(Rule... rules) {
    this.rules = Arrays.asList(rules);
  }

  /**
   * The rules that statements are checked against. Each call makes new rule instances.
   */
  public static RuleSet getExecRuleSet() {
    return new RuleSet(new SfuRule(), new SysdateRule());
  }

  /**
   * Result order follows the rule order, and an empty list means no rule matched.
   */
  public List<RuleViolation> checkRules(Object candidate) {
    List<RuleViolation> violations = new ArrayList<RuleViolation>();
    for (Rule rule : rules) {
      RuleViolation violation = rule.checkRule(candidate);
      if (violation != null) violations.add(violation);
    }
    return violations;
  }
}
