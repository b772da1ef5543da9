/*
 * Runs the AWR checker once against the test capture directory and a local database, then checks
 * the serious violations of each source and what the command-line start prints. Most tests read
 * the map filled once in check(). The integer-range and export-flag tests instead connect
 * directly, insert rows, and drive AWRPeriod or AWRSqlChecker themselves.
 */
package oracle.dbreplay.workload.checker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleDriver;
import oracle.sql.NUMBER;

/**
 * Runs AWRChecker on the stand-in with src/test/resources/capture, whose data hold the expected
 * shares: AWR SQL over 1000 executions (one statement has no text), ASH SQL over 100 captured
 * samples, 20 foreground samples not captured and 10 from a job.
 */
public class AWRCheckerTest {
    static final String CAPTURE = "src/test/resources/capture";
    static final String CONNECT = "jdbc:oracle:thin:@localhost:1521/orcl";

    /**
     * Filled once by check() and then read by each per-source test.
     */
    private static Map<String, List<RuleViolation>> violations;

    @BeforeClass
    public static void check() throws Exception {
        AWRChecker checker = new AWRChecker(CAPTURE, "system", "manager", CONNECT);
        checker.checkForViolations();
        violations = checker.getSeriousViolations(new LinkedHashMap<String, List<RuleViolation>>());
    }

    /** "rule name: impact unit, share" of each serious violation of one source. */
    private static List<String> found(String source) {
        List<String> found = new ArrayList<String>();
        for (RuleViolation v : violations.get(source)) {
            // Each entry becomes text like "rule: 20 ASH samples, 16.67", so a whole source can be
            // compared as one string.
            found.add(String.format("%s: %d %s, %.2f", v.getRule(), v.getImpact(), v.getImpactUnit(),
                                    v.getWorkloadPercentage()));
        }
        return found;
    }

    /** What the checker's start prints, on stdout and stderr, for a capture directory. */
    private static String runChecker(String capture) throws Exception {
        PrintStream stdout = System.out, stderr = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        // stderr goes into the same buffer, so messages printed on either stream, such as the
        // import failure, can be asserted.
        System.setErr(System.out);
        try {
            Checker.main(new String[] { capture, "system", "manager", CONNECT });
        } finally {
            // Restored in finally so that a failing run does not leave later tests printing into
            // the buffer.
            System.setOut(stdout);
            System.setErr(stderr);
        }
        return printed.toString();
    }

    @Test
    public void checkerPrintsEachSeriousViolationWithItsRule() throws Exception {
        String printed = runChecker(CAPTURE);
        // The checker prints a blank line before each violation, so splitting on blank lines gives
        // one piece more than the number of violations, here five.
        assertEquals(5, printed.split("\n\n").length - 1);
        // String.format builds the expected line so that %n matches the line separator the
        // checker's printf wrote.
        assertTrue(printed, printed.contains("\nAWR SQL: SELECT FOR UPDATE NOWAIT/WAIT [TIMEOUT]\n"
            + String.format("%.2f%% of the workload (130 Executions)%n", 13.0)
            + "A significant part of your SQL workload is doing SELECT FOR UPDATE"));
        assertTrue(printed, printed.contains("The system clock needs to be restored"));
        assertTrue(printed, printed.contains("\nASH Activity: Activity from jobs\n"));
    }

    @Test
    public void checkerReportsNothingForCaptureWithoutAwrData() throws Exception {
        // The import fails for this directory, yet the run still finishes and ends with the
        // no-violation line.
        String printed = runChecker("src/test/resources");
        assertTrue(printed, printed.contains("Cannot import AWR data for this capture. Skipping AWR and ASH analysis!"));
        assertTrue(printed, printed.endsWith("No serious violations found.\n"));
    }

    @Test
    public void awrSqlRulesWeighStatementsByExecutions() {
        // 240 and 130 of the 1000 executions give the shares 24.00 and 13.00.
        assertEquals("[SYSDATE and other time-dependent functions: 240 Executions, 24.00, "
                     + "SELECT FOR UPDATE NOWAIT/WAIT [TIMEOUT]: 130 Executions, 13.00]",
                     found("AWR SQL").toString());
    }

    @Test
    public void awrSqlExecutionsBeyondTheIntRangeKeepTheirShare() throws Exception {
        OracleConnection conn = (OracleConnection) new OracleDriver().connect(CONNECT, new Properties());
        // Two rows for the SYSDATE statement sum to 3,000,000,000, beyond Integer.MAX_VALUE, and
        // the plain statement brings the total to 4,000,000,000.
        conn.createStatement().execute("INSERT INTO DBA_HIST_SQLTEXT VALUES "
            + "(55, 'date', 'SELECT SYSDATE FROM DUAL'), (55, 'plain', 'SELECT 1 FROM DUAL')");
        conn.createStatement().execute("INSERT INTO DBA_HIST_SQLSTAT VALUES "
            + "(55, 2, 'date', 2000000000), (55, 3, 'date', 1000000000), (55, 2, 'plain', 1000000000)");
        AWRSqlChecker checker = new AWRSqlChecker(new AWRPeriod(conn, null, new NUMBER(BigDecimal.valueOf(55)),
            new NUMBER(BigDecimal.ONE), new NUMBER(BigDecimal.valueOf(3))));
        checker.checkForViolations();
        RuleViolation sysdate =
            checker.getSeriousViolations(new LinkedHashMap<String, List<RuleViolation>>()).get("AWR SQL").get(0);
        // The impact must stay exact as a long, and the share is 3e9 / 4e9 = 75%.
        assertEquals(3000000000L, sysdate.getImpact());
        assertEquals(75.0, sysdate.getWorkloadPercentage(), 0.01);
    }

    /**
     * FOR UPDATE holds 60 of the 100 captured samples, giving a share of 60.00.
     */
    @Test
    public void ashSqlRulesWeighStatementsBySamples() {
        // SYSDATE has 4 of the 100 samples, under its threshold.
        assertEquals("[SELECT FOR UPDATE NOWAIT/WAIT [TIMEOUT]: 60 ASH samples, 60.00]",
                     found("ASH SQL").toString());
    }

    @Test
    public void ashActivityCountsSamplesNotCapturedAndFromJobs() {
        // Each share has its own denominator: 20 / (100 + 20) = 16.67% and 10 / (100 + 10) =
        // 9.09%.
        assertEquals("[Foreground activity not captured: 20 ASH samples, 16.67, "
                     + "Activity from jobs: 10 ASH samples, 9.09]", found("ASH Activity").toString());
    }

    @Test
    public void needToExportReadsTheCapturesFlag() throws Exception {
        OracleConnection conn = (OracleConnection) new OracleDriver().connect(CONNECT, new Properties());
        PreparedStatement insert = conn.prepareStatement(
            "INSERT INTO DBA_WORKLOAD_CAPTURES (ID, AWR_EXPORTED) VALUES (?, ?)");
        // The flag is read regardless of case: "NO" and "no" both mean the data still need export,
        // and "YES" means they do not.
        String[] flags = { "NO", "no", "YES" };
        for (int i = 0; i < flags.length; i++) {
            insert.setInt(1, i);
            insert.setString(2, flags[i]);
            insert.execute();
        }
        assertTrue(new AWRPeriod(conn, new NUMBER(BigDecimal.valueOf(0)), null, null, null).needToExport());
        assertTrue(new AWRPeriod(conn, new NUMBER(BigDecimal.valueOf(1)), null, null, null).needToExport());
        assertFalse(new AWRPeriod(conn, new NUMBER(BigDecimal.valueOf(2)), null, null, null).needToExport());
    }
}
