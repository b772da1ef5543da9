package oracle.dbreplay.workload.checker;

import java.sql.SQLException;
import java.util.Map;

import oracle.dbreplay.workload.checker.rule.AshJobRule;
import oracle.dbreplay.workload.checker.rule.AshNotCapturedRule;
import oracle.dbreplay.workload.checker.rule.Rule;

/**
 * Checks the foreground ASH samples as a whole: the share that was not captured, and the share
 * that came from jobs. Each share has its own total, so impacts are counted in samples.
 */
public class AshExtraChecker extends RuleChecker {

    private AWRPeriod awrData;

    /**
     * Rule keeps identity equality, so each instance here is its own key in the checker's
     * violation map.
     */
    private Rule notCapturedRule = new AshNotCapturedRule();
    private Rule jobRule = new AshJobRule();

    public AshExtraChecker(AWRPeriod awrData) {
        this.awrData = awrData;
    }

    public void checkForViolations() {
        // awrData is null when the AWR import failed, and in that case no check is run.
        if (this.awrData == null) return;

        try {
            Map<String, Integer> notCaptured = this.awrData.getAshSamplesNotCaptured();
            // 20 not captured and 100 captured give 20 / (100 + 20) = 16.67%. The total is
            // captured plus not captured, not the job total below.
            addShare(notCapturedRule, notCaptured.get("num_not_captured"),
                     notCaptured.get("num_captured") + notCaptured.get("num_not_captured"));

            Map<String, Integer> jobs = this.awrData.getAshSamplesFromJobs();
            // 10 from jobs and 100 captured give 10 / (100 + 10) = 9.09%. This share has its own
            // total, so the two shares are never taken of one sum.
            addShare(jobRule, jobs.get("num_jobs"), jobs.get("num_captured") + jobs.get("num_jobs"));
        } catch (SQLException e) {
            // A failed query is printed and swallowed. A share added before the failure stays
            // reported.
            e.printStackTrace();
        }
    }

    public String getSourceName() { return "ASH Activity"; }
    public String getImpactUnit() { return "ASH samples"; }

    /**
     * The percentage is taken of the rule's running impact, so it covers every share added to this
     * rule so far.
     */
    private void addShare(Rule rule, long samples, long totalSamples) {
        RuleViolation violation = getViolation(rule);
        violation.addImpact(samples);
        violation.computeWorkloadPercentage(totalSamples);
    }
}
