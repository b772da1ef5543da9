package oracle.dbreplay.workload.checker;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.dbreplay.workload.checker.rule.Rule;

/**
 * Keeps one running violation per violated rule, holding the rule's total impact and its share of
 * the workload.
 */
public abstract class RuleChecker implements RuleCheckerI {

    /**
     * LinkedHashMap keeps the rules in the order of their first violation, and that is the report
     * order.
     */
    private Map<Rule, RuleViolation> violations = new LinkedHashMap<Rule, RuleViolation>();

    /**
     * The running violation of the rule, made on the rule's first violation.
     */
    protected RuleViolation getViolation(Rule rule) {
        RuleViolation violation = violations.get(rule);
        if (violation == null) {
            violation = new RuleViolation(rule);
            // The unit is taken from the checker when the violation is made.
            violation.setImpactUnit(getImpactUnit());
            violations.put(rule, violation);
        }
        return violation;
    }

    /**
     * Adds the impact to the running total of each violated rule.
     */
    protected void addViolationsImpact(List<RuleViolation> found, long impact) {
        for (RuleViolation violation : found) {
            // The found violations serve only to name their rules. Their own impact is ignored and
            // the running violation gets the impact.
            getViolation(violation.getRule()).addImpact(impact);
        }
    }

    /**
     * Makes each rule's total a percentage of the whole workload.
     */
    protected void computeViolationsWorkloadImpact(long total) {
        for (RuleViolation violation : violations.values()) {
            // Must run again after every addition, since addImpact leaves the share as it was. A
            // total of 0 gives 0.
            violation.computeWorkloadPercentage(total);
        }
    }

    public Map<String, List<RuleViolation>> getSeriousViolations(Map<String, List<RuleViolation>> violationsMap) {
        List<RuleViolation> serious = new ArrayList<RuleViolation>();
        for (RuleViolation violation : violations.values()) {
            // A share equal to the threshold is serious. With a threshold of 5, 500 of 10000 is
            // serious and 499 is not.
            if (violation.getWorkloadPercentage() >= violation.getRule().getViolationThreshold()) {
                serious.add(violation);
            }
        }
        // A source with no serious violation adds no key, so get(source) on the map can return
        // null.
        if (!serious.isEmpty()) violationsMap.put(getSourceName(), serious);
        return violationsMap;
    }
}
