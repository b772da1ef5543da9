/*
 * Reads the statements found in the ASH samples one row at a time, checks each against the
 * statement rule set, and adds that row's sample count to every rule the statement violates. The
 * running sample total becomes the denominator of every violation's share. Shares are therefore
 * computed only after the whole result set has been read.
 */
package oracle.dbreplay.workload.checker;

import java.sql.SQLException;

import oracle.dbreplay.workload.checker.rule.RuleSet;
import oracle.jdbc.OracleResultSet;

/**
 * Weights each statement seen in the ASH samples by its number of samples, so a violation's
 * impact is counted in samples.
 */
public class AshSqlChecker extends RuleChecker {

    private AWRPeriod awrData;

    /**
     * Sum of num_samples over all rows read, used as the denominator of each violation's share.
     */
    private long totalSamples = 0;
    private RuleSet rules;

    public AshSqlChecker(AWRPeriod awrData) {
        this.awrData = awrData;
        rules = RuleSet.getExecRuleSet();
    }

    public void checkForViolations() {
        if (this.awrData == null) return;

        try {
            analyzeStatements();
            // Runs after analyzeStatements so the total covers every row; if reading throws, this
            // step is skipped and all shares stay at 0.
            computeViolationsWorkloadImpact(this.totalSamples);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getSourceName() { return "ASH SQL"; }
    public String getImpactUnit() { return "ASH samples"; }

    private void analyzeStatements() throws SQLException {
        OracleResultSet ashSqlsSet = this.awrData.getAshSqlsBySamples();

        while (ashSqlsSet.next()) {
            String sqlText = Utils.clobToString(ashSqlsSet.getCLOB("sql_text"));
            int samples = ashSqlsSet.getNUMBER("num_samples").intValue();
            String sqlId = ashSqlsSet.getString("sql_id");
            boolean fromPlsql = ashSqlsSet.getNUMBER("from_plsql").intValue() == 1;

            Cursor cursor = new Cursor(0, sqlText, sqlId, fromPlsql);
            totalSamples += samples;

            // Each violated rule gains this statement's samples; for example, a FOR UPDATE NOWAIT
            // statement with 60 samples adds 60 to that rule's running total.
            addViolationsImpact(rules.checkRules(cursor), samples);
        }
    }
}
