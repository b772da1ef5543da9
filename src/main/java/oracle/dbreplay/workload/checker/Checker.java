/*
 * Command-line start: takes a capture directory and a database login, runs AWRChecker over them,
 * and prints each serious violation grouped by source. Each violation is printed with its rule
 * name, share and impact, followed by the rule's explanation and advice. The LinkedHashMap keeps
 * the sources in the order the checkers added them.
 */
package oracle.dbreplay.workload.checker;

import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts the checker: imports the AWR data of a capture directory and prints the serious
 * violations that the checkers find, with each rule's explanation and advice.
 */
public class Checker {

    public static void main(String[] args) throws SQLException {
        // Exactly four arguments are needed; otherwise the usage line goes to stderr and the
        // process exits with status 1.
        if (args.length != 4) {
            System.err.println("usage: Checker <capture directory> <user> <password> <connect string>");
            System.exit(1);
        }
        AWRChecker checker = new AWRChecker(args[0], args[1], args[2], args[3]);
        checker.checkForViolations();
        Map<String, List<RuleViolation>> violations =
            checker.getSeriousViolations(new LinkedHashMap<String, List<RuleViolation>>());

        // Autoflush is on, so each println and printf reaches stdout as soon as it is written.
        PrintWriter out = new PrintWriter(System.out, true);
        if (violations.isEmpty()) out.println("No serious violations found.");
        for (Map.Entry<String, List<RuleViolation>> source : violations.entrySet()) {
            for (RuleViolation violation : source.getValue()) {
                out.println();
                out.println(source.getKey() + ": " + violation.getRule());
                // %.2f%% prints the share with two decimals and a literal percent sign; for
                // example, 13.0 with 130 Executions prints "13.00% of the workload (130
                // Executions)".
                out.printf("%.2f%% of the workload (%d %s)%n", violation.getWorkloadPercentage(),
                           violation.getImpact(), violation.getImpactUnit());
                violation.getRule().printExplanation(out);
                violation.getRule().printAdvice(out);
            }
        }
    }
}
