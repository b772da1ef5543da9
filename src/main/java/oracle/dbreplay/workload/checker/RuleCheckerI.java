package oracle.dbreplay.workload.checker;

import java.util.List;
import java.util.Map;

/**
 * A source of rule violations: it checks its part of the workload, then reports the violations
 * that are serious, keyed by its source name.
 */
public interface RuleCheckerI {
    /**
     * Must run before getSeriousViolations. Before it, no violation is found.
     */
    public void checkForViolations();

    /**
     * Adds the serious violations to the caller's map and returns that same map.
     */
    public Map<String, List<RuleViolation>> getSeriousViolations(Map<String, List<RuleViolation>> violationsMap);

    /**
     * Used as the map key and as the prefix of each printed violation. Map.put replaces an entry
     * under the same name.
     */
    public String getSourceName();

    /**
     * The unit in which the impact of this checker's violations is counted.
     */
    public String getImpactUnit();
}
