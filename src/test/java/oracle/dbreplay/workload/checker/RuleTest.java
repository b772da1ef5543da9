/*
 * Checks the statement rule set on single statements, and the point at which RuleChecker calls a
 * violation serious. violated() names the rules that a statement breaks, as class names in
 * rule-set order. A statement that breaks no rule gives an empty string.
 */
package oracle.dbreplay.workload.checker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Test;

import oracle.dbreplay.workload.checker.rule.RuleSet;

public class RuleTest {

    private static String violated(String statementText) {
        List<RuleViolation> found = RuleSet.getExecRuleSet().checkRules(new Cursor(0, statementText, "id", false));
        StringBuilder rules = new StringBuilder();
        for (RuleViolation v : found) rules.append(v.getRule().getClass().getSimpleName()).append(' ');
        return rules.toString().trim();
    }

    @Test
    public void rulesMatchUpperCaseStatementText() {
        // The text is upper case and Cursor lowers it before matching; the second case shows that
        // a newline between FOR UPDATE and WAIT is still matched.
        assertEquals("SfuRule", violated("SELECT * FROM T FOR UPDATE NOWAIT"));
        assertEquals("SfuRule", violated("SELECT * FROM T FOR UPDATE\nWAIT 10"));
        assertEquals("SfuRule", violated("SELECT * FROM T FOR UPDATE SKIP LOCKED"));
        assertEquals("SysdateRule", violated("INSERT INTO T VALUES (SYSTIMESTAMP)"));
        assertEquals("SfuRule SysdateRule", violated("SELECT SYSDATE FROM T FOR UPDATE NOWAIT"));
    }

    @Test
    public void plainStatementsViolateNoRule() {
        // FOR UPDATE without NOWAIT, WAIT or SKIP LOCKED is no violation, and an empty text
        // matches nothing.
        assertEquals("", violated("SELECT * FROM T FOR UPDATE"));
        assertEquals("", violated(""));
    }

    @Test
    public void violationIsSeriousFromItsRulesThreshold() {
        RuleChecker checker = new RuleChecker() {
            public void checkForViolations() { }
            public String getSourceName() { return "test"; }
            public String getImpactUnit() { return "executions"; }
        };
        List<RuleViolation> sysdate = RuleSet.getExecRuleSet().checkRules(new Cursor(0, "SELECT SYSDATE", "id", false));
        // 499 of 10000 is 4.99%, which is not serious; adding 1 makes 500 of 10000 = 5.00%, which
        // the test expects to be serious because the comparison is >=.
        checker.addViolationsImpact(sysdate, 499);
        checker.computeViolationsWorkloadImpact(10000);
        assertTrue(checker.getSeriousViolations(new LinkedHashMap<String, List<RuleViolation>>()).isEmpty());

        checker.addViolationsImpact(sysdate, 1);
        checker.computeViolationsWorkloadImpact(10000);
        assertEquals(1, checker.getSeriousViolations(new LinkedHashMap<String, List<RuleViolation>>()).get("test").size());
    }
}
