/*
 * Checks each statement in the AWR SQL statistics of the imported period against the execution
 * rule set and weights its violations by its execution count. The summed executions then serve as
 * the workload total for computing impact. With no AWRPeriod it does nothing, and SQL or I/O
 * failures are printed rather than thrown.
 */
package oracle.dbreplay.workload.checker;

import java.io.IOException;
import java.sql.SQLException;

import oracle.dbreplay.workload.checker.rule.RuleSet;
import oracle.jdbc.OracleResultSet;

public class AWRSqlChecker extends RuleChecker {

    private AWRPeriod awrData;

    /**
     * Never reset, so each checkForViolations call adds to the total of earlier calls.
     */
    private long totalExecs = 0;
    private RuleSet rules;

    public AWRSqlChecker(AWRPeriod awrData) {
        this.awrData = awrData;
    rules = RuleSet.getExecRuleSet();
    }

    public void checkForViolations() {
        if (this.awrData == null) return;

        try {        
            analyzeStatements();
            computeViolationsWorkloadImpact(this.totalExecs);
        } catch (Exception e) {
            e.printStackTrace();
        }  
    }

    public String getSourceName() { return "AWR SQL"; }
    public String getImpactUnit() { return "Executions"; }    

    private void analyzeStatements() throws SQLException, IOException {
        OracleResultSet awrSqlsSet = this.awrData.getAwrSqlsByExecs();

        while (awrSqlsSet.next()) {
            String sqlText = Utils.clobToString(awrSqlsSet.getCLOB("sql_text"));
            // The summed executions_delta can be larger than an int.
            long execs = awrSqlsSet.getNUMBER("num_execs").longValue();
      String sqlId = awrSqlsSet.getString("sql_id");

            Cursor cursor = new Cursor(0, sqlText, sqlId, false);
            totalExecs += execs;
                        
            addViolationsImpact(rules.checkRules(cursor), execs);

        }
    }
}
