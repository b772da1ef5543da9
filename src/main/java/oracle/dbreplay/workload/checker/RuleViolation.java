package oracle.dbreplay.workload.checker;

import oracle.dbreplay.workload.checker.rule.Rule;

/**
 * A violated rule with its impact on the workload: the impact counted in its checker's unit, and
 * its share of that checker's workload in percent.
 */
public class RuleViolation {
    private Rule rule;
    /**
     * A long, so execution counts beyond the int range add up. In the test, 2,000,000,000 +
     * 1,000,000,000 = 3,000,000,000.
     */
    private long impact = 0;
    private String impactUnit;
    private double workloadPercentage = 0;

    public RuleViolation(Rule rule) {
        this.rule = rule;
    }

    public Rule getRule() { return rule; }
    public long getImpact() { return impact; }
    public String getImpactUnit() { return impactUnit; }
    public double getWorkloadPercentage() { return workloadPercentage; }

    /**
     * Package-private, so only the checker package changes a violation.
     */
    void setImpactUnit(String impactUnit) { this.impactUnit = impactUnit; }

    void addImpact(long impact) { this.impact += impact; }

    /**
     * An empty workload leaves the share at 0.
     */
    void computeWorkloadPercentage(long total) {
        // 100.0 comes first, so the division is in double. Example: 3,000,000,000 of 4,000,000,000
        // gives 75.0.
        workloadPercentage = (total == 0) ? 0 : 100.0 * impact / total;
    }
}
